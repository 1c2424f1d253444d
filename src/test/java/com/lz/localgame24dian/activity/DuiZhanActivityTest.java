/*
 * Plays a full two-player match in DuiZhanActivity, opened from the 24点亲子PK intro. Each round
 * waits until the new cards are dealt on player one's board, checks that both boards hold the same
 * four cards, and has the planned winner play the Solver's first answer that uses only + and -.
 * The winners p1, p2, p1, p1 give p1 three wins, which must end the match with p1 shown as winner.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.view.View;

import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.cal24.Solver;

import org.junit.Test;

import static org.junit.Assert.*;

/** Two-player battle: both boards get one level, the first to 24 wins the round, three wins end the match. */
public class DuiZhanActivityTest extends AppTest {

    @Test
    public void battle() throws Exception {
        IndexActivity index = launch().get();
        Activity intro = intro(index, "24点亲子PK");
        DuiZhanActivity pk = open(intro.findViewById(R.id.fl_start_lx));
        click(pk.findViewById(R.id.tv_start_page_start));
        View p1 = pk.findViewById(R.id.fl_p1_area), p2 = pk.findViewById(R.id.fl_p2_area);
        View[] winners = {p1, p2, p1, p1};
        for (View winner : winners) {
            View loser = winner == p1 ? p2 : p1;
            // The wait runs up to 50 rounds of 100 ms idle plus 20 ms sleep. It ends once cards
            // are dealt, p1's forbidden cover is gone, and cards 0 and 3 are shown.
            for (int i = 0; i < 50 && (cards(p1)[0].isEmpty() || p1.findViewById(R.id.view_forbidden_page).isShown()
                    || !p1.findViewById(CARDS[0]).isShown() || !p1.findViewById(CARDS[3]).isShown()); i++) {
                idle(100);
                Thread.sleep(20);
            }
            assertArrayEquals(cards(p1), cards(p2));
            // easy mode (the default) has + and - only: the Solver's first answer without * or /
            for (String a : Solver.getAnswers(ints(cards(winner)))) {
                // The pattern rejects any answer containing * or /. The trailing =24 is stripped
                // before playing, so only the expression is entered.
                if (!a.matches(".*[*/].*")) {
                    int wins = Integer.parseInt(text(winner, R.id.tv_right_cnt));
                    play(winner, a.replace("=24", ""));
                    assertEquals("" + (wins + 1), text(winner, R.id.tv_right_cnt));
                    break;
                }
            }
            // The winner's 24 locks the loser's board behind its forbidden page until the next
            // round.
            assertTrue(loser.findViewById(R.id.view_forbidden_page).isShown());
            // Idling 1.5 s lets the next round start before the wait at the top of the loop.
            idle(1500);
        }
        assertTrue(pk.findViewById(R.id.fl_end_page_duizhan).isShown());
        assertEquals("恭喜获胜", text(p1, R.id.tv_end_page_des_title));
        assertEquals("加油哦", text(p2, R.id.tv_end_page_des_title));
        assertEquals("3", text(p1, R.id.tv_end_page_win_cnt));
        screenshot(pk, "pk_end");
    }
}
