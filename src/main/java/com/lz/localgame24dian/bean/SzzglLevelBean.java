/*
 * Read-only holder for one pattern-finding level: the sequence with one "?" slot, the answer
 * choices, the correct choice and a hint text. A caller checks a picked option by comparing it
 * with answer.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

/**
 * 找规律关卡（zgl.ashx queryLevel_sz_xz）：一个数列，"?" 为要找的那一项，从选项中选出答案。
 */
public class SzzglLevelBean {

    /**
     * status and lv are passed through as received; this class does not interpret them.
     */
    private int status;
    private String lv;
    //数列，"?" 为要填的一项
    private List<String> items;
    //选项
    private List<String> options;
    //正确选项
    private String answer;
    //规律说明，提示时显示
    private String tips;

    public int getStatus() {
        return status;
    }

    public String getLv() {
        return lv;
    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTips() {
        return tips;
    }
}
