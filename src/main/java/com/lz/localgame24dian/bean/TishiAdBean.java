/*
 * Plain holder for an integer status, a type string, three integer values sharing a cd_ prefix,
 * and a message, with accessors that only copy values.
 */
package com.lz.localgame24dian.bean;

public class TishiAdBean {
    /**
     * Defaults to 0 when never set, so an unset status reads the same as a stored 0.
     */
    private int status;

    private String adtype;
    /**
     * Like cd_times and cd_sec, this is 0 unless a setter ran.
     */
    private int cd_duration;
    private int cd_times;
    private int cd_sec;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public int getCd_duration() {
        return cd_duration;
    }

    public void setCd_duration(int cd_duration) {
        this.cd_duration = cd_duration;
    }

    public int getCd_times() {
        return cd_times;
    }

    public void setCd_times(int cd_times) {
        this.cd_times = cd_times;
    }

    public int getCd_sec() {
        return cd_sec;
    }

    public void setCd_sec(int cd_sec) {
        this.cd_sec = cd_sec;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
