package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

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

/** Hard puzzles: a fraction on the board, the level's tip played to the pass page, the next level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NtActivityTest {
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

    @Test
    public void hardPuzzles() throws Exception {
        IndexActivity index = start();
        Activity intro = intro(index, "24_nt");
        NtActivity nt = open(intro, text(intro.getWindow().getDecorView(), "1"));
        waitForText(nt, R.id.tv_level_num, "1");
        View board = nt.getWindow().getDecorView();
        String[] nums = cards(board);

        // a division that leaves a fraction shows it over its own bar, then undo
        int i, j = 0;
        find:
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 4; j++) if (Integer.parseInt(nums[i]) % Integer.parseInt(nums[j]) != 0) break find;
        }
        click(nt.findViewById(CARDS[i]));
        click(nt.findViewById(R.id.rl_chuhao));
        click(nt.findViewById(CARDS[j]));
        int[] fenshu = {R.id.ll_fenshu1, R.id.ll_fenshu2, R.id.ll_fenshu3, R.id.ll_fenshu4};
        int[] fenge = {R.id.view_fenge1, R.id.view_fenge2, R.id.view_fenge3, R.id.view_fenge4};
        View card = nt.findViewById(fenshu[j]);
        assertTrue(card.isShown());
        assertEquals((int) (nt.findViewById(CARDS[j]).getWidth() * 0.65), card.findViewById(fenge[j]).getWidth());
        screenshot(nt, "nt_fraction");
        click(nt.findViewById(R.id.rl_chexiao));
        assertArrayEquals(nums, cards(board));

        click(nt.findViewById(R.id.fl_tishi));
        String tip = ((TextView) nt.findViewById(R.id.tv_tishi)).getText().toString();
        assertTrue(tip, tip.contains("/"));
        play(board, tip.substring(0, tip.length() - 3));
        assertTrue(nt.findViewById(R.id.ll_free_style_pass_level).isShown());
        assertEquals(2, SharedPreferencesUtil.getInstance(nt).getNtLevel());
        click(nt.findViewById(R.id.iv_free_pass_level_next));
        waitForText(nt, R.id.tv_level_num, "2");
    }
}
