/*
 * Counts right and wrong answers as two int fields that start at zero. Nothing here totals them or
 * guards against overflow.
 */
package com.lz.localgame24dian.bean;

public class MyResultBean {
    private int rightCnt;//对的次数
    private int errorCnt;//错的次数

    public int getRightCnt() {
        return rightCnt;
    }

    public void setRightCnt(int rightCnt) {
        this.rightCnt = rightCnt;
    }

    public int getErrorCnt() {
        return errorCnt;
    }

    public void setErrorCnt(int errorCnt) {
        this.errorCnt = errorCnt;
    }
}
