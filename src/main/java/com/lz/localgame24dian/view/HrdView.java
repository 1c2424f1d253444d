/*
 * Runs a sliding-number puzzle. setHrdData stores the goal order and scrambles a copy of it with
 * random legal moves of the blank. buildCells lays out one TextView per slot, and onCellClick
 * swaps a tapped neighbour with the blank, animates it and reports progress. The flat list
 * mListCurrent holds the board in row-major order and mListCells mirrors it by index, so
 * showCell(i) redraws slot i from the list. A self-reposting Runnable on the main Handler ticks
 * once per second from the first move until the goal order is reached, setHrdData runs again, or
 * release clears it.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgame24dian.bean.ActionBean;
import com.lz.localgame24dian.bean.Config;
import com.lz.localgame24dian.bean.XlResultBean;
import com.lz.localgame24dian.interfac.IOnXlListener;
import com.lz.localgame24dian.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 数字华容道棋盘：rows x cols 个格子，"*" 为空格。点击与空格相邻的数字块，数字块滑入空格。
 * 第一步时回调 "start" 并开始计时，每秒回调 action_add_time（秒），每步回调 action_add_step（步数），
 * 排回目标顺序时回调 onXlSuccess（用时毫秒、步数）。
 */
public class HrdView extends FrameLayout {

    /**
     * Marks the empty slot in both order lists. It must appear exactly once, because indexOf only
     * finds the first match.
     */
    private static final String BLANK = "*";

    private IOnXlListener iOnXlListener;
    private String mStringMtype;
    private int mIntRows;
    private int mIntCols;
    //目标顺序
    private List<String> mListOrder = new ArrayList<>();
    //当前顺序，按行存放
    private List<String> mListCurrent = new ArrayList<>();
    //格子，下标与 mListCurrent 一致
    private List<TextView> mListCells = new ArrayList<>();
    /**
     * Distance in pixels from one cell's origin to the next (cell size plus gap). It is used both
     * for the layout margins and for the slide-in offset.
     */
    private int mIntCellStep;
    //格子容器，水平居中
    private FrameLayout mFrameBoard;
    //为 true 时不响应点击
    private boolean mBooleanForbiddenView;
    private boolean mBooleanIsStart;
    private int mIntStep;
    private long mLongStartTime;
    /**
     * Counts the timer ticks reported to the listener. The success time is measured separately
     * from mLongStartTime, so late ticks do not change it.
     */
    private long mLongSeconds;
    private Random mRandom = new Random();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posts itself again 1000 ms after each run, so it keeps ticking until a removeCallbacks call
     * stops it.
     */
    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            mLongSeconds++;
            doAction(Config.Action.action_add_time, mLongSeconds);
            mHandler.postDelayed(this, 1000);
        }
    };

    public HrdView(Context context) {
        this(context, null);
    }

    public HrdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HrdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFrameBoard = new FrameLayout(context);
        addView(mFrameBoard, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public void setOnXlListener(IOnXlListener iOnXlListener) {
        this.iOnXlListener = iOnXlListener;
    }

    public void setmBooleanForbiddenView(boolean mBooleanForbiddenView) {
        this.mBooleanForbiddenView = mBooleanForbiddenView;
    }

    /**
     * 按目标顺序建棋盘并打乱（从目标顺序随机移动空格，保证有解），打乱后即可点击。
     */
    public void setHrdData(String mtype, int rows, int cols, List<String> orderList) {
        mStringMtype = mtype;
        mIntRows = rows;
        mIntCols = cols;
        mListOrder = new ArrayList<>(orderList);
        // Stops any timer left from a previous round before the counters are reset, so a new board
        // stays idle until its first move.
        mHandler.removeCallbacks(mRunnableTime);
        mBooleanIsStart = false;
        mIntStep = 0;
        mLongSeconds = 0;

        mListCurrent = new ArrayList<>(mListOrder);
        // Holds the blank's previous index so the walk never steps straight back. -1 excludes
        // nothing on the first step, and the value carries over if the walk is repeated.
        int last = -1;
        // The walk is repeated whenever it happens to end on the goal order, so the player never
        // gets a board that is already solved.
        while (mListCurrent.equals(mListOrder)) {
            // Moves only the blank to a random neighbour. Because every step is a legal move, the
            // result is always solvable. A 3 x 3 board gets 270 moves per pass.
            for (int i = 0; i < rows * cols * 30; i++) {
                int blank = mListCurrent.indexOf(BLANK);
                List<Integer> around = getAround(blank);
                // The cast to Integer makes List.remove(Object) remove the value, not the element
                // at position last.
                around.remove((Integer) last);
                int next = around.get(mRandom.nextInt(around.size()));
                Collections.swap(mListCurrent, blank, next);
                last = blank;
            }
        }
        buildCells();
        // Makes the cells clickable again after a win had set the forbidden flag.
        mBooleanForbiddenView = false;
    }

    /**
     * 同样大小重新打乱再来一局
     */
    public void startAgain() {
        setHrdData(mStringMtype, mIntRows, mIntCols, mListOrder);
    }

    /**
     * Drops the timer and any pending posts. Without this call, the timer keeps reposting itself
     * after the view is gone.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the indices orthogonally next to index in the rows x cols grid, in the order up,
     * down, left, right; edges and corners yield fewer. On a 3 x 3 board, index 4 gives 1, 7, 3, 5
     * and index 0 gives 3, 1.
     */
    private List<Integer> getAround(int index) {
        List<Integer> list = new ArrayList<>();
        int row = index / mIntCols;
        int col = index % mIntCols;
        if (row > 0) list.add(index - mIntCols);
        if (row < mIntRows - 1) list.add(index + mIntCols);
        if (col > 0) list.add(index - 1);
        if (col < mIntCols - 1) list.add(index + 1);
        return list;
    }

    private void buildCells() {
        mFrameBoard.removeAllViews();
        mListCells.clear();
        int gap = ScreenUtils.dp2px(getContext(), 4);
        int boardSize = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 335);
        // Sizes cells from the larger dimension so non-square boards fit the same width, with a
        // gap at both ends and between cells. For a 1000 px board, a 10 px gap and 4 x 4: (1000 -
        // 50) / 4 = 237 px per cell, step 247.
        int cellSize = (boardSize - gap * (Math.max(mIntRows, mIntCols) + 1)) / Math.max(mIntRows, mIntCols);
        mIntCellStep = cellSize + gap;
        for (int i = 0; i < mIntRows * mIntCols; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * 0.42f);
            cell.getPaint().setFakeBoldText(true);
            LayoutParams params = new LayoutParams(cellSize, cellSize);
            // Positions each cell by margins inside mFrameBoard, so slot i sits at column i % cols
            // and row i / cols.
            params.leftMargin = gap + (i % mIntCols) * mIntCellStep;
            params.topMargin = gap + (i / mIntCols) * mIntCellStep;
            // Each cell keeps its slot index for life; only its text and background change when
            // tiles move.
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(index);
                }
            });
            mFrameBoard.addView(cell, params);
            mListCells.add(cell);
            showCell(i);
        }
    }

    private void showCell(int index) {
        TextView cell = mListCells.get(index);
        boolean isBlank = BLANK.equals(mListCurrent.get(index));
        cell.setText(isBlank ? "" : mListCurrent.get(index));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(getContext(), 6));
        drawable.setColor(Color.parseColor(isBlank ? "#e5e7eb" : "#4097aa"));
        cell.setBackground(drawable);
    }

    private void onCellClick(int index) {
        if (mBooleanForbiddenView) {
            return;
        }
        int blank = mListCurrent.indexOf(BLANK);
        // Ignores taps on cells not next to the blank, including the blank itself, and these taps
        // do not start the timer.
        if (!getAround(blank).contains(index)) {
            return;
        }
        // The first legal move starts both the wall-clock measurement and the one-second ticks.
        if (!mBooleanIsStart) {
            mBooleanIsStart = true;
            mLongStartTime = SystemClock.elapsedRealtime();
            doAction(Config.Action.action_start, null);
            mHandler.postDelayed(mRunnableTime, 1000);
        }
        // After the swap, the tapped slot holds the blank and the old blank slot holds the number,
        // so both slots are redrawn.
        Collections.swap(mListCurrent, index, blank);
        showCell(index);
        showCell(blank);
        //数字块从原位置滑入空格
        TextView moved = mListCells.get(blank);
        // Offsets the number's new cell back to where it came from, then animates it to zero. With
        // 3 columns, index 4 and blank 5 give translationX = (1 - 2) * step = -step, so the tile
        // slides in from the left.
        moved.setTranslationX((index % mIntCols - blank % mIntCols) * mIntCellStep);
        moved.setTranslationY((index / mIntCols - blank / mIntCols) * mIntCellStep);
        moved.animate().translationX(0).translationY(0).setDuration(120).start();
        mIntStep++;
        doAction(Config.Action.action_add_step, mIntStep);

        // Checks for a win after every move. On success the timer stops and taps stay blocked
        // until setHrdData runs again.
        if (mListCurrent.equals(mListOrder)) {
            mHandler.removeCallbacks(mRunnableTime);
            mBooleanForbiddenView = true;
            XlResultBean resultBean = new XlResultBean();
            resultBean.setMtype(mStringMtype);
            resultBean.setStep(mIntStep);
            // Elapsed milliseconds since the first move, read from the monotonic clock.
            resultBean.setSpendTime(SystemClock.elapsedRealtime() - mLongStartTime);
            if (iOnXlListener != null) {
                iOnXlListener.onXlSuccess(resultBean);
            }
        }
    }

    /**
     * Wraps every event in an ActionBean. Events are dropped silently when no listener is set.
     */
    private void doAction(String action, Object object) {
        if (iOnXlListener != null) {
            iOnXlListener.onXlDoAction(new ActionBean(action, object));
        }
    }
}
