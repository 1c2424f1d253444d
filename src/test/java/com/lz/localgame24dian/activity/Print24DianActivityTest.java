/*
 * Opens the worksheet from level 1 of the classic game and checks its 20 problems, its QR image,
 * printing and sharing. Each problem's text is split into its number and four values, and each set
 * of values must be solvable by Solver. The print shadow records job names, and the PDF written to
 * the files directory is checked to be non-empty.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.PrintShadows;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.cal24.Solver;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;

/** The worksheet from the classic game's print button: 20 problems, the QR code, print, share. */
@Config(shadows = {PrintShadows.Pdf.class, PrintShadows.Print.class})
public class Print24DianActivityTest extends AppTest {

    @Test
    public void worksheet() throws Exception {
        IndexActivity index = launch().get();
        Activity intro = open(index.findViewById(R.id.fl_start_jdcg));
        GameActivity game = open(waitForText(intro, "1"));
        Print24DianActivity print = open(game.findViewById(R.id.iv_print));
        ImageView qr = print.findViewById(R.id.iv_ewm);
        ViewGroup items = print.findViewById(R.id.fl_suanshi_container);
        // one worker thread makes the QR code, then the problems
        waitFor(() -> qr.getDrawable() != null && ((TextView) items.getChildAt(0)).length() > 0);
        // 20 numbered problems, each a solvable set of the shipped levels, and the QR code
        Set<String> numbers = new HashSet<>();
        for (TextView v : all(items, TextView.class)) {
            // Splitting on runs of parentheses, spaces and the 、 mark leaves the problem number at
            // index 1 and its four values at indexes 2 to 5.
            String[] p = v.getText().toString().split("[() 、]+");
            numbers.add(p[1]);
            assertFalse(Solver.getAnswers(ints(p[2], p[3], p[4], p[5])).isEmpty());
        }
        // The set holds 20 distinct problem numbers, so no number repeats.
        assertEquals(20, numbers.size());
        assertNotNull(qr.getDrawable());
        screenshot(print, "print");

        // print: the page goes into the PDF, which is handed to the print manager
        PrintShadows.Print.jobs.clear();
        click(print.findViewById(R.id.ll_print));
        // Polls up to 50 times at 50 ms, about 2.5 seconds in all, for the job added from the
        // worker thread.
        for (int i = 0; i < 50 && PrintShadows.Print.jobs.isEmpty(); i++) Thread.sleep(50);
        assertTrue(PrintShadows.Print.jobs.get(0).startsWith("24dian_print_"));
        assertTrue(new File(print.getFilesDir(), "24点练习.pdf").length() > 0);

        // share: no WeChat here, and the screen says so
        click(print.findViewById(R.id.ll_share));
        // Sharing shows this toast, because the messaging app it needs is not installed here.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
