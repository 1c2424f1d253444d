/*
 * Checks the home tab's progress cards and the data tab's panels against values stored directly
 * through the app's own stores. playedUser writes levels, per-mode stats and three answer records
 * for the logged-in user. It then posts today's challenge result to the server and builds a second
 * IndexActivity, which reads it all back. Both tests compare the shown texts with what those
 * values produce after time formatting and rate rounding.
 */
package com.lz.localgame24dian;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.db.DBbean;
import com.lz.localgame24dian.utils.db.DbService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's cards and the data tab, for a user with stored results and today's challenge done. */
public class DataTest extends AppTest {

    /**
     * Stores one mode's stats under its key; level is a string and may be empty for modes without
     * levels.
     */
    private static void stats(IndexActivity a, String mtype, String level, long last, long best) {
        MtypeTjBean bean = new MtypeTjBean();
        bean.setLevel(level);
        bean.setLast_cj(last);
        bean.setBest_cj(best);
        // The same manager the home and data tabs read from.
        MtypeTjManager.getInstance(a).setMtypeTjData(mtype, bean);
    }

    /**
     * Registers, stores what the games store for a user who has played (levels, results, answers
     * of 口算 range 20: 2 right, 1 wrong), sends today's challenge time as the challenge does
     * (75 s), and launches the app again.
     */
    private IndexActivity playedUser() throws Exception {
        IndexActivity a = launch().get();
        SharedPreferencesUtil sp = sp(a);
        // Produces 120 on the home card and in the 24-point data panel, and the 8% progress below.
        sp.setLevelByUser(120);
        sp.setJiandanLevelByUser(9);
        sp.setNtLevel(4);
        // Shown on the home card as 当前在练：20以内.
        sp.setKouSuanNumAreaByUser(2);
        stats(a, "24_js", "", 12, 15);
        // A best of 95 s is shown as 01:35.
        stats(a, "szzh_3", "", 100, 95);
        stats(a, "24_pt", "120", 80, 0);
        // Level 7 and 300 s are shown in the data tab as "7 05:00".
        stats(a, "sz_9g", "7", 300, 0);
        for (int i = 0; i < 3; i++) {
            DBbean answer = new DBbean();
            // The userid is the one launch() registered. It must parse as an integer or this
            // throws.
            answer.setUid(Integer.parseInt(sp.getUserid()));
            answer.setLv_type(1);
            answer.setLv_mode(2);
            answer.setLv_content("{}");
            // The first two records are right and the third is wrong, giving 2 of 3, which the
            // home card shows as 66%.
            answer.setRight(i < 2);
            DbService.getInstance(a).insert(answer);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "updateMrtzSuccess");
        // 75 s is shown as 01:15 on the home card and in the data tab.
        params.put("timesec", "75");
        final List<String> reply = new ArrayList<>();
        HttpUtil.getInstance().postFormRequest(a, "https://api.example//miniapp/essdks/essdks.ashx", params, "", new HttpUtil.DataCallBack() {
            public void requestSuccess(String result) {
                reply.add(result);
            }

            public void requestFailure(Request request, IOException e) {
            }
        });
        // Waits up to 100 rounds for the reply. A failure leaves the list empty and the loop
        // simply runs out, so the later text wait is what fails.
        for (int i = 0; i < 100 && reply.isEmpty(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        // A fresh activity so the home tab reads the stored data and the challenge state again.
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The challenge button says 明日再来 once today's challenge counts as done.
        waitForText(again, R.id.tv_start_mrtz, "明日再来");
        return again;
    }

    private static String texts(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(text(root, id)).append(' ');
        }
        // Space-joined in the order of the ids, trimmed at the end.
        return sb.toString().trim();
    }

    @Test
    public void homeCardsShowStoredProgressAndTodaysChallenge() throws Exception {
        IndexActivity a = playedUser();
        waitForText(a, R.id.tv_kslx_rate, "正确率：66%");
        // Reading left to right: 1 challenge day, 75 s as 01:15, 120, 9 and 4 from the level
        // setters, 12 and 15 from 24_js, the 口算 range, and szzh_3's best of 95 s as 01:35.
        assertEquals("1 01:15 120 9 4 12 15 当前在练：20以内 最佳记录：01:35", texts(a.getWindow().getDecorView(),
                R.id.tv_mrtz_lj_days, R.id.tv_mrtz_cj, R.id.tv_jd_max_unlock_level, R.id.tv_easy_24_max_unlock,
                R.id.tv_nt_24_max_unlock, R.id.tv_js_new_cj, R.id.tv_js_best_cj, R.id.tv_kslx_mode, R.id.tv_szzh_best_cj));
        // Integer arithmetic: 120 * 100 / 1365 = 12000 / 1365 = 8, with the remainder dropped.
        assertEquals(120 * 100 / 1365, ((ProgressBar) a.findViewById(R.id.pb_jdcg)).getProgress());
        idle(1500);
        screenshot(a, "home_played");
    }

    @Test
    public void dataTabShowsChallengeCalendarAndModePanels() throws Exception {
        IndexActivity a = playedUser();
        idle(600);
        a.findViewById(R.id.rl_menu_data).performClick();
        // Waiting for the rank shows the data tab has had its first reply.
        waitForText(a, R.id.tv_rank, "1");
        assertEquals("01:15 1", texts(a.getWindow().getDecorView(), R.id.tv_tz_cj, R.id.tv_tz_days));
        int today = 0;
        // The calendar comes with its own reply, which may follow the rank's.
        for (int i = 0; i < 100 && today == 0; i++, Thread.sleep(20), idle(100)) {
            for (TextView cell : all(a.getWindow().getDecorView(), TextView.class)) {
                if ("今".equals(cell.getText().toString())) {
                    // Today's cell must show its done mark, because the challenge was sent in
                    // playedUser.
                    assertTrue(((View) cell.getParent()).findViewById(R.id.iv_ok1).isShown());
                    today++;
                }
            }
        }
        // Exactly one cell may be marked as today.
        assertEquals(1, today);
        // 24_pt: level 120 and last result 80 s, shown as 01:20.
        assertEquals("120 01:20", texts(a.findViewById(R.id.view_jd24_data), R.id.tv_level, R.id.tv_time));
        screenshot(a, "data_24dian");
        a.findViewById(R.id.view_indicator_ks).performClick();
        idle(300);
        View kslx = a.findViewById(R.id.view_kslx_data);
        // The indicator switches panels: the 口算 panel shows and the 24-point one hides.
        assertTrue(kslx.isShown() && !a.findViewById(R.id.view_jd24_data).isShown());
        // Total, right and wrong come from the three stored answer records.
        assertEquals("3 2 1", texts(kslx, R.id.tv_answer_total_cnt, R.id.tv_answer_right_cnt, R.id.tv_answer_wrong_cnt));
        assertEquals("01:35", text(a.findViewById(R.id.view_szzh_data), R.id.tv_best_cj1));
        screenshot(a.findViewById(R.id.ll_ks_content), "data_ks");
        a.findViewById(R.id.view_indicator_szlj).performClick();
        idle(300);
        View sd = a.findViewById(R.id.view_sd9g_data);
        assertTrue(sd.isShown());
        // sz_9g: level 7 and 300 s, shown as 05:00.
        assertEquals("7 05:00", texts(sd, R.id.tv_level, R.id.tv_time));
    }
}
