/*
 * Generic click callback with varargs; the level grid passes the tapped level first.
 */
package com.lz.localgame24dian.interfac;

public interface IOnBtnClick {

    void onClick(Object... objects);

}
