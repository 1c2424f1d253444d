/*
 * Reports membership from the flag saved in shared preferences. A null context counts as not a
 * member.
 */
package com.lz.localgame24dian.utils;

import android.content.Context;

import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 账号相关判断。
 */
public class UserAccountUtil {

    /**
     * 是否可以使用会员功能：读取服务器下发后保存的会员标记。
     */
    public static boolean canUseVip(Context context) {
        return context != null && SharedPreferencesUtil.getInstance(context).getIsVip();
    }
}
