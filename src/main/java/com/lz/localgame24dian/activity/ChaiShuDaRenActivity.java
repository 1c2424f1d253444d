/*
 * Runs a number-splitting game: a target sum is shown over six number tiles, the player picks
 * tiles, and an answer adapter reports each result back through onGameSuccess or onGameFailed,
 * which record it, recolour the board and build the next level one second later. Before a normal
 * round a start page lets the player pick a timed mode, driven by a main-thread handler that ticks
 * once a second, or a question-count mode, with a seek bar setting the length. Launched with the
 * excise_error_lv extra, the screen skips the start page and replays saved wrong answers in order,
 * deleting each one answered correctly. Starting or replaying a round spends a tili for the
 * tl_csdr scene; when none is left a float offers a rewarded video or the czVip flow, whose
 * follow-up is kept in a runnable that onActivityResult runs after payment. Non-VIP users also get
 * an xxl ad sized to the free space below the game or finish page.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.AnswerBtnsShowAdapter;
import com.lz.localgame24dian.adapter.AnswerQuestionAdapter;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.LevelContentBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOplayGameStatus;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.UserAccountUtil;
import com.lz.localgame24dian.utils.db.DBbean;
import com.lz.localgame24dian.utils.db.DbService;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements IOplayGameStatus so the answer adapter can hand each graded answer back here. State
 * is shared between the click handler, the countdown handler and the two answer callbacks, and the
 * wrong-answer list is filled on a pool thread before the first practice level is built on the UI
 * thread.
 */
public class ChaiShuDaRenActivity extends BaseActivity implements IOplayGameStatus {

    /**
     * Message code for one countdown tick; startAddGameTime removes any queued copy before
     * posting, so at most one tick waits at a time.
     */
    private static final int ADD_TIME_GAME = 102;

    /**
     * Host for the no-tili float; it is emptied and hidden once a video or a payment unlocks the
     * round.
     */
    private FrameLayout mFrameFloat;
    private FrameLayout mFrameContent;
    private LinearLayout mLinearQuestionDengshi;
    private TextView mTextResult;
    private TextView mTextNum1;
    private TextView mTextNum2;
    private TextView mTextDengHao;
    private FrameLayout mFrameAnswerBtnsContainer;
    /**
     * Visible whenever a level is on the board; onPause uses this to tell whether a round is under
     * way.
     */
    private FrameLayout mFrameLevelInfo;
    private LinearLayout mLinearLevelMode;
    private TextView mTextErrorCnt;
    private TextView mTextRightCnt;
    /**
     * Shows the remaining time as mm:ss in timed mode, and answered/total in count and practice
     * modes.
     */
    private TextView mTextGameTime;
    private ImageView mImageDjsIcon;
    /**
     * Holds a GradientDrawable whose stroke colour signals the last result: green for neutral or
     * right, red for wrong.
     */
    private ImageView mImageQuestionContentBg;
    private FrameLayout mFrameStartPage;
    private TextView mTextStartPageStart;
    /**
     * Holds the six grey placeholder tiles drawn behind the start page so the board looks filled
     * before play.
     */
    private FrameLayout mFrameStartPageJiaJianChengChuContainer;
    private TextView mTextTimeMode;
    private TextView mTextCntMode;
    private View mViewTimeModeBg;
    private View mViewCntModeBg;
    private View mViewTimeModeClickArea;
    private View mViewCntModeClickArea;
    private SeekBar mSeekBar;
    /**
     * Value label that follows the slider thumb and shows the chosen minutes or question count.
     */
    private TextView mTextSeekProgress;
    /**
     * End labels of the slider; their text switches between minute and question ranges with the
     * mode and they shrink when the value label overlaps them.
     */
    private TextView mTextOneMinute;
    private TextView mTextTenMinute;
    private LinearLayout mLinearFinishPage;
    private TextView mTextFinishPageErrorCnt;
    private TextView mTextFinishPageRightCnt;
    private FrameLayout mFrameFinishPageStartTz;
    private ImageView mImageFinishPageTopIcon;
    private View mViewFinishPageFenGe;
    private TextView mTextStartTzFinishPage;
    /**
     * Pause overlay laid over the board; shown by the pause icon or by onPause.
     */
    private FrameLayout mFramePause;
    private TextView mTextContinue;
    private ImageView mImageContinue;
    private ImageView mImagePause;
    /**
     * Container the xxl ad is loaded into; its height is set each time an xxl ad is measured.
     */
    private FrameLayout mFrameXXL;
    /**
     * Anchor on the game page: the xxl ad is fitted into the space between its bottom and its
     * parent's bottom.
     */
    private TextView mTextGameModeDes;

    /**
     * Screen width in pixels; every size set in code below is derived from it.
     */
    private int mIntScreenWidth;
    /**
     * Tile side and the gaps between tiles in pixels, all fractions of the content box height,
     * shared by the placeholder grid and the answer tiles so both grids line up.
     */
    private int mIntGridSize;
    private int mIntGridColJianJu;
    private int mIntGridRowJianJu;

    /**
     * One adapter draws the answer tiles, the other grades picks and calls back; both are created
     * once in initView and cleared before every level.
     */
    private AnswerBtnsShowAdapter mAnswerBtnsShowAdapter;
    private AnswerQuestionAdapter mAnswerQuestionAdapter;

    /**
     * Input gate: false while a level is cleared, an overlay animates or the round has ended; set
     * back to true when a level is ready or the animation finishes.
     */
    private boolean mBooleanGameCanClick;
    /**
     * Seconds elapsed in the current timed round, raised by each handler tick and zeroed on
     * replay.
     */
    private long mLongGameTime;
    private int mIntErrorCnt;
    private int mIntRightCnt;
    /**
     * Set when the user leaves via back or the back icon so onPause does not raise the pause
     * overlay while the screen closes.
     */
    private boolean isBack;
    /**
     * 0 is the timed mode and 1 the count mode; loaded from preferences and saved again when a
     * round starts.
     */
    private int mIntGameMode;
    /**
     * The six tile values of the current level as strings, copied into the database record when
     * the level is answered.
     */
    private List<String> mListBtnsNums;
    /**
     * Length of a timed round in seconds; 60 until initView reads the saved choice.
     */
    private long mLongTotalTime = 60;
    /**
     * True while the pause overlay is up; a second tap on the pause icon then acts as continue.
     */
    private boolean mBooleanIsShowPause;
    /**
     * True when the screen replays saved wrong answers instead of generating new levels.
     */
    private boolean mBooleanIsExciseErrorLv;
    /**
     * Saved wrong answers as JSON strings, filled on a pool thread; the current entry is at index
     * errors + rights.
     */
    private List<String> mListAllErrorLvContent;
    /**
     * Slider positions kept per mode, so switching mode restores that mode's last position.
     */
    private int mIntCntProgress;
    private int mIntTimeProgress;
    /**
     * Each is true from the moment its show method queues a layout listener until that listener
     * runs; a listener that finds the other flag set gives up, so when both are queued the first
     * to run steps aside and the other loads.
     */
    private boolean mBooleanShowFinishPageXXL;
    private boolean mBooleanShowGamePageXXl;
    /**
     * Read from the ad preferences; with an empty id neither show method requests an xxl ad.
     */
    private String mStringXXLid;
    //xxl宽度
    private int mIntXxlWidthDp;
    /**
     * Width and height in dp passed to the xxl call; loadXxlAd skips the request while either is 0
     * or less.
     */
    private int mIntXxlHeightDp;
    /**
     * When true, onPause leaves the round running.
     */
    private boolean mBooleanIsShowAd;

    /**
     * Scene key passed to every TiLiUtil call and built into the reported ad action name
     * tili_tl_csdr.
     */
    private static final String TL_Scene = "tl_csdr";
    /**
     * Work to run once onActivityResult reports a successful payment; null when a VIP prompt has
     * no follow-up.
     */
    private Runnable mRunnableAfterCzvip;

    /**
     * Every click listener on this screen is this one instance, which forwards the view to
     * onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    /**
     * Questions per round in count mode, kept between 10 and 100.
     */
    private int mIntTotalCnt = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csdr);
        initView();
    }

    /**
     * Builds the whole screen in one pass: binds views, sizes them from the screen width, restores
     * the saved mode and slider settings, wires the seek bar, and then either shows the start page
     * or begins loading saved wrong answers.
     */
    private void initView() {
        // Hides the system bars and makes the status bar translucent with dark text over the game
        // background.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this,true);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // Chooses between the normal flow and wrong-answer practice for the life of the screen.
        mBooleanIsExciseErrorLv = getIntent().getBooleanExtra("excise_error_lv", false);
        mStringXXLid = LzAdAndOcpcSharedPreferencesUtil.getInstance(this).getCsjXxlId();
        //xxl 容器
        mFrameXXL = findViewById(R.id.fl_xxl);

        //初始化答案元素
        mListBtnsNums = new ArrayList<>();

        // The back icon closes the screen through onPageViewClick, which also sets isBack.
        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);

        //ui容器，用于展示提示
        mFrameFloat = findViewById(R.id.fl_float);
        //游戏内容容器
        mFrameContent = findViewById(R.id.fl_content);
        // The content box follows a 343:310 design ratio applied to the width minus 32dp of
        // margins. For example, with a 1080px screen where 32dp is 96px, the box is 984 × 310 /
        // 343 = 889px high after integer division.
        LayoutParamsUtil.setLinearLayoutParams(mFrameContent, -1, (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343, null);
        mLinearQuestionDengshi = findViewById(R.id.ll_question_dengshi);
        // Offsets below are fractions of that box height over 310, so with an 889px box this top
        // margin is 889 × 42 / 310 = 120px; the result text gets the same margin so it sits where
        // the equation row is.
        LayoutParamsUtil.setFrameLayoutParams(mLinearQuestionDengshi, -1, -1, new int[]{0, (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 42 / 310, 0, 0});
        mTextResult = findViewById(R.id.tv_result);
        LayoutParamsUtil.setFrameLayoutParams(mTextResult, -1, -1, new int[]{0, (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 42 / 310, 0, 0});
        mTextNum1 = findViewById(R.id.tv_num1);
        mTextNum2 = findViewById(R.id.tv_num2);
        mTextDengHao = findViewById(R.id.tv_denghao);
        mFrameAnswerBtnsContainer = findViewById(R.id.fl_answer_btns_container);
        // With the 889px box: row gap 889 × 12 / 310 = 34px, column gap 889 × 17 / 310 = 48px and
        // tile side 889 × 75 / 310 = 215px.
        mIntGridRowJianJu = (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 12 / 310;
        mIntGridColJianJu = (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 17 / 310;
        mIntGridSize = (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 75 / 310;
        // Two tile rows plus one row gap tall, e.g. 215 × 2 + 34 = 464px, placed 109/310 of the
        // box height from the top.
        LayoutParamsUtil.setFrameLayoutParams(mFrameAnswerBtnsContainer, -1, mIntGridSize * 2 + mIntGridRowJianJu, new int[]{0, (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 109 / 310, 0, 0});

        mFrameLevelInfo = findViewById(R.id.fl_level_info);
        mLinearLevelMode = findViewById(R.id.ll_level_mode);
        mTextErrorCnt = findViewById(R.id.tv_error_cnt);
        mTextRightCnt = findViewById(R.id.tv_right_cnt);
        mTextGameTime = findViewById(R.id.tv_game_time);
        mImageDjsIcon = findViewById(R.id.iv_djs_icon);
        mImageQuestionContentBg = findViewById(R.id.iv_question_content_bg);
        mFrameStartPage = findViewById(R.id.fl_startpage);
        mTextStartPageStart = findViewById(R.id.tv_startpage_start);
        mTextStartPageStart.setOnClickListener(mClickListener);
        // The start button is 175/375 of the screen width with a 175:50 shape, and its text size
        // is 18/175 of its width.
        LayoutParamsUtil.setFrameLayoutParams(mTextStartPageStart, mIntScreenWidth * 175 / 375,
                mIntScreenWidth * 175 / 375 * 50 / 175, new int[]{0, (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 36 / 310, 0, 0});
        mTextStartPageStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIntScreenWidth * 175 / 375 * 18 / 175);

        mFrameStartPageJiaJianChengChuContainer = findViewById(R.id.fl_startpage_jiajianchengchu_container);
        // Same size and position as the answer tile container, so the placeholders match where
        // real tiles will appear.
        LayoutParamsUtil.setFrameLayoutParams(mFrameStartPageJiaJianChengChuContainer, -1, mIntGridSize * 2 + mIntGridRowJianJu, new int[]{0, (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 109 / 310, 0, 0});
        //添加开始页的占位格子
        int tempJianJuW = (mIntScreenWidth - ScreenUtils.dp2px(this, 32) - mIntGridSize * 3 - mIntGridColJianJu * 2) / 2;
        // Cell i sits in column i % 3 and row i / 3, so cells 0 to 2 form the top row and 3 to 5
        // the bottom one.
        for (int i = 0; i < 6; i++) {
            View view = new TextView(this);
            mFrameStartPageJiaJianChengChuContainer.addView(view);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            int left = (i % 3) * (mIntGridSize + mIntGridColJianJu) + tempJianJuW;
            int top = (i / 3) * (mIntGridSize + mIntGridRowJianJu);
            lp.width = mIntGridSize;
            lp.height = mIntGridSize;
            lp.leftMargin = left;
            lp.topMargin = top;
            view.setLayoutParams(lp);
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIntGridSize * 33 / 75);
            // Cells 0, 1 and 5 get a symbol; the rest stay as blank grey placeholders.
            switch (i) {
                case 0:
                    textView.setText("+");
                    break;
                case 1:
                    textView.setText("+");
                    break;
                case 2:
                    textView.setText("");
                    break;
                case 3:
                    textView.setText("");
                    break;
                case 4:
                    textView.setText("");
                    break;
                case 5:
                    textView.setText("=");
                    break;
            }

            textView.getPaint().setFakeBoldText(true);
            textView.setTextColor(Color.parseColor("#d0d2db"));
            textView.setBackgroundResource(R.mipmap.play_bg_grey);
            // 17 is Gravity.CENTER.
            textView.setGravity(17);
            textView.setIncludeFontPadding(false);
        }
        mTextTimeMode = findViewById(R.id.tv_time_mode);
        mTextCntMode = findViewById(R.id.tv_cnt_mode);

        mViewTimeModeBg = findViewById(R.id.view_bg_time_mode);
        mViewCntModeBg = findViewById(R.id.view_bg_cnt_mode);

        mViewTimeModeClickArea = findViewById(R.id.view_time_mode_click_area);
        mViewCntModeClickArea = findViewById(R.id.view_cnt_mode_click_area);
        mViewTimeModeClickArea.setOnClickListener(mClickListener);
        mViewCntModeClickArea.setOnClickListener(mClickListener);

        mSeekBar = findViewById(R.id.seek_mode);
        // For a user who cannot use VIP the touch is consumed, so the slider does not move, and
        // the czVip flow opens instead; canGo lets one launch through per 1.5 seconds because a
        // single drag delivers many touch events.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {

            private boolean canGo = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!UserAccountUtil.canUseVip(ChaiShuDaRenActivity.this)) {
                    if (canGo) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canGo = true;
                            }
                        }, 1500);
                        canGo = false;
                        // Clears any pending follow-up so a payment from this prompt does not
                        // start a round queued by an earlier no-tili prompt.
                        setmRunnableAfterCzvip(null);
                        ClickBean bean = new ClickBean();
                        bean.setMethod("czVip");
                        ClickUtil.click(ChaiShuDaRenActivity.this, bean);
                    }
                    return true;
                }
                // Returning false lets the SeekBar handle the touch for VIP users.
                return false;
            }
        });

        mTextSeekProgress = findViewById(R.id.tv_seek_progress);
        mTextOneMinute = findViewById(R.id.tv_one_minute);
        mTextTenMinute = findViewById(R.id.tv_ten_minute);

        // The stored time is in seconds and is converted to whole minutes here. Anything up to 1
        // minute, including unset, is treated as 1 minute at progress 0. Otherwise progress is
        // (minutes - 1) × 10.
        int intCsdrGameTimeByUser = (int) (SharedPreferencesUtil.getInstance(this).getCsdrGameTimeByUser() / 60);
        if (intCsdrGameTimeByUser <= 1) {
            intCsdrGameTimeByUser = 1;
            mIntTimeProgress = 0;
        } else {
            mIntTimeProgress = (intCsdrGameTimeByUser - 1) * 10;
        }

        // Back to seconds: e.g. a saved 300 s gives 5 minutes, slider progress 40 and a round
        // length of 300.
        mLongTotalTime = intCsdrGameTimeByUser * 60;

        // Counts of 10 or less, including an unset value, become 10.
        int intCnt = SharedPreferencesUtil.getInstance(this).getCsdrGameCntByUser();
        if (intCnt <= 10) {
            intCnt = 10;
        }

        // Inverse of the count formula in setProgressStatus: 40 questions gives (40 − 10) × 100 /
        // 90 = 33, and 10 + 33 / 10 × 10 maps back to 40.
        mIntCntProgress = (intCnt - 10) * 100 / 90;
        mIntTotalCnt = intCnt;

        // Any value other than 0 is treated as the count mode below.
        mIntGameMode = SharedPreferencesUtil.getInstance(this).getCsdrGameModeByUser();
        if (mIntGameMode == 0) {
            mTextTimeMode.setTextColor(Color.parseColor("#03aa93"));
            mTextCntMode.setTextColor(Color.parseColor("#ffffff"));

            mViewCntModeBg.setBackground(null);
            mViewTimeModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);

            mTextOneMinute.setText("1分钟");
            mTextTenMinute.setText("10分钟");

            mSeekBar.setProgress(mIntTimeProgress);
            mTextSeekProgress.setText(intCsdrGameTimeByUser + "分钟");
        } else {
            mTextTimeMode.setTextColor(Color.parseColor("#ffffff"));
            mTextCntMode.setTextColor(Color.parseColor("#03aa93"));

            mViewTimeModeBg.setBackground(null);
            mViewCntModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);

            mTextOneMinute.setText("10题");
            mTextTenMinute.setText("100题");

            mSeekBar.setProgress(mIntCntProgress);
            mTextSeekProgress.setText(mIntTotalCnt + "题");

        }

        // Once the first layout gives the labels real widths, places the value label over the
        // thumb and shrinks the left end label if they overlap; setProgressStatus repeats the same
        // math on later changes.
        mTextOneMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int a = ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 16);
                int progress;
                if (mIntGameMode == 0) {
                    progress = mIntTimeProgress;
                } else {
                    progress = mIntCntProgress;
                }
                // Thumb x is 16dp plus the track width (screen minus 32dp) times progress / 100,
                // and half the label width is subtracted to centre the label there. E.g. 1080px
                // wide, 16dp = 48px, progress 50, label 120px: 48 + 984 × 50 / 100 − 60 = 480.
                int b = ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 16) + (mIntScreenWidth - ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 32)) * progress / 100 - mTextSeekProgress.getWidth() / 2;

                if (b < a) {
                    b = a;
                }

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
                lp.leftMargin = b;
                mTextSeekProgress.setLayoutParams(lp);

                if (mTextOneMinute.getWidth() > 0) {
                    mTextOneMinute.setPivotX(0);
                    mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);
                    // While the value label overlaps the left end label, that label is scaled
                    // about its left edge by the room left of the value label; at b = a the scale
                    // is 0 and it disappears.
                    if (b < (a + mTextOneMinute.getWidth())) {
                        float scale = ((b - a) * 1.0f) / mTextOneMinute.getWidth();
                        mTextOneMinute.setScaleX(scale);
                        mTextOneMinute.setScaleY(scale);
                    } else {
                        mTextOneMinute.setScaleX(1.0f);
                        mTextOneMinute.setScaleY(1.0f);
                    }
                }

            }
        });

        // Mirror for the right end: the value label is clamped between 16dp and maxLeft, and the
        // right end label is scaled about its right edge by how far b stays from maxLeft.
        mTextTenMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int maxLeft = mIntScreenWidth - ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 16) - mTextTenMinute.getWidth();
                int minLeft = ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 16);
                int progress;
                if (mIntGameMode == 0) {
                    progress = mIntTimeProgress;
                } else {
                    progress = mIntCntProgress;
                }
                int b = ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 16) + (mIntScreenWidth - ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 32)) * progress / 100 - mTextSeekProgress.getWidth() / 2;

                if (b > maxLeft) {
                    b = maxLeft;
                }
                if (b < minLeft) {
                    b = minLeft;
                }

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
                lp.leftMargin = b;
                mTextSeekProgress.setLayoutParams(lp);

                if (mTextTenMinute.getWidth() > 0) {
                    mTextTenMinute.setPivotX(mTextTenMinute.getWidth());
                    mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);
                    if (b > (maxLeft - mTextSeekProgress.getWidth())) {
                        float scale = ((maxLeft - b) * 1.0f) / mTextTenMinute.getWidth();
                        mTextTenMinute.setScaleX(scale);
                        mTextTenMinute.setScaleY(scale);
                    } else {
                        mTextTenMinute.setScaleX(1.0f);
                        mTextTenMinute.setScaleY(1.0f);
                    }
                }
            }
        });

        // Each progress change, from a drag or from setProgress, stores the position for the
        // current mode and recomputes the round length, label text and label placement.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mIntGameMode == 0) {
                    mIntTimeProgress = progress;
                    setProgressStatus(mIntGameMode, mIntTimeProgress);
                } else {
                    mIntCntProgress = progress;
                    setProgressStatus(mIntGameMode, mIntCntProgress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Finish page views; gameEnd fills them and sets the button text for practice or replay.
        mLinearFinishPage = findViewById(R.id.ll_finishipage);
        mTextFinishPageRightCnt = findViewById(R.id.tv_finishipage_right_cnt);
        mTextFinishPageErrorCnt = findViewById(R.id.tv_finishipage_error_cnt);
        mFrameFinishPageStartTz = findViewById(R.id.fl_start_finishpage_tz);
        mFrameFinishPageStartTz.setOnClickListener(mClickListener);
        mImageFinishPageTopIcon = findViewById(R.id.iv_finishpage_icon);
        mViewFinishPageFenGe = findViewById(R.id.view_finishpage_fenge);
        mTextStartTzFinishPage = findViewById(R.id.tv_start_tz_finishpage);
        mFramePause = findViewById(R.id.fl_pause);
        // The pause overlay is given the same height as the content box.
        LayoutParamsUtil.setFrameLayoutParams(mFramePause, -1, (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343, null);

        mTextContinue = findViewById(R.id.tv_continue);

        FrameLayout.LayoutParams lpContinue = (FrameLayout.LayoutParams) mTextContinue.getLayoutParams();
        // The continue label sits at 138/310 of the box height, below the play icon at 105/310.
        lpContinue.topMargin = (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 138 / 310;
        mTextContinue.setLayoutParams(lpContinue);

        mTextContinue.setOnClickListener(mClickListener);
        mImageContinue = findViewById(R.id.iv_continue);

        FrameLayout.LayoutParams lpIvPause = (FrameLayout.LayoutParams) mImageContinue.getLayoutParams();
        lpIvPause.topMargin = (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343 * 105 / 310;
        mImageContinue.setLayoutParams(lpIvPause);

        mImagePause = findViewById(R.id.iv_pause);
        mImagePause.setOnClickListener(mClickListener);
        mTextGameModeDes = findViewById(R.id.tv_game_mode_des);

        mAnswerBtnsShowAdapter = new AnswerBtnsShowAdapter();
        mAnswerQuestionAdapter = new AnswerQuestionAdapter();


        // Practice skips the start page and loads saved wrong answers of level type 3 off the main
        // thread; the first level is built back on the UI thread, and the screen closes when the
        // list comes back null or empty.
        if (mBooleanIsExciseErrorLv) {
            mFrameStartPage.setVisibility(View.GONE);
            //错题练习不显示倒计时图标
            mImageDjsIcon.setVisibility(View.INVISIBLE);
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String userid = SharedPreferencesUtil.getInstance(ChaiShuDaRenActivity.this).getUserid();
                    if (TextUtils.isEmpty(userid)) {
                        return;
                    }
                    mListAllErrorLvContent = DbService.getInstance(ChaiShuDaRenActivity.this).getErrorList(userid, 3);

                    if (mListAllErrorLvContent != null && mListAllErrorLvContent.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLevelData();
                            }
                        });
                    } else {
                        finish();
                    }
                }
            });
        } else {
            mFrameStartPage.setVisibility(View.VISIBLE);
            // Lets the start button through its input gate.
            mBooleanGameCanClick = true;
        }
        // Requests the xxl ad under the game area for non-VIP users.
        showGamePageXXl();
    }


    /**
     * Auto-pauses a running timed round when the screen goes to the background: the countdown
     * stops and the pause overlay shows without animation. It does nothing when leaving via back,
     * while an ad shows, on the finish page, when already paused, before a level is on screen, in
     * practice or in count mode.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isBack) {
            return;
        }
        if(mBooleanIsShowAd){
            return;
        }
        if (mLinearFinishPage != null && mLinearFinishPage.getVisibility() != View.VISIBLE) {
            if (mImagePause != null && !mBooleanIsShowPause) {

                if(mFrameLevelInfo != null && mFrameLevelInfo.getVisibility() == View.VISIBLE){
                    if(!mBooleanIsExciseErrorLv && mIntGameMode == 0){
                        mBooleanIsShowPause = true;
                        cancleAddGameTime();
                        mImagePause.setImageResource(R.mipmap.public_btn_play);
                        mFramePause.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the exit so onPause leaves the pause overlay alone.
        isBack = true;
        super.onBackPressed();
    }

    /**
     * Handles every click on the screen; when mAntiShake.check reports a repeated click, it is
     * dropped before any branch runs.
     */
    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            isBack = true;
            finish();
        } else if (id == R.id.tv_startpage_start) {
            if (!mBooleanGameCanClick) {
                return;
            }
            // Starting a round: lock input, fade out the start page, spend one tili, save the
            // chosen mode and length, then build the first level and, in timed mode, start the
            // countdown. setLevelData opens input again once the level is ready.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mBooleanGameCanClick = false;
                    // Kept visible so the fade-out plays; it is set GONE when the animation ends.
                    mFrameStartPage.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(ChaiShuDaRenActivity.this, R.anim.splash_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mFrameStartPage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mFrameStartPage.startAnimation(animation);
                    // One tili is spent per started round.
                    TiLiUtil.cutTili(ChaiShuDaRenActivity.this, TL_Scene);

                    // Settings are saved here and not on slider change, so only the settings of a
                    // round that actually started are remembered.
                    SharedPreferencesUtil.getInstance(ChaiShuDaRenActivity.this).setCsdrGameModeByUser(mIntGameMode);

                    if (mIntGameMode == 0) {
                        SharedPreferencesUtil.getInstance(ChaiShuDaRenActivity.this).setCsdrGameTimeByUser(mLongTotalTime);
                        // The countdown icon shows only in timed mode.
                        mImageDjsIcon.setVisibility(View.VISIBLE);
                    } else {
                        SharedPreferencesUtil.getInstance(ChaiShuDaRenActivity.this).setCsdrGameCntByUser(mIntTotalCnt);
                        mImageDjsIcon.setVisibility(View.GONE);
                    }

                    setLevelData();
                    if (mIntGameMode == 0) {
                        startAddGameTime();
                    }
                }
            };

            // With tili left the round starts at once; otherwise the no-tili float offers a
            // rewarded video (button 0) or the czVip flow (buttons 1 and 2), each of which starts
            // the round on success.
            if (TiLiUtil.hasTili(this, TL_Scene)) {
                runnable.run();
            } else {
                FloatShowUtil.showNoTiliFloat(ChaiShuDaRenActivity.this, mFrameFloat, TL_Scene, false, new IOnBtnClick() {

                    // Blocks a second video request while one is still playing.
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... objs) {
                        if (objs != null && objs.length > 0) {
                            int position = (int) objs[0];
                            switch (position) {
                                case 0:
                                    // 提示模块 - 看视频解锁
                                    if (isShowAd) {
                                        return;
                                    }
                                    isShowAd = true;
                                    AdPlayUtil.getInstance(ChaiShuDaRenActivity.this).playJlAd(ChaiShuDaRenActivity.this, new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playShow(AdShowBean bean) {

                                        }

                                        @Override
                                        public void playSuccess(AdSuccessBean bean) {
                                            // After a completed video: count the view, close the
                                            // float, reset tili for this scene and start the
                                            // round, which then spends one; the ad action is
                                            // reported last.
                                            TiLiUtil.addAdTimes(ChaiShuDaRenActivity.this, TL_Scene);
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            TiLiUtil.clearTili(ChaiShuDaRenActivity.this, TL_Scene);
                                            runnable.run();

                                            isShowAd = false;

                                            if (bean != null) {
                                                String codeid = bean.getCodeid();
                                                String type = bean.getType();
                                                int clickCnt = bean.getClickCnt();
                                                GameActionUpLoadUtil.submitAdAction(ChaiShuDaRenActivity.this, "tili_" + TL_Scene, type, codeid, clickCnt);
                                            }
                                        }

                                        @Override
                                        public void playFailed(AdErrorBean bean) {
                                            isShowAd = false;
                                            // Error code -1 gets no toast; other failures show
                                            // one.
                                            if (bean != null && bean.getErrorCode() != -1) {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    });
                                    break;
                                case 1:
                                case 2:
                                    // 提示模块 - 开通vip解锁
                                    setmRunnableAfterCzvip(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            runnable.run();
                                        }
                                    });
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(ChaiShuDaRenActivity.this, clickBean);
                                    break;
                            }
                        }
                    }
                });


            }

        } else if (id == R.id.fl_start_finishpage_tz) {

            // In practice this button returns to the caller with back_error_list set instead of
            // replaying.
            if (mBooleanIsExciseErrorLv) {

                Intent intent = new Intent();
                intent.putExtra("back_error_list", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }

            if (!mBooleanGameCanClick) {
                return;
            }

            // Locked at once so a double tap cannot queue two replays; the new level reopens
            // input.
            mBooleanGameCanClick = false;

            // Replay: fade out the finish page, spend a tili, zero the counters and elapsed time,
            // build a level, request the game page xxl ad and restart the countdown in timed mode.
            Runnable runnableReplay = new Runnable() {
                @Override
                public void run() {

                    mLinearFinishPage.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(ChaiShuDaRenActivity.this, R.anim.splash_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mLinearFinishPage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mLinearFinishPage.startAnimation(animation);
                    TiLiUtil.cutTili(ChaiShuDaRenActivity.this, TL_Scene);
                    // Elapsed time must be zeroed before the countdown restarts, or the new round
                    // would continue from where the last one ran out.
                    mLongGameTime = 0;
                    mIntRightCnt = 0;
                    mIntErrorCnt = 0;
                    mTextErrorCnt.setText("0");
                    mTextRightCnt.setText("0");
                    setLevelData();

                    showGamePageXXl();

                    if (mIntGameMode == 0) {
                        startAddGameTime();
                    }
                }
            };

            // Same tili check and unlock options as the start button.
            if (TiLiUtil.hasTili(this, TL_Scene)) {
                runnableReplay.run();
            } else {
                FloatShowUtil.showNoTiliFloat(ChaiShuDaRenActivity.this, mFrameFloat, TL_Scene, false, new IOnBtnClick() {
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... objs) {
                        if (objs != null && objs.length > 0) {
                            int position = (int) objs[0];
                            switch (position) {
                                case 0:
                                    // 提示模块 - 看视频解锁
                                    if (isShowAd) {
                                        return;
                                    }
                                    isShowAd = true;
                                    AdPlayUtil.getInstance(ChaiShuDaRenActivity.this).playJlAd(ChaiShuDaRenActivity.this, new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playShow(AdShowBean bean) {

                                        }

                                        @Override
                                        public void playSuccess(AdSuccessBean bean) {

                                            TiLiUtil.addAdTimes(ChaiShuDaRenActivity.this, TL_Scene);
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            TiLiUtil.clearTili(ChaiShuDaRenActivity.this, TL_Scene);
                                            runnableReplay.run();

                                            isShowAd = false;

                                            if (bean != null) {
                                                String codeid = bean.getCodeid();
                                                String type = bean.getType();
                                                int clickCnt = bean.getClickCnt();
                                                GameActionUpLoadUtil.submitAdAction(ChaiShuDaRenActivity.this, "tili_" + TL_Scene, type, codeid, clickCnt);
                                            }
                                        }

                                        @Override
                                        public void playFailed(AdErrorBean bean) {
                                            isShowAd = false;
                                            if (bean != null && bean.getErrorCode() != -1) {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    });
                                    break;
                                case 1:
                                case 2:
                                    // 提示模块 - 开通vip解锁
                                    setmRunnableAfterCzvip(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            runnableReplay.run();
                                        }
                                    });
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(ChaiShuDaRenActivity.this, clickBean);
                                    break;
                            }
                        }
                    }
                });
            }

        } else if (id == R.id.iv_pause) {

            if (!mBooleanGameCanClick) {
                return;
            }
            mBooleanGameCanClick = false;

            // A second tap while paused acts as continue; the gate is reopened first because the
            // continue branch checks it.
            if (mBooleanIsShowPause) {
                mBooleanGameCanClick = true;
                mTextContinue.performClick();
                return;
            }

            // Removing the queued tick stops the clock, so no time passes while paused; input
            // reopens when the overlay animation ends.
            mBooleanIsShowPause = true;
            cancleAddGameTime();
            mImagePause.setImageResource(R.mipmap.public_btn_play);
            mFramePause.setVisibility(View.VISIBLE);
            // Any running overlay animation is cleared so the new one starts from its first frame.
            mFramePause.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.main_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBooleanGameCanClick = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mFramePause.startAnimation(animation);


        } else if (id == R.id.tv_continue) {

            if (!mBooleanGameCanClick) {
                return;
            }

            mBooleanGameCanClick = false;
            mImagePause.setImageResource(R.mipmap.public_btn_pause);
            mBooleanIsShowPause = false;
            // The countdown resumes with a tick one second from now, only for timed rounds outside
            // practice.
            if (!mBooleanIsExciseErrorLv && mIntGameMode == 0) {
                startAddGameTime();
            }
            mFramePause.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay hides and input reopens only after the fade ends.
                    mFramePause.setVisibility(View.GONE);
                    mBooleanGameCanClick = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mFramePause.startAnimation(animation);

        } else if (id == R.id.view_time_mode_click_area) {

            // Switching mode is limited to users who can use VIP; others get the czVip flow with
            // no follow-up.
            if (!UserAccountUtil.canUseVip(this)) {
                setmRunnableAfterCzvip(null);
                ClickBean bean = new ClickBean();
                bean.setMethod("czVip");
                ClickUtil.click(this, bean);
                return;
            }
            // Tapping the already active mode changes nothing.
            if (mIntGameMode == 0) {
                return;
            }
            mIntGameMode = 0;

            mTextTimeMode.setTextColor(Color.parseColor("#03aa93"));
            mTextCntMode.setTextColor(Color.parseColor("#ffffff"));

            mViewCntModeBg.setBackground(null);
            mViewTimeModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);

            mTextOneMinute.setText("1分钟");
            mTextTenMinute.setText("10分钟");

            // Restores the remembered time position; setProgressStatus is also called directly
            // because setProgress fires no change callback when the value is unchanged.
            mSeekBar.setProgress(mIntTimeProgress);
            setProgressStatus(mIntGameMode, mIntTimeProgress);

        } else if (id == R.id.view_cnt_mode_click_area) {
            if (!UserAccountUtil.canUseVip(this)) {
                setmRunnableAfterCzvip(null);
                ClickBean bean = new ClickBean();
                bean.setMethod("czVip");
                ClickUtil.click(this, bean);
                return;
            }
            if (mIntGameMode == 1) {
                return;
            }
            mIntGameMode = 1;

            mTextTimeMode.setTextColor(Color.parseColor("#ffffff"));
            mTextCntMode.setTextColor(Color.parseColor("#03aa93"));

            mViewTimeModeBg.setBackground(null);
            mViewCntModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);

            mTextOneMinute.setText("10题");
            mTextTenMinute.setText("100题");

            // The count is held and put back around the progress update, because setProgressStatus
            // rebuilds mIntTotalCnt from the slider position.
            int temp = mIntTotalCnt;
            mSeekBar.setProgress(mIntCntProgress);
            setProgressStatus(mIntGameMode, mIntCntProgress);
            mIntTotalCnt = temp;
            mTextSeekProgress.setText(mIntTotalCnt + "题");
        }
    }

    /**
     * Turns a slider position into the round length for the given mode, shows it in the value
     * label, then positions that label and scales the end labels with the same math as the layout
     * listeners in initView.
     */
    private void setProgressStatus(int mode, int progress) {
        if (mode == 0) {
            //时间模式
            int min = progress / 10 + 1;
            if (min > 10) {
                min = 10;
            }
            mTextSeekProgress.setText(min + "分钟");
            mLongTotalTime = min * 60;
        } else {
            //次数模式
            mIntTotalCnt = 10 + progress / 10 * 10;
            if (mIntTotalCnt > 100) {
                mIntTotalCnt = 100;
            }

            mTextSeekProgress.setText(mIntTotalCnt + "题");

        }

        int a = ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 16);
        // Upper clamp for the value label's left margin, taken from the right end label's width
        // and a 16dp edge.
        int maxLeft = mIntScreenWidth - ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 16) - mTextTenMinute.getWidth();
        int b = ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 16) + (mIntScreenWidth - ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 32)) * progress / 100 - mTextSeekProgress.getWidth() / 2;

        if (b < a) {
            b = a;
        }
        if (b > maxLeft) {
            b = maxLeft;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
        lp.leftMargin = b;
        mTextSeekProgress.setLayoutParams(lp);

        if (mTextOneMinute.getWidth() > 0) {
            mTextOneMinute.setPivotX(0);
            mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);
            if (b < (a + mTextOneMinute.getWidth())) {

                float scale = ((b - a) * 1.0f) / mTextOneMinute.getWidth();
                mTextOneMinute.setScaleX(scale);
                mTextOneMinute.setScaleY(scale);
            } else {
                mTextOneMinute.setScaleX(1.0f);
                mTextOneMinute.setScaleY(1.0f);
            }
        }

        if (mTextTenMinute.getWidth() > 0) {
            mTextTenMinute.setPivotX(mTextTenMinute.getWidth());
            mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);
            if (b > (maxLeft - mTextSeekProgress.getWidth())) {
                float scale = ((maxLeft - b) * 1.0f) / mTextTenMinute.getWidth();
                mTextTenMinute.setScaleX(scale);
                mTextTenMinute.setScaleY(scale);
            } else {
                mTextTenMinute.setScaleX(1.0f);
                mTextTenMinute.setScaleY(1.0f);
            }
        }
    }

    /**
     * Builds the next level or ends the round. The level index is errors plus rights, so each
     * answer callback moves it on by one before this runs again.
     */
    private void setLevelData() {

        // Practice: levels come from the saved list in order, and the round ends once each saved
        // entry has been answered once.
        if (mBooleanIsExciseErrorLv && mListAllErrorLvContent != null && mListAllErrorLvContent.size() > 0) {
            if ((mIntErrorCnt + mIntRightCnt) >= mListAllErrorLvContent.size()) {
                gameEnd();
                return;
            }
            mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
            clearLevel();

            mFrameLevelInfo.setVisibility(View.VISIBLE);
            mLinearLevelMode.setVisibility(View.GONE);


            String lvContent = mListAllErrorLvContent.get(mIntErrorCnt + mIntRightCnt);
            // An empty entry or a missing target leaves the board cleared with input locked.
            if (TextUtils.isEmpty(lvContent)) {
                return;
            }
            // Each saved entry holds the target as num1 and the tile values as grx.
            LevelContentBean lvContentBean = mGson.fromJson(lvContent, LevelContentBean.class);
            List<String> grx = lvContentBean.getGrx();
            String num1 = lvContentBean.getNum1();
            if (TextUtils.isEmpty(num1)) {
                return;
            }
            mTextResult.setText(num1);
            mListBtnsNums.clear();
            if (grx != null) {
                mListBtnsNums.addAll(grx);
            }
            List<Integer> nums = new ArrayList<>();

            for (String str : grx) {
                nums.add(Integer.parseInt(str));
            }
            // Lays out the tiles in 3 columns across the content width; the question adapter gets
            // their grids, the target and this activity as its status listener, so the flow
            // continues in onGameSuccess or onGameFailed.
            List<AnswerBtnsShowAdapter.AnswerGrids> answerGrids = mAnswerBtnsShowAdapter.showCsdrAnsers(this, mFrameAnswerBtnsContainer, nums, mIntScreenWidth - ScreenUtils.dp2px(this, 32), 3, mIntGridSize, mIntGridRowJianJu, mIntGridColJianJu);
            mAnswerQuestionAdapter.setAnswerCsdrQuestionLevel(ChaiShuDaRenActivity.this, answerGrids, Integer.parseInt(num1), this);
            mAnswerQuestionAdapter.setCanGameClick(true);
            //游戏开始啦
            mBooleanGameCanClick = true;
            return;
        }

        // Count mode ends when the answered total reaches mIntTotalCnt; timed mode has no level
        // limit and is ended by the countdown handler.
        if (mIntGameMode == 1) {
            if ((mIntErrorCnt + mIntRightCnt) >= mIntTotalCnt) {
                gameEnd();
                return;
            }
        }

        if (mIntGameMode == 1) {
            mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
        }

        clearLevel();

        mFrameLevelInfo.setVisibility(View.VISIBLE);
        mLinearLevelMode.setVisibility(View.GONE);

        // Six distinct values are drawn from 1 to 9 by shuffling and taking the first six.
        List<Integer> allNums = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            allNums.add(i);
        }
        Collections.shuffle(allNums);
        List<Integer> canNums = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            canNums.add(allNums.get(i));
        }

        //随机取几个数相加作为结果
        int ranJSCnt = getRandomNum(2, 5);
        int result = 0;
        for (int i = 0; i < ranJSCnt; i++) {
            result += canNums.get(i);
        }
        // Reshuffled so the addends do not sit in the first tile positions.
        Collections.shuffle(canNums);
        mTextResult.setText(result + "");
        // The tile list must match the drawn tiles, since the answer callbacks save it with the
        // level.
        mListBtnsNums.clear();
        for (int num : canNums) {
            mListBtnsNums.add(num + "");
        }
        List<AnswerBtnsShowAdapter.AnswerGrids> answerGrids = mAnswerBtnsShowAdapter.showCsdrAnsers(this, mFrameAnswerBtnsContainer, canNums, mIntScreenWidth - ScreenUtils.dp2px(this, 32), 3, mIntGridSize, mIntGridRowJianJu, mIntGridColJianJu);
        mAnswerQuestionAdapter.setAnswerCsdrQuestionLevel(ChaiShuDaRenActivity.this, answerGrids, result, this);
        mAnswerQuestionAdapter.setCanGameClick(true);
        //游戏开始啦
        mBooleanGameCanClick = true;
    }

    /**
     * Locks input and resets the board: target and equation texts, both adapters, and the border
     * back to the neutral green stroke. setLevelData calls it before placing new tiles.
     */
    private void clearLevel() {
        mBooleanGameCanClick = false;
        mLinearLevelMode.setVisibility(View.GONE);
        mFrameLevelInfo.setVisibility(View.GONE);
        mTextResult.setText("");
        mTextNum1.setText("");
        mTextNum2.setText("");
        mTextDengHao.setVisibility(View.INVISIBLE);
        if (mAnswerBtnsShowAdapter != null) {
            mAnswerBtnsShowAdapter.clearLevel();
        }

        if (mAnswerQuestionAdapter != null) {
            mAnswerQuestionAdapter.clearLevel();
        }

        // Recolours the GradientDrawable the ImageView already holds; the answer callbacks change
        // the same object.
        GradientDrawable gradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#4bd2a7"));
        mImageQuestionContentBg.setImageDrawable(gradientDrawable);
    }

    /**
     * Tile taps need no work here; results arrive through the two callbacks below.
     */
    @Override
    public void onGridClick() {

    }

    /**
     * Handles a wrong answer: shows the chosen pair as "a ≠ b" when num12 has exactly two
     * comma-separated parts, counts the error, saves the level as wrong outside practice, flashes
     * a red border and builds the next level after one second.
     */
    @Override
    public void onGameFailed(String num12) {
        if (!TextUtils.isEmpty(num12)) {
            String[] split = num12.split(",");
            if (split != null && split.length == 2) {
                mTextNum1.setText(split[0]);
                mTextNum2.setText(split[1]);
                mTextNum2.setTextColor(Color.parseColor("#fe6466"));
                mTextDengHao.setText("≠");
                mTextDengHao.setVisibility(View.VISIBLE);
            }
        }

        // The target is read back from the screen before it is cleared, so the saved record
        // carries it.
        final String num1 = mTextResult.getText().toString();
        mTextResult.setText("");

        mIntErrorCnt++;
        mTextErrorCnt.setText(mIntErrorCnt + "");
        if (!mBooleanIsExciseErrorLv) {
            // The tiles are copied because the next level clears and refills mListBtnsNums while
            // the pool thread may still be serialising.
            final List<String> listNums = new ArrayList<>();
            listNums.addAll(mListBtnsNums);
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String userid = SharedPreferencesUtil.getInstance(ChaiShuDaRenActivity.this).getUserid();
                    if (TextUtils.isEmpty(userid)) {
                        return;
                    }

                    // Saved with level type 3 and mode 0; practice loads its list with the same
                    // type 3.
                    DBbean dBbean = new DBbean();
                    dBbean.setUid(Integer.parseInt(userid));
                    dBbean.setLv_type(3);
                    dBbean.setLv_mode(0);
                    LevelContentBean lvContentBean = new LevelContentBean();
                    lvContentBean.setNum1(num1);
                    lvContentBean.setGrx(listNums);
                    dBbean.setLv_content(mGson.toJson(lvContentBean));
                    dBbean.setRight(false);
                    DbService.getInstance(ChaiShuDaRenActivity.this).insert(dBbean);
                }
            });
            // Count mode shows progress as answered/total; timed mode keeps the clock in that
            // text.
            if (mIntGameMode == 1) {
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
            }
        } else {
            // In practice a wrong answer removes nothing from the database; only the progress text
            // changes.
            if (mListAllErrorLvContent != null) {
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
            }
        }

        GradientDrawable gradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#ff989a"));
        mImageQuestionContentBg.setImageDrawable(gradientDrawable);
        YoYo.with(Techniques.Flash).duration(300).playOn(mImageQuestionContentBg);
        // The one-second delay keeps the result visible; finish drops this post if the screen
        // closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }

    /**
     * Handles a right answer the same way as onGameFailed, but with "=" and a green second number,
     * a right-answer record, and in practice the deletion of the solved entry.
     */
    @Override
    public void onGameSuccess(String num12) {
        if (!TextUtils.isEmpty(num12)) {
            String[] split = num12.split(",");
            if (split != null && split.length == 2) {
                mTextNum1.setText(split[0]);
                mTextNum2.setText(split[1]);
                mTextNum2.setTextColor(Color.parseColor("#03aa93"));
                mTextDengHao.setText("=");
                mTextDengHao.setVisibility(View.VISIBLE);
            }
        }
        final String num1 = mTextResult.getText().toString();
        mTextResult.setText("");
        mIntRightCnt++;
        mTextRightCnt.setText(mIntRightCnt + "");
        if (!mBooleanIsExciseErrorLv) {
            final List<String> listNums = new ArrayList<>();
            listNums.addAll(mListBtnsNums);
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String userid = SharedPreferencesUtil.getInstance(ChaiShuDaRenActivity.this).getUserid();
                    if (TextUtils.isEmpty(userid)) {
                        return;
                    }

                    DBbean dBbean = new DBbean();
                    dBbean.setUid(Integer.parseInt(userid));
                    dBbean.setLv_type(3);
                    dBbean.setLv_mode(0);
                    LevelContentBean lvContentBean = new LevelContentBean();
                    lvContentBean.setNum1(num1);
                    lvContentBean.setGrx(listNums);
                    dBbean.setLv_content(mGson.toJson(lvContentBean));
                    dBbean.setRight(true);
                    DbService.getInstance(ChaiShuDaRenActivity.this).insert(dBbean);
                }
            });
            if (mIntGameMode == 1) {
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
            }
        } else {
            // Index of the entry just answered: the counter has already gone up, so one is
            // subtracted, e.g. the first answer gives index 0.
            int removeIndex = mIntRightCnt + mIntErrorCnt - 1;
            if (mListAllErrorLvContent != null && removeIndex >= 0 && removeIndex < mListAllErrorLvContent.size()) {
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
                final String lvContent = mListAllErrorLvContent.get(removeIndex);
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        String userid = SharedPreferencesUtil.getInstance(ChaiShuDaRenActivity.this).getUserid();
                        if (TextUtils.isEmpty(userid)) {
                            return;
                        }
                        // Deletes the solved entry from the stored wrong answers for this user.
                        DbService.getInstance(ChaiShuDaRenActivity.this).removeErrorLvContent(userid, 3, lvContent);
                    }
                });
            }
        }

        // The border goes back to neutral green and the next level follows a second later.
        GradientDrawable gradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#4bd2a7"));
        mImageQuestionContentBg.setImageDrawable(gradientDrawable);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }

    /**
     * Rounds a uniform value in [start, end); for 2 and 5 the ends get half the weight of the
     * middle values: 2 about 1/6, 3 and 4 about 1/3 each, 5 about 1/6.
     */
    private int getRandomNum(int start, int end) {
        return (int) Math.round(Math.random() * (end - start) + start);
    }

    /**
     * Locks input, fills the finish page with the counts and the right button text and icon, and
     * fades it in; input reopens and the finish page xxl ad is requested when the animation ends.
     */
    private void gameEnd() {
        mBooleanGameCanClick = false;
        if (mBooleanIsExciseErrorLv) {
            mViewFinishPageFenGe.setVisibility(View.VISIBLE);
            mFrameFinishPageStartTz.setVisibility(View.VISIBLE);
            mTextStartTzFinishPage.setText("返回");
            mImageFinishPageTopIcon.setImageResource(R.mipmap.public_img_wanc);
        } else {
            mTextStartTzFinishPage.setText("再次挑战");
            mViewFinishPageFenGe.setVisibility(View.VISIBLE);
            mFrameFinishPageStartTz.setVisibility(View.VISIBLE);
            // Timed rounds end by running out of time and get the timeout icon; count rounds get
            // the completion icon.
            if (mIntGameMode == 0) {
                mImageFinishPageTopIcon.setImageResource(R.mipmap.public_img_timeout);
            } else {
                mImageFinishPageTopIcon.setImageResource(R.mipmap.public_img_wanc);
            }

        }
        mTextFinishPageErrorCnt.setText(mIntErrorCnt + "");
        mTextFinishPageRightCnt.setText(mIntRightCnt + "");
        mLinearFinishPage.setVisibility(View.VISIBLE);
        mLinearFinishPage.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.main_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBooleanGameCanClick = true;
                showFinishPageXXl();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearFinishPage.startAnimation(animation);
    }

    @Override
    public void finish() {
        // Also tears down: queued handler work (countdown ticks and next-level posts) is dropped,
        // the xxl ad is hidden, and the question adapter and the shared sound pool are released.
        super.finish();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        hideXXLAd();

        if (mAnswerQuestionAdapter != null) {
            mAnswerQuestionAdapter.release();
        }
        SoundPoolUtil.getInstance().release();
    }

    /**
     * Formats seconds as mm:ss, with an hours field only when there is at least one hour, each
     * field padded to two digits: 125 gives "02:05", 3725 gives "01:02:05".
     */
    private String second2TimeSecond(long mss) {
        long hours = mss / (60 * 60);
        long minutes = (mss % (60 * 60)) / 60;
        long seconds = mss % 60;

        String strHours = hours + "";

        if (hours < 10) {
            if (hours == 0) {
                strHours = "00";
            } else {
                strHours = "0" + String.valueOf(hours);
            }
        }

        String strMinutes = minutes + "";

        if (minutes < 10) {
            if (minutes == 0) {
                strMinutes = "00";
            } else {
                strMinutes = "0" + String.valueOf(minutes);
            }
        }


        String strSeconds = seconds + "";

        if (seconds < 10) {
            if (seconds == 0) {
                strSeconds = "00";
            } else {
                strSeconds = "0" + String.valueOf(seconds);
            }
        }

        String timeSecond;
        if (hours > 0) {
            timeSecond = strHours + ":" + strMinutes + ":" + strSeconds;
        } else {
            timeSecond = strMinutes + ":" + strSeconds;
        }

        return timeSecond;
    }

    /**
     * Handles the czVip result: for request code 1 with RESULT_OK (-1) and paysuccess true, the
     * pending follow-up runs once and is cleared, and the xxl ad is hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (1 == requestCode) {
            if (-1 == resultCode) {
                boolean booleanExtra = data.getBooleanExtra("paysuccess", false);
                if (booleanExtra) {
                    mViewFinishPageFenGe.setVisibility(View.VISIBLE);
                    if (mRunnableAfterCzvip != null) {
                        mRunnableAfterCzvip.run();
                        mRunnableAfterCzvip = null;
                    }

                    hideXXLAd();
                }
            }
        }
    }

    /**
     * Queues one tick a second from now, dropping any queued tick first so repeated starts do not
     * speed up the clock.
     */
    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    /**
     * Drops the queued tick; elapsed time is kept, so a later start resumes where it stopped.
     */
    private void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * Bound to the main looper, so ticks and the delayed next-level posts can touch views
     * directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_TIME_GAME) {

                mLongGameTime++;
                // Remaining seconds: a 60 s round reaches 0 on the 60th tick, shows 00:00 and ends
                // without queueing another tick.
                long time = mLongTotalTime - mLongGameTime;
                if (time <= 0) {
                    mTextGameTime.setText("00:00");
                    gameEnd();
                    return;
                }
                String second = second2TimeSecond(time);
                if (mTextGameTime != null && !TextUtils.isEmpty(second)) {
                    mTextGameTime.setText(second);
                }

                // Each tick schedules the next, so removing the queued tick stops the countdown.
                startAddGameTime();
            }
        }
    };

    /**
     * Exceptions from the ad helper are printed and swallowed so they do not escape finish,
     * onActivityResult or the show methods.
     */
    private void hideXXLAd() {

        try {
            AdPlayUtil.getInstance(ChaiShuDaRenActivity.this).hideXXLAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For users who cannot use VIP and when an xxl id exists, hides any current xxl ad and, after
     * the next layout, sizes mFrameXXL to the space below the mode description and loads an ad
     * there.
     */
    private void showGamePageXXl() {
        if (UserAccountUtil.canUseVip(this)) {
            return;
        }
        if (TextUtils.isEmpty(mStringXXLid)) {
            return;
        }
        hideXXLAd();


        mBooleanShowGamePageXXl = true;
        mTextGameModeDes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextGameModeDes.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A finish page request queued in the meantime takes over, so this one steps
                // aside.
                if (mBooleanShowFinishPageXXL) {
                    mBooleanShowGamePageXXl = false;
                    return;
                }

                // Width is the screen minus 24dp; height follows 375:211, so 1056px wide gives
                // 1056 × 211 / 375 = 594px, cut down to the room below the anchor minus 12dp when
                // that is smaller.
                int xxlWidth = mIntScreenWidth - ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 24);
                mIntXxlWidthDp = ScreenUtils.px2dp(ChaiShuDaRenActivity.this, xxlWidth);
                //xxl 按照 375:211 的比例创建高度
                int xxlHeight = xxlWidth * 211 / 375;
                // The parent must be a LinearLayout; free space is its bottom minus the anchor's
                // bottom.
                LinearLayout parent = (LinearLayout) mTextGameModeDes.getParent();
                int bottomSpace = parent.getBottom() - mTextGameModeDes.getBottom();
                if (bottomSpace < ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 12) + xxlHeight) {
                    xxlHeight = bottomSpace - ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 12);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                layoutParams.height = xxlHeight;
                mFrameXXL.setLayoutParams(layoutParams);

                mIntXxlHeightDp = ScreenUtils.px2dp(ChaiShuDaRenActivity.this, xxlHeight);

                //加载广告
                loadXxlAd();

                mBooleanShowGamePageXXl = false;
            }
        });
    }

    /**
     * Same sizing as showGamePageXXl but measured below the finish page button; gameEnd calls it
     * after the finish page has faded in.
     */
    private void showFinishPageXXl() {
        if (UserAccountUtil.canUseVip(this)) {
            return;
        }
        if (TextUtils.isEmpty(mStringXXLid)) {
            return;
        }
        hideXXLAd();

        mBooleanShowFinishPageXXL =true;

        View viewBootom = mFrameFinishPageStartTz;
        viewBootom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewBootom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A game page request still waiting for its layout wins, so this one steps aside.
                if (mBooleanShowGamePageXXl) {

                    mBooleanShowFinishPageXXL = false;
                    return;
                }

                int xxlWidth = mIntScreenWidth - ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 24);
                mIntXxlWidthDp = ScreenUtils.px2dp(ChaiShuDaRenActivity.this, xxlWidth);
                //xxl 按照 375:211 的比例创建高度
                int xxlHeight = xxlWidth * 211 / 375;
                LinearLayout parent = (LinearLayout) viewBootom.getParent();
                int bottomSpace = parent.getBottom() - viewBootom.getBottom();
                if (bottomSpace < ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 12) + xxlHeight) {
                    xxlHeight = bottomSpace - ScreenUtils.dp2px(ChaiShuDaRenActivity.this, 12);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                layoutParams.height = xxlHeight;

                mFrameXXL.setLayoutParams(layoutParams);
                mIntXxlHeightDp = ScreenUtils.px2dp(ChaiShuDaRenActivity.this, xxlHeight);

                //加载广告
                loadXxlAd();

                mBooleanShowFinishPageXXL = false;
            }
        });
    }

    /**
     * Requests the xxl ad into mFrameXXL at the measured dp size; a size of 0 or less, which
     * happens when the free space is 12dp or less, skips the request. Only the show event is
     * reported, with its code id.
     */
    private void loadXxlAd() {

        if (mFrameXXL == null) {
            return;
        }

        if (mIntXxlHeightDp <= 0) {
            return;
        }

        if (mIntXxlWidthDp <= 0) {
            return;
        }


        AdPlayUtil.getInstance(ChaiShuDaRenActivity.this).showXxlAd(ChaiShuDaRenActivity.this, mFrameXXL, mIntXxlWidthDp, mIntXxlHeightDp, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playShow(AdShowBean bean) {
                if (bean != null) {
                    String codeid = bean.getCodeid();
                    GameActionUpLoadUtil.submitAdAction(ChaiShuDaRenActivity.this, "xxl_csdr", "type_csj_xxl", codeid, 0);
                }
            }

            @Override
            public void playSuccess(AdSuccessBean bean) {

            }

            @Override
            public void playFailed(AdErrorBean bean) {

            }
        });
    }

    /**
     * Replaces any pending follow-up; callers pass null before a VIP prompt that should do nothing
     * after payment.
     */
    public void setmRunnableAfterCzvip(Runnable runnable) {
        mRunnableAfterCzvip = runnable;
    }

}
