/*
 * Mutable model of one calendar day cell: where it lies relative to today, its day-of-month text
 * and whether a check-in exists. Its state is set field by field through setters.
 */
package com.lz.localgame24dian.bean;

/**
 * 打卡日历的一格。day_status：0-过去，1-今天，2-未来。
 */
public class DkReportBean {
    private int day_status;
    private String num;//几号
    private boolean finishDk;//是否已打卡

    public int getDay_status() {
        return day_status;
    }

    public void setDay_status(int day_status) {
        this.day_status = day_status;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public boolean isFinishDk() {
        return finishDk;
    }

    public void setFinishDk(boolean finishDk) {
        this.finishDk = finishDk;
    }
}
