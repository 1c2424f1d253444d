/*
 * Plays the number puzzles from their intro pages to the finish: 数字之和 at sizes 3 to 7 with help
 * and hints, 数字华容道 solved by breadth-first search and then resized, 数方 solved by dragging each
 * piece read from the screen's parsed level, and 九宫数独 with wrong fills, the fail float, a hint and
 * the next level. The tests go by screen state alone except 数方, whose times are checked against a
 * result sent to the game server first through post. assertCounts and firstEmpty read SzGridView
 * states, solve3 turns the shown 3 x 3 board into taps, and drag sends touch events from one
 * cell's centre to another's.
 */
package com.lz.localgame24dian;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.localgame24dian.activity.SfActivity;
import com.lz.localgame24dian.activity.SzHrdActivity;
import com.lz.localgame24dian.activity.SzSdActivity;
import com.lz.localgame24dian.activity.SzzhActivity;
import com.lz.localgame24dian.bean.SfLevelBean;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.view.SzGridView;
import com.lz.localgame24dian.view.SzOptionView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.lz.localgame24dian.view.SzGridView.SzGridViewStatus.Empty;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The number-logic puzzles from the launcher (all-modes tab → intro → start) against the game-server
 * stand-in. Solutions are read from what each screen was given.
 */
public class NumberPuzzlesTest extends AppTest {

    @Test
    public void numberSumSizesHintPassAndHelp() throws Exception {
        Activity intro = intro(launch().get(), "数字之和");
        click(intro, R.id.fl_start_lx);
        Activity a = next(intro, SzzhActivity.class);
        for (int n = 3; n <= 7; n++) {
            idle(600);
            click(a, R.id.fl_select_grid);
            pick(n + " x " + n);
            // Size 3 is the first board and starts from the intro overlay; every later size is
            // chosen on the pass page and starts with its next-level button.
            click(a, n == 3 ? R.id.iv_start_intro_tz : R.id.iv_pass_level_next_level);
            idle(1000);
            ViewGroup board = a.findViewById(R.id.fl_qipan);
            // Each board has (n + 2)^2 children: 25 for n = 3, up to 81 for n = 7.
            assertEquals((n + 2) * (n + 2), board.getChildCount());
            if (n == 3) {
                click(a, R.id.iv_help);
                idle(600);
                assertTrue(a.findViewById(R.id.ll_help_page).isShown());
                screenshot(a, "szzh_help");
                click(a, R.id.iv_help_know);
                idle(600);
                assertFalse(a.findViewById(R.id.ll_help_page).isShown());
            }
            click(a, R.id.ll_tishi);
            // One hint is used per size, so sizes 3, 4 and 5 use the three, and the fourth press
            // at size 6 meets the float.
            if (n == 6) { // three hints used: the ad stand-in gives three more
                idle(100);
                screenshot(a, "szzh_no_hint");
                click(a, R.id.ll_more_chance);
                idle(100);
            }
            // The hint lights the hidden answer; tapping exactly those cells meets every sum.
            int lit = 0;
            for (int i = 0; i < board.getChildCount(); i++) {
                ViewGroup cell = (ViewGroup) board.getChildAt(i);
                // A cell counts as lit when its first child ImageView holds a drawable.
                if (((ImageView) cell.getChildAt(0)).getDrawable() != null) {
                    cell.performClick();
                    lit++;
                }
            }
            // At least n cells must be lit, so a hint that lit nothing fails here.
            assertTrue(lit >= n);
            idle(3000);
            assertTrue(a.findViewById(R.id.fl_pass_level_page).isShown());
            // The pass page shows the board's time again in tv_pass_level_hastili_time.
            assertEquals(text(a, R.id.tv_game_time), text(a, R.id.tv_pass_level_hastili_time));
        }
        screenshot(a, "szzh_pass");
    }

    @Test
    public void slidingPuzzleSizesFinishAndRememberedSize() throws Exception {
        Activity intro = intro(launch().get(), "数字华容道");
        // Locked on the stand-in: the intro's start leads to buying VIP.
        assertEquals("升级VIP开始练习", text(intro, R.id.tv_start_xl));
        click(intro, R.id.fl_start_lx);
        buyVip(intro);
        Activity a = next(intro, SzHrdActivity.class);
        // solve3 expects this list in board order with nine TextViews, tiles "1" to "8" and one
        // blank.
        List<TextView> cells = all(a.findViewById(R.id.hrdview), TextView.class);
        List<Integer> taps = solve3(cells);
        for (int i = 0; i < taps.size(); i++) {
            cells.get(taps.get(i)).performClick();
            // The first tap waits 1100 ms so the timer has ticked once and reads "00:01"; later
            // taps need only 150 ms.
            idle(i == 0 ? 1100 : 150);
            if (i == 0) {
                assertEquals("00:01", text(a, R.id.tv_level_time));
                screenshot(a, "szhrd_play");
            }
        }
        // solve3 returns a shortest solution, so the step counter equals the number of taps.
        assertEquals("" + taps.size(), text(a, R.id.tv_level_steps));
        assertTrue(a.findViewById(R.id.ll_finish_page).isShown());
        assertEquals("" + taps.size(), text(a, R.id.tv_finish_page_total_step_cnt));
        // On a first finish the run's time is also the stored best.
        assertEquals(text(a, R.id.tv_finish_page_usertime_time), text(a, R.id.tv_finish_page_history_time));
        screenshot(a, "szhrd_finish");

        click(a, R.id.tv_finish_page_start_again);
        int[] picks = {R.id.ll_select_4, R.id.ll_select_5, R.id.ll_select_6, R.id.ll_select_7, R.id.ll_select_8};
        for (int n = 4; n <= 8; n++) {
            idle(600);
            click(a, R.id.fl_select_mode);
            // picks is indexed from size 4, so n = 4 uses picks[0] and n = 8 picks[4].
            click(a, picks[n - 4]);
            assertEquals(n * n, all(a.findViewById(R.id.hrdview), TextView.class).size());
            assertEquals(n + " x " + n, text(a, R.id.tv_select_mode_text));
        }
        // Started again from the intro, the screen opens with the size chosen last.
        click(intro, R.id.fl_start_lx);
        Activity again = next(intro, SzHrdActivity.class);
        assertEquals("8 x 8", text(again, R.id.tv_select_mode_text));
        assertEquals(64, all(again.findViewById(R.id.hrdview), TextView.class).size());
    }

    @Test
    public void shufangLevelDraggedToFinishWithServerStats() throws Exception {
        // Another player has sent 100 s for level 1 of the 7 x 7 board.
        JsonObject other = post("/webservice/base/UserReg.ashx");
        post("/miniapp/sf/sf.ashx", "action", "updateUserLevel", "mtype", "jingdian", "leveltype", "7", "level", "1",
                "timesec", "100", "userid", other.get("userid").getAsString(), "token", other.get("token").getAsString());
        Activity intro = intro(launch().get(), "数方");
        click(intro, R.id.fl_start_lx);
        Activity a = next(intro, SfActivity.class);
        ViewGroup grids = a.findViewById(R.id.fl_grids_container);
        // The screen opens on the 6 x 6 board (36 cells) and must show 49 cells after 7 x 7 is
        // picked.
        waitFor(() -> grids.getChildCount() == 36);
        click(a, R.id.fl_select_mode);
        pick("7 x 7");
        waitFor(() -> grids.getChildCount() == 49);

        // Each piece of the level the app parsed is one rectangle, dragged corner to corner.
        Field field = a.getClass().getDeclaredField("mLevelListData");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<List<SfLevelBean.LevelDataBean>> level = (List<List<SfLevelBean.LevelDataBean>>) field.get(a);
        Map<Integer, int[]> pieces = new HashMap<>();
        for (int i = 0; i < 49; i++) {
            // Cells are scanned row by row, so box[0] takes the lowest index (top-left corner) and
            // box[1] the last one seen (bottom-right); for a piece on cells 8, 9, 15 and 16 the
            // box is {8, 16}. The start value 99 lies above every index 0 to 48.
            int[] box = pieces.computeIfAbsent(level.get(i / 7).get(i % 7).getPiece_id(), k -> new int[]{99, 0});
            box[0] = Math.min(box[0], i);
            box[1] = i;
        }
        // Drags go to the first child of view_level_game, the view that takes the board's touches.
        View touch = ((ViewGroup) a.findViewById(R.id.view_level_game)).getChildAt(0);
        for (int[] box : pieces.values()) {
            // The finish page must stay hidden until every piece is placed.
            assertFalse(a.findViewById(R.id.ll_finish_page).isShown());
            drag(touch, grids.getChildAt(box[0]), grids.getChildAt(box[1]));
            idle(400);
            if (box[0] == 0) {
                screenshot(a, "sf_board");
            }
        }
        waitFor(() -> a.findViewById(R.id.ll_finish_page).isShown());
        String mine = text(a, R.id.tv_finish_page_my_time);
        // The time reads "mm:ss"; "01:05" gives 1 * 60 + 5 = 65 seconds.
        long sec = Long.parseLong(mine.substring(0, 2)) * 60 + Long.parseLong(mine.substring(3));
        assertTrue(sec > 0);
        assertEquals(mine, text(a, R.id.tv_finish_page_my_best));
        // The average covers this run and the other player's 100 s; a 20 s run gives round(120 /
        // 2.0) = 60.
        waitForText(a, R.id.tv_finish_page_pingjun, Time2StringUtil.second2TimeSecond(Math.round((sec + 100) / 2.0)));
        // The best over all players equals this run, so the run must beat the other player's 100
        // s.
        assertEquals(mine, text(a, R.id.tv_finish_page_all_best));
        screenshot(a, "sf_finish");
    }

    @Test
    public void sudokuWrongFillsFloatHintAndNextLevel() throws Exception {
        Activity intro = intro(launch().get(), "九宫数独");
        waitForText(intro, R.id.tv_level, "1").performClick();
        click(intro, R.id.ll_czvip); // VIP-only on the stand-in
        buyVip(intro);
        Activity a = next(intro, SzSdActivity.class);
        waitForText(a, R.id.tv_level, "1");
        List<SzGridView> cells = all(a.getWindow().getDecorView(), SzGridView.class);
        List<SzOptionView> options = all(a.getWindow().getDecorView(), SzOptionView.class);
        assertCounts(cells, options);
        // Ten wrong fills, each into the first open cell with an enabled number that is not that
        // cell's answer.
        for (int i = 1; i <= 10; i++) {
            SzGridView cell = firstEmpty(cells);
            cell.performClick();
            for (SzOptionView o : options) {
                if (o.getNum() != cell.getRightNum() && o.isEnable()) {
                    o.performClick(); // a number that is not the cell's answer
                    break;
                }
            }
            if (i == 5) {
                assertEquals("5", text(a, R.id.tv_wrong_cnt));
                idle(1100);
                // The fifth wrong fill reaches the limit, and the fail float shows after 1100 ms.
                assertTrue(a.findViewById(R.id.fl_fail).isShown());
                screenshot(a, "szsd_fail");
                click(a, R.id.btn_continue);
                // btn_continue raises the wrong-fill limit from 5 to 10, so the loop goes on to
                // the tenth wrong fill.
                assertEquals("10", text(a, R.id.tv_wrong_limit));
            }
        }
        idle(1100);
        click(a, R.id.btn_restart);
        // A restart clears the wrong-fill count and the number buttons again match the open cells.
        assertEquals("0", text(a, R.id.tv_wrong_cnt));
        assertCounts(cells, options);

        SzGridView selected = firstEmpty(cells);
        click(a, R.id.btn_tips);
        // The hint fills the first open cell with its answer.
        assertEquals(selected.getRightNum(), selected.getShowedNum());
        for (SzGridView g = firstEmpty(cells); g != null; g = firstEmpty(cells)) {
            g.performClick();
            // Relies on the options being ordered 1 to 9, so number k sits at index k - 1; any
            // other order would add wrong fills and the success page would not show 0.
            options.get(g.getRightNum() - 1).performClick();
        }
        idle(1100);
        assertTrue(a.findViewById(R.id.fl_success).isShown());
        assertEquals("0", text(a, R.id.tv_wrong_cnt_success_page));
        screenshot(a, "szsd_success");
        click(a, R.id.btn_next);
        waitForText(a, R.id.tv_level, "2");
        // Clearing level 1 stores 2 as the highest level unlocked for sz_9g.
        assertEquals(2, sp(a).getUserMaxUnlockLevel("sz_9g"));
    }

    /** Each number button shows how many open cells still need its number. */
    private static void assertCounts(List<SzGridView> cells, List<SzOptionView> options) {
        for (SzOptionView o : options) {
            int need = 0;
            for (SzGridView g : cells) {
                // A cell counts only while Empty and needing o's number; two open cells needing 4
                // make button 4 show "2".
                need += g.getGridStatus() == Empty && g.getRightNum() == o.getNum() ? 1 : 0;
            }
            assertEquals("button " + o.getNum(), "" + need, ((TextView) o.findViewById(R.id.tv_cnt)).getText().toString());
        }
    }

    private static SzGridView firstEmpty(List<SzGridView> cells) {
        for (SzGridView g : cells) {
            if (g.getGridStatus() == Empty) {
                return g;
            }
        }
        return null;
    }

    /** Shortest taps that order a 3 x 3 board (tiles "1".."8", blank ""), by breadth-first search. */
    private static List<Integer> solve3(List<TextView> cells) {
        String start = "";
        for (TextView t : cells) {
            // The blank cell becomes '0', so a board reading 1 2 3 / 4 5 6 / 7 blank 8 gives
            // "123456708".
            start += t.length() == 0 ? "0" : t.getText();
        }
        Map<String, String> prev = new HashMap<>();
        prev.put(start, null);
        ArrayDeque<String> queue = new ArrayDeque<>();
        queue.add(start);
        // Searches until the goal state has been reached; the board must be solvable, since if it
        // is not the queue empties and poll returns null.
        while (!prev.containsKey("123456780")) {
            String s = queue.poll();
            int b = s.indexOf('0');
            // Neighbours of the blank: up, down, left unless in column 0, right unless in column
            // 2; moves off the board give -1 or more than 8.
            for (int t : new int[]{b - 3, b + 3, b % 3 > 0 ? b - 1 : -1, b % 3 < 2 ? b + 1 : -1}) {
                // Swaps the tile at t with the blank through the placeholder 'x': from "123405678"
                // with t = 1, '2' becomes 'x', '0' becomes '2', then 'x' becomes '0', giving
                // "103425678". An illegal move yields s itself, which is already in prev and so
                // skipped.
                String next = t < 0 || t > 8 ? s : s.replace(s.charAt(t), 'x').replace('0', s.charAt(t)).replace('x', '0');
                if (!prev.containsKey(next)) {
                    prev.put(next, s);
                    queue.add(next);
                }
            }
        }
        LinkedList<Integer> taps = new LinkedList<>();
        // Walks back from the goal; after each move the blank sits where the tapped tile was, so
        // each state's '0' index is the tap that reached it. The start state maps to null and ends
        // the walk.
        for (String s = "123456780"; prev.get(s) != null; s = prev.get(s)) {
            taps.addFirst(s.indexOf('0'));
        }
        return taps;
    }

    private static void drag(View touch, View from, View to) {
        // Positions come from getLeft and getTop, measured within each cell's parent, and are sent
        // as coordinates of touch.
        float x = to.getLeft() + to.getWidth() / 2f;
        float y = to.getTop() + to.getHeight() / 2f;
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                from.getLeft() + from.getWidth() / 2f, from.getTop() + from.getHeight() / 2f, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds name-value pairs; an odd length leaves a name without a value and kv[i + 1]
        // throws.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(server.getBaseUrl() + path).post(form.build()).build();
        // Each call uses a new OkHttpClient and parses the reply body as one JSON object.
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }
}
