/*
 * Gson target for a mental-arithmetic question bank: a list of levels, each with an operator, its
 * operands, candidate answers and the correct result.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

/**
 * 口算题库文件（symbol_level/*.txt）的内容。
 */
public class KouSuanLianXiBean {
    private List<LevelsBean> levels;

    public List<LevelsBean> getLevels() {
        return levels;
    }

    public static class LevelsBean {
        private String symbol;//运算符 + - * /
        private List<Integer> nums;//参与运算的数
        private List<Integer> grx;//备选答案
        /**
         * Stored as int, so every answer is a whole number, e.g. 12 / 4 = 3.
         */
        private int result;//结果

        public String getSymbol() {
            return symbol;
        }

        public List<Integer> getNums() {
            return nums;
        }

        public List<Integer> getGrx() {
            return grx;
        }

        public int getResult() {
            return result;
        }
    }
}
