/*
 * Callback that takes a mode, a tag and the current level for play-time tracking.
 */
package com.lz.localgame24dian.interfac;

/**
 * 游玩游戏计时回调
 */

public interface IGamePlayTimeCallback {

    void gamePlayTimeCallback(String mStringMtype, String tag, int mIntCurLevel);

}
