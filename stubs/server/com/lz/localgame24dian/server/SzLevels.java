// Part of the game-server stand-in (see GameServer): answers /miniapp/sz/sz.ashx, the 数织 (nonogram)
// levels. queryLevel serves a random n x n picture (1 = coloured) of the size the app asks for.
package com.lz.localgame24dian.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers queryLevel with a random n-by-n grid of 0s and 1s, where n is boardcol clamped to 5–15
 * (6 if it does not parse). The grid is redrawn until every row and column holds a 1.
 */
public final class SzLevels {
    private static final Random RANDOM = new Random();

    private SzLevels() {
    }

    /** action=queryLevel, mtype=sz, boardcol=n -> {"status":0,"levelData":[[0,1,...],...]} */
    public static String reply(String action, Map<String, String> params) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!"queryLevel".equals(action)) {
            reply.put("status", 0);
            return new Gson().toJson(reply);
        }
        int n;
        try {
            n = Integer.parseInt(params.getOrDefault("boardcol", "6"));
        } catch (NumberFormatException e) {
            n = 6;
        }
        n = Math.max(5, Math.min(15, n));
        reply.put("status", 0);
        reply.put("levelData", grid(n));
        return new Gson().toJson(reply);
    }

    /** About 60% coloured, every row and every column has at least one coloured cell. */
    static List<List<Integer>> grid(int n) {
        while (true) {
            int[][] g = new int[n][n];
            int[] rows = new int[n];
            int[] cols = new int[n];
            for (int r = 0; r < n; r++) {
                for (int c = 0; c < n; c++) {
                    g[r][c] = RANDOM.nextInt(100) < 60 ? 1 : 0;
                    rows[r] += g[r][c];
                    cols[c] += g[r][c];
                }
            }
            boolean ok = true;
            for (int i = 0; i < n; i++) {
                ok &= rows[i] > 0 && cols[i] > 0;
            }
            if (!ok) {
                continue;
            }
            List<List<Integer>> list = new ArrayList<>();
            for (int[] row : g) {
                List<Integer> line = new ArrayList<>();
                for (int v : row) {
                    line.add(v);
                }
                list.add(line);
            }
            return list;
        }
    }
}
