/*
 * Receives the local file path of a taken screenshot.
 */
package com.lz.localgame24dian.interfac;

public interface IOnScreenShot {

    void onScreenShot(String localFilePath);

}
