/*
 * Gson target for the check-in report reply: a status plus check-in records, each holding only its
 * date text, which callers must URL-decode.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

/**
 * 打卡报告（queryUserReport）。dk_items 可能为 null。
 */
public class BaoGaoBean {
    private int status;
    private List<DkItemsBean> dk_items;//打卡记录

    public int getStatus() {
        return status;
    }

    public List<DkItemsBean> getDk_items() {
        return dk_items;
    }

    public static class DkItemsBean {
        private String dtime;//打卡日期 yyyy-MM-dd，URL编码

        public String getDtime() {
            return dtime;
        }
    }
}
