/*
 * Runs the hard-puzzle flow: it opens level 1 from the intro, forces a division that leaves a
 * fraction, and checks the fraction view and the width of its bar. It then undoes the move, plays
 * the level's hint to the pass page, checks the saved level in preferences and moves on to level
 * 2.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.view.View;

import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.R;

import org.junit.Test;

import static org.junit.Assert.*;

/** Hard puzzles: a fraction on the board, the level's tip played to the pass page, the next level. */
public class NtActivityTest extends AppTest {

    @Test
    public void hardPuzzles() throws Exception {
        IndexActivity index = launch().get();
        Activity intro = intro(index, "24点难题");
        NtActivity nt = open(waitForText(intro, "1"));
        waitForText(nt, R.id.tv_level_num, "1");
        View board = nt.getWindow().getDecorView();
        String[] nums = cards(board);

        // a division that leaves a fraction shows it over its own bar; undo
        int i = 0, j = 0;
        while (i == j || Integer.parseInt(nums[i]) % Integer.parseInt(nums[j]) == 0) if (++j == 4) j = ++i - i;
        // play returns the slot that holds the result, and that slot is reused as j to find its
        // fraction and bar views.
        j = play(board, nums[i] + "/" + nums[j]);
        View fraction = nt.findViewById(new int[]{R.id.ll_fenshu1, R.id.ll_fenshu2, R.id.ll_fenshu3, R.id.ll_fenshu4}[j]);
        assertTrue(fraction.isShown());
        View bar = fraction.findViewById(new int[]{R.id.view_fenge1, R.id.view_fenge2, R.id.view_fenge3, R.id.view_fenge4}[j]);
        // The bar is expected to be 65% of the card width, truncated to an int: a 200-pixel card
        // gives 130.
        assertEquals((int) (nt.findViewById(CARDS[j]).getWidth() * 0.65), bar.getWidth());
        screenshot(nt, "nt_fraction");
        click(nt.findViewById(R.id.rl_chexiao));
        // Undo must bring back all four original card texts, in their original order.
        assertArrayEquals(nums, cards(board));

        // The hint for this level includes a division, and playing it leads straight to the pass
        // page.
        assertTrue(hintAndPlay(nt).contains("/"));
        assertTrue(nt.findViewById(R.id.ll_free_style_pass_level).isShown());
        assertEquals(2, sp(nt).getNtLevel());
        click(nt.findViewById(R.id.iv_free_pass_level_next));
        waitForText(nt, R.id.tv_level_num, "2");
    }
}
