package com.lz.localgame24dian.view;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lz.localgame24dian.interfac.IOnSzPassLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SzViewTest {

    private static final int[][] GRID = {
            {1, 1, 0, 0, 1, 1},
            {0, 1, 1, 1, 1, 0},
            {1, 0, 0, 0, 0, 1},
            {1, 1, 1, 0, 1, 1},
            {0, 0, 1, 1, 0, 0},
            {1, 0, 1, 0, 1, 0}};

    @Test
    public void boardFilledToGridPassesLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        SzGameView gameView = new SzGameView(activity);
        FrameLayout floatRoot = new FrameLayout(activity);
        root.addView(gameView);
        root.addView(floatRoot);
        activity.setContentView(root);
        gameView.setmFrameFloat(floatRoot);
        final List<Long> passed = new ArrayList<>();
        gameView.setiOnPassLevel(new IOnSzPassLevel() {
            @Override
            public void onCzVip(Runnable chongzhiRunnable) {
            }

            @Override
            public void onPassLevel(long levelTime) {
                passed.add(levelTime);
            }
        });
        List<List<Integer>> data = new ArrayList<>();
        for (int[] row : GRID) {
            List<Integer> line = new ArrayList<>();
            for (int v : row) {
                line.add(v);
            }
            data.add(line);
        }
        gameView.setSzData(6, 6, data);
        shadowOf(Looper.getMainLooper()).idle();

        SzView szView = null;
        for (int i = 0; i < gameView.getChildCount(); i++) {
            if (gameView.getChildAt(i) instanceof SzView) {
                szView = (SzView) gameView.getChildAt(i);
            }
        }
        szView.getChildAt(0).performClick(); // 开始按钮
        assertTrue(szView.canTouchEnable());
        assertTrue(szView.getWidth() > 0);

        float size = Math.min(szView.getWidth(), szView.getHeight());
        float left = (szView.getWidth() - size) / 2 + size * 0.3f;
        float top = size * 0.3f;
        float cell = size * 0.7f / 6;
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 6; c++) {
                if (GRID[r][c] == 1) {
                    assertTrue(passed.isEmpty());
                    float x = left + (c + 0.5f) * cell;
                    float y = top + (r + 0.5f) * cell;
                    szView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    szView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                }
            }
        }
        assertEquals(1, passed.size());
    }
}
