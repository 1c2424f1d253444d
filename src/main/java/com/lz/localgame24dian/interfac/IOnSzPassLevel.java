/*
 * Callbacks for onCzVip with a Runnable, and for passing a level with its time.
 */
package com.lz.localgame24dian.interfac;

public interface IOnSzPassLevel {

    void onCzVip(Runnable chongzhiRunnable);

    void onPassLevel(long levelTime);

}
