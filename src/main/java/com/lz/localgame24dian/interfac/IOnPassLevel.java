/*
 * Single no-argument callback invoked when a level is passed.
 */
package com.lz.localgame24dian.interfac;

public interface IOnPassLevel {

    void passLevel();

}
