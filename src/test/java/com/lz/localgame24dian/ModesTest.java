/*
 * Checks the mode intro pages as a new user sees them. everyModeOpensItsIntro walks all 21 entries
 * of the all-modes tab, checks each intro's texts and icon against MtypeManager, presses the
 * mode's start, matches where it leads against STARTS, and then recreates the page. The lock test
 * opens one level through the ad path and keeps a VIP lock closed when the pay page is left. start
 * and round play 数字之和 boards so the last test can spend boards and hints to zero, win one back by
 * the ad, then buy VIP.
 */
package com.lz.localgame24dian;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lz.localgame24dian.activity.CzVipActivity;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.SzzhActivity;
import com.lz.localgame24dian.activity.WanFaIntroActivity;
import com.lz.localgame24dian.bean.MtypeBean;
import com.lz.localgame24dian.utils.MtypeManager;
import com.lz.localgame24dian.view.AllXlItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The all-modes tab, each mode's intro page, mode locks, stamina and hints. */
public class ModesTest extends AppTest {

    /** Where each mode's start leads a new user ("Float": the VIP lock float; 24_xc, szhrd, sz_9g are locked). */
    private static final String STARTS = " 24_pt:Game 24_js:Game 24_easy:Game 24_xs:Game 24_fpl:Game 24_nt:Nt"
            + " 24_xp:XuanPai 24_xc:CzVip 24_pk:DuiZhan kslx:KouSuanLianXi szzh:Szzh phds:PingHengDengShi"
            + " csdr:ChaiShuDaRen ssdr:SuanShuDaRen hf_3:HfLevel szhrd:CzVip sf:Sf sz:SzGame zhss:Zhss sz_9g:Float"
            + " szzgl:SzzglExcise ";

    /** The level picker's list once it holds levels (sz_9g and szzgl wait for the server). */
    private static RecyclerView levels(WanFaIntroActivity w) throws InterruptedException {
        RecyclerView rv = w.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static void clickLevel(RecyclerView rv, int level) {
        // Adapter positions are zero-based, so level 2 is position 1. The holder must already be
        // laid out, or findViewHolderForAdapterPosition returns null.
        rv.findViewHolderForAdapterPosition(level - 1).itemView.findViewById(R.id.tv_level).performClick();
        idle(600);
    }

    @Test
    public void everyModeOpensItsIntro() throws Exception {
        IndexActivity index = launch().get();
        click(index, R.id.rl_menu_all);
        List<AllXlItem> items = all(index.getWindow().getDecorView(), AllXlItem.class);
        assertEquals(21, items.size());
        Set<String> texts = new HashSet<>();
        for (AllXlItem item : items) {
            String name = text(item, R.id.tv_name);
            WanFaIntroActivity w = open(item);
            String mtype = w.getIntent().getStringExtra("mtype");
            MtypeBean bean = MtypeManager.getMtypeBean(mtype);
            assertEquals(name, bean.getName());
            assertEquals(name, text(w, R.id.tv_title));
            ImageView icon = w.findViewById(R.id.iv_mtype_icon);
            assertEquals(bean.getImg_b(), shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(bean.getRule(), text(w, R.id.tv_rule));
            // HashSet.add returns false on a repeat. So each mode's rule, zsd and hxyl must differ
            // from each other and from those of every earlier mode.
            assertTrue(name, texts.add(bean.getRule()) && texts.add(bean.getZsd()) && texts.add(bean.getHxyl())); // its own texts
            View start = w.findViewById(R.id.fl_start_lx);
            // There are three kinds of start: a fl_start_lx button, the fl_jia then iv_start_tz
            // pair of kslx, or the first level of a level list.
            if (start != null) {
                if (w.findViewById(R.id.ll_cj_detail).isShown()) {
                    // A new user has no best result, so the detail reads -- whenever it is shown.
                    assertEquals("--", text(w, R.id.tv_best_cj_cnt));
                }
            } else if ("kslx".equals(mtype)) {
                w.findViewById(R.id.fl_jia).performClick();
                start = w.findViewById(R.id.iv_start_tz);
            } else {
                RecyclerView rv = levels(w);
                int total = rv.getAdapter().getItemCount();
                // Every list needs more than one level. sz_9g must have exactly 100 and szzgl
                // exactly 300.
                assertTrue(total > 1 && total == ("sz_9g".equals(mtype) ? 100 : "szzgl".equals(mtype) ? 300 : total));
                clickLevel(rv, 2); // not unlocked yet
                // Level 2 is locked for a new user, so clicking it must start no activity.
                assertNull(mtype, next());
                start = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_level);
            }
            start.performClick();
            idle(600);
            Intent game = next();
            // The short class name loses its .activity. prefix and its Activity suffix, so
            // .activity.CzVipActivity gives CzVip. No Intent with the float shown gives Float;
            // otherwise the result is null, which matches no entry.
            String to = game == null ? (w.findViewById(R.id.fl_float).isShown() ? "Float" : null)
                    : game.getComponent().getShortClassName().replace(".activity.", "").replace("Activity", "");
            assertTrue(mtype + ":" + to, STARTS.contains(" " + mtype + ":" + to + " "));
            screenshot(w, "intro_" + mtype);
            // a config change rebuilds its pages, which keep their mode
            WanFaIntroActivity r = Robolectric.buildActivity(WanFaIntroActivity.class, w.getIntent()).setup().recreate().get();
            idle(600);
            assertEquals(bean.getRule(), text(r, R.id.tv_rule));
            if (r.findViewById(R.id.recyclerview) != null) {
                assertEquals(levels(w).getAdapter().getItemCount(), levels(r).getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void adLockOpensForGoodVipLockStaysWithoutPay() throws Exception {
        // The zhss level 1 lock is added before launch, so the first click shows the lock instead
        // of opening the game.
        server.addLock("zhss", "1");
        IndexActivity index = launch().get();
        WanFaIntroActivity w = intro(index, "纵横算式");
        clickLevel(levels(w), 1);
        assertNull(next());
        screenshot(w, "lock_ad");
        // Watching the ad must open the locked level at once.
        w.findViewById(R.id.ll_see_ad).performClick();
        idle(600);
        assertTrue(next().getComponent().getClassName().endsWith("ZhssActivity"));
        clickLevel(levels(intro(index, "纵横算式")), 1); // unlocked for good
        assertTrue(next().getComponent().getClassName().endsWith("ZhssActivity"));

        w = intro(index, "九宫数独");
        clickLevel(levels(w), 1);
        // For a new user, 九宫数独 level 1 shows the VIP lock, and ll_czvip leads to the pay page.
        w.findViewById(R.id.ll_czvip).performClick();
        idle(600);
        Intent vip = next();
        CzVipActivity cz = Robolectric.buildActivity(CzVipActivity.class, vip).setup().get();
        waitForText(cz, R.id.tv_name_cz1, "月度会员");
        cz.findViewById(R.id.iv_back).performClick(); // leaves without paying
        // The pay page's result goes back to the intro that started it. Leaving without paying
        // must keep the level locked.
        result(w, vip, cz);
        idle(600);
        w = intro(index, "九宫数独");
        clickLevel(levels(w), 1);
        assertNull(next());
        assertTrue(w.findViewById(R.id.ll_czvip).isShown());
    }

    /** Presses start on the intro page of 数字之和: the game's Intent, or null when a float shows instead. */
    private Intent start(WanFaIntroActivity w) {
        w.findViewById(R.id.fl_start_lx).performClick();
        idle(600);
        Intent game = next();
        // Each press has exactly one outcome: an Intent to the game, or the float with no Intent.
        assertEquals(game == null, w.findViewById(R.id.fl_float).isShown());
        return game;
    }

    /** Plays a 数字之和 board and maybe asks for a hint; true if the no-hint float showed (then watches the ad). */
    private static boolean round(Intent game, boolean hint) throws Exception {
        assertEquals(SzzhActivity.class.getName(), game.getComponent().getClassName());
        SzzhActivity g = Robolectric.buildActivity(SzzhActivity.class, game).setup().get();
        idle(1000);
        // The game's own start button is pressed before any hint is asked for.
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
                // After the ad, both the float and the hint button's ad icon must be gone.
                assertFalse(g.findViewById(R.id.fl_float).isShown() || g.findViewById(R.id.iv_tishi_adicon).isShown());
            }
        }
        // Finishes the game page so the next board starts from a fresh intro page.
        g.finish();
        return noHint;
    }

    @Test
    public void staminaAndHintsRunOutAdRestoresVipUnlimited() throws Exception {
        IndexActivity index = launch().get();
        // tl_szzh gives 5 boards, ts_szzh 3 hints (server_data.json).
        for (int i = 1; i <= 5; i++) {
            // Rounds 1 to 3 each get a hint. Round 4 finds the float and watches the ad, and round
            // 5 asks for no hint.
            assertEquals(i == 4, round(start(intro(index, "数字之和")), i <= 4));
        }
        WanFaIntroActivity w = intro(index, "数字之和");
        // A sixth start finds the boards used up: no Intent, and the float shows.
        assertNull(start(w));
        assertEquals("5", text(w, R.id.tv_unlock_cnt));
        screenshot(w, "no_stamina");
        // The ad gives one board at once as the next Intent. With the four later starts the five
        // boards are spent again, so the next start is refused.
        w.findViewById(R.id.ll_more_chance).performClick();
        idle(600);
        round(next(), false);
        for (int i = 2; i <= 5; i++) {
            round(start(intro(index, "数字之和")), false);
        }
        w = intro(index, "数字之和");
        assertNull(start(w));

        // A user who pays (after a WeChat login): the billing and server stand-ins are told to pay.
        w.findViewById(R.id.ll_czvip).performClick();
        idle(600);
        buyVip(w);
        idle(600);
        // VIP: more boards and hints than the allowances give, without a float.
        Intent game = next();
        // Four rounds each ask for a hint, one more than the allowance, and none may show the
        // float. Each pass then starts the next board.
        for (int i = 0; i < 4; i++) {
            assertFalse(round(game, true));
            game = start(intro(index, "数字之和"));
        }
    }
}
