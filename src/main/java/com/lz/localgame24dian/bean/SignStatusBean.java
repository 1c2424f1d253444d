/*
 * Holds one sign-in status response: an int status, a consecutive-day count, today's signed state,
 * two String flags and a message.
 */
package com.lz.localgame24dian.bean;

public class SignStatusBean {
    private int status;//状态
    /**
     * The day count is a String, so arithmetic needs parsing, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String lxdays;//连续签到天数
    /**
     * today_signed is a String rather than a boolean, so callers must compare it with equals
     * against the exact text they expect.
     */
    private String today_signed;//今天是否签到
    private String canwxhb;
    private String wxhb_status;
    private String msg;//提示信息

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLxdays() {
        return lxdays;
    }

    public void setLxdays(String lxdays) {
        this.lxdays = lxdays;
    }

    public String getToday_signed() {
        return today_signed;
    }

    public void setToday_signed(String today_signed) {
        this.today_signed = today_signed;
    }

    public String getCanwxhb() {
        return canwxhb;
    }

    public void setCanwxhb(String canwxhb) {
        this.canwxhb = canwxhb;
    }

    public String getWxhb_status() {
        return wxhb_status;
    }

    public void setWxhb_status(String wxhb_status) {
        this.wxhb_status = wxhb_status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
