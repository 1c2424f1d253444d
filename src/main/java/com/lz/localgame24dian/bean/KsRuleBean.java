/*
 * Carries one set of round rules: a symbol list, a number-range type, a game mode, a total time
 * and a total count.
 */
package com.lz.localgame24dian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets the object pass through Java serialization. That only succeeds if the List
 * assigned to listSymbol is itself serializable, such as an ArrayList.
 */
public class KsRuleBean implements Serializable {
    private List<String> listSymbol;
    private int selectNumAreaType;
    private int gameMode;
    /**
     * Both totals default to 0 when never set, so a reader cannot tell "unset" from zero.
     */
    private long totalTime;//总时间
    private int totalCnt;//总步骤

    public List<String> getListSymbol() {
        return listSymbol;
    }

    public void setListSymbol(List<String> listSymbol) {
        this.listSymbol = listSymbol;
    }

    public int getSelectNumAreaType() {
        return selectNumAreaType;
    }

    public void setSelectNumAreaType(int selectNumAreaType) {
        this.selectNumAreaType = selectNumAreaType;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }
}
