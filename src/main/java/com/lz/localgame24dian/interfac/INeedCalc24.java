/*
 * Single no-argument hook named onCalc24; implementers define what it triggers.
 */
package com.lz.localgame24dian.interfac;

public interface INeedCalc24 {

    void onCalc24();

}
