/*
 * Gson target for one 24-point level: the four card values and the solution texts in tips.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

/**
 * 24点关卡文件的内容：4张牌的点数和解法。
 */
public class LevelBean {
    private List<Integer> nums;
    private List<String> tips;

    public List<Integer> getNums() {
        return nums;
    }

    public List<String> getTips() {
        return tips;
    }
}
