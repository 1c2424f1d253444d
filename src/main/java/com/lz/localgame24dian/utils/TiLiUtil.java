/*
 * Tracks per-scene use counts and ad views in shared preferences, keyed by scene and user id, with
 * days counted in local time. hasTili and cutTili read and consume the count. When the count is
 * used up, checkFloatType chooses the offer, and after an ad, addAdTimes and clearTili record it
 * and refill the count. getLeftCnt applies any due period reset lazily on each read.
 */
package com.lz.localgame24dian.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.bean.TiliBean;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

import java.util.TimeZone;

/**
 * 体力（tl_*）与提示次数（ts_*）。每个场景的规则来自 IndexActivity 加载的场景配置（TiliBean）：
 * - 每个周期（tl_reset_day 天，空或 0 表示不重置）有 tl_num + tl_num_zs（赠送）次；
 * - 看完激励视频（clearTili）再得 tl_num 次；
 * - 每天最多看 day_max_ad_times 次、累计最多 max_ad_times 次广告，达到累计上限后 no_ad_days 天内只能开通会员；
 * - 有父场景（parent_scene）的场景与父场景共用次数和规则。
 * 会员不限次数；没有配置（或配置未加载）的场景不限次数。次数按用户保存在本地。
 */
public class TiLiUtil {

    public enum TiliFloatType {
        AD_VIP,//可以看广告或开通会员
        VIP//只能开通会员
    }

    private static final int DEFAULT_TILI_CNT = 3;//没有配置时显示的每次广告获得次数

    public static boolean hasTili(Context context, String scene) {
        if (UserAccountUtil.canUseVip(context)) {
            return true;
        }
        TiliBean bean = getSceneBean(scene);
        if (bean == null) {
            return true;
        }
        return getLeftCnt(context, bean) > 0;
    }

    /**
     * 消耗一次
     */
    public static void cutTili(Context context, String scene) {
        if (UserAccountUtil.canUseVip(context)) {
            return;
        }
        TiliBean bean = getSceneBean(scene);
        if (bean == null) {
            return;
        }
        int left = getLeftCnt(context, bean);
        if (left > 0) {
            // At zero nothing is written, so the stored count never goes negative.
            put(context, bean, "left", left - 1);
        }
    }

    /**
     * 看完广告或开通会员后重新给次数
     */
    public static void clearTili(Context context, String scene) {
        TiliBean bean = getSceneBean(scene);
        if (bean == null) {
            return;
        }
        // A due period reset must be applied first. Otherwise the next read would find an old or
        // missing start_day and overwrite the refill with the full period count.
        getLeftCnt(context, bean);//先按周期重置
        // The refill uses getDefaultTiliCnt, so a scene with tl_num 0 and only gifts configured
        // gets 3.
        put(context, bean, "left", getDefaultTiliCnt(scene));
    }

    /**
     * 记录看完一次广告
     */
    public static void addAdTimes(Context context, String scene) {
        TiliBean bean = getSceneBean(scene);
        if (bean == null) {
            return;
        }
        long today = today();
        long dayTimes = get(context, bean, "ad_day", -1) == today ? get(context, bean, "ad_day_times", 0) : 0;
        put(context, bean, "ad_day", today);
        put(context, bean, "ad_day_times", dayTimes + 1);
        long total = get(context, bean, "ad_total", 0) + 1;
        put(context, bean, "ad_total", total);
        // The limit day is set only when the total equals the maximum exactly, so later ads keep
        // the first limit day.
        if (total == toInt(bean.getMax_ad_times())) {
            put(context, bean, "ad_limit_day", today);
        }
    }

    /**
     * 看一次广告可获得的次数
     */
    public static int getDefaultTiliCnt(String scene) {
        TiliBean bean = getSceneBean(scene);
        int cnt = bean == null ? 0 : toInt(bean.getTl_num());
        return cnt > 0 ? cnt : DEFAULT_TILI_CNT;
    }

    /**
     * 次数用完时弹哪种浮窗：还能看广告时为 AD_VIP，否则只能开通会员
     */
    public static TiliFloatType checkFloatType(Context context, String scene) {
        TiliBean bean = getSceneBean(scene);
        if (bean == null) {
            return TiliFloatType.AD_VIP;
        }
        long today = today();
        int dayMax = toInt(bean.getDay_max_ad_times());
        // The daily cap is checked first. Once it is reached, only membership is offered until the
        // day changes.
        if (dayMax > 0 && get(context, bean, "ad_day", -1) == today && get(context, bean, "ad_day_times", 0) >= dayMax) {
            return TiliFloatType.VIP;
        }
        int max = toInt(bean.getMax_ad_times());
        if (max > 0 && get(context, bean, "ad_total", 0) >= max) {
            int noAdDays = toInt(bean.getNo_ad_days());
            // Example: max 10, no_ad_days 3, limit day 200. On day 202 the gap of 2 is below 3, so
            // the result is VIP; on day 203 the count resets. A missing limit day defaults to
            // today, which gives a gap of 0. A no_ad_days of 0 or less blocks ads permanently.
            if (noAdDays <= 0 || today - get(context, bean, "ad_limit_day", today) < noAdDays) {
                return TiliFloatType.VIP;
            }
            // This check clears the total itself once the waiting period is over.
            put(context, bean, "ad_total", 0);//禁看期已过，重新累计
        }
        return TiliFloatType.AD_VIP;
    }

    //场景配置，有父场景时用父场景的；没有配置返回 null
    private static TiliBean getSceneBean(String scene) {
        // Scene rules come from the running IndexActivity. When it is not found, every scene
        // counts as unconfigured and unlimited.
        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        if (activity == null || TextUtils.isEmpty(scene)) {
            return null;
        }
        IndexActivity indexActivity = (IndexActivity) activity;
        // The parent bean is used when present, so a child and its parent build the same
        // preference keys and share one count.
        TiliBean bean = indexActivity.getParentScene(scene);
        if (bean == null) {
            bean = indexActivity.getCurrentScene(scene);
        }
        // A bean with no scene name, or whose base plus gift count is 0 or less, is treated as
        // unconfigured.
        if (bean == null || TextUtils.isEmpty(bean.getScene()) || toInt(bean.getTl_num()) + toInt(bean.getTl_num_zs()) <= 0) {
            return null;
        }
        return bean;
    }

    //剩余次数，新周期开始时重新给满
    private static int getLeftCnt(Context context, TiliBean bean) {
        long today = today();
        int resetDay = toInt(bean.getTl_reset_day());
        long start = get(context, bean, "start_day", -1);
        // Example: with a 7-day reset and start day 100, day 107 gives 7 and refills. With
        // tl_reset_day empty or 0, only the first read, when there is no start day yet, fills the
        // count.
        if (start < 0 || (resetDay > 0 && today - start >= resetDay)) {
            int cnt = toInt(bean.getTl_num()) + toInt(bean.getTl_num_zs());
            put(context, bean, "start_day", today);
            put(context, bean, "left", cnt);
            return cnt;
        }
        return (int) get(context, bean, "left", 0);
    }

    private static long get(Context context, TiliBean bean, String name, long def) {
        String value = SharedPreferencesUtil.getInstance(context).getString(key(context, bean, name), "");
        return TextUtils.isEmpty(value) ? def : Long.parseLong(value);
    }

    private static void put(Context context, TiliBean bean, String name, long value) {
        SharedPreferencesUtil.getInstance(context).putString(key(context, bean, name), "" + value);
    }

    private static String key(Context context, TiliBean bean, String name) {
        return "kTili_" + bean.getScene() + "_" + SharedPreferencesUtil.getInstance(context).getUserid() + "_" + name;
    }

    //本地时间的天序号
    private static long today() {
        long now = System.currentTimeMillis();
        // Adding the zone offset before dividing by a day's milliseconds makes the index change at
        // local midnight. In UTC+8 it changes at 00:00 local time rather than 08:00.
        return (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
    }

    private static int toInt(String value) {
        try {
            // Blank or non-numeric config values count as 0, and a 0 turns the related cap or
            // reset off.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
