/*
 * Plays the daily challenge from the first level to the end page and then checks the ranking. Each
 * level is solved by running Solver on the cards on the board and entering the first answer. The
 * level count comes from the intent's "levels" list. Each loop waits for the level number before
 * it reads the cards, because the board is refreshed later. The time on the end page is then
 * compared with the best-time field and with the ranking screen.
 */
package com.lz.localgame24dian.activity;

import android.view.View;

import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.cal24.Solver;

import org.junit.Test;

import static org.junit.Assert.*;

/** Daily challenge from the home card: the stand-in's levels in a row, the end page, the time in the ranking. */
public class MrtzActivityTest extends AppTest {

    @Test
    public void dailyChallengeAndRanking() throws Exception {
        IndexActivity index = launch().get();
        MrtzActivity mrtz = open(index.findViewById(R.id.tv_start_mrtz));
        int levels = mrtz.getIntent().getIntegerArrayListExtra("levels").size();
        View board = mrtz.getWindow().getDecorView();
        for (int level = 1; level <= levels; level++) {
            waitForText(mrtz, R.id.tv_level_num, "" + level);
            // The first Solver answer has its trailing "=24" removed, leaving only the expression
            // for play to enter.
            play(board, Solver.getAnswers(ints(cards(board))).get(0).replace("=24", ""));
            // A real sleep followed by a looper idle gives work done off the main thread time to
            // finish before the next level number is awaited.
            Thread.sleep(100);
            idle(1000);
        }
        waitFor(mrtz.findViewById(R.id.ll_end_page)::isShown);
        String time = text(mrtz, R.id.tv_end_time);
        // each level's numbers with every Solver answer, one a line
        int[] answers = {R.id.tv_end_answer1, R.id.tv_end_answer2, R.id.tv_end_answer3, R.id.tv_end_answer4, R.id.tv_end_answer5, R.id.tv_end_answer6};
        int[] results = {R.id.tv_end_all_result1, R.id.tv_end_all_result2, R.id.tv_end_all_result3, R.id.tv_end_all_result4, R.id.tv_end_all_result5, R.id.tv_end_all_result6};
        // The end page has six answer/result slot pairs, so at most six levels are checked even if
        // more were played.
        for (int i = 0; i < Math.min(levels, 6); i++) {
            // Each answer slot shows its level's numbers separated by commas; Solver's answer
            // count for those numbers must equal the number of lines in the matching result slot.
            int count = Solver.getAnswers(ints(text(mrtz, answers[i]).split(","))).size();
            assertEquals(count, text(mrtz, results[i]).split("\n").length);
        }
        // the time is uploaded: the only player's time is the day's best, and the ranking lists it
        waitForText(mrtz, R.id.tv_end_page_qwzj_time, time);
        screenshot(mrtz, "mrtz_end");
        RankActivity rank = open(mrtz.findViewById(R.id.ll_go_rank));
        // Rank "1" and both times being equal hold because this run's player is the only entry in
        // the ranking.
        waitForText(rank, R.id.tv_my_rank, "1");
        assertEquals(time, text(rank, R.id.tv_my_time));
        assertEquals(time, text(rank, R.id.tv_rank1_time));
    }
}
