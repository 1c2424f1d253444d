// 替身（stand-in）：广告 SDK com.lz.lzadutis 的配置缓存，值保存在 SharedPreferences 中。
package com.lz.lzadutis.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

public class LzAdAndOcpcSharedPreferencesUtil {

    private static LzAdAndOcpcSharedPreferencesUtil sInstance;
    private final SharedPreferences mPreferences;

    private LzAdAndOcpcSharedPreferencesUtil(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("lz_ad_and_ocpc", Context.MODE_PRIVATE);
    }

    public static synchronized LzAdAndOcpcSharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LzAdAndOcpcSharedPreferencesUtil(context);
        }
        return sInstance;
    }

    private String get(String key) {
        return mPreferences.getString(key, "");
    }

    private void set(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getAdShowConfig() {
        return get("ad_show_config");
    }

    public void setAdShowConfig(String value) {
        set("ad_show_config", value);
    }

    public String getAdShowJlConfigRelease() {
        return get("ad_show_jl_config_release");
    }

    public void setAdShowJlConfigRelease(String value) {
        set("ad_show_jl_config_release", value);
    }

    public String getAdShowKpConfigRelease() {
        return get("ad_show_kp_config_release");
    }

    public void setAdShowKpConfigRelease(String value) {
        set("ad_show_kp_config_release", value);
    }

    public String getAdShowQpConfigRelease() {
        return get("ad_show_qp_config_release");
    }

    public void setAdShowQpConfigRelease(String value) {
        set("ad_show_qp_config_release", value);
    }

    public String getAdShowCpConfigRelease() {
        return get("ad_show_cp_config_release");
    }

    public void setAdShowCpConfigRelease(String value) {
        set("ad_show_cp_config_release", value);
    }

    public String getAdShowIds() {
        return get("ad_show_ids");
    }

    public void setAdShowIds(String value) {
        set("ad_show_ids", value);
    }

    public String getCsjXxlId() {
        return get("csj_xxl_id");
    }

    public void setCsjXxlId(String value) {
        set("csj_xxl_id", value);
    }
}
