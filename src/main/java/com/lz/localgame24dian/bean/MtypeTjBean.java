/*
 * Holds per-mode statistics keyed by a String mtype: level, step, difference level, best and last
 * scores, right and wrong counts, and play count.
 */
package com.lz.localgame24dian.bean;

public class MtypeTjBean {
    private String level;
    private int step;
    private int differLevel;
    /**
     * best_cj and last_cj are separate fields, and nothing here updates one from the other, so any
     * comparison such as keeping the higher score belongs to the caller.
     */
    private long best_cj;//最好成绩
    private String mtype;//模式ID
    /**
     * The counters are plain ints with no bounds check. Incrementing past Integer.MAX_VALUE wraps
     * to a negative number.
     */
    private int right_cnt;//正确
    private int wrong_cnt;//错误
    private int playtimes;//游玩次数
    private long last_cj;//上次游戏成绩

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDifferLevel() {
        return differLevel;
    }

    public void setDifferLevel(int differLevel) {
        this.differLevel = differLevel;
    }

    public long getBest_cj() {
        return best_cj;
    }

    public void setBest_cj(long best_cj) {
        this.best_cj = best_cj;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public int getRight_cnt() {
        return right_cnt;
    }

    public void setRight_cnt(int right_cnt) {
        this.right_cnt = right_cnt;
    }

    public int getWrong_cnt() {
        return wrong_cnt;
    }

    public void setWrong_cnt(int wrong_cnt) {
        this.wrong_cnt = wrong_cnt;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }

    public long getLast_cj() {
        return last_cj;
    }

    public void setLast_cj(long last_cj) {
        this.last_cj = last_cj;
    }
}
