/*
 * One Sudoku cell holding the answer digit and a flag for whether it is given, exposed read-only.
 */
package com.lz.localgame24dian.bean;

/**
 * 数独的一格：num 为答案，show 为 1 表示题面给出。
 */
public class SzsdGridBean {
    private int num;
    private int show;

    public int getNum() {
        return num;
    }

    public int getShow() {
        return show;
    }
}
