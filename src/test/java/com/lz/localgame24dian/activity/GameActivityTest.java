/*
 * Plays the GameActivity board in each mode, starting from the launcher. Cards are read with
 * cards(). An expression is entered with play(), whose return value the tests use as the index of
 * the card holding the result. hintAndPlay() plays the shown tip. Passing level 1 must raise each
 * mode's stored level from 1 to 2. The classic and race tests then use up the hint allowance and
 * check the ad path that replaces it.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.view.View;

import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 24-point board in its five modes, each from the launcher through its intro page. */
public class GameActivityTest extends AppTest {

    @Test
    public void classic() throws Exception {
        IndexActivity index = launch().get();
        Activity intro = open(index.findViewById(R.id.fl_start_jdcg));
        GameActivity game = open(waitForText(intro, "1"));
        waitForText(game, R.id.tv_level_num, "1");
        View board = game.getWindow().getDecorView();
        String[] nums = cards(board);

        // a - a leaves 0 on the second card; dividing by it is refused; undo brings the cards back
        int i = 0, j = 1;
        while (!nums[i].equals(nums[j])) if (++j == 4) j = ++i + 1;
        j = play(board, nums[i] + "-" + nums[j]);
        assertEquals("0", cards(board)[j]);
        // Selecting another card, then ÷, then the zero card forms x ÷ 0, which the board refuses
        // with a toast.
        click(game.findViewById(CARDS[(j + 1) % 4]));
        click(game.findViewById(R.id.rl_chuhao));
        click(game.findViewById(CARDS[j]));
        assertEquals("运算式不合法！", ShadowToast.getTextOfLatestToast());
        // A single undo must restore all four original cards, including card i, which the
        // subtraction had consumed.
        click(game.findViewById(R.id.rl_chexiao));
        assertArrayEquals(nums, cards(board));
        assertTrue(game.findViewById(CARDS[i]).isShown());

        // a wrong end is marked; replay deals the same cards again
        int last = play(board, "((" + nums[0] + "+" + nums[1] + ")+" + nums[2] + ")+" + nums[3]);
        assertEquals("要得到24哦", text(game, R.id.tv_tishi));
        assertEquals(R.mipmap.play_bg_false, shadowOf(game.findViewById(CARDS[last]).getBackground()).getCreatedFromResId());
        click(game.findViewById(R.id.rl_replay));
        assertArrayEquals(nums, cards(board));

        // the hint allowance shows each level's tip; playing it passes the level and unlocks the next
        for (int level = 1; level <= 3; level++) {
            hintAndPlay(game);
            assertTrue(game.findViewById(R.id.ll_free_style_pass_level).isShown());
            assertEquals(level + 1, sp(game).getLevelByUser());
            click(game.findViewById(R.id.iv_free_pass_level_next));
            waitForText(game, R.id.tv_level_num, "" + (level + 1));
        }
        // allowance spent: the hint offers the ad float, and the ad stand-in gives the tip
        click(game.findViewById(R.id.fl_tishi));
        assertTrue(game.findViewById(R.id.iv_tishi_ad_icon).isShown());
        // ll_more_chance is the ad float's button. After it the tip must end in =24 and the float
        // must be hidden.
        click(game.findViewById(R.id.ll_more_chance));
        assertTrue(text(game, R.id.tv_tishi).endsWith("=24"));
        assertFalse(game.findViewById(R.id.fl_float).isShown());
    }

    /** Level 1 of a mode from the all-modes tab played with its tip; returns the enabled operators and the tip. */
    private static String level1(IndexActivity index, String name) throws Exception {
        Activity intro = intro(index, name);
        GameActivity game = open(waitForText(intro, "1"));
        waitForText(game, R.id.tv_level_num, "1");
        String ops = "";
        for (int k = 0; k < 4; k++) {
            View op = game.findViewById(new int[]{R.id.rl_jiahao, R.id.rl_jianhao, R.id.rl_chenghao, R.id.rl_chuhao}[k]);
            ops += op.isShown() && op.getAlpha() == 1f ? "+-*/".charAt(k) : "";
        }
        String tip = hintAndPlay(game);
        assertTrue(game.findViewById(R.id.ll_free_style_pass_level).isShown());
        // Finishing the game and its intro lets the next call start again from the index's
        // all-modes tab.
        game.finish();
        intro.finish();
        // The result is the operators, a space, then the tip, for example "+-* (4*5)+(4*1)=24".
        return ops + " " + tip;
    }

    @Test
    public void easyDistributiveRestricted() throws Exception {
        IndexActivity index = launch().get();
        String easy = level1(index, "简单24点");
        assertTrue(easy, easy.matches("\\+- [\\d()+-]+=24"));
        assertEquals(2, sp(index).getJiandanLevelByUser());
        // no ÷; the hint is c*a + c*b (or -) with the repeated number c
        String fpl = level1(index, "24点分配律");
        // The backreference \1 makes both products share their first factor, as in (4*5)+(4*1):
        // 20+4=24.
        assertTrue(fpl, fpl.matches("\\+-\\* \\((\\d+)\\*\\d+\\)[+-]\\(\\1\\*\\d+\\)=24"));
        assertEquals(2, sp(index).getFplLevelByUser());
        // only the operators of the tip are enabled
        String[] xs = level1(index, "限算24点").split(" ");
        // For each operator, it must be enabled exactly when the tip uses it.
        for (char op : "+-*/".toCharArray()) assertEquals(xs[1].indexOf(op) >= 0, xs[0].indexOf(op) >= 0);
        assertEquals(2, sp(index).getXsLevelByUser());
    }

    private static void endOfRace(GameActivity game, String solved) {
        // Idles one second at a time, for at most 185 s (the 3:00 timer plus a margin), until the
        // end panel shows.
        for (int t = 0; t < 185 && !game.findViewById(R.id.ll_battle_end).isShown(); t++) idle(1000);
        assertEquals("00:00", text(game, R.id.tv_game_time));
        assertEquals(solved, text(game, R.id.tv_battle_success_cnt));
        // The best score must be 3 after both rounds, so a later round with 0 solved does not
        // lower it.
        assertEquals("3", text(game, R.id.tv_battle_best));
    }

    @Test
    public void race() throws Exception {
        IndexActivity index = launch().get();
        Activity intro = open(index.findViewById(R.id.fl_js_24));
        GameActivity game = open(intro.findViewById(R.id.fl_start_lx));
        assertEquals("03:00", text(game, R.id.tv_game_time));
        // three levels solved with the hint allowance; each solved level deals the next
        for (int level = 1; level <= 4; level++) {
            waitForText(game, R.id.tv_level_num, "" + level);
            if (level < 4) hintAndPlay(game);
            idle(1000);
        }
        endOfRace(game, "3");
        screenshot(game, "js_end");
        // the allowance is spent: "more hints" (an ad) starts a round with two free hints; the best stays
        click(game.findViewById(R.id.iv_battle_more_tishi));
        waitForText(game, R.id.tv_level_num, "1");
        assertEquals("2", text(game, R.id.tv_free_tishi_cnt));
        click(game.findViewById(R.id.fl_tishi));
        assertEquals("1", text(game, R.id.tv_free_tishi_cnt));
        assertTrue(text(game, R.id.tv_tishi).endsWith("=24"));
        endOfRace(game, "0");
    }
}
