/*
 * Formats a number of seconds as zero-padded minutes and seconds, and adds hours only when there
 * is at least one. Hours are not wrapped, so 100 hours prints as 100.
 */
package com.lz.localgame24dian.utils;

/**
 * 秒数转文本：mm:ss，满一小时为 hh:mm:ss。例：65 -> "01:05"，3725 -> "01:02:05"。
 */
public class Time2StringUtil {

    public static String second2TimeSecond(long second) {
        long hour = second / 3600;
        String minuteSecond = twoDigits((second % 3600) / 60) + ":" + twoDigits(second % 60);
        return hour > 0 ? twoDigits(hour) + ":" + minuteSecond : minuteSecond;
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
