/*
 * Draws and edits a nonogram board on a Canvas. setSzData turns a 0/1 answer grid into row and
 * column clue lists of run lengths. onDraw paints the clues, cells and grid lines, and
 * onTouchEvent turns taps and drags into strokes that change cell states. Each stroke is recorded
 * as {row, col, old state} entries and pushed onto an undo stack; endStroke may add auto marks to
 * it, then compares every line's runs with its clue and calls the parent's onPassLevel when all
 * match. Input stays off until the start button succeeds, either directly with stamina or through
 * the stamina float's rewarded ad or the parent's membership flow.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数织棋盘（SzGameView 的中间部分）：左边行提示、上边列提示，右下 n x n 的格子，整块为正方形。
 * 按下棋盘上的开始按钮（需要 tl_sz 体力）后才能操作：涂色模式点/拖动涂色，标空模式点/拖动打叉，
 * 行列提示模式点某行或某列的提示数字，按答案显示这一行/列。每行每列的连续涂色段都与提示一致时过关。
 */
public class SzView extends FrameLayout {

    /**
     * Stamina scene key shared by the stamina checks, the float and the ad report.
     */
    private static final String TL_Scene = "tl_sz";
    /**
     * Cell states stored in mIntStates; answers use only STATE_EMPTY and STATE_FILL.
     */
    private static final int STATE_EMPTY = 0;
    private static final int STATE_FILL = 1;
    private static final int STATE_MARK = 2;

    private int mIntRows;
    private int mIntCols;
    /**
     * Solution grid indexed [row][col]. It stays null until setSzData, and drawing, touch and
     * start all check for that.
     */
    private int[][] mIntAnswers;
    private int[][] mIntStates;
    private List<List<Integer>> mListRowClues = new ArrayList<>();
    private List<List<Integer>> mListColClues = new ArrayList<>();
    private boolean mBooleanHasClickStartBtn;
    /**
     * Gates all editing: touches, undo and reset are ignored while this is false.
     */
    private boolean mBooleanTouchEnable;
    //拖动中
    private boolean mBoleanIsTouch;
    //0-涂色，1-标空，3-行列提示
    private int mIntActionMode;
    //本次拖动要设成的状态、起点、方向（0-未定，1-横向，2-纵向）
    private int mIntTouchState;
    /**
     * Cell where the current stroke began; drags extend from here along one row or column.
     */
    private int mIntTouchRow;
    private int mIntTouchCol;
    private int mIntTouchDir;
    //每一笔改动的格子 {行, 列, 原状态}，用于撤销
    private List<int[]> mListStroke = new ArrayList<>();
    /**
     * Holds one entry per finished stroke; only strokes that changed something are pushed.
     */
    private List<List<int[]>> mListUndo = new ArrayList<>();
    private TextView mTextStart;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Board geometry in pixels, recomputed by measureBoard on every draw and touch: the left edge
     * of the row clue band, the depth of both clue bands, and the cell side.
     */
    private float mFloatLeft;
    private float mFloatClue;
    private float mFloatCell;

    public SzView(Context context) {
        super(context);
        // A FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        mTextStart = new TextView(context);
        mTextStart.setText("开始");
        mTextStart.setTextColor(Color.WHITE);
        mTextStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getFitScreenSizeDp2Px(context, 20));
        mTextStart.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(context, 25));
        drawable.setColor(Color.parseColor("#4097aa"));
        mTextStart.setBackground(drawable);
        mTextStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClick();
            }
        });
        // The start button overlays the centre of the board and is hidden once start has been
        // pressed.
        addView(mTextStart, new LayoutParams(ScreenUtils.getFitScreenSizeDp2Px(context, 160),
                ScreenUtils.getFitScreenSizeDp2Px(context, 50), Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the full width but clamps the height to the width when the parent limits it, so the
        // view is never taller than wide. With an unspecified height it becomes a width x width
        // square.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    /**
     * @param mode       行数
     * @param szLevel    列数
     * @param listSzData 答案，1 为涂色
     */
    public void setSzData(int mode, int szLevel, List<List<Integer>> listSzData) {
        // mode is used as the row count and szLevel as the column count; listSzData needs at least
        // that many rows and columns.
        mIntRows = mode;
        mIntCols = szLevel;
        mIntAnswers = new int[mIntRows][mIntCols];
        mIntStates = new int[mIntRows][mIntCols];
        for (int r = 0; r < mIntRows; r++) {
            for (int c = 0; c < mIntCols; c++) {
                // Any value other than 1 counts as empty.
                mIntAnswers[r][c] = listSzData.get(r).get(c) == 1 ? STATE_FILL : STATE_EMPTY;
            }
        }
        mListRowClues.clear();
        mListColClues.clear();
        for (int r = 0; r < mIntRows; r++) {
            // Clues are built from the answer grid, so a row 1 1 0 1 gets the clue [2, 1].
            mListRowClues.add(getRuns(mIntAnswers, r, true));
        }
        for (int c = 0; c < mIntCols; c++) {
            mListColClues.add(getRuns(mIntAnswers, c, false));
        }
        // Old strokes refer to the previous board, so the undo history is cleared. States restart
        // empty because mIntStates was just reallocated.
        mListUndo.clear();
        mIntActionMode = 0;
        mBoleanIsTouch = false;
        //已按过开始（再来一局）直接可以操作
        setmBooleanHasClickStartBtn(mBooleanHasClickStartBtn);
        mBooleanTouchEnable = mBooleanHasClickStartBtn;
        invalidate();
    }

    public boolean ismBooleanHasClickStartBtn() {
        return mBooleanHasClickStartBtn;
    }

    public void setmBooleanHasClickStartBtn(boolean mBooleanHasClickStartBtn) {
        this.mBooleanHasClickStartBtn = mBooleanHasClickStartBtn;
        mTextStart.setVisibility(mBooleanHasClickStartBtn ? GONE : VISIBLE);
    }

    /**
     * 开始页开通会员成功后，关闭浮窗，重新显示开始按钮
     */
    public void showStartBtn() {
        // Closes the stamina float held by the parent, if this view sits inside a SzGameView.
        if (getParent() instanceof SzGameView) {
            FloatShowUtil.HideFC(((SzGameView) getParent()).getmFrameFloat());
        }
        // Editing stays off until start is pressed again.
        mBooleanTouchEnable = false;
        setmBooleanHasClickStartBtn(false);
    }

    public void setTouchEnable(boolean touchEnable) {
        mBooleanTouchEnable = touchEnable;
    }

    public boolean canTouchEnable() {
        return mBooleanTouchEnable;
    }

    public boolean ismBoleanIsTouch() {
        return mBoleanIsTouch;
    }

    public void setActionMode(int mode) {
        mIntActionMode = mode;
        invalidate();
    }

    /**
     * 撤销上一笔
     */
    public void cheXiao() {
        // Does nothing while editing is off, during a drag, or when nothing is recorded.
        if (!mBooleanTouchEnable || mBoleanIsTouch || mListUndo.isEmpty()) {
            return;
        }
        List<int[]> stroke = mListUndo.remove(mListUndo.size() - 1);
        // Restores in reverse order, so a cell recorded twice ends at its earliest saved state.
        for (int i = stroke.size() - 1; i >= 0; i--) {
            int[] item = stroke.get(i);
            mIntStates[item[0]][item[1]] = item[2];
        }
        invalidate();
    }

    /**
     * 清空棋盘
     */
    public void chongZhi() {
        if (!mBooleanTouchEnable || mBoleanIsTouch) {
            return;
        }
        clear();
    }

    public void clear() {
        // Before any data is set there is no grid size, so only the history is cleared. Unlike
        // chongZhi, clear does not check the editing flags.
        if (mIntStates != null) {
            mIntStates = new int[mIntRows][mIntCols];
        }
        mListUndo.clear();
        mBoleanIsTouch = false;
        invalidate();
    }

    private void onStartClick() {
        // Needs a SzGameView parent for the float and bottom controls, and a loaded board.
        if (!(getParent() instanceof SzGameView) || mIntAnswers == null) {
            return;
        }
        final SzGameView parent = (SzGameView) getParent();
        // Shared by the direct start and the ad path: it hides the button, enables editing and
        // lets the parent switch its bottom bar.
        final Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                setmBooleanHasClickStartBtn(true);
                mBooleanTouchEnable = true;
                parent.showBottomStart();
            }
        };
        // With stamina available the game starts at once; otherwise the stamina float offers a
        // rewarded ad or membership.
        if (TiLiUtil.hasTili(getContext(), TL_Scene)) {
            startRunnable.run();
            return;
        }
        final FrameLayout frameFloat = parent.getmFrameFloat();
        FloatShowUtil.showNoTiliFloat(getContext(), frameFloat, TL_Scene, false, new IOnBtnClick() {
            // Blocks repeated taps from starting a second ad while one is playing.
            private boolean isShowAd;

            @Override
            public void onClick(Object... objects) {
                if (objects == null || objects.length == 0) {
                    return;
                }
                // The float passes its button type as the first argument; 0 requests the ad.
                int type = (int) objects[0];
                if (type == 0) {
                    if (isShowAd) {
                        return;
                    }
                    isShowAd = true;
                    AdPlayUtil.getInstance(getContext()).playJlAd((Activity) getContext(), new AdPlayUtil.AdPlayStatus() {
                        @Override
                        public void playShow(AdShowBean adShowBean) {

                        }

                        @Override
                        public void playSuccess(AdSuccessBean adSuccessBean) {
                            // On reward, counts the ad, closes the float, calls clearTili for the
                            // scene and starts the game. The action upload happens only when the
                            // ad returned result data.
                            TiLiUtil.addAdTimes(getContext(), TL_Scene);
                            FloatShowUtil.HideFC(frameFloat);
                            TiLiUtil.clearTili(getContext(), TL_Scene);
                            startRunnable.run();
                            isShowAd = false;
                            if (adSuccessBean != null) {
                                GameActionUpLoadUtil.submitAdAction(getContext(), "tili_" + TL_Scene, adSuccessBean.getType(), adSuccessBean.getCodeid(), adSuccessBean.getClickCnt());
                            }
                        }

                        @Override
                        public void playFailed(AdErrorBean adErrorBean) {
                            // Resets the guard so the user can retry; an error code of -1 shows no
                            // toast.
                            isShowAd = false;
                            if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                                ToastUtils.showShortToast("广告加载失败");
                            }
                        }
                    });
                } else if ((type == 1 || type == 2) && parent.getiOnBtnClick() != null) {
                    //开始页开通会员，成功后页面调用 onStartPageCzVipSuccess
                    parent.getiOnBtnClick().onClick(0);
                }
            }
        });
    }

    private void measureBoard() {
        //左右和下方留边，外框格线不贴着屏幕边缘被裁掉
        float pad = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 12);
        // Example: width 1080, height 1000 and pad 36 give size min(1008, 964) = 964, left 58, a
        // clue band of 289.2 and, for 10 x 10, cells of 67.48.
        float size = Math.min(getWidth() - pad * 2, getHeight() - pad);
        mFloatLeft = (getWidth() - size) / 2;
        mFloatClue = size * 0.3f;
        // Uses the larger dimension so a non-square board still fits; the shorter side then uses
        // fewer cells of the same size.
        mFloatCell = (size - mFloatClue) / Math.max(mIntRows, mIntCols);
    }

    /**
     * 一行（isRow）或一列中连续涂色段的长度
     */
    private List<Integer> getRuns(int[][] states, int index, boolean isRow) {
        List<Integer> runs = new ArrayList<>();
        int run = 0;
        int length = isRow ? mIntCols : mIntRows;
        // Runs one step past the end so a run touching the last cell is still added. States 1 1 0
        // 1 give [2, 1]; a line with no fill gives an empty list.
        for (int i = 0; i <= length; i++) {
            // Only STATE_FILL counts; marks break a run just as empty cells do.
            if (i < length && (isRow ? states[index][i] : states[i][index]) == STATE_FILL) {
                run++;
            } else if (run > 0) {
                runs.add(run);
                run = 0;
            }
        }
        return runs;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIntAnswers == null) {
            return;
        }
        measureBoard();
        float boardLeft = mFloatLeft + mFloatClue;
        float boardRight = boardLeft + mIntCols * mFloatCell;
        float boardBottom = mFloatClue + mIntRows * mFloatCell;
        mPaint.setStyle(Paint.Style.FILL);
        // Tints both clue bands differently while mode 3 is active, showing that tapping a clue is
        // expected.
        mPaint.setColor(Color.parseColor(mIntActionMode == 3 ? "#ffe3cc" : "#eef3f5"));
        canvas.drawRect(mFloatLeft, mFloatClue, boardLeft, boardBottom, mPaint);
        canvas.drawRect(boardLeft, 0, boardRight, mFloatClue, mPaint);

        // Caps the text so it fits in a cell and about six stacked column clues fit in the band.
        float textSize = Math.min(mFloatCell * 0.5f, mFloatClue / 6.5f);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int r = 0; r < mIntRows; r++) {
            List<Integer> clue = mListRowClues.get(r);
            // Draws a row in the faded colour when its current runs already equal its clue.
            mPaint.setColor(Color.parseColor(clue.equals(getRuns(mIntStates, r, true)) ? "#b0b4bb" : "#333333"));
            StringBuilder text = new StringBuilder();
            for (int num : clue) {
                text.append(num).append(" ");
            }
            // Right-aligns the text at the board's left edge; the 0.35 * textSize shift puts the
            // baseline near the cell's vertical centre. An empty clue is drawn as 0.
            canvas.drawText(clue.isEmpty() ? "0 " : text.toString(), boardLeft, mFloatClue + (r + 0.5f) * mFloatCell + textSize * 0.35f, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int c = 0; c < mIntCols; c++) {
            // Copies the clue because a 0 is added for display, which must not change the stored
            // clue used for matching.
            List<Integer> clue = new ArrayList<>(mListColClues.get(c));
            mPaint.setColor(Color.parseColor(clue.equals(getRuns(mIntStates, c, false)) ? "#b0b4bb" : "#333333"));
            if (clue.isEmpty()) {
                clue.add(0);
            }
            for (int i = 0; i < clue.size(); i++) {
                // Stacks the numbers upward from just above the board, so the last run sits
                // nearest the grid.
                canvas.drawText("" + clue.get(i), boardLeft + (c + 0.5f) * mFloatCell,
                        mFloatClue - textSize * 0.4f - (clue.size() - 1 - i) * textSize * 1.1f, mPaint);
            }
        }

        for (int r = 0; r < mIntRows; r++) {
            for (int c = 0; c < mIntCols; c++) {
                float x = boardLeft + c * mFloatCell;
                float y = mFloatClue + r * mFloatCell;
                mPaint.setStyle(Paint.Style.FILL);
                // Marked cells keep a white background and get a cross drawn on top.
                mPaint.setColor(Color.parseColor(mIntStates[r][c] == STATE_FILL ? "#3d4a5c" : "#ffffff"));
                canvas.drawRect(x, y, x + mFloatCell, y + mFloatCell, mPaint);
                if (mIntStates[r][c] == STATE_MARK) {
                    float pad = mFloatCell * 0.3f;
                    mPaint.setColor(Color.parseColor("#b0b4bb"));
                    mPaint.setStrokeWidth(mFloatCell * 0.08f);
                    canvas.drawLine(x + pad, y + pad, x + mFloatCell - pad, y + mFloatCell - pad, mPaint);
                    canvas.drawLine(x + mFloatCell - pad, y + pad, x + pad, y + mFloatCell - pad, mPaint);
                }
            }
        }
        //格线，每 5 格加粗
        for (int i = 0; i <= Math.max(mIntRows, mIntCols); i++) {
            // Lines every 5 cells and the outer edges are bold; the widths 3 and 1 are raw pixels.
            // The loop runs to the larger dimension, and each direction draws only within its own
            // count.
            boolean bold = i % 5 == 0 || i == mIntRows || i == mIntCols;
            mPaint.setColor(Color.parseColor(bold ? "#7d8590" : "#c9ccd2"));
            mPaint.setStrokeWidth(bold ? 3 : 1);
            if (i <= mIntRows) {
                canvas.drawLine(boardLeft, mFloatClue + i * mFloatCell, boardRight, mFloatClue + i * mFloatCell, mPaint);
            }
            if (i <= mIntCols) {
                canvas.drawLine(boardLeft + i * mFloatCell, mFloatClue, boardLeft + i * mFloatCell, boardBottom, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets touches pass to the views beneath.
        if (!mBooleanTouchEnable || mIntAnswers == null) {
            return false;
        }
        measureBoard();
        // Makes coordinates relative to the top-left of the cell grid. floor turns points in the
        // clue bands negative, so they map to row or column -1 or lower rather than 0.
        float x = event.getX() - mFloatLeft - mFloatClue;
        float y = event.getY() - mFloatClue;
        int col = (int) Math.floor(x / mFloatCell);
        int row = (int) Math.floor(y / mFloatCell);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mIntActionMode == 3) {
                // In mode 3, a tap in the left band (x < 0) selects a row and a tap in the top
                // band (y < 0) selects a column. The corner and the grid pass -1 for both and are
                // ignored.
                onTiShiTouch(x < 0 && y >= 0 ? row : -1, y < 0 && x >= 0 ? col : -1);
                return true;
            }
            // A down event outside the grid returns false, so the rest of that gesture is not
            // delivered here.
            if (row < 0 || row >= mIntRows || col < 0 || col >= mIntCols) {
                return false;
            }
            mBoleanIsTouch = true;
            int target = mIntActionMode == 1 ? STATE_MARK : STATE_FILL;
            // Tapping a cell already in the target state starts an erasing stroke; otherwise the
            // stroke sets the target. In fill mode, a filled start cell makes the whole drag clear
            // fills.
            mIntTouchState = mIntStates[row][col] == target ? STATE_EMPTY : target;
            mIntTouchRow = row;
            mIntTouchCol = col;
            mIntTouchDir = 0;
            // Uses a new list each time, because the previous one is already held by the undo
            // stack.
            mListStroke = new ArrayList<>();
            setCell(row, col, target);
            invalidate();
        } else if (action == MotionEvent.ACTION_MOVE && mBoleanIsTouch) {
            //一笔只沿起点所在的行或列拖动
            if (mIntTouchDir == 0 && (row != mIntTouchRow || col != mIntTouchCol)) {
                // Horizontal wins ties: a stroke that starts at (2, 3) and first moves to (3, 6)
                // is locked to row 2.
                mIntTouchDir = Math.abs(col - mIntTouchCol) >= Math.abs(row - mIntTouchRow) ? 1 : 2;
            }
            int target = mIntActionMode == 1 ? STATE_MARK : STATE_FILL;
            if (mIntTouchDir == 1) {
                // Clamps the end into the grid and applies every cell from the start to it, so a
                // fast drag leaves no gaps. Moving back does not undo cells already changed.
                int end = Math.max(0, Math.min(mIntCols - 1, col));
                for (int c = Math.min(mIntTouchCol, end); c <= Math.max(mIntTouchCol, end); c++) {
                    setCell(mIntTouchRow, c, target);
                }
            } else if (mIntTouchDir == 2) {
                int end = Math.max(0, Math.min(mIntRows - 1, row));
                for (int r = Math.min(mIntTouchRow, end); r <= Math.max(mIntTouchRow, end); r++) {
                    setCell(r, mIntTouchCol, target);
                }
            }
            invalidate();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mBoleanIsTouch) {
            // Cancel ends the stroke the same way as a lift, so a partial drag is kept and can be
            // undone.
            mBoleanIsTouch = false;
            endStroke();
        }
        return true;
    }

    /**
     * 清空时只清与本次模式相同的格子，设置时只设空格子
     */
    private void setCell(int row, int col, int target) {
        int old = mIntStates[row][col];
        // When erasing, only cells in the target state are cleared, so marks survive a fill-erase
        // drag. When setting, only empty cells change, so fills and marks never overwrite each
        // other. Each cell is therefore recorded at most once per stroke.
        if (mIntTouchState == STATE_EMPTY ? old != target : old != STATE_EMPTY) {
            return;
        }
        mListStroke.add(new int[]{row, col, old});
        mIntStates[row][col] = mIntTouchState;
    }

    /**
     * 行列提示：按答案显示点中的一行或一列，然后回到涂色模式
     */
    private void onTiShiTouch(int row, int col) {
        // Ignores taps outside both bands and indices beyond the board.
        if ((row < 0 && col < 0) || row >= mIntRows || col >= mIntCols) {
            return;
        }
        mListStroke = new ArrayList<>();
        // A row covers mIntCols cells and a column covers mIntRows cells.
        int length = row >= 0 ? mIntCols : mIntRows;
        for (int i = 0; i < length; i++) {
            int r = row >= 0 ? row : i;
            int c = row >= 0 ? i : col;
            mListStroke.add(new int[]{r, c, mIntStates[r][c]});
            // Answer cells become filled and all others marked, overwriting whatever the player
            // had. The old states go into the stroke, so undo reverts the hint.
            mIntStates[r][c] = mIntAnswers[r][c] == STATE_FILL ? STATE_FILL : STATE_MARK;
        }
        // Resets the mode through the parent when there is one, otherwise directly, so further
        // taps edit cells again.
        if (getParent() instanceof SzGameView) {
            ((SzGameView) getParent()).setActionMode(0);
        } else {
            setActionMode(0);
        }
        endStroke();
    }

    private void endStroke() {
        // A stroke that changed nothing leaves no undo entry and skips the win check.
        if (mListStroke.isEmpty()) {
            invalidate();
            return;
        }
        //自动标空：涂色与提示一致的行列，其余格子打叉
        if (SharedPreferencesUtil.getInstance(getContext()).getAutoBiaoKong()) {
            for (int r = 0; r < mIntRows; r++) {
                for (int c = 0; c < mIntCols; c++) {
                    // A cell qualifies if either its row or its column already matches its clue.
                    if (mIntStates[r][c] == STATE_EMPTY && (mListRowClues.get(r).equals(getRuns(mIntStates, r, true))
                            || mListColClues.get(c).equals(getRuns(mIntStates, c, false)))) {
                        mListStroke.add(new int[]{r, c, STATE_EMPTY});
                        mIntStates[r][c] = STATE_MARK;
                    }
                }
            }
        }
        mListUndo.add(mListStroke);
        invalidate();
        // Passing depends on matching the clues, not the answer grid, so any filling that
        // satisfies every clue wins.
        for (int r = 0; r < mIntRows; r++) {
            if (!mListRowClues.get(r).equals(getRuns(mIntStates, r, true))) {
                return;
            }
        }
        for (int c = 0; c < mIntCols; c++) {
            if (!mListColClues.get(c).equals(getRuns(mIntStates, c, false))) {
                return;
            }
        }
        // Stops editing on a pass; the parent is notified only when it is a SzGameView.
        mBooleanTouchEnable = false;
        if (getParent() instanceof SzGameView) {
            ((SzGameView) getParent()).onPassLevel();
        }
    }
}
