/*
 * Drives four puzzle modes end to end through the AppTest helpers. Each test opens a mode's intro
 * from the launched IndexActivity, starts a game, plays wrong and then right, and checks the end
 * page, the timers and the saved progress. crossArithmetic parses its level from the app's assets
 * with Gson, and findThePattern parses the reply of ZglLevels, so both know the answer in advance.
 * nonogram works in pixels: it computes the board geometry and reads colours back by drawing the
 * view into a bitmap. magicSquare derives the answer from the visible cells with solve, then
 * enters it through type and clear.
 */
package com.lz.localgame24dian;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.RuleActivity;
import com.lz.localgame24dian.bean.SzzglLevelBean;
import com.lz.localgame24dian.bean.ZhssTmBean;
import com.lz.localgame24dian.server.ZglLevels;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.view.FitSizeTextView;

import org.junit.Test;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The logic puzzles, each from the launcher: all-modes tab, intro, start. */
public class LogicPuzzlesTest extends AppTest {

    /** 纵横算式: level 1 of the assets filled wrong, then right; finish page; level 2. */
    @Test
    public void crossArithmetic() throws Exception {
        Activity game = open(waitForText(intro(launch().get(), "纵横算式"), "1"));
        waitForText(game, R.id.tv_level, "1");
        ZhssTmBean bean;
        // Parses level 1 from the assets to learn which cells are preset and the digit that
        // belongs in each cell.
        try (InputStreamReader in = new InputStreamReader(game.getAssets().open("levels_zhss/1.txt"), "UTF-8")) {
            bean = new Gson().fromJson(in, ZhssTmBean.class);
        }
        List<Integer> blanks = new ArrayList<>();
        // Blanks are the indices 0 to 8 missing from the preset list. For example, presets {0, 4,
        // 8} leave blanks [1, 2, 3, 5, 6, 7].
        for (int i = 0; i < 9; i++) if (!bean.getListDefaultFillIndex().contains(i)) blanks.add(i);
        ViewGroup board = game.findViewById(R.id.fl_zhss_board), keys = game.findViewById(R.id.ll_zhss_keys);
        Collections.swap(blanks, 0, 1); // keys fill the blanks in order: two digits swapped
        // With blanks [2, 1, 3, ...] after the swap, keys are pressed for the digits of cells 2,
        // 1, 3, and so on. Cells 1 and 2 therefore receive each other's digit and the board is
        // wrong.
        for (int i : blanks) find(keys, "" + bean.getListNums().get(i)).performClick();
        // Lets the level timer move past 00:00, which the assertion on tv_level_time after
        // finishing relies on.
        idle(3000);
        screenshot(game, "zhss_wrong");
        assertFalse(game.findViewById(R.id.ll_end_page).isShown());
        board.getChildAt(blanks.get(0)).performClick(); // a tap gives the digit back
        board.getChildAt(blanks.get(1)).performClick();
        // Presses the digit of blanks.get(1), the lower cell (1 in the example), before that of
        // blanks.get(0). This refills the two freed cells in ascending order with their own
        // digits.
        for (int i = 1; i >= 0; i--) find(keys, "" + bean.getListNums().get(blanks.get(i))).performClick();
        idle(100);
        screenshot(game, "zhss_finish");
        assertNotEquals("00:00", text(game, R.id.tv_level_time));
        assertEquals("本题用时  " + text(game, R.id.tv_level_time), text(game, R.id.tv_end_page_time));
        game.findViewById(R.id.tv_end_page_next_level).performClick();
        waitForText(game, R.id.tv_level, "2");
        assertFalse(game.findViewById(R.id.ll_end_page).isShown());
        assertEquals(2, sp(game).getUserMaxUnlockLevel("zhss"));
    }

    /** 数织: a 7 x 7 board from the stand-in; colour, undo, mark blank, reset; hints solve it; rule page. */
    @Test
    public void nonogram() throws Exception {
        // This mode starts from the intro's fl_start_lx button instead of a level list.
        Activity game = open(intro(launch().get(), "数织").findViewById(R.id.fl_start_lx));
        waitForText(game, R.id.tv_level_time, "00:00");
        game.findViewById(R.id.fl_select_mode).performClick();
        pick("7 x 7");
        waitFor(() -> sp(game).getSzGirdsMode() == 7);
        // The playing board is the second child of view_game. Its own first child is the 开始
        // control clicked next.
        ViewGroup board = (ViewGroup) ((ViewGroup) game.findViewById(R.id.view_game)).getChildAt(1);
        board.getChildAt(0).performClick(); // 开始
        float pad = ScreenUtils.getFitScreenSizeDp2Px(game, 12);
        // The square area is the smaller of the width minus 12dp on each side and the height minus
        // one padding. Its top and left 30% strips lie outside the grid, and the 7 cells share the
        // remaining 70%. Example: a 1000 x 1200 board with 36 px padding gives size 928, top
        // 278.4, cell 92.8 and left 36 + 278.4 = 314.4, so the first cell's centre is (360.8,
        // 324.8).
        float size = Math.min(board.getWidth() - pad * 2, board.getHeight() - pad);
        float top = size * 0.3f, cell = size * 0.7f / 7, left = (board.getWidth() - size) / 2 + top;
        float x = left + cell / 2, y = top + cell / 2;
        assertEquals(0xff7d8590, pixel(board, left + 7 * cell, y)); // the right border shows
        tap(board, x, y);
        assertEquals(0xff3d4a5c, pixel(board, x, y));
        // Undo must return the cell to the same pixel value that reset is checked against below.
        game.findViewById(R.id.ll_chexiao).performClick();
        assertEquals(0xffffffff, pixel(board, x, y));
        // After ll_biaokong, the same tap on the same cell must produce a different pixel than
        // colouring did.
        game.findViewById(R.id.ll_biaokong).performClick();
        tap(board, x, y);
        idle(100);
        screenshot(game, "sz_mark");
        assertEquals(0xffb0b4bb, pixel(board, x, y));
        game.findViewById(R.id.ll_chongzhi).performClick();
        assertEquals(0xffffffff, pixel(board, x, y));
        game.findViewById(R.id.ll_tianse).performClick();
        // Seven rounds, one per row. Each round asserts the board is not yet finished, asks for a
        // hint, then taps that row's clue, so the finish page may appear only after the seventh
        // row.
        for (int r = 0; r < 7; r++) {
            assertFalse(game.findViewById(R.id.ll_finish_page).isShown());
            idle(600);
            game.findViewById(R.id.fl_tishi_click).performClick();
            idle(100);
            if (r == 0) { // the hint notice is as wide as its text and the padding SzGameView gives it
                FitSizeTextView notice = game.findViewById(R.id.tv_tishi_notice);
                assertTrue(notice.isShown());
                // The width is the truncated sum of the measured text and 32dp. For example, 400.6
                // px of text plus 96 px gives 496.
                assertEquals((int) (notice.measureText("点击数字栏选择需要提示的行或列") + ScreenUtils.getFitScreenSizeDp2Px(game, 32)), notice.getWidth());
            }
            if (game.findViewById(R.id.fl_float).isShown()) { // hints used up: the ad stand-in
                screenshot(game, "sz_hint_ad");
                game.findViewById(R.id.ll_more_chance).performClick();
                idle(100);
            }
            // One cell width left of the grid is in the row clues. For r = 0 the y value is top +
            // 0.5 * cell, the centre of the first row.
            tap(board, left - cell, top + (r + 0.5f) * cell); // the row's clue
        }
        idle(100);
        screenshot(game, "sz_finish");
        assertTrue(game.findViewById(R.id.ll_finish_page).isShown());
        assertNotEquals("00:00", text(game, R.id.tv_level_time));
        assertEquals(text(game, R.id.tv_level_time), text(game, R.id.tv_usertime_time));
        // The best time stored for sz_7 must equal the history field once Time2StringUtil has
        // formatted it.
        long best = MtypeTjManager.getInstance(game).getMtypeTjData("sz_7").getBest_cj();
        assertEquals(Time2StringUtil.second2TimeSecond(best), text(game, R.id.tv_history_time));
        assertTrue(open(game.findViewById(R.id.iv_help_center)) instanceof RuleActivity);
    }

    /** 找规律: level 1 from the stand-in, wrong choices, the right one, level 2; the time and progress kept. */
    @Test
    public void findThePattern() throws Exception {
        IndexActivity home = launch().get();
        Activity game = open(waitForText(intro(home, "找规律"), "1"));
        waitFor(() -> game.findViewById(R.id.ll_szzgl_options) != null);
        assertEquals("1", text(game, R.id.tv_level));
        // Parses the ZglLevels reply for level 1 to learn its options and its answer.
        SzzglLevelBean bean = new Gson().fromJson(ZglLevels.reply("queryLevel_sz_xz", Collections.singletonMap("lv", "1")), SzzglLevelBean.class);
        ViewGroup options = game.findViewById(R.id.ll_szzgl_options);
        // Lets the timer run, so the time captured just after the answer is not 00:00.
        idle(3000);
        // Every wrong option is clicked before the answer. The level must still move on to 2 only
        // after the right one.
        for (String option : bean.getOptions()) if (!option.equals(bean.getAnswer())) find(options, option).performClick();
        find(options, bean.getAnswer()).performClick();
        // Read right after answering, before level 2 resets the timer to 00:00. It must reappear
        // later on the home page's data tab.
        String time = text(game, R.id.tv_level_time);
        assertNotEquals("00:00", time);
        waitForText(game, R.id.tv_level, "2");
        screenshot(game, "szzgl_level2");
        assertEquals("00:00", text(game, R.id.tv_level_time));
        home.findViewById(R.id.rl_menu_data).performClick();
        idle(500);
        assertEquals(time, ((TextView) home.findViewById(R.id.view_szzgl_data).findViewById(R.id.tv_time)).getText().toString());
        // Reopening the intro, level 2 is listed and opens on level 2, so the progress outlived
        // the game page.
        waitForText(open(waitForText(intro(home, "找规律"), "2")), R.id.tv_level, "2");
    }

    /** 三阶幻方: a hint, the blanks typed on the keypad, a wrong submit, the right one, end page, next. */
    @Test
    public void magicSquare() throws Exception {
        Activity game = open(intro(launch().get(), "三阶幻方").findViewById(R.id.fl_start_lx));
        ViewGroup grid = game.findViewById(R.id.fl_grid_container);
        // first ends as the lowest blank index, because the loop counts down and overwrites it.
        int first = -1, last = -1;
        for (int i = 8; i >= 0; i--) if (cell(grid, i) == 0) first = i;
        game.findViewById(R.id.ll_tishi).performClick(); // fills the preselected first blank
        assertNotEquals(0, cell(grid, first));
        // Solving after the hint gives solve one more known cell to match.
        int[] square = solve(grid);
        // Blanks are selected and typed in ascending order, so last ends as the highest blank
        // index.
        for (int i = 0; i < 9; i++) {
            if (cell(grid, i) == 0) {
                grid.getChildAt(last = i).performClick();
                type(game, square[i]);
            }
        }
        clear(game, grid, last);
        // The modulo keeps the wrong value inside 1 to 30: 17 becomes 18, and 30 becomes 1.
        type(game, square[last] % 30 + 1); // wrong by one
        game.findViewById(R.id.fl_upload).performClick();
        idle(100);
        screenshot(game, "hf_wrong");
        assertTrue(game.findViewById(R.id.fl_error_content).isShown());
        clear(game, grid, last);
        type(game, square[last]);
        idle(2000);
        game.findViewById(R.id.fl_upload).performClick();
        idle(1600);
        screenshot(game, "hf_end");
        assertTrue(game.findViewById(R.id.fl_end_page).isShown());
        assertNotEquals("00:00", text(game, R.id.tv_end_page_time));
        assertEquals(text(game, R.id.tv_level_time), text(game, R.id.tv_end_page_time));
        game.findViewById(R.id.tv_end_page_next_level).performClick();
        assertEquals("2", text(game, R.id.tv_level));
        assertFalse(game.findViewById(R.id.fl_end_page).isShown());
    }

    /** Every 3 x 3 magic square is c+a, c-a-b, c+b / c-a+b, c, c+a-b / c-b, c+a+b, c-a: one with the cells shown. */
    private static int[] solve(ViewGroup grid) {
        // Searches centre c and offsets a and b for a square where every cell lies in 1 to 30 and
        // equals each shown cell. The first fit in c, a, b order is returned. Example: c = 5, a =
        // 3, b = 1 gives 8 1 6 / 3 5 7 / 4 9 2, where every line sums to 3c = 15.
        for (int c = 1; c <= 30; c++) {
            for (int a = -29; a < 30; a++) {
                for (int b = -29; b < 30; b++) {
                    // Indices run row by row, matching the child order of the grid that cell()
                    // reads.
                    int[] m = {c + a, c - a - b, c + b, c - a + b, c, c + a - b, c - b, c + a + b, c - a};
                    boolean ok = true;
                    for (int i = 0; i < 9; i++) ok &= m[i] >= 1 && m[i] <= 30 && (cell(grid, i) == 0 || cell(grid, i) == m[i]);
                    if (ok) return m;
                }
            }
        }
        // Reached when no square with cells in 1 to 30 fits the shown cells, for example when a
        // shown number lies outside that range.
        throw new AssertionError("no magic square");
    }

    private static int cell(ViewGroup grid, int i) {
        String s = ((TextView) grid.getChildAt(i)).getText().toString();
        // An empty cell reads as 0. Text that is not a number makes parseInt throw
        // NumberFormatException.
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private static void type(Activity game, int n) {
        int[] keys = {R.id.fl_num0, R.id.fl_num1, R.id.fl_num2, R.id.fl_num3, R.id.fl_num4,
                R.id.fl_num5, R.id.fl_num6, R.id.fl_num7, R.id.fl_num8, R.id.fl_num9};
        // Each decimal digit presses one key, so 23 presses fl_num2 and then fl_num3. n must be
        // non-negative, since a '-' would index outside keys.
        for (char ch : String.valueOf(n).toCharArray()) game.findViewById(keys[ch - '0']).performClick();
    }

    /**
     * Presses delete until the cell reads empty. It relies on i being the cell the keypad is
     * editing, as last is after the typing loop.
     */
    private static void clear(Activity game, ViewGroup grid, int i) {
        while (cell(grid, i) != 0) game.findViewById(R.id.fl_del).performClick();
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same view-local point, with zero times, form a tap delivered
        // straight to this view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Draws the whole view into a new ARGB_8888 bitmap on each call. Coordinates are
        // truncated, and a point outside the view makes getPixel throw.
        return bitmap.getPixel((int) x, (int) y);
    }
}
