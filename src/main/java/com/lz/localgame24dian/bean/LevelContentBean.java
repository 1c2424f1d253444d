/*
 * Mutable record of one arithmetic question with three operand texts, two operator texts and
 * candidate answers; it is turned into JSON for the answer history.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

/**
 * 一道口算类题目，以 JSON 存入答题记录（DBbean.lv_content）。
 */
public class LevelContentBean {
    private String num1;
    private String num2;
    private String num3;
    private String symbol1;
    private String symbol2;
    /**
     * Held as strings like the operands, unlike the Integer list in KouSuanLianXiBean, so copying
     * answers across needs explicit conversion.
     */
    private List<String> grx;//备选答案

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getNum3() {
        return num3;
    }

    public void setNum3(String num3) {
        this.num3 = num3;
    }

    public String getSymbol1() {
        return symbol1;
    }

    public void setSymbol1(String symbol1) {
        this.symbol1 = symbol1;
    }

    public String getSymbol2() {
        return symbol2;
    }

    public void setSymbol2(String symbol2) {
        this.symbol2 = symbol2;
    }

    public List<String> getGrx() {
        return grx;
    }

    public void setGrx(List<String> grx) {
        this.grx = grx;
    }
}
