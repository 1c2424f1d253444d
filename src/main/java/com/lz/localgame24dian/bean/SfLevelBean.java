/*
 * Gson target for a 数方 puzzle level: the level number and a grid of cells. Cells sharing a
 * piece_id form one block, and every cell repeats its block's size.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

/**
 * 数方关卡（sf.ashx queryLevel）。levelData 外层为行，内层为列。
 */
public class SfLevelBean {
    private int status;
    private int level;
    private List<List<LevelDataBean>> levelData;

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public List<List<LevelDataBean>> getLevelData() {
        return levelData;
    }

    public static class LevelDataBean {
        private int grid_type;//1-显示格数，2-显示"?"
        /**
         * Example: a block of three cells with piece_id 5 has piece_grid_cnt 3 in all three cells.
         */
        private int piece_grid_cnt;//所属块的格数
        private int piece_id;//所属块

        public int getGrid_type() {
            return grid_type;
        }

        public int getPiece_grid_cnt() {
            return piece_grid_cnt;
        }

        public int getPiece_id() {
            return piece_id;
        }
    }
}
