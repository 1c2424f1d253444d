/*
 * Holds one answer record as DbService stores it. right is written to the is_right column as 1 or
 * 0, and lv_content is kept as the exact text that error lookups and deletions match on.
 */
package com.lz.localgame24dian.utils.db;

/**
 * 一条答题记录。lv_type：1-口算 2-平衡等式 3-拆数达人 4-算术达人；lv_mode：口算为数字范围 1-4，其他为 0。
 */
public class DBbean {
    private int uid;
    private int lv_type;
    private int lv_mode;
    private String lv_content;//题目内容，LevelContentBean 的 JSON
    private boolean right;//是否答对

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getLv_type() {
        return lv_type;
    }

    public void setLv_type(int lv_type) {
        this.lv_type = lv_type;
    }

    public int getLv_mode() {
        return lv_mode;
    }

    public void setLv_mode(int lv_mode) {
        this.lv_mode = lv_mode;
    }

    public String getLv_content() {
        return lv_content;
    }

    public void setLv_content(String lv_content) {
        this.lv_content = lv_content;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
