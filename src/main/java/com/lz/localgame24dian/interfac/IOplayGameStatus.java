/*
 * Game callbacks for a grid tap, and for failure or success with a message.
 */
package com.lz.localgame24dian.interfac;

public interface IOplayGameStatus {

    void onGridClick();

    void onGameFailed(String message);

    void onGameSuccess(String successMsg);
    
}
