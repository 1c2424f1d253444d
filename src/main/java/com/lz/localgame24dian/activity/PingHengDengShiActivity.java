/*
 * Runs the balance-equation arithmetic game. It has a start page with difficulty, mode and length
 * choices, a play area where each question is an equation with one unknown and a set of answer
 * buttons, and a finish page with the right and wrong counts. setLevelData builds each question
 * and hands the buttons and the answer string to AnswerQuestionAdapter, which reports back through
 * onGameSuccess or onGameFailed; those record the result and post the next setLevelData one second
 * later. In time mode a main-thread Handler ticks once a second until the chosen time runs out,
 * and in count mode the game ends after the chosen number of answers. With the "excise_error_lv"
 * extra the screen instead replays stored wrong questions in order. Starting or replaying goes
 * through TiLiUtil stamina checks, with a rewarded ad or a VIP purchase as the fallback, and
 * non-VIP players get a feed ad sized into the space below the play area or the finish page.
 */
package com.lz.localgame24dian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.lz.localgame24dian.view.SelectPingHengDengShiPop;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PingHengDengShiActivity extends BaseActivity implements IOplayGameStatus {

    /**
     * Stamina scene key passed to every TiLiUtil and FloatShowUtil call here, and prefixed with
     * "tili_" as the action name when a rewarded ad is reported.
     */
    private static final String TL_Scene = "tl_phds";
    /**
     * Message code for the countdown tick. startAddGameTime and cancleAddGameTime remove by this
     * code, so at most one tick is ever queued.
     */
    private static final int ADD_TIME_GAME = 102;
    private FrameLayout mFrameStartPage, mFramePause, mFrameSelectMode,
                        mFrameStartPageJiaJianChengChuContainer,mFrameLevelInfo;
    private FrameLayout mFrameFloat, mFrameContent, mFrameAnswerBtnsContainer;
    private TextView mTextNum1, mTextNum2, mTextNum3, mTextNum4;
    private TextView mTextSymbol1, mTextSymbol2, mTextSymbolDenghao,mTextSelectMode;
    private TextView mTextStartPageStart, mTextContinue;
    private LinearLayout mLinearQuestionDengshi, mLinearLevelMode, mLinearFinishPage;
    private TextView mTextErrorCnt, mTextRightCnt, mTextCntMode, mTextTimeMode, mTextOneMinute,
                    mTextTenMinute, mTextSeekProgress, mTextFinishPageErrorCnt, mTextFinishPageRightCnt,
                    mTextGameTime,mTextStartTzFinishPage;
    private ImageView mImageDjsIcon, mImageContinue, mImageQuestionContentBg, mImagePause,
                    mImageSelectModeIcon, mImageFinishPageTopIcon;
    private SeekBar mSeekBar;
    /**
     * Counts for the current run. Their sum is the number of answered questions, which drives the
     * count-mode end check, the "done/total" label and, in error-practice, the index of the next
     * stored question.
     */
    private int mIntErrorCnt, mIntRightCnt;
    private AnswerBtnsShowAdapter mAnswerBtnsShowAdapter;
    private AnswerQuestionAdapter mAnswerQuestionAdapter;
    /**
     * Button values of the current question as strings, in the order shown. onGameFailed and
     * onGameSuccess copy this list into the database record, so a replayed question gets the same
     * choices.
     */
    private List<String> mListBtnsNums;
    private View mViewTimeModeBg, mViewCntModeBg, mViewFinishPageFenGe;
    private View mViewTimeModeClickArea, mViewCntModeClickArea;
    /**
     * mBooleanGameCanClick gates the start, replay, pause and continue branches. It is false while
     * a page animation runs or a question is being rebuilt, and true once the animation ends or
     * the buttons are ready. mBooleanIsExciseErrorLv comes from the launching intent and stays
     * fixed for the screen's life. mBooleanCanNotSetlevel is true while the difficulty popup is
     * open.
     */
    private boolean mBooleanIsShowPause, mBooleanIsExciseErrorLv, mBooleanGameCanClick,
                    mBooleanIsShowAd, mBooleanCanNotSetlevel;
    private SelectPingHengDengShiPop mSelectModePop;
    /**
     * JSON strings of LevelContentBean for the stored wrong questions, filled on a pool thread in
     * initView. Position (errors + rights) is the next question to show.
     */
    private List<String> mListAllErrorLvContent;
    private FrameLayout mFrameFinishPageStartTz;
    /**
     * Feed ad id read once in initView. When it is empty, both feed-ad methods return without
     * showing anything.
     */
    private String mStringXXLid;
    private FrameLayout mFrameXXL;
    /**
     * Feed ad size in dp, set by the layout listeners just before loadXxlAd, which refuses a size
     * at or below zero.
     */
    private int mIntXxlWidthDp;
    private int mIntXxlHeightDp;
    /**
     * Each flag is true while its page's ad sizing waits for a layout pass. A pending listener
     * gives up if the other page's flag is set.
     */
    private boolean mBooleanShowGamePageXXl,mBooleanShowFinishPageXXL;
    /**
     * Records that setLevelData was called while the popup was open, so the popup's click handler
     * can run it once after closing.
     */
    private boolean mBooleanSetLevelPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phds);
        // initView finds and sizes the views, reads the saved settings, and either waits on the
        // start page or begins loading stored wrong questions.
        initView();
    }

    /**
     * Pauses a running time-mode game when the activity leaves the foreground, using the same
     * state changes as the pause icon. Each early return covers a case where the overlay must not
     * appear: isBack (set by the back press and the back icon) means the screen is being left on
     * purpose, and the other checks cover ads, the finish page, a torn-down view, an existing
     * pause, no question on screen, and error-practice.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //在暂停页和广告也不可用暂停
        if (isBack) {
            return;
        }
        if (mBooleanIsShowAd){
            return;
        }
        if (mLinearFinishPage == null) {
            return;
        }
        if (mLinearFinishPage.getVisibility() == View.VISIBLE) {//在结束页
            return;
        }
        if (mImagePause == null) {//被销毁
            return;
        }
        if (mBooleanIsShowPause) {
            return;
        }
        //没准备好
        if (mFrameLevelInfo == null) {
            return;
        }
        // The level info frame is visible only while a question is on screen. On the start page,
        // or between clearLevel and the next question, nothing is paused.
        if (mFrameLevelInfo.getVisibility() != View.VISIBLE) {
            return;
        }
        //在排除错题状态不显示暂停
        if (mBooleanIsExciseErrorLv) {
            return;
        }
        //只有时间模式显示暂停
        if (mIntGameMode == 0) {
            // Count mode has no clock, so it is left as it is. In time mode, removing the pending
            // tick freezes mLongGameTime until continue reschedules it.
            mBooleanIsShowPause = true;
            cancleAddGameTime();
            mImagePause.setImageResource(R.mipmap.public_btn_play);
            mFramePause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set before finishing through a back press or the back icon. It is read only by onPause.
     */
    private boolean isBack;

    @Override
    public void onBackPressed() {
        // Set before super so the onPause that follows finishing already sees it.
        isBack = true;
        super.onBackPressed();
    }

    /**
     * Dispatches every click registered with mClickListener by view id. Each branch ends in a
     * return, so only one runs per click.
     */
    private void onPageViewClick(View view) {
        // Clicks for which mAntiShake.check returns true are dropped before any branch runs.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            isBack = true;
            finish();
            return;
        }

        // Start button. The game starts at once when TiLiUtil reports stamina; otherwise the
        // no-stamina float is shown, and the same startRunnable runs after a completed rewarded ad
        // or a successful VIP payment.
        if (id == R.id.tv_startpage_start) {
            if (!mBooleanGameCanClick) {
                return;
            }
            Runnable startRunnable = new Runnable() {
                @Override
                public void run() {
                    // Closes the gate so a second tap cannot start the game twice while the start
                    // page animates out.
                    mBooleanGameCanClick = false;
                    // The chosen difficulty is saved at start, and initView reads it back the next
                    // time the screen opens.
                    SharedPreferencesUtil.getInstance(PingHengDengShiActivity.this)
                            .setPingHengDengShiMaxNumByUser(mIntMaxResult);
                    mFrameStartPage.setVisibility(View.VISIBLE);
                    Animation mAnimation = AnimationUtils.loadAnimation(PingHengDengShiActivity.this,
                            R.anim.splash_out);
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The start page must be hidden before setLevelData runs, because
                            // setLevelData returns without drawing a question while the start page
                            // is visible.
                            mFrameStartPage.setVisibility(View.GONE);
                            // Stamina is deducted when the exit animation ends, not when the
                            // button is tapped.
                            TiLiUtil.cutTili(PingHengDengShiActivity.this,TL_Scene);
                            SharedPreferencesUtil.getInstance(PingHengDengShiActivity.this)
                                    .setPhdsGameModeByUser(mIntGameMode);
                            // Only the active mode's length is saved, so the other mode keeps its
                            // stored value. The countdown icon is shown only in time mode.
                            if (mIntGameMode == 0) {
                                SharedPreferencesUtil.getInstance(PingHengDengShiActivity.this)
                                        .setPhdsGameTimeByUser(mLongTotalTime);
                                mImageDjsIcon.setVisibility(View.VISIBLE);
                            } else {
                                SharedPreferencesUtil.getInstance(PingHengDengShiActivity.this)
                                        .setPhdsGameCntByUser(mIntTotalCnt);
                                mImageDjsIcon.setVisibility(View.GONE);
                            }
                            setLevelData();
                            // The clock starts after the first question is drawn, and its first
                            // tick comes 1000 ms later.
                            if (mIntGameMode == 0) {
                                startAddGameTime();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mFrameStartPage.startAnimation(mAnimation);
                }
            };
            if (TiLiUtil.hasTili(this,TL_Scene)){
                startRunnable.run();
            }else {
                // The float passes its button type as params[0]: 0 plays a rewarded ad, and 1 or 2
                // opens the VIP purchase. Other values and empty params do nothing.
                FloatShowUtil.showNoTiliFloat(this,mFrameFloat,TL_Scene,false,new IOnBtnClick() {
                    // Per-float flag that ignores further ad taps until the current ad reports
                    // success or failure.
                    private boolean isShowAd;
                    @Override
                    public void onClick(Object... params) {
                        if (params != null && params.length > 0){
                            int btnType = (int) params[0];
                            if (btnType == 0 ){
                                if (isShowAd){
                                    return;
                                }
                                isShowAd = true;
                                AdPlayUtil.getInstance(PingHengDengShiActivity.this).playJlAd(PingHengDengShiActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playShow(AdShowBean bean) {

                                    }

                                    @Override
                                    public void playSuccess(AdSuccessBean bean) {
                                        // On a completed ad, the ad count and stamina are updated
                                        // through TiLiUtil and the float is removed. The game then
                                        // starts exactly as if stamina had been available,
                                        // including the cutTili inside startRunnable.
                                        TiLiUtil.addAdTimes(PingHengDengShiActivity.this,TL_Scene);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        TiLiUtil.clearTili(PingHengDengShiActivity.this,TL_Scene);
                                        startRunnable.run();
                                        isShowAd = false;
                                        //游戏行为统计
                                        if (bean != null){
                                            String mStringCodeId = bean.getCodeid();
                                            String mStringAdType = bean.getType();
                                            int mIntClickCnt = bean.getClickCnt();
                                            // Reports the ad under "tili_tl_phds" with the ad's
                                            // type, code id and click count taken from the success
                                            // bean.
                                            GameActionUpLoadUtil.submitAdAction(PingHengDengShiActivity.this,
                                                    "tili_"+TL_Scene,mStringAdType,mStringCodeId,mIntClickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean bean) {
                                        isShowAd = false;
                                        if (bean != null){
                                            int mIntErrorCode = bean.getErrorCode();
                                            // An error code of -1 shows no toast. Any other code,
                                            // or none when the bean is null, is treated as
                                            // follows: null shows nothing, and other codes show
                                            // the load-failure toast.
                                            if (mIntErrorCode != -1){
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    }
                                });
                            }else if (btnType == 1 || btnType == 2){
                                //打开充值会员
                                setmRunnableAfterCzvip(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Stored through setmRunnableAfterCzvip and run by
                                        // onActivityResult once a payment succeeds. It closes the
                                        // float and starts the game.
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        startRunnable.run();
                                    }
                                });
                                ClickBean mClickBean = new ClickBean();
                                mClickBean.setMethod("czVip");
                                ClickUtil.click(PingHengDengShiActivity.this, mClickBean);
                            }
                        }
                    }
                });
            }
            return;
        }

        // Finish-page button. In error-practice it returns to the caller. Otherwise it replays
        // with the current mode and settings, using the same stamina fallback as the start button.
        if (id == R.id.fl_start_finishpage_tz) {
            //排除错题模式下继续游戏就是返回了
            if (mBooleanIsExciseErrorLv) {
                // The caller receives RESULT_OK with "back_error_list" set to true.
                Intent mIntent = new Intent();
                mIntent.putExtra("back_error_list", true);
                setResult(RESULT_OK, mIntent);
                finish();
                return;
            }

            if (!mBooleanGameCanClick) {
                return;
            }
            Runnable runnableReplay = new Runnable() {
                @Override
                public void run() {
                    mBooleanGameCanClick = false;
                    // The finish page fades out with splash_out and is hidden when the animation
                    // ends. The new question is already drawn underneath, because the start page
                    // is not visible and setLevelData therefore proceeds.
                    mLinearFinishPage.setVisibility(View.VISIBLE);
                    Animation mAnimation = AnimationUtils.loadAnimation(PingHengDengShiActivity.this,
                            R.anim.splash_out);
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                    mLinearFinishPage.startAnimation(mAnimation);
                    TiLiUtil.cutTili(PingHengDengShiActivity.this,TL_Scene);
                    // Clock and counters are reset before setLevelData, so the count-mode end
                    // check and the "0/total" label start from zero.
                    mLongGameTime = 0;
                    mIntRightCnt = 0;
                    mIntErrorCnt = 0;
                    mTextErrorCnt.setText("0");
                    mTextRightCnt.setText("0");
                    setLevelData();
                    // Swaps the finish-page ad for the game-page ad.
                    showGamePageXXl();
                    if (mIntGameMode == 0) {
                        startAddGameTime();
                    }
                }
            };
            if (TiLiUtil.hasTili(this,TL_Scene)){
                runnableReplay.run();
            }else {
                FloatShowUtil.showNoTiliFloat(this,mFrameFloat,TL_Scene,false,new IOnBtnClick() {
                    private boolean isShowAd;
                    @Override
                    public void onClick(Object... params) {
                        if (params != null && params.length > 0){
                            int btnType = (int) params[0];
                            if (btnType == 0 ){
                                if (isShowAd){
                                    return;
                                }
                                isShowAd = true;
                                AdPlayUtil.getInstance(PingHengDengShiActivity.this).playJlAd(PingHengDengShiActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playShow(AdShowBean bean) {

                                    }
                                    @Override
                                    public void playSuccess(AdSuccessBean bean) {
                                        TiLiUtil.addAdTimes(PingHengDengShiActivity.this,TL_Scene);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        TiLiUtil.clearTili(PingHengDengShiActivity.this,TL_Scene);
                                        runnableReplay.run();
                                        isShowAd = false;
                                        //游戏行为统计
                                        if (bean != null){
                                            String mStringCodeId = bean.getCodeid();
                                            String mStringAdType = bean.getType();
                                            int mIntClickCnt = bean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(PingHengDengShiActivity.this,
                                                    "tili_"+TL_Scene,mStringAdType,mStringCodeId,mIntClickCnt);
                                        }
                                    }
                                    @Override
                                    public void playFailed(AdErrorBean bean) {
                                        isShowAd = false;
                                        if (bean != null){
                                            int mIntErrorCode = bean.getErrorCode();
                                            if (mIntErrorCode != -1){
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    }

                                });
                            }else if (btnType == 1 || btnType == 2){
                                //打开充值会员
                                setmRunnableAfterCzvip(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        runnableReplay.run();
                                    }
                                });
                                ClickBean mClickBean = new ClickBean();
                                mClickBean.setMethod("czVip");
                                ClickUtil.click(PingHengDengShiActivity.this, mClickBean);
                            }
                        }
                    }
                });
            }
            return;
        }

        // The pause icon works as a toggle between pausing and continuing.
        if (id == R.id.iv_pause) {
            if (!mBooleanGameCanClick) {
                return;
            }
            mBooleanGameCanClick = false;
            // When already paused, the gate is reopened first so the continue branch's own check
            // passes, and performClick then routes through the continue branch to resume.
            if (mBooleanIsShowPause) {
                mBooleanGameCanClick = true;
                mTextContinue.performClick();
                return;
            }
            mBooleanIsShowPause = true;
            // Stops the countdown while the overlay is shown. The main_in animation reopens the
            // gate when it ends, so no second tap can act mid-animation.
            cancleAddGameTime();
            mImagePause.setImageResource(R.mipmap.public_btn_play);
            mFramePause.setVisibility(View.VISIBLE);
            // clearAnimation stops a fade-out that may still be running before the fade-in starts.
            mFramePause.clearAnimation();
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.main_in);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            mFramePause.startAnimation(mAnimation);
            return;
        }

        if (id == R.id.tv_continue) {
            if (!mBooleanGameCanClick) {
                return;
            }
            mBooleanGameCanClick = false;
            mImagePause.setImageResource(R.mipmap.public_btn_pause);
            mBooleanIsShowPause = false;
            if (!mBooleanIsExciseErrorLv && mIntGameMode == 0) {
                // Only a non-error-practice time-mode game has a clock to resume, and the next
                // tick comes 1000 ms after continuing.
                startAddGameTime();
            }
            mFramePause.clearAnimation();
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is hidden only after splash_out ends, so the fade stays visible;
                    // the gate reopens at the same moment.
                    mFramePause.setVisibility(View.GONE);
                    mBooleanGameCanClick = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mFramePause.startAnimation(mAnimation);
            return;
        }

        // Difficulty selector. While the popup is open, mBooleanCanNotSetlevel makes setLevelData
        // defer instead of drawing, so a delayed next-question call cannot change the screen under
        // the popup.
        if (id == R.id.fl_select_grid) {
            //弹窗期间不出新题
            mBooleanCanNotSetlevel = true;
            // The popup is built on first use and reused afterwards. Its listener reads the fields
            // at click time, so it always sees the current mode and limit.
            if (mSelectModePop == null) {
                mSelectModePop = new SelectPingHengDengShiPop(this, mFrameSelectMode,
                        new SelectPingHengDengShiPop.PopWindowOnClickListener() {
                            @Override
                            public void onClick(int type) {
                                // Type 0 sets the largest number to 9 and type 1 sets it to 99.
                                // Type 3 only turns the arrow icon back down, and any other type
                                // keeps the current limit, so the reset below is skipped for
                                // those.
                                int mIntChangeResultNum = mIntMaxResult;
                                switch (type) {
                                    case 0:
                                        mTextSelectMode.setText("简单");
                                        mIntChangeResultNum = 9;
                                        break;
                                    case 1:
                                        mTextSelectMode.setText("普通");
                                        mIntChangeResultNum = 99;
                                        break;
                                    case 3:
                                        mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_down);
                                        break;
                                }
                                // A new limit invalidates the running game. The timer, counters,
                                // question views, answer buttons and overlays are cleared, and the
                                // start page comes back. Picking the level that is already active
                                // changes only the label.
                                if (mIntChangeResultNum != mIntMaxResult) {
                                    mIntMaxResult = mIntChangeResultNum;
                                    cancleAddGameTime();

                                    //清空所有数据
                                    if (mIntGameMode == 0) {
                                        mTextGameTime.setText("00:00");
                                    } else {
                                        mTextGameTime.setText("0/0");
                                    }
                                    mLongGameTime = 0;
                                    mIntRightCnt = 0;
                                    mIntErrorCnt = 0;
                                    mTextErrorCnt.setText("0");
                                    mTextRightCnt.setText("0");
                                    mTextNum1.setText("");
                                    mTextNum2.setText("");
                                    mTextNum3.setText("");
                                    mTextNum4.setText("");
                                    mTextSymbol1.setText("");
                                    mTextSymbol2.setText("");
                                    mTextSymbolDenghao.setVisibility(View.INVISIBLE);
                                    mTextNum3.setTextColor(Color.parseColor("#ff7f81"));
                                    if (mAnswerBtnsShowAdapter != null) {
                                        mAnswerBtnsShowAdapter.clearLevel();
                                    }
                                    if (mAnswerQuestionAdapter != null) {
                                        mAnswerQuestionAdapter.clearLevel();
                                    }
                                    if (mFrameAnswerBtnsContainer != null) {
                                        mFrameAnswerBtnsContainer.removeAllViews();
                                    }
                                    // The question background drawable is recoloured in place to
                                    // the white fill with a green border, the same neutral look
                                    // clearLevel sets.
                                    GradientDrawable gradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
                                    gradientDrawable.setColor(Color.parseColor("#ffffff"));
                                    gradientDrawable.setStroke(ScreenUtils.dp2px(PingHengDengShiActivity.this,4), Color.parseColor("#4bd2a7"));
                                    mImageQuestionContentBg.setImageDrawable(gradientDrawable);
                                    mLinearLevelMode.setVisibility(View.VISIBLE);
                                    mFrameLevelInfo.setVisibility(View.GONE);
                                    mFramePause.setVisibility(View.GONE);
                                    // Leaving the finish page here also swaps its ad for the
                                    // game-page ad.
                                    if (mLinearFinishPage.getVisibility() == View.VISIBLE){
                                        showGamePageXXl();
                                    }
                                    mLinearFinishPage.setVisibility(View.GONE);
                                    mFrameStartPage.setVisibility(View.VISIBLE);
                                }
                                // The flag is cleared before the deferred call runs. After a reset
                                // the start page is showing, so that deferred call returns without
                                // drawing; without a reset it draws the next question.
                                mBooleanCanNotSetlevel = false;
                                if (mBooleanSetLevelPending) {
                                    mBooleanSetLevelPending = false;
                                    setLevelData();
                                }
                            }
                        });
            }
            mSelectModePop.showPop();
            mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_up);
            return;
        }

        // Time-mode switch. Non-VIP users get the purchase flow instead, with a null runnable so
        // nothing extra runs after paying.
        if (id == R.id.view_time_mode_click_area) {
            if (!UserAccountUtil.canUseVip(this)) {
                setmRunnableAfterCzvip(null);
                //充值会员
                ClickBean mClickBean = new ClickBean();
                mClickBean.setMethod("czVip");
                ClickUtil.click(this, mClickBean);
                return;
            }
            // Already in time mode, so nothing changes.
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
            // Restores the time-mode slider position kept in mIntTimeProgress, then recomputes the
            // minutes label, the total seconds and the label placement.
            mSeekBar.setProgress(mIntTimeProgress);
            setProgressStatus(mIntGameMode, mIntTimeProgress);
            return;
        }

        // Count-mode switch, limited to VIP users in the same way as the time-mode switch.
        if (id == R.id.view_cnt_mode_click_area) {
            if (!UserAccountUtil.canUseVip(this)) {
                setmRunnableAfterCzvip(null);
                //充值会员
                ClickBean mClickBean = new ClickBean();
                mClickBean.setMethod("czVip");
                ClickUtil.click(this, mClickBean);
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
            // setProgress and setProgressStatus both recompute mIntTotalCnt from the progress,
            // which can round a saved count. For example, 55 questions load as progress (55 - 10)
            // * 100 / 90 = 50, and 50 / 10 * 10 + 10 = 60. Restoring the saved value keeps 55 and
            // its label.
            int mIntSavedTotalCnt = this.mIntTotalCnt;
            mSeekBar.setProgress(this.mIntCntProgress);
            setProgressStatus(mIntGameMode, this.mIntCntProgress);
            //题数保持不变
            this.mIntTotalCnt = mIntSavedTotalCnt;
            mTextSeekProgress.setText(this.mIntTotalCnt + "题");
            return;
        }
    }

    //设置下一题
    private void setLevelData() {
        // No question is drawn while the start page is visible or the level popup is open. Delayed
        // calls from answers, and the popup's reset back to the start page, rely on this. A call
        // made while the popup is open runs when the popup closes.
        if (mBooleanCanNotSetlevel || mFrameStartPage.getVisibility() == View.VISIBLE) {
            // Only the popup case is remembered as pending. A call skipped because the start page
            // is visible is simply dropped.
            if (mBooleanCanNotSetlevel) {
                mBooleanSetLevelPending = true;
            }
            return;
        }

        //排除错题状态
        if (mBooleanIsExciseErrorLv) {
            // Error-practice takes the stored questions in order. An empty or absent list falls
            // through to normal random generation below.
            int mIntAllCnt = mListAllErrorLvContent != null ? mListAllErrorLvContent.size() : 0;
            if (mIntAllCnt <= 0) {//没有错题数据时按普通方式出题
            } else {
                // The answered count reaching the list size means every stored question has been
                // shown once.
                if (mIntErrorCnt + mIntRightCnt >= mListAllErrorLvContent.size()) {//排除错题结束就该弹结束页了
                    gameEnd();
                    return;
                }
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
                clearLevel();
                // The next index equals the answered count. For example, after 2 right and 1
                // wrong, index 3 (the fourth stored question) is shown.
                int mIntNextLv = mIntErrorCnt + mIntRightCnt;
                String mStringNextLvContent = mListAllErrorLvContent.get(mIntNextLv);
                // An empty entry or a missing field returns after clearLevel, leaving the gate
                // closed and no question on screen.
                if (TextUtils.isEmpty(mStringNextLvContent)) {
                    return;
                }
                LevelContentBean mLevelContentBean = mGson.fromJson(mStringNextLvContent, LevelContentBean.class);
                String mStringNum1 = mLevelContentBean.getNum1();
                String mStringNum2 = mLevelContentBean.getNum2();
                String mStringNum3 = mLevelContentBean.getNum3();
                String mStringSymbol1 = mLevelContentBean.getSymbol1();
                String mStringSymbol2 = mLevelContentBean.getSymbol2();
                if (TextUtils.isEmpty(mStringNum1) || TextUtils.isEmpty(mStringNum2) ||
                        TextUtils.isEmpty(mStringNum3) || TextUtils.isEmpty(mStringSymbol1) ||
                        TextUtils.isEmpty(mStringSymbol2)) {
                    return;
                }
                mLinearLevelMode.setVisibility(View.GONE);
                mFrameLevelInfo.setVisibility(View.VISIBLE);
                mTextNum1.setText(mStringNum1 + "");
                mTextNum2.setText(mStringNum2 + "");
                mTextNum3.setText("?");
                mTextNum3.setTextColor(Color.parseColor("#ff7f81"));
                // The stored num3 is the number shown after the second symbol, which the save path
                // reads from mTextNum4.
                mTextNum4.setText(mStringNum3 + "");
                mTextSymbol1.setText(mStringSymbol1);
                mTextSymbol2.setText(mStringSymbol2);
                mTextSymbolDenghao.setVisibility(View.VISIBLE);

                //计算正确答案
                int mIntRightResult = 0;
                // The answer is recomputed from the stored values. The equation is num1 symbol1
                // num2 = answer symbol2 num3, so with "+" the answer is the left result minus num3
                // and with "-" it is the left result plus num3. For example, 7 - 3 = ? + 1 gives 4
                // - 1 = 3.
                if ("+".equals(mStringSymbol1)) {
                    mIntRightResult = Integer.parseInt(mStringNum1) + Integer.parseInt(mStringNum2);
                } else {
                    mIntRightResult = Integer.parseInt(mStringNum1) - Integer.parseInt(mStringNum2);
                }
                if ("+".equals(mStringSymbol2)) {
                    mIntRightResult = mIntRightResult - Integer.parseInt(mStringNum3);
                } else {
                    mIntRightResult = mIntRightResult + Integer.parseInt(mStringNum3);
                }

                // Stored button values are reused as saved rather than regenerated. A null list
                // leaves no buttons.
                List<String> mListEccxlBtns = mLevelContentBean.getGrx();
                //设置选项（答案，尺寸，区别宫格间距）
                mListBtnsNums.clear();
                if (mListEccxlBtns != null) {
                    mListBtnsNums.addAll(mListEccxlBtns);
                }
                // The adapter lays the values out in the container at the given width (screen less
                // 32 dp), cell size and gap, and returns the button views. setAnswerQuestionLevel
                // then binds them to the answer string, with this activity receiving the success
                // and failure callbacks.
                List<AnswerBtnsShowAdapter.AnswerGrids> mListBtnSingleViews = mAnswerBtnsShowAdapter.showAnsers(this, mFrameAnswerBtnsContainer,
                        mListBtnsNums, (mIntScreenWidth - ScreenUtils.dp2px(this, 32))
                        , 2, mIntGridSize, mIntGridJianJu);
                //设置答案，可以点击了
                mAnswerQuestionAdapter.setAnswerQuestionLevel(this, mListBtnSingleViews, mIntRightResult + "", this);
                mAnswerQuestionAdapter.setCanGameClick(true);
                mBooleanGameCanClick = true;
                return;
            }
        }

        //题数模式答完就结束
        if (mIntGameMode == 1) {
            // Count mode ends when the answered count reaches the chosen total, checked before
            // drawing the next question.
            if (mIntErrorCnt + mIntRightCnt >= mIntTotalCnt) {
                gameEnd();
                return;
            }
        }

        if (mIntGameMode == 1) {
            mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
        }

        // Clears the previous question and closes the gate until the new buttons are bound.
        clearLevel();
        //计算等式 = 一个式子 +- 另一个式子
        String mStringSymbol1 = Math.random() > 0.5 ? "+" : "-";
        String mStringSymbol2 = Math.random() > 0.5 ? "+" : "-";

        int mIntLeftResult = 0;
        int mIntNum1 = 0, mIntNum2 = 0, mIntNum4 = 0;
        if ("+".equals(mStringSymbol1)) {
            //式子1是加法
            if ("+".equals(mStringSymbol2)) {
                //式子2也是加法
                mIntNum1 = getRandomNum(3, mIntMaxResult - 2);
                mIntNum2 = getRandomNum(1, mIntMaxResult - mIntNum1);
            } else {
                //式子2是减法
                mIntNum1 = getRandomNum(1, mIntMaxResult - 2);
                // With "+" then "-", the left sum stays at most max - 1, leaving room for an
                // answer above it.
                mIntNum2 = getRandomNum(1, mIntMaxResult - mIntNum1 - 1);
            }
            //结算左边等式
            mIntLeftResult = mIntNum1 + mIntNum2;
        } else {
            //式子1是减法
            if ("+".equals(mStringSymbol2)) {
                //式子2是加法
                mIntNum1 = getRandomNum(3, mIntMaxResult - 1);
                //减数小于被减数
                mIntNum2 = getRandomNum(1, mIntNum1 - 2);
            } else {
                //式子2是减法
                mIntNum1 = getRandomNum(2, mIntMaxResult - 1);
                //减数小于被减数
                mIntNum2 = getRandomNum(1, mIntNum1 - 1);
            }
            //结算左边等式
            mIntLeftResult = mIntNum1 - mIntNum2;
        }
        //确定答案
        int mIntRightResult = 0;
        // Zero means "not chosen yet", so the loop repeats until an answer passes the duplicate
        // checks. With "+" the answer is 1 to left - 1 and num4 is the remainder; with "-" it is
        // left + 1 to max and num4 is the excess. For example, 4 + 3 = ? - num4 with max 9 can
        // pick 8, giving num4 = 1.
        while (mIntRightResult == 0) {
            if ("+".equals(mStringSymbol2)) {
                //答案加上一个数字等于左边结果
                mIntRightResult = getRandomNum(1, mIntLeftResult - 1);
                mIntNum4 = mIntLeftResult - mIntRightResult;
            } else {
                //答案减去一个数字等于左边结果
                mIntRightResult = getRandomNum(mIntLeftResult + 1, mIntMaxResult);
                mIntNum4 = mIntRightResult - mIntLeftResult;
            }

            //避免答案与左边数字重复
            if ("+".equals(mStringSymbol1)
                    && "+".equals(mStringSymbol2)) {
                // With "+","+" the answer may not equal either left operand. For example, 3 + 1 =
                // ? + num4 allows only 2, since 1 and 3 are rejected.
                if (mIntRightResult == mIntNum1
                        || mIntRightResult == mIntNum2) {
                    mIntRightResult = 0;
                }
            }

            // With "-","-" only num1 is excluded.
            if ("-".equals(mStringSymbol1)
                    && "-".equals(mStringSymbol2)) {
                if (mIntRightResult == mIntNum1) {
                    mIntRightResult = 0;
                }
            }
        }

        mLinearLevelMode.setVisibility(View.GONE);
        mFrameLevelInfo.setVisibility(View.VISIBLE);
        mTextNum1.setText(mIntNum1 + "");
        mTextNum2.setText(mIntNum2 + "");
        mTextNum3.setText("?");
        mTextNum3.setTextColor(Color.parseColor("#ff7f81"));
        mTextNum4.setText(mIntNum4 + "");
        mTextSymbol1.setText(mStringSymbol1);
        mTextSymbol2.setText(mStringSymbol2);
        mTextSymbolDenghao.setVisibility(View.VISIBLE);

        //计算选项(正确答案，加上偏差为 +-5、+-10、+-20 的干扰项，共4个)
        mListBtnsNums.clear();
        // The answer goes in first. The distractor bands are "+-5" always, "+-10" only for answers
        // above 20 and "+-20" only above 50, and one band is picked at random on each pass.
        mListBtnsNums.add(mIntRightResult + "");
        List<String> grx = new ArrayList<>();
        grx.add("+-5");
        if (mIntRightResult > 20) {
            grx.add("+-10");
        }
        if (mIntRightResult > 50) {
            grx.add("+-20");
        }
        int mINtChuFa = 0;
        // Candidates that are 0 or less, equal to the answer, above mIntMaxResult or already
        // listed are dropped, and the loop draws again until four values exist.
        while (mListBtnsNums.size() < 4) {
            String mStringGrx = grx.get(getRandomNum(0, grx.size() - 1));
            mINtChuFa = 0;
            if ("+-5".equals(mStringGrx)) {
                // The lower bound is raised to 1 when answer - 5 is not positive. For example,
                // answer 3 with max 9 draws from 1 to 8.
                mINtChuFa = getRandomNum((mIntRightResult - 5 > 0 ? mIntRightResult - 5 : 1), mIntRightResult + 5);
            }
            if ("+-10".equals(mStringGrx)) {
                // These bands give a value exactly ten (or twenty) away, on a random side. For
                // example, answer 30 offers 20 or 40, and a negative pick is dropped by the check
                // below.
                int[] mIntTs = {mIntRightResult - 10, mIntRightResult + 10};
                mINtChuFa = Math.random() > 0.5 ? mIntTs[1] : mIntTs[0];
            }
            if ("+-20".equals(mStringGrx)) {
                int[] mIntTs = {mIntRightResult - 20, mIntRightResult + 20};
                mINtChuFa = Math.random() > 0.5 ? mIntTs[1] : mIntTs[0];
            }
            if (mINtChuFa <= 0) {
                continue;
            }
            if (mINtChuFa == mIntRightResult) {
                continue;
            }
            if (mINtChuFa > mIntMaxResult){
                continue;
            }
            if (mListBtnsNums.contains(mINtChuFa + "")) {//避免重复答案
                continue;
            }
            mListBtnsNums.add(mINtChuFa + "");
        }

        // Shuffled so the answer's position varies. mListBtnsNums keeps this shuffled order, which
        // the database copy preserves.
        Collections.shuffle(mListBtnsNums);
        //设置选项（答案，尺寸，区别宫格间距）
        List<AnswerBtnsShowAdapter.AnswerGrids> mListBtnSingleViews = mAnswerBtnsShowAdapter.showAnsers(this, mFrameAnswerBtnsContainer,
                mListBtnsNums, (mIntScreenWidth - ScreenUtils.dp2px(this, 32))
                , 2, mIntGridSize, mIntGridJianJu);
        //设置答案，可以点击了
        mAnswerQuestionAdapter.setAnswerQuestionLevel(this, mListBtnSingleViews, mIntRightResult + "", this);
        mAnswerQuestionAdapter.setCanGameClick(true);
        mBooleanGameCanClick = true;
    }

    private void clearLevel() {
        mBooleanGameCanClick = false;
        mLinearLevelMode.setVisibility(View.GONE);
        mFrameLevelInfo.setVisibility(View.GONE);
        mTextNum1.setText("");
        mTextNum2.setText("");
        mTextNum3.setText("");
        mTextNum4.setText("");
        mTextSymbol1.setText("");
        mTextSymbol2.setText("");
        mTextSymbolDenghao.setVisibility(View.INVISIBLE);
        mTextNum3.setTextColor(Color.parseColor("#ff7f81"));
        if (mAnswerBtnsShowAdapter != null) {
            mAnswerBtnsShowAdapter.clearLevel();
        }
        if (mAnswerQuestionAdapter != null) {
            mAnswerQuestionAdapter.clearLevel();
        }
        // The cast requires the ImageView's drawable to be a GradientDrawable. Its fill and stroke
        // are changed in place and set back, giving a white fill with a 4 dp green border.
        GradientDrawable gradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setStroke(ScreenUtils.dp2px(this,4), Color.parseColor("#4bd2a7"));
        mImageQuestionContentBg.setImageDrawable(gradientDrawable);
    }

    //游戏结束
    private void gameEnd() {
        // The gate stays closed until the finish page has fully animated in.
        mBooleanGameCanClick = false;

        //排除错题模式结束
        if (mBooleanIsExciseErrorLv) {
            // In error-practice the finish button reads "返回" and the click branch returns to the
            // caller. Otherwise it reads "再次挑战" and replays.
            mViewFinishPageFenGe.setVisibility(View.VISIBLE);
            mFrameFinishPageStartTz.setVisibility(View.VISIBLE);
            mTextStartTzFinishPage.setText("返回");
            mImageFinishPageTopIcon.setImageResource(R.mipmap.public_img_wanc);
        } else {
            mTextStartTzFinishPage.setText("再次挑战");
            mViewFinishPageFenGe.setVisibility(View.VISIBLE);
            mFrameFinishPageStartTz.setVisibility(View.VISIBLE);
            // The time-out image is used only when the clock ran out in time mode. Count mode and
            // error-practice use the completion image.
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
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.main_in);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finish-page ad is requested only after the page is fully shown, so its
                // layout listener measures the final positions.
                mBooleanGameCanClick = true;
                showFinishPageXXl();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearFinishPage.startAnimation(mAnimation);
    }

    @Override
    public void finish() {
        super.finish();
        if (mHandler != null) {
            // A null token removes every queued message and runnable: the countdown tick, pending
            // next-question calls and the slider cooldown reset.
            mHandler.removeCallbacksAndMessages(null);
        }
        hideXXLAd();
        if (mAnswerQuestionAdapter != null) {
            mAnswerQuestionAdapter.release();
        }
        //退出的时候要释放资源
        SoundPoolUtil.getInstance().release();
    }

    /**
     * Returns an int from min to max inclusive by rounding a uniform double, so each end value is
     * half as likely as the inner ones. For example, (1, 3) gives 1 for 25%, 2 for 50% and 3 for
     * 25% of draws. min equal to max returns min.
     */
    private int getRandomNum(int min, int max) {
        return (int) Math.round(Math.random() * (max - min) + min);
    }

    /**
     * Grid taps need no handling on this screen.
     */
    @Override
    public void onGridClick() {
    }

    /**
     * Called by AnswerQuestionAdapter for a wrong tap. It shows the tapped value in red in the
     * unknown slot, counts the error, stores the question, flashes the border red and schedules
     * the next question.
     */
    @Override
    public void onGameFailed(String mStringResult) {
        if (!TextUtils.isEmpty(mStringResult)) {
            mTextNum3.setText(mStringResult);
            mTextNum3.setTextColor(Color.parseColor("#ff7f81"));
        }
        mIntErrorCnt = mIntErrorCnt + 1;
        mTextErrorCnt.setText(mIntErrorCnt + "");
        if (!mBooleanIsExciseErrorLv) {
            if (mIntGameMode == 1) {
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
            }
            //把错题写入数据库
            final String num1 = mTextNum1.getText().toString();
            // The texts are read on the main thread and captured before the pool task runs,
            // because the next question replaces these views a second later.
            final String num2 = mTextNum2.getText().toString();
            final String num3 = mTextNum4.getText().toString();
            final String symbol1 = mTextSymbol1.getText().toString();
            final String symbol2 = mTextSymbol2.getText().toString();
            final List<String> listNums = new ArrayList<>();
            listNums.addAll(mListBtnsNums);
            // The record is written only when a user id is stored, and the id is parsed as an int.
            // It uses type 2, the same value getErrorList and removeErrorLvContent use in
            // error-practice, and is marked not right.
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String mStringUserId = SharedPreferencesUtil.getInstance(PingHengDengShiActivity.this)
                            .getUserid();
                    if (TextUtils.isEmpty(mStringUserId)) {
                        return;
                    }
                    DBbean mDBbean = new DBbean();
                    mDBbean.setUid(Integer.parseInt(mStringUserId));
                    mDBbean.setLv_type(2);
                    mDBbean.setLv_mode(0);
                    LevelContentBean mLevelContentBean = new LevelContentBean();
                    mLevelContentBean.setNum1(num1);
                    mLevelContentBean.setNum2(num2);
                    mLevelContentBean.setNum3(num3);
                    mLevelContentBean.setSymbol1(symbol1);
                    mLevelContentBean.setSymbol2(symbol2);
                    mLevelContentBean.setGrx(listNums);
                    mDBbean.setLv_content(mGson.toJson(mLevelContentBean));
                    mDBbean.setRight(false);
                    DbService.getInstance(PingHengDengShiActivity.this)
                            .insert(mDBbean);
                }
            });
        } else if (mListAllErrorLvContent != null) {
            // In error-practice a wrong answer only updates the progress label, and the stored
            // record is kept.
            mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
        }
        // A red border plus a 300 ms Flash animation marks the miss.
        GradientDrawable gradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setStroke(ScreenUtils.dp2px(this,4), Color.parseColor("#ff989a"));
        mImageQuestionContentBg.setImageDrawable(gradientDrawable);
        YoYo.with(Techniques.Flash).duration(300).playOn(mImageQuestionContentBg);
        // The next question comes after 1000 ms so the shown result and the flash stay visible.
        // finish removes this callback along with the timer. setLevelData skips it while the start
        // page is up, and holds it back while the level popup is open.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }

    /**
     * Counterpart of onGameFailed for a correct tap: the value is shown in green, counted, and
     * stored with right set to true, or, in error-practice, removed from the stored wrong
     * questions.
     */
    @Override
    public void onGameSuccess(String mStringResult) {
        if (!TextUtils.isEmpty(mStringResult)) {
            mTextNum3.setText(mStringResult);
            mTextNum3.setTextColor(Color.parseColor("#03aa93"));
        }
        mIntRightCnt = mIntRightCnt + 1;
        mTextRightCnt.setText(mIntRightCnt + "");
        if (!mBooleanIsExciseErrorLv) {
            if (mIntGameMode == 1) {
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
            }
            //把答题记录写入数据库
            final String num1 = mTextNum1.getText().toString();
            final String num2 = mTextNum2.getText().toString();
            final String num3 = mTextNum4.getText().toString();
            final String symbol1 = mTextSymbol1.getText().toString();
            final String symbol2 = mTextSymbol2.getText().toString();
            final List<String> listNums = new ArrayList<>();
            listNums.addAll(mListBtnsNums);
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String mStringUserId = SharedPreferencesUtil.getInstance(PingHengDengShiActivity.this)
                            .getUserid();
                    if (TextUtils.isEmpty(mStringUserId)) {
                        return;
                    }
                    DBbean mDBbean = new DBbean();
                    mDBbean.setUid(Integer.parseInt(mStringUserId));
                    mDBbean.setLv_type(2);
                    mDBbean.setLv_mode(0);
                    LevelContentBean mLevelContentBean = new LevelContentBean();
                    mLevelContentBean.setNum1(num1);
                    mLevelContentBean.setNum2(num2);
                    mLevelContentBean.setNum3(num3);
                    mLevelContentBean.setSymbol1(symbol1);
                    mLevelContentBean.setSymbol2(symbol2);
                    mLevelContentBean.setGrx(listNums);
                    mDBbean.setLv_content(mGson.toJson(mLevelContentBean));
                    mDBbean.setRight(true);
                    DbService.getInstance(PingHengDengShiActivity.this)
                            .insert(mDBbean);
                }
            });
        } else {
            // The counts already include this answer, so the question just solved sits at index
            // total - 1. For example, a correct first answer gives index 0.
            int mINtTotalErrorCnt = mIntRightCnt + mIntErrorCnt;
            //从数据库删除纠正过来的错误记录
            int mintPosition = mINtTotalErrorCnt - 1;
            if (mListAllErrorLvContent != null && mintPosition >= 0 &&
                    mintPosition < mListAllErrorLvContent.size()) {
                mTextGameTime.setText((mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
                // The entry is removed on a pool thread by its JSON string, for the stored user id
                // and type 2.
                String errorLv = mListAllErrorLvContent.get(mintPosition);
                //错题闯关模式答对此题就要把数据从数据库中移除
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        String mStringUserId = SharedPreferencesUtil.getInstance(PingHengDengShiActivity.this)
                                .getUserid();
                        if (TextUtils.isEmpty(mStringUserId)) {
                            return;
                        }
                        DbService.getInstance(PingHengDengShiActivity.this)
                                .removeErrorLvContent(mStringUserId, 2, errorLv);
                    }
                });
            }
        }

        GradientDrawable gradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        gradientDrawable.setStroke(ScreenUtils.dp2px(this,4), Color.parseColor("#4bd2a7"));
        mImageQuestionContentBg.setImageDrawable(gradientDrawable);
        // The same 1000 ms delay as after a miss keeps the green result visible before
        // setLevelData redraws.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }

    /**
     * Formats seconds as mm:ss, or as hh:mm:ss from one hour on, with each part padded to two
     * digits. For example, 75 gives "01:15" and 3725 gives "01:02:05".
     */
    private String second2TimeSecond(long second) {
        long hours = second / 3600;
        long minutes = (second % 3600) / 60;
        long seconds = second % 60;
        String mStringHour = hours < 10 ? (hours == 0 ? "00" : "0" + String.valueOf(hours)) : String.valueOf(hours);
        String mStringMinute = minutes < 10 ? (minutes == 0 ? "00" : "0" + String.valueOf(minutes)) : String.valueOf(minutes);
        String mStringSecond = seconds < 10 ? (seconds == 0 ? "00" : "0" + String.valueOf(seconds)) : String.valueOf(seconds);
        if (hours > 0) {
            return mStringHour + ":" + mStringMinute + ":" + mStringSecond;
        } else {
            return mStringMinute + ":" + mStringSecond;
        }
    }


    /**
     * Elapsed seconds in time mode. The remaining time shown is mLongTotalTime minus this value.
     */
    private long mLongGameTime;
    /**
     * Time limit in seconds, set from the slider to between 1 and 10 minutes.
     */
    private long mLongTotalTime = 60;
    /**
     * Largest number used in a question: 9 shows as "简单" and 99 as "普通". It is loaded in initView
     * and saved when a game starts.
     */
    private int mIntMaxResult = 9;
    /**
     * Pixel sizes computed in initView for the answer cells and the gap between them.
     */
    private int mIntGridJianJu, mIntGridSize;
    private int mIntScreenWidth;
    /**
     * Slider positions kept separately per mode, so switching modes restores each mode's own
     * position.
     */
    private int mIntCntProgress, mIntTimeProgress = 0;
    /**
     * Question total for count mode, 10 to 100.
     */
    private int mIntTotalCnt = 10;
    /**
     * 0 for time mode and 1 for count mode. It is loaded in initView and switched by the mode
     * click areas.
     */
    private int mIntGameMode;
    /**
     * Bound to the main looper, so ticks and posted runnables touch views on the UI thread. Each
     * tick adds a second and reschedules itself, so the clock stops when its message is removed or
     * the time runs out. For example, with 60 s the 60th tick finds 0 left, shows "00:00" and
     * calls gameEnd without rescheduling.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == ADD_TIME_GAME) {
                mLongGameTime++;
                long mLongCurrentTime = mLongTotalTime - mLongGameTime;
                if (mLongCurrentTime <= 0) {
                    mTextGameTime.setText("00:00");
                    gameEnd();
                    return;
                }
                String mStringTime = second2TimeSecond(mLongCurrentTime);
                if (mTextGameTime != null && !TextUtils.isEmpty(mStringTime)) {
                    mTextGameTime.setText(mStringTime);
                }
                // Queues the next tick one second after this one.
                startAddGameTime();
            }
        }
    };

    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }
        // Removing first keeps a single queued tick, so repeated calls do not make the clock run
        // faster.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    private void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    private void hideXXLAd(){
        //防止框架出现内部崩溃
        try {
            // Exceptions from the ad library are caught and printed, so finish and the ad refresh
            // paths carry on.
            AdPlayUtil.getInstance(this).hideXXLAd();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs once from onCreate. It sizes the layout from the screen width, wires click listeners,
     * restores the saved difficulty, mode and lengths, and sets up the slider labels. It then
     * enters either error-practice or the start page.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);//屏幕宽度

        // Read once here, so the screen cannot switch between error-practice and normal play
        // later.
        mBooleanIsExciseErrorLv = getIntent().getBooleanExtra("excise_error_lv", false);
        //获取穿山甲广告
        LzAdAndOcpcSharedPreferencesUtil sharedPreferencesUtil = LzAdAndOcpcSharedPreferencesUtil.getInstance(this);
        mStringXXLid = sharedPreferencesUtil.getCsjXxlId();
        //广告容器
        mFrameXXL = (FrameLayout) findViewById(R.id.fl_xxl);

        // Saved difficulty limit; the label at the difficulty selector is chosen from it further
        // down.
        mIntMaxResult = SharedPreferencesUtil.getInstance(this).getPingHengDengShiMaxNumByUser();
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);

        mFrameContent = (FrameLayout) findViewById(R.id.fl_content);
        // The content height follows a 343:310 width-to-height ratio of the screen width less 32
        // dp, and the offsets below are fractions of that height. For example, 1080 px wide at
        // density 3 gives 984 * 310 / 343 = 889 px.
        int mIntH = (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * 310 / 343;
        LayoutParamsUtil.setLinearLayoutParams(mFrameContent, -1, mIntH, null);

        mLinearQuestionDengshi = (LinearLayout) findViewById(R.id.ll_question_dengshi);
        LayoutParamsUtil.setFrameLayoutParams(mLinearQuestionDengshi, -1, -1,
                new int[]{0, mIntH * 37 / 310, 0, 0});

        mFrameAnswerBtnsContainer = (FrameLayout) findViewById(R.id.fl_answer_btns_container);
        // With H = 889, the gap is 889 * 8 / 310 = 22 and the cell is 889 * 89 / 310 = 255. The
        // answer area is 255 * 2 + 22 = 532 tall and sits 889 * 95 / 310 = 272 from the top.
        mIntGridJianJu = mIntH * 8 / 310;
        mIntGridSize = mIntH * 89 / 310;
        LayoutParamsUtil.setFrameLayoutParams(mFrameAnswerBtnsContainer,-1,
                mIntGridSize * 2 + mIntGridJianJu,
                new int[]{0,mIntH * 95 / 310,0,0});

        mListBtnsNums = new ArrayList<>();
        mTextNum1 = (TextView) findViewById(R.id.tv_num1);
        mTextNum2 = (TextView) findViewById(R.id.tv_num2);
        mTextNum3 = (TextView) findViewById(R.id.tv_num3);
        mTextNum4 = (TextView) findViewById(R.id.tv_num4);
        mTextSymbol1 = (TextView) findViewById(R.id.tv_symbol1);
        mTextSymbol2 = (TextView) findViewById(R.id.tv_symbol2);
        mTextSymbolDenghao = (TextView) findViewById(R.id.tv_denghao);

        mFrameLevelInfo = (FrameLayout) findViewById(R.id.fl_level_info);
        mLinearLevelMode = (LinearLayout) findViewById(R.id.ll_level_mode);
        mTextErrorCnt = (TextView) findViewById(R.id.tv_error_cnt);
        mTextRightCnt = (TextView) findViewById(R.id.tv_right_cnt);
        mTextGameTime = (TextView) findViewById(R.id.tv_game_time);
        mImageDjsIcon = (ImageView) findViewById(R.id.iv_djs_icon);
        mImageQuestionContentBg = (ImageView) findViewById(R.id.iv_question_content_bg);

        mFrameStartPage = (FrameLayout) findViewById(R.id.fl_startpage);
        mTextStartPageStart = (TextView) findViewById(R.id.tv_startpage_start);
        mTextStartPageStart.setOnClickListener(mClickListener);
        // The start button is 175/375 of the screen width, with height 50/175 and text 18/175 of
        // that. For example, 1080 px gives a button 504 px wide and 144 tall with 51 px text.
        int mIntSW = mIntScreenWidth * 175 / 375;
        mTextStartPageStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIntSW * 18 / 175);
        LayoutParamsUtil.setFrameLayoutParams(mTextStartPageStart, mIntSW, mIntSW * 50 / 175,
                new int[]{0, mIntH * 30 / 310, 0, 0});

        // Start-page placeholder of four grey cells showing the operator signs, using the same
        // cell size, gap and top offset as the answer area.
        mFrameStartPageJiaJianChengChuContainer = (FrameLayout) findViewById(R.id.fl_startpage_jiajianchengchu_container);
        LayoutParamsUtil.setFrameLayoutParams(mFrameStartPageJiaJianChengChuContainer, -1,
                mIntGridSize * 2 + mIntGridJianJu, new int[]{0, mIntH * 95 / 310, 0, 0});
        // Centres two cells and one gap in the content width. With the example numbers, (984 - 510
        // - 22) / 2 = 226.
        int mIntMarginLeft = (mIntScreenWidth - ScreenUtils.dp2px(this, 32) - mIntGridSize * 2 - mIntGridJianJu) / 2;
        for (int i = 0; i < 4; i++) {
            TextView mTextNumItem = new TextView(this);
            mFrameStartPageJiaJianChengChuContainer.addView(mTextNumItem);
            // Row is i / 2 and column is i % 2. For example, cell 3 lands at x = 255 + 22 + 226 =
            // 503 and y = 277.
            int mIntTop = i / 2;
            int mIntLeft = i % 2;
            int mIntX = mIntLeft * (mIntGridSize + mIntGridJianJu) + mIntMarginLeft;
            int mIntY = mIntTop * (mIntGridSize + mIntGridJianJu);
            FrameLayout.LayoutParams mParamsItem = (FrameLayout.LayoutParams) mTextNumItem.getLayoutParams();
            mParamsItem.width = mIntGridSize;
            mParamsItem.height = mIntGridSize;
            mParamsItem.leftMargin = mIntX;
            mParamsItem.topMargin = mIntY;
            mTextNumItem.setLayoutParams(mParamsItem);
            // The sign's text size is 39/89 of the cell side.
            mTextNumItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIntGridSize * 39 / 89);
            switch (i) {
                case 0:
                    mTextNumItem.setText("+");
                    break;
                case 1:
                    mTextNumItem.setText("-");
                    break;
                case 2:
                    mTextNumItem.setText("×");
                    break;
                case 3:
                    mTextNumItem.setText("÷");
                    break;
            }
            mTextNumItem.getPaint().setFakeBoldText(true);
            mTextNumItem.setTextColor(Color.parseColor("#33353a45"));
            mTextNumItem.setBackgroundResource(R.mipmap.play_bg_grey);
            mTextNumItem.setGravity(Gravity.CENTER);
            mTextNumItem.setIncludeFontPadding(false);
        }

        mTextTimeMode = (TextView) findViewById(R.id.tv_time_mode);
        mTextCntMode = (TextView) findViewById(R.id.tv_cnt_mode);
        mViewTimeModeBg = (View) findViewById(R.id.view_bg_time_mode);
        mViewCntModeBg = (View) findViewById(R.id.view_bg_cnt_mode);
        mViewTimeModeClickArea = (View) findViewById(R.id.view_time_mode_click_area);
        mViewCntModeClickArea = (View) findViewById(R.id.view_cnt_mode_click_area);
        mViewTimeModeClickArea.setOnClickListener(mClickListener);
        mViewCntModeClickArea.setOnClickListener(mClickListener);
        mSeekBar = (SeekBar) findViewById(R.id.seek_mode);
        // Guards the slider for non-VIP users.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            private boolean canGo = true;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Non-VIP touches are consumed, so the slider never moves. canGo lets the purchase
                // flow open at most once per 1500 ms, because one drag sends many touch events.
                // VIP touches return false and reach the SeekBar normally.
                if (!UserAccountUtil.canUseVip(PingHengDengShiActivity.this)) {
                    if (canGo){
                        //1.5秒内只响应一次
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canGo = true;
                            }
                        },1500);
                        // canGo is set back to true by the delayed runnable, which finish removes
                        // along with the other handler callbacks.
                        canGo = false;
                        setmRunnableAfterCzvip(null);
                        //充值会员
                        ClickBean mClickBean = new ClickBean();
                        mClickBean.setMethod("czVip");
                        ClickUtil.click(PingHengDengShiActivity.this, mClickBean);
                    }
                    return true;
                }
                return false;
            }
        });

        mTextSeekProgress = (TextView) findViewById(R.id.tv_seek_progress);
        mTextOneMinute = (TextView) findViewById(R.id.tv_one_minute);
        mTextTenMinute = (TextView) findViewById(R.id.tv_ten_minute);

        // The saved time is in seconds. Anything up to one minute becomes one minute at progress
        // 0; otherwise the bar sits at (minutes - 1) × 10.
        int mIntTime = (int) (SharedPreferencesUtil.getInstance(this).getPhdsGameTimeByUser() / 60);
        // For example, a saved 300 s gives 5 minutes and progress 40, which setProgressStatus maps
        // back to 1 + 40 / 10 = 5 minutes.
        if (mIntTime <= 1) {
            mIntTimeProgress = 0;
            mIntTime = 1;
        } else {
            mIntTimeProgress = (mIntTime - 1) * 10;
        }
        mLongTotalTime = mIntTime * 60;
        int mIntCnt = SharedPreferencesUtil.getInstance(this).getPhdsGameCntByUser();
        //把题数换算成进度（10到100题）
        if (mIntCnt <= 10) {
            mIntCnt = 10;
        }
        // Maps 10 to 100 questions onto progress 0 to 100. For example, 40 gives 30 * 100 / 90 =
        // 33, which setProgressStatus maps back to 33 / 10 * 10 + 10 = 40.
        mIntCntProgress = (mIntCnt - 10) * 100 / 90;
        mIntTotalCnt = mIntCnt;
        // The mode is loaded and assigned inside the condition, and the matching tab, end labels,
        // slider position and value label are applied.
        if ((mIntGameMode = SharedPreferencesUtil.getInstance(this).getPhdsGameModeByUser()) == 0) {
            mTextTimeMode.setTextColor(Color.parseColor("#03aa93"));
            mTextCntMode.setTextColor(Color.parseColor("#ffffff"));
            mViewCntModeBg.setBackground(null);
            mViewTimeModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);
            mTextOneMinute.setText("1分钟");
            mTextTenMinute.setText("10分钟");
            mSeekBar.setProgress(mIntTimeProgress);
            mTextSeekProgress.setText(mIntTime + "分钟");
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

        // Runs on the first layout pass, when label widths are known. It places the value label
        // over the thumb and shrinks the left end label as the value label nears it, then removes
        // itself.
        mTextOneMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mIntTextLeft = ScreenUtils.dp2px(PingHengDengShiActivity.this, 16);
                int mIntOffsetProgress = mIntGameMode == 0 ? mIntTimeProgress : mIntCntProgress;
                // x = 16 dp + track width * progress / 100, shifted left by half the value label's
                // width and kept at least 16 dp from the left edge.
                int mIntTextSeekProgressX = ScreenUtils.dp2px(PingHengDengShiActivity.this, 16) + (mIntScreenWidth - ScreenUtils.dp2px(PingHengDengShiActivity.this, 32)) * mIntOffsetProgress / 100;
                mIntTextSeekProgressX = mIntTextSeekProgressX - mTextSeekProgress.getWidth() / 2;
                if (mIntTextSeekProgressX < mIntTextLeft) {
                    mIntTextSeekProgressX = mIntTextLeft;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
                params.leftMargin = mIntTextSeekProgressX;
                mTextSeekProgress.setLayoutParams(params);
                if (mTextOneMinute.getWidth() > 0) {
                    mTextOneMinute.setPivotX(0);//缩放中心在左边
                    mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);
                    if (mIntTextSeekProgressX < mIntTextLeft + mTextOneMinute.getWidth()) {
                        // The scale is the room left of the value label divided by the end label's
                        // width. For example, 40 px of room for a 100 px label gives 0.4,
                        // shrinking toward the label's left edge.
                        float mFloatScale = 1.0f * (mIntTextSeekProgressX - mIntTextLeft) / mTextOneMinute.getWidth();
                        mTextOneMinute.setScaleX(mFloatScale);
                        mTextOneMinute.setScaleY(mFloatScale);
                    } else {
                        mTextOneMinute.setScaleX(1);
                        mTextOneMinute.setScaleY(1);
                    }
                }
            }
        });

        // Mirror of the left-label listener for the right end. The value label is kept no further
        // right than the screen width less 16 dp and the end label's width, and no further left
        // than 16 dp.
        mTextTenMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mIntTextRight = mIntScreenWidth - ScreenUtils.dp2px(PingHengDengShiActivity.this, 16)
                        - mTextTenMinute.getWidth();
                int mIntTextLeft = ScreenUtils.dp2px(PingHengDengShiActivity.this, 16);
                int mIntOffsetProgress = mIntGameMode == 0 ? mIntTimeProgress : mIntCntProgress;
                int mIntTextSeekProgressX = ScreenUtils.dp2px(PingHengDengShiActivity.this, 16) +
                        (mIntScreenWidth - ScreenUtils.dp2px(PingHengDengShiActivity.this, 32)) * mIntOffsetProgress / 100;
                mIntTextSeekProgressX = mIntTextSeekProgressX - mTextSeekProgress.getWidth() / 2;
                if (mIntTextSeekProgressX > mIntTextRight) {
                    mIntTextSeekProgressX = mIntTextRight;
                }
                mIntTextSeekProgressX = mIntTextSeekProgressX >= mIntTextLeft ? mIntTextSeekProgressX : mIntTextLeft;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
                params.leftMargin = mIntTextSeekProgressX;
                mTextSeekProgress.setLayoutParams(params);
                if (mTextTenMinute.getWidth() > 0) {
                    mTextTenMinute.setPivotX(mTextTenMinute.getWidth());//缩放中心在右边
                    mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);
                    // Shrinking starts once the value label is within its own width of that right
                    // limit, and the scale is the remaining gap over the end label's width,
                    // pivoting on the right edge.
                    if (mIntTextSeekProgressX > mIntTextRight - mTextSeekProgress.getWidth()) {
                        float mFloatScale = 1.0f * (mIntTextRight - mIntTextSeekProgressX) / mTextTenMinute.getWidth();
                        mTextTenMinute.setScaleX(mFloatScale);
                        mTextTenMinute.setScaleY(mFloatScale);
                    } else {
                        mTextTenMinute.setScaleX(1);
                        mTextTenMinute.setScaleY(1);
                    }
                }
            }
        });

        // Slider changes, whether from the user or from setProgress, store the active mode's
        // progress and recompute its value, label position and end-label scales.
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

        mLinearFinishPage = (LinearLayout) findViewById(R.id.ll_finishipage);
        mTextFinishPageRightCnt = (TextView) findViewById(R.id.tv_finishipage_right_cnt);
        mTextFinishPageErrorCnt = (TextView) findViewById(R.id.tv_finishipage_error_cnt);
        mFrameFinishPageStartTz = (FrameLayout) findViewById(R.id.fl_start_finishpage_tz);
        mFrameFinishPageStartTz.setOnClickListener(mClickListener);
        mImageFinishPageTopIcon = (ImageView) findViewById(R.id.iv_finishpage_icon);
        mViewFinishPageFenGe = (View) findViewById(R.id.view_finishpage_fenge);
        mTextStartTzFinishPage = (TextView) findViewById(R.id.tv_start_tz_finishpage);

        // The pause overlay matches the content height. The continue text and icon sit at 138/310
        // and 105/310 of that height.
        mFramePause = (FrameLayout) findViewById(R.id.fl_pause);
        LayoutParamsUtil.setFrameLayoutParams(mFramePause, -1, mIntH, null);
        mTextContinue = (TextView) findViewById(R.id.tv_continue);
        FrameLayout.LayoutParams mPauseTextParams = (FrameLayout.LayoutParams) mTextContinue.getLayoutParams();
        mPauseTextParams.topMargin = mIntH * 138 / 310;
        mTextContinue.setLayoutParams(mPauseTextParams);
        mTextContinue.setOnClickListener(mClickListener);
        mImageContinue = (ImageView) findViewById(R.id.iv_continue);
        FrameLayout.LayoutParams mPauseImageParams = (FrameLayout.LayoutParams) mImageContinue.getLayoutParams();
        mPauseImageParams.topMargin = mIntH * 105 / 310;
        mImageContinue.setLayoutParams(mPauseImageParams);
        mImagePause = (ImageView) findViewById(R.id.iv_pause);
        mImagePause.setOnClickListener(mClickListener);

        mFrameSelectMode = (FrameLayout) findViewById(R.id.fl_select_grid);
        TextView mTextTitle = (TextView) findViewById(R.id.tv_title);
        mTextSelectMode = (TextView) findViewById(R.id.tv_select_mode);
        // A limit of 9 shows "简单" and any other value shows "普通".
        if (mIntMaxResult == 9) {
            mTextSelectMode.setText("简单");
        } else {
            mTextSelectMode.setText("普通");
        }
        mImageSelectModeIcon = (ImageView) findViewById(R.id.iv_select_mode_icon);
        mFrameSelectMode.setOnClickListener(mClickListener);

        mAnswerBtnsShowAdapter = new AnswerBtnsShowAdapter();
        mAnswerQuestionAdapter = new AnswerQuestionAdapter();
        // Error-practice hides the start page and the difficulty selector and shows the title. The
        // gate stays at its default false until setLevelData binds the first stored question.
        if (mBooleanIsExciseErrorLv) {
            mFrameStartPage.setVisibility(View.GONE);
            mFrameSelectMode.setVisibility(View.GONE);
            mTextTitle.setVisibility(View.VISIBLE);
            mImageDjsIcon.setVisibility(View.INVISIBLE);
            //加载所有错题数据
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // Without a stored user id the task ends, leaving the screen with no question.
                    String mStringUserId = SharedPreferencesUtil.getInstance(PingHengDengShiActivity.this)
                            .getUserid();
                    if (TextUtils.isEmpty(mStringUserId)) {
                        return;
                    }
                    mListAllErrorLvContent = DbService.getInstance(PingHengDengShiActivity.this)
                            .getErrorList(mStringUserId, 2);
                    // A non-empty list draws the first question back on the UI thread. An empty or
                    // null list closes the screen.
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
            mFrameSelectMode.setVisibility(View.VISIBLE);
            mTextTitle.setVisibility(View.GONE);
            mFrameStartPage.setVisibility(View.VISIBLE);
            // Normal play waits on the start page with the gate open for the start button.
            mBooleanGameCanClick = true;
        }

        // The game-page ad is requested as soon as the screen opens, in both modes.
        showGamePageXXl();
    }

    //处理进度条的状态和时间、题数
    private void setProgressStatus(int mode, int progress) {
        // Time mode uses 1 + progress / 10 minutes, capped at 10; for example, progress 35 gives 4
        // minutes (240 s). Count mode uses progress rounded down to tens plus 10, capped at 100;
        // for example, 35 gives 40, and 100 would give 110, capped to 100.
        if (mode == 0) {
            int mIntTime = (1 + progress / 10);
            mIntTime = mIntTime > 10 ? 10 : mIntTime;
            mTextSeekProgress.setText(mIntTime + "分钟");
            mLongTotalTime = mIntTime * 60;
        } else {
            mIntTotalCnt = progress / 10 * 10 + 10;
            mIntTotalCnt = mIntTotalCnt > 100 ? 100 : mIntTotalCnt;
            mTextSeekProgress.setText(mIntTotalCnt + "题");
        }

        // The value label's left margin is 16 dp + track width * progress / 100 - half the label
        // width, clamped between 16 dp and the right limit left of the right end label.
        int leftmin = ScreenUtils.dp2px(this, 16);
        int rightmax = mIntScreenWidth - ScreenUtils.dp2px(this, 16) - mTextTenMinute.getWidth();
        int mIntTextSeekProgressX = ScreenUtils.dp2px(this, 16) + (mIntScreenWidth - ScreenUtils.dp2px(this, 32)) * progress / 100;
        mIntTextSeekProgressX = mIntTextSeekProgressX - mTextSeekProgress.getWidth() / 2;
        if (mIntTextSeekProgressX < leftmin) {
            mIntTextSeekProgressX = leftmin;
        }
        if (mIntTextSeekProgressX > rightmax) {
            mIntTextSeekProgressX = rightmax;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
        params.leftMargin = mIntTextSeekProgressX;
        mTextSeekProgress.setLayoutParams(params);
        // The end labels shrink as the value label overlaps them, by the same rules as the layout
        // listeners. Before layout, when a width is 0, the scaling is skipped.
        if (mTextOneMinute.getWidth() > 0) {
            mTextOneMinute.setPivotX(0);
            mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);
            if (mIntTextSeekProgressX < leftmin + mTextOneMinute.getWidth()) {
                float mFloatScale = 1.0f * (mIntTextSeekProgressX - leftmin) / mTextOneMinute.getWidth();
                mTextOneMinute.setScaleX(mFloatScale);
                mTextOneMinute.setScaleY(mFloatScale);
            } else {
                mTextOneMinute.setScaleX(1);
                mTextOneMinute.setScaleY(1);
            }
        }
        if (mTextTenMinute.getWidth() > 0) {
            mTextTenMinute.setPivotX(mTextTenMinute.getWidth());
            mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);
            if (mIntTextSeekProgressX > rightmax - mTextSeekProgress.getWidth()) {
                float mFloatScale = 1.0f * (rightmax - mIntTextSeekProgressX) / mTextTenMinute.getWidth();
                mTextTenMinute.setScaleX(mFloatScale);
                mTextTenMinute.setScaleY(mFloatScale);
            } else {
                mTextTenMinute.setScaleX(1);
                mTextTenMinute.setScaleY(1);
            }
        }
    }

    /**
     * Initialised when the activity is constructed, before onCreate registers it on the views.
     * Every registered click goes through onViewClick into onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Work to run after a successful VIP payment. Each purchase trigger replaces it (null from the
     * mode and slider triggers), and onActivityResult clears it after running it once.
     */
    private Runnable mRunnableAfterCzvip;

    public void setmRunnableAfterCzvip(Runnable runnableAfterCzvip) {
        mRunnableAfterCzvip = runnableAfterCzvip;
    }

    //充值会员
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing, even after a purchase attempt.
        if (data == null) {
            return;
        }
        // Only request code 1 with RESULT_OK and "paysuccess" true counts as a completed payment.
        // It runs the stored work and hides the feed ad.
        if (1 == requestCode
                && RESULT_OK == resultCode) {
            if (data.getBooleanExtra("paysuccess", false)) {
                mViewFinishPageFenGe.setVisibility(View.VISIBLE);
                if (mRunnableAfterCzvip != null) {
                    mRunnableAfterCzvip.run();
                    mRunnableAfterCzvip = null;
                }
                //隐藏广告
                hideXXLAd();
            }
        }
    }

    //游戏页加载广告，放在内容区下方

    private void showGamePageXXl(){
        // VIP users and an empty ad id get no feed ad.
        if (UserAccountUtil.canUseVip(this)){
            return;
        }
        if (TextUtils.isEmpty(mStringXXLid)){
            return;
        }
        // Any ad already shown is hidden first, and sizing waits for the next layout pass of the
        // content frame so its bottom position is known.
        hideXXLAd();
        mBooleanShowGamePageXXl = true;
        ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //如果结束页广告已经显示，则游戏页广告会自动取消
                if (mBooleanShowFinishPageXXL){
                    // A finish-page ad request still pending cancels this one.
                    mBooleanShowGamePageXXl = false;
                    return;
                }
                //宽度和高度
                int mIntXXlw = mIntScreenWidth - ScreenUtils.dp2px(PingHengDengShiActivity.this, 24);
                mIntXxlWidthDp = ScreenUtils.px2dp(PingHengDengShiActivity.this, mIntXXlw);
                //高宽比 211:375
                int mIntXXlh = mIntXXlw * 211 / 375;
                //底部空间不够时缩小高度
                FrameLayout frameLayoutBottom = mFrameContent;
                LinearLayout linearLayoutParent = (LinearLayout) frameLayoutBottom.getParent();
                // The space is the parent's bottom minus the content frame's bottom. If it is
                // under the ad height plus 12 dp, the height becomes the space less 12 dp; for
                // example, 400 px of space at density 3 gives 364 px.
                int mIntAllHeight = linearLayoutParent.getBottom();
                int mIntBottomHeight = frameLayoutBottom.getBottom();
                int mIntY = mIntAllHeight - mIntBottomHeight;
                if (mIntY < ScreenUtils.dp2px(PingHengDengShiActivity.this, 12) + mIntXXlh){
                    mIntXXlh = mIntY - ScreenUtils.dp2px(PingHengDengShiActivity.this, 12);
                }
                FrameLayout.LayoutParams mFrameLayoutParams = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                mFrameLayoutParams.height = mIntXXlh;
                mFrameXXL.setLayoutParams(mFrameLayoutParams);
                // Converted to dp for the ad library. When the space is 12 dp or less the height
                // is not positive, and loadXxlAd shows nothing.
                mIntXxlHeightDp = ScreenUtils.px2dp(PingHengDengShiActivity.this, mIntXXlh);
                loadXxlAd();
                mBooleanShowGamePageXXl = false;
            }
        };
        mFrameContent.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Finish-page variant of the game-page ad. It measures the space under the replay button
     * instead of the content frame.
     */
    private void showFinishPageXXl(){
        if (UserAccountUtil.canUseVip(this)){
            return;
        }
        if (TextUtils.isEmpty(mStringXXLid)){
            return;
        }
        hideXXLAd();
        mBooleanShowFinishPageXXL = true;
        View viewBottom = mFrameFinishPageStartTz;
        ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A game-page ad request still pending cancels this one.
                if (mBooleanShowGamePageXXl){
                    mBooleanShowFinishPageXXL = false;
                    return;
                }
                //宽度和高度
                int mIntXXlw = mIntScreenWidth - ScreenUtils.dp2px(PingHengDengShiActivity.this, 24);
                mIntXxlWidthDp = ScreenUtils.px2dp(PingHengDengShiActivity.this, mIntXXlw);
                //高宽比 211:375
                int mIntXXlh = mIntXXlw * 211 / 375;
                //底部空间不够时缩小高度
                LinearLayout linearLayoutParent = (LinearLayout) viewBottom.getParent();
                int mIntAllHeight = linearLayoutParent.getBottom();
                int mIntBottomHeight = viewBottom.getBottom();
                int mIntY = mIntAllHeight - mIntBottomHeight;
                if (mIntY < ScreenUtils.dp2px(PingHengDengShiActivity.this, 12) + mIntXXlh){
                    mIntXXlh = mIntY - ScreenUtils.dp2px(PingHengDengShiActivity.this, 12);
                }
                FrameLayout.LayoutParams mFrameLayoutParams = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                mFrameLayoutParams.height = mIntXXlh;
                mFrameXXL.setLayoutParams(mFrameLayoutParams);
                mIntXxlHeightDp = ScreenUtils.px2dp(PingHengDengShiActivity.this, mIntXXlh);
                loadXxlAd();
                mBooleanShowFinishPageXXL = false;
            }
        };
        viewBottom.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    /**
     * Needs the container and a positive dp size. A shown ad is reported under "xxl_phds" with its
     * code id and a click count of 0, and success and failure need no handling.
     */
    private void loadXxlAd(){
        if (mFrameXXL == null || mIntXxlHeightDp <= 0 || mIntXxlWidthDp <= 0){
            return;
        }
        AdPlayUtil.getInstance(this).showXxlAd(this, mFrameXXL, mIntXxlWidthDp, mIntXxlHeightDp, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playShow(AdShowBean bean) {
                //游戏行为统计
                if (bean != null){
                    String mStringCodeId = bean.getCodeid();
                    GameActionUpLoadUtil.submitAdAction(PingHengDengShiActivity.this,
                            "xxl_phds","type_csj_xxl",mStringCodeId,0);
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

}
