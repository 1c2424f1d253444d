/*
 * Level callbacks for passing, each timer tick's remaining milliseconds, and onCzVip.
 */
package com.lz.localgame24dian.interfac;

public interface IOnLevelStatus {

    void onPassLevel();

    void onLevelTimeTick(long millisUntilFinished);

    void onCzVip(Runnable runnableRefresh);

}
