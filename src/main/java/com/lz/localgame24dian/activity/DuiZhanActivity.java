/*
 * Runs a local two-player 24-point match in which two DuiZhanPersonAdapter instances each drive
 * one board area and both receive the same level. The start or continue button takes stamina
 * through TiLiUtil and starts a countdown on both adapters. When both countdowns end,
 * getLevelAndSetData reads a random level from assets off the UI thread and hands it to both
 * sides. The first side to report success blocks the other and, after 1.5 seconds, either the
 * match ends at three wins or a new shared level loads. When stamina is missing on continue, a
 * float offers a rewarded ad or a VIP purchase, and each of these resumes the same continue
 * sequence.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.DuiZhanPersonAdapter;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.LevelBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.ISuccess;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.SelectDuiZhanGridsPop;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Owns both player adapters and all match state; every callback below runs on the main thread
 * except the asset read in getLevelAndSetData.
 */
public class DuiZhanActivity extends BaseActivity{

    /**
     * Scene key passed to every TiLiUtil call and used in the ad action tag "tili_tl_24_pk".
     */
    private static final String TL_Scene = "tl_24_pk";

    /**
     * Mode values compared in getLevelAndSetData and persisted through SharedPreferencesUtil; any
     * other value makes getLevelAndSetData read no asset file.
     */
    public static final String GAME_TYPE_JINGDIAN = "type_jingdian";
    public static final String GAME_TYPE_JIANDAN  = "type_jiandan";
    //经典模式关卡数
    public static final int MAX_LEVEL_CNT = 5 * 91 * 3;
    //简单模式关卡数
    public static final int MAX_JIANDAN_LEVEL_CNT = 57 ;


    private int mIntScreenWidth;

    private LinearLayout mLinearStartPage;
    private TextView     mTextStartPageStartBtn;

    private FrameLayout mFrameEndPage;
    private TextView    mTextEndPageContinue;

    private SelectDuiZhanGridsPop mSelectModePop;
    private FrameLayout           mFrameSelectMode;
    private TextView              mTextSelectMode;
    private ImageView             mImageSelectModeIcon;
    private TextView              mTextLevelTitle;

    private DuiZhanPersonAdapter mDuiZhanPersonAdapterP1;
    private DuiZhanPersonAdapter mDuiZhanPersonAdapterP2;

    /**
     * Guards the start and continue buttons: set false when a round begins and true again once a
     * level has been handed to both adapters.
     */
    private boolean mBooleanCanClick;
    /**
     * Countdown flags, one per side: true from startDjs until that side's countdown callback, so
     * getLevelAndSetData waits for the later of the two.
     */
    private boolean mBooleanIsP1Dsj;
    private boolean mBooleanIsP2Dsj;
    private String  mStringGameType;

    private FrameLayout mFrameFloat;
    /**
     * Pending action for a successful VIP payment; onActivityResult runs it once and clears it.
     */
    private Runnable mRunnableAfterOpenVip;

    /**
     * Bound to the main looper so the delayed next-round check runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duizhan);

        initView();

    }

    private void initView(){

        ScreenUtils.hideSystemUI(DuiZhanActivity.this);
        StatusBarUtils.setTranslucentStatusBar(DuiZhanActivity.this);
        StatusBarUtils.setStatusBarFontColor(DuiZhanActivity.this,true);

        LinearLayout llPage = findViewById(R.id.ll_page);
        llPage.setPadding(0,StatusBarUtils.getStatusBarHeight(DuiZhanActivity.this),0,0);

        mFrameFloat = findViewById(R.id.fl_float);

        mIntScreenWidth = ScreenUtils.getScreenWidth(DuiZhanActivity.this);

        // The label falls back to the simple-mode text for every stored value other than
        // GAME_TYPE_JINGDIAN.
        mStringGameType = SharedPreferencesUtil.getInstance(DuiZhanActivity.this)
                .getDuiZhanMtype();

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(mClickListener);

        mFrameSelectMode = findViewById(R.id.fl_select_grid);
        mTextSelectMode = findViewById(R.id.tv_select_mode);
        mImageSelectModeIcon = findViewById(R.id.iv_select_mode_icon);
        mFrameSelectMode.setOnClickListener(mClickListener);
        mTextLevelTitle = findViewById(R.id.tv_level_title);
        // On the start page the mode selector is shown and the level title is hidden; the two swap
        // when a round starts and swap back on the end page.
        mTextLevelTitle.setVisibility(View.GONE);
        mFrameSelectMode.setVisibility(View.VISIBLE);
        if(GAME_TYPE_JINGDIAN.equals(mStringGameType)){
            mTextSelectMode.setText("经典模式");
            mTextLevelTitle.setText("经典模式");
        }else {
            mTextSelectMode.setText("简单模式");
            mTextLevelTitle.setText("简单模式");
        }



        FrameLayout flP1Area = findViewById(R.id.fl_p1_area);
        // The boolean passed here is true for player 1 and false for player 2; the callback fires
        // when this side solves the current level.
        mDuiZhanPersonAdapterP1 = new DuiZhanPersonAdapter(DuiZhanActivity.this, flP1Area, true, new ISuccess() {

            @Override
            public void success() {
                // If the opponent already solved first, it has blocked this side, so a late
                // success is ignored and each level has one winner.
                if(mDuiZhanPersonAdapterP1.hasShowForbidden()){
                    return;
                }
                // Blocks the opponent before recording the win, so an opponent success that
                // arrives during the delay is dropped by the check above.
                mDuiZhanPersonAdapterP2.showForbidden();
                mDuiZhanPersonAdapterP1.win();
                // The 1500 ms delay leaves the win feedback on screen before the match result or
                // the next level replaces it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Loads a new level only when nobody has reached three wins; otherwise
                        // checkDuiZhanFinish has already shown the end page.
                        if(!checkDuiZhanFinish()){
                            getLevelAndSetData();
                        }
                    }
                },1500);

            }
        });
        mDuiZhanPersonAdapterP1.setType(mStringGameType);
        FrameLayout flP2Area = findViewById(R.id.fl_p2_area);
        // Mirror of player 1's handler with the roles swapped.
        mDuiZhanPersonAdapterP2 = new DuiZhanPersonAdapter(DuiZhanActivity.this, flP2Area, false, new ISuccess() {
            @Override
            public void success() {
                if(mDuiZhanPersonAdapterP2.hasShowForbidden()){
                    return;
                }

                mDuiZhanPersonAdapterP1.showForbidden();
                mDuiZhanPersonAdapterP2.win();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!checkDuiZhanFinish()){
                            getLevelAndSetData();
                        }
                    }
                },1500);
            }
        });
        mDuiZhanPersonAdapterP2.setType(mStringGameType);

        mLinearStartPage = findViewById(R.id.ll_start_page);
        mTextStartPageStartBtn = findViewById(R.id.tv_start_page_start);
        mTextStartPageStartBtn.setOnClickListener(mClickListener);

        mFrameEndPage = findViewById(R.id.fl_end_page_duizhan);
        mTextEndPageContinue = findViewById(R.id.tv_end_page_duizhan_continue);
        mTextEndPageContinue.setOnClickListener(mClickListener);
        FrameLayout flContent = findViewById(R.id.fl_content);

        FrameLayout flQiPan = findViewById(R.id.fl_qipan_area);

        // Sizes the two boards once the content frame has real dimensions; the listener removes
        // itself at once so this runs a single time.
        flContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int contentWidth = flContent.getWidth();
                int contentHeight = flContent.getHeight();

                // The board is designed 336 dp wide on a 375-wide reference, so its width is
                // 336/375 of the content width; for example 1080 px gives 967 px.
                int qiPanWidth = contentWidth * 336 / 375;
                // Width-limited case: both boards and two 12 dp gaps fit in the height. At density
                // 3 with 1080 x 2100 px content, 2 * 967 + 72 = 2006 <= 2100, the scale is 967 /
                // 1008 ≈ 0.96, and player 2's top margin is 2100 - 967 - 36 = 1097.
                if(contentHeight >= 2 * qiPanWidth + 2 * ScreenUtils.dp2px(DuiZhanActivity.this, 12) ) {
                    float scale = (qiPanWidth * 1.0f) / ScreenUtils.dp2px(DuiZhanActivity.this, 336);
                    // The pivot at the top and 168 dp (half of 336 dp) across makes the board
                    // shrink toward its top center, so its top edge stays where the layout puts
                    // it.
                    flP1Area.setPivotY(0);
                    flP1Area.setPivotX(ScreenUtils.dp2px(DuiZhanActivity.this, 168));
                    flP1Area.setScaleX(scale);
                    flP1Area.setScaleY(scale);
                    int p2MTop = contentHeight - qiPanWidth - ScreenUtils.dp2px(DuiZhanActivity.this, 12);
                    FrameLayout.LayoutParams layoutParamsP2 = (FrameLayout.LayoutParams) flP2Area.getLayoutParams();
                    layoutParamsP2.topMargin = p2MTop;
                    flP2Area.setLayoutParams(layoutParamsP2);
                    flP2Area.setPivotY(0);
                    flP2Area.setPivotX(ScreenUtils.dp2px(DuiZhanActivity.this, 168));
                    flP2Area.setScaleX(scale);
                    flP2Area.setScaleY(scale);

                    // Narrows the board area and the start and end overlays to the scaled board
                    // width, so the overlays cover exactly the boards.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flQiPan.getLayoutParams();
                    layoutParams.width = qiPanWidth;
                    flQiPan.setLayoutParams(layoutParams);

                    LayoutParamsUtil.setFrameLayoutParams(mLinearStartPage, qiPanWidth, ViewGroup.LayoutParams.MATCH_PARENT, null);
                    LayoutParamsUtil.setFrameLayoutParams(mFrameEndPage, qiPanWidth, ViewGroup.LayoutParams.MATCH_PARENT, null);
                }else {
                    // Height-limited case: each board gets half of the height left after two 12 dp
                    // gaps. With 2000 px at density 3, (2000 - 72) / 2 = 964, the scale is ≈
                    // 0.956, and player 2 starts at 964 + 36 = 1000.
                    int p1QiPanWidth =( contentHeight - 2 * ScreenUtils.dp2px(DuiZhanActivity.this, 12) ) /2;
                    float scale = (p1QiPanWidth * 1.0f) / ScreenUtils.dp2px(DuiZhanActivity.this, 336);
                    flP1Area.setPivotY(0);
                    flP1Area.setPivotX(ScreenUtils.dp2px(DuiZhanActivity.this, 168));
                    flP1Area.setScaleX(scale);
                    flP1Area.setScaleY(scale);

                    int p2MTop = p1QiPanWidth + ScreenUtils.dp2px(DuiZhanActivity.this, 12);
                    FrameLayout.LayoutParams layoutParamsP2 = (FrameLayout.LayoutParams) flP2Area.getLayoutParams();
                    layoutParamsP2.topMargin = p2MTop;
                    flP2Area.setLayoutParams(layoutParamsP2);
                    flP2Area.setPivotY(0);
                    flP2Area.setPivotX(ScreenUtils.dp2px(DuiZhanActivity.this, 168));
                    flP2Area.setScaleX(scale);
                    flP2Area.setScaleY(scale);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flQiPan.getLayoutParams();
                    layoutParams.width = p1QiPanWidth;
                    flQiPan.setLayoutParams(layoutParams);
                    LayoutParamsUtil.setFrameLayoutParams(mLinearStartPage, p1QiPanWidth, ViewGroup.LayoutParams.MATCH_PARENT, null);
                    LayoutParamsUtil.setFrameLayoutParams(mFrameEndPage, p1QiPanWidth, ViewGroup.LayoutParams.MATCH_PARENT, null);
                }

            }
        });

        mTextStartPageStartBtn.setVisibility(View.VISIBLE);
        mBooleanCanClick = true;

    }


    /**
     * Forwards every click to onPageViewClick, so all buttons share one dispatcher.
     */
    private CustClickListener mClickListener = new CustClickListener() {

        @Override
        protected void onViewClick(View v){
            onPageViewClick(v);
        }
    };

    private void onPageViewClick(View view){

        // Drops the click whenever mAntiShake.check(view) returns true.
        if( mAntiShake.check(view)){
            return;
        }

        int id = view.getId();
        if(id == R.id.iv_back){
            finish();
        } else if (id == R.id.fl_select_grid) {
            // The mode can only change between matches, while the start page or the end page is
            // visible.
            if(!( mFrameEndPage.getVisibility() == View.VISIBLE
            || mLinearStartPage.getVisibility() == View.VISIBLE )){
                return;
            }
            // The popup is built on first use and reused afterwards.
            if(mSelectModePop == null){
                mSelectModePop = new SelectDuiZhanGridsPop(DuiZhanActivity.this, mFrameSelectMode, new SelectDuiZhanGridsPop.PopWindowOnClickListener() {

                    @Override
                    public void onClick(int position) {
                        // Position 0 selects simple, 1 selects classic, and 3 only turns the arrow
                        // back down. Any other position leaves tempType equal to the current type,
                        // so nothing changes.
                        String tempType = mStringGameType;
                        switch(position){
                            case 0:
                                mTextSelectMode.setText("简单模式");
                                mTextLevelTitle.setText("简单模式");
                                tempType = GAME_TYPE_JIANDAN;
                                break;
                            case 1:
                                mTextSelectMode.setText("经典模式");
                                mTextLevelTitle.setText("经典模式");
                                tempType = GAME_TYPE_JINGDIAN;
                                break;
                            case 3:
                                mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_down);
                                break;
                        }
                        // Pushes the type to both adapters only on an actual change; it is
                        // persisted later, when a round starts.
                        if(!(TextUtils.isEmpty(tempType) || tempType.equals(mStringGameType))){
                            mStringGameType = tempType;
                            mDuiZhanPersonAdapterP1.setType(mStringGameType);
                            mDuiZhanPersonAdapterP2.setType(mStringGameType);
                        }
                    }
                });
            }
            mSelectModePop.showPop();
            // Arrow points up while the popup is open; the position 3 callback turns it back down.
            mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_up);
        } else if (id == R.id.tv_start_page_start) {
            // Stops a second tap from starting a second pair of countdowns.
            if(!mBooleanCanClick){
                return;
            }
            mBooleanCanClick = false;

            mLinearStartPage.setVisibility(View.GONE);
            mTextLevelTitle.setVisibility(View.VISIBLE);
            mFrameSelectMode.setVisibility(View.GONE);
            // Persists the chosen mode so the next launch restores it in initView.
            SharedPreferencesUtil.getInstance(DuiZhanActivity.this)
                    .setDuiZhanMtype(mStringGameType);

            // Resets both win counts, since checkDuiZhanFinish compares them against 3.
            mDuiZhanPersonAdapterP1.clearWinCnt();
            mDuiZhanPersonAdapterP2.clearWinCnt();

            // Takes stamina for the scene without the hasTili check the continue path makes.
            TiLiUtil.cutTili(DuiZhanActivity.this,TL_Scene );
            // Both flags must be set before either countdown starts, or the side that finishes
            // first would load a level while the other is still counting.
            mBooleanIsP1Dsj = true;
            mBooleanIsP2Dsj = true;
            mDuiZhanPersonAdapterP1.startDjs(new ISuccess() {
                @Override
                public void success() {
                    mBooleanIsP1Dsj = false;
                    getLevelAndSetData();
                }
            });
            mDuiZhanPersonAdapterP2.startDjs(new ISuccess() {
                @Override
                public void success() {
                    mBooleanIsP2Dsj = false;
                    getLevelAndSetData();
                }
            });
        } else if (id == R.id.tv_end_page_duizhan_continue) {
            // Same guard as the start button; it stays true from the last level load until a new
            // round begins.
            if(! mBooleanCanClick){
                return;
            }

            // Repeats the start sequence but hides the end page; it is shared by the direct path,
            // the ad path and the VIP path.
            Runnable continueRunnable = new Runnable() {
                @Override
                public void run() {

                    mBooleanCanClick = false;
                    mFrameEndPage.setVisibility(View.GONE);
                    mTextLevelTitle.setVisibility(View.VISIBLE);
                    mFrameSelectMode.setVisibility(View.GONE);
                    SharedPreferencesUtil.getInstance(DuiZhanActivity.this)
                            .setDuiZhanMtype(mStringGameType);

                    mDuiZhanPersonAdapterP1.clearWinCnt();
                    mDuiZhanPersonAdapterP2.clearWinCnt();

                    TiLiUtil.cutTili(DuiZhanActivity.this,TL_Scene );
                    mBooleanIsP1Dsj = true;
                    mBooleanIsP2Dsj = true;
                    mDuiZhanPersonAdapterP1.startDjs(new ISuccess() {
                        @Override
                        public void success() {
                            mBooleanIsP1Dsj = false;
                            getLevelAndSetData();
                        }
                    });
                    mDuiZhanPersonAdapterP2.startDjs(new ISuccess() {
                        @Override
                        public void success() {
                            mBooleanIsP2Dsj = false;
                            getLevelAndSetData();
                        }
                    });
                }
            };

            // With stamina available the match restarts at once and no float is shown.
            if( TiLiUtil.hasTili(DuiZhanActivity.this,TL_Scene)){
                continueRunnable.run();
                return;
            }

            // Shows the no-stamina float in mFrameFloat. data[0] selects the action: 0 plays a
            // rewarded ad, and 1 or 2 go to the VIP purchase.
            FloatShowUtil.showNoTiliFloat(DuiZhanActivity.this, mFrameFloat, TL_Scene,
                    false, new IOnBtnClick() {
                        // Blocks repeated taps from requesting overlapping ads; it is reset on
                        // both success and failure.
                        private boolean isShowAd;

                        @Override
                        public void onClick(Object... data) {
                            if(data == null || data.length <= 0){
                                return;
                            }

                            // The unboxing cast needs data[0] to be an Integer; any other type
                            // throws ClassCastException.
                            int switchVal = (int) data[0];
                            switch (switchVal){
                                case 0:
                                    //播放广告
                                    if(isShowAd){
                                        return;
                                    }
                                    isShowAd = true;
                                    AdPlayUtil.getInstance(DuiZhanActivity.this)
                                            .playJlAd(DuiZhanActivity.this, new AdPlayUtil.AdPlayStatus() {
                                                @Override
                                                public void playShow(AdShowBean adShowBean) {

                                                }

                                                @Override
                                                public void playSuccess(AdSuccessBean adSuccessBean) {
                                                    // Records the ad view, closes the float and calls
                                                    // clearTili before continueRunnable, which then
                                                    // calls cutTili for the same scene.
                                                    TiLiUtil.addAdTimes(DuiZhanActivity.this,TL_Scene);

                                                    mFrameFloat.setVisibility(View.GONE);
                                                    mFrameFloat.removeAllViews();
                                                    TiLiUtil.clearTili(DuiZhanActivity.this,TL_Scene);
                                                    continueRunnable.run();
                                                    isShowAd = false;

                                                    // Reports the ad under the action name "tili_" +
                                                    // TL_Scene together with the ad type, code id and
                                                    // click count.
                                                    if(adSuccessBean != null){
                                                        String type = adSuccessBean.getType();
                                                        String adId = adSuccessBean.getCodeid();
                                                        int clickCnt = adSuccessBean.getClickCnt();
                                                        GameActionUpLoadUtil.submitAdAction(DuiZhanActivity.this,
                                                                "tili"+ "_" + TL_Scene,type,adId,clickCnt);
                                                    }
                                                }

                                                @Override
                                                public void playFailed(AdErrorBean adErrorBean) {
                                                    isShowAd = false;
                                                    // An error code of -1 is excluded from the failure
                                                    // toast.
                                                    if(adErrorBean != null && adErrorBean.getErrorCode() != -1){
                                                        ToastUtils.showShortToast("广告加载失败");
                                                    }
                                                }
                                            });
                                    break;
                                case 1:
                                case 2:
                                    // The match resumes only when onActivityResult sees a
                                    // successful payment; until then the float stays up.
                                    setmRunnableAfterOpenVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            continueRunnable.run();
                                        }
                                    });
                                    // Asks ClickUtil to run the "czVip" method, which leads to the
                                    // payment result handled in onActivityResult.
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(DuiZhanActivity.this, clickBean);
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Called by both countdown callbacks and by the delayed next-round step; it does nothing while
     * either countdown is running.
     */
    private void getLevelAndSetData(){
        if(mBooleanIsP1Dsj || mBooleanIsP2Dsj){
            return;
        }

        // Reads the asset file and parses the JSON on a pool thread, then hands the result to the
        // adapters on the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                String levelJson = "";
                if(GAME_TYPE_JIANDAN.equals(mStringGameType)){
                    // Math.random() is in [0, 1), so n runs from 1 to 57; for example 0.999 * 57 =
                    // 56.94, and adding 1 and truncating gives 57.
                    int n = (int)(1 + Math.random() * MAX_JIANDAN_LEVEL_CNT);
                    levelJson = readJiandanStringFromAssets(n);
                }else if(GAME_TYPE_JINGDIAN.equals(mStringGameType)){
                    // Same formula over 1365 levels, giving 1 to 1365.
                    int n = (int)(1 + Math.random() * MAX_LEVEL_CNT );
                    levelJson = readStringFromAssets(n);
                }

                // The same LevelBean instance is parsed once with mGson and shared by both sides.
                LevelBean levelBean = mGson.fromJson(levelJson, LevelBean.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Both players get the identical puzzle, and only then are the start and
                        // continue buttons enabled again.
                        mDuiZhanPersonAdapterP1.initLevel(levelBean);
                        mDuiZhanPersonAdapterP2.initLevel(levelBean);
                        mBooleanCanClick = true;
                    }
                });

            }
        });
    }

    /**
     * Ends the match when either side has at least three wins; player 1 is checked first.
     */
    private boolean checkDuiZhanFinish(){
        int p1Win = mDuiZhanPersonAdapterP1.getWinCnt();
        int p2Win = mDuiZhanPersonAdapterP2.getWinCnt();
        if(p1Win >= 3 || p2Win >= 3){
            // The absolute difference in wins is passed to both end pages; for example a 3 to 1
            // result gives 2.
            int userTime = Math.abs(p1Win - p2Win);
            if(p1Win >= 3){
                mDuiZhanPersonAdapterP1.showEndPage(true,userTime);
                mDuiZhanPersonAdapterP2.showEndPage(false,userTime);
            }else {
                mDuiZhanPersonAdapterP1.showEndPage(false,userTime);
                mDuiZhanPersonAdapterP2.showEndPage(true,userTime);
            }
            // Restores the between-match state: end page and mode selector visible, level title
            // hidden, continue button animated in.
            mFrameEndPage.setVisibility(View.VISIBLE);
            mTextLevelTitle.setVisibility(View.GONE);
            mFrameSelectMode.setVisibility(View.VISIBLE);
            mTextEndPageContinue.setVisibility(View.VISIBLE);
            mTextEndPageContinue.startAnimation(AnimationUtils.loadAnimation(DuiZhanActivity.this,R.anim.main_in));
            return true;
        }
        return  false;
    }


    /**
     * Releases both adapters after the activity finishes; the null checks cover a finish before
     * initView has created them.
     */
    @Override
    public void finish() {
        super.finish();
        if(mDuiZhanPersonAdapterP1 != null){
            mDuiZhanPersonAdapterP1.release();
        }
        if(mDuiZhanPersonAdapterP2 != null){
            mDuiZhanPersonAdapterP2.release();
        }
    }

    /**
     * Reads jiandan_level/n.txt as UTF-less default-charset text, joins the lines with no
     * separators and strips every U+FEFF byte-order mark so Gson can parse it. On IOException it
     * returns whatever was read, possibly nothing.
     */
    private String readJiandanStringFromAssets(int n){
        AssetManager assetManager = getAssets();
        StringBuffer stringBuffer = new StringBuffer();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = assetManager.open("jiandan_level/" + n + ".txt");
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            // The first line is appended before the loop, and each following line is appended
            // until readLine returns null.
            stringBuffer.append(bufferedReader.readLine());

            String line = "";
            while ((line = bufferedReader.readLine())!=null){
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(bufferedReader != null){
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuffer.toString().replace("\uFEFF", "");
    }

    /**
     * Same reading and cleanup as readJiandanStringFromAssets, but from the level/ folder used by
     * classic mode.
     */
    private String readStringFromAssets(int n){
        AssetManager assetManager = getAssets();
        StringBuffer stringBuffer = new StringBuffer();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = assetManager.open("level/" + n + ".txt");
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            stringBuffer.append(bufferedReader.readLine());

            String line = "";
            while ((line = bufferedReader.readLine())!=null){
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(bufferedReader != null){
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuffer.toString().replace("\uFEFF", "");
    }

    /**
     * Stores the action run after a successful VIP payment; a later call replaces any pending one.
     */
    public void setmRunnableAfterOpenVip(Runnable mRunnableAfterOpenVip) {
        this.mRunnableAfterOpenVip = mRunnableAfterOpenVip;
    }

    /**
     * Handles the payment result for request code 1: only RESULT_OK together with a true
     * "paysuccess" extra runs the pending action. A null Intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null == data){
            return;
        }
        switch (requestCode){
            case 1:
                if(RESULT_OK == resultCode){
                    //支付结果
                    boolean paysuccess = data.getBooleanExtra("paysuccess", false);
                    if(paysuccess){
                        if(mRunnableAfterOpenVip != null){
                            // Clearing the action after running it means a repeated result cannot
                            // restart the match twice.
                            mRunnableAfterOpenVip.run();
                            mRunnableAfterOpenVip = null;
                        }
                    }
                }
                break;
        }
    }
}
