/*
 * Finds every distinct way to make 24 from four numbers. getAnswers reduces the numbers to a shape
 * key and picks a template table from Expressions. Without a table, it uses the all-distinct
 * table, once or for every ordering. fill puts the values into each template, and Parser evaluates
 * the result with exact fractions, so divisions such as 8/3 lose no precision.
 */
package com.lz.localgame24dian.utils.cal24;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 24点求解：按四个数的形态（几个1、几个2、其余数字的重复情况）选 Expressions 中对应的模板表，
 * 代入数值后用分数精确计算，保留结果为24的表达式，如 "8/(3-(8/3))=24"。
 */
public class Solver {

    /**
     * 得到四个数凑成24的所有解法（不重复），没有解法时返回空列表
     */
    public static List<String> getAnswers(int[] nums) {
        int[] sorted = nums.clone();
        Arrays.sort(sorted);
        // 形态：先写1和2，其余数字按出现次数从多到少、数值从小到大依次记为 A、B、C、D
        StringBuilder key = new StringBuilder();
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (int n : sorted) {
            if (n == 1 || n == 2) {
                key.append(n);
            } else {
                counts.put(n, counts.containsKey(n) ? counts.get(n) + 1 : 1);
            }
        }
        List<Integer> letters = new ArrayList<>(counts.keySet());
        // List.sort is stable and the counts keys arrive in ascending order, so numbers with equal
        // counts stay ascending. Example: 1,3,8,8 gives "1", then letters [8,3], so the key is
        // "1AAB".
        letters.sort((x, y) -> counts.get(y) - counts.get(x));
        for (int i = 0; i < letters.size(); i++) {
            for (int j = 0; j < counts.get(letters.get(i)); j++) {
                key.append((char) ('A' + i));
            }
        }

        Set<String> result = new LinkedHashSet<>();
        // For a table hit, values holds only the distinct numbers other than 1 and 2, so template
        // letter a stands for A, b for B, and so on.
        String[] table = getTable(key.toString());
        // No table covers shapes such as 2ABC (from 2,3,4,5) or AABB (from 3,3,8,8). All-distinct
        // numbers use the ABCD templates once; the rest go through every ordering.
        if (table != null) {
            fill(table, letters, result);
        } else if (distinct(sorted)) {
            // 四个数各不相同：通用模板代入一次即可
            fill(Expressions.EXP_ABCD, toList(sorted), result);
        } else {
            // 没有对应的模板表：通用模板按四个数的每种顺序代入
            permute(sorted, 0, result);
        }
        // The LinkedHashSet drops expressions that two templates or orderings produce alike, and
        // keeps them in the order found.
        return new ArrayList<>(result);
    }

    private static String[] getTable(String key) {
        switch (key) {
            case "ABCD": return Expressions.EXP_ABCD;
            case "AABC": return Expressions.EXP_AABC;
            case "1ABC": return Expressions.EXP_1ABC;
            case "1AAB": return Expressions.EXP_1AAB;
            case "1AAA": return Expressions.EXP_1AAA;
            case "11AB": return Expressions.EXP_11AB;
            case "11AA": return Expressions.EXP_11AA;
            case "111A": return Expressions.EXP_111A;
            case "22AB": return Expressions.EXP_22AB;
            case "22AA": return Expressions.EXP_22AA;
            case "222A": return Expressions.EXP_222A;
            case "122A": return Expressions.EXP_122A;
            case "2AAB": return Expressions.EXP_2AAB;
            default: return null;
        }
    }

    private static boolean distinct(int[] sorted) {
        for (int i = 1; i < sorted.length; i++) {
            if (sorted[i] == sorted[i - 1]) return false;
        }
        return true;
    }

    private static List<Integer> toList(int[] nums) {
        List<Integer> list = new ArrayList<>();
        for (int n : nums) list.add(n);
        return list;
    }

    /**
     * Builds each ordering by swapping position k with each later position and recursing on a
     * clone, so sibling branches never see each other's swaps. At k == 4 the ordering is fed to
     * the all-distinct templates.
     */
    private static void permute(int[] nums, int k, Set<String> result) {
        if (k == nums.length) {
            fill(Expressions.EXP_ABCD, toList(nums), result);
            return;
        }
        for (int i = k; i < nums.length; i++) {
            int[] next = nums.clone();
            // 相同的数字只在这一位放一次，避免重复的顺序
            boolean used = false;
            for (int j = k; j < i; j++) {
                // Skips a value already tried at position k. Example: 3,3,8,8 yields 6 orderings
                // instead of 24.
                if (nums[j] == nums[i]) used = true;
            }
            if (used) continue;
            next[k] = nums[i];
            next[i] = nums[k];
            permute(next, k + 1, result);
        }
    }

    /**
     * 模板中的字母 a、b、c、d 依次代入 values，结果为24的写成 "表达式=24"
     */
    private static void fill(String[] table, List<Integer> values, Set<String> result) {
        for (String exp : table) {
            StringBuilder sb = new StringBuilder();
            for (char ch : exp.toCharArray()) {
                // Lowercase a to d are placeholders; every other character is copied as is.
                if (ch >= 'a' && ch <= 'd') {
                    sb.append(values.get(ch - 'a'));
                } else {
                    sb.append(ch);
                }
            }
            String s = sb.toString();
            long[] v = new Parser(s).expr();
            // Because the denominator is kept positive and reduced, the value is 24 exactly when
            // the numerator equals 24 times the denominator.
            if (v != null && v[0] == 24 * v[1]) {
                result.add(s + "=24");
            }
        }
    }

    /**
     * 表达式按分数计算，值为 {分子, 分母}（分母为正），除数为0时为 null
     */
    private static class Parser {
        private final String s;
        private int pos;

        Parser(String s) {
            this.s = s;
        }

        /**
         * Recursive descent: expr handles + and -, term handles * and /, and factor handles
         * parentheses and unsigned integers. So * and / bind tighter, and equal operators run left
         * to right. A null from division by zero passes up through every level.
         */
        long[] expr() {
            long[] v = term();
            while (v != null && pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
                char op = s.charAt(pos++);
                long[] r = term();
                if (r == null) return null;
                v = op == '+' ? make(v[0] * r[1] + r[0] * v[1], v[1] * r[1])
                        : make(v[0] * r[1] - r[0] * v[1], v[1] * r[1]);
            }
            return v;
        }

        private long[] term() {
            long[] v = factor();
            while (v != null && pos < s.length() && (s.charAt(pos) == '*' || s.charAt(pos) == '/')) {
                char op = s.charAt(pos++);
                long[] r = factor();
                // Division by a zero numerator returns null, which fill treats as no answer.
                if (r == null || (op == '/' && r[0] == 0)) return null;
                // Example: 8 divided by 1/3 gives make(8*3, 1*1) = 24/1. The whole "8/(3-(8/3))"
                // evaluates to this.
                v = op == '*' ? make(v[0] * r[0], v[1] * r[1]) : make(v[0] * r[1], v[1] * r[0]);
            }
            return v;
        }

        private long[] factor() {
            if (s.charAt(pos) == '(') {
                pos++;
                long[] v = expr();
                pos++;
                return v;
            }
            long n = 0;
            while (pos < s.length() && Character.isDigit(s.charAt(pos))) {
                n = n * 10 + (s.charAt(pos++) - '0');
            }
            return new long[]{n, 1};
        }

        private static long[] make(long num, long den) {
            // Moving a negative sign to the numerator keeps the denominator positive.
            if (den < 0) {
                num = -num;
                den = -den;
            }
            // Zero reduces to 0/1, because gcd(0, den) is den.
            long g = gcd(Math.abs(num), den);
            return new long[]{num / g, den / g};
        }

        private static long gcd(long a, long b) {
            return b == 0 ? a : gcd(b, a % b);
        }
    }
}
