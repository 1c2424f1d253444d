package com.lz.localgame24dian.utils;

/**
 * 随机数
 */
public class RandomUtils {

    /**
     * 随机数生成，范围包含min和max
     * @param min
     * @param max
     * @return
     */
    public static int getRandom(int min, int max) {
        // Math.random() lies in [0,1), so scaling by max - min + 1 and truncating gives any
        // integer from min to max. For example, min 0 and max 1 gives 0 or 1.
        return min + (int) (Math.random() * (max - min + 1));
    }

    /**
     * 随机数是否成立
     * @return
     */
    public static boolean isRandom() {
        // Returns true about half the time.
        int random = getRandom(0, 1);
        if(random == 0) {
            return true;
        } else {
            return false;
        }
    }
}
