package com.lz.lzadutis;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int transparent = 2131034201;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_kp_click_tips = 2131165302;
        public static final int bg_kp_djs = 2131165303;
        public static final int bg_kp_logo = 2131165304;
        public static final int lz_appdownloader_action_bg = 2131165364;
        public static final int lz_appdownloader_download_progress_bar_horizontal_new = 2131165365;
        public static final int progress_ad_loading = 2131165388;
        public static final int shape_ad_loading = 2131165397;
        public static final int ttdownloader_icon_download = 2131165424;

        private drawable() {
        }
    }

    public static final class id {
        public static final int fl_ad_kp = 2131230811;
        public static final int fl_click_tip = 2131230826;
        public static final int fl_container = 2131230827;
        public static final int iv_hand = 2131231013;
        public static final int iv_kp = 2131231032;
        public static final int iv_qq = 2131231058;
        public static final int ll_djs = 2131231120;
        public static final int pb_load = 2131231243;
        public static final int tt_appdownloader_action = 2131231338;
        public static final int tt_appdownloader_desc = 2131231339;
        public static final int tt_appdownloader_download_progress_new = 2131231341;
        public static final int tt_appdownloader_download_size = 2131231342;
        public static final int tt_appdownloader_download_status = 2131231343;
        public static final int tt_appdownloader_download_success = 2131231344;
        public static final int tt_appdownloader_download_success_size = 2131231345;
        public static final int tt_appdownloader_download_success_status = 2131231346;
        public static final int tt_appdownloader_download_text = 2131231347;
        public static final int tt_appdownloader_icon = 2131231348;
        public static final int tt_appdownloader_root = 2131231349;
        public static final int tv_click_tip = 2131231400;
        public static final int tv_djs = 2131231422;
        public static final int tv_load_dialog = 2131231530;
        public static final int web_float = 2131231855;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_reward_video = 2131361844;
        public static final int dialog_ad_loading = 2131361864;
        public static final int view_kp = 2131361949;
        public static final int view_lzad_download_notify = 2131361951;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int hand_click_kp = 2131427446;
        public static final int qq_kp_click = 2131427665;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int default_filedownloader_notification_content = 2131558434;
        public static final int default_filedownloader_notification_title = 2131558435;

        private string() {
        }
    }

    public static final class style {
        public static final int adLoadingDialog = 2131624321;
        public static final int lz_appdownloader_style_progress_bar_new = 2131624326;

        private style() {
        }
    }
}
