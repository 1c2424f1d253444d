/*
 * Level callbacks for passing, failing, and an onTiShiClick tap.
 */
package com.lz.localgame24dian.interfac;

public interface IOnHfLevelStatus {

    void onPassLevel();

    void onFailedLevel();

    void onTiShiClick();

}
