/*
 * Gson target for a 数织 puzzle: a status and the answer grid, stored as nested lists.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

/**
 * 数织关卡（sz.ashx queryLevel）：N×N 的答案矩阵。
 */
public class SzLevelDataBean {
    private int status;
    private List<List<Integer>> levelData;

    public int getStatus() {
        return status;
    }

    public List<List<Integer>> getLevelData() {
        return levelData;
    }
}
