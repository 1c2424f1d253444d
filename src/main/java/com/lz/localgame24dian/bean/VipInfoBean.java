/*
 * Read-only membership reply; isvip and expire_date stay raw strings, so callers compare isvip
 * with "1" as text, not as a number.
 */
package com.lz.localgame24dian.bean;

/**
 * 会员信息（getUserVipInfo）。isvip 为 "1" 表示是会员。
 */
public class VipInfoBean {
    private int status;
    private String isvip;
    private String expire_date;//到期日期

    public int getStatus() {
        return status;
    }

    public String getIsvip() {
        return isvip;
    }

    public String getExpire_date() {
        return expire_date;
    }
}
