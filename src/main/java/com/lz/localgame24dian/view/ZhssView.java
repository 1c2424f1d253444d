/*
 * Plays one 3x3 equation grid at a time. loadLevel copies the puzzle into three parallel nine-slot
 * arrays (answers, current fills, fixed flags), rebuilds the board and the number keys, and
 * unlocks input. Cell taps, key taps and hints change only those arrays and mIntSelected, after
 * which refresh repaints every cell and key from them. Each key tap or hint ends in checkFull,
 * which judges rows and columns only once no cell is empty. The float container and answer
 * listener come from the setters and should be set before play, since the hint panel and all
 * results go through them.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.ZhssTmBean;
import com.lz.localgame24dian.interfac.IAnswerZhssStatus;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.utils.ClickUtil;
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
import java.util.Collections;
import java.util.List;

/**
 * 纵横算式：3x3 的数字格，每行、每列各是一个算式（先乘除后加减）。
 * 点空格选中，再点下方数字填入；点已填的空格把数字退回。填满后检查，全部成立回调 onRight，否则 onError。
 * 提示（ts_zhss）把一个空格填上正确数字，没有提示次数时弹看广告/开通会员浮窗。
 */
public class ZhssView extends FrameLayout {

    private static final String TS_Scene = "ts_zhss";

    private FrameLayout mFrameBoard;
    private LinearLayout mLinearKeys;
    private TextView mTextTiShiAd;
    private FrameLayout mFrameFloat;
    private IAnswerZhssStatus iAnswerZhssStatus;

    private ZhssTmBean mZhssTmBean;
    //答案，按行存放
    private int[] mIntAnswers = new int[9];
    //当前填的数字，0 为空
    private int[] mIntFills = new int[9];
    //题目给出或提示填好的格子
    private boolean[] mBooleanFixed = new boolean[9];
    /**
     * mListCells.get(i) shows slot i of the arrays; mListKeys holds one key per non-fixed cell.
     */
    private List<TextView> mListCells = new ArrayList<>();
    private List<TextView> mListKeys = new ArrayList<>();
    private int mIntSelected = -1;
    /**
     * Set by a failed full check and cleared by the next edit or hint, so wrong marks show only
     * until the player changes something.
     */
    private boolean mBooleanShowError;
    //答对之后不再响应
    private boolean mBooleanIsLock = true;

    public ZhssView(Context context) {
        this(context, null);
    }

    public ZhssView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhssView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = View.inflate(context, R.layout.view_zhss, null);
        mFrameBoard = rootView.findViewById(R.id.fl_zhss_board);
        mLinearKeys = rootView.findViewById(R.id.ll_zhss_keys);
        mTextTiShiAd = rootView.findViewById(R.id.tv_zhss_tishi_ad);
        rootView.findViewById(R.id.fl_zhss_tishi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTiShiClick();
            }
        });
        addView(rootView, -1, -2);
    }

    public void setmFrameFloat(FrameLayout mFrameFloat) {
        this.mFrameFloat = mFrameFloat;
    }

    public void setiAnswerZhssStatus(IAnswerZhssStatus iAnswerZhssStatus) {
        this.iAnswerZhssStatus = iAnswerZhssStatus;
    }

    /**
     * 没有提示次数时在提示按钮上显示广告标记
     */
    public void resumeTiShiIconStatus() {
        mTextTiShiAd.setVisibility(TiLiUtil.hasTili(getContext(), TS_Scene) ? GONE : VISIBLE);
    }

    /**
     * Needs nine numbers in getListNums, plus three symbol pairs and three results for both rows
     * and columns; a null bean or number list leaves the current level untouched. Indexes listed
     * in getListDefaultFillIndex start filled and fixed, and a null index list fixes nothing.
     */
    public void loadLevel(ZhssTmBean zhssTmBean) {
        if (zhssTmBean == null || zhssTmBean.getListNums() == null) {
            return;
        }
        mZhssTmBean = zhssTmBean;
        for (int i = 0; i < 9; i++) {
            mIntAnswers[i] = zhssTmBean.getListNums().get(i);
            // E.g. default indexes [0, 4, 8] fix the diagonal: those slots hold their answers and
            // produce no key.
            mBooleanFixed[i] = zhssTmBean.getListDefaultFillIndex() != null && zhssTmBean.getListDefaultFillIndex().contains(i);
            mIntFills[i] = mBooleanFixed[i] ? mIntAnswers[i] : 0;
        }
        mIntSelected = -1;
        mBooleanShowError = false;
        // Cells and keys are rebuilt before refresh, which reads both lists; the first empty cell
        // is then selected.
        buildBoard();
        buildKeys();
        mIntSelected = nextEmpty();
        mBooleanIsLock = false;
        refresh();
        resumeTiShiIconStatus();
    }

    /**
     * 7x7 的显示格：偶数行偶数列是数字格，其余放运算符、等号和结果。前 9 个子 View 是数字格。
     */
    private void buildBoard() {
        mFrameBoard.removeAllViews();
        mListCells.clear();
        // step adds a 2 dp gap to the cell size; a view at display row r and column c gets margins
        // r * step and c * step.
        int size = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 44);
        int step = size + ScreenUtils.dp2px(getContext(), 2);
        for (int i = 0; i < 9; i++) {
            final int index = i;
            TextView cell = newText(size * 0.5f);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(index);
                }
            });
            // Digit i goes to display row (i / 3) * 2 and column (i % 3) * 2, so i = 5 lands at
            // row 2, column 4; adding digits first keeps the mListCells index equal to the array
            // index.
            addToBoard(cell, size, step, (i / 3) * 2, (i % 3) * 2);
            mListCells.add(cell);
        }
        // For row r the operators sit at display columns 1 and 3, "=" at 5 and the result at 6;
        // the column loop mirrors this with rows and columns swapped.
        for (int r = 0; r < 3; r++) {
            List<String> symbols = mZhssTmBean.getListRowSymbols().get(r);
            addLabel(symbolText(symbols.get(0)), size, step, r * 2, 1);
            addLabel(symbolText(symbols.get(1)), size, step, r * 2, 3);
            addLabel("=", size, step, r * 2, 5);
            addLabel("" + mZhssTmBean.getListRowResults().get(r), size, step, r * 2, 6);
        }
        for (int c = 0; c < 3; c++) {
            List<String> symbols = mZhssTmBean.getListColSymbols().get(c);
            addLabel(symbolText(symbols.get(0)), size, step, 1, c * 2);
            addLabel(symbolText(symbols.get(1)), size, step, 3, c * 2);
            addLabel("=", size, step, 5, c * 2);
            addLabel("" + mZhssTmBean.getListColResults().get(c), size, step, 6, c * 2);
        }
    }

    private void buildKeys() {
        mLinearKeys.removeAllViews();
        mListKeys.clear();
        // The keys are the answers of the non-fixed cells in ascending order, one key per cell the
        // player must fill.
        List<Integer> pool = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (!mBooleanFixed[i]) {
                pool.add(mIntAnswers[i]);
            }
        }
        Collections.sort(pool);
        int size = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 46);
        for (final int num : pool) {
            TextView key = newText(size * 0.5f);
            key.setText("" + num);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKeyClick(num);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = ScreenUtils.dp2px(getContext(), 4);
            mLinearKeys.addView(key, params);
            mListKeys.add(key);
        }
    }

    private TextView newText(float textSizePx) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.getPaint().setFakeBoldText(true);
        return textView;
    }

    private void addLabel(String text, int size, int step, int row, int col) {
        TextView label = newText(size * 0.45f);
        label.setText(text);
        addToBoard(label, size, step, row, col);
    }

    private void addToBoard(View view, int size, int step, int row, int col) {
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = col * step;
        params.topMargin = row * step;
        mFrameBoard.addView(view, params);
    }

    private String symbolText(String symbol) {
        if ("*".equals(symbol)) {
            return "×";
        } else if ("/".equals(symbol)) {
            return "÷";
        }
        return symbol;
    }

    /**
     * Locked boards and fixed cells ignore taps. Any other cell is emptied even if it already was,
     * selected, and cleared of error marks; its value's key becomes usable again because refresh
     * marks keys by what is on the board.
     */
    private void onCellClick(int index) {
        if (mBooleanIsLock || mBooleanFixed[index]) {
            return;
        }
        //点已填的格子把数字退回
        mIntFills[index] = 0;
        mIntSelected = index;
        mBooleanShowError = false;
        refresh();
    }

    /**
     * A value already on the board, fixed or not, can't be placed again. The number goes into the
     * selected cell if it is still empty, otherwise into the first empty one; e.g. with cell 4
     * selected but filled and cells 2 and 7 empty, it goes to 2. The selection then moves to the
     * next empty cell and the board is checked.
     */
    private void onKeyClick(int num) {
        if (mBooleanIsLock || indexOfFill(num) >= 0) {
            return;
        }
        int target = mIntSelected >= 0 && mIntFills[mIntSelected] == 0 ? mIntSelected : nextEmpty();
        if (target < 0) {
            return;
        }
        mIntFills[target] = num;
        mIntSelected = nextEmpty();
        mBooleanShowError = false;
        refresh();
        checkFull();
    }

    /**
     * Returns the lowest index holding 0, or -1 when every cell is filled, which checkFull and
     * onKeyClick treat as a full board.
     */
    private int nextEmpty() {
        for (int i = 0; i < 9; i++) {
            if (mIntFills[i] == 0) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfFill(int num) {
        for (int i = 0; i < 9; i++) {
            if (mIntFills[i] == num) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Row i uses slots i*3 to i*3+2 and column i uses i, i+3 and i+6; e.g. i = 2 checks slots 6,
     * 7, 8 and 2, 5, 8. Results are compared within 1e-6 because calc works in doubles. Without a
     * listener a full board is neither locked nor marked.
     */
    private void checkFull() {
        if (nextEmpty() >= 0) {
            return;
        }
        boolean right = true;
        for (int i = 0; i < 3; i++) {
            List<String> rowSymbols = mZhssTmBean.getListRowSymbols().get(i);
            List<String> colSymbols = mZhssTmBean.getListColSymbols().get(i);
            right = right && Math.abs(calc(mIntFills[i * 3], rowSymbols.get(0), mIntFills[i * 3 + 1], rowSymbols.get(1), mIntFills[i * 3 + 2]) - mZhssTmBean.getListRowResults().get(i)) < 1e-6
                    && Math.abs(calc(mIntFills[i], colSymbols.get(0), mIntFills[i + 3], colSymbols.get(1), mIntFills[i + 6]) - mZhssTmBean.getListColResults().get(i)) < 1e-6;
        }
        if (iAnswerZhssStatus == null) {
            return;
        }
        // A correct board is locked and unselected, so refresh paints every digit in the success
        // colour before the listener is told.
        if (right) {
            mBooleanIsLock = true;
            mIntSelected = -1;
            refresh();
            iAnswerZhssStatus.onRight(mZhssTmBean);
        } else {
            // A wrong board stays editable; refresh marks each non-fixed cell whose value differs
            // from its stored answer.
            mBooleanShowError = true;
            refresh();
            iAnswerZhssStatus.onError(mZhssTmBean);
        }
    }

    /**
     * 先乘除后加减
     */
    private double calc(double a, String symbol1, double b, String symbol2, double c) {
        if (("*".equals(symbol2) || "/".equals(symbol2)) && ("+".equals(symbol1) || "-".equals(symbol1))) {
            return calc(a, symbol1, calc(b, symbol2, c));
        }
        return calc(calc(a, symbol1, b), symbol2, c);
    }

    /**
     * Any symbol other than +, - and * divides; a zero divisor gives Infinity or NaN in double
     * arithmetic, which fails the 1e-6 comparison.
     */
    private double calc(double a, String symbol, double b) {
        if ("+".equals(symbol)) {
            return a + b;
        } else if ("-".equals(symbol)) {
            return a - b;
        } else if ("*".equals(symbol)) {
            return a * b;
        }
        return a / b;
    }

    /**
     * Rebuilds every background on each call: fixed cells get their own fill and the selected cell
     * its own border. Text colour prefers the error colour, then the locked success colour, then
     * the normal one.
     */
    private void refresh() {
        for (int i = 0; i < 9; i++) {
            TextView cell = mListCells.get(i);
            cell.setText(mIntFills[i] == 0 ? "" : "" + mIntFills[i]);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtils.dp2px(getContext(), 5));
            drawable.setColor(Color.parseColor(mBooleanFixed[i] ? "#e5e7eb" : "#ffffff"));
            drawable.setStroke(ScreenUtils.dp2px(getContext(), 2), Color.parseColor(i == mIntSelected ? "#ff5e00" : "#c9ccd2"));
            cell.setBackground(drawable);
            boolean wrong = mBooleanShowError && !mBooleanFixed[i] && mIntFills[i] != mIntAnswers[i];
            cell.setTextColor(Color.parseColor(wrong ? "#f04b4b" : (mBooleanIsLock ? "#2fa84f" : "#333333")));
        }
        for (TextView key : mListKeys) {
            // Key text always comes from an int, so parsing it back tells whether that value is on
            // the board; used keys get the muted style.
            boolean used = indexOfFill(Integer.parseInt(key.getText().toString())) >= 0;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtils.dp2px(getContext(), 5));
            drawable.setColor(Color.parseColor(used ? "#e5e7eb" : "#4097aa"));
            key.setBackground(drawable);
            key.setTextColor(Color.parseColor(used ? "#b0b4bb" : "#ffffff"));
        }
    }

    /**
     * 提示：把选中的空格（没有则第一个未填对的格子）填上正确数字并固定
     */
    private void onTiShiClick() {
        if (mBooleanIsLock) {
            return;
        }
        // The selected cell is chosen when its value is missing or wrong, otherwise the first such
        // cell; fixed cells always hold their answers, so they are never chosen. With every value
        // right there is nothing to hint.
        int target = mIntSelected >= 0 && mIntFills[mIntSelected] != mIntAnswers[mIntSelected] ? mIntSelected : -1;
        for (int i = 0; i < 9 && target < 0; i++) {
            if (mIntFills[i] != mIntAnswers[i]) {
                target = i;
            }
        }
        if (target < 0) {
            return;
        }
        final int index = target;
        final Runnable tishiRunnable = new Runnable() {
            @Override
            public void run() {
                // If the correct value already sits in another cell, that cell is emptied so the
                // value appears once and its key state stays consistent; the hinted cell is then
                // fixed so taps can't clear it.
                int other = indexOfFill(mIntAnswers[index]);
                if (other >= 0) {
                    mIntFills[other] = 0;
                }
                mIntFills[index] = mIntAnswers[index];
                mBooleanFixed[index] = true;
                mIntSelected = nextEmpty();
                mBooleanShowError = false;
                refresh();
                resumeTiShiIconStatus();
                // The hint may fill the last empty cell, so the board is checked here too.
                checkFull();
            }
        };
        // With a stored count one is spent and the hint applies at once; otherwise the panel
        // reports the chosen button in objects[0]: 0 plays an ad, 1 or 2 asks for membership.
        if (TiLiUtil.hasTili(getContext(), TS_Scene)) {
            TiLiUtil.cutTili(getContext(), TS_Scene);
            tishiRunnable.run();
            return;
        }
        FloatShowUtil.showNoTiShiFloat(getContext(), mFrameFloat, TS_Scene, new IOnBtnClick() {
            // Stops a second ad request while one is playing; reset on success and on failure.
            private boolean isShowAd;

            @Override
            public void onClick(Object... objects) {
                if (objects == null || objects.length == 0) {
                    return;
                }
                int type = (int) objects[0];
                if (type == 0) {
                    if (isShowAd) {
                        return;
                    }
                    isShowAd = true;
                    // The cast needs the view to have been created with an Activity context.
                    AdPlayUtil.getInstance(getContext()).playJlAd((Activity) getContext(), new AdPlayUtil.AdPlayStatus() {
                        @Override
                        public void playShow(AdShowBean adShowBean) {

                        }

                        @Override
                        public void playSuccess(AdSuccessBean adSuccessBean) {
                            // After a finished ad the count is recorded, the panel hidden and
                            // clearTili called before the hint applies, so this path never calls
                            // cutTili.
                            TiLiUtil.addAdTimes(getContext(), TS_Scene);
                            FloatShowUtil.HideFC(mFrameFloat);
                            TiLiUtil.clearTili(getContext(), TS_Scene);
                            tishiRunnable.run();
                            isShowAd = false;
                            if (adSuccessBean != null) {
                                GameActionUpLoadUtil.submitAdAction(getContext(), "tishi_" + TS_Scene, adSuccessBean.getType(), adSuccessBean.getCodeid(), adSuccessBean.getClickCnt());
                            }
                        }

                        @Override
                        public void playFailed(AdErrorBean adErrorBean) {
                            isShowAd = false;
                            // A toast appears only for a non-null error whose code is not -1.
                            if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                                ToastUtils.showShortToast("广告加载失败");
                            }
                        }
                    });
                } else if (type == 1 || type == 2) {
                    //开通会员，支付成功后由页面执行提示
                    if (iAnswerZhssStatus != null) {
                        // The listener runs this after a successful purchase to hide the panel and
                        // apply the hint; the czVip click below is sent even without a listener.
                        iAnswerZhssStatus.onCzVip(new Runnable() {
                            @Override
                            public void run() {
                                FloatShowUtil.HideFC(mFrameFloat);
                                tishiRunnable.run();
                            }
                        });
                    }
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(getContext(), clickBean);
                }
            }
        });
    }
}
