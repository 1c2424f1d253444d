/*
 * Single no-argument callback for an onTiShiClick tap.
 */
package com.lz.localgame24dian.interfac;

public interface IOnTiShiClick {

    void onTiShiClick();

}
