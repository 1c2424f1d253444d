package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.lz.localgame24dian.Play24.*;
import static com.lz.localgame24dian.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 24-point board in its five modes, each reached from the launcher through the intro page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {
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
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void classic() throws Exception {
        IndexActivity index = start();
        Activity intro = open(index, index.findViewById(R.id.fl_start_jdcg));
        GameActivity game = open(intro, text(intro.getWindow().getDecorView(), "1"));
        waitForText(game, R.id.tv_level_num, "1");
        View board = game.getWindow().getDecorView();
        String[] nums = cards(board);

        // a - a leaves 0 on the second card; dividing by it is refused; undo brings the cards back
        int i = 0, j = 1;
        while (!nums[i].equals(nums[j])) if (++j == 4) j = ++i + 1;
        int c = i == 0 && j == 1 ? 2 : 0;
        click(game.findViewById(CARDS[i]));
        click(game.findViewById(R.id.rl_jianhao));
        click(game.findViewById(CARDS[j]));
        assertEquals("0", cards(board)[j]);
        click(game.findViewById(CARDS[c]));
        click(game.findViewById(R.id.rl_chuhao));
        click(game.findViewById(CARDS[j]));
        assertEquals("运算式不合法！", ShadowToast.getTextOfLatestToast());
        click(game.findViewById(R.id.rl_chexiao));
        assertArrayEquals(nums, cards(board));

        // a wrong end is marked; replay deals the same cards again
        int last = play(board, "((" + nums[0] + "+" + nums[1] + ")+" + nums[2] + ")+" + nums[3]);
        assertEquals("要得到24哦", shown(game, R.id.tv_tishi));
        assertEquals(R.mipmap.play_bg_false, shadowOf(game.findViewById(CARDS[last]).getBackground()).getCreatedFromResId());
        screenshot(game, "pt_wrong");
        click(game.findViewById(R.id.rl_replay));
        assertArrayEquals(nums, cards(board));

        // the hint allowance shows each level's tip; playing it passes the level and unlocks the next
        for (int level = 1; level <= 3; level++) {
            click(game.findViewById(R.id.fl_tishi));
            String tip = shown(game, R.id.tv_tishi);
            play(board, tip.substring(0, tip.length() - 3));
            assertTrue(game.findViewById(R.id.ll_free_style_pass_level).isShown());
            assertEquals(level + 1, SharedPreferencesUtil.getInstance(game).getLevelByUser());
            click(game.findViewById(R.id.iv_free_pass_level_next));
            waitForText(game, R.id.tv_level_num, "" + (level + 1));
        }
        // allowance spent: the hint offers the ad float, and the ad stand-in gives the tip
        click(game.findViewById(R.id.fl_tishi));
        assertTrue(game.findViewById(R.id.iv_tishi_ad_icon).isShown());
        screenshot(game, "pt_hint_float");
        click(game.findViewById(R.id.ll_more_chance));
        assertTrue(shown(game, R.id.tv_tishi).endsWith("=24"));
        assertFalse(game.findViewById(R.id.fl_float).isShown());
    }

    /** Level 1 of a level mode from the all-modes tab; its tip is taken as a hint and played to the pass page. */
    private static String playLevel1(IndexActivity index, String mtype) throws Exception {
        Activity intro = intro(index, mtype);
        GameActivity game = open(intro, text(intro.getWindow().getDecorView(), "1"));
        waitForText(game, R.id.tv_level_num, "1");
        screenshot(game, mtype);
        int[] ops = {R.id.rl_jiahao, R.id.rl_jianhao, R.id.rl_chenghao, R.id.rl_chuhao};
        String shownOps = "";
        for (int k = 0; k < 4; k++) {
            View op = game.findViewById(ops[k]);
            shownOps += op.isShown() && op.getAlpha() == 1f ? "+-*/".charAt(k) : "";
        }
        click(game.findViewById(R.id.fl_tishi));
        String tip = shown(game, R.id.tv_tishi);
        play(game.getWindow().getDecorView(), tip.substring(0, tip.length() - 3));
        assertTrue(game.findViewById(R.id.ll_free_style_pass_level).isShown());
        game.finish();
        intro.finish();
        return shownOps + " " + tip;
    }

    @Test
    public void easyDistributiveRestricted() throws Exception {
        IndexActivity index = start();
        String easy = playLevel1(index, "24_easy");
        assertTrue(easy, easy.matches("\\+- [\\d()+-]+=24"));
        assertEquals(2, SharedPreferencesUtil.getInstance(index).getJiandanLevelByUser());

        // the hint is c*a + c*b (or -) with the repeated number c
        String fpl = playLevel1(index, "24_fpl");
        assertTrue(fpl, fpl.matches("\\+-\\* \\((\\d+)\\*\\d+\\)[+-]\\(\\1\\*\\d+\\)=24"));
        assertEquals(2, SharedPreferencesUtil.getInstance(index).getFplLevelByUser());

        // only the operators of the tip are enabled, the others are named in the rule
        String xs = playLevel1(index, "24_xs");
        String[] parts = xs.split(" ");
        for (char op : "+-*/".toCharArray()) {
            assertEquals(xs, parts[1].indexOf(op) >= 0, parts[0].indexOf(op) >= 0);
        }
        assertEquals(2, SharedPreferencesUtil.getInstance(index).getXsLevelByUser());
    }

    private static void endOfRace(GameActivity game) {
        for (int t = 0; t < 185 && !game.findViewById(R.id.ll_battle_end).isShown(); t++) idle(1000);
        assertEquals("00:00", shown(game, R.id.tv_game_time));
        assertTrue(game.findViewById(R.id.ll_battle_end).isShown());
    }

    @Test
    public void race() throws Exception {
        IndexActivity index = start();
        Activity intro = open(index, index.findViewById(R.id.fl_js_24));
        GameActivity game = open(intro, intro.findViewById(R.id.fl_start_lx));
        View board = game.getWindow().getDecorView();
        assertEquals("03:00", shown(game, R.id.tv_game_time));
        // three levels solved with the hint allowance; each solved level deals the next
        for (int level = 1; level <= 3; level++) {
            waitForText(game, R.id.tv_level_num, "" + level);
            click(game.findViewById(R.id.fl_tishi));
            String tip = shown(game, R.id.tv_tishi);
            play(board, tip.substring(0, tip.length() - 3));
            idle(1000);
        }
        waitForText(game, R.id.tv_level_num, "4");
        endOfRace(game);
        assertEquals("3", shown(game, R.id.tv_battle_success_cnt));
        assertEquals("3", shown(game, R.id.tv_battle_best));
        screenshot(game, "js_end");

        // the allowance is spent: "more hints" (an ad) starts a round with two free hints
        click(game.findViewById(R.id.iv_battle_more_tishi));
        waitForText(game, R.id.tv_level_num, "1");
        assertEquals("2", shown(game, R.id.tv_free_tishi_cnt));
        click(game.findViewById(R.id.fl_tishi));
        assertEquals("1", shown(game, R.id.tv_free_tishi_cnt));
        assertTrue(shown(game, R.id.tv_tishi).endsWith("=24"));
        endOfRace(game);
        assertEquals("0", shown(game, R.id.tv_battle_success_cnt));
        assertEquals("3", shown(game, R.id.tv_battle_best));
    }
}
