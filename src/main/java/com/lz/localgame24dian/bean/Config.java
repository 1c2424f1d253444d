/*
 * Gathers the app's fixed keys into public static final constants, grouped under the nested
 * classes Action, LockType, AdScene, GameScene, TiLiScene and LockScene, followed by int codes for
 * level types, level modes and tags. Nothing is computed or stored at run time. Each value is a
 * compile-time constant, so Java copies its text or number into every class that reads it, and
 * changing one means rebuilding those readers. Several groups share suffixes, so an edit in one
 * group often needs a matching edit in another.
 */
package com.lz.localgame24dian.bean;

public class Config {
    /**
     * Identifiers and a key held as plain string literals, which any class in the app can read
     * because they are public.
     */
    public static final String ali_appid = "YOUR_ALIPAY_APP_ID";
    public static final String wx_appid = "YOUR_WECHAT_APP_ID";
    public static final String wx_appkey = "YOUR_WECHAT_APP_KEY";

    /**
     * All three hold Android package names in dotted form, whatever their constant names suggest.
     */
    public static final String QZONE_PAGE = "com.qzone";
    public static final String WEIXINAPPPACKAGEQQ = "com.tencent.mobileqq";
    public static final String WeChatPackageName = "com.tencent.mm";

    /**
     * Most values differ from their constant names. action_add_time and action_add_step are
     * exceptions: their values keep the action_ prefix, so a lookup by string must use the value,
     * not the name.
     */
    public static class Action{
        public static final String action_start = "start";
        public static final String action_czvip = "czVip";
        public static final String action_show_update_float = "show_update_float";
        public static final String action_finish_activity = "finish_activity";
        public static final String action_add_time = "action_add_time";
        public static final String action_add_step = "action_add_step";
        public static final String action_turn_login = "turn_login";
    }

    /**
     * These codes are Strings, not ints, so "1" and "2" must be compared with equals rather than
     * ==.
     */
    public static class LockType{
        public static final String TYPE_AD="1";//解锁方式：广告
        public static final String TYPE_VIP="2";//解锁方式：VIP
    }

    public static class AdScene{
        //广告场景
        public static final String jiesuo="js_";
        public static final String more_chance_tz="more_chance_tz_";
        public static final String xxl="xxl_";
        public static final String free_tishi="mfts";
        public static final String jihuo="jh";
        public static final String tishi="ts";
        public static final String splash1="kp1";
        public static final String splash2="kp2";
        public static final String end_cp="end_cp";//结束插屏
        public static final String start_cp="start_cp";//开始插屏
    }

    public static class GameScene{
        //游戏类型
        public static final String free_style="zyms";
        public static final String battle_style="jjms";
    }

    /**
     * Each tl_ value except tl_free_print is "tl_" followed by a LockScene value. For example,
     * tl_24_xp is "tl_" + "24_xp", which is lock_24_xp. Keep each pair in step when renaming.
     */
    public static class TiLiScene{
        //体力
        public static final String tl_kslx="tl_kslx";
        public static final String tl_csdr="tl_csdr";
        public static final String tl_phds="tl_phds";
        public static final String tl_ssdr="tl_ssdr";

        public static final String tl_free_print="tl_free_print";

        public static final String tl_sz="tl_sz";
        public static final String tl_szzh="tl_szzh";
        public static final String tl_zhss="tl_zhss";
        public static final String tl_szzgl="tl_szzgl";
        public static final String tl_szhrd="tl_szhrd";
        public static final String tl_sf="tl_sf";
        public static final String tl_hf_3="tl_hf_3";

        public static final String tl_hf_4="tl_hf_4";
        public static final String tl_hf_5="tl_hf_5";
        public static final String tl_24_xp="tl_24_xp";
        public static final String tl_24_pk="tl_24_pk";
        public static final String tl_24_js="tl_24_js";

        public static final String tl_24_nt="tl_24_nt";
        public static final String tl_24_xs="tl_24_xs";
        public static final String tl_24_pt="tl_24_pt";
        public static final String tl_24_xc="tl_24_xc";
        public static final String tl_24_easy="tl_24_easy";
        public static final String tl_24_fpl="tl_24_fpl";

        public static final String tl_sz_3g="tl_sz_3g";
        public static final String tl_sz_6g="tl_sz_6g";
        public static final String tl_sz_4g="tl_sz_4g";
        public static final String tl_sz_9g="tl_sz_9g";

        /**
         * The ts_ values follow the same rule with a "ts_" prefix but cover fewer scenes: there is
         * none for kslx, csdr, phds, ssdr, szhrd, 24_pk or free_print.
         */
        public static final String ts_sz="ts_sz";
        public static final String ts_szzh="ts_szzh";
        public static final String ts_zhss="ts_zhss";
        public static final String ts_szzgl="ts_szzgl";

        public static final String ts_sz_3g="ts_sz_3g";
        public static final String ts_sz_6g="ts_sz_6g";
        public static final String ts_sz_4g="ts_sz_4g";
        public static final String ts_sz_9g="ts_sz_9g";

        public static final String ts_sf="ts_sf";
        public static final String ts_hf_3="ts_hf_3";
        public static final String ts_hf_4="ts_hf_4";
        public static final String ts_hf_5="ts_hf_5";

        //24点
        public static final String ts_24_xp="ts_24_xp";
        public static final String ts_24_js="ts_24_js";
        public static final String ts_24_nt="ts_24_nt";
        public static final String ts_24_xs="ts_24_xs";
        public static final String ts_24_pt="ts_24_pt";
        public static final String ts_24_xc="ts_24_xc";
        public static final String ts_24_fpl="ts_24_fpl";
        public static final String ts_24_easy="ts_24_easy";
    }

    /**
     * skhrd, schrd and mwhrd appear only here and have no tl_ or ts_ counterpart in TiLiScene.
     */
    public static class LockScene{
        public static final String lock_kslx="kslx";
        public static final String lock_csdr="csdr";
        public static final String lock_phds="phds";
        public static final String lock_ssdr="ssdr";

        public static final String lock_sz="sz";
        public static final String lock_szzh="szzh";
        public static final String lock_zhss="zhss";
        public static final String lock_szzgl="szzgl";
        public static final String lock_szhrd="szhrd";
        public static final String lock_skhrd="skhrd";
        public static final String lock_schrd="schrd";
        public static final String lock_mwhrd="mwhrd";
        public static final String lock_sf="sf";
        public static final String lock_hf_3="hf_3";
        public static final String lock_hf_4="hf_4";
        public static final String lock_hf_5="hf_5";
        public static final String lock_24_xp="24_xp";
        public static final String lock_24_pk="24_pk";
        public static final String lock_24_js="24_js";
        public static final String lock_24_nt="24_nt";
        public static final String lock_24_xs="24_xs";
        public static final String lock_24_pt="24_pt";
        public static final String lock_24_xc="24_xc";
        public static final String lock_24_easy="24_easy";
        public static final String lock_24_fpl="24_fpl";

        public static final String lock_sz_3g="sz_3g";
        public static final String lock_sz_6g="sz_6g";
        public static final String lock_sz_4g="sz_4g";
        public static final String lock_sz_9g="sz_9g";
    }

    /**
     * PHDS is 2 and CSDR is 3, the reverse of their order in LockScene. Anything that stores these
     * ints depends on the numbers, not on the order of declaration.
     */
    public static final int LV_TYPE_KSLX = 1;
    public static final int LV_TYPE_PHDS = 2;
    public static final int LV_TYPE_CSDR = 3;
    public static final int LV_TYPE_SSDR = 4;

    /**
     * 0 is the default. Modes 1 to 4 grow with the range in their comments (10, 20, 50, 100), so a
     * larger number means a wider range.
     */
    public static final int LV_MODE_DEFAULT= 0;
    public static final int LV_MODE_KSLX_TEN_AREA = 1;//十以内
    public static final int LV_MODE_KSLX_TWENTY_AREA = 2;//二十以内
    public static final int LV_MODE_KSLX_FIFTY_AREA = 3;//五十以内
    public static final int LV_MODE_KSLX_ONE_HUNDRED_AREA = 4;//一百以内


    /**
     * Three distinct int tags, 0 to 2, so a switch on them has exactly these cases.
     */
    public static final int TAG_UNREGISTER=0;
    public static final int TAG_BUY_VIP=1;
    public static final int TAG_BACK_ERROR_LIST=2;//返回错题集

}
