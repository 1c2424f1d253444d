// Part of the game-server stand-in (see GameServer): answers /miniapp/zgl/zgl.ashx, the 找规律 levels.
// Each level is a number sequence made from a rule chosen by the level number (arithmetic, geometric,
// alternating, second-order differences, Fibonacci-like, squares, x*2+1), with one term shown as "?"
// and four choices. A level number always gives the same puzzle.
package com.lz.localgame24dian.server;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Seeds Random with lv*7919 and draws every choice from it in a fixed order. Levels up to 20 use
 * only kind 0, the increasing arithmetic rule; levels up to 50 use three kinds, up to 100 five,
 * then all seven. From level 31 the hidden term may sit at any position. The options are the
 * answer plus three distinct non-negative values at fixed offsets from it, shuffled. An lv below
 * 1, or one that does not parse, gives status -1.
 */
public final class ZglLevels {
    static final int TOTAL_LEVEL = 300;

    private ZglLevels() {
    }

    /**
     * queryUserLevel -> {"status":0,"total_level":"300"};
     * queryLevel_sz_xz / queryLevel_sz, lv=n -> {"status":0,"lv":"n","items":[..,"?",..],"options":[4],"answer":"..","tips":".."}
     */
    public static String reply(String action, Map<String, String> params) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 0);
        if ("queryUserLevel".equals(action)) {
            reply.put("total_level", String.valueOf(TOTAL_LEVEL));
        } else if ("queryLevel_sz_xz".equals(action) || "queryLevel_sz".equals(action)) {
            int lv;
            try {
                lv = Integer.parseInt(params.getOrDefault("lv", ""));
            } catch (NumberFormatException e) {
                lv = 0;
            }
            if (lv < 1) {
                reply.put("status", -1);
                reply.put("msg", "lv");
            } else {
                level(lv, reply);
            }
        }
        return new GsonBuilder().disableHtmlEscaping().create().toJson(reply);
    }

    private static void level(int lv, Map<String, Object> reply) {
        Random random = new Random(lv * 7919L);
        int kinds = lv <= 20 ? 1 : lv <= 50 ? 3 : lv <= 100 ? 5 : 7;
        int kind = random.nextInt(kinds);
        int len = 6;
        long[] s = new long[7];
        String tips;
        int a = 1 + random.nextInt(9);
        int d = 2 + random.nextInt(lv <= 20 ? 4 : 8);
        switch (kind) {
            case 1: // 递减的等差数列
                s[0] = a + d * 6L;
                for (int i = 1; i < 7; i++) s[i] = s[i - 1] - d;
                tips = "后一项比前一项少 " + d;
                break;
            case 2: // 等比数列
                int q = 2 + random.nextInt(2);
                s[0] = 1 + random.nextInt(4);
                for (int i = 1; i < 7; i++) s[i] = s[i - 1] * q;
                tips = "后一项是前一项的 " + q + " 倍";
                break;
            case 3: // 两个数列交替
                int d2 = 1 + random.nextInt(5);
                long b = 1 + random.nextInt(20);
                for (int i = 0; i < 7; i++) s[i] = i % 2 == 0 ? a + d * (i / 2) : b + d2 * (i / 2);
                len = 7;
                tips = "第 1、3、5、7 项每次加 " + d + "，第 2、4、6 项每次加 " + d2;
                break;
            case 4: // 差依次增加
                int e = 1 + random.nextInt(3);
                s[0] = a;
                for (int i = 1; i < 7; i++) s[i] = s[i - 1] + d + (long) e * (i - 1);
                tips = "相邻两项的差依次是 " + d + "、" + (d + e) + "、" + (d + 2 * e) + "……，每次多 " + e;
                break;
            case 5: // 前两项之和
                s[0] = 1 + random.nextInt(5);
                s[1] = 1 + random.nextInt(9);
                for (int i = 2; i < 7; i++) s[i] = s[i - 1] + s[i - 2];
                tips = "从第 3 项起，每一项等于前两项之和";
                break;
            case 6: // 平方数
                int k = 1 + random.nextInt(9);
                for (int i = 0; i < 7; i++) s[i] = (long) (k + i) * (k + i);
                tips = "依次是 " + k + "、" + (k + 1) + "、" + (k + 2) + "……的平方";
                break;
            default: // 递增的等差数列
                for (int i = 0; i < 7; i++) s[i] = a + (long) d * i;
                tips = "后一项比前一项多 " + d;
                if (lv > 100) { // 乘 2 加 1
                    for (int i = 1; i < 7; i++) s[i] = s[i - 1] * 2 + 1;
                    tips = "后一项是前一项乘 2 再加 1";
                }
                break;
        }
        int hole = lv <= 30 ? len - 1 : random.nextInt(len);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            items.add(i == hole ? "?" : String.valueOf(s[i]));
        }
        long answer = s[hole];
        Set<String> options = new LinkedHashSet<>();
        options.add(String.valueOf(answer));
        long[] offsets = {1, -1, 2, -2, d, -d, 3, 10};
        while (options.size() < 4) {
            long v = answer + offsets[random.nextInt(offsets.length)];
            if (v >= 0) {
                options.add(String.valueOf(v));
            }
        }
        List<String> optionList = new ArrayList<>(options);
        Collections.shuffle(optionList, random);
        reply.put("lv", String.valueOf(lv));
        reply.put("items", items);
        reply.put("options", optionList);
        reply.put("answer", String.valueOf(answer));
        reply.put("tips", tips);
    }
}
