/*
 * Holds one result record: a list of Long timings, right and error counts, a step, a result code,
 * several long-valued timing figures and two string tags. Nothing here derives any figure from
 * another. topTime, bottomTime and the rest are stored exactly as given, so whoever fills the bean
 * must keep them consistent with listTimeMx. Primitive fields read 0 and the list and strings read
 * null until set.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

public class XlResultBean {
    /**
     * setListTimeMx stores the caller's list reference itself, so later changes to that list show
     * through getListTimeMx and the reverse.
     */
    private List<Long> listTimeMx;
    private int rightCnt;
    private int step;
    private String mtype;
    /**
     * A plain int with no fixed range here; its meaning comes from the code that sets it.
     */
    private int result;
    private long time_fanying;
    private long time_remember;
    private long shousu;
    private long bodong;
    /**
     * Not computed from listTimeMx; for a list {300, 120, 450} this stays 0 unless a caller sets
     * it.
     */
    private long topTime;
    private long bottomTime;
    private int errorCnt;

    /**
     * A free string tag; no check limits it to known modes.
     */
    private String gameMode;
    /**
     * A long of unspecified unit, set independently of the other timing fields.
     */
    private long spendTime;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Long> getListTimeMx() {
        return listTimeMx;
    }

    public void setListTimeMx(List<Long> listTimeMx) {
        this.listTimeMx = listTimeMx;
    }

    public int getRightCnt() {
        return rightCnt;
    }

    public void setRightCnt(int rightCnt) {
        this.rightCnt = rightCnt;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getTime_fanying() {
        return time_fanying;
    }

    public void setTime_fanying(long time_fanying) {
        this.time_fanying = time_fanying;
    }

    public long getTime_remember() {
        return time_remember;
    }

    public void setTime_remember(long time_remember) {
        this.time_remember = time_remember;
    }

    public long getShousu() {
        return shousu;
    }

    public void setShousu(long shousu) {
        this.shousu = shousu;
    }

    public long getBodong() {
        return bodong;
    }

    public void setBodong(long bodong) {
        this.bodong = bodong;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public long getBottomTime() {
        return bottomTime;
    }

    public void setBottomTime(long bottomTime) {
        this.bottomTime = bottomTime;
    }

    public int getErrorCnt() {
        return errorCnt;
    }

    public void setErrorCnt(int errorCnt) {
        this.errorCnt = errorCnt;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }
}
