/*
 * Single no-argument callback for a successful payment.
 */
package com.lz.localgame24dian.interfac;

public interface IOnPaySuccess {

    void onSuccess();

}
