/*
 * Runs a timed 24-point session over the level numbers passed in the launching Intent. Each
 * level's four numbers are read from a JSON asset on a worker thread and shown on a 2x2 board of
 * tiles. The player selects a tile, picks an operator and taps a second tile. fractionOper
 * combines the two values as exact fractions, the first tile slides onto the second and is hidden,
 * and the second shows the result; when one tile is left it is checked against 24. Each merge is
 * pushed onto mListCheXiaoBean so onCheXiaoClick can reverse it, and mBooleanGameCanClick blocks
 * input while a reset or animation runs. A main-looper Handler ticks the elapsed seconds; after
 * the last level, showEndPage lists each level's numbers with the Solver's solutions and posts the
 * time to a server.
 */
package com.lz.localgame24dian.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.LevelBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.cal24.Solver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The click handlers, animator callbacks and timer all run on the main thread and share the fields
 * below. The asset read in getLevelData and the Solver call in passlevel run on ThreadPoolUtils
 * workers.
 */
public class MrtzActivity extends BaseActivity {

    /**
     * Every view registered with this listener reaches onPageViewClick, which dispatches on the
     * view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };


    private ImageView mImageJiaHao, mImageChengHao, mImageJianHao, mImageChuHao;
    private RelativeLayout mRelativeJiaHao, mRelativeJianHao, mRelativeChengHao, mRelativeChuHao;

    /**
     * Operator codes stored in mCurrentFuHao. FUHAO_TYPE_NULL (0) means no operator is chosen, so
     * a tile tap selects that tile instead of merging. clickFuHao and clickNum switch on these
     * values to pick the button images and the operator token handed to fractionOper.
     */
    private static final int FUHAO_TYPE_NULL = 0;
    private static final int FUHAO_TYPE_JIAHAO = 1;
    private static final int FUHAO_TYPE_JIANHAO = 2;
    private static final int FUHAO_TYPE_CHENGHAO = 3;
    private static final int FUHAO_TYPE_CHUHAO = 4;

    private TextView mTextLevel, mTextGameTime, mTextNumOne, mTextNumTwo, mTextNumThree, mTextNumFour;
    private TextView mTextNumFenZi1, mTextNumFenMu1, mTextNumFenZi2, mTextNumFenMu2;
    private TextView mTextNumFenZi3, mTextNumFenMu3, mTextNumFenZi4, mTextNumFenMu4;

    private View mViewNumFenGe1, mViewNumFenGe2, mViewNumFenGe3, mViewNumFenGe4;
    private LinearLayout mLinearFenShu1, mLinearFenShu2, mLinearFenShu3, mLinearFenShu4;
    private FrameLayout mFrameNum1, mFrameNum2, mFrameNum3, mFrameNum4;


    private int mIntScreenWidth;
    private int mIntNumSize;//数字块的宽度
    private int mIntNumJianju;//数字框之间的间距


    private LinearLayout mLinearEndPage, mLinearEndAnswer1, mLinearEndAnswer2, mLinearEndAnswer3,
            mLinearEndAnswer4, mLinearEndAnswer5, mLinearEndAnswer6;

    private TextView mTextEndTime, mTextEndPageQwzj;
    private TextView mTextEndAnswer1, mTextEndAnswer2, mTextEndAnswer3, mTextEndAnswer4, mTextEndAnswer5, mTextEndAnswer6;
    private TextView mTextEndAllResult1, mTextEndAllResult2, mTextEndAllResult3, mTextEndAllResult4, mTextEndAllResult5, mTextEndAllResult6;

    /**
     * Serves as the input lock: clickNum, clickFuHao, onCheXiaoClick and replay return early while
     * it is false. clickNum, clickFuHao and onCheXiaoClick clear it before they start and set it
     * again when their work, or their closing animation, ends. initLevel sets it true at its end,
     * while a passed level leaves it false until the next level's initLevel runs.
     */
    private boolean mBooleanGameCanClick;//游戏是否可以操作

    /**
     * 当前等级
     */
    private int mIntLevel = 1;
    /**
     * 当前选中的数字item
     */
    private FrameLayout mFrameSelectNum;//当前选中的num框框
    /**
     * Holds one of the FUHAO_TYPE constants. It returns to FUHAO_TYPE_NULL after each merge, on
     * undo, on a second tap of the same operator, and in initLevel, which writes the literal 0.
     */
    private int mCurrentFuHao;//当前选中的符号

    /**
     * 当前的关卡数据
     */
    private LevelBean mLevelBean;

    /**
     * 传进来的要玩的关卡数
     */
    private List<Integer> mListLevels;

    /**
     * Used as a stack. clickNum appends one record per merge, and onCheXiaoClick reads the last
     * record but removes it only when its animation ends. initLevel clears the list, so undo never
     * reaches back into an earlier level or an earlier replay.
     */
    private List<CheXiaoBean> mListCheXiaoBean;//撤销的数据

    /**
     * 游戏计时的消息
     */
    private static final int ADD_TIME_GAME = 102;

    /**
     * 当前游戏的时间
     */
    private long mLongGameTime = 0;


    /**
     * Bound to the main looper so the tick can update mTextGameTime directly. Each ADD_TIME_GAME
     * message adds one second and schedules the next tick, so the clock is a self-renewing chain
     * that stops only when the pending message is removed by cancleAddGameTime or onDestroy. The
     * same handler also carries the delayed level change posted by passlevel.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_TIME_GAME:
                    // The counter advances even when the label is null or the formatted text is
                    // empty; in that case only the display update is skipped.
                    mLongGameTime++;
                    String timeStr = Time2StringUtil.second2TimeSecond(mLongGameTime);
                    if (mTextGameTime != null && !TextUtils.isEmpty(timeStr)) {
                        mTextGameTime.setText(timeStr);
                    }
                    // Because each tick schedules the next one instead of using a repeating timer,
                    // removing the single pending message is enough to stop the clock.
                    startAddGameTime();
                    break;
            }
        }
    };


    /**
     * 所有关卡的求解数据
     */
    private List<List<String>> mListAllResult = new ArrayList<>();
    /**
     * Parallel to mListAllResult. passlevel appends the starting numbers here on the main thread
     * and the solver's answers to mListAllResult from a worker, so index i of both lists describes
     * the i-th cleared level. showEndPage uses the pair only when their sizes match.
     */
    private List<int[]> mListAllAnswers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrtz);
        // All setup, including the first level load and the start of the clock, happens in
        // initView after the layout is inflated.
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);


        // The level numbers come from the Intent extra "levels". Position i holds the asset number
        // that is loaded for level i+1 of this session.
        List<Integer> listTemp = getIntent().getIntegerArrayListExtra("levels");
        mListLevels = listTemp;
        // With a missing or empty list the activity finishes at once, and the return skips all
        // view setup, so no clock is started.
        if (listTemp == null || listTemp.size() <= 0) {
            finish();
            return;
        }


        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mTextGameTime = findViewById(R.id.tv_game_time);

        mRelativeJiaHao = findViewById(R.id.rl_jiahao);
        mRelativeJianHao = findViewById(R.id.rl_jianhao);
        mRelativeChengHao = findViewById(R.id.rl_chenghao);
        mRelativeChuHao = findViewById(R.id.rl_chuhao);
        mRelativeJiaHao.setOnClickListener(mClickListener);
        mRelativeJianHao.setOnClickListener(mClickListener);
        mRelativeChengHao.setOnClickListener(mClickListener);
        mRelativeChuHao.setOnClickListener(mClickListener);

        mTextGameTime.setText("00:00");
        mTextLevel = findViewById(R.id.tv_level_num);
        TextView textCntTV = findViewById(R.id.tv_level_total_cnt);
        // Shows the total next to the current level number, for example "/5" for five levels.
        textCntTV.setText("/" + mListLevels.size());

        // Created before any level loads because initLevel clears it at every level start.
        mListCheXiaoBean = new ArrayList<>();

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        mIntNumJianju = ScreenUtils.dp2px(this, 14);

        //左右各留出屏幕宽度的47/375，剩余宽度减去间距后由两个数字块平分
        mIntNumSize = (mIntScreenWidth - 47 * mIntScreenWidth / 375 * 2 - mIntNumJianju) / 2;
        // Worked example on a 1080-pixel-wide screen where 14dp is 42px: 47*1080/375 is 135 by
        // integer division, so the two side margins take 270. That leaves 1080-270-42 = 768 and a
        // tile size of 384. The square board is 384*2+42 = 810 pixels, exactly two tiles plus one
        // gap. The tile margins in initLevel and the slide distances in clickNum rely on that
        // layout.
        int qipanWH = mIntNumSize * 2 + mIntNumJianju;
        FrameLayout mFrameQiPan = findViewById(R.id.fl_qipan);
        LinearLayout.LayoutParams pageParams = (LinearLayout.LayoutParams) mFrameQiPan.getLayoutParams();
        pageParams.width = qipanWH;
        pageParams.height = qipanWH;
        mFrameQiPan.setLayoutParams(pageParams);


        mTextNumOne = findViewById(R.id.tv_num1);
        mTextNumTwo = findViewById(R.id.tv_num2);
        mTextNumThree = findViewById(R.id.tv_num3);
        mTextNumFour = findViewById(R.id.tv_num4);

        mFrameNum1 = findViewById(R.id.fl_num1);
        mFrameNum2 = findViewById(R.id.fl_num2);
        mFrameNum3 = findViewById(R.id.fl_num3);
        mFrameNum4 = findViewById(R.id.fl_num4);

        mTextNumFenZi1 = findViewById(R.id.tv_fenzi1);
        mTextNumFenZi2 = findViewById(R.id.tv_fenzi2);
        mTextNumFenZi3 = findViewById(R.id.tv_fenzi3);
        mTextNumFenZi4 = findViewById(R.id.tv_fenzi4);

        mTextNumFenMu1 = findViewById(R.id.tv_fenmu1);
        mTextNumFenMu2 = findViewById(R.id.tv_fenmu2);
        mTextNumFenMu3 = findViewById(R.id.tv_fenmu3);
        mTextNumFenMu4 = findViewById(R.id.tv_fenmu4);

        mViewNumFenGe1 = findViewById(R.id.view_fenge1);
        mViewNumFenGe2 = findViewById(R.id.view_fenge2);
        mViewNumFenGe3 = findViewById(R.id.view_fenge3);
        mViewNumFenGe4 = findViewById(R.id.view_fenge4);


        mLinearFenShu1 = findViewById(R.id.ll_fenshu1);
        mLinearFenShu2 = findViewById(R.id.ll_fenshu2);
        mLinearFenShu3 = findViewById(R.id.ll_fenshu3);
        mLinearFenShu4 = findViewById(R.id.ll_fenshu4);

        //根据item的宽度调整显示内容大小


        int bigTextSize = mIntNumSize * 60 / 134;
        // Text sizes scale with the tile against a 134-pixel reference: whole numbers get 60/134
        // of the tile and fraction parts get 50/134. For a 384-pixel tile that gives 23040/134 =
        // 171 and 19200/134 = 143 pixels after integer division.
        int smallTextSize = mIntNumSize * 50 / 134;
        mTextNumOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
        mTextNumTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
        mTextNumThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
        mTextNumFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);

        mTextNumFenZi1.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        mTextNumFenZi2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        mTextNumFenZi3.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        mTextNumFenZi4.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        mTextNumFenMu1.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        mTextNumFenMu2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        mTextNumFenMu3.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        mTextNumFenMu4.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewNumFenGe1.getLayoutParams();
        // Each fraction bar is 65% of the tile wide and 4/134 of it thick. For a 384-pixel tile
        // that is 249 by 11 pixels.
        layoutParams.width = (int) (mIntNumSize * 0.65d);
        layoutParams.height = 4 * mIntNumSize / 134;
        mViewNumFenGe1.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mViewNumFenGe2.getLayoutParams();
        layoutParams1.width = (int) (mIntNumSize * 0.65d);
        layoutParams1.height = 4 * mIntNumSize / 134;
        mViewNumFenGe2.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mViewNumFenGe3.getLayoutParams();
        layoutParams2.width = (int) (mIntNumSize * 0.65d);
        layoutParams2.height = 4 * mIntNumSize / 134;
        mViewNumFenGe3.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mViewNumFenGe4.getLayoutParams();
        layoutParams3.width = (int) (mIntNumSize * 0.65d);
        layoutParams3.height = 4 * mIntNumSize / 134;
        mViewNumFenGe4.setLayoutParams(layoutParams3);

        //设置没选中的框框的Z值
        mFrameNum1.setZ(0f);
        mFrameNum2.setZ(0f);
        mFrameNum3.setZ(0f);
        mFrameNum4.setZ(0f);


        // From API 26 onward the texts also auto-size uniformly, in 2-pixel steps, between 30/134
        // of the tile and the sizes set above. Longer values then shrink to fit the tile.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mTextNumOne.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumOne.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, mIntNumSize * 60 / 134, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumTwo.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumTwo.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, mIntNumSize * 60 / 134, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumThree.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumThree.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, mIntNumSize * 60 / 134, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumFour.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFour.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, mIntNumSize * 60 / 134, 2, TypedValue.COMPLEX_UNIT_PX);


            mTextNumFenZi1.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenZi1.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, smallTextSize, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumFenZi2.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenZi2.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, smallTextSize, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumFenZi3.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenZi3.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, smallTextSize, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumFenZi4.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenZi4.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, smallTextSize, 2, TypedValue.COMPLEX_UNIT_PX);


            mTextNumFenMu1.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenMu1.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, smallTextSize, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumFenMu2.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenMu2.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, smallTextSize, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumFenMu3.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenMu3.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, smallTextSize, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumFenMu4.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenMu4.setAutoSizeTextTypeUniformWithConfiguration(mIntNumSize * 30 / 134, smallTextSize, 2, TypedValue.COMPLEX_UNIT_PX);


        }

        mFrameNum1.setOnClickListener(mClickListener);
        mFrameNum2.setOnClickListener(mClickListener);
        mFrameNum3.setOnClickListener(mClickListener);
        mFrameNum4.setOnClickListener(mClickListener);

        mImageJiaHao = findViewById(R.id.iv_jiahao);
        mImageJianHao = findViewById(R.id.iv_jianhao);
        mImageChengHao = findViewById(R.id.iv_chenghao);
        mImageChuHao = findViewById(R.id.iv_chuhao);

        RelativeLayout mRelativeReplay, mRelativeChexiao;
        mRelativeReplay = findViewById(R.id.rl_replay);
        mRelativeChexiao = findViewById(R.id.rl_chexiao);
        mRelativeReplay.setOnClickListener(mClickListener);
        mRelativeChexiao.setOnClickListener(mClickListener);


        findViewById(R.id.iv_end_page_back).setOnClickListener(mClickListener);
        mLinearEndPage = findViewById(R.id.ll_end_page);
        mTextEndTime = findViewById(R.id.tv_end_time);
        mTextEndPageQwzj = findViewById(R.id.tv_end_page_qwzj_time);
        mLinearEndAnswer1 = findViewById(R.id.ll_end_answer1);
        mLinearEndAnswer2 = findViewById(R.id.ll_end_answer2);
        mLinearEndAnswer3 = findViewById(R.id.ll_end_answer3);
        mLinearEndAnswer4 = findViewById(R.id.ll_end_answer4);
        mLinearEndAnswer5 = findViewById(R.id.ll_end_answer5);
        mLinearEndAnswer6 = findViewById(R.id.ll_end_answer6);

        mTextEndAnswer1 = findViewById(R.id.tv_end_answer1);
        mTextEndAnswer2 = findViewById(R.id.tv_end_answer2);
        mTextEndAnswer3 = findViewById(R.id.tv_end_answer3);
        mTextEndAnswer4 = findViewById(R.id.tv_end_answer4);
        mTextEndAnswer5 = findViewById(R.id.tv_end_answer5);
        mTextEndAnswer6 = findViewById(R.id.tv_end_answer6);

        mTextEndAllResult1 = findViewById(R.id.tv_end_all_result1);
        mTextEndAllResult2 = findViewById(R.id.tv_end_all_result2);
        mTextEndAllResult3 = findViewById(R.id.tv_end_all_result3);
        mTextEndAllResult4 = findViewById(R.id.tv_end_all_result4);
        mTextEndAllResult5 = findViewById(R.id.tv_end_all_result5);
        mTextEndAllResult6 = findViewById(R.id.tv_end_all_result6);

        findViewById(R.id.ll_go_rank).setOnClickListener(mClickListener);
        findViewById(R.id.fl_end_mrzl).setOnClickListener(mClickListener);

        // The result panel stays hidden until showEndPage runs. Level counting starts at 1, so
        // getLevelData reads mListLevels index 0 first.
        mLinearEndPage.setVisibility(View.GONE);
        mIntLevel = 1;
        getLevelData();//加载关卡数据
        // The clock starts right away, while the first level is still loading on the worker
        // thread.
        startAddGameTime();

    }

    //是否正在加载关卡
    private boolean mBooleanIsLoadLevel;

    /**
     * Loads the level at position mIntLevel. Once mIntLevel passes the list size, the session is
     * over and the end page is shown instead. The asset is read and parsed on a pool thread, and
     * initLevel runs back on the UI thread because it changes views. Example: with levels [12, 7],
     * mIntLevel 2 loads asset 7 and mIntLevel 3 triggers showEndPage.
     */
    private void getLevelData() {
        if (mIntLevel > mListLevels.size()) {
            showEndPage();
            return;
        }

        // A second request is dropped while one is in flight. The flag clears only after initLevel
        // has run on the UI thread.
        if (mBooleanIsLoadLevel) return;
        mBooleanIsLoadLevel = true;
        int levelNum = mListLevels.get(mIntLevel - 1);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String levelData = readStringFromAssets(levelNum);
                // mLevelBean is written here on the worker thread and read later on the UI thread
                // by initLevel, replay and passlevel.
                mLevelBean = mGson.fromJson(levelData, LevelBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initLevel(mLevelBean);
                        mBooleanIsLoadLevel = false;
                    }
                });
            }
        });
    }

    /**
     * 初始化每关数据
     *
     * @param levelBean
     */
    private void initLevel(LevelBean levelBean) {
        // Resets the board to the level's starting state, both for a new level and for the replay
        // button. It therefore has to clear everything a merge or undo leaves behind: shown
        // fraction views, moved, faded or hidden tiles, raised Z values, unclickable tiles, the
        // selection and the operator. A null bean leaves the board as it was.
        if (levelBean == null) return;

        mTextLevel.setText(mIntLevel + "");

        mTextNumOne.setVisibility(View.VISIBLE);
        mTextNumTwo.setVisibility(View.VISIBLE);
        mTextNumThree.setVisibility(View.VISIBLE);
        mTextNumFour.setVisibility(View.VISIBLE);

        mLinearFenShu1.setVisibility(View.INVISIBLE);
        mLinearFenShu2.setVisibility(View.INVISIBLE);
        mLinearFenShu3.setVisibility(View.INVISIBLE);
        mLinearFenShu4.setVisibility(View.INVISIBLE);

        // Undo history belongs to one attempt, so replay and a new level both start with an empty
        // stack.
        mListCheXiaoBean.clear();

        // Input stays locked for the whole reset and is released at the end of this method.
        mBooleanGameCanClick = false;
        List<Integer> listNum = levelBean.getNums();
        // Only the first four numbers are shown. With fewer than four, the tiles keep their
        // previous texts.
        if (listNum != null && listNum.size() >= 4) {
            mTextNumOne.setText(listNum.get(0) + "");
            mTextNumTwo.setText(listNum.get(1) + "");
            mTextNumThree.setText(listNum.get(2) + "");
            mTextNumFour.setText(listNum.get(3) + "");
        }

        // Selection and operator are cleared, so the first tap on the fresh board selects a tile.
        mFrameSelectNum = null;
        mCurrentFuHao = 0;
        mFrameNum1.setClickable(true);
        mFrameNum2.setClickable(true);
        mFrameNum3.setClickable(true);
        mFrameNum4.setClickable(true);

        // Tiles are placed by margins in a 2x2 grid with one gap between them. Tile 1 sits at
        // (0,0), tile 2 one tile plus a gap to the right, tile 3 one step down, and tile 4 both.
        // clickNum derives its slide distances from the same step of mIntNumSize + mIntNumJianju.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mFrameNum1.getLayoutParams();
        layoutParams1.height = mIntNumSize;
        layoutParams1.width = mIntNumSize;
        mFrameNum1.setLayoutParams(layoutParams1);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mFrameNum2.getLayoutParams();
        layoutParams2.height = mIntNumSize;
        layoutParams2.width = mIntNumSize;
        layoutParams2.leftMargin = mIntNumSize + mIntNumJianju;
        mFrameNum2.setLayoutParams(layoutParams2);

        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) mFrameNum3.getLayoutParams();
        layoutParams3.height = mIntNumSize;
        layoutParams3.width = mIntNumSize;
        layoutParams3.topMargin = mIntNumSize + mIntNumJianju;
        mFrameNum3.setLayoutParams(layoutParams3);

        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) mFrameNum4.getLayoutParams();
        layoutParams4.height = mIntNumSize;
        layoutParams4.width = mIntNumSize;
        layoutParams4.topMargin = mIntNumSize + mIntNumJianju;
        layoutParams4.leftMargin = mIntNumSize + mIntNumJianju;
        mFrameNum4.setLayoutParams(layoutParams4);


        // A merge leaves the moved tile translated onto its target, at alpha 0, invisible and
        // unclickable, and it leaves Z values raised. The resets below clear all of that.
        mFrameNum1.setZ(0f);
        mFrameNum2.setZ(0f);
        mFrameNum3.setZ(0f);
        mFrameNum4.setZ(0f);


        mFrameNum1.setTranslationX(0f);
        mFrameNum1.setTranslationY(0f);
        mFrameNum2.setTranslationX(0f);
        mFrameNum2.setTranslationY(0f);
        mFrameNum3.setTranslationX(0f);
        mFrameNum3.setTranslationY(0f);
        mFrameNum4.setTranslationX(0f);
        mFrameNum4.setTranslationY(0f);

        mFrameNum1.setAlpha(1f);
        mFrameNum2.setAlpha(1f);
        mFrameNum3.setAlpha(1f);
        mFrameNum4.setAlpha(1f);

        mFrameNum1.setVisibility(View.VISIBLE);
        mFrameNum2.setVisibility(View.VISIBLE);
        mFrameNum3.setVisibility(View.VISIBLE);
        mFrameNum4.setVisibility(View.VISIBLE);

        mFrameNum1.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum2.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum3.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum4.setBackgroundResource(R.mipmap.play_bg_normal);

        mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
        mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
        mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
        mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
        mBooleanGameCanClick = true;
    }

    /**
     * Builds the result screen. It stops the clock, shows the total time, and fills up to six rows
     * with each cleared level's numbers and the Solver's solutions. It then posts the time to the
     * server, whose reply fills the second time label.
     */
    private void showEndPage() {
        cancleAddGameTime();
        mLinearEndAnswer1.setVisibility(View.GONE);
        mLinearEndAnswer2.setVisibility(View.GONE);
        mLinearEndAnswer3.setVisibility(View.GONE);
        mLinearEndAnswer4.setVisibility(View.GONE);
        mLinearEndAnswer5.setVisibility(View.GONE);
        mLinearEndAnswer6.setVisibility(View.GONE);

        mLinearEndPage.setVisibility(View.VISIBLE);
        mTextEndTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));

        // Rows are filled only when every cleared level has both its numbers and its solver
        // result. If the two counts differ, all rows stay hidden.
        if (mListAllResult.size() > 0 && mListAllResult.size() == mListAllAnswers.size()) {

            for (int index = 0; index < mListAllResult.size(); index++) {
                int[] answers = mListAllAnswers.get(index);
                List<String> result = mListAllResult.get(index);

                // The layout has six rows, so levels past the sixth count toward the time but are
                // not listed.
                if (index < 6) {
                    LinearLayout answerLayout = null;
                    TextView answerTV = null;
                    TextView allResultTV = null;

                    switch (index) {
                        case 0:
                            answerLayout = mLinearEndAnswer1;
                            answerTV = mTextEndAnswer1;
                            allResultTV = mTextEndAllResult1;
                            break;
                        case 1:
                            answerLayout = mLinearEndAnswer2;
                            answerTV = mTextEndAnswer2;
                            allResultTV = mTextEndAllResult2;
                            break;
                        case 2:
                            answerLayout = mLinearEndAnswer3;
                            answerTV = mTextEndAnswer3;
                            allResultTV = mTextEndAllResult3;
                            break;
                        case 3:
                            answerLayout = mLinearEndAnswer4;
                            answerTV = mTextEndAnswer4;
                            allResultTV = mTextEndAllResult4;
                            break;
                        case 4:
                            answerLayout = mLinearEndAnswer5;
                            answerTV = mTextEndAnswer5;
                            allResultTV = mTextEndAllResult5;
                            break;
                        case 5:
                            answerLayout = mLinearEndAnswer6;
                            answerTV = mTextEndAnswer6;
                            allResultTV = mTextEndAllResult6;
                            break;
                    }

                    if (answerLayout != null) {
                        answerLayout.setVisibility(View.VISIBLE);
                    }

                    if (answerTV != null) {
                        // The four numbers are joined by commas wrapped in colour tags and
                        // rendered through Html.fromHtml, so only the commas are tinted.
                        Spanned spanned = Html.fromHtml(" " + answers[0] + " <font color=#a1d1c2>,</font> " + answers[1] + " <font color=#a1d1c2>,</font> " + answers[2]
                                + " <font color=#a1d1c2>,</font> " + answers[3] + " ");
                        answerTV.setText(spanned);
                    }

                    String resultStr = "";
                    for (int ii = 0; ii < result.size(); ii++) {
                        String tempS = result.get(ii);
                        // "/" has to be replaced first. Every closing tag inserted afterwards
                        // contains a "/" that this pass would otherwise turn into another ÷ tag.
                        // The "+", "*", "(" and ")" patterns are escaped because replaceAll takes
                        // regular expressions.
                        tempS = tempS.replaceAll("/", "<font color=#b0b4bf>÷</font>");
                        tempS = tempS.replaceAll("\\+", "<font color=#b0b4bf>+</font>");
                        tempS = tempS.replaceAll("-", "<font color=#b0b4bf>-</font>");
                        tempS = tempS.replaceAll("\\*", "<font color=#b0b4bf>×</font>");
                        tempS = tempS.replaceAll("\\(", "<font color=#b0b4bf>(</font>");
                        tempS = tempS.replaceAll("\\)", "<font color=#b0b4bf>)</font>");
                        // "=24" is removed after the tag passes, and none of the inserted tags
                        // contain that text, so only the expression itself remains.
                        tempS = tempS.replaceAll("=24", "");

                        // Each solution gets a numbered label and bold text. Solutions are joined
                        // with <br/>, so all of them fit in one TextView.
                        String temp = "<font color=#71788b>第" + (ii + 1) + "种方式：</font><b>" + tempS + "</b>";
                        resultStr += temp;
                        if (ii != result.size() - 1) {
                            resultStr += "<br/>";
                        }
                    }

                    if (allResultTV != null) {
                        allResultTV.setText(Html.fromHtml(resultStr));
                    }
                }
            }
        }


        // The elapsed seconds are sent with an action field through HttpUtil's form POST. The
        // reply, not local data, fills mTextEndPageQwzj.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("action", "updateMrtzSuccess");
        paramMap.put("timesec", mLongGameTime + "");
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/essdks/essdks.ashx", paramMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String jsonData) throws Exception {
                JSONObject jsonObject = new JSONObject(jsonData);
                // Status 0 is the success case. A non-empty qwzj_timesec is parsed as seconds and
                // formatted the same way as the local time, and an empty one shows "--". Any other
                // status is handed to RequestFailStausUtil together with the raw reply.
                if (JsonUtil.getIntInJson(jsonObject, "status", -1) == 0) {
                    String qwzjStr = JsonUtil.getStringInJson(jsonObject, "qwzj_timesec", "");
                    if (!TextUtils.isEmpty(qwzjStr)) {
                        long qwzjTimeSec = Long.parseLong(qwzjStr);
                        mTextEndPageQwzj.setText(Time2StringUtil.second2TimeSecond(qwzjTimeSec));
                    } else {
                        mTextEndPageQwzj.setText("--");
                    }

                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MrtzActivity.this, jsonData);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A transport failure only shows a toast; the end page is already visible by then.
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * Central click dispatcher. Tile ids map to clickNum(1..4) and the four operator buttons to
     * clickFuHao. Both back buttons and fl_end_mrzl close the activity.
     */
    private void onPageViewClick(View view) {
        // A click for which mAntiShake.check returns true is dropped before any dispatch.
        if (mAntiShake.check(view)) return;
        int id = view.getId();
        if (id == R.id.iv_back || id == R.id.iv_end_page_back || id == R.id.fl_end_mrzl) {
            finish();
        } else if (id == R.id.ll_go_rank) {
            startActivity(new Intent(this, RankActivity.class));
        } else if (id == R.id.fl_num1) {
            clickNum(1);
        } else if (id == R.id.fl_num2) {
            clickNum(2);
        } else if (id == R.id.fl_num3) {
            clickNum(3);
        } else if (id == R.id.fl_num4) {
            clickNum(4);
        } else if (id == R.id.rl_jiahao) {
            //加号
            clickFuHao(FUHAO_TYPE_JIAHAO);
        } else if (id == R.id.rl_jianhao) {
            //减号
            clickFuHao(FUHAO_TYPE_JIANHAO);
        } else if (id == R.id.rl_chenghao) {
            //乘号
            clickFuHao(FUHAO_TYPE_CHENGHAO);
        } else if (id == R.id.rl_chuhao) {
            //除号
            clickFuHao(FUHAO_TYPE_CHUHAO);
        } else if (id == R.id.rl_replay) {
            //重玩,还原这盘题
            if (!mBooleanGameCanClick) return;
            // Replay restores the current level from the already parsed mLevelBean without reading
            // the asset again. The clock keeps running, and replay is refused while the lock is
            // held.
            initLevel(mLevelBean);

        } else if (id == R.id.rl_chexiao) {
            onCheXiaoClick();

        }
    }


    /**
     * 撤销操作的数据
     */
    class CheXiaoBean {
        /**
         * A record stores both operands as they were before the merge, in the text form the tiles
         * show ("5" or "3/4"), plus the tile number 1 to 4 each came from. The left side is the
         * tile that was selected and slid away; the right side is the tile that received the
         * result.
         */
        private String leftNum;
        private int leftNumId;
        private String rightNum;
        private int rightNumId;

        public String getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(String leftNum) {
            this.leftNum = leftNum;
        }

        public int getLeftNumId() {
            return leftNumId;
        }

        public void setLeftNumId(int leftNumId) {
            this.leftNumId = leftNumId;
        }

        public String getRightNum() {
            return rightNum;
        }

        public void setRightNum(String rightNum) {
            this.rightNum = rightNum;
        }

        public int getRightNumId() {
            return rightNumId;
        }

        public void setRightNumId(int rightNumId) {
            this.rightNumId = rightNumId;
        }
    }


    /**
     * Reverses the most recent merge. Both tiles get their old values back, and the tile that slid
     * away is animated from where it stopped back to its grid slot while fading in. The record is
     * removed and input is unlocked only when that animation ends, so a second undo cannot start
     * on the same record.
     */
    private void onCheXiaoClick() {


        // Undo waits for any reset or animation to finish. An empty stack does nothing.
        if (!mBooleanGameCanClick) return;
        if (mListCheXiaoBean != null && mListCheXiaoBean.size() > 0) {
            //有操作数
            mBooleanGameCanClick = false;
            // The record is only read here. onAnimationEnd later removes this same object.
            CheXiaoBean cheXiaoBean = mListCheXiaoBean.get(mListCheXiaoBean.size() - 1);
            String leftNum, rightNum;
            FrameLayout frameLayoutLeft = null, frameLayoutRight = null;
            TextView textViewLeft = null, textViewRight = null;
            TextView textViewLeftFenMu = null, textViewLeftFenZi = null, textViewRightFenMu = null, textViewRightFenZi = null;
            LinearLayout linearLayoutLeft = null, linearLayoutRight = null;

            leftNum = cheXiaoBean.getLeftNum();
            int leftId = cheXiaoBean.getLeftNumId();
            switch (leftId) {
                case 1:
                    frameLayoutLeft = mFrameNum1;
                    textViewLeft = mTextNumOne;
                    textViewLeftFenZi = mTextNumFenZi1;
                    textViewLeftFenMu = mTextNumFenMu1;
                    linearLayoutLeft = mLinearFenShu1;
                    break;
                case 2:
                    frameLayoutLeft = mFrameNum2;
                    textViewLeft = mTextNumTwo;
                    textViewLeftFenZi = mTextNumFenZi2;
                    textViewLeftFenMu = mTextNumFenMu2;
                    linearLayoutLeft = mLinearFenShu2;
                    break;
                case 3:
                    frameLayoutLeft = mFrameNum3;
                    textViewLeft = mTextNumThree;
                    textViewLeftFenZi = mTextNumFenZi3;
                    textViewLeftFenMu = mTextNumFenMu3;
                    linearLayoutLeft = mLinearFenShu3;
                    break;
                case 4:
                    frameLayoutLeft = mFrameNum4;
                    textViewLeft = mTextNumFour;
                    textViewLeftFenZi = mTextNumFenZi4;
                    textViewLeftFenMu = mTextNumFenMu4;
                    linearLayoutLeft = mLinearFenShu4;
                    break;
            }

            rightNum = cheXiaoBean.getRightNum();
            int rightId = cheXiaoBean.getRightNumId();
            switch (rightId) {
                case 1:
                    frameLayoutRight = mFrameNum1;
                    textViewRight = mTextNumOne;
                    textViewRightFenZi = mTextNumFenZi1;
                    textViewRightFenMu = mTextNumFenMu1;
                    linearLayoutRight = mLinearFenShu1;
                    break;
                case 2:
                    frameLayoutRight = mFrameNum2;
                    textViewRight = mTextNumTwo;
                    textViewRightFenZi = mTextNumFenZi2;
                    textViewRightFenMu = mTextNumFenMu2;
                    linearLayoutRight = mLinearFenShu2;
                    break;
                case 3:
                    frameLayoutRight = mFrameNum3;
                    textViewRight = mTextNumThree;
                    textViewRightFenZi = mTextNumFenZi3;
                    textViewRightFenMu = mTextNumFenMu3;
                    linearLayoutRight = mLinearFenShu3;
                    break;
                case 4:
                    frameLayoutRight = mFrameNum4;
                    textViewRight = mTextNumFour;
                    textViewRightFenZi = mTextNumFenZi4;
                    textViewRightFenMu = mTextNumFenMu4;
                    linearLayoutRight = mLinearFenShu4;
                    break;
            }
            // If a record has an unknown tile number or an empty value, it stays on the stack and
            // the lock is released with no changes.
            if (frameLayoutLeft == null || frameLayoutRight == null || TextUtils.isEmpty(leftNum) || TextUtils.isEmpty(rightNum)) {
                mBooleanGameCanClick = true;
                return;
            }
            // After a merge the result tile is the selection. If the player has since selected
            // another tile, that tile is drawn unselected again.
            if (mFrameSelectNum != null && mFrameSelectNum != frameLayoutRight) {
                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
                mFrameSelectNum.setZ(0f);
            }


            mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
            mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
            mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
            mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
            // Any chosen operator is dropped, because the selection moves back to the left tile.
            mCurrentFuHao = FUHAO_TYPE_NULL;

            //显示右侧的数据
            if (rightNum.contains("/")) {

                textViewRight.setVisibility(View.INVISIBLE);
                linearLayoutRight.setVisibility(View.VISIBLE);

                String[] tempSpilt = rightNum.split("/");
                if (tempSpilt != null && tempSpilt.length > 1) {
                    textViewRightFenZi.setText(tempSpilt[0]);
                    textViewRightFenMu.setText(tempSpilt[1]);
                }
                // The full "n/d" text also goes into the hidden whole-number view, because
                // clickNum reads operands from that view and not from the fraction parts.
                textViewRight.setText(rightNum);
            } else {

                linearLayoutRight.setVisibility(View.INVISIBLE);
                textViewRight.setVisibility(View.VISIBLE);

                textViewRight.setText(rightNum);
            }

            //显示左侧的数据
            if (leftNum.contains("/")) {

                textViewLeft.setVisibility(View.INVISIBLE);
                linearLayoutLeft.setVisibility(View.VISIBLE);

                String[] tempSpilt = leftNum.split("/");
                if (tempSpilt != null && tempSpilt.length > 1) {
                    textViewLeftFenZi.setText(tempSpilt[0]);
                    textViewLeftFenMu.setText(tempSpilt[1]);
                }
                textViewLeft.setText(leftNum);
            } else {

                linearLayoutLeft.setVisibility(View.INVISIBLE);
                textViewLeft.setVisibility(View.VISIBLE);

                textViewLeft.setText(leftNum);
            }

            // The result tile is raised to Z 100 and the returning tile to 50, so the returning
            // tile emerges from underneath, in the same stacking order used during the merge.
            frameLayoutRight.setBackgroundResource(R.mipmap.play_bg_normal);
            frameLayoutRight.setZ(100f);
            frameLayoutRight.setVisibility(View.VISIBLE);

            frameLayoutLeft.setBackgroundResource(R.mipmap.play_bg_on);
            frameLayoutLeft.setZ(50f);
            frameLayoutLeft.setVisibility(View.VISIBLE);

            // The path runs from the translation the merge left on the tile back to (0, 0), its
            // own slot. Example: a merge from tile 1 onto tile 4 with 384-pixel tiles and a
            // 42-pixel gap left a translation of (426, 426), so the path is about 602 pixels long.
            Path mPath = new Path();
            mPath.moveTo(frameLayoutLeft.getTranslationX(), frameLayoutLeft.getTranslationY());
            mPath.lineTo(0f, 0f);
            PathMeasure mPathMeasure = new PathMeasure(mPath, false);
            float[] mCurrentPosition = new float[2];
            float pathLong = mPathMeasure.getLength();
            ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0f, pathLong);
            mValueAnimator.setDuration(300);
            mValueAnimator.setInterpolator(new AccelerateInterpolator());
            FrameLayout finalFrameLayoutLeft = frameLayoutLeft;
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    if (mPathMeasure != null && finalFrameLayoutLeft != null) {
                        mPathMeasure.getPosTan(value, mCurrentPosition, null);
                        finalFrameLayoutLeft.setTranslationX(mCurrentPosition[0]);
                        finalFrameLayoutLeft.setTranslationY(mCurrentPosition[1]);
                    }

                    // Alpha rises from 0 to 1 with the distance covered, the reverse of the
                    // merge's fade-out.
                    float alpha = value / pathLong;
                    finalFrameLayoutLeft.setAlpha(alpha);
                }
            });
            FrameLayout finalFrameLayoutLeft1 = frameLayoutLeft;
            FrameLayout finalFrameLayoutRight = frameLayoutRight;
            mValueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end both tiles are clickable again, and the restored tile becomes the
                    // selection with a selected tile's Z. Only then is the record dropped and the
                    // lock released.
                    finalFrameLayoutRight.setZ(0f);
                    finalFrameLayoutRight.setClickable(true);

                    finalFrameLayoutLeft1.setZ(50f);
                    finalFrameLayoutLeft1.setClickable(true);

                    mFrameSelectNum = finalFrameLayoutLeft1;
                    mListCheXiaoBean.remove(cheXiaoBean);


                    mBooleanGameCanClick = true;

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mValueAnimator.start();
        }
    }


    /**
     * 符号
     *
     * @param fuHaoType
     */
    private void clickFuHao(int fuHaoType) {
        // An operator can only be chosen after a tile is selected. Without a selection the player
        // gets a toast and nothing changes.
        if (mFrameSelectNum == null) {
            ToastUtils.showShortToast("请先选中一个数字");
            return;
        }


        if (!mBooleanGameCanClick) return;
        mBooleanGameCanClick = false;
        // Tapping the chosen operator again switches it off, leaving no operator selected.
        if (mCurrentFuHao == fuHaoType) {
            //取消

            switch (mCurrentFuHao) {
                case FUHAO_TYPE_JIAHAO:

                    mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
                    break;
                case FUHAO_TYPE_JIANHAO:

                    mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
                    break;
                case FUHAO_TYPE_CHENGHAO:

                    mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
                    break;
                case FUHAO_TYPE_CHUHAO:

                    mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
                    break;
            }

            mCurrentFuHao = FUHAO_TYPE_NULL;
            mBooleanGameCanClick = true;

        } else {

            // For a different operator, the previously lit button is switched off first so that
            // one button at most is lit. The new operator is then stored and its button lit.
            switch (mCurrentFuHao) {
                case FUHAO_TYPE_JIAHAO:

                    mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
                    break;
                case FUHAO_TYPE_JIANHAO:

                    mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
                    break;
                case FUHAO_TYPE_CHENGHAO:

                    mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
                    break;
                case FUHAO_TYPE_CHUHAO:

                    mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
                    break;
            }

            mCurrentFuHao = fuHaoType;
            switch (mCurrentFuHao) {
                case FUHAO_TYPE_JIAHAO:

                    mImageJiaHao.setImageResource(R.mipmap.play_btn_addon);
                    break;
                case FUHAO_TYPE_JIANHAO:

                    mImageJianHao.setImageResource(R.mipmap.play_btn_reduceon);
                    break;
                case FUHAO_TYPE_CHENGHAO:

                    mImageChengHao.setImageResource(R.mipmap.play_btn_xon);
                    break;
                case FUHAO_TYPE_CHUHAO:

                    mImageChuHao.setImageResource(R.mipmap.play_btn_divison);
                    break;
            }

            mBooleanGameCanClick = true;
        }

    }

    /**
     * 数字
     *
     * @param id
     */
    private void clickNum(int id) {

        // Handles a tile tap in one of two modes. With no operator chosen, it moves the selection.
        // With an operator chosen, the selected tile is the left operand and the tapped tile the
        // right one: the result is computed, the step is recorded for undo, and the selected tile
        // slides onto the tapped one. The tapped tile then shows the result and becomes the new
        // selection.
        FrameLayout frameLayoutClick = null;
        if (id == 1) {
            frameLayoutClick = mFrameNum1;
        } else if (id == 2) {
            frameLayoutClick = mFrameNum2;
        } else if (id == 3) {
            frameLayoutClick = mFrameNum3;
        } else if (id == 4) {
            frameLayoutClick = mFrameNum4;
        }
        if (frameLayoutClick != null) {
            // A tap on the tile that is already selected is ignored without touching the lock.
            if (mFrameSelectNum != frameLayoutClick) {
                if (!mBooleanGameCanClick) return;
                mBooleanGameCanClick = false;
                if (mCurrentFuHao == FUHAO_TYPE_NULL) {
                    //当前没有选中符号，点导数字后将选中该数字

                    if (mFrameSelectNum != null) {
                        mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
                        mFrameSelectNum.setZ(0f);
                    }
                    // A selected tile uses the highlighted background and Z 50, so it draws above
                    // unselected tiles at Z 0.
                    mFrameSelectNum = frameLayoutClick;
                    mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_on);
                    mFrameSelectNum.setZ(50f);
                    mBooleanGameCanClick = true;

                } else {
                    //已经选中了一个符号

                    if (mFrameSelectNum == null) {
                        //如果没有选中左边的数字
                        ToastUtils.showShortToast("请先选中一个数字");
                        // With an operator chosen but no selection, the lock taken above is
                        // released before returning.
                        mBooleanGameCanClick = true;
                        return;
                    }
                    TextView textViewLeft = null, textViewRight = null;
                    TextView textViewLeftFenMu = null, textViewLeftFenZi = null, textViewRightFenMu = null, textViewRightFenZi = null;
                    LinearLayout linearLayoutLeft = null, linearLayoutRight = null;
                    int leftId = 1, rightId;


                    // The selected tile supplies the left operand and its position number, 1 to 4.
                    if (mFrameSelectNum == mFrameNum1) {
                        textViewLeft = mTextNumOne;
                        textViewLeftFenZi = mTextNumFenZi1;
                        textViewLeftFenMu = mTextNumFenMu1;
                        linearLayoutLeft = mLinearFenShu1;
                        leftId = 1;
                    } else if (mFrameSelectNum == mFrameNum2) {
                        textViewLeft = mTextNumTwo;
                        textViewLeftFenZi = mTextNumFenZi2;
                        textViewLeftFenMu = mTextNumFenMu2;
                        linearLayoutLeft = mLinearFenShu2;
                        leftId = 2;
                    } else if (mFrameSelectNum == mFrameNum3) {
                        textViewLeft = mTextNumThree;
                        textViewLeftFenZi = mTextNumFenZi3;
                        textViewLeftFenMu = mTextNumFenMu3;
                        linearLayoutLeft = mLinearFenShu3;
                        leftId = 3;
                    } else if (mFrameSelectNum == mFrameNum4) {
                        textViewLeft = mTextNumFour;
                        textViewLeftFenZi = mTextNumFenZi4;
                        textViewLeftFenMu = mTextNumFenMu4;
                        linearLayoutLeft = mLinearFenShu4;
                        leftId = 4;

                    }

                    // The tapped tile supplies the right operand. frameLayoutClick is one of the
                    // four tiles here; the else branch only keeps rightId definitely assigned.
                    if (frameLayoutClick == mFrameNum1) {
                        textViewRight = mTextNumOne;
                        textViewRightFenZi = mTextNumFenZi1;
                        textViewRightFenMu = mTextNumFenMu1;
                        linearLayoutRight = mLinearFenShu1;
                        rightId = 1;
                    } else if (frameLayoutClick == mFrameNum2) {
                        textViewRight = mTextNumTwo;
                        textViewRightFenZi = mTextNumFenZi2;
                        textViewRightFenMu = mTextNumFenMu2;
                        linearLayoutRight = mLinearFenShu2;
                        rightId = 2;
                    } else if (frameLayoutClick == mFrameNum3) {
                        textViewRight = mTextNumThree;
                        textViewRightFenZi = mTextNumFenZi3;
                        textViewRightFenMu = mTextNumFenMu3;
                        linearLayoutRight = mLinearFenShu3;
                        rightId = 3;
                    } else if (frameLayoutClick == mFrameNum4) {
                        textViewRight = mTextNumFour;
                        textViewRightFenZi = mTextNumFenZi4;
                        textViewRightFenMu = mTextNumFenMu4;
                        linearLayoutRight = mLinearFenShu4;
                        rightId = 4;
                    } else {
                        rightId = 1;

                    }

                    // Operands come from the whole-number TextViews. These also hold the full
                    // "n/d" text while a fraction is displayed, so they can be passed straight to
                    // fractionOper.
                    String leftStr = textViewLeft.getText().toString();
                    String rightStr = textViewRight.getText().toString();
                    String finalResult = "";
                    // The expression is built as "left op right" with single spaces, because
                    // fractionOper splits on whitespace. Order matters for - and ÷: selecting 3,
                    // choosing minus and tapping 8 computes "3 - 8" = "-5".
                    switch (mCurrentFuHao) {
                        case FUHAO_TYPE_JIAHAO:

                            finalResult = fractionOper(leftStr + " + " + rightStr);
                            break;
                        case FUHAO_TYPE_JIANHAO:

                            finalResult = fractionOper(leftStr + " - " + rightStr);
                            break;
                        case FUHAO_TYPE_CHENGHAO:

                            finalResult = fractionOper(leftStr + " * " + rightStr);

                            break;
                        case FUHAO_TYPE_CHUHAO:

                            // Division is passed as a single backslash token, the operator
                            // fractionOper checks for. "/" cannot serve because it already
                            // separates numerator from denominator.
                            finalResult = fractionOper(leftStr + " \\ " + rightStr);

                            break;
                    }

                    // An empty result, which fractionOper returns for division by zero, aborts the
                    // move with a toast. Nothing is recorded and the tiles stay as they were.
                    if (TextUtils.isEmpty(finalResult)) {
                        ToastUtils.showShortToast("运算式不合法！");
                        mBooleanGameCanClick = true;
                        return;
                    }
                    // The target goes to Z 100, above the selected tile at 50, so the moving tile
                    // slides under it while it fades.
                    frameLayoutClick.setZ(100f);

                    //记录这一步操作，用于撤销
                    CheXiaoBean cheXiaoBean = new CheXiaoBean();
                    // Values are recorded in the form currently shown: the fraction parts joined
                    // with "/" when the fraction layout is visible, otherwise the plain text. Undo
                    // can then restore the same look.
                    if (linearLayoutLeft.getVisibility() == View.VISIBLE) {

                        cheXiaoBean.setLeftNum(textViewLeftFenZi.getText().toString() + "/" + textViewLeftFenMu.getText().toString());
                    } else {
                        cheXiaoBean.setLeftNum(textViewLeft.getText().toString());
                    }
                    cheXiaoBean.setLeftNumId(leftId);

                    if (linearLayoutRight.getVisibility() == View.VISIBLE) {
                        cheXiaoBean.setRightNum(textViewRightFenZi.getText().toString() + "/" + textViewRightFenMu.getText().toString());
                    } else {
                        cheXiaoBean.setRightNum(textViewRight.getText().toString());
                    }
                    cheXiaoBean.setRightNumId(rightId);
                    // The record is pushed before the animation starts. onCheXiaoClick is locked
                    // out until the animation ends and can then pop it.
                    mListCheXiaoBean.add(cheXiaoBean);


                    // Tile numbers map to grid cells row-first: 1 → (0,0), 2 → (0,1), 3 → (1,0), 4
                    // → (1,1).
                    int leftRowNum = (leftId - 1) / 2;//第几行
                    int leftColNum = (leftId - 1) % 2;//第几列

                    int rightRowNum = (rightId - 1) / 2;//第几行
                    int rightColNum = (rightId - 1) % 2;//第几列

                    // Example: merging tile 2 onto tile 3 gives rowOff 1 and colOff -1. With
                    // 384-pixel tiles and a 42-pixel gap, the path ends at (-426, 426) relative to
                    // the tile's slot.
                    int rowOff = rightRowNum - leftRowNum;
                    int colOff = rightColNum - leftColNum;

                    int itemWH = mIntNumSize;
                    int jianju = mIntNumJianju;
                    Path mPath = new Path();
                    mPath.moveTo(0f, 0f);
                    mPath.lineTo((itemWH + jianju) * colOff, (itemWH + jianju) * rowOff);
                    PathMeasure mPathMeasure = new PathMeasure(mPath, false);
                    float[] mCurrentPosition = new float[2];
                    float pathLong = mPathMeasure.getLength();
                    // The animator runs over the path length in 300 ms with acceleration. Each
                    // frame places the tile at that distance along the path.
                    ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0f, pathLong);
                    mValueAnimator.setDuration(300);
                    mValueAnimator.setInterpolator(new AccelerateInterpolator());
                    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();
                            // Positions apply to mFrameSelectNum, which stays the left tile until
                            // onAnimationEnd switches it to the target.
                            if (mPathMeasure != null && mFrameSelectNum != null) {
                                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                                mFrameSelectNum.setTranslationX(mCurrentPosition[0]);
                                mFrameSelectNum.setTranslationY(mCurrentPosition[1]);
                            }

                            float alpha = value / pathLong;
                            // Alpha falls from 1 to 0 as the tile reaches its target.
                            mFrameSelectNum.setAlpha(1f - alpha);

                        }
                    });
                    // Final copies for the listener below, fixed when the animation starts.
                    FrameLayout finalFrameLayoutClick = frameLayoutClick;
                    TextView finalTextViewRight = textViewRight;
                    LinearLayout finalLlRightFenShu = linearLayoutRight;
                    TextView finalRightTextFenzi = textViewRightFenZi;
                    TextView finalRightTextFenmu = textViewRightFenMu;
                    String finalResultStr = finalResult;
                    mValueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // The merged tile is hidden and made unclickable, but it keeps its end
                            // translation and zero alpha. onCheXiaoClick starts the return path
                            // from that translation, and initLevel clears it.
                            mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
                            mFrameSelectNum.setZ(0f);
                            mFrameSelectNum.setVisibility(View.INVISIBLE);
                            mFrameSelectNum.setClickable(false);
                            // The tapped tile becomes the selection and shows the result, as a
                            // stacked fraction if it contains "/". The next operation can chain
                            // from it.
                            mFrameSelectNum = finalFrameLayoutClick;
                            if (finalResultStr.contains("/")) {
                                finalTextViewRight.setVisibility(View.INVISIBLE);
                                finalLlRightFenShu.setVisibility(View.VISIBLE);

                                String[] tempSpilt = finalResultStr.split("/");
                                if (tempSpilt != null && tempSpilt.length > 1) {
                                    finalRightTextFenzi.setText(tempSpilt[0]);
                                    finalRightTextFenmu.setText(tempSpilt[1]);
                                }
                                finalTextViewRight.setText(finalResultStr);
                            } else {
                                finalLlRightFenShu.setVisibility(View.INVISIBLE);
                                finalTextViewRight.setVisibility(View.VISIBLE);
                                finalTextViewRight.setText(finalResultStr);
                            }
                            mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_on);
                            mFrameSelectNum.setZ(50f);

                            mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
                            mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
                            mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
                            mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
                            // The operator is used up by the merge, so the next tile tap selects
                            // rather than computes until a new operator is chosen.
                            mCurrentFuHao = FUHAO_TYPE_NULL;


                            //判断是否过关
                            int visibleNum = 0;
                            if (mFrameNum1.getVisibility() == View.VISIBLE) {
                                visibleNum += 1;
                            }
                            if (mFrameNum2.getVisibility() == View.VISIBLE) {
                                visibleNum += 1;
                            }
                            if (mFrameNum3.getVisibility() == View.VISIBLE) {
                                visibleNum += 1;
                            }
                            if (mFrameNum4.getVisibility() == View.VISIBLE) {
                                visibleNum += 1;
                            }

                            // initLevel makes four tiles visible and each merge hides one. One
                            // visible tile therefore means three merges are done and its value is
                            // the final answer.
                            if (visibleNum == 1) {

                                // The check compares text, so only an exact "24" passes.
                                // fractionOper reduces its results, so "48 \ 2" already comes back
                                // as "24".
                                if ("24".equals(finalTextViewRight.getText().toString())) {

                                    // On a pass the lock stays set, so no input is taken until the
                                    // next level's initLevel releases it.
                                    passlevel();

                                } else {

                                    // A wrong final value marks the last tile with the error
                                    // background. The player can still undo or replay.
                                    mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_false);
                                    ToastUtils.showShortToast("要得到24哦");
                                    mBooleanGameCanClick = true;
                                }


                            } else {
                                mBooleanGameCanClick = true;
                            }




                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    mValueAnimator.start();
                }
            }

        }

    }

    /**
     * Records the cleared level for the end page and moves on after one second. The numbers are
     * stored at once, and the Solver runs on a pool thread and appends its answers when done. The
     * delayed step advances mIntLevel and loads the next level, or shows the end page after the
     * last one.
     */
    private void passlevel() {

        List<Integer> listIntegers = mLevelBean.getNums();

        // The starting numbers come from mLevelBean, not from the board, because the board now
        // shows only the final value.
        int[] arr = new int[]{listIntegers.get(0), listIntegers.get(1), listIntegers.get(2), listIntegers.get(3)};
        mListAllAnswers.add(arr);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> answerList = Solver.getAnswers(arr);
                mListAllResult.add(answerList);
            }
        });
        // The delayed step is posted on mHandler, so onDestroy's removeCallbacksAndMessages also
        // cancels a pending level change.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIntLevel++;
                getLevelData();
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every message and callback stops both the clock chain and any pending level
        // advance once the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startAddGameTime() {
        if (mHandler == null) return;
        // Any pending tick is cleared before the new one is sent, so repeated calls leave one tick
        // queued and never speed up the clock.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    private void cancleAddGameTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * 求最大公约数
     */
    private static int findMaxDivisor(int m, int n) {
        // Euclid's algorithm on absolute values. The branch drops the signs and orders the
        // arguments, and the remainder steps then converge. Example (4, 6): swapped to (6, 4), 6 %
        // 4 = 2, then (4, 2) divides evenly and returns 2.
        if (m > n) {
            m = Math.abs(m);
            n = Math.abs(n);
        } else {
            int temp = Math.abs(m);
            m = Math.abs(n);
            n = temp;
        }
        if (m % n == 0) {
            return n;
        } else {
            return findMaxDivisor(n, m % n);
        }
    }

    /**
     * 分数的通分、加减乘除四则运算求值
     * <p>
     * 参数格式为： 分子/分母[空格]运算符[空格]分子/分母
     *
     * @param m
     * @return 返回表达式的结果，结果可为整数或分数
     */
    private static String fractionOper(String m) {

        // Evaluates one binary operation on two exact fractions given as "a op b". Each operand is
        // an integer or "n/d", and op is +, -, * or a single backslash for division. Reduced
        // results are returned as "n" when whole and "n/d" otherwise. A zero result reached
        // through the zero checks returns "0", while division by zero or an unknown operator
        // returns "".
        String[] arr = m.split("\\s");

        String numA = arr[0];
        String numB = arr[2];
        String operator = arr[1];


        int[] arrInt1 = new int[2];//存放分子  {a numerator，b numerator}
        int[] arrInt2 = new int[2];//存放分母  {a denominator，b denominator}

        // A missing denominator defaults to 1, so "5" is read as 5/1.
        String[] arrStr_a = numA.split("/");
        arrInt1[0] = Integer.parseInt(arrStr_a[0]);
        if (arrStr_a.length > 1) {
            arrInt2[0] = Integer.parseInt(arrStr_a[1]);
        } else {
            arrInt2[0] = 1;
        }

        String[] arrStr_b = numB.split("/");
        arrInt1[1] = Integer.parseInt(arrStr_b[0]);
        if (arrStr_b.length > 1) {
            arrInt2[1] = Integer.parseInt(arrStr_b[1]);
        } else {
            arrInt2[1] = 1;
        }


        // Addition and subtraction share a least common denominator: the product of the
        // denominators divided by their gcd, computed as d1 / g * d2. Example: 1/6 and 1/3 have g
        // = 3 and a common denominator of 6 / 3 * 3 = 6.
        int divisor = findMaxDivisor(arrInt2[0], arrInt2[1]);//最大公约数
        int denominator = arrInt2[0] / divisor * arrInt2[1];//计算后的公分母

        //根据不同的运算符，进行分子与（公分母 / 分母）的乘积相加减
        if ("+".equals(operator)) {
            /*  若为加法   */
            //分数相加：
            //分子与（公分母 / 分母）的乘积相加，结果是最终分数的分子
            int numerator = arrInt1[0] * (arrInt2[1] / divisor) + arrInt1[1] * (arrInt2[0] / divisor);
            // Continuing the example, 1/6 + 1/3 gives 1 * (3/3) + 1 * (6/3) = 3 over 6. A zero
            // numerator returns "0" here before reaching the gcd call below.
            if (numerator == 0) return "0";
            divisor = findMaxDivisor(numerator, denominator);
            //分子能被公分母整除时结果为整数
            if (numerator % denominator == 0) {
                // A whole result returns directly: 3/4 + 1/4 gives 4 over 4 and returns "1".
                return numerator / denominator + "";
            }
            //约分
            denominator = (denominator / divisor);//最终分数的分母
            numerator = (numerator / divisor);//最终分数的分子
            // At this point the pair has been reduced by its gcd: 3 over 6 becomes 1 over 2 and is
            // returned as "1/2".
            if (denominator == 1) {
                return numerator + "";
            }
            return numerator + "/" + denominator;

        } else if ("-".equals(operator)) {
            //相减的情况，与上同理
            /*  若为减法   */
            //分数相减：
            //分子与（公分母 / 分母）的乘积相减，结果是分数的分子
            int numerator = arrInt1[0] * (arrInt2[1] / divisor) - arrInt1[1] * (arrInt2[0] / divisor);
            if (numerator == 0) return "0";
            divisor = findMaxDivisor(numerator, denominator);
            if (numerator % denominator == 0) {
                return numerator / denominator + "";
            }
            //约分
            denominator = (denominator / divisor);
            numerator = (numerator / divisor);
            if (denominator == 1) {
                return numerator + "";
            }
            return numerator + "/" + denominator;
        } else if ("*".equals(operator)) {
            //相乘时分子乘以分子，分母乘以分母
            /*  若为乘法   */
            if (arrInt1[0] == 0 || arrInt1[1] == 0) return "0";

            // Numerators and denominators are multiplied directly, with no common denominator. A
            // zero factor already returned "0" above.
            int numerator = arrInt1[0] * arrInt1[1];
            denominator = arrInt2[0] * arrInt2[1];//此时最终分数的分母直接由两数分母相乘
            divisor = findMaxDivisor(numerator, denominator);
            String resultStr = "";
            // The sign comes from numerator times denominator and is written in front. The reduced
            // parts further down use absolute values.
            if (numerator * denominator > 0) {
                resultStr = "";
            } else {
                resultStr = "-";
            }
            //判断分子能否被分母整除
            if (numerator % denominator == 0) {
                //公约数等于分母时结果为整数
                if (Math.abs(denominator) == divisor) {
                    // When the numerator is a multiple of the denominator, the quotient is
                    // returned directly: 8 * 3 gives 24 over 1 and returns "24".
                    return (numerator / denominator) + "";
                } else {
                    //判断分母是否为 1
                    if (denominator == 1) {
                        return numerator + "";
                    }
                    return numerator + "/" + denominator;
                }
            }
            //约分后分母为1时只返回分子
            if ((Math.abs(denominator) / divisor) == 1) {
                // Otherwise the magnitudes are reduced by their gcd: 2/3 * 3/4 gives 6 over 12
                // with gcd 6 and returns "1/2".
                return resultStr + (Math.abs(numerator) / divisor);
            } else {
                return resultStr + (Math.abs(numerator) / divisor) + "/" + (Math.abs(denominator) / divisor);
            }
        } else if ("\\".equals(operator)) {
            /*  若为除法   */
            //除法时：分子乘以另一个分式的分母，分母乘以另一个分式的分子
            if (arrInt1[0] == 0) return "0";
            // Division multiplies by the reciprocal of the right operand, so a zero right
            // numerator returns "", which clickNum reports as an invalid expression. A zero left
            // numerator has already returned "0".
            if (arrInt1[1] == 0) return "";

            // Cross-multiplication: 8 ÷ 1/3 gives 8*3 over 1*1 = 24 over 1 and returns "24". 1 ÷ 3
            // gives 1 over 3 with gcd 1 and returns "1/3".
            int numerator = arrInt1[0] * arrInt2[1];
            denominator = arrInt2[0] * arrInt1[1];
            divisor = findMaxDivisor(numerator, denominator);
            String resultStr = "";
            // Sign handling matches multiplication: -2 ÷ 3 gives -2 over 3, the product is
            // negative, and "-2/3" is built from the absolute values.
            if (numerator * denominator > 0) {
                resultStr = "";
            } else {
                resultStr = "-";
            }
            //判断分子能否被分母整除
            if (numerator % denominator == 0) {
                //公约数等于分母时结果为整数
                if (divisor == Math.abs(denominator)) {
                    return (numerator / denominator) + "";
                } else {
                    if (denominator == 1) {
                        return numerator + "";
                    }
                    return numerator + "/" + denominator;
                }
            }
            //约分后分母为1时只返回分子
            if ((Math.abs(denominator) / divisor) == 1) {
                return resultStr + (Math.abs(numerator) / divisor);
            } else {
                return resultStr + (Math.abs(numerator) / divisor) + "/" + (Math.abs(denominator) / divisor);
            }
        }
        // Reached only for an operator token other than the four handled above.
        return "";
    }


    /**
     * Reads the asset level/<level>.txt into one string, joining its lines with no separator. On
     * an IOException the stack trace is printed and whatever was read so far is returned.
     */
    private String readStringFromAssets(int level) {
        AssetManager am = getAssets();
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = am.open("level/" + level + ".txt");
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            sb.append(br.readLine());
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes any stream that was opened, covering the case where an
            // exception skipped the closes inside try.
            try {
                if (br != null)
                    br.close();
                if (isr != null)
                    isr.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // A U+FEFF byte order mark, which some editors write at the start of text files, is
        // stripped so it does not reach the JSON parser.
        String result = sb.toString().replace("\uFEFF", "");
        return result;
    }
}
