/*
 * Gson target for the daily-challenge ranking: a status, the ranked entries and the caller's own
 * entry. Every field arrives as text, so callers must URL-decode nickname and headurl and parse
 * the seconds before formatting a time.
 */
package com.lz.localgame24dian.bean;

import java.util.List;

/**
 * 每日挑战排行（queryMrtzRanking）。昵称、头像为 URL 编码文本，用时为秒数文本。
 */
public class RankBean {
    private int status;
    private List<ItemsBean> items;//排行列表
    private MyinfoBean myinfo;//我的排名，可能为 null

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public MyinfoBean getMyinfo() {
        return myinfo;
    }

    public static class ItemsBean {
        /**
         * Text, not a number, so it must be parsed before any comparison or sorting.
         */
        private String rank;
        private String headurl;
        private String nickname;
        private String timesec;

        public String getRank() {
            return rank;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTimesec() {
            return timesec;
        }
    }

    public static class MyinfoBean {
        private String user_rank;//"0"或空表示没有成绩
        private String headurl;
        private String nickname;
        /**
         * The same seconds text as ItemsBean.timesec, under a different JSON key.
         */
        private String user_timesec;

        public String getUser_rank() {
            return user_rank;
        }

        public String getHeadurl() {
            return headurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_timesec() {
            return user_timesec;
        }
    }
}
