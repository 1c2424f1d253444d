/*
 * Plays the pick-four and eliminate games. It chooses the board size from a popup, taps a set of
 * four that Calculate24 cannot solve to see the error state clear, and taps hint groups to see the
 * right state. It then matches the end page's answer lines against Solver counts. Grids are found
 * by walking the window's view tree and keeping only the shown ones. rest gives the game's worker
 * thread real time between looper idles. The eliminate test first passes the VIP gate with a QR
 * login and a payment.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.Calculate24;
import com.lz.localgame24dian.utils.cal24.Solver;
import com.lz.localgame24dian.view.XuanPaiAndXiaoChuGrid;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Pick 4 of N and eliminate: the size from the popup, wrong picks red, right picks green, the answers page. */
public class PickAndEliminateTest extends AppTest {

    private static List<XuanPaiAndXiaoChuGrid> grids(Activity a) {
        List<XuanPaiAndXiaoChuGrid> list = new ArrayList<>();
        // Hidden grids, such as removed groups, are left out, so the list matches the board in
        // play.
        for (XuanPaiAndXiaoChuGrid v : all(a.getWindow().getDecorView(), XuanPaiAndXiaoChuGrid.class)) if (v.isShown()) list.add(v);
        return list;
    }

    /** Picks a size in the popup and lets the worker thread deal. */
    private static void size(Activity a, String size) throws InterruptedException {
        click(a.findViewById(R.id.fl_select_mode));
        pick(size);
        rest();
    }

    /** Real time for the worker thread (dealing, solving). */
    private static void rest() throws InterruptedException {
        // Five rounds of a 50 ms real sleep and a 100 ms looper idle, for about a quarter second
        // of wall time.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            idle(100);
        }
    }

    /** Taps four untouched grids Calculate24 finds no answer for: red, then back. False if there are none. */
    private static boolean pickWrong(Activity a) {
        List<XuanPaiAndXiaoChuGrid> g = grids(a);
        // Enumerates every bitmask over the grids, which is 64 masks for six grids and 4096 for
        // twelve. A mask is used only if it selects exactly four untouched grids (status 0) whose
        // numbers have no Calculate24 answer.
        for (int m = 0; m < 1 << g.size(); m++) {
            List<XuanPaiAndXiaoChuGrid> four = new ArrayList<>();
            for (int k = 0; k < g.size(); k++) if ((m >> k & 1) == 1 && g.get(k).getmIntStatus() == 0) four.add(g.get(k));
            if (four.size() != 4 || !Calculate24.getAnswers(ints("" + four.get(0).getNum(), "" + four.get(1).getNum(), "" + four.get(2).getNum(), "" + four.get(3).getNum())).isEmpty()) continue;
            for (XuanPaiAndXiaoChuGrid x : four) click(x);
            for (XuanPaiAndXiaoChuGrid x : four) assertEquals(XuanPaiAndXiaoChuGrid.Status_Error, x.getmIntStatus());
            assertTrue(a.findViewById(R.id.tv_error_intro).isShown());
            // After a second of idle, the error state clears and all four grids return to normal.
            idle(1000);
            for (XuanPaiAndXiaoChuGrid x : four) assertEquals(XuanPaiAndXiaoChuGrid.Status_Normal, x.getmIntStatus());
            return true;
        }
        return false;
    }

    /** Taps untouched grids with the numbers of a hint group "[ 8 , 4 , 6 , 1 ]": green. Returns their Solver answer count. */
    private static int pickRight(Activity a, String group) throws InterruptedException {
        List<XuanPaiAndXiaoChuGrid> picked = new ArrayList<>();
        // Strips everything except digits, so "[ 8 , 4 , 6 , 1 ]" gives 8 4 6 1. Each number
        // claims the first untouched grid with that number that is not yet picked, so a repeated
        // number takes different grids.
        for (String n : group.replaceAll("[^0-9]+", " ").trim().split(" ")) {
            for (XuanPaiAndXiaoChuGrid x : grids(a)) {
                if (x.getNum() == Integer.parseInt(n) && x.getmIntStatus() == 0 && !picked.contains(x)) {
                    picked.add(x);
                    click(x);
                    break;
                }
            }
        }
        for (XuanPaiAndXiaoChuGrid x : picked) assertEquals(XuanPaiAndXiaoChuGrid.Status_Right, x.getmIntStatus());
        rest();
        return Solver.getAnswers(ints(group.replaceAll("[^0-9]+", " ").trim().split(" "))).size();
    }

    @Test
    public void pickFourOfSix() throws Exception {
        IndexActivity index = launch().get();
        Activity intro = intro(index, "24点选牌");
        XuanPaiActivity xp = open(intro.findViewById(R.id.fl_start_lx));
        size(xp, "6 选 4");
        assertEquals(6, grids(xp).size());
        while (!pickWrong(xp)) {
            // Deals again until the board has a set of four that cannot be solved.
            click(xp.findViewById(R.id.fl_change_level));
            rest();
        }
        click(xp.findViewById(R.id.fl_tishi));
        String group = text(xp, R.id.tv_tishi);
        int answers = pickRight(xp, group);
        waitFor(xp.findViewById(R.id.ll_end_page)::isShown);
        screenshot(xp, "xp_end");
        // The end page must show one line for each Solver answer of the hint group.
        assertEquals(answers, text(xp, R.id.tv_end_all_result).split("\n").length);
        // The chosen size is saved as 6 in preferences.
        assertEquals(6, sp(xp).getXuanPaiMode());
    }

    @Test
    public void eliminateThreeGroups() throws Exception {
        IndexActivity index = launch().get();
        Activity intro = intro(index, "24点消除");
        // a new user meets the lock: the start opens the VIP purchase, which asks for a login first
        // (WeChat QR login, the scan reported as the SDK would); the test pays on both stand-ins
        click(intro.findViewById(R.id.fl_start_lx));
        // The intent is peeked before next consumes it, then passed to pay so the payment result
        // goes back to the intro.
        Intent toVip = shadowOf(intro).peekNextStartedActivity();
        CzVipActivity vip = next(intro, CzVipActivity.class);
        waitForText(vip, R.id.tv_name_cz1, "月度会员");
        click(vip.findViewById(R.id.fl_lijikaitong));
        View login = vip.findViewById(R.id.fl_float);
        click(login.findViewById(R.id.iv_check_box));
        click(login.findViewById(R.id.ll_login_sm));
        qrLogin(vip);
        waitFor(() -> !login.isShown());
        pay(intro, toVip, vip);
        XiaoChuActivity xc = next(intro, XiaoChuActivity.class);

        size(xc, "4 x 3");
        assertEquals(12, grids(xc).size());
        assertTrue(pickWrong(xc));
        click(xc.findViewById(R.id.fl_tishi));
        List<String> groups = new ArrayList<>();
        // Hint groups are the bracketed spans across both hint columns; a 4 x 3 board must give
        // three of them.
        Matcher m = Pattern.compile("\\[[^]]*]").matcher(text(xc, R.id.tv_tishi_left) + text(xc, R.id.tv_tishi_right));
        while (m.find()) groups.add(m.group());
        assertEquals(3, groups.size());
        // a group removed, then the reset: every grid is back and the group is no longer counted
        pickRight(xc, groups.get(0));
        idle(1000);
        // Resetting after one group is removed must bring every grid back to normal before all
        // three groups are played.
        click(xc.findViewById(R.id.fl_change_level));
        for (XuanPaiAndXiaoChuGrid x : grids(xc)) assertEquals(XuanPaiAndXiaoChuGrid.Status_Normal, x.getmIntStatus());
        int[] answers = new int[3];
        for (int i = 0; i < 3; i++) {
            answers[i] = pickRight(xc, groups.get(i));
            idle(1000);
        }
        waitFor(xc.findViewById(R.id.ll_end_page)::isShown);
        screenshot(xc, "xc_end");
        int[] results = {R.id.tv_end_all_result1, R.id.tv_end_all_result2, R.id.tv_end_all_result3};
        for (int i = 0; i < 3; i++) assertEquals(answers[i], text(xc, results[i]).split("\n").length);
        // Only three groups were played, so the fourth answer slot stays hidden.
        assertFalse(xc.findViewById(R.id.ll_end_answer4).isShown());
    }
}
