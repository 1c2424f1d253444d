/*
 * Holds one status response: an int status, rank, success value, cumulative days, time used, a
 * level list and a message.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

public class MrtzInfoBean {
    private int status;//状态
    /**
     * my_rank, lj_days and my_timesec are numeric-looking but stored as Strings. Any arithmetic
     * needs parsing first, and Integer.parseInt throws NumberFormatException on a null or
     * non-numeric value.
     */
    private String my_rank;//我的排行
    private String tz_success;
    private String lj_days;//累计天数
    private String my_timesec;//我的用时
    /**
     * The list and its Integer elements may be null, and unboxing a null element throws
     * NullPointerException.
     */
    private List<Integer> levels;
    private String msg;//提示信息

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(String my_rank) {
        this.my_rank = my_rank;
    }

    public String getLj_days() {
        return lj_days;
    }

    public void setLj_days(String lj_days) {
        this.lj_days = lj_days;
    }

    public String getTz_success() {
        return tz_success;
    }

    public void setTz_success(String tz_success) {
        this.tz_success = tz_success;
    }

    public String getMy_timesec() {
        return my_timesec;
    }

    public void setMy_timesec(String my_timesec) {
        this.my_timesec = my_timesec;
    }

    public List<Integer> getLevels() {
        return levels;
    }

    public void setLevels(List<Integer> levels) {
        this.levels = levels;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
