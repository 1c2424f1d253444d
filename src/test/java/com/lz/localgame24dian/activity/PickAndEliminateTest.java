package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.Calculate24;
import com.lz.localgame24dian.utils.cal24.Solver;
import com.lz.localgame24dian.view.XuanPaiAndXiaoChuGrid;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lz.localgame24dian.Play24.*;
import static com.lz.localgame24dian.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Pick 4 of N and eliminate: the size from the popup, wrong picks red, right picks green, the answers page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickAndEliminateTest {
    private static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
        System.setProperty("puzzle.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("puzzle.server");
        PayTask.setPaidForTest(false);
    }

    private static List<XuanPaiAndXiaoChuGrid> grids(Activity a) {
        List<XuanPaiAndXiaoChuGrid> list = new ArrayList<>();
        for (View v : all(a.getWindow().getDecorView())) {
            if (v instanceof XuanPaiAndXiaoChuGrid && v.isShown()) list.add((XuanPaiAndXiaoChuGrid) v);
        }
        return list;
    }

    private static void pickSize(Activity a, String size) {
        click(a.findViewById(R.id.fl_select_mode));
        click(text(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), size));
    }

    /** Taps the first four normal grids whose numbers Calculate24 cannot make 24 with; they turn red. False if none. */
    private static boolean pickWrong(Activity a) {
        List<XuanPaiAndXiaoChuGrid> g = grids(a);
        for (int i = 0; i < g.size(); i++) for (int j = i + 1; j < g.size(); j++)
            for (int k = j + 1; k < g.size(); k++) for (int l = k + 1; l < g.size(); l++) {
                XuanPaiAndXiaoChuGrid[] four = {g.get(i), g.get(j), g.get(k), g.get(l)};
                if (Calculate24.getAnswers(new int[]{four[0].getNum(), four[1].getNum(), four[2].getNum(), four[3].getNum()}).isEmpty()
                        && four[0].getmIntStatus() + four[1].getmIntStatus() + four[2].getmIntStatus() + four[3].getmIntStatus() == 0) {
                    for (XuanPaiAndXiaoChuGrid x : four) click(x);
                    for (XuanPaiAndXiaoChuGrid x : four) assertEquals(XuanPaiAndXiaoChuGrid.Status_Error, x.getmIntStatus());
                    assertTrue(a.findViewById(R.id.tv_error_intro).isShown());
                    idle(1000);
                    for (XuanPaiAndXiaoChuGrid x : four) assertEquals(XuanPaiAndXiaoChuGrid.Status_Normal, x.getmIntStatus());
                    return true;
                }
            }
        return false;
    }

    /** Lets the worker thread deal the numbers or solve a group. */
    private static void dealt() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            idle(100);
        }
    }

    /** Taps normal grids holding the numbers of a hint group "[ 8 , 4 , 6 , 1 ]"; they turn green. Returns the numbers in board order. */
    private static String pickRight(Activity a, String group) {
        List<XuanPaiAndXiaoChuGrid> picked = new ArrayList<>();
        for (String n : group.replaceAll("[^0-9]+", " ").trim().split(" ")) {
            for (XuanPaiAndXiaoChuGrid x : grids(a)) {
                if (x.getNum() == Integer.parseInt(n) && x.getmIntStatus() == 0 && !picked.contains(x)) {
                    picked.add(x);
                    click(x);
                    break;
                }
            }
        }
        String numbers = "";
        for (XuanPaiAndXiaoChuGrid x : grids(a)) {
            if (picked.contains(x)) {
                assertEquals(XuanPaiAndXiaoChuGrid.Status_Right, x.getmIntStatus());
                numbers += (numbers.isEmpty() ? "" : ",") + x.getNum();
            }
        }
        return numbers;
    }

    private static void waitShown(Activity a, int id) throws InterruptedException {
        for (int i = 0; i < 100 && !a.findViewById(id).isShown(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue(a.findViewById(id).isShown());
    }

    private static int lines(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().split("\n").length;
    }

    private static int count(String numbers) {
        String[] n = numbers.split(",");
        return Solver.getAnswers(new int[]{Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3])}).size();
    }

    @Test
    public void pickFourOfSix() throws Exception {
        IndexActivity index = start();
        Activity intro = intro(index, "24_xp");
        XuanPaiActivity xp = open(intro, intro.findViewById(R.id.fl_start_lx));
        pickSize(xp, "6 选 4");
        waitForText(xp, R.id.tv_mode, "6 选 4");
        dealt();
        assertEquals(6, grids(xp).size());
        while (!pickWrong(xp)) {
            click(xp.findViewById(R.id.fl_change_level));
            dealt();
        }
        click(xp.findViewById(R.id.fl_tishi));
        String numbers = pickRight(xp, ((TextView) xp.findViewById(R.id.tv_tishi)).getText().toString());
        screenshot(xp, "xp_right");
        waitShown(xp, R.id.ll_end_page);
        screenshot(xp, "xp_end");
        assertEquals(numbers.replace(",", " , "), ((TextView) xp.findViewById(R.id.tv_end_answer)).getText().toString().trim());
        assertEquals(count(numbers), lines(xp, R.id.tv_end_all_result));
        assertEquals(6, SharedPreferencesUtil.getInstance(xp).getXuanPaiMode());
    }

    @Test
    public void eliminateThreeGroups() throws Exception {
        IndexActivity index = start();
        Activity intro = intro(index, "24_xc");
        // a new user meets the lock: the start opens the VIP purchase; the test pays on both stand-ins
        click(intro.findViewById(R.id.fl_start_lx));
        Intent toVip = shadowOf(intro).peekNextStartedActivity();
        SharedPreferencesUtil.getInstance(intro).setIsWxLogin(true);
        CzVipActivity vip = started(intro);
        waitForText(vip, R.id.tv_name_cz1, "月度会员");
        PayTask.setPaidForTest(true);
        click(vip.findViewById(R.id.fl_lijikaitong));
        click(vip.findViewById(R.id.tv_pay_ali));
        for (int i = 0; i < 100 && !vip.isFinishing(); i++) {
            server.payAllOrders(SharedPreferencesUtil.getInstance(vip).getUserid());
            idle(100);
            Thread.sleep(20);
        }
        shadowOf(intro).receiveResult(toVip, shadowOf(vip).getResultCode(), shadowOf(vip).getResultIntent());
        XiaoChuActivity xc = started(intro);

        pickSize(xc, "4 x 3");
        dealt();
        assertEquals(12, grids(xc).size());
        assertTrue(pickWrong(xc));
        click(xc.findViewById(R.id.fl_tishi));
        String hint = ((TextView) xc.findViewById(R.id.tv_tishi_left)).getText() + "\n" + ((TextView) xc.findViewById(R.id.tv_tishi_right)).getText();
        List<String> groups = new ArrayList<>();
        Matcher m = Pattern.compile("\\[[^\\]]*\\]").matcher(hint);
        while (m.find()) groups.add(m.group());
        assertEquals(3, groups.size());
        // a group removed, then the reset: every grid is back and the group is no longer counted
        pickRight(xc, groups.get(0));
        dealt();
        idle(1000);
        click(xc.findViewById(R.id.fl_change_level));
        for (XuanPaiAndXiaoChuGrid x : grids(xc)) assertEquals(XuanPaiAndXiaoChuGrid.Status_Normal, x.getmIntStatus());
        String[] numbers = new String[3];
        for (int i = 0; i < 3; i++) {
            numbers[i] = pickRight(xc, groups.get(i));
            dealt();
            idle(1000);
        }
        waitShown(xc, R.id.ll_end_page);
        screenshot(xc, "xc_end");
        int[] rows = {R.id.ll_end_answer1, R.id.ll_end_answer2, R.id.ll_end_answer3, R.id.ll_end_answer4};
        int[] results = {R.id.tv_end_all_result1, R.id.tv_end_all_result2, R.id.tv_end_all_result3};
        for (int i = 0; i < 3; i++) assertEquals(count(numbers[i]), lines(xc, results[i]));
        assertFalse(xc.findViewById(rows[3]).isShown());    }
}
