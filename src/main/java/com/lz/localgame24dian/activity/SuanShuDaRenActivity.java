/*
 * Runs a true-or-false arithmetic quiz. Each question shows an expression such as 30+25, a
 * comparison sign and a number, and the player taps the right or wrong button. A start page picks
 * timed or question-count mode and a seek-bar setting, and both are saved to preferences.
 * setLevelData deals questions and sets mIntResultTag for the button handlers to grade, while a
 * main-thread Handler ticks the countdown. Answers go to a local database, and practice mode
 * replays stored entries and deletes the ones answered right. Starts are gated by TiLiUtil, a
 * reward ad or czVip, and XXL ads fill the space under the board.
 */
package com.lz.localgame24dian.activity;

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
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.LevelContentBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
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
import java.util.List;

public class SuanShuDaRenActivity extends BaseActivity {

    /**
     * Scene key passed to every TiLiUtil call here, and also used with the prefix "tili_" when the
     * reward ad action is uploaded.
     */
    private static final String TL_Scene = "tl_ssdr";
    /**
     * Handler message code for the one-second countdown tick. startAddGameTime queues it and
     * cancleAddGameTime removes it.
     */
    private static final int ADD_TIME_GAME = 102;

    // xxl布局
    private FrameLayout mFrameXXL;

    // 弹窗容器
    private FrameLayout mFrameFloat;

    // 游戏内容区域
    private FrameLayout mFrameContent;

    // 题目、是否正确按钮的区域
    private FrameLayout mFrameQuestionContent;
    // 题目内容区域
    private LinearLayout mLinearDengShi;
    // 数字1和2
    private TextView mTextNum1, mTextNum2;
    // 符号
    private TextView mTextSymbol;
    // 是、否按钮
    private ImageView mImageGamePageRight, mImageGamePageWrong;
    // 关卡信息区域
    private FrameLayout mFrameLevelInfo;
    // 关卡模式区域
    private LinearLayout mLinearLevelMode;
    // 错误次数
    private TextView mTextErrorCnt;
    // 正确次数
    private TextView mTextRightCnt;
    // 游戏时间（或题目进度）和倒计时图标
    private TextView mTextGameTime;
    /**
     * Visible only in timed play. It is hidden in count mode and left invisible in practice mode.
     */
    private ImageView mImageDjsIcon;
    // 题目背景
    private ImageView mImageQuestionContentBg;

    // 游戏模式选择界面、和 开始游戏按钮区域
    private FrameLayout mFrameStartPage;

    // 游戏完成界面
    private LinearLayout mLinearFinishPage;
    private TextView mTextFinishPageRightCnt;
    private TextView mTextFinishPageErrorCnt;
    private TextView mTextStartTzFinishPage;
    private FrameLayout mFrameFinishPageStartTz;
    private ImageView mImageFinishPageTopIcon;

    // 暂停设置区域
    private FrameLayout mFramePause;

    // 标记，防止点击过快
    private boolean mBooleanGameCanClick;

    /**
     * Set when the player leaves by back press or the back icon, so that onPause does not open the
     * pause panel during the exit.
     */
    private boolean isBack;

    // 游戏模式，0 时间模式，1 数量模式
    private int mIntGameMode;

    // 错题练习
    private boolean mBooleanIsExciseErrorLv;
    /**
     * Stored JSON question records for practice mode, filled on a worker thread. The current
     * entry's index is always mIntRightCnt plus mIntErrorCnt.
     */
    private List<String> mListAllErrorLvContent;

    // 信息流广告尺寸
    private int mIntXxlWidthDp, mIntXxlHeightDp;
    /**
     * Read by onPause; auto-pause is skipped while this is true.
     */
    private boolean mBooleanIsShowAd;
    /**
     * Screen width in pixels, the base for the board, label and ad sizes.
     */
    private int mIntScreenWidth;
    // 正在展示游戏界面广告
    private boolean mBooleanShowGamePageXXl;
    // 正在展示结算界面广告
    private boolean mBooleanShowFinishPageXXL;
    // 广告id
    private String mStringXXLid;

    // 暂停
    private boolean mBooleanIsShowPause;
    /**
     * Continue button on the pause panel. It is also clicked from code when the pause icon is
     * tapped while already paused.
     */
    private TextView mTextContinue;
    private ImageView mImageContinue;
    /**
     * Pause icon that toggles between the pause and play images to match mBooleanIsShowPause.
     */
    private ImageView mImagePause;

    /**
     * Every click listener set in initView is this one object, so all taps end up in
     * onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    // 开始界面游戏模式选项的背景
    private View mViewTimeModeBg, mViewCntModeBg;
    // 游戏模式
    private TextView mTextTimeMode;
    private TextView mTextCntMode;
    // 模式选择的点击区域
    private View mViewTimeModeClickArea, mViewCntModeClickArea;
    /**
     * Seek bar shared by both modes. Its progress maps to minutes in timed mode and to a question
     * count in count mode.
     */
    private SeekBar mSeekBar;
    /**
     * End labels, plus the floating value label that follows the thumb. An end label shrinks when
     * the value label would cover it.
     */
    private TextView mTextOneMinute, mTextTenMinute, mTextSeekProgress;

    // 游戏计时
    private long mLongGameTime;
    // 游戏总时间
    private long mLongTotalTime = 60;

    /**
     * Action to run after a successful czVip purchase result reaches onActivityResult; null means
     * nothing is waiting.
     */
    private Runnable mRunnableAfterCzvip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssdr);
        // All setup, including restoring the start page and loading practice questions, happens in
        // initView.
        initView();
    }

    /**
     * Last seek progress for each mode, kept separately so that switching modes puts the bar back
     * where it was for that mode.
     */
    private int mIntTimeProgress;
    private int mIntCntProgress;
    // 总题量
    private int mIntTotalCnt = 10;

    /**
     * Answer counters for the current round. Their sum is the number of questions answered, which
     * decides the end in count and practice modes.
     */
    private int mIntRightCnt;
    private int mIntErrorCnt;

    /**
     * Binds views, scales the board to the screen width and restores the last mode and setting. It
     * then shows the start page or loads practice questions, and finally requests the game-page
     * ad.
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // True only when the launching intent asks for practice of stored questions; it changes
        // how questions are dealt, graded and ended.
        mBooleanIsExciseErrorLv = getIntent().getBooleanExtra("excise_error_lv", false);

        // An empty id here turns off both XXL ad paths.
        mStringXXLid = LzAdAndOcpcSharedPreferencesUtil.getInstance(this).getCsjXxlId();

        mFrameXXL = findViewById(R.id.fl_xxl);

        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);


        mFrameFloat = findViewById(R.id.fl_float);
        mFrameContent = findViewById(R.id.fl_content);
        mFrameQuestionContent = findViewById(R.id.fl_question_content);
        int shOld = ScreenUtils.dp2px(this, 32);
        int sh = mIntScreenWidth - shOld;
        // The board keeps a 343:310 width-to-height ratio over the screen width minus 32dp. A
        // 1080px screen at 3x density gives (1080-96)*310/343 = 889px.
        sh = sh * 310 / 343;
        LayoutParamsUtil.setLinearLayoutParams(mFrameContent, LinearLayout.LayoutParams.MATCH_PARENT, sh, null);

        // 等式
        mLinearDengShi = findViewById(R.id.ll_question_dengshi);
        // Every size below is written against a board 310 units tall and scaled by sh/310. With sh
        // = 889 the equation strip is 135*889/310 = 387px tall and the digits are 48*889/310 =
        // 137px.
        int dengShiLeft = 135 * sh / 310;
        LayoutParamsUtil.setFrameLayoutParams(mLinearDengShi, LinearLayout.LayoutParams.MATCH_PARENT, dengShiLeft,
                new int[]{20 * sh / 310, 20 * sh / 310, 20 * sh / 310, 0});

        mTextNum1 = findViewById(R.id.tv_num1);
        mTextNum1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * sh / 310);
        mTextNum2 = findViewById(R.id.tv_num2);
        mTextNum2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * sh / 310);
        mTextSymbol = findViewById(R.id.tv_symbol);
        mTextSymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * sh / 310);
        LayoutParamsUtil.setLinearLayoutParams(mTextSymbol, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                new int[]{9 * sh / 310, 0, 9 * sh / 310, 0});

        TextView tGamePageDes = findViewById(R.id.tv_gamepage_des);
        tGamePageDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * sh / 310);
        LayoutParamsUtil.setFrameLayoutParams(tGamePageDes, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                new int[]{0, 168 * sh / 310, 0, 0});

        LinearLayout linearGamePageBtn = findViewById(R.id.ll_gamepage_btns);
        LayoutParamsUtil.setFrameLayoutParams(linearGamePageBtn, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                new int[]{0, 0, 0, 12 * sh / 310});
        mImageGamePageRight = findViewById(R.id.iv_gamepage_right);
        mImageGamePageRight.setOnClickListener(mClickListener);
        // Answer buttons are 108 units square, which is 309px when sh = 889.
        LayoutParamsUtil.setLinearLayoutParams(mImageGamePageRight, 108 * sh / 310, 108 * sh / 310, null);
        mImageGamePageWrong = findViewById(R.id.iv_gamepage_wrong);
        mImageGamePageWrong.setOnClickListener(mClickListener);
        LayoutParamsUtil.setLinearLayoutParams(mImageGamePageWrong, 108 * sh / 310, 108 * sh / 310, null);

        mFrameLevelInfo = findViewById(R.id.fl_level_info);
        mLinearLevelMode = findViewById(R.id.ll_level_mode);

        mTextErrorCnt = findViewById(R.id.tv_error_cnt);
        mTextRightCnt = findViewById(R.id.tv_right_cnt);
        mTextGameTime = findViewById(R.id.tv_game_time);

        mImageDjsIcon = findViewById(R.id.iv_djs_icon);

        mImageQuestionContentBg = findViewById(R.id.iv_question_content_bg);

        mFrameStartPage = findViewById(R.id.fl_startpage);
        // 开始界面的 是否正确按钮区域
        LinearLayout linearStartPageRightAndWrongOutSide = findViewById(R.id.ll_startpage_right_wrong);
        LayoutParamsUtil.setFrameLayoutParams(linearStartPageRightAndWrongOutSide, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                new int[]{0, 57 * sh / 310, 0, 0});
        ImageView imageStartPageRight = findViewById(R.id.iv_startpage_right);
        LayoutParamsUtil.setLinearLayoutParams(imageStartPageRight, 108 * sh / 310, 108 * sh / 310,
                new int[]{0, 0, 14 * sh / 310, 0});
        ImageView imageStartPageWrong = findViewById(R.id.iv_startpage_wrong);
        LayoutParamsUtil.setLinearLayoutParams(imageStartPageWrong, 108 * sh / 310, 108 * sh / 310,
                new int[]{14 * sh / 310, 0, 0, 0});
        // 开始游戏的按钮区域
        LinearLayout linearStartPageStartTz = findViewById(R.id.ll_startpage_bottom);
        LayoutParamsUtil.setFrameLayoutParams(linearStartPageStartTz, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                new int[]{0, 184 * sh / 310, 0, 0});
        FrameLayout frameStartTz = findViewById(R.id.fl_startpage_startbtn);
        frameStartTz.setOnClickListener(mClickListener);
        // The start button is 175/375 of the screen width, with a 175:50 shape. On a 1080px screen
        // that is 504 by 144px, with text 18*504/175 = 51px.
        int zzw = mIntScreenWidth * 175 / 375;
        LayoutParamsUtil.setLinearLayoutParams(frameStartTz, zzw, zzw * 50 / 175, new int[]{0, 15 * sh / 310, 0, 0});
        TextView tStartTz = findViewById(R.id.tv_startpage_start);
        tStartTz.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * zzw / 175);

        mTextTimeMode = findViewById(R.id.tv_time_mode);
        mTextCntMode = findViewById(R.id.tv_cnt_mode);
        mViewTimeModeBg = findViewById(R.id.view_bg_time_mode);
        mViewCntModeBg = findViewById(R.id.view_bg_cnt_mode);
        mViewTimeModeClickArea = findViewById(R.id.view_time_mode_click_area);
        mViewCntModeClickArea = findViewById(R.id.view_cnt_mode_click_area);
        mViewTimeModeClickArea.setOnClickListener(mClickListener);
        mViewCntModeClickArea.setOnClickListener(mClickListener);

        mSeekBar = findViewById(R.id.seek_mode);

        // For users without VIP the touch is consumed, so the thumb never moves and the czVip flow
        // opens instead.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {

            private boolean canGo = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean vip = UserAccountUtil.canUseVip(SuanShuDaRenActivity.this);
                if (!vip) {
                    // canGo lets only one czVip request through every 1.5 seconds, because a
                    // single drag delivers a stream of touch events.
                    if (canGo) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canGo = true;
                            }
                        }, 1500L);

                        canGo = false;
                        // Clears any earlier resume action, so a purchase made from here does not
                        // start a round.
                        setmRunnableAfterCzvip(null);

                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(SuanShuDaRenActivity.this, clickBean);
                    }

                    return true;
                }
                // VIP users fall through to normal seek bar handling.
                return false;
            }
        });
        mTextSeekProgress = findViewById(R.id.tv_seek_progress);
        mTextOneMinute = findViewById(R.id.tv_one_minute);
        mTextTenMinute = findViewById(R.id.tv_ten_minute);
        // 获取用户上次游戏时间
        long lastSetTime = SharedPreferencesUtil.getInstance(this).getSsdrGameTimeByUser();
        // The stored value is in seconds and becomes whole minutes, then progress (minutes-1)*10.
        // For example, 300 seconds gives 5 minutes and progress 40, and setProgressStatus maps 40
        // back to 40/10+1 = 5.
        int minutes = (int) (lastSetTime / 60);
        // Anything up to one minute, including nothing stored, falls back to 1 minute at progress
        // 0.
        if (minutes <= 1) {
            mIntTimeProgress = 0;
            minutes = 1;
        } else {
            mIntTimeProgress = (minutes - 1) * 10;
        }
        // Holds the round length in seconds, which the tick handler counts down against.
        mLongTotalTime = minutes * 60;

        // 获取用户上次游戏次数
        int lastGameCnt = SharedPreferencesUtil.getInstance(this).getSsdrGameCntByUser();
        // Counts below 10 are raised to 10. Progress is (count-10)*100/90, so 50 questions gives
        // 44, and 44/10*10+10 returns 50.
        if (lastGameCnt <= 10) {
            lastGameCnt = 10;
        }
        mIntCntProgress = (lastGameCnt - 10) * 100 / 90;
        mIntTotalCnt = lastGameCnt;

        // Labels are set directly here because the change listener is attached further down. These
        // setProgress calls therefore do not reach setProgressStatus.
        mIntGameMode = SharedPreferencesUtil.getInstance(this).getSsdrGameModeByUser();
        if (mIntGameMode == 0) {
            mTextTimeMode.setTextColor(Color.parseColor("#03aa93"));
            mTextCntMode.setTextColor(Color.parseColor("#ffffff"));
            mViewCntModeBg.setBackground(null);
            mViewTimeModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);
            mTextOneMinute.setText("1分钟");
            mTextTenMinute.setText("10分钟");
            mSeekBar.setProgress(mIntTimeProgress);
            mTextSeekProgress.setText(minutes + "分钟");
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

        mTextOneMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The value label and end labels need measured widths, so their first placement
                // waits for a layout pass. This listener unregisters itself after that first run.
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int stMinLength = 16;
                stMinLength = ScreenUtils.dp2px(SuanShuDaRenActivity.this, stMinLength);

                int mIntProgressIndex = 0;
                if (mIntGameMode == 0) {
                    mIntProgressIndex = mIntTimeProgress;
                } else {
                    mIntProgressIndex = mIntCntProgress;
                }
                // Label left = 16dp inset + track width (screen minus 32dp) * progress/100 - half
                // the label width. On 1080px at 3x, with progress 50 and a 120px label, that is 48
                // + 492 - 60 = 480.
                int finalLeft = stMinLength + (mIntScreenWidth - ScreenUtils.dp2px(SuanShuDaRenActivity.this, 32)) * mIntProgressIndex / 100 - mTextSeekProgress.getWidth() / 2;
                if (finalLeft < stMinLength) {
                    finalLeft = stMinLength;
                }

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
                params.leftMargin = finalLeft;
                mTextSeekProgress.setLayoutParams(params);

                // Width is zero before measuring, so scaling is skipped until then.
                if (mTextOneMinute.getWidth() > 0) {
                    mTextOneMinute.setPivotX(0);
                    mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);
                    // When the value label overlaps the left end label, that label shrinks from
                    // its left edge by the share of its width still free. With finalLeft 90, a
                    // 120px label and a 48px inset, the scale is 0.35.
                    if (finalLeft < stMinLength + mTextOneMinute.getWidth()) {
                        float radio = (finalLeft - stMinLength) * 1.0f / mTextOneMinute.getWidth();
                        mTextOneMinute.setScaleX(radio);
                        mTextOneMinute.setScaleY(radio);
                    } else {
                        mTextOneMinute.setScaleX(1f);
                        mTextOneMinute.setScaleY(1f);
                    }
                }
            }
        });
        mTextTenMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Rightmost allowed left edge for the value label: screen width minus 16dp minus
                // the right end label's width.
                int endLeft = mIntScreenWidth - ScreenUtils.dp2px(SuanShuDaRenActivity.this, 16) - mTextTenMinute.getWidth();
                int stMinLength = 16;
                stMinLength = ScreenUtils.dp2px(SuanShuDaRenActivity.this, stMinLength);

                int mIntProgressIndex = 0;
                if (mIntGameMode == 0) {
                    mIntProgressIndex = mIntTimeProgress;
                } else {
                    mIntProgressIndex = mIntCntProgress;
                }

                // Same placement formula, clamped on both sides. The right clamp runs first, so
                // the left bound wins when the screen is too narrow for both.
                int finalLeft = stMinLength + (mIntScreenWidth - ScreenUtils.dp2px(SuanShuDaRenActivity.this, 32)) * mIntProgressIndex / 100 - mTextSeekProgress.getWidth() / 2;
                if (finalLeft > endLeft) {
                    finalLeft = endLeft;
                }
                if (finalLeft < stMinLength) {
                    finalLeft = stMinLength;
                }

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
                params.leftMargin = finalLeft;
                mTextSeekProgress.setLayoutParams(params);

                if (mTextTenMinute.getWidth() > 0) {
                    // The right end label shrinks toward its right edge by (endLeft - finalLeft)
                    // over its own width, once the value label comes within one value-label width
                    // of endLeft.
                    mTextTenMinute.setPivotX(mTextTenMinute.getWidth());
                    mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);
                    if (finalLeft > endLeft - mTextSeekProgress.getWidth()) {
                        float radio = (endLeft - finalLeft) * 1f / mTextTenMinute.getWidth();
                        mTextTenMinute.setScaleX(radio);
                        mTextTenMinute.setScaleY(radio);
                    } else {
                        mTextTenMinute.setScaleX(1f);
                        mTextTenMinute.setScaleY(1f);
                    }
                }
            }
        });

        // Remembers progress for whichever mode is active, then converts it to minutes or a count
        // and places the labels.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mIntGameMode == 0) {
                    mIntTimeProgress = progress;
                    // setProgressStatus also rewrites mLongTotalTime or mIntTotalCnt, so dragging
                    // changes the setting a new round will use.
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

        // Finish page views. In practice mode the restart button acts as a back button.
        mLinearFinishPage = findViewById(R.id.ll_finishipage);
        mTextFinishPageRightCnt = findViewById(R.id.tv_finishipage_right_cnt);
        mTextFinishPageErrorCnt = findViewById(R.id.tv_finishipage_error_cnt);
        mFrameFinishPageStartTz = findViewById(R.id.fl_start_finishpage_tz);
        mFrameFinishPageStartTz.setOnClickListener(mClickListener);

        mImageFinishPageTopIcon = findViewById(R.id.iv_finishpage_icon);

        mViewFinishPageFenGe = findViewById(R.id.view_finishpage_fenge);

        mTextStartTzFinishPage = findViewById(R.id.tv_start_tz_finishpage);

        // 暂停界面
        mFramePause = findViewById(R.id.fl_pause);
        // The pause panel covers the board at the same height sh. The continue text and icon sit
        // 138 and 105 units from its top.
        LayoutParamsUtil.setFrameLayoutParams(mFramePause, LinearLayout.LayoutParams.MATCH_PARENT, sh, null);
        mTextContinue = findViewById(R.id.tv_continue);
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) mTextContinue.getLayoutParams();
        llp.topMargin = 138 * sh / 310;
        mTextContinue.setLayoutParams(llp);
        mTextContinue.setOnClickListener(mClickListener);
        mImageContinue = findViewById(R.id.iv_continue);
        FrameLayout.LayoutParams llp1 = (FrameLayout.LayoutParams) mImageContinue.getLayoutParams();
        llp1.topMargin = 105 * sh / 310;
        mImageContinue.setLayoutParams(llp1);
        mImagePause = findViewById(R.id.iv_pause);
        mImagePause.setOnClickListener(mClickListener);

        // Practice mode skips the start page and loads stored questions off the UI thread. Without
        // a user id it stops there and the board stays empty; with no stored questions the
        // activity finishes.
        if (mBooleanIsExciseErrorLv) {
            mFrameStartPage.setVisibility(View.GONE);
            mImageDjsIcon.setVisibility(View.INVISIBLE);
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String id = SharedPreferencesUtil.getInstance(SuanShuDaRenActivity.this).getUserid();
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }

                    // Type 4 matches the lv_type written by onGameSuccess and onGameFaile.
                    mListAllErrorLvContent = DbService.getInstance(SuanShuDaRenActivity.this).getErrorList(id, 4);
                    if (mListAllErrorLvContent != null && mListAllErrorLvContent.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mFrameQuestionContent.setVisibility(View.VISIBLE);
                                // setLevelData reads the list filled above and unlocks clicks once
                                // the first stored question is shown.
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
            // Normal play waits on the start page with clicks allowed.
            mBooleanGameCanClick = true;
        }

        // 展示游戏界面XXL广告
        showGamePageXXl();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Auto-pause applies only to a running timed round outside practice. The player must not
        // be leaving, no ad flag may be set, the finish page must be hidden, the game must not
        // already be paused, and the question header must be visible.
        if (!isBack && !mBooleanIsShowAd && mLinearFinishPage != null && mLinearFinishPage.getVisibility() != View.VISIBLE && mImagePause != null && !mBooleanIsShowPause) {
            if (mFrameLevelInfo != null && mFrameLevelInfo.getVisibility() == View.VISIBLE) {
                if (!mBooleanIsExciseErrorLv && mIntGameMode == 0) {
                    mBooleanIsShowPause = true;
                    // Removing the pending tick freezes elapsed time. The panel appears without
                    // animation, and play resumes through the continue button.
                    cancleAddGameTime();
                    mImagePause.setImageResource(R.mipmap.public_btn_play);
                    mFramePause.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the exit so that onPause skips auto-pause.
        isBack = true;
        super.onBackPressed();
    }

    private void onPageViewClick(View v) {
        // Single dispatcher for every tap. A tap is dropped when mAntiShake.check returns true,
        // before any button logic runs.
        if (mAntiShake.check(v)) {
            return;
        }

        int diid = v.getId();
        if (diid == R.id.iv_back) {
            isBack = true;
            finish();
        } else if (diid == R.id.fl_startpage_startbtn) {
            // Start needs mBooleanGameCanClick, which is true while the start page is waiting.
            if (!mBooleanGameCanClick) {
                return;
            }

            // Starts a round: fades out the start page, calls TiLiUtil.cutTili, saves the chosen
            // mode and setting, deals the first question and, in timed mode, starts the tick. It
            // runs at once when TiLiUtil.hasTili is true, or later after a reward ad or a
            // purchase.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mBooleanGameCanClick = false;
                    mFrameQuestionContent.setVisibility(View.VISIBLE);

                    // Made visible again so the fade-out animation can play before the page is
                    // hidden when the animation ends.
                    mFrameStartPage.setVisibility(View.VISIBLE);
                    Animation mainInAnim = AnimationUtils.loadAnimation(SuanShuDaRenActivity.this, R.anim.splash_out);
                    mainInAnim.setAnimationListener(new Animation.AnimationListener() {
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
                    mFrameStartPage.startAnimation(mainInAnim);

                    TiLiUtil.cutTili(SuanShuDaRenActivity.this, TL_Scene);

                    // Only the chosen mode's setting is saved; initView reads these values on the
                    // next launch.
                    SharedPreferencesUtil.getInstance(SuanShuDaRenActivity.this).setSsdrGameModeByUser(mIntGameMode);
                    if (mIntGameMode == 0) {
                        SharedPreferencesUtil.getInstance(SuanShuDaRenActivity.this).setSsdrGameTimeByUser(mLongTotalTime);
                        mImageDjsIcon.setVisibility(View.VISIBLE);
                    } else {
                        SharedPreferencesUtil.getInstance(SuanShuDaRenActivity.this).setSsdrGameCntByUser(mIntTotalCnt);
                        mImageDjsIcon.setVisibility(View.GONE);
                    }

                    // setLevelData unlocks clicks once the question is on screen.
                    setLevelData();
                    if (mIntGameMode == 0) {
                        startAddGameTime();
                    }
                }
            };

            // TiLiUtil.hasTili decides between starting immediately and showing the float with its
            // ad and purchase choices.
            boolean has = TiLiUtil.hasTili(this, TL_Scene);
            if (has) {
                runnable.run();
            } else {
                boolean isHorizontalScreen = false;
                // The float offers button 0 for playJlAd and buttons 1 and 2 for czVip. The first
                // element of the objects array carries the button index.
                FloatShowUtil.showNoTiliFloat(this, mFrameFloat, TL_Scene, isHorizontalScreen, new IOnBtnClick() {

                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            int btnIndex = (int) objects[0];

                            if (btnIndex == 0) {
                                // isShowAd blocks repeat taps while a reward ad is in progress; it
                                // is reset on success or failure.
                                if (isShowAd) return;
                                isShowAd = true;
                                AdPlayUtil.getInstance(SuanShuDaRenActivity.this).playJlAd(SuanShuDaRenActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }

                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        // On success the float is removed, TiLiUtil is updated,
                                        // the round starts, and the ad action is uploaded under
                                        // the scene "tili_tl_ssdr".
                                        TiLiUtil.addAdTimes(SuanShuDaRenActivity.this, TL_Scene);

                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();

                                        TiLiUtil.clearTili(SuanShuDaRenActivity.this, TL_Scene);

                                        runnable.run();

                                        isShowAd = false;

                                        if (adSuccessBean != null) {
                                            String codeid = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(SuanShuDaRenActivity.this, "tili_" + TL_Scene,
                                                    type, codeid, clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean adRrrorBean) {
                                        isShowAd = false;
                                        if (adRrrorBean != null) {
                                            // Error code -1 produces no toast; any other code
                                            // shows one.
                                            if (adRrrorBean.getErrorCode() != -1) {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    }
                                });
                            } else if (btnIndex == 1 || btnIndex == 2) {
                                // The start action is stored in mRunnableAfterCzvip and runs from
                                // onActivityResult only after a paysuccess result.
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
                                ClickUtil.click(SuanShuDaRenActivity.this, clickBean);
                            }
                        }
                    }
                });
            }
        } else if (diid == R.id.iv_gamepage_right) {
            // mIntResultTag 1 means the shown statement holds. The right button therefore wins on
            // 1 and fails on anything else, and clicks stay locked until the next question unlocks
            // them.
            if (!mBooleanGameCanClick) {
                return;
            }

            mBooleanGameCanClick = false;

            if (mIntResultTag == 1) {
                onGameSuccess();
            } else {
                onGameFaile();
            }

        } else if (diid == R.id.iv_gamepage_wrong) {
            if (!mBooleanGameCanClick) {
                return;
            }

            mBooleanGameCanClick = false;

            // The wrong button wins only when the statement is false, which is tag 0.
            if (mIntResultTag == 0) {
                onGameSuccess();
            } else {
                onGameFaile();
            }

        } else if (diid == R.id.fl_start_finishpage_tz) {
            // In practice mode this button reads 返回. It returns with back_error_list set instead
            // of replaying.
            if (mBooleanIsExciseErrorLv) {
                Intent intent = new Intent();
                intent.putExtra("back_error_list", true);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }

            if (!mBooleanGameCanClick) {
                return;
            }

            mBooleanGameCanClick = false;

            // Replays with the same mode and setting. It fades out the finish page, calls cutTili,
            // zeroes time and counters, deals a question, switches back to the game-page ad and,
            // in timed mode, restarts the tick.
            Runnable runnameStart = new Runnable() {
                @Override
                public void run() {
                    mLinearFinishPage.setVisibility(View.VISIBLE);
                    Animation mainInAnim = AnimationUtils.loadAnimation(SuanShuDaRenActivity.this, R.anim.splash_out);
                    mainInAnim.setAnimationListener(new Animation.AnimationListener() {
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
                    mLinearFinishPage.startAnimation(mainInAnim);

                    // Runs before the counters reset, just as the start button's action does.
                    TiLiUtil.cutTili(SuanShuDaRenActivity.this, TL_Scene);

                    // Elapsed time must return to zero; otherwise the first tick would compute the
                    // remaining time from the previous round.
                    mLongGameTime = 0;
                    mIntRightCnt = 0;
                    mIntErrorCnt = 0;
                    mTextErrorCnt.setText("" + mIntErrorCnt);
                    mTextRightCnt.setText(mIntRightCnt + "");
                    setLevelData();

                    // 展示游戏界面XXL广告
                    showGamePageXXl();

                    // Count mode has no tick. It ends from setLevelData once enough answers are
                    // counted.
                    if (mIntGameMode == 0) {
                        startAddGameTime();
                    }
                }
            };

            // Same TiLiUtil gate, with the same ad and purchase choices, as the start button.
            boolean has = TiLiUtil.hasTili(this, TL_Scene);
            if (has) {
                runnameStart.run();
            } else {
                boolean isHorizontalScreen = false;
                FloatShowUtil.showNoTiliFloat(this, mFrameFloat, TL_Scene, isHorizontalScreen, new IOnBtnClick() {

                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            int btnIndex = (int) objects[0];

                            if (btnIndex == 0) {
                                if (isShowAd) return;
                                isShowAd = true;
                                AdPlayUtil.getInstance(SuanShuDaRenActivity.this).playJlAd(SuanShuDaRenActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }

                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        TiLiUtil.addAdTimes(SuanShuDaRenActivity.this, TL_Scene);

                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();

                                        TiLiUtil.clearTili(SuanShuDaRenActivity.this, TL_Scene);

                                        runnameStart.run();

                                        isShowAd = false;

                                        if (adSuccessBean != null) {
                                            String codeid = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(SuanShuDaRenActivity.this, "tili_" + TL_Scene,
                                                    type, codeid, clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean adRrrorBean) {
                                        isShowAd = false;
                                        if (adRrrorBean != null) {
                                            if (adRrrorBean.getErrorCode() != -1) {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    }
                                });
                            } else if (btnIndex == 1 || btnIndex == 2) {
                                setmRunnableAfterCzvip(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();

                                        runnameStart.run();
                                    }
                                });

                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(SuanShuDaRenActivity.this, clickBean);
                            }
                        }
                    }
                });
            }
        } else if (diid == R.id.iv_pause) {
            // Clicks lock until the pause panel finishes fading in. A second tap while paused is
            // handed to the continue button.
            if (!mBooleanGameCanClick) {
                return;
            }

            mBooleanGameCanClick = false;

            if (mBooleanIsShowPause) {
                // Unlocked first because the continue handler also checks mBooleanGameCanClick.
                mBooleanGameCanClick = true;
                mTextContinue.performClick();
            } else {
                mBooleanIsShowPause = true;
                // Removing the pending tick stops elapsed time at its last counted second.
                cancleAddGameTime();
                mImagePause.setImageResource(R.mipmap.public_btn_play);
                mFramePause.setVisibility(View.VISIBLE);
                mFramePause.clearAnimation();
                Animation mainInAnim = AnimationUtils.loadAnimation(this, R.anim.main_in);
                mainInAnim.setAnimationListener(new Animation.AnimationListener() {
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
                mFramePause.startAnimation(mainInAnim);
            }
        } else if (diid == R.id.tv_continue) {
            if (!mBooleanGameCanClick) {
                return;
            }

            mBooleanGameCanClick = false;
            // The icon swaps back to the pause image and the paused flag clears before the panel
            // starts fading out.
            mImagePause.setImageResource(R.mipmap.public_btn_pause);
            mBooleanIsShowPause = false;

            // Only the timed mode outside practice has a countdown to resume.
            if (!mBooleanIsExciseErrorLv && mIntGameMode == 0) {
                // startAddGameTime queues a fresh one-second delay, so the partial second before
                // the pause is not counted.
                startAddGameTime();
            }

            // Clicks stay locked until the fade-out ends and hides the panel.
            mFramePause.clearAnimation();
            Animation mainInAnim = AnimationUtils.loadAnimation(SuanShuDaRenActivity.this, R.anim.splash_out);
            mainInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mFramePause.setVisibility(View.GONE);
                    mBooleanGameCanClick = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mFramePause.startAnimation(mainInAnim);
        } else if (diid == R.id.view_time_mode_click_area) {
            // Switching mode is limited to VIP. Other users get the czVip flow with no action
            // waiting to resume.
            boolean canUseVipBySt = UserAccountUtil.canUseVip(this);
            if (!canUseVipBySt) {
                setmRunnableAfterCzvip(null);

                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(this, clickBean);
                return;
            }

            // Tapping the mode that is already active does nothing.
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
            // If the stored progress equals the current value, no change event fires.
            // setProgressStatus is therefore called directly so the labels refresh in either case.
            mSeekBar.setProgress(mIntTimeProgress);
            setProgressStatus(mIntGameMode, mIntTimeProgress);

        } else if (diid == R.id.view_cnt_mode_click_area) {
            boolean canUseVipBySt = UserAccountUtil.canUseVip(this);
            if (!canUseVipBySt) {
                setmRunnableAfterCzvip(null);

                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(this, clickBean);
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
            // setProgress and setProgressStatus both recompute mIntTotalCnt from the bar, so the
            // count from before the switch is saved and restored along with its label.
            int mBuTempTotalCnt = mIntTotalCnt;
            mSeekBar.setProgress(mIntCntProgress);
            setProgressStatus(mIntGameMode, mIntCntProgress);

            mIntTotalCnt = mBuTempTotalCnt;
            mTextSeekProgress.setText(mIntTotalCnt + "题");
        }
    }

    /**
     * Converts progress to the mode's value and places the labels the same way the layout
     * listeners do. In time mode, 47 gives 47/10+1 = 5 minutes (300 seconds), capped at 10. In
     * count mode, 47 gives 47/10*10+10 = 50 questions, capped at 100.
     */
    private void setProgressStatus(int mIntGameMode, int progress) {
        if (mIntGameMode == 0) {
            int myTime = progress / 10 + 1;
            if (myTime > 10) {
                myTime = 10;
            }
            mTextSeekProgress.setText(myTime + "分钟");
            mLongTotalTime = myTime * 60;
        } else {
            int zontTotalCnt = progress / 10 * 10 + 10;
            if (zontTotalCnt > 100) {
                zontTotalCnt = 100;
            }

            mIntTotalCnt = zontTotalCnt;

            mTextSeekProgress.setText(mIntTotalCnt + "题");
        }

        int stMinLength = 16;
        stMinLength = ScreenUtils.dp2px(this, stMinLength);

        int endLeft = mIntScreenWidth - ScreenUtils.dp2px(this, 16) - mTextTenMinute.getWidth();

        int finalLeft = stMinLength + (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * progress / 100 - mTextSeekProgress.getWidth() / 2;
        // Unlike the layout listeners, this clamps the left bound first and the right bound
        // second, so the right bound wins when they conflict.
        if (finalLeft < stMinLength) {
            finalLeft = stMinLength;
        }

        if (finalLeft > endLeft) {
            finalLeft = endLeft;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
        params.leftMargin = finalLeft;
        mTextSeekProgress.setLayoutParams(params);

        if (mTextOneMinute.getWidth() > 0) {
            mTextOneMinute.setPivotX(0);
            mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);
            if (finalLeft < stMinLength + mTextOneMinute.getWidth()) {
                float radio = (finalLeft - stMinLength) * 1.0f / mTextOneMinute.getWidth();
                mTextOneMinute.setScaleX(radio);
                mTextOneMinute.setScaleY(radio);
            } else {
                mTextOneMinute.setScaleX(1f);
                mTextOneMinute.setScaleY(1f);
            }
        }

        if (mTextTenMinute.getWidth() > 0) {
            mTextTenMinute.setPivotX(mTextTenMinute.getWidth());
            mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);
            if (finalLeft > endLeft - mTextSeekProgress.getWidth()) {
                float radio = (endLeft - finalLeft) * 1f / mTextTenMinute.getWidth();
                mTextTenMinute.setScaleX(radio);
                mTextTenMinute.setScaleY(radio);
            } else {
                mTextTenMinute.setScaleX(1f);
                mTextTenMinute.setScaleY(1f);
            }
        }
    }

    @Override
    public void finish() {
        // Removes pending ticks and delayed next-question posts so neither runs after finishing.
        // It also hides the ad and releases SoundPoolUtil.
        super.finish();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        hideXXLAd();

        SoundPoolUtil.getInstance().release();
    }

    // 题目结论是否成立：1 成立，0 不成立，-1 未出题
    private int mIntResultTag = -1;
    /**
     * Divider on the finish page, made visible by gameEnd and after a successful purchase.
     */
    private View mViewFinishPageFenGe;

    /**
     * Turns the equation green, plays the success sound and counts the answer. Outside practice it
     * records the question as right; in practice it deletes the stored entry just answered. The
     * next question follows one second later.
     */
    private void onGameSuccess() {
        GradientDrawable drawable = (GradientDrawable) mLinearDengShi.getBackground();
        drawable.setColor(Color.parseColor("#66bee9dc"));
        drawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#664bd2a7"));
        mLinearDengShi.setBackground(drawable);
        mTextNum1.setTextColor(Color.parseColor("#03aa93"));
        mTextNum2.setTextColor(Color.parseColor("#03aa93"));

        SoundPoolUtil.getInstance().playFillOk(SuanShuDaRenActivity.this);

        mIntRightCnt++;
        mTextRightCnt.setText("" + mIntRightCnt);

        if (!mBooleanIsExciseErrorLv) {
            if (mIntGameMode == 1) {
                // In count mode the progress text counts answered questions against the total;
                // timed mode uses this view for the countdown.
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
            }

            // The texts are read here on the UI thread, and the worker only uses these copies.
            // num1 holds the whole expression, such as 30+25, which practice mode later parses.
            String num1 = mTextNum1.getText().toString();
            String num2 = mTextNum2.getText().toString();
            String symbol1 = mTextSymbol.getText().toString();

            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String id = SharedPreferencesUtil.getInstance(SuanShuDaRenActivity.this).getUserid();
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }

                    DBbean bbean = new DBbean();
                    bbean.setUid(Integer.parseInt(id));
                    // Type 4 with mode 0 is the key that getErrorList(id, 4) reads later.
                    bbean.setLv_type(4);
                    bbean.setLv_mode(0);

                    LevelContentBean bean = new LevelContentBean();
                    bean.setNum1(num1);
                    bean.setNum2(num2);
                    bean.setSymbol1(symbol1);

                    bbean.setLv_content(mGson.toJson(bean));
                    bbean.setRight(true);
                    DbService.getInstance(SuanShuDaRenActivity.this).insert(bbean);
                }
            });
        } else {
            // The counters already include this answer, so right + error - 1 is the index of the
            // question just answered; for the first question that is 0.
            int delBy = mIntRightCnt + mIntErrorCnt - 1;
            if (mListAllErrorLvContent != null && delBy >= 0 && delBy < mListAllErrorLvContent.size()) {
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());

                String levelStr = mListAllErrorLvContent.get(delBy);

                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        String id = SharedPreferencesUtil.getInstance(SuanShuDaRenActivity.this).getUserid();
                        if (TextUtils.isEmpty(id)) {
                            return;
                        }

                        // Removes the entry matching the stored string, so only a right answer
                        // takes it out of practice. onGameFaile leaves the entry in place.
                        DbService.getInstance(SuanShuDaRenActivity.this).removeErrorLvContent(id, 4, levelStr);
                    }
                });
            }
        }

        // On success the frame gets the neutral green stroke, the same colors clearLevel uses.
        drawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        drawable.setColor(Color.parseColor("#ffffff"));
        drawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#4bd2a7"));
        mImageQuestionContentBg.setImageDrawable(drawable);

        // A one-second delay keeps the verdict colors visible before setLevelData clears them.
        // finish() removes this post if the activity closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }

    /**
     * Mirror of onGameSuccess in red, with a flash on the frame. Outside practice it records the
     * question as wrong; in practice it only advances the progress text.
     */
    private void onGameFaile() {
        GradientDrawable drawable = (GradientDrawable) mLinearDengShi.getBackground();
        drawable.setColor(Color.parseColor("#66ffcfd0"));
        drawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#66ff989a"));
        mLinearDengShi.setBackground(drawable);
        mTextNum1.setTextColor(Color.parseColor("#fe6466"));
        mTextNum2.setTextColor(Color.parseColor("#fe6466"));

        SoundPoolUtil.getInstance().playFillError(SuanShuDaRenActivity.this);

        mIntErrorCnt++;
        mTextErrorCnt.setText("" + mIntErrorCnt);

        if (!mBooleanIsExciseErrorLv) {
            String num1 = mTextNum1.getText().toString();
            String num2 = mTextNum2.getText().toString();
            String symbol1 = mTextSymbol.getText().toString();

            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String id = SharedPreferencesUtil.getInstance(SuanShuDaRenActivity.this).getUserid();
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }

                    DBbean bbean = new DBbean();
                    bbean.setUid(Integer.parseInt(id));
                    bbean.setLv_type(4);
                    bbean.setLv_mode(0);

                    LevelContentBean bean = new LevelContentBean();
                    bean.setNum1(num1);
                    bean.setNum2(num2);
                    bean.setSymbol1(symbol1);

                    bbean.setLv_content(mGson.toJson(bean));
                    bbean.setRight(false);
                    DbService.getInstance(SuanShuDaRenActivity.this).insert(bbean);
                }
            });

            // The progress text changes only in count mode, because timed mode uses this view for
            // the countdown.
            if (mIntGameMode == 1) {
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
            }
        } else if (mListAllErrorLvContent != null) {
            mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
        }

        drawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        drawable.setColor(Color.parseColor("#ffffff"));
        drawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#ff989a"));
        mImageQuestionContentBg.setImageDrawable(drawable);

        // The 300ms flash finishes well inside the one-second wait before the next question.
        YoYo.with(Techniques.Flash)
                .duration(300)
                .playOn(mImageQuestionContentBg);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }

    /**
     * Deals the next question or ends the round, and sets mIntResultTag for grading. Practice mode
     * replays stored entries in order; otherwise a random question is built.
     */
    private void setLevelData() {
        if (mBooleanIsExciseErrorLv && mListAllErrorLvContent != null && mListAllErrorLvContent.size() > 0) {
            // Once every stored entry is answered, practice ends. This check runs before indexing,
            // so get never goes past the end of the list.
            if (mIntErrorCnt + mIntRightCnt >= mListAllErrorLvContent.size()) {
                gameEnd();
                return;
            }

            mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
            clearLevel();

            String levelStr = mListAllErrorLvContent.get(mIntErrorCnt + mIntRightCnt);
            // An empty or incomplete record makes this return while clicks are still locked by
            // clearLevel.
            if (TextUtils.isEmpty(levelStr)) {
                return;
            }

            LevelContentBean bean = mGson.fromJson(levelStr, LevelContentBean.class);
            String num1 = bean.getNum1();
            String num2 = bean.getNum2();
            String symbol1 = bean.getSymbol1();

            if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2) || TextUtils.isEmpty(symbol1)) {
                return;
            }

            // The header is shown only once a complete record is available.
            mLinearLevelMode.setVisibility(View.GONE);
            mFrameLevelInfo.setVisibility(View.VISIBLE);

            mTextNum1.setText(num1);
            mTextNum2.setText(num2);
            mTextSymbol.setText(symbol1);
            mTextSymbol.setVisibility(View.VISIBLE);

            // The stored expression is split on its operator, checked in the order +, - then x.
            // For example, 12-7 with = and 5 gives 5 == 5, tag 1. An expression with none of these
            // operators leaves the result at 0.
            int num2Int = Integer.parseInt(num2);
            int resultInt = 0;

            if (num1.contains("+")) {
                String[] num1s = num1.split("\\+");
                if (num1s.length >= 2) {
                    resultInt = Integer.parseInt(num1s[0]) + Integer.parseInt(num1s[1]);
                }
            } else if (num1.contains("-")) {
                String[] num1s = num1.split("-");
                if (num1s.length >= 2) {
                    resultInt = Integer.parseInt(num1s[0]) - Integer.parseInt(num1s[1]);
                }
            } else if (num1.contains("x")) {
                String[] num1s = num1.split("x");
                if (num1s.length >= 2) {
                    resultInt = Integer.parseInt(num1s[0]) * Integer.parseInt(num1s[1]);
                }
            }

            // If the sign is not >, = or <, the tag stays at -1 from clearLevel and neither button
            // can win.
            if (">".equals(symbol1)) {
                if (resultInt > num2Int) {
                    mIntResultTag = 1;
                } else {
                    mIntResultTag = 0;
                }
            }
            if ("=".equals(symbol1)) {
                if (resultInt == num2Int) {
                    mIntResultTag = 1;
                } else {
                    mIntResultTag = 0;
                }
            }
            if ("<".equals(symbol1)) {
                if (resultInt < num2Int) {
                    mIntResultTag = 1;
                } else {
                    mIntResultTag = 0;
                }
            }

            mBooleanGameCanClick = true;
            return;
        }

        // In count mode the round ends once answered equals mIntTotalCnt. Timed mode ends only
        // from the tick.
        if (mIntGameMode == 1) {
            if (mIntErrorCnt + mIntRightCnt >= mIntTotalCnt) {
                gameEnd();
                return;
            }

            mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
        }
        clearLevel();

        // The operation is drawn from 1 to 3: 1 adds two numbers from 1 to 50, 2 subtracts, and 3
        // multiplies two numbers from 1 to 10.
        int levelIndex = getRandomNum(1, 3);
        String symbol1 = "+";
        int num1Int = 0;
        int num2Int = 0;
        int resultInt = 0;
        // 两个数的取值上限
        int maxNum = 50;
        if (levelIndex == 1) {
            // 加法
            // num1 1-50
            num1Int = getRandomNum(1, 50);
            // num2 1-50
            num2Int = getRandomNum(1, 50);
            // 计算结果
            resultInt = num1Int + num2Int;
        } else if (levelIndex == 2) {
            // 减法
            num1Int = getRandomNum(5, 50);
            // num2 stays below num1, so the difference is at least 1.
            num2Int = getRandomNum(1, num1Int - 1);
            symbol1 = "-";
            resultInt = num1Int - num2Int;
        } else {
            // 乘法
            // num1 1-10
            num1Int = getRandomNum(1, 10);
            // num2 1-10
            num2Int = getRandomNum(1, 10);
            symbol1 = "x";
            maxNum = 10;
            // 计算结果
            resultInt = num1Int * num2Int;
        }

        // 两个数同为上限时，第二个数减一
        if (num1Int == num2Int && num2Int == maxNum) {
            // Only addition and multiplication can reach this, because subtraction keeps num2
            // below num1, so recomputing with + or x covers every case. For example, 50+50 becomes
            // 50+49 = 99, and 10x10 becomes 10x9 = 90.
            num2Int--;
            resultInt = levelIndex == 1 ? num1Int + num2Int : num1Int * num2Int;
        }

        // 结果越大，可选的干扰偏移越大
        List<String> listType = new ArrayList<>();

        // The candidate's spread grows with the result: ±5 is always available, ±10 above 20 and
        // ±20 above 50.
        listType.add("+-5");
        if (resultInt > 20) {
            listType.add("+-10");
        }

        if (resultInt > 50) {
            listType.add("+-20");
        }

        // One spread is picked through getRandomNum over the list indices.
        String jslx = listType.get(getRandomNum(0, listType.size() - 1));

        // +-5
        int num2Randrom = 0;
        if ("+-5".equals(jslx)) {
            // 在结果上下5的范围内随机取值，最小为1
            int randomJs = 5;
            int sd = 0;
            // The range is result-5 to result+5, with the low end raised to 1. A result of 3 draws
            // from 1 to 8, and the candidate can equal the result.
            if (resultInt - randomJs < 1) {
                sd = 1;
            } else {
                sd = resultInt - randomJs;
            }
            int ed = resultInt + randomJs;

            num2Randrom = getRandomNum(sd, ed);
        }

        // ±10 and ±20 give exactly result minus or plus the step, never the result itself. Because
        // they apply only above 20 and 50, the minus side stays positive.
        if ("+-10".equals(jslx)) {
            // 一半概率加，一半概率减
            int randomJs = 10;
            double radio = Math.random();

            int jiaRandomNum2 = resultInt + randomJs;
            int jianRandomNum2 = resultInt - randomJs;

            int[] nums = new int[]{jianRandomNum2, jiaRandomNum2};

            if (radio > 0.5) {
                num2Randrom = nums[1];
            } else {
                num2Randrom = nums[0];
            }
        }

        if ("+-20".equals(jslx)) {
            // 一半概率加，一半概率减
            int randomJs = 20;
            double radio = Math.random();

            int jiaRandomNum2 = resultInt + randomJs;
            int jianRandomNum2 = resultInt - randomJs;

            int[] nums = new int[]{jianRandomNum2, jiaRandomNum2};

            if (radio > 0.5) {
                num2Randrom = nums[1];
            } else {
                num2Randrom = nums[0];
            }
        }

        String symbol2;
        String[] symbol2s = new String[]{">", "=", "<"};
        // The sign is >, = or <. Example: 30+25 = 55 takes ±20, Math.random 0.7 gives 75, and sign
        // < gives 55 < 75, so tag 1 and the right button wins.
        symbol2 = symbol2s[getRandomNum(0, symbol2s.length - 1)];

        mLinearLevelMode.setVisibility(View.GONE);
        mFrameLevelInfo.setVisibility(View.VISIBLE);

        // The whole expression goes into mTextNum1; onGameSuccess and onGameFaile store this text
        // as num1.
        mTextNum1.setText(num1Int + symbol1 + num2Int);
        mTextNum2.setText(num2Randrom + "");
        mTextSymbol.setText(symbol2);
        mTextSymbol.setVisibility(View.VISIBLE);

        if (">".equals(symbol2)) {
            if (resultInt > num2Randrom) {
                mIntResultTag = 1;
            } else {
                mIntResultTag = 0;
            }
        }
        if ("=".equals(symbol2)) {
            if (resultInt == num2Randrom) {
                mIntResultTag = 1;
            } else {
                mIntResultTag = 0;
            }
        }
        if ("<".equals(symbol2)) {
            if (resultInt < num2Randrom) {
                mIntResultTag = 1;
            } else {
                mIntResultTag = 0;
            }
        }

        // The question is on screen, so answers are accepted again.
        mBooleanGameCanClick = true;
    }

    /**
     * Resets the board between questions: tag -1, clicks locked, header hidden, texts emptied and
     * both backgrounds back to neutral colors. The GradientDrawable casts require the layout to
     * give these views shape drawables.
     */
    private void clearLevel() {
        mIntResultTag = -1;
        mBooleanGameCanClick = false;
        mLinearLevelMode.setVisibility(View.GONE);
        mFrameLevelInfo.setVisibility(View.GONE);
        mTextNum1.setText("");
        mTextNum2.setText("");
        mTextNum1.setTextColor(Color.parseColor("#03aa93"));
        mTextNum2.setTextColor(Color.parseColor("#03aa93"));
        mTextSymbol.setVisibility(View.INVISIBLE);

        GradientDrawable drawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        drawable.setColor(Color.parseColor("#ffffff"));
        drawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#4bd2a7"));
        mImageQuestionContentBg.setImageDrawable(drawable);

        drawable = (GradientDrawable) mLinearDengShi.getBackground();
        drawable.setColor(Color.parseColor("#66ffffff"));
        drawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#664bd2a7"));
        mLinearDengShi.setBackground(drawable);
    }

    /**
     * Shows the finish page with the counts and labels its button 返回 in practice or 再次挑战
     * otherwise. The top icon depends on the mode, and clicks unlock and the finish-page ad loads
     * once the fade-in ends.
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
            if (mIntGameMode == 0) {
                mImageFinishPageTopIcon.setImageResource(R.mipmap.public_img_timeout);
            } else {
                mImageFinishPageTopIcon.setImageResource(R.mipmap.public_img_wanc);
            }
        }

        mTextFinishPageErrorCnt.setText("" + mIntErrorCnt);
        mTextFinishPageRightCnt.setText("" + mIntRightCnt);

        mLinearFinishPage.setVisibility(View.VISIBLE);
        mLinearFinishPage.clearAnimation();
        Animation mainInAnim = AnimationUtils.loadAnimation(SuanShuDaRenActivity.this, R.anim.main_in);
        mainInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBooleanGameCanClick = true;
                // 展示结算页面XXl广告
                showFinishPageXXl();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearFinishPage.startAnimation(mainInAnim);
    }

    // 时间转化
    private String second2TimeSecond(long seconds) {
        long sh = seconds / 3600;
        long sm = (seconds % 3600) / 60;
        long ss = seconds % 60;

        String shint = "00";
        if (sh < 10) {
            shint = sh == 0 ? "00" : "0" + String.valueOf(sh);
        } else {
            shint = String.valueOf(sh);
        }

        String smint = "00";
        if (sm < 10) {
            smint = sm == 0 ? "00" : "0" + String.valueOf(sm);
        } else {
            smint = String.valueOf(sm);
        }

        String ssint = "00";
        if (ss < 10) {
            ssint = ss == 0 ? "00" : "0" + String.valueOf(ss);
        } else {
            ssint = String.valueOf(ss);
        }

        String timeStr = smint + ":" + ssint;
        if (sh > 0) {
            timeStr = shint + ":" + smint + ":" + ssint;
        }
        return timeStr;
    }


    /**
     * Main-thread handler that owns the countdown. Each ADD_TIME_GAME adds one second to elapsed
     * time, then either ends the round at zero remaining or shows the time and queues the next
     * tick. With 60 seconds total, the 60th tick ends the round.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == ADD_TIME_GAME) {
                mLongGameTime++;

                long syTime = mLongTotalTime - mLongGameTime;
                if (syTime <= 0) {
                    mTextGameTime.setText("00:00");

                    // No new tick is queued on this branch, so the countdown stops once gameEnd
                    // runs.
                    gameEnd();
                } else {
                    String timeStr = second2TimeSecond(syTime);
                    if (mTextGameTime != null && !TextUtils.isEmpty(timeStr)) {
                        mTextGameTime.setText(timeStr);
                    }

                    // Each tick queues the next one, so the countdown runs only while this chain
                    // is unbroken.
                    startAddGameTime();
                }
            }
        }
    };

    // 开启倒计时
    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }

        // Removing first keeps at most one tick queued, so repeated starts never speed up the
        // countdown.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    // 取消倒计时
    private void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }

        // Elapsed time is kept, so a later start continues from where the countdown stopped.
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    // 隐藏广告
    private void hideXXLAd() {
        // Exceptions from the ad library are printed and swallowed, so finishing or switching ads
        // continues past them.
        try {
            AdPlayUtil.getInstance(SuanShuDaRenActivity.this).hideXXLAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 游戏界面广告
    private void showGamePageXXl() {
        // Skipped for VIP users and when no XXL id is set.
        boolean isvip = UserAccountUtil.canUseVip(SuanShuDaRenActivity.this);
        if (isvip) return;
        if (TextUtils.isEmpty(mStringXXLid)) return;

        hideXXLAd();

        // Marks this request as pending until its layout callback runs. A finish-page request that
        // lays out meanwhile yields to it.
        mBooleanShowGamePageXXl = true;

        mFrameContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The two ad requests check each other's pending flag, so only one of them loads
                // when both are waiting.
                if (mBooleanShowFinishPageXXL) {
                    mBooleanShowGamePageXXl = false;
                    return;
                }

                // Ad width is the screen minus 24dp, and height is width*211/375, cut to the space
                // under the board minus 12dp. On 1080px at 3x that gives 1008 by 567, or 364 if
                // only 400px remain.
                int width = mIntScreenWidth - ScreenUtils.dp2px(SuanShuDaRenActivity.this, 24);
                mIntXxlWidthDp = ScreenUtils.px2dp(SuanShuDaRenActivity.this, width);
                int height = width * 211 / 375;

                // The space below is the parent LinearLayout's bottom minus the board's bottom.
                // Both are valid only after layout, which is why this runs inside the listener.
                int xxlBottom = ((LinearLayout) mFrameContent.getParent()).getBottom() - mFrameContent.getBottom();
                if (xxlBottom < ScreenUtils.dp2px(SuanShuDaRenActivity.this, 12) + height) {
                    height = xxlBottom - ScreenUtils.dp2px(SuanShuDaRenActivity.this, 12);
                }

                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                p.height = height;
                mFrameXXL.setLayoutParams(p);
                mIntXxlHeightDp = ScreenUtils.px2dp(SuanShuDaRenActivity.this, height);
                loadXxlAd();

                mBooleanShowGamePageXXl = false;
            }
        });
    }

    // 结算界面广告
    private void showFinishPageXXl() {
        boolean isvip = UserAccountUtil.canUseVip(SuanShuDaRenActivity.this);
        if (isvip) return;
        if (TextUtils.isEmpty(mStringXXLid)) return;
        hideXXLAd();

        // Same sizing as the game-page ad, but measured below the finish page's restart button. It
        // gives way if a game-page request is still pending.
        mBooleanShowFinishPageXXL = true;

        View viewBottom = mFrameFinishPageStartTz;
        viewBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mBooleanShowGamePageXXl) {
                    mBooleanShowFinishPageXXL = false;
                    return;
                }

                int width = mIntScreenWidth - ScreenUtils.dp2px(SuanShuDaRenActivity.this, 24);
                mIntXxlWidthDp = ScreenUtils.px2dp(SuanShuDaRenActivity.this, width);
                int height = width * 211 / 375;

                int xxlBottom = ((LinearLayout) viewBottom.getParent()).getBottom() - viewBottom.getBottom();
                if (xxlBottom < ScreenUtils.dp2px(SuanShuDaRenActivity.this, 12) + height) {
                    height = xxlBottom - ScreenUtils.dp2px(SuanShuDaRenActivity.this, 12);
                }

                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                p.height = height;
                mFrameXXL.setLayoutParams(p);
                mIntXxlHeightDp = ScreenUtils.px2dp(SuanShuDaRenActivity.this, height);
                loadXxlAd();

                mBooleanShowFinishPageXXL = false;
            }
        });
    }

    /**
     * Needs positive dp sizes; if a short space cut the height below zero, no ad is loaded.
     */
    private void loadXxlAd() {
        if (mFrameXXL == null) return;
        if (mIntXxlHeightDp <= 0 || mIntXxlWidthDp <= 0) return;

        AdPlayUtil.getInstance(SuanShuDaRenActivity.this).showXxlAd(SuanShuDaRenActivity.this, mFrameXXL, mIntXxlWidthDp, mIntXxlHeightDp, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playShow(AdShowBean adShowBean) {
                if (adShowBean != null) {
                    String codeid = adShowBean.getCodeid();
                    // Each ad shown uploads an xxl_ssdr action with its code id and a click count
                    // of 0.
                    GameActionUpLoadUtil.submitAdAction(SuanShuDaRenActivity.this, "xxl_ssdr", "type_csj_xxl",
                            codeid, 0);
                }
            }

            @Override
            public void playSuccess(AdSuccessBean adSuccessBean) {

            }

            @Override
            public void playFailed(AdErrorBean adRrrorBean) {

            }
        });
    }

    /**
     * 获取 [start, end] 范围内的随机整数
     */
    private int getRandomNum(int start, int end) {
        // Math.round maps the scaled value to the nearest integer, so both ends can come up but
        // each gets only half a step of width. getRandomNum(1, 3) gives 2 about half the time and
        // 1 or 3 a quarter each; when start equals end it returns that value.
        return (int) Math.round(Math.random() * (end - start) + start);
    }

    /**
     * Pass null to clear a waiting resume action.
     */
    public void setmRunnableAfterCzvip(Runnable mRunnableAfterCzvip) {
        this.mRunnableAfterCzvip = mRunnableAfterCzvip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        // Only request code 1 with RESULT_OK and paysuccess true counts. The stored action runs
        // once and is then cleared, and the ad is hidden.
        if (1 == requestCode && RESULT_OK == resultCode) {
            boolean b = data.getBooleanExtra("paysuccess", false);
            if (b) {
                mViewFinishPageFenGe.setVisibility(View.VISIBLE);

                if (mRunnableAfterCzvip != null) {
                    mRunnableAfterCzvip.run();
                    // Clearing after the run means a later purchase result cannot replay this same
                    // start.
                    mRunnableAfterCzvip = null;
                }
                hideXXLAd();
            }
        }
    }
}
