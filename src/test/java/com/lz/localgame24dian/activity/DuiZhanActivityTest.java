package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.cal24.Solver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.lz.localgame24dian.Play24.*;
import static com.lz.localgame24dian.StartTest.*;
import static org.junit.Assert.*;

/** Two-player battle: both boards get one level, the first to 24 wins the round, three wins end the match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuiZhanActivityTest {
    private static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
        System.setProperty("puzzle.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("puzzle.server");
    }

    private static String wins(View board) {
        return ((TextView) board.findViewById(R.id.tv_right_cnt)).getText().toString();
    }

    @Test
    public void battle() throws Exception {
        IndexActivity index = start();
        Activity intro = intro(index, "24_pk");
        DuiZhanActivity pk = open(intro, intro.findViewById(R.id.fl_start_lx));
        click(pk.findViewById(R.id.tv_start_page_start));
        View p1 = pk.findViewById(R.id.fl_p1_area), p2 = pk.findViewById(R.id.fl_p2_area);
        // rounds won by P1, P2, P1, P1
        View[] winners = {p1, p2, p1, p1};
        for (int round = 0; round < 4; round++) {
            for (int i = 0; i < 50 && (cards(p1)[0].isEmpty() || p1.findViewById(R.id.view_forbidden_page).isShown()
                    || !p1.findViewById(CARDS[0]).isShown() || !p1.findViewById(CARDS[3]).isShown()); i++) {
                idle(100);
                Thread.sleep(20);
            }
            String[] nums = cards(p1);
            assertArrayEquals(nums, cards(p2));
            // easy mode (the default) has + and - only: the Solver's first answer without * or /
            String answer = null;
            for (String a : Solver.getAnswers(new int[]{Integer.parseInt(nums[0]), Integer.parseInt(nums[1]), Integer.parseInt(nums[2]), Integer.parseInt(nums[3])})) {
                if (answer == null && !a.matches(".*[*/].*")) answer = a.replace("=24", "");
            }
            View winner = winners[round], loser = winner == p1 ? p2 : p1;
            String before = wins(winner);
            play(winner, answer);
            assertEquals("" + (Integer.parseInt(before) + 1), wins(winner));
            assertTrue(loser.findViewById(R.id.view_forbidden_page).isShown());
            if (round == 0) screenshot(pk, "pk_round");
            idle(1500);
        }
        assertTrue(pk.findViewById(R.id.fl_end_page_duizhan).isShown());
        assertEquals("恭喜获胜", ((TextView) p1.findViewById(R.id.tv_end_page_des_title)).getText().toString());
        assertEquals("加油哦", ((TextView) p2.findViewById(R.id.tv_end_page_des_title)).getText().toString());
        assertEquals("3", ((TextView) p1.findViewById(R.id.tv_end_page_win_cnt)).getText().toString());
        screenshot(pk, "pk_end");
    }
}
