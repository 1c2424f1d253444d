/*
 * Finds the ways to combine four integers with +, -, * and / into 24. getAnswers keeps each number
 * both as a double and as its text. dfs then repeatedly replaces two entries with their combined
 * value and parenthesized expression until one remains. Any value within Error of 24 is stored as
 * its expression plus "=24", without duplicates. Afterwards, getAnswers collapses answers that use
 * only + or only * into one plain line each at the front.
 */
package com.lz.localgame24dian.utils;

import java.util.ArrayList;
import java.util.List;

public class Calculate24 {
    /**
     * Operator codes that dfs loops over as 0 to 3. Error is the tolerance for comparing doubles,
     * so 8/(3-8/3) still counts as 24 despite rounding.
     */
    final static int add = 0;
    final static int sub = 1;
    final static int mul = 2;
    final static int div = 3;
    final static int Target = 24;
    final static double Error = 0.000001;// 误差

    /**
     * 得到所有可行性解法
     */
    public static List<String> getAnswers(int[] numbers){
        List<Double> numberList = new ArrayList<Double>();// 4堆牌数
        List<String> expressionLit = new ArrayList<String>();// 表达式
        List<String> resultLit = new ArrayList<String>();// 最后的结果

        for (int i : numbers) {
            numberList.add(Double.valueOf(i));
            expressionLit.add(Integer.toString(i));
        }

        // dfs fills resultLit. The merge below reads numbers[0] to numbers[3], so the input needs
        // four entries.
        dfs(numberList, expressionLit, resultLit);//计算所有可能结果
        // 全加或全乘的解法合并为一条，放到最前面
        if( resultLit.size() > 0 ){
            boolean hasOne = false, hasTwo = false;
            // Walking backwards keeps remove(i) from shifting entries that are still to be
            // visited.
            for( int i = resultLit.size() - 1; i >= 0; --i ){
                // Strips parentheses, "=24" and every number (whole, so a 1 does not eat the
                // digits of a 10). Only "+++" or "***" is left when the answer uses a single operator.
                String sTemp = resultLit.get(i).replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("=24", "");
                sTemp = sTemp.replaceAll("\\d+", "");
                if( "+++".equals(sTemp) ){
                    resultLit.remove(i);
                    hasOne = true;
                }
                if( "***".equals(sTemp) ){
                    resultLit.remove(i);
                    hasTwo = true;
                }
            }

            // The all-* line is inserted at index 0 first and the all-+ line after it, so the +
            // line ends up on top. Example: 2,2,2,3 gives "2*2*2*3=24" first, followed by the
            // mixed solutions.
            if( hasTwo ){
                resultLit.add(0, numbers[0] + "*" + numbers[1] + "*" + numbers[2] + "*" + numbers[3] + "=24");
            }
            if( hasOne ){
                resultLit.add(0, numbers[0] + "+" + numbers[1] + "+" + numbers[2] + "+" + numbers[3] + "=24");
            }
        }

        return resultLit;
    }


    /**
     * The two lists run in parallel: entry k of each describes the same subexpression. When one
     * value is left, it is compared with 24.
     */
    private static void dfs(List<Double> numberList, List<String> expressionLit,
                            List<String> resultLit) {

        if (numberList.size() == 0)
            return;
        if (numberList.size() == 1) {

            if (Math.abs(numberList.get(0) - Target) < Error) {
                String exp = expressionLit.get(0);
                // substring drops the outer pair of parentheses that the last combination adds.
                String sTemp = exp.substring(1, exp.length() - 1) + "=24";
                if( ! resultLit.contains(sTemp)) {
                    resultLit.add(sTemp);
                }
            }
            return;
        }

        int size = numberList.size();

        // Every ordered pair (i, j) is tried. Each operator appends the combined entry, recurses,
        // then removes it, so the temporary lists are reused for the next operator.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {

                if (i == j)
                    continue;
                List<Double> tmpNumList = new ArrayList<Double>();// 减少的数字清单
                List<String> tmpStrList = new ArrayList<String>();// 做了表达式的数字清单

                for (int k = 0; k < size; k++) {
                    if (k != i && k != j) {
                        tmpNumList.add(numberList.get(k));
                        tmpStrList.add(expressionLit.get(k));
                    }
                }

                for (int k = 0; k <= 3; k++) {
                    // + and * give the same value in either order, so only i > j is kept for them;
                    // - and / try both orders.
                    if( i < j && ( k == add || k == mul )){//加法和乘法调换位置没差
                        continue;
                    }
                    switch (k) {
                        case add:
                            tmpNumList.add(numberList.get(i) + numberList.get(j));
                            tmpStrList.add("(" + expressionLit.get(i) + "+"
                                    + expressionLit.get(j) + ")");
                            break;
                        case mul:
                            tmpNumList.add(numberList.get(i) * numberList.get(j));
                            tmpStrList.add("(" + expressionLit.get(i) + "*"
                                    + expressionLit.get(j) + ")");
                            break;
                        case sub:
                            // A negative difference is skipped. This continue moves to the next
                            // operator before anything is appended, so the remove calls below are
                            // not reached. The reverse order still yields the positive difference.
                            if (numberList.get(i) - numberList.get(j) < 0) {
                                continue;
                            }
                            tmpNumList.add(numberList.get(i) - numberList.get(j));
                            tmpStrList.add("(" + expressionLit.get(i) + "-"
                                    + expressionLit.get(j) + ")");
                            break;
                        case div:
                            // Division by a value within Error of zero is skipped the same way.
                            if (Math.abs(numberList.get(j)) < Error) {// 除数为0
                                continue;
                            }
                            tmpNumList.add(numberList.get(i) / numberList.get(j));
                            tmpStrList.add("(" + expressionLit.get(i) + "/"
                                    + expressionLit.get(j) + ")");
                            break;
                        default:
                            break;
                    }
                    dfs(tmpNumList, tmpStrList, resultLit);
                    tmpNumList.remove(tmpNumList.size() - 1);
                    tmpStrList.remove(tmpStrList.size() - 1);

                }

            }
        }

    }

}
