/*
 * Reports a successful unlock with the level number to jump to.
 */
package com.lz.localgame24dian.interfac;

public interface IUnlockSuccess {

    void onSuccess(int jumpUnlockLevel);

}
