/*
 * Runs a number-grid puzzle on a board of mode+2 cells per side. The inner mode x mode cells hold
 * random numbers from RandomUtils.getRandom(1, 9), and the border cells show, for each inner row
 * and column, the sum of a hidden random subset of that line. initLevel builds the board and the
 * answer; each inner cell's click toggles it lit and calls checkHasPassLevel, and a full match
 * records times through MtypeTjManager and shows the pass page. A main-looper Handler ticks
 * mLongGameTime each second while play is active. mBooleanCanClick blocks clicks until animations
 * and pop-ups settle.
 */
package com.lz.localgame24dian.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.RandomUtils;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.SelectSzzhGridsPop;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds all board state in its fields. The start intro, help and pass-level overlays and the game
 * page are switched by visibility, and several methods read those visibilities to decide whether
 * the timer may run.
 */
public class SzzhActivity extends BaseActivity {
    /**
     * Scene key passed to TiLiUtil and the no-count panel when starting or replaying a level;
     * initLevel cuts one from it on each start.
     */
    private static final String TL_Scene = "tl_szzh";
    /**
     * Scene key for the tishi action; initLevel also reads it to decide whether the ad icon on the
     * tishi button is shown.
     */
    private static final String TS_Scene = "ts_szzh";

    /**
     * Host for the floating panels from FloatShowUtil; the ad and purchase callbacks hide it and
     * remove its children once they succeed.
     */
    private FrameLayout mFrameFloat;
    /**
     * Screen width in pixels, read once in initView; all board sizing and both help image heights
     * are derived from it.
     */
    private int mIntScreenWidth;
    private FrameLayout mFrameSelectMode;
    private TextView mTextSelectMode;
    private ImageView mImageSelectModeIcon;
    private SelectSzzhGridsPop mSelectModePop;
    private LinearLayout mLinearGamePage;
    private FrameLayout mFrameQiPanContent;
    /**
     * Read by index in initLevel: if a bean exists at index i it is reused for cell i, otherwise a
     * new cell is built.
     */
    private List<GridBean> mListAllCanRecyclerGrids;//可复用的格子
    /**
     * Row lists in board order, each holding mode+2 beans from left to right; initLevel clears and
     * refills them.
     */
    private List<List<GridBean>> mListCurrentRows;//当前棋盘的行 二维数组
    /**
     * Column lists that share the same bean objects as mListCurrentRows, so a flag changed through
     * one view shows in the other.
     */
    private List<List<GridBean>> mListCurrentCols;//当前棋盘的列 二维数组
    /**
     * The 4*mode border cells without corners, in clockwise order from the top row; the win
     * animation pulses them in this order.
     */
    private List<GridBean> mListCurrentResultGrids;//当前棋盘的结果格子们
    private ImageView mImageTishiAdIcon;
    /**
     * Elapsed seconds of the current level; initLevel resets it to 0 and each Handler tick adds
     * one.
     */
    private long mLongGameTime;
    private TextView mTextGameTime;
    private FrameLayout mFramePassLevelPage;
    private LinearLayout mLinearPassLevelHasTiliPage;
    private TextView mTextHasTiliGameTime;
    private LinearLayout mLinearHelp;
    private LinearLayout mLinearStartIntroPage;
    private ImageView mImageStartIntroPageTz;
    /**
     * Set once the tishi reveal has run for the current level so it cannot run twice; initLevel
     * clears it.
     */
    private boolean mBooleanIsShowTishi;
    /**
     * Loaded from SharedPreferencesUtil in initView and saved back only when a level starts; the
     * size pop-up can change it at any time.
     */
    private int mIntGameMode=3;//游戏模式 3~7
    /**
     * Shared click gate: cleared before any animation or async step and set again when that step
     * ends, so taps made in between are ignored, not queued.
     */
    private boolean mBooleanCanClick;
    private Handler mHandler;
    /**
     * Action stored before a purchase flow; onActivityResult runs it once on a successful result
     * and then drops it.
     */
    private Runnable mRunnableAfterOpenVip;
    /**
     * Message code for the one-second timer; startAddGameTime and cancleAddGameTime add and remove
     * only this code.
     */
    private static final int ADD_TIME_GAME=102;
    /**
     * Builds everything in initView; no level exists until the player taps the start button on the
     * intro page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szzh);
        initView();
    }

    /**
     * Restarts the timer on return only when no click sequence is in progress and the game page is
     * showing with no intro, help or pass page over it. The help-close handler uses the same
     * condition.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mBooleanCanClick){
            if(mLinearStartIntroPage.getVisibility()!=View.VISIBLE
                    && mLinearHelp.getVisibility()!=View.VISIBLE
                    && mLinearGamePage.getVisibility()==View.VISIBLE
                    && mFramePassLevelPage.getVisibility()!=View.VISIBLE){
                startAddGameTime();
            }
        }
    }

    /**
     * Stops the timer whenever the screen leaves the foreground, so time spent away is not
     * counted.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancleAddGameTime();
    }

    /**
     * Finds the views, wires the shared click listener, loads the saved mode and creates the timer
     * Handler. The intro page is shown last, and clicks are enabled only after all of this.
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mFrameFloat = findViewById(R.id.fl_float);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        mListAllCanRecyclerGrids = new ArrayList<>();
        mListCurrentRows = new ArrayList<>();
        mListCurrentCols = new ArrayList<>();
        mListCurrentResultGrids = new ArrayList<>();

        // Only the values 3 to 7 get a label below; any other value leaves the layout's own text
        // in place.
        mIntGameMode = SharedPreferencesUtil.getInstance(this).getSzzhMode();
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(mClickListener);
        mFrameSelectMode = findViewById(R.id.fl_select_grid);
        mTextSelectMode = findViewById(R.id.tv_select_mode);
        mImageSelectModeIcon = findViewById(R.id.iv_select_mode_icon);
        mFrameSelectMode.setOnClickListener(mClickListener);
        if(mIntGameMode==3){
            mTextSelectMode.setText("3 x 3");
        }else if(mIntGameMode==4){
            mTextSelectMode.setText("4 x 4");
        }else if(mIntGameMode==5){
            mTextSelectMode.setText("5 x 5");
        }else if(mIntGameMode==6) {
            mTextSelectMode.setText("6 x 6");
        }else if(mIntGameMode==7) {
            mTextSelectMode.setText("7 x 7");
        }

        mLinearHelp = findViewById(R.id.ll_help_page);
        ImageView iv_help_intro = findViewById(R.id.iv_help_intro);
        // Sizes the help image to full width and a height of 716/750 of the screen width; for
        // example, 1080 px wide gives 1031 px tall.
        LayoutParamsUtil.setLinearLayoutParams(iv_help_intro,-1,mIntScreenWidth*716/750,null);
        ImageView iv_help_know = findViewById(R.id.iv_help_know);
        iv_help_know.setOnClickListener(mClickListener);
        mLinearHelp.setVisibility(View.GONE);

        ImageView iv_help = findViewById(R.id.iv_help);
        iv_help.setOnClickListener(mClickListener);


        mLinearStartIntroPage = findViewById(R.id.ll_start_intro_page);
        ImageView iv_start_intro_help = findViewById(R.id.iv_start_intro_help);
        LayoutParamsUtil.setLinearLayoutParams(iv_start_intro_help,-1,mIntScreenWidth*716/750,null);
        mImageStartIntroPageTz = findViewById(R.id.iv_start_intro_tz);
        mImageStartIntroPageTz.setOnClickListener(mClickListener);
        mLinearStartIntroPage.setVisibility(View.GONE);

        mLinearGamePage = findViewById(R.id.ll_game_content);
        mFrameQiPanContent = findViewById(R.id.fl_qipan);
        mLinearGamePage.setVisibility(View.GONE);

        mImageTishiAdIcon = findViewById(R.id.iv_tishi_adicon);
        LinearLayout ll_tishi = findViewById(R.id.ll_tishi);
        ll_tishi.setOnClickListener(mClickListener);
        mTextGameTime = findViewById(R.id.tv_game_time);
        mFramePassLevelPage = findViewById(R.id.fl_pass_level_page);
        mLinearPassLevelHasTiliPage = findViewById(R.id.ll_pass_has_tili_page);
        mFramePassLevelPage.setVisibility(View.GONE);
        ImageView iv_pass_level_next_level = findViewById(R.id.iv_pass_level_next_level);
        iv_pass_level_next_level.setOnClickListener(mClickListener);
        ImageView iv_pass_level_finish = findViewById(R.id.iv_pass_level_finish);
        iv_pass_level_finish.setOnClickListener(mClickListener);
        mTextHasTiliGameTime = findViewById(R.id.tv_pass_level_hastili_time);

        // Main-looper Handler that acts as the level timer. Each ADD_TIME_GAME message adds one
        // second, refreshes both time labels and posts the next message, so the clock runs until a
        // cancel removes the pending message.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==ADD_TIME_GAME){
                    mLongGameTime++;
                    // Formatted once and written to both the game label and the pass-page label,
                    // so the pass page already shows the final time when it opens.
                    String timeStr = second2TimeSecond(mLongGameTime);
                    if(mTextGameTime!=null && !TextUtils.isEmpty(timeStr)){
                        mTextGameTime.setText(timeStr);
                    }
                    if(mTextHasTiliGameTime!=null && !TextUtils.isEmpty(timeStr)){
                        mTextHasTiliGameTime.setText(timeStr);
                    }
                    // Re-arms the next tick. startAddGameTime removes any pending tick first and
                    // is the only sender, so at most one tick is ever queued.
                    startAddGameTime();

                }
            }
        };

        // Shown without animation on first entry; its tz button starts the first level.
        mLinearStartIntroPage.setVisibility(View.VISIBLE);
        mBooleanCanClick = true;
    }
    /**
     * Every page-level button routes through this one listener into onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {

        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Dispatches page buttons by view id after the mAntiShake check. Most branches return early
     * while mBooleanCanClick is false and clear it until their animation or pop-up ends, so only
     * one flow is active at a time.
     */
    private void onPageViewClick(View v) {
        if (mAntiShake.check(v)) { //判断是否多次点击
            return;
        }
        int viewId = v.getId();
        if(viewId==R.id.iv_back){
            finish();
        }else if(viewId==R.id.iv_help){
            // Ignored while help or the intro page is already up; otherwise the timer pauses and
            // the help page slides in.
            if(mLinearHelp.getVisibility()==View.VISIBLE || mLinearStartIntroPage.getVisibility()==View.VISIBLE){

            }else{
                // The gate is set again when the slide-in ends, but the timer stays stopped until
                // help is closed.
                if(!mBooleanCanClick){return;}
                mBooleanCanClick = false;
                cancleAddGameTime();
                mLinearHelp.setVisibility(View.VISIBLE);
                Animation mainIn = AnimationUtils.loadAnimation(this, R.anim.main_in);
                mainIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBooleanCanClick = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mLinearHelp.startAnimation(mainIn);
            }
        }else if(viewId==R.id.iv_help_know){
            // Closing help fades it out. Once it is hidden, the timer resumes only if a level is
            // in progress.
            if(!mBooleanCanClick){return;}
            if(mLinearHelp.getVisibility()!=View.GONE){
                mBooleanCanClick=false;
                Animation splashOut = AnimationUtils.loadAnimation(this, R.anim.splash_out);
                splashOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBooleanCanClick = true;
                        mLinearHelp.setVisibility(View.GONE);
                        // This runs after help is set GONE, so the help test is always met here;
                        // the game page and pass page visibilities decide whether a level is
                        // underway.
                        if(mLinearStartIntroPage.getVisibility()!=View.VISIBLE && mLinearHelp.getVisibility()!=View.VISIBLE
                                && mLinearGamePage.getVisibility()==View.VISIBLE
                                && mFramePassLevelPage.getVisibility()!=View.VISIBLE){
                            startAddGameTime();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mLinearHelp.startAnimation(splashOut);
            }
        }else if(viewId==R.id.fl_select_grid){
            // The pop-up is built once and reused. On -1 its callback only restores the arrow icon
            // and the gate; the gate is restored on every path, after the animation on the path
            // that has one.
            if(!mBooleanCanClick){return;}
            mBooleanCanClick = false;
            if(mSelectModePop==null){
                mSelectModePop = new SelectSzzhGridsPop(SzzhActivity.this, mFrameSelectMode, new SelectSzzhGridsPop.PopWindowOnClickListener() {
                    @Override
                    public void onClick(int num) {
                        if(num==-1){
                            mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_down);
                            mBooleanCanClick = true;
                        }else{
                            mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_down);
                            mTextSelectMode.setText(num+" x "+num);
                            // A new size never rebuilds the current board; it is stored and takes
                            // effect at the next initLevel. During play the timer stops and the
                            // intro page returns, so the player must start again. Over the pass or
                            // intro page only the stored size changes.
                            if(num!=mIntGameMode){
                                mIntGameMode = num;
                                if(mFramePassLevelPage.getVisibility()==View.VISIBLE){
                                    mBooleanCanClick = true;
                                    return;
                                }
                                if(mLinearStartIntroPage.getVisibility()==View.VISIBLE){
                                    mBooleanCanClick = true;
                                    return;
                                }
                                cancleAddGameTime();
                                mLinearHelp.setVisibility(View.GONE);
                                mLinearStartIntroPage.setVisibility(View.VISIBLE);
                                Animation mainIn = AnimationUtils.loadAnimation(SzzhActivity.this, R.anim.main_in);
                                mainIn.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        mBooleanCanClick = true;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                mLinearStartIntroPage.startAnimation(mainIn);
                            }else{
                                mBooleanCanClick=true;
                            }
                        }
                    }
                });
            }
            // Shows the pop-up and turns the arrow icon up; the callback turns it back down.
            mSelectModePop.showPop();
            mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_up);
        }else if(viewId==R.id.iv_start_intro_tz || viewId==R.id.iv_pass_level_next_level){
            // Start and next-level share one path. With a TL_Scene count the level starts at once;
            // otherwise the panel offers cmd 0, which plays an ad, or cmd 1 or 2, which send a
            // czVip click, and both end in the same goRunnable.
            if(!mBooleanCanClick){return;}

            Runnable goRunnable = new Runnable() {
                @Override
                public void run() {
                    // Clicks stay blocked from here until initLevel sets the gate true once the
                    // board is ready.
                    mBooleanCanClick = false;
                    initLevel(mIntGameMode);
                }
            };
            if(TiLiUtil.hasTili(SzzhActivity.this,TL_Scene)){
                goRunnable.run();
            }else{
                FloatShowUtil.showNoTiliFloat(this, mFrameFloat, TL_Scene, false, new IOnBtnClick() {
                    // Per-panel flag that drops repeated cmd 0 taps while an ad is already
                    // playing; it is cleared on both success and failure.
                    private boolean isShowAd;
                    @Override
                    public void onClick(Object... objects) {
                        if(objects!=null && objects.length>0){
                            int cmd = (int) objects[0];
                            if(cmd==0){
                                if(isShowAd){
                                    return;
                                }
                                isShowAd = true;
                                AdPlayUtil.getInstance(SzzhActivity.this).playJlAd(SzzhActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess( AdSuccessBean successBean) {
                                        // The panel is removed and the TL_Scene count cleared
                                        // before goRunnable runs; initLevel then cuts TL_Scene as
                                        // on any start.
                                        TiLiUtil.addAdTimes(SzzhActivity.this, TL_Scene);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        //清空体力
                                        TiLiUtil.clearTili(SzzhActivity.this, TL_Scene);
                                        goRunnable.run();
                                        isShowAd = false;
                                        // Reports the ad result under the tili_tl_szzh action name
                                        // when a success bean is supplied.
                                        if(successBean!=null ){
                                            String codeId = successBean.getCodeid();
                                            String type = successBean.getType();
                                            int clickCnt = successBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(SzzhActivity.this,"tili_tl_szzh",type,codeId,clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean errorBean) {
                                        isShowAd = false;
                                        // An error code of -1 shows no toast; any other error
                                        // tells the player the ad failed. The gate needs no reset
                                        // here because this path never cleared it.
                                        if(errorBean!=null && errorBean.getErrorCode()!=-1){
                                            ToastUtils.showShortToast("广告加载失败");
                                        }
                                    }

                                    @Override
                                    public void playShow(AdShowBean showBean) {
                                    }
                                });
                            }else if(cmd==1 || cmd==2){
                                // The runnable waits for onActivityResult to report a successful
                                // payment; without that result the level does not start.
                                setmRunnableAfterOpenVip(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        goRunnable.run();
                                    }
                                });
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(SzzhActivity.this,clickBean);
                            }
                        }
                    }
                });
            }
        }else if(viewId==R.id.iv_pass_level_finish){
            finish();
        }else if(viewId==R.id.ll_tishi){
            if(!mBooleanCanClick){return;}
            // There is nothing to reveal before the first level has been built.
            if(mListCurrentRows==null || mListCurrentRows.size()<=0){
                return;
            }
            // Only one reveal is allowed per level; initLevel resets the flag.
            if(mBooleanIsShowTishi){
                return;
            }
            mBooleanCanClick = false;
            // Overlays the light image on every cell that initLevel marked isSelected, which shows
            // one valid answer, and hides the ad icon. Other lit sets with the same sums also
            // pass.
            Runnable tishiRunnable = new Runnable() {
                @Override
                public void run() {
                    mBooleanIsShowTishi = true;
                    mImageTishiAdIcon.setVisibility(View.GONE);
                    for (List<GridBean> beans : mListCurrentRows) {
                        for (GridBean bean : beans) {
                            if(bean.isSelected){
                                bean.imageView.setImageResource(R.mipmap.he_img_light);
                            }
                        }
                    }
                    mBooleanCanClick = true;
                }
            };
            // With a TS_Scene count, one is spent and the reveal runs at once. Otherwise the timer
            // pauses while the panel is up. The ad, -1 and empty-argument paths restart it; the
            // purchase path does so only after a successful result.
            if(TiLiUtil.hasTili(this,TS_Scene)){
                TiLiUtil.cutTili(this,TS_Scene);
                tishiRunnable.run();
            }else{
                cancleAddGameTime();
                FloatShowUtil.showNoTiShiFloat(this, mFrameFloat, TS_Scene, new IOnBtnClick() {
                    private boolean isShowAd;
                    @Override
                    public void onClick(Object... objects) {
                        if(objects!=null && objects.length>0){
                            int cmd = (int) objects[0];
                            if(cmd==0){
                                if(isShowAd){
                                    return;
                                }
                                isShowAd = true;
                                AdPlayUtil.getInstance(SzzhActivity.this).playJlAd(SzzhActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess(AdSuccessBean successBean) {
                                        TiLiUtil.addAdTimes(SzzhActivity.this, TS_Scene);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        //清空体力
                                        TiLiUtil.clearTili(SzzhActivity.this, TS_Scene);
                                        // The timer restarts before the reveal runs; tishiRunnable
                                        // also re-enables clicks as its last step.
                                        startAddGameTime();
                                        tishiRunnable.run();
                                        mBooleanCanClick = true;
                                        isShowAd = false;
                                        if(successBean!=null ){
                                            String codeId = successBean.getCodeid();
                                            String type = successBean.getType();
                                            int clickCnt = successBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(SzzhActivity.this,"tishi_ts_szzh",type,codeId,clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean errorBean) {
                                        startAddGameTime();
                                        mBooleanCanClick = true;
                                        isShowAd = false;
                                        if(errorBean!=null && errorBean.getErrorCode()!=-1){
                                            ToastUtils.showShortToast("广告加载失败");
                                        }
                                    }

                                    @Override
                                    public void playShow(AdShowBean showBean) {

                                    }
                                });
                            }else if(cmd==1 || cmd ==2){
                                // A successful purchase result later restarts the timer and runs
                                // the reveal, which reopens the gate itself.
                                setmRunnableAfterOpenVip(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAddGameTime();
                                        tishiRunnable.run();
                                    }
                                });
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(SzzhActivity.this,clickBean);
                            }else if(cmd==-1){
                                startAddGameTime();
                                mBooleanCanClick = true;
                            }
                        }else{
                            mFrameFloat.setVisibility(View.GONE);
                            mFrameFloat.removeAllViews();
                            startAddGameTime();
                            mBooleanCanClick = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a fresh level of the given size. It saves the mode, cuts a TL_Scene count, fades out
     * the intro or pass page, lays out (mode+2)^2 cells and picks the hidden answer. It then fills
     * the border sums, resets and starts the timer, and reopens clicks; its one caller closes the
     * gate first.
     */
    private void initLevel(int mode) {
        mBooleanIsShowTishi = false;
        SharedPreferencesUtil.getInstance(SzzhActivity.this).setSzzhMode(mode);
        // The ad icon on the tishi button shows only when no TS_Scene count is left at level
        // start; the reveal hides it again.
        if(TiLiUtil.hasTili(SzzhActivity.this, TS_Scene)){
            mImageTishiAdIcon.setVisibility(View.GONE);
        }else{
            mImageTishiAdIcon.setVisibility(View.VISIBLE);
        }
        //消耗体力
        TiLiUtil.cutTili(SzzhActivity.this,TL_Scene);

        // The fade-outs run alongside the board build below; the pages are set GONE only when
        // their animations end.
        if(mLinearStartIntroPage.getVisibility()==View.VISIBLE){
            Animation splashOut = AnimationUtils.loadAnimation(this, R.anim.splash_out);
            splashOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLinearStartIntroPage.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLinearStartIntroPage.startAnimation(splashOut);
        }
        if(mFramePassLevelPage.getVisibility()==View.VISIBLE){
            Animation splashOut = AnimationUtils.loadAnimation(this, R.anim.splash_out);
            splashOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mFramePassLevelPage.setVisibility(View.GONE);
                    mLinearPassLevelHasTiliPage.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mFramePassLevelPage.startAnimation(splashOut);
        }
        // The lists are emptied but their beans are not; cells detached from the old board are
        // re-parented below.
        mListCurrentRows.clear();
        mListCurrentCols.clear();
        mListCurrentResultGrids.clear();

        mLinearGamePage.setVisibility(View.VISIBLE);
        // One extra cell on each side holds the sums. For example, mode 4 gives a 6 x 6 board with
        // 16 number cells, 16 sum cells and 4 blank corners.
        int gridCount = mode+2;
        // Gaps shrink as the board grows, from 20 dp at 3 x 3 to 4 dp at 7 x 7 in 4 dp steps; the
        // 20 dp defaults cover any other mode.
        int gapX = ScreenUtils.dp2px(this,20);
        int gapY = ScreenUtils.dp2px(this,20);
        if(mode==3){
            gapX = ScreenUtils.dp2px(this,20);
            gapY = ScreenUtils.dp2px(this,20);
        }else if(mode==4){
            gapX = ScreenUtils.dp2px(this,16);
            gapY = ScreenUtils.dp2px(this,16);
        }else if(mode==5){
            gapX = ScreenUtils.dp2px(this,12);
            gapY = ScreenUtils.dp2px(this,12);
        }else if(mode==6){
            gapX = ScreenUtils.dp2px(this,8);
            gapY = ScreenUtils.dp2px(this,8);
        }else if(mode==7){
            gapX = ScreenUtils.dp2px(this,4);
            gapY = ScreenUtils.dp2px(this,4);
        }
        // Splits the screen into gridCount cells and gridCount+1 gaps. For example, a 1080 px
        // screen with mode 3 and a 60 px gap gives (1080 - 60*6)/5 = 144 px per cell.
        int gridWidth = (mIntScreenWidth-gapX*(gridCount+1))/gridCount;
        // Cells keep a 96:102 width-to-height ratio, so 144 px wide gives 153 px tall.
        int gridHeight = gridWidth*102/96;
        // The board spans the cells and inner gaps only: 144*5 + 60*4 = 960 px, which leftMargin
        // centres with (1080 - 960)/2 = 60 px.
        int boardWidth = gridWidth*gridCount+gapX*(gridCount-1);
        int boardHeight = gridHeight*gridCount+gapY*(gridCount-1);
        LinearLayout.LayoutParams boardParams = (LinearLayout.LayoutParams) mFrameQiPanContent.getLayoutParams();
        boardParams.width = boardWidth;
        boardParams.height = boardHeight;
        boardParams.leftMargin = (mIntScreenWidth - boardWidth)/2;
        // Old cell views are removed before the new ones are added, so a replay never shows
        // leftovers.
        mFrameQiPanContent.removeAllViews();
        int gridAllCount = gridCount*gridCount;
        // beansCanRandomNumSelect holds the number cells in board order, and canSelectRandomIndex
        // holds their positions 0..n-1, which are shuffled later to pick the answer.
        List<GridBean> beansCanRandomNumSelect = new ArrayList<>();//可选对象
        List<Integer> canSelectRandomIndex = new ArrayList<>();//可选对象的随机位置们
        int indexRandom = 0;
        int preI = -1;
        int preJ = -1;
        // One pass over the cells in row-major order, where i/gridCount is the row and i%gridCount
        // the column; with gridCount 5, i = 7 is row 1, column 2.
        for(int i=0;i<gridAllCount;i++){
            GridBean bean;
            if(i<mListAllCanRecyclerGrids.size()){
                bean = mListAllCanRecyclerGrids.get(i);
            }else{
                bean = new GridBean();
                FrameLayout frameLayout = new FrameLayout(this);
                ImageView imageView = new ImageView(this);
                TextView textView = new TextView(this);
                frameLayout.addView(imageView);
                frameLayout.addView(textView,-1,-1);
                bean.textView = textView;
                bean.frameLayout = frameLayout;
                bean.imageView = imageView;
            }
            // Every flag and the overlay image are reset because a reused bean may carry state
            // from the previous board.
            bean.imageView.setImageDrawable(null);
            bean.isSelected = false;
            bean.isResultGrid = false;
            bean.isLight = false;
            bean.num = 0;

            // A View can have only one parent, so the cell is detached from any earlier container
            // before addView below.
            ViewParent parent = bean.frameLayout.getParent();
            if(parent!=null){
                ViewGroup p = (ViewGroup) parent;
                p.removeView(bean.frameLayout);
            }

            int x = i/gridCount;
            // A row or column list is created the first time its index appears; the lists were
            // cleared above, so each board builds its own.
            if(preI != x ){
                if(x>=mListCurrentRows.size()){
                    List<GridBean> row = new ArrayList<>();
                    mListCurrentRows.add(row);
                }
                preI = x;
            }
            int y = i%gridCount;
            if(preJ!=y){
                if(y>=mListCurrentCols.size()){
                    List<GridBean> col = new ArrayList<>();
                    mListCurrentCols.add(col);
                }
                preJ = y;
            }
            FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(gridWidth,gridHeight);
            // Cells are placed by margins inside the FrameLayout: row r sits r*(gapY+gridHeight)
            // from the top and column c sits c*(gapX+gridWidth) from the left.
            frameLp.topMargin = preI*(gapY+gridHeight);
            frameLp.leftMargin = preJ*(gapX+gridWidth);
            mFrameQiPanContent.addView(bean.frameLayout,frameLp);
            // The overlay image is 120/96 of the cell width, larger than the cell and centred on
            // it; for example, 180 px over a 144 px cell.
            FrameLayout.LayoutParams ivLp = (FrameLayout.LayoutParams) bean.imageView.getLayoutParams();
            ivLp.width = gridWidth*120/96;
            ivLp.height = gridWidth*120/96;
            ivLp.gravity = Gravity.CENTER;
            bean.imageView.setLayoutParams(ivLp);

            // The same bean goes into both its row and its column, which links the two views of
            // the board.
            mListCurrentRows.get(preI).add(bean);
            mListCurrentCols.get(preJ).add(bean);

            // Text size follows the cell width at 27/48 of it; for example, 81 px in a 144 px
            // cell.
            bean.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,gridWidth*27f/48f);
            bean.textView.setGravity(Gravity.CENTER);
            bean.textView.setIncludeFontPadding(false);
            bean.textView.setTextColor(Color.parseColor("#71788b"));
            bean.textView.getPaint().setFakeBoldText(true);
            // Top and bottom rows and left and right columns are sum cells starting at num 0. The
            // four corners get no background and stay blank, since no row or column fills them
            // later.
            if(preI==0 || preI ==(gridCount-1)){
                bean.textView.setText("");
                bean.num = 0;
                bean.isResultGrid = true;
                if(preJ==0 || preJ==(gridCount-1)){
                    bean.frameLayout.setBackground(null);
                }else{
                    bean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f);
                }
            }else{
                if(preJ==0 || preJ==(gridCount-1)){
                    bean.textView.setText("");
                    bean.num = 0;
                    bean.isResultGrid = true;
                    bean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f);
                }else{
                    // Inner cells get a random number and are registered as answer candidates with
                    // consecutive indexes.
                    int num = RandomUtils.getRandom(1, 9);
                    bean.textView.setText(num+"");
                    bean.num = num;
                    bean.isResultGrid = false;
                    bean.frameLayout.setBackgroundResource(R.mipmap.he_bg_y);
                    beansCanRandomNumSelect.add(bean);
                    canSelectRandomIndex.add(indexRandom);
                    indexRandom++;
                }
            }
            // Each cell gets its own StateListAnimator from animate_scale for press feedback.
            StateListAnimator selector = AnimatorInflater.loadStateListAnimator(SzzhActivity.this,R.animator.animate_scale);
            bean.frameLayout.setStateListAnimator(selector);

            // The listener captures its own bean. Sum cells ignore taps, while number cells toggle
            // lit and then recheck the whole board.
            bean.frameLayout.setOnClickListener(new CustClickListener() {
                private GridBean gridBean = bean;
                @Override
                public void onViewClick(View v) {
                    if(gridBean.isResultGrid){
                        return;
                    }
                    if(!mBooleanCanClick){
                        return;
                    }
                    mBooleanCanClick = false;
                    // Lit cells switch to the he_bg_y1 background with white text and unlit cells
                    // back to he_bg_y with grey text, so the look follows isLight.
                    if(!gridBean.isLight){
                        gridBean.isLight = true;
                        gridBean.textView.setTextColor(Color.parseColor("#ffffff"));
                        gridBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_y1);
                    }else{
                        gridBean.isLight = false;
                        gridBean.textView.setTextColor(Color.parseColor("#71788b"));
                        gridBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_y);
                    }

                    // checkHasPassLevel also recolours every sum cell, so it runs after every
                    // toggle, not only when the board may be solved.
                    boolean isPass = checkHasPassLevel();
                    if(isPass){
                        cancleAddGameTime();
                        // Stats are kept per size under szzh_ plus the mode, for example szzh_4.
                        // playtimes always rises. last_cj and best_cj change only when at least
                        // one second has passed, and best_cj keeps the smaller time, treating 0 or
                        // less as unset.
                        String key = "szzh_"+mIntGameMode;
                        MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(SzzhActivity.this).getMtypeTjData(key);

                        mtypeTjData.setPlaytimes(mtypeTjData.getPlaytimes()+1);//完成一次

                        if(mLongGameTime>0){
                            mtypeTjData.setLast_cj(mLongGameTime);
                            if(mtypeTjData.getBest_cj()<=0){
                                mtypeTjData.setBest_cj(mLongGameTime);
                            }else{
                                mtypeTjData.setBest_cj(Math.min(mLongGameTime,mtypeTjData.getBest_cj()));
                            }
                        }

                        MtypeTjManager.getInstance(SzzhActivity.this).setMtypeTjData(key,mtypeTjData);
                        // Staggers a pulse across the border cells. Mode 3 has 12 of them, so
                        // starts are 2000/12 = 166 ms apart and each pulse lasts 830 ms; the last
                        // starts at 1826 ms.
                        int time = 2000/mListCurrentResultGrids.size();//每个格子动画的启动间隔
                        int duration = time*5;
                        for(int i=0;i<mListCurrentResultGrids.size();++i){
                            ObjectAnimator animator = ObjectAnimator.ofFloat(mListCurrentResultGrids.get(i).frameLayout, "alpha", 1f, 0.5f, 1f);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.setDuration(duration);
                            animator.setRepeatCount(0);
                            int finalI = i;
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // Only the end of the last cell's animation opens the pass
                                    // page; clicks stay blocked until its slide-in ends.
                                    if(finalI ==mListCurrentResultGrids.size()-1){
                                        //通关
                                        mFramePassLevelPage.setVisibility(View.VISIBLE);
                                        mLinearPassLevelHasTiliPage.setVisibility(View.VISIBLE);
                                        Animation mainIn = AnimationUtils.loadAnimation(SzzhActivity.this, R.anim.main_in);
                                        mainIn.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {

                                                mBooleanCanClick = true;
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        mLinearPassLevelHasTiliPage.startAnimation(mainIn);
                                    }
                                }
                            });
                            // Starts are posted through mHandler, so when finish clears its
                            // callbacks, any pulse not yet begun is cancelled too.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    animator.start();
                                }
                            },time*i);
                        }

                    }else{
                        mBooleanCanClick = true;
                    }
                }
            });
        }
        // Fills mListCurrentResultGrids clockwise without corners: top row left to right, right
        // column top to bottom, bottom row right to left, then left column bottom to top. Mode 3
        // gives 3+3+3+3 = 12 cells.
        List<GridBean> rowFirst = mListCurrentRows.get(0);
        for(int i=1;i<rowFirst.size()-1;++i){
            mListCurrentResultGrids.add(rowFirst.get(i));
        }
        List<GridBean> colLast = mListCurrentCols.get(mListCurrentCols.size()-1);
        for(int i =1;i<colLast.size()-1;++i){
            mListCurrentResultGrids.add(colLast.get(i));
        }
        List<GridBean> rowLast = mListCurrentRows.get(mListCurrentRows.size()-1);
        for(int i=rowLast.size()-2;i>0;--i){
            mListCurrentResultGrids.add(rowLast.get(i));
        }
        List<GridBean> colFirst = mListCurrentCols.get(0);
        for(int i = colFirst.size()-2;i>0;--i){
            mListCurrentResultGrids.add(colFirst.get(i));
        }

        //随机选中一半的数字格子
        Collections.shuffle(canSelectRandomIndex);
        // Half the number cells, rounded down, are marked as the answer; mode 3 has 9, so the
        // first 4 shuffled positions are chosen.
        int maxRandomSelected = canSelectRandomIndex.size()/2;
        for(int i =0;i< maxRandomSelected ;++i){
            int selectIndex = canSelectRandomIndex.get(i);
            GridBean gridBean = beansCanRandomNumSelect.get(selectIndex);
            gridBean.isSelected = true;
        }

        //check 行-无选元素
        for(List<GridBean> beans : mListCurrentRows){
            // Any row that has number cells but whose marked numbers sum to 0 gets one more cell,
            // picked by RandomUtils.getRandom(1, gridCount-2), marked. Border rows have no number
            // cells and are skipped.
            int selected =0;
            boolean hasSelect = false;
            for(GridBean bean : beans){
                if(!bean.isResultGrid){
                    hasSelect = true;
                }
                if(!bean.isResultGrid && bean.isSelected){
                    selected+=bean.num;
                }
            }
            //每行至少选中一个格子
            if(hasSelect && selected<=0){
                GridBean gridBean = beans.get(RandomUtils.getRandom(1, gridCount-2));
                gridBean.isSelected = true;
            }
        }
        //check 列-无选元素
        for(List<GridBean> beans : mListCurrentCols){
            // The same repair runs for columns after the rows; it only adds marks, so rows
            // repaired above keep theirs.
            int selected =0;
            boolean hasSelect = false;
            for(GridBean bean : beans){
                if(!bean.isResultGrid){
                    hasSelect = true;
                }
                if(!bean.isResultGrid && bean.isSelected){
                    selected+=bean.num;
                }
            }
            //每列至少选中一个格子
            if(hasSelect && selected<=0){
                GridBean gridBean = beans.get(RandomUtils.getRandom(1,gridCount-2));
                gridBean.isSelected = true;
            }
        }
        // With the answer final, each inner row writes its marked sum into its two end cells;
        // border rows are skipped because they hold no numbers.
        for(List<GridBean> beans : mListCurrentRows){
            int selected =0;
            boolean hasSelect = false;
            for(GridBean bean : beans){
                if(!bean.isResultGrid){
                    hasSelect = true;
                }
                if(!bean.isResultGrid && bean.isSelected){
                    selected+=bean.num;
                }
            }
            if(!hasSelect){
                continue;
            }
            for(GridBean bean : beans){
                if(bean.isResultGrid){
                    bean.num = selected;
                    bean.textView.setText(selected+"");
                }
            }
        }
        // Columns write their sum into their top and bottom cells. Corners lie only in border rows
        // and columns, which are skipped, so they keep num 0 and no text.
        for(List<GridBean> beans : mListCurrentCols){
            int selected =0;
            boolean hasSelect = false;
            for(GridBean bean : beans){
                if(!bean.isResultGrid){
                    hasSelect = true;
                }
                if(!bean.isResultGrid && bean.isSelected){
                    selected+=bean.num;
                }
            }
            if(!hasSelect){
                continue;
            }
            for(GridBean bean : beans){
                if(bean.isResultGrid){
                    bean.num = selected;
                    bean.textView.setText(selected+"");
                }
            }
        }
        // The timer and both labels are reset only after the board is complete, and then clicks
        // reopen.
        mLongGameTime = 0;
        mTextGameTime.setText("00:00");
        mTextHasTiliGameTime.setText("00:00");
        startAddGameTime();
        mBooleanCanClick=true;
    }

    /**
     * Returns true when every inner row and column has lit numbers summing to its end cell's num.
     * It does not stop at the first miss: each line's end cells turn he_bg_f1 with white text when
     * matched or he_bg_f with grey when not, so every tap refreshes the whole board.
     */
    private boolean checkHasPassLevel() {
        boolean isPass = true;
        for(List<GridBean> beans : mListCurrentRows){
            boolean hasSelect = false;
            int selectNum =0 ;
            for(GridBean bean : beans){
                // Sum cells can never be lit because their click handler returns first, so only
                // number cells add to selectNum.
                if(!bean.isResultGrid){
                    hasSelect = true;
                }
                if(bean.isLight){
                    selectNum+=bean.num;
                }
            }
            if(!hasSelect){
                continue;
            }
            // Both ends hold the same target, so only the first is compared. For example, a target
            // of 12 matches lit 5 and 7, while lit 5 alone leaves both ends grey.
            GridBean preBean = beans.get(0);
            GridBean sufBean = beans.get(beans.size() - 1);
            if(preBean.num == selectNum){
                preBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f1);
                preBean.textView.setTextColor(Color.parseColor("#ffffff"));
                sufBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f1);
                sufBean.textView.setTextColor(Color.parseColor("#ffffff"));
            }else{
                isPass = false;
                preBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f);
                preBean.textView.setTextColor(Color.parseColor("#71788b"));
                sufBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f);
                sufBean.textView.setTextColor(Color.parseColor("#71788b"));
            }
        }
        // Columns follow the same rule on their top and bottom cells; border columns hold no
        // numbers and are skipped.
        for(List<GridBean> beans : mListCurrentCols){

            boolean hasSelect = false;
            int selectNum =0 ;
            for(GridBean bean : beans){
                if(!bean.isResultGrid){
                    hasSelect = true;
                }
                if(bean.isLight){
                    selectNum+=bean.num;
                }
            }
            if(!hasSelect){
                continue;
            }
            GridBean preBean = beans.get(0);
            GridBean sufBean = beans.get(beans.size() - 1);
            if(preBean.num == selectNum){
                preBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f1);
                preBean.textView.setTextColor(Color.parseColor("#ffffff"));
                sufBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f1);
                sufBean.textView.setTextColor(Color.parseColor("#ffffff"));
            }else{
                isPass = false;
                preBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f);
                preBean.textView.setTextColor(Color.parseColor("#71788b"));
                sufBean.frameLayout.setBackgroundResource(R.mipmap.he_bg_f);
                sufBean.textView.setTextColor(Color.parseColor("#71788b"));
            }

        }
        return isPass;
    }

    /**
     * Replaces any pending tick with one due a second from now, so repeated calls never speed up
     * the clock; does nothing before initView has made the Handler.
     */
    private void startAddGameTime(){
        if(mHandler==null){
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME,1000);
    }
    /**
     * Drops the pending tick; mLongGameTime keeps its value, so a later start continues counting
     * from it.
     */
    private void cancleAddGameTime(){
        if(mHandler==null){
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }
    /**
     * Formats seconds as mm:ss, or as hh:mm:ss from one hour up, padding each part to two digits;
     * 75 gives 01:15 and 3725 gives 01:02:05. Hours of 100 or more print in full.
     */
    private String second2TimeSecond(long second) {
        long hour = second / 3600;
        long minute = (second % 3600) / 60;
        long s = second % 60;
        String hourStr = hour < 10 ? hour == 0 ? "00" : "0" + String.valueOf(hour) : String.valueOf(hour);
        String minStr = minute < 10 ? minute == 0 ? "00" : "0" + String.valueOf(minute) : String.valueOf(minute);
        String sStr = s < 10 ? s == 0 ? "00" : "0" + String.valueOf(s) : String.valueOf(s);
        return hour > 0 ? hourStr + ":" + minStr + ":" + sStr : minStr + ":" + sStr;
    }


    /**
     * Per-cell state plus the views that display it; each bean is shared by one row list and one
     * column list.
     */
    class GridBean{
        private FrameLayout frameLayout;
        private ImageView imageView;
        /**
         * The number for inner cells, the target sum for sum cells, and 0 for corners.
         */
        private int num;
        private TextView textView;
        private boolean isResultGrid;//是否是结果item
        /**
         * isSelected is the hidden answer set by initLevel and shown by the reveal; isLight is the
         * player's toggle, which checkHasPassLevel sums.
         */
        private boolean isSelected;//是否是选中item
        private boolean isLight;//是否是被聚光了
    }
    /**
     * Stores the action for onActivityResult, replacing any earlier one.
     */
    public void setmRunnableAfterOpenVip(Runnable runnableAfterOpenVip){
        this.mRunnableAfterOpenVip = runnableAfterOpenVip;
    }
    /**
     * Runs the stored action only for request code 1 with RESULT_OK and a true paysuccess extra,
     * then clears it so it runs once. Any other result leaves it stored for a later success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data==null) return;
        if(requestCode==1 && RESULT_OK==resultCode){
            if(data.getBooleanExtra("paysuccess",false)){
                if(mRunnableAfterOpenVip != null){
                    mRunnableAfterOpenVip.run();
                    mRunnableAfterOpenVip = null;
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        mHandler.removeCallbacksAndMessages(null);
    }
}
