/*
 * Single no-argument callback signalling that an operation succeeded.
 */
package com.lz.localgame24dian.interfac;

public interface ISuccess {

    void success();

}
