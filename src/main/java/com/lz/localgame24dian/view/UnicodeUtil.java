/*
 * Returns the text with every backslash-u hex escape replaced by its character, or an empty string
 * for null or empty input.
 */
package com.lz.localgame24dian.view;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文本中的 \\uXXXX 转义换成对应字符（昵称用）。
 */
public class UnicodeUtil {

    public static String unicodeToString(String str) {
        if (TextUtils.isEmpty(str)) return "";
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            // Two to four hex digits are read, so the escapes ending in 41 and in 0041 both give
            // A; replace swaps every copy of that escape at once.
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }
}
