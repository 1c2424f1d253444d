/*
 * Drives HrdView as a 3×3 sliding-tile board under Robolectric. After setHrdData, the test reads
 * the board from the cell TextViews, finds the shortest tap sequence with its own breadth-first
 * search, and taps those cells. It checks that the success listener fires only after the last tap.
 * It also checks that the reported step count and the last action_add_step value both equal the
 * number of taps.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgame24dian.bean.ActionBean;
import com.lz.localgame24dian.bean.XlResultBean;
import com.lz.localgame24dian.interfac.IOnXlListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HrdViewTest {

    /**
     * The target board, read row by row, with '*' for the empty cell.
     */
    private static final String SOLVED = "12345678*";

    @Test
    public void shuffledBoardSolvedByTapsReportsSteps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HrdView view = new HrdView(activity, null);
        activity.setContentView(view);
        final XlResultBean[] result = new XlResultBean[1];
        final List<Object> steps = new ArrayList<>();
        view.setOnXlListener(new IOnXlListener() {
            @Override
            public void onXlSuccess(XlResultBean xlResultBean) {
                result[0] = xlResultBean;
            }

            @Override
            public void onXlFailed(XlResultBean xlResultBean) {
            }

            @Override
            public void onXlDoAction(ActionBean actionBean) {
                if ("action_add_step".equals(actionBean.getAction())) {
                    steps.add(actionBean.getObject());
                }
            }
        });
        view.setHrdData("szhrd", 3, 3, Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "*"));

        // The cells are taken to be the first child's nine children in row-major order. A cell
        // whose text is empty is the blank.
        ViewGroup cells = (ViewGroup) view.getChildAt(0);
        StringBuilder board = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            String text = ((TextView) cells.getChildAt(i)).getText().toString();
            board.append(text.isEmpty() ? "*" : text);
        }
        List<Integer> taps = solve(board.toString());
        for (int i = 0; i < taps.size(); i++) {
            // On a shortest path the solved board first appears after the last tap, so success
            // must not have been reported before any earlier tap.
            assertNull(result[0]);
            cells.getChildAt(taps.get(i)).performClick();
        }
        assertNotNull(result[0]);
        assertEquals(taps.size(), result[0].getStep());
        // No int/long overload matches an Object argument, so this resolves to
        // assertEquals(Object, Object) with the int boxed. It passes only if the listener's object
        // is an Integer of that value; a Long would fail.
        assertEquals(taps.size(), steps.get(steps.size() - 1));
    }

    /** Shortest list of tiles to tap (breadth-first search over 3x3 boards). */
    private List<Integer> solve(String start) {
        Map<String, String> prev = new HashMap<>();
        Map<String, Integer> tapOf = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        // The start board maps to null, which stops the backtracking loop below at the start.
        prev.put(start, null);
        queue.add(start);
        // Stops as soon as SOLVED is discovered; breadth-first order makes that first discovery a
        // shortest path. A start that is already solved skips the search and yields no taps. An
        // unreachable board empties the queue and also yields none, so the test's assertNotNull
        // then fails.
        while (!queue.isEmpty() && !prev.containsKey(SOLVED)) {
            String s = queue.poll();
            int blank = s.indexOf('*');
            for (int d : new int[]{-3, 3, -1, 1}) {
                int t = blank + d;
                // d = ±3 moves between rows and ±1 moves within a row. A ±1 step that changes row
                // is skipped: for example, blank at 2 with d = 1 gives t = 3, which is in row 1,
                // not row 0.
                if (t < 0 || t > 8 || (Math.abs(d) == 1 && t / 3 != blank / 3)) {
                    continue;
                }
                char[] next = s.toCharArray();
                // The tile at t slides into the blank, so t is the cell to click, and that is what
                // tapOf records.
                next[blank] = next[t];
                next[t] = '*';
                String n = new String(next);
                if (!prev.containsKey(n)) {
                    prev.put(n, s);
                    tapOf.put(n, t);
                    queue.add(n);
                }
            }
        }
        List<Integer> taps = new ArrayList<>();
        // Follows the parent links from SOLVED back to the start, so the taps are collected in
        // reverse order.
        for (String s = SOLVED; prev.get(s) != null; s = prev.get(s)) {
            taps.add(tapOf.get(s));
        }
        Collections.reverse(taps);
        return taps;
    }
}
