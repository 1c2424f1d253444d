/*
 * Exercises four drill games, the error book and the printable worksheet, each started from the
 * launcher as a fresh user. Every answer is worked out from the numbers on the screen, not from
 * app state. The helpers read a question, compute its true result, tap a matching or non-matching
 * control, and then idle so the next question can load. Gated steps either go through buyVip or
 * check that the next intent is for the VIP screen. The print shadows record job names and write a
 * PDF that can be read back as text.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.PrintShadows;
import com.lz.localgame24dian.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.lang.Integer.parseInt;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The number drills, the error book and the worksheet, from the launcher as a new user; answers read off the screen. */
@Config(shadows = {PrintShadows.Pdf.class, PrintShadows.Print.class})
public class NumberDrillsTest extends AppTest {

    // Class name compared with the component of the next started intent to detect the VIP gate.
    private static final String VIP = CzVipActivity.class.getName();
    private IndexActivity index;

    @Before
    public void home() throws Exception {
        // Every test starts from a freshly launched home screen; the error-book test also
        // navigates its menu later on.
        index = launch().get();
    }

    @Test
    public void trueOrFalseTimedForAllCountedForVip() throws Exception {
        WanFaIntroActivity in = intro(index, "算术达人");
        SuanShuDaRenActivity a = start(in, SuanShuDaRenActivity.class);
        // For a new user the count-mode tap is gated, so the slider stays on the one-minute timed
        // mode shown below.
        click(a, R.id.view_cnt_mode_click_area);
        assertEquals("1分钟", text(a, R.id.tv_seek_progress));
        click(a, R.id.fl_startpage_startbtn);
        judge(a, true);
        judge(a, false);
        // Idling a full minute of looper time runs out the one-minute clock, so the finish page
        // shows one right and one wrong from the two judgments above.
        idle(60000);
        finished(a, "1", "1");
        screenshot(a, "ssdr_end");
        buyVip(a); // on the VIP screen the count-mode tap opened
        // 3 minutes saved come back after count → time on the next visit
        touch(a = start(in, SuanShuDaRenActivity.class), 0.25f);
        click(a, R.id.fl_startpage_startbtn);
        a = start(in, SuanShuDaRenActivity.class);
        click(a, R.id.view_cnt_mode_click_area);
        click(a, R.id.view_time_mode_click_area);
        assertEquals("3分钟", text(a, R.id.tv_seek_progress));
        click(a, R.id.view_cnt_mode_click_area);
        click(a, R.id.fl_startpage_startbtn);
        // Count mode ends after ten questions, so seven right and three wrong give the 10/10
        // counter and the 7/3 finish page without any idling.
        for (int i = 0; i < 10; i++) {
            judge(a, i < 7);
        }
        assertEquals("10/10", text(a, R.id.tv_game_time));
        finished(a, "7", "3");
    }

    @Test
    public void balanceEquationsOfTheNormalLevel() throws Exception {
        PingHengDengShiActivity a = start(intro(index, "平衡等式"), PingHengDengShiActivity.class);
        click(a, R.id.fl_select_grid);
        // The second child of the latest popup window is the level whose label is then checked.
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1));
        assertEquals("普通", text(a, R.id.tv_select_mode));
        click(a, R.id.tv_startpage_start);
        idle(1000);
        // The normal level stores a maximum number of 99 in preferences.
        assertEquals(99, sp(a).getPingHengDengShiMaxNumByUser());
        balance(a, true);
        balance(a, false);
        assertEquals("1", text(a, R.id.tv_right_cnt));
        assertEquals("1", text(a, R.id.tv_error_cnt));
        // the level popup opened before the next question is due, and closed unchanged
        click(cell(a.findViewById(R.id.fl_answer_btns_container), 0));
        click(a, R.id.fl_select_grid);
        pick("普通");
        assertEquals("?", text(a, R.id.tv_num3));
    }

    @Test
    public void splitNumbersExactPassesOverFails() throws Exception {
        ChaiShuDaRenActivity a = start(intro(index, "拆数达人"), ChaiShuDaRenActivity.class);
        click(a, R.id.tv_startpage_start);
        idle(1000);
        // An exact pick keeps the sign at "="; the second round passes the target, so the sign
        // becomes "≠" and there is one right and one wrong.
        split(a, false);
        assertEquals("=", text(a, R.id.tv_denghao));
        screenshot(a, "csdr");
        idle(1000);
        split(a, true);
        assertEquals("≠", text(a, R.id.tv_denghao));
        assertEquals("1", text(a, R.id.tv_right_cnt));
        assertEquals("1", text(a, R.id.tv_error_cnt));
    }

    @Test
    public void oralArithmeticFromItsSettingsCountsPerRange() throws Exception {
        WanFaIntroActivity in = intro(index, "口算练习");
        click(in, R.id.iv_twenty);
        click(in, R.id.fl_jia);
        click(in, R.id.fl_cheng);
        click(in, R.id.view_cnt_mode_click_area);
        // Both the count-mode tap and a touch on the slider lead to the VIP screen, and the mode
        // stays at one minute.
        assertEquals(VIP, next().getComponent().getClassName());
        touch(in, 0.5f);
        assertEquals(VIP, next().getComponent().getClassName());
        assertEquals("1分钟", text(in, R.id.tv_seek_progress));
        click(in, R.id.iv_start_tz);
        KouSuanLianXiActivity a = next(in, KouSuanLianXiActivity.class);
        for (int i = 0; i < 2; i++) {
            waitFor(() -> !text(a, R.id.tv_num1).isEmpty());
            int x = num(a, R.id.tv_num1), y = num(a, R.id.tv_num2);
            // Only + and × were selected, and the twenty range keeps both operands at or below 20.
            assertTrue(text(a, R.id.tv_symbol).matches("[+×]") && x <= 20 && y <= 20);
            // The first answer is right and the second wrong, which gives the 1/1 finish page and
            // the 50% rate below.
            choose(a, text(a, R.id.tv_symbol).equals("+") ? x + y : x * y, i == 0);
        }
        idle(60000);
        finished(a, "1", "1");
        // the results screen of another version, started directly
        MyResultActivity r = Robolectric.buildActivity(MyResultActivity.class).setup().get();
        waitForText(r, R.id.tv_rate_kslx_twenty, "50%");
        assertEquals("2", text(r, R.id.tv_allcnt_kslx_twenty));
        assertEquals("1", text(r, R.id.tv_rightcnt_kslx_twenty));
        assertEquals("0", text(r, R.id.tv_allcnt_kslx_ten));
    }

    @Test
    public void errorBookForVipListsAndRedoesWrongAnswers() throws Exception {
        PingHengDengShiActivity a = start(intro(index, "平衡等式"), PingHengDengShiActivity.class);
        click(a, R.id.tv_startpage_start);
        idle(1000);
        // Questions whose two signs are the same are answered correctly and skipped, so the one
        // answered wrongly has mixed signs.
        while (text(a, R.id.tv_symbol1).equals(text(a, R.id.tv_symbol2))) {
            balance(a, true);
        }
        // The question text is captured before the wrong answer, so it can be matched later in the
        // error list and on the redo screen.
        String wrong = line(a, R.id.tv_num1, R.id.tv_symbol1, R.id.tv_num2, R.id.tv_symbol2, R.id.tv_num4);
        balance(a, false);
        click(index, R.id.rl_menu_mine);
        click(index, R.id.fl_my_error);
        buyVip(index);
        MyErrorActivity me = next(index, MyErrorActivity.class);
        waitForText(me, R.id.tv_error_cnt_phds, "1");
        click(me, R.id.ll_error_cnt_phds);
        MyErrorListActivity list = next(me, MyErrorListActivity.class);
        waitFor(() -> list.findViewById(R.id.tv_phds_num1) != null);
        assertEquals(wrong, line(list, R.id.tv_phds_num1, R.id.tv_phds_symbol1, R.id.tv_phds_num2, R.id.tv_phds_symbol2, R.id.tv_phds_num3));
        screenshot(list, "error_list");
        click(list, R.id.iv_excise_again);
        // The first started activity is discarded; the redo screen is the one started for a
        // result, and its intent is replayed into a new activity.
        shadowOf(list).getNextStartedActivity();
        Intent redo = shadowOf(list).getNextStartedActivityForResult().intent;
        PingHengDengShiActivity p = Robolectric.buildActivity(PingHengDengShiActivity.class, redo).setup().get();
        waitFor(() -> !text(p, R.id.tv_num4).isEmpty());
        assertEquals(wrong, line(p, R.id.tv_num1, R.id.tv_symbol1, R.id.tv_num2, R.id.tv_symbol2, R.id.tv_num4));
        // practice has no clock: pause and continue start none
        click(p, R.id.iv_pause);
        click(p, R.id.tv_continue);
        // After pause and continue, more than a minute of idle must not bring up the finish page,
        // because practice runs no clock.
        idle(61000);
        assertFalse(p.findViewById(R.id.ll_finishipage).isShown());
        // One right answer completes the redo, and the finish button then shows the return label.
        balance(p, true);
        waitForText(p, R.id.tv_start_tz_finishpage, "返回");
        click(p, R.id.fl_start_finishpage_tz);
        // Returns the redo screen's result to the list with the redo intent. The list then
        // finishes, and reopening it shows the empty page, so the corrected question was removed.
        result(list, redo, p);
        assertTrue(list.isFinishing());
        click(me, R.id.ll_error_cnt_phds);
        MyErrorListActivity empty = next(me, MyErrorListActivity.class);
        waitFor(() -> empty.findViewById(R.id.ll_no_error_page).isShown());
    }

    @Test
    public void worksheetOfTheChosenQuestionsPrintsAndShares() throws Exception {
        WanFaIntroActivity in = intro(index, "口算练习");
        click(in, R.id.iv_twenty);
        click(in, R.id.fl_cheng);
        click(in, R.id.view_cnt_mode_click_area);
        buyVip(in);
        click(in, R.id.view_cnt_mode_click_area);
        // After the purchase, a touch at the full track is expected to give 100 questions, which
        // the worksheet splits into pages of 80 and 20.
        touch(in, 1f);
        click(in, R.id.iv_start_print);
        PrintKSActivity p = next(in, PrintKSActivity.class);
        ViewGroup pages = p.findViewById(R.id.ll_print_container);
        assertEquals(2, pages.getChildCount());
        for (int k = 0; k < 2; k++) {
            View page = pages.getChildAt(k);
            ViewGroup items = page.findViewById(R.id.fl_suanshi_container);
            waitFor(() -> ((ImageView) page.findViewById(R.id.iv_ewm)).getDrawable() instanceof BitmapDrawable
                    && ((TextView) items.getChildAt(0)).length() > 0);
            assertEquals((k + 1) + "/2", ((TextView) page.findViewById(R.id.tv_page_num)).getText().toString());
            assertEquals("20以内乘法    100题", ((TextView) page.findViewById(R.id.tv_title_mtype)).getText().toString());
            assertEquals(k == 0 ? 80 : 20, items.getChildCount());
            for (int i = 0; i < items.getChildCount(); i++) {
                // Each item must read "a×b=" with both operands at most 20, matching the twenty
                // range and multiplication.
                Matcher m = Pattern.compile("(\\d+)×(\\d+)=").matcher(((TextView) items.getChildAt(i)).getText());
                assertTrue(m.matches() && parseInt(m.group(1)) <= 20 && parseInt(m.group(2)) <= 20);
            }
        }
        screenshot(p, "kslx_print");
        PrintShadows.Print.jobs.clear();
        click(p, R.id.ll_print);
        // The job is added off the main thread, so the test waits for it.
        waitFor(() -> !PrintShadows.Print.jobs.isEmpty());
        assertTrue(PrintShadows.Print.jobs.get(0).startsWith("kslx_print_"));
        File pdf = new File(p.getFilesDir(), "24点口算.pdf");
        // The PDF is read back as text, and the "% page 2" marker shows that both pages were drawn
        // into it.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "UTF-8").contains("% page 2\n"));
        click(p, R.id.ll_share);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drillListOfAnotherVersionShowsTheLocks() throws Exception {
        // Built directly; none of the eight ad or VIP lock icons may be shown.
        NlxlListActivity l = Robolectric.buildActivity(NlxlListActivity.class).setup().get();
        // the server stand-in locks none of the four
        for (int id : new int[]{R.id.iv_szzh_ad_icon, R.id.iv_szzh_vip_icon, R.id.iv_phds_ad_icon, R.id.iv_phds_vip_icon,
                R.id.iv_csdr_ad_icon, R.id.iv_csdr_vip_icon, R.id.iv_ssdr_ad_icon, R.id.iv_ssdr_vip_icon}) {
            assertFalse(l.findViewById(id).isShown());
        }
        click(l, R.id.fl_csdr);
        // The split-number tile opens its game directly, with no gate.
        next(l, ChaiShuDaRenActivity.class);
    }

    private static <T extends Activity> T start(WanFaIntroActivity in, Class<T> cls) {
        // Taps the intro's practice button and returns the activity that was started, checked to
        // be of the given class.
        click(in, R.id.fl_start_lx);
        return next(in, cls);
    }

    /** Taps ✓ or ✗ for "a+b > n" and the like, answering right or wrong. */
    private static void judge(Activity a, boolean right) {
        // The first text holds "x op y", where op is +, - or the letter x for multiplication.
        Matcher m = Pattern.compile("(\\d+)([-+x])(\\d+)").matcher(text(a, R.id.tv_num1));
        assertTrue(m.matches());
        int x = parseInt(m.group(1)), y = parseInt(m.group(3)), n = num(a, R.id.tv_num2);
        int r = m.group(2).equals("+") ? x + y : m.group(2).equals("-") ? x - y : x * y;
        String s = text(a, R.id.tv_symbol);
        // Any sign other than ">" or "=" is treated as "<". With "3+4", ">" and 6, the relation
        // holds, so right=true taps ✓ and right=false taps ✗.
        boolean holds = s.equals(">") ? r > n : s.equals("=") ? r == n : r < n;
        click(a, holds == right ? R.id.iv_gamepage_right : R.id.iv_gamepage_wrong);
        // The one-second idle lets the next question load before the caller reads the screen
        // again.
        idle(1000);
    }

    /** Answers "a ± b = ? ± c". */
    private static void balance(Activity a, boolean right) {
        // The left side is x ± y, and the unknown is left ∓ c. For 12+5 = ? − 3, left is 17 and
        // the answer is 17 + 3 = 20.
        int left = num(a, R.id.tv_num1) + ("+".equals(text(a, R.id.tv_symbol1)) ? 1 : -1) * num(a, R.id.tv_num2);
        choose(a, left - ("+".equals(text(a, R.id.tv_symbol2)) ? 1 : -1) * num(a, R.id.tv_num4), right);
    }

    /** Taps the one of the four choices showing the answer, or one that does not. */
    private static void choose(Activity a, int answer, boolean right) {
        ViewGroup box = a.findViewById(R.id.fl_answer_btns_container);
        assertEquals(4, box.getChildCount());
        View pick = null;
        for (int i = 0; i < 4; i++) {
            // With right true, the cell showing the answer is picked; with right false, the last
            // cell that does not show it is picked. If nothing qualifies, pick stays null.
            if (cell(box, i).getText().toString().equals("" + answer) == right) {
                pick = cell(box, i);
            }
        }
        click(pick);
        idle(1000);
    }

    /** Picks digits, smallest first, adding up to the target, or passing it with the last pick. */
    private static void split(Activity a, boolean over) {
        // Tries each non-empty subset of the six cells as a bitmask from 1 to 63. The exact case
        // needs sum == target. The over case needs sum > target while the sum without the largest
        // pick is below target, so only the last tap passes it. For target 10, picks 3, 4, 5 give
        // 12 > 10 and 7 < 10, so they qualify.
        int target = num(a, R.id.tv_result);
        ViewGroup box = a.findViewById(R.id.fl_answer_btns_container);
        for (int m = 1; m < 64; m++) {
            int sum = 0, max = 0;
            for (int i = 0; i < 6; i++) {
                int v = (m >> i & 1) * parseInt(cell(box, i).getText().toString());
                sum += v;
                max = Math.max(max, v);
            }
            if (over ? sum > target && sum - max < target : sum == target) {
                // Taps in ascending digit order from 1 to 9, so the largest pick comes last; equal
                // digits in the subset are all tapped.
                for (int d = 1; d <= 9; d++) {
                    for (int i = 0; i < 6; i++) {
                        if ((m >> i & 1) == 1 && cell(box, i).getText().toString().equals("" + d)) {
                            click(cell(box, i));
                        }
                    }
                }
                assertEquals("" + target, text(a, R.id.tv_num1));
                return;
            }
        }
        // Reached only when no subset meets the condition for this target.
        throw new AssertionError("no pick for " + target);
    }

    private static TextView cell(ViewGroup box, int i) {
        return box.getChildAt(i).findViewById(R.id.tv_grid);
    }

    private static void finished(Activity a, String right, String wrong) {
        // The finish page must be visible and show the given right and wrong counts as text.
        assertTrue(a.findViewById(R.id.ll_finishipage).isShown());
        assertEquals(right, text(a, R.id.tv_finishipage_right_cnt));
        assertEquals(wrong, text(a, R.id.tv_finishipage_error_cnt));
    }

    private static String line(Activity a, int... ids) {
        String s = "";
        for (int id : ids) {
            // Every text gets a trailing space, and the result is only ever compared for equality.
            s += text(a, id) + " ";
        }
        return s;
    }

    /** A tap on the time/count slider at a fraction of its track. */
    private static void touch(Activity a, float f) {
        View seek = a.findViewById(R.id.seek_mode);
        // x is the left padding plus the fraction of the inner track. For a width of 500 with
        // 20-pixel paddings, f = 0.5 gives 20 + 0.5 × 460 = 260.
        float x = seek.getPaddingLeft() + f * (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the vertical middle act as a single tap at x.
            seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, seek.getHeight() / 2f, 0));
        }
        idle(100);
    }

    private static int num(Activity a, int id) {
        return parseInt(text(a, id));
    }
}
