/*
 * Reply to registration and login calls: a status code plus a userid and token, all read-only.
 */
package com.lz.localgame24dian.bean;

/**
 * 注册/自动登录/微信登录的回复。
 */
public class UserAccountBean {
    private int status;
    private String userid;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }
}
