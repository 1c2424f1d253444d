/*
 * Read-only user profile reply; this class does no decoding, so callers must decode headurl and
 * nickname before showing them.
 */
package com.lz.localgame24dian.bean;

/**
 * 用户信息（getUserInfo）。头像、昵称为 URL 编码文本。
 */
public class UserInfoBean {
    private int status;
    private String headurl;
    private String nickname;

    public int getStatus() {
        return status;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getNickname() {
        return nickname;
    }
}
