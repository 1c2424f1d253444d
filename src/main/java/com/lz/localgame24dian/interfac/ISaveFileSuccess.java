/*
 * Single no-argument callback run after a file is saved.
 */
package com.lz.localgame24dian.interfac;

public interface ISaveFileSuccess {

    void onSuccess();

}
