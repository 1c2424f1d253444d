package com.lz.localgame24dian;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.activity.CzVipActivity;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.SzzhActivity;
import com.lz.localgame24dian.activity.WanFaIntroActivity;
import com.lz.localgame24dian.activity.ZhssActivity;
import com.lz.localgame24dian.bean.MtypeBean;
import com.alipay.sdk.app.PayTask;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.MtypeManager;
import com.lz.localgame24dian.view.AllXlItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lz.localgame24dian.StartTest.idle;
import static com.lz.localgame24dian.StartTest.screenshot;
import static com.lz.localgame24dian.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The all-modes tab, each mode's intro page, mode locks, stamina and hints. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModesTest {

    /** What the start of each mode leads to for a new user; "float" = the VIP lock float. */
    private static final String STARTS = "24_pt:GameActivity 24_js:GameActivity 24_easy:GameActivity "
            + "24_xs:GameActivity 24_fpl:GameActivity 24_nt:NtActivity 24_xp:XuanPaiActivity 24_xc:CzVipActivity "
            + "24_pk:DuiZhanActivity kslx:KouSuanLianXiActivity szzh:SzzhActivity phds:PingHengDengShiActivity "
            + "csdr:ChaiShuDaRenActivity ssdr:SuanShuDaRenActivity hf_3:HfLevelActivity szhrd:CzVipActivity "
            + "sf:SfActivity sz:SzGameActivity zhss:ZhssActivity sz_9g:float szzgl:SzzglExciseActivity";

    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start();
        System.setProperty("puzzle.server", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("puzzle.server");
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void find(View v, Class<?> cls, List<View> out) {
        if (cls.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    /** The mode items of the all-modes tab, reached from the launcher. */
    static List<View> allModes() throws Exception {
        IndexActivity a = StartFlowTest.launchAndAgree().get();
        idle(600);
        a.findViewById(R.id.rl_menu_all).performClick();
        idle(300);
        List<View> items = new ArrayList<>();
        find(a.getWindow().getDecorView(), AllXlItem.class, items);
        return items;
    }

    /** Opens the intro page of the mode named on its item. */
    static WanFaIntroActivity intro(List<View> items, String name) {
        for (View item : items) {
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                item.performClick();
            }
        }
        WanFaIntroActivity w = Robolectric.buildActivity(WanFaIntroActivity.class, next()).setup().get();
        idle(600);
        return w;
    }

    /** The level picker's list, once it holds levels (sz_9g and szzgl wait for the server). */
    static RecyclerView levels(WanFaIntroActivity w) throws InterruptedException {
        RecyclerView rv = w.findViewById(R.id.recyclerview);
        for (int i = 0; i < 100 && rv.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle(100);
        }
        return rv;
    }

    static void clickLevel(RecyclerView rv, int level) {
        rv.findViewHolderForAdapterPosition(level - 1).itemView.findViewById(R.id.tv_level).performClick();
        idle(600);
    }

    @Test
    public void everyModeOpensItsIntro() throws Exception {
        Map<String, String> starts = new HashMap<>();
        for (String s : STARTS.split(" ")) {
            starts.put(s.split(":")[0], s.split(":")[1]);
        }
        List<View> items = allModes();
        assertEquals(21, items.size());
        for (View item : items) {
            String name = ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
            WanFaIntroActivity w = intro(items, name);
            String mtype = w.getIntent().getStringExtra("mtype");
            MtypeBean bean = MtypeManager.getMtypeBean(mtype);
            assertEquals(name, bean.getName());
            assertEquals(name, ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
            ImageView icon = w.findViewById(R.id.iv_mtype_icon);
            assertEquals(bean.getImg_b(), shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(bean.getRule(), ((TextView) w.findViewById(R.id.tv_rule)).getText().toString());
            View start = w.findViewById(R.id.fl_start_lx);
            if (start != null) {
                View stats = w.findViewById(R.id.ll_cj_detail);
                if (stats.isShown()) {
                    assertEquals("--", ((TextView) w.findViewById(R.id.tv_best_cj_cnt)).getText().toString());
                }
            } else if ("kslx".equals(mtype)) {
                w.findViewById(R.id.fl_jia).performClick();
                start = w.findViewById(R.id.iv_start_tz);
            } else {
                RecyclerView rv = levels(w);
                int total = rv.getAdapter().getItemCount();
                if ("sz_9g".equals(mtype) || "szzgl".equals(mtype)) {
                    assertEquals("sz_9g".equals(mtype) ? 100 : 300, total);
                }
                assertTrue(total > 1);
                clickLevel(rv, 2);
                assertNull(mtype, next());
                start = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_level);
            }
            start.performClick();
            idle(600);
            Intent game = next();
            String expected = starts.get(mtype);
            if ("float".equals(expected)) {
                assertNull(game);
                assertTrue(w.findViewById(R.id.fl_float).isShown());
            } else {
                assertEquals(mtype, expected, game.getComponent().getShortClassName().replace(".activity.", ""));
            }
            screenshot(w, "intro_" + mtype);
        }
    }

    @Test
    public void adLockOpensForGoodVipLockStaysWithoutPay() throws Exception {
        server.addLock("zhss", "1");
        List<View> items = allModes();
        WanFaIntroActivity w = intro(items, "纵横算式");
        clickLevel(levels(w), 1);
        assertNull(next());
        screenshot(w, "lock_ad");
        w.findViewById(R.id.ll_see_ad).performClick();
        idle(600);
        assertEquals(ZhssActivity.class.getName(), next().getComponent().getClassName());
        // Unlocked for good: a new intro page starts the game at once.
        clickLevel(levels(intro(items, "纵横算式")), 1);
        assertEquals(ZhssActivity.class.getName(), next().getComponent().getClassName());

        w = intro(items, "九宫数独");
        clickLevel(levels(w), 1);
        w.findViewById(R.id.ll_czvip).performClick();
        idle(600);
        Intent vip = next();
        CzVipActivity cz = Robolectric.buildActivity(CzVipActivity.class, vip).setup().get();
        waitForText(cz, R.id.tv_name_cz1, "月度会员");
        cz.findViewById(R.id.iv_back).performClick();
        shadowOf(w).receiveResult(vip, shadowOf(cz).getResultCode(), shadowOf(cz).getResultIntent());
        idle(600);
        w = intro(items, "九宫数独");
        clickLevel(levels(w), 1);
        assertNull(next());
        assertTrue(w.findViewById(R.id.ll_czvip).isShown());
    }

    /** One round of 数字之和 from its intro: start a board, ask for a hint; true if the hint float showed. */
    static boolean szzhRound(Intent game, boolean hint) throws Exception {
        assertEquals(SzzhActivity.class.getName(), game.getComponent().getClassName());
        SzzhActivity g = Robolectric.buildActivity(SzzhActivity.class, game).setup().get();
        idle(1000);
        g.findViewById(R.id.iv_start_intro_tz).performClick();
        idle(1000);
        boolean noHint = false;
        if (hint) {
            g.findViewById(R.id.ll_tishi).performClick();
            idle(600);
            noHint = g.findViewById(R.id.fl_float).isShown();
            if (noHint) {
                screenshot(g, "no_hint");
                g.findViewById(R.id.ll_more_chance).performClick();
                idle(600);
                assertTrue(!g.findViewById(R.id.fl_float).isShown() && !g.findViewById(R.id.iv_tishi_adicon).isShown());
            }
        }
        g.finish();
        return noHint;
    }

    /** Presses start on the mode's intro page; the game's intent, or null when a float shows instead. */
    static Intent start(WanFaIntroActivity w) {
        w.findViewById(R.id.fl_start_lx).performClick();
        idle(600);
        Intent game = next();
        assertEquals(game == null, w.findViewById(R.id.fl_float).isShown());
        return game;
    }

    @Test
    public void staminaAndHintsRunOutAdRestoresVipUnlimited() throws Exception {
        List<View> items = allModes();
        // tl_szzh gives 5 boards, ts_szzh 3 hints (server_data.json).
        for (int i = 1; i <= 5; i++) {
            assertEquals(i == 4, szzhRound(start(intro(items, "数字之和")), i <= 4));
        }
        WanFaIntroActivity w = intro(items, "数字之和");
        assertNull(start(w));
        assertEquals("5", ((TextView) w.findViewById(R.id.tv_unlock_cnt)).getText().toString());
        screenshot(w, "no_stamina");
        w.findViewById(R.id.ll_more_chance).performClick();
        idle(600);
        szzhRound(next(), false);
        for (int i = 2; i <= 5; i++) {
            szzhRound(start(intro(items, "数字之和")), false);
        }
        w = intro(items, "数字之和");
        assertNull(start(w));

        // A user who pays: VIP through the VIP screen and the billing and server stand-ins.
        IndexActivity index = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
        SharedPreferencesUtil.getInstance(index).setIsWxLogin(true);
        w.findViewById(R.id.ll_czvip).performClick();
        idle(600);
        Intent vip = next();
        CzVipActivity cz = Robolectric.buildActivity(CzVipActivity.class, vip).setup().get();
        waitForText(cz, R.id.tv_name_cz1, "月度会员");
        PayTask.setPaidForTest(true);
        try {
            cz.findViewById(R.id.fl_lijikaitong).performClick();
            idle(300);
            cz.findViewById(R.id.tv_pay_ali).performClick();
            for (int i = 0; i < 200 && !cz.isFinishing(); i++) {
                server.payAllOrders(SharedPreferencesUtil.getInstance(cz).getUserid());
                Thread.sleep(20);
                idle(100);
            }
        } finally {
            PayTask.setPaidForTest(false);
        }
        shadowOf(w).receiveResult(vip, shadowOf(cz).getResultCode(), shadowOf(cz).getResultIntent());
        idle(600);
        // VIP: more boards and hints than the allowances give, without a float.
        Intent game = next();
        for (int i = 0; i < 4; i++) {
            assertFalse(szzhRound(game, true));
            game = start(intro(items, "数字之和"));
        }
    }
}
