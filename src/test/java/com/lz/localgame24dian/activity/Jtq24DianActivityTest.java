/*
 * Drives the home page's 24-point solver through its own keypad and checks the answer text against
 * what the app's Calculate24 returns. The find helper fills each card slot in turn by selecting
 * it, deleting until it is empty, then tapping one digit key per character, and it reads the
 * all-answers text after the find button is tapped. The test reuses one solver screen for several
 * calls, so each call must clear the slots first.
 */
package com.lz.localgame24dian.activity;

import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.Calculate24;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;

/** The solver from the home page: numbers typed on its keypad, then every answer or the no-answer line. */
public class Jtq24DianActivityTest extends AppTest {

    /** Types the numbers into the slots (clearing each first), taps "find answer" and returns what is shown. */
    private static String find(Jtq24DianActivity solver, int... nums) {
        for (int k = 0; k < nums.length; k++) {
            click(solver.findViewById(CARDS[k]));
            while (!text(solver, TEXTS[k]).isEmpty()) click(solver.findViewById(R.id.fl_keyboard_del));
            for (char c : String.valueOf(nums[k]).toCharArray()) {
                // Key ids are looked up by name from each decimal character, so 10 taps the "1"
                // key and then the "0" key.
                click(solver.findViewById(solver.getResources().getIdentifier("fl_keyboard_num" + c, "id", solver.getPackageName())));
            }
        }
        click(solver.findViewById(R.id.fl_find_answer));
        return text(solver, R.id.tv_all_answer);
    }

    @Test
    public void solver() throws Exception {
        IndexActivity index = launch().get();
        Jtq24DianActivity solver = open(index.findViewById(R.id.iv_24dian_jtq));
        // Only three numbers are given, so the screen is expected to refuse with a toast instead
        // of solving.
        find(solver, 1, 2, 10);
        assertEquals("请输入4个数字", ShadowToast.getTextOfLatestToast());
        // every answer of the app's Calculate24, one a line; an all-plus answer once
        assertEquals("第1种方法：1+2+10+11 = 24", find(solver, 1, 2, 10, 11));
        List<String> answers = Calculate24.getAnswers(new int[]{3, 3, 8, 8});
        String expected = "";
        for (int i = 0; i < answers.size(); i++) {
            // Each raw answer is turned into its display form by spacing "=" and swapping "/" and
            // "*" for the shown symbols, and it is prefixed with its 1-based number; lines are
            // joined with "\n" and have no trailing newline.
            expected += (i == 0 ? "" : "\n") + "第" + (i + 1) + "种方法：" + answers.get(i).replace("=", " = ").replace("/", "÷").replace("*", "×");
        }
        assertEquals(expected, find(solver, 3, 3, 8, 8));
        screenshot(solver, "jtq_answers");
        assertEquals("无法凑成24点哦~\n换几个数字试试吧", find(solver, 1, 1, 1, 1));
    }
}
