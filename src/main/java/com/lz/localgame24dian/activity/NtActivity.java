/*
 * Runs one level of a four-number puzzle: the player merges tiles with +, -, × and ÷ until a
 * single tile reads 24. The same screen also hosts the pages and floating overlays for running out
 * of plays, hints, ads and the czVip purchase flow. Level files are read from assets on a worker
 * thread, parsed into LevelBean and laid out by initLevel. Taps then reach clickNum, clickFuHao
 * and onCheXiaoClick, which share the selected tile, the chosen operator, the undo stack and the
 * mBooleanGameCanClick gate that blocks input while an animation runs. Every merge is computed as
 * an exact reduced fraction by fractionOper, and passlevel advances and persists the level once
 * only one tile is left. A main-looper Handler drives two one-second chains: the on-screen level
 * clock, and a play-time counter that ticks only while the last tap is recent and uploads its
 * count in 30-second blocks.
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
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.LevelBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.UserAccountUtil;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NtActivity extends BaseActivity {

    /**
     * Game key passed to level persistence, MtypeTjManager stats, play-time uploads and the print
     * screen, so all of them file their data under the same type.
     */
    public static final String NtGameType = "24_nt";
    /**
     * Highest level number that has an asset file: getLevelData shows the no-more-levels float for
     * anything above it, and passlevel stops saving progress past it.
     */
    public static final int MAX_LEVEL_NT_CNT = 52;
    /**
     * Message "what" codes for the two Handler chains; they must stay distinct because
     * removeMessages and sendEmptyMessageDelayed target one chain by this code.
     */
    private static final int CONTINUETIME_TJ = 101;
    private static final int ADD_TIME_GAME = 102;
    /**
     * One listener for every tappable view on the screen; all taps are routed into
     * onPageViewClick, which branches on the view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {

        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    private ImageView mImageJiaHao;
    private ImageView mImageJianHao;
    private ImageView mImageChengHao;
    private ImageView mImageChuHao;
    private RelativeLayout mRelativeJiaHao;
    private RelativeLayout mRelativeJianHao;
    private RelativeLayout mRelativeChengHao;
    private RelativeLayout mRelativeChuHao;
    private View mViewNumFenGe1;
    private View mViewNumFenGe2;
    private View mViewNumFenGe3;
    private View mViewNumFenGe4;
    private FrameLayout mFrameNum1;
    private FrameLayout mFrameNum2;
    private FrameLayout mFrameNum3;
    private FrameLayout mFrameNum4;
    private LinearLayout mLinearFenShu1;
    private LinearLayout mLinearFenShu2;
    private LinearLayout mLinearFenShu3;
    private LinearLayout mLinearFenShu4;
    private TextView mTextNumFenZi1;
    private TextView mTextNumFenZi2;
    private TextView mTextNumFenZi3;
    private TextView mTextNumFenZi4;
    private TextView mTextNumFenMu1;
    private TextView mTextNumFenMu2;
    private TextView mTextNumFenMu3;
    private TextView mTextNumFenMu4;
    private TextView mTextNumOne;
    private TextView mTextNumTwo;
    private TextView mTextNumThree;
    private TextView mTextNumFour;
    private TextView mTextLevel;
    private FrameLayout mFrameSelectNum;
    /**
     * Marks the hint button when the next hint cannot be paid from free hints, VIP or hint tili,
     * so pressing it will open the no-hint float instead.
     */
    private ImageView mImageTishiAdIcon;
    /**
     * Free hints spent before any hint tili is touched; onPageViewClick decrements it and re-shows
     * the ad icon when it reaches zero.
     */
    private int mIntFreeTishi;
    /**
     * Hint expression of the current level, taken from the first entry of LevelBean.getTips and
     * shown with "=24" appended.
     */
    private String mStringTishi = "";
    private TextView mTextTishi;
    private FrameLayout mFrameTishi;
    /**
     * Written on the ThreadPoolUtils worker in getLevelData and read on the UI thread by
     * initLevel, replay and the play-time Handler, which stops counting while it is null.
     */
    private LevelBean mLevelBean;
    /**
     * Reset to FUHAO_TYPE_NULL after every finished merge, every undo and every initLevel, so an
     * operator applies to exactly one merge.
     */
    private int mCurrentFuHao;//0无，1+，2-，3x，4/

    private static final int FUHAO_TYPE_NULL = 0;
    private static final int FUHAO_TYPE_JIAHAO = 1;
    private static final int FUHAO_TYPE_JIANHAO = 2;
    private static final int FUHAO_TYPE_CHENGHAO = 3;
    private static final int FUHAO_TYPE_CHUHAO = 4;
    /**
     * Starts from the intent extra "level" and is incremented in passlevel before the pass page
     * appears, so the "next" button loads the following asset file via getLevelData.
     */
    private int mIntCurrentLevel;
    /**
     * Undo stack with one CheXiaoBean per merge, newest last; cleared by initLevel and by
     * passlevel, so undo never crosses a level boundary.
     */
    private List<CheXiaoBean> mListCheXiaoBean;

    /**
     * Host for the floating overlays shown by FloatShowUtil; onResume reads its visibility to
     * decide whether the level clock may restart.
     */
    private FrameLayout mFrameFloat;
    /**
     * Set while an asset load is in flight, so repeated next/ad-success calls to getLevelData
     * cannot start a second parse of the same level.
     */
    private boolean mBooleanIsLoadLevel;
    /**
     * Input gate: false while a merge, undo or pass animation runs or before initLevel finishes,
     * so taps cannot change the selected tile mid-animation.
     */
    private boolean mBooleanGameCanClick;
    /**
     * Side of one square number tile in px, computed once in initView from the screen width and
     * reused for tile layout, text sizes and merge distances.
     */
    private int mIntNumSize;
    /**
     * Gap in px between neighbouring tiles; a tile's step to the next row or column is mIntNumSize
     * + mIntNumJianju.
     */
    private int mIntNumJianju;
    private LinearLayout mLinearFreePassLevel;
    private TextView mTextFreePassLevelNum;
    private LinearLayout mLinearFreePassDes1;
    private LinearLayout mLinearFreePassDes2;
    private ImageView mImageFreePassLevelNext;
    private ImageView mImageFreePassLevelBack;
    private FrameLayout mFrameFreePassGetChance;
    private TextView mTextFreePassGetChance;
    private ImageView mImageFreePassBuyVip;
    private FrameLayout mFrameFressPassBottomBtn;
    /**
     * View that onActivityResult clicks again after a successful purchase, so the action that hit
     * the paywall (hint or next level) continues without another tap.
     */
    private View mViewClickAfterCzVIP;
    private LinearLayout mLinearStartNoTiliPage;
    private FrameLayout mFrameStartNoTiliGetChance;
    private TextView mTextStartNotiliGetChance;
    private ImageView mImageStartNoTiliBuyVip;
    private FrameLayout mFrameLevelInfo;

    /**
     * Builds the screen from activity_nt and starts the level flow; all later setup lives in
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nt);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //统计游戏时长
        continueTimeTJ();

        if (!mBooleanGameJiesuan && mFrameFloat != null && mFrameFloat.getVisibility() != View.VISIBLE) {
            startAddGameTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //关闭小插屏广告
        hideXXLAd();

        mHandler.removeCallbacksAndMessages(null);

        //上报剩余的游戏时长
        if (mIntPlayTimeRealTime > 0) {
            GameActionUpLoadUtil.upLoadGamePlayTime(this, NtGameType, "" + mIntPlayTimeRealTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停统计游戏时长
        removeTimeTJ();
        cancleAddGameTime();
    }

    /**
     * Ad slot id read from LzAdAndOcpcSharedPreferencesUtil; when empty, initView uses the roomier
     * layout and both show*XXl methods return without doing anything.
     */
    private String mStringXXLid;
    private FrameLayout mFrameXXL;
    /**
     * Ad size in dp, filled in by the global-layout listeners; loadXxlAd does nothing until both
     * are positive.
     */
    private int mIntXxlWidthDp;
    private int mIntXxlHeightDp;
    //判断关卡游戏页面是否显示小插屏
    private boolean mBooleanShowGamePageXXl;
    //判断闯关成功页面是否显示小插屏
    private boolean mBooleanShowFreeStylePassPageXXL;
    /**
     * Screen width in px, the base for tile size and for the ad width (screen width minus 24dp).
     */
    private int mIntScreenWidth;

    private LinearLayout mLinearGamePageBtns;
    /**
     * Finds and sizes every view, picks one of two layout variants depending on whether an ad slot
     * id exists, wires click listeners, then reads the level extra and starts the tili check.
     */
    private void initView() {

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        LinearLayout mLlContent = findViewById(R.id.ll_content);
        // The status bar is made translucent just above, so the content is padded down by the
        // status bar height to keep it from drawing underneath.
        mLlContent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);


        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(mClickListener);

        //浮动层
        mFrameFloat = findViewById(R.id.fl_float);


        mStringXXLid = LzAdAndOcpcSharedPreferencesUtil.getInstance(this).getCsjXxlId();
        mFrameXXL = findViewById(R.id.fl_xxl);

        mTextTishi = findViewById(R.id.tv_tishi);
        mLinearGamePageBtns = findViewById(R.id.ll_game_page_btns);
        mTextGameTime = findViewById(R.id.tv_game_time);
        mImageGameTimeIcon = findViewById(R.id.iv_game_time);
        mViewSymbolKongbai1 = findViewById(R.id.view_symbol_kongbai1);
        mViewSymbolKongbai2 = findViewById(R.id.view_symbol_kongbai2);
        mRelativeJiaHao = findViewById(R.id.rl_jiahao);
        mRelativeJianHao = findViewById(R.id.rl_jianhao);
        mRelativeChengHao = findViewById(R.id.rl_chenghao);
        mRelativeChuHao = findViewById(R.id.rl_chuhao);

        mRelativeJiaHao.setOnClickListener(mClickListener);
        mRelativeJianHao.setOnClickListener(mClickListener);
        mRelativeChengHao.setOnClickListener(mClickListener);
        mRelativeChuHao.setOnClickListener(mClickListener);

        // Keeps all four operator buttons visible and the two spacer views gone, so the operator
        // row always holds +, -, × and ÷.
        mViewSymbolKongbai1.setVisibility(View.GONE);
        mViewSymbolKongbai2.setVisibility(View.GONE);
        mRelativeChengHao.setVisibility(View.VISIBLE);
        mRelativeChuHao.setVisibility(View.VISIBLE);

        mImageGameTimeIcon.setImageResource(R.mipmap.play_icon_time);
        // The level clock starts at zero; ADD_TIME_GAME ticks replace this text through
        // second2TimeSecond.
        mTextGameTime.setText("00:00");

        mTextLevel = findViewById(R.id.tv_level_num);

        //撤销信息
        mListCheXiaoBean = new ArrayList<>();

        View viewGamePageFenge1 = findViewById(R.id.view_game_page_fenge1);
        View viewGamePageFenge2 = findViewById(R.id.view_game_page_fenge2);
        View viewGamePageFenge3 = findViewById(R.id.view_game_page_fenge3);

        mIntScreenWidth = ScreenUtils.getScreenWidth(NtActivity.this);
        LinearLayout.LayoutParams layoutParams;
        int mIntQiPanSize;
        //无xxl广告
        if (TextUtils.isEmpty(mStringXXLid)) {
            layoutParams = (LinearLayout.LayoutParams) mTextTishi.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(NtActivity.this, 25);
            layoutParams.bottomMargin = ScreenUtils.dp2px(NtActivity.this, 25);
            mTextTishi.setLayoutParams(layoutParams);

            mIntNumJianju = ScreenUtils.dp2px(NtActivity.this, 14);
            // Tiles take the width left after two side margins of 47/375 of the screen and one
            // gap, split in two. Example: a 1080 px screen with a 42 px gap gives 1080*47/375 =
            // 135 per side, so (1080 - 270 - 42) / 2 = 384 px per tile.
            mIntNumSize = (mIntScreenWidth - mIntScreenWidth * 47 / 375 * 2 - mIntNumJianju) / 2;
            // The board is two tiles and one gap wide and tall; with the numbers above, 384*2 + 42
            // = 810 px.
            mIntQiPanSize = mIntNumSize * 2 + mIntNumJianju;

            // Layout weights that share the vertical free space above and below the board in the
            // variant without an ad.
            layoutParams = (LinearLayout.LayoutParams) viewGamePageFenge1.getLayoutParams();
            layoutParams.weight = 80;
            viewGamePageFenge1.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) viewGamePageFenge2.getLayoutParams();
            layoutParams.weight = 42;
            viewGamePageFenge2.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) viewGamePageFenge3.getLayoutParams();
            layoutParams.weight = 92;
            viewGamePageFenge3.setLayoutParams(layoutParams);
        } else {

            // Variant with an ad slot: smaller hint margins, a smaller gap and wider side margins,
            // so the board shrinks and leaves room at the bottom.
            layoutParams = (LinearLayout.LayoutParams) mTextTishi.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(NtActivity.this, 6);
            layoutParams.bottomMargin = ScreenUtils.dp2px(NtActivity.this, 10);
            mTextTishi.setLayoutParams(layoutParams);

            mIntNumJianju = ScreenUtils.dp2px(NtActivity.this, 11);
            // Same formula with 65/375 margins. Example: a 1080 px screen with a 33 px gap gives
            // 1080*65/375 = 187 per side, so (1080 - 374 - 33) / 2 = 336 px per tile.
            mIntNumSize = (mIntScreenWidth - mIntScreenWidth * 65 / 375 * 2 - mIntNumJianju) / 2;
            mIntQiPanSize = mIntNumSize * 2 + mIntNumJianju;

            // Weights for the ad variant; most of the space (260) goes below the board, where the
            // ad frame sits.
            layoutParams = (LinearLayout.LayoutParams) viewGamePageFenge1.getLayoutParams();
            layoutParams.weight = 21;
            viewGamePageFenge1.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) viewGamePageFenge2.getLayoutParams();
            layoutParams.weight = 2;
            viewGamePageFenge2.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) viewGamePageFenge3.getLayoutParams();
            layoutParams.weight = 260;
            viewGamePageFenge3.setLayoutParams(layoutParams);
        }

        FrameLayout mQiPan = findViewById(R.id.fl_qipan);
        // Forces the board to a square exactly large enough for the 2x2 grid of tiles placed by
        // initLevel.
        layoutParams = (LinearLayout.LayoutParams) mQiPan.getLayoutParams();
        layoutParams.width = mIntQiPanSize;
        layoutParams.height = mIntQiPanSize;
        mQiPan.setLayoutParams(layoutParams);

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

        // Whole-number text scales with the tile at 60 px per 134 px of tile. Example: a 384 px
        // tile gives 60*384/134 = 171 px text.
        mTextNumOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * mIntNumSize / 134);
        mTextNumTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * mIntNumSize / 134);
        mTextNumThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * mIntNumSize / 134);
        mTextNumFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * mIntNumSize / 134);

        // Numerator and denominator text use the smaller 50/134 ratio; a 384 px tile gives 143 px.
        mTextNumFenZi1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * mIntNumSize / 134);
        mTextNumFenZi2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * mIntNumSize / 134);
        mTextNumFenZi3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * mIntNumSize / 134);
        mTextNumFenZi4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * mIntNumSize / 134);

        mTextNumFenMu1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * mIntNumSize / 134);
        mTextNumFenMu2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * mIntNumSize / 134);
        mTextNumFenMu3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * mIntNumSize / 134);
        mTextNumFenMu4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * mIntNumSize / 134);

        // Fraction bar is 65% of the tile wide and 4/134 of it thick; a 384 px tile gives a 249 x
        // 11 px bar.
        layoutParams = (LinearLayout.LayoutParams) mViewNumFenGe1.getLayoutParams();
        layoutParams.width = (int) (0.65 * mIntNumSize);
        layoutParams.height = 4 * mIntNumSize / 134;
        mViewNumFenGe1.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) mViewNumFenGe2.getLayoutParams();
        layoutParams.width = (int) (0.65 * mIntNumSize);
        layoutParams.height = 4 * mIntNumSize / 134;
        mViewNumFenGe2.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) mViewNumFenGe3.getLayoutParams();
        layoutParams.width = (int) (0.65 * mIntNumSize);
        layoutParams.height = 4 * mIntNumSize / 134;
        mViewNumFenGe3.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) mViewNumFenGe4.getLayoutParams();
        layoutParams.width = (int) (0.65 * mIntNumSize);
        layoutParams.height = 4 * mIntNumSize / 134;
        mViewNumFenGe4.setLayoutParams(layoutParams);

        // Z order carries meaning here: 0 for idle tiles, 50 for the selected tile, and 100 for
        // the tile a merge or undo animates over, so the moving tile draws on the correct side.
        mFrameNum1.setZ(0);
        mFrameNum2.setZ(0);
        mFrameNum3.setZ(0);
        mFrameNum4.setZ(0);

        // On API 26 and later the text may shrink uniformly in 2 px steps down to 30/134 of the
        // tile, so long results such as negative fractions still fit; older devices keep the fixed
        // sizes above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mTextNumOne.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumOne.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 60 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
            mTextNumTwo.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumTwo.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 60 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
            mTextNumThree.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumThree.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 60 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
            mTextNumFour.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFour.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 60 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumFenZi1.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenZi1.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 50 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
            mTextNumFenZi2.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenZi2.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 50 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
            mTextNumFenZi3.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenZi3.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 50 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
            mTextNumFenZi4.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenZi4.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 50 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);

            mTextNumFenMu1.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenMu1.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 50 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
            mTextNumFenMu2.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenMu2.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 50 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
            mTextNumFenMu3.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenMu3.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 50 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
            mTextNumFenMu4.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mTextNumFenMu4.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize / 134, 50 * mIntNumSize / 134, 2, TypedValue.COMPLEX_UNIT_PX);
        }

        mFrameNum1.setOnClickListener(mClickListener);
        mFrameNum2.setOnClickListener(mClickListener);
        mFrameNum3.setOnClickListener(mClickListener);
        mFrameNum4.setOnClickListener(mClickListener);

        mImageJiaHao = findViewById(R.id.iv_jiahao);
        mImageJianHao = findViewById(R.id.iv_jianhao);
        mImageChengHao = findViewById(R.id.iv_chenghao);
        mImageChuHao = findViewById(R.id.iv_chuhao);

        RelativeLayout replayLayout = findViewById(R.id.rl_replay);
        RelativeLayout chexiaoLayout = findViewById(R.id.rl_chexiao);

        replayLayout.setOnClickListener(mClickListener);
        chexiaoLayout.setOnClickListener(mClickListener);

        mFrameTishi = findViewById(R.id.fl_tishi);
        mFrameTishi.setOnClickListener(mClickListener);

        mImageTishiAdIcon = findViewById(R.id.iv_tishi_ad_icon);

        // Tili scene key for hints; it is passed to every hint tili check, cut, clear and ad-count
        // call and to the ad action tag, and hints start hidden for the level.
        mStringTiShiScene = "ts_24_nt";
        mBooleanShowTiShi = false;

        mLinearFreePassLevel = findViewById(R.id.ll_free_style_pass_level);

        mTextFreePassLevelNum = findViewById(R.id.tv_free_pass_level_num);
        // The pass-page level number is sized like a tile, so the final tile that passlevel moves
        // onto its window position lines up with it.
        layoutParams = (LinearLayout.LayoutParams) mTextFreePassLevelNum.getLayoutParams();
        layoutParams.width = mIntNumSize;
        layoutParams.height = mIntNumSize;
        mTextFreePassLevelNum.setLayoutParams(layoutParams);

        mImageFreePassLevelNext = findViewById(R.id.iv_free_pass_level_next);
        mImageFreePassLevelBack = findViewById(R.id.iv_free_pass_level_back);

        mFrameFressPassBottomBtn = findViewById(R.id.fl_fress_style_pass_level_bottom_btn);

        mImageFreePassLevelNext.setOnClickListener(mClickListener);
        mImageFreePassLevelBack.setOnClickListener(mClickListener);

        mLinearFreePassDes1 = findViewById(R.id.ll_free_style_pass_level_des1);
        mLinearFreePassDes2 = findViewById(R.id.ll_free_style_pass_level_des2);
        mFrameFreePassGetChance = findViewById(R.id.fl_free_style_pass_level_get_chance);
        mTextFreePassGetChance = findViewById(R.id.tv_free_style_pass_level_get_chance);
        mImageFreePassBuyVip = findViewById(R.id.iv_free_pass_level_buy_vip);

        mFrameFreePassGetChance.setOnClickListener(mClickListener);
        mImageFreePassBuyVip.setOnClickListener(mClickListener);

        View view1 = findViewById(R.id.view_free_style_pass_level_fenge1);
        View view2 = findViewById(R.id.view_free_style_pass_level_fenge2);
        View view3 = findViewById(R.id.view_free_style_pass_level_fenge3);
        View view4 = findViewById(R.id.view_free_style_pass_level_fenge4);
        View view5 = findViewById(R.id.view_free_style_pass_level_fenge5);
        View view6 = findViewById(R.id.view_free_style_pass_level_fenge6);
        View view7 = findViewById(R.id.view_free_style_pass_level_fenge7);

        // Pass-page spacing, again with one set of weights per variant depending on whether an ad
        // slot id exists.
        if (TextUtils.isEmpty(mStringXXLid)) {
            layoutParams = (LinearLayout.LayoutParams) view1.getLayoutParams();
            layoutParams.weight = 90;
            view1.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view2.getLayoutParams();
            layoutParams.weight = 20;
            view2.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view3.getLayoutParams();
            layoutParams.weight = 33;
            view3.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view4.getLayoutParams();
            layoutParams.weight = 5;
            view4.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view5.getLayoutParams();
            layoutParams.weight = 33;
            view5.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view6.getLayoutParams();
            layoutParams.weight = 12;
            view6.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view7.getLayoutParams();
            layoutParams.weight = 238;
            view7.setLayoutParams(layoutParams);
        } else {
            layoutParams = (LinearLayout.LayoutParams) view1.getLayoutParams();
            layoutParams.weight = 65;
            view1.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view2.getLayoutParams();
            layoutParams.weight = 15;
            view2.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view3.getLayoutParams();
            layoutParams.weight = 30;
            view3.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view4.getLayoutParams();
            layoutParams.weight = 5;
            view4.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view5.getLayoutParams();
            layoutParams.weight = 30;
            view5.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view6.getLayoutParams();
            layoutParams.weight = 8;
            view6.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) view7.getLayoutParams();
            layoutParams.weight = 290;
            view7.setLayoutParams(layoutParams);
        }

        mLinearStartNoTiliPage = findViewById(R.id.ll_statpage_notili);
        mFrameStartNoTiliGetChance = findViewById(R.id.fl_notili_get_chance);
        mTextStartNotiliGetChance = findViewById(R.id.tv_notili_get_chance);
        mImageStartNoTiliBuyVip = findViewById(R.id.iv_startpage_buy_vip);

        mFrameStartNoTiliGetChance.setOnClickListener(mClickListener);
        mImageStartNoTiliBuyVip.setOnClickListener(mClickListener);

        mFrameLevelInfo = findViewById(R.id.fl_level_info);

        ImageView mIvPrint = findViewById(R.id.iv_print);
        mIvPrint.setOnClickListener(mClickListener);

        // Level to open, defaulting to 1 when the caller passes none.
        mIntCurrentLevel = getIntent().getIntExtra("level", 1);

        checkTiliAndLoadLevel();
    }

    /**
     * Loads the level when a "tl_24_nt" play is available; otherwise hides the tiles and fades in
     * the no-tili start page with a button labelled with the default play count.
     */
    private void checkTiliAndLoadLevel() {

        if (TiLiUtil.hasTili(this, "tl_24_nt")) {
            getLevelData();
        } else {
            mTextStartNotiliGetChance.setText("获取" + TiLiUtil.getDefaultTiliCnt("tl_24_nt") + "次");

            // Returns when the page is already up, so a second call does not restart its appear
            // animation.
            if (mLinearStartNoTiliPage.getVisibility() == View.VISIBLE) {
                return;
            }

            // Tiles are hidden so the puzzle cannot be played behind the start page; initLevel
            // makes them visible again.
            mFrameNum1.setVisibility(View.INVISIBLE);
            mFrameNum2.setVisibility(View.INVISIBLE);
            mFrameNum3.setVisibility(View.INVISIBLE);
            mFrameNum4.setVisibility(View.INVISIBLE);

            mLinearStartNoTiliPage.setClickable(true);
            mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
            mFrameLevelInfo.setVisibility(View.INVISIBLE);

            Animation appearAnim = AnimationUtils.loadAnimation(this, R.anim.main_in);
            appearAnim.setAnimationListener(new Animation.AnimationListener() {


                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility was already set before the animation started; this keeps the page
                    // shown once the animation ends.
                    mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLinearStartNoTiliPage.startAnimation(appearAnim);
        }
    }

    /**
     * Loads mIntCurrentLevel from assets on a worker thread and hands it to initLevel on the UI
     * thread; any call made while a load is running is ignored.
     */
    private void getLevelData() {

        if (mIntCurrentLevel > MAX_LEVEL_NT_CNT) {
            // Past the last level no asset is read; the float takes over and the load flag is
            // never set.
            FloatShowUtil.showNoMoreLevelFloat(this, mFrameFloat);
            return;
        }

        if (mBooleanIsLoadLevel) {
            return;
        }
        mBooleanIsLoadLevel = true;

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Level N lives in assets at nt_level/N.txt; readStringFromAssets returns the
                // joined text with any BOM removed.
                String levelDataJson = readStringFromAssets(mIntCurrentLevel);

                // The opened level is saved as the user's current level before parsing, so
                // reopening the game resumes here even if it is not passed.
                SharedPreferencesUtil.getInstance(NtActivity.this).setUserCurrentLevel(NtGameType, mIntCurrentLevel);
                mLevelBean = mGson.fromJson(levelDataJson, LevelBean.class);
                // View changes must happen on the main thread, so initLevel is posted there with
                // the freshly parsed bean.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initLevel(mLevelBean, false, false);
                        // Cleared only after initLevel has run, which keeps a second tap on "next"
                        // from loading the same level twice.
                        mBooleanIsLoadLevel = false;
                    }
                });
            }
        });
    }

    /**
     * Seconds shown on the level clock; passlevel stores it as the last score in the stats when it
     * is above zero.
     */
    private long mLongGameTime;

    /**
     * Resets the board to the bean's four numbers. showTishi keeps an already unlocked hint
     * visible, and fromChexiao (used by replay) keeps the clock running and skips reloading the
     * game-page ad. A null bean leaves the screen unchanged.
     */
    private void initLevel(LevelBean levelBean, boolean showTishi, boolean fromChexiao) {

        if (levelBean == null) {
            return;
        }

        // The ad icon is hidden when the next hint is already paid for by VIP, a free hint or hint
        // tili, and shown only when none of these apply.
        if (UserAccountUtil.canUseVip(this)) {
            mImageTishiAdIcon.setVisibility(View.GONE);
        } else {
            if (mIntFreeTishi > 0) {
                mImageTishiAdIcon.setVisibility(View.GONE);
            } else {
                if (TiLiUtil.hasTili(this, mStringTiShiScene)) {
                    mImageTishiAdIcon.setVisibility(View.GONE);
                } else {
                    mImageTishiAdIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        mTextLevel.setText("" + mIntCurrentLevel);

        // A fresh level resets the clock to zero; a replay of the same level keeps counting from
        // where it was.
        if (!fromChexiao) {
            mLongGameTime = 0;
        }
        // Marks the level as in play, which lets onResume restart the clock and blocks nothing
        // else.
        mBooleanGameJiesuan = false;

        // When arriving from the pass page, it stops taking clicks at once and fades out; it is
        // only set INVISIBLE when the fade ends.
        if (mLinearFreePassLevel.getVisibility() == View.VISIBLE) {
            mLinearFreePassLevel.setClickable(false);
            Animation disappearAnim = AnimationUtils.loadAnimation(NtActivity.this, R.anim.splash_out);
            disappearAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLinearFreePassLevel.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLinearFreePassLevel.startAnimation(disappearAnim);
        }

        // Same fade-out for the no-tili start page when a play has just been granted.
        if (mLinearStartNoTiliPage.getVisibility() == View.VISIBLE) {
            mLinearStartNoTiliPage.setClickable(false);
            Animation disappearAnim = AnimationUtils.loadAnimation(NtActivity.this, R.anim.splash_out);
            disappearAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLinearStartNoTiliPage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLinearStartNoTiliPage.startAnimation(disappearAnim);
        }

        mFrameLevelInfo.setVisibility(View.VISIBLE);

        if (!fromChexiao) {
            // A replay keeps the ad already on screen; only a real level load measures and loads
            // it again.
            showGamePageXXl();
        }

        mTextNumOne.setVisibility(View.VISIBLE);
        mTextNumTwo.setVisibility(View.VISIBLE);
        mTextNumThree.setVisibility(View.VISIBLE);
        mTextNumFour.setVisibility(View.VISIBLE);

        // Every tile starts as a whole number, so the fraction layouts are hidden until a merge
        // produces a fraction.
        mLinearFenShu1.setVisibility(View.INVISIBLE);
        mLinearFenShu2.setVisibility(View.INVISIBLE);
        mLinearFenShu3.setVisibility(View.INVISIBLE);
        mLinearFenShu4.setVisibility(View.INVISIBLE);
        mListCheXiaoBean.clear();

        mBooleanGameCanClick = false;
        List<Integer> numList = levelBean.getNums();
        // With fewer than four numbers in the bean the tiles keep whatever text they had before.
        if (numList != null && numList.size() >= 4) {
            mTextNumOne.setText(numList.get(0) + "");
            mTextNumTwo.setText(numList.get(1) + "");
            mTextNumThree.setText(numList.get(2) + "");
            mTextNumFour.setText(numList.get(3) + "");
        }
        List<String> tipsList = levelBean.getTips();
        if (tipsList != null && tipsList.size() > 0) {
            mStringTishi = tipsList.get(0);
        }

        mTextTishi.setText("");

        // A hint unlocked earlier on this level is shown again after replay, because replay passes
        // mBooleanShowTiShi back in.
        if (showTishi && !TextUtils.isEmpty(mStringTishi)) {
            mTextTishi.setVisibility(View.VISIBLE);
            mTextTishi.setText(mStringTishi + "=24");
        }

        mBooleanShowTiShi = showTishi;
        // No tile is selected and no operator is chosen, so the first tap on a tile selects it.
        mFrameSelectNum = null;
        mCurrentFuHao = FUHAO_TYPE_NULL;

        mFrameNum1.setClickable(true);
        mFrameNum2.setClickable(true);
        mFrameNum3.setClickable(true);
        mFrameNum4.setClickable(true);

        // Places the tiles in a 2x2 grid by margins. Example: with a 384 px tile and a 42 px gap,
        // tile 2 sits at left 426, tile 3 at top 426, and tile 4 at (426, 426).
        FrameLayout.LayoutParams numLayoutParams = (FrameLayout.LayoutParams) mFrameNum1.getLayoutParams();
        numLayoutParams.height = mIntNumSize;
        numLayoutParams.width = mIntNumSize;
        mFrameNum1.setLayoutParams(numLayoutParams);

        numLayoutParams = (FrameLayout.LayoutParams) mFrameNum2.getLayoutParams();
        numLayoutParams.height = mIntNumSize;
        numLayoutParams.width = mIntNumSize;
        numLayoutParams.leftMargin = mIntNumSize + mIntNumJianju;
        mFrameNum2.setLayoutParams(numLayoutParams);

        numLayoutParams = (FrameLayout.LayoutParams) mFrameNum3.getLayoutParams();
        numLayoutParams.height = mIntNumSize;
        numLayoutParams.width = mIntNumSize;
        numLayoutParams.topMargin = mIntNumSize + mIntNumJianju;
        mFrameNum3.setLayoutParams(numLayoutParams);

        numLayoutParams = (FrameLayout.LayoutParams) mFrameNum4.getLayoutParams();
        numLayoutParams.height = mIntNumSize;
        numLayoutParams.width = mIntNumSize;
        numLayoutParams.topMargin = mIntNumSize + mIntNumJianju;
        numLayoutParams.leftMargin = mIntNumSize + mIntNumJianju;
        mFrameNum4.setLayoutParams(numLayoutParams);


        // Merges leave tiles translated, faded to alpha 0 and INVISIBLE, so all four are moved
        // back, made opaque and shown before play resumes.
        mFrameNum1.setZ(0);
        mFrameNum2.setZ(0);
        mFrameNum3.setZ(0);
        mFrameNum4.setZ(0);

        mFrameNum1.setTranslationX(0);
        mFrameNum1.setTranslationY(0);
        mFrameNum2.setTranslationX(0);
        mFrameNum2.setTranslationY(0);
        mFrameNum3.setTranslationX(0);
        mFrameNum3.setTranslationY(0);
        mFrameNum4.setTranslationX(0);
        mFrameNum4.setTranslationY(0);

        mFrameNum1.setAlpha(1);
        mFrameNum2.setAlpha(1);
        mFrameNum3.setAlpha(1);
        mFrameNum4.setAlpha(1);

        mFrameNum1.setVisibility(View.VISIBLE);
        mFrameNum2.setVisibility(View.VISIBLE);
        mFrameNum3.setVisibility(View.VISIBLE);
        mFrameNum4.setVisibility(View.VISIBLE);

        mFrameNum1.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum2.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum3.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum4.setBackgroundResource(R.mipmap.play_bg_normal);

        // All operator buttons are shown in their off state to match mCurrentFuHao being reset to
        // none.
        mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
        mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
        mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
        mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);


        // The runnable is called directly rather than posted, so the clock starts and taps are
        // enabled before initLevel returns.
        Runnable delayRun = new Runnable() {
            @Override
            public void run() {
                startAddGameTime();
                mBooleanGameCanClick = true;
            }
        };

        delayRun.run();

    }

    /**
     * Central tap handler; it counts as user activity for play-time counting and then dispatches
     * by view id.
     */
    private void onPageViewClick(View view) {
        // The tap time and the play-time restart come before the anti-shake check, so even a tap
        // that is dropped as too quick still keeps the play-time counter alive.
        mLongCurrentTimeMills = System.currentTimeMillis();
        continueTimeTJ();
        if (mAntiShake.check(view)) return;
        int viewId = view.getId();

        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_print) {
            Intent printIntent = new Intent(this, Print24DianActivity.class);
            // The print screen receives the game type so it knows which game to print for.
            printIntent.putExtra("mtype", NtGameType);
            startActivity(printIntent);
        } else if (viewId == R.id.fl_num1) {
            clickNum(1);

        } else if (viewId == R.id.fl_num2) {
            clickNum(2);

        } else if (viewId == R.id.fl_num3) {
            clickNum(3);

        } else if (viewId == R.id.fl_num4) {
            clickNum(4);


        } else if (viewId == R.id.rl_jiahao) {
            clickFuHao(FUHAO_TYPE_JIAHAO);

        } else if (viewId == R.id.rl_jianhao) {
            clickFuHao(FUHAO_TYPE_JIANHAO);

        } else if (viewId == R.id.rl_chenghao) {
            clickFuHao(FUHAO_TYPE_CHENGHAO);

        } else if (viewId == R.id.rl_chuhao) {
            clickFuHao(FUHAO_TYPE_CHUHAO);


        } else if (viewId == R.id.rl_replay) {
            // Replay is ignored mid-animation; otherwise it rebuilds the level from the bean
            // already in memory without reading assets again.
            if (!mBooleanGameCanClick) return;
            initLevel(mLevelBean, mBooleanShowTiShi, true);
        } else if (viewId == R.id.rl_chexiao) {
            onCheXiaoClick();

        } else if (viewId == R.id.fl_tishi) {
            if (!mBooleanGameCanClick) return;
            // With the hint already unlocked, pressing again only repeats it in a toast and costs
            // nothing.
            if (mBooleanShowTiShi) {

                if (!TextUtils.isEmpty(mStringTishi)) {
                    ToastUtils.showShortToast("已提示:" + mStringTishi + "=24");
                    return;
                }


            } else {
                // Both timers are paused while the hint is being paid for; every path that grants
                // the hint or closes the float restarts them.
                removeTimeTJ();
                cancleAddGameTime();

                // Unlocks the hint for the rest of the level, shows it, and resumes both timers.
                Runnable showRun = new Runnable() {
                    @Override
                    public void run() {
                        mBooleanShowTiShi = true;

                        if (!TextUtils.isEmpty(mStringTishi)) {
                            mTextTishi.setVisibility(View.VISIBLE);
                            mTextTishi.setText(mStringTishi + "=24");
                        }

                        ToastUtils.showShortToast("提示成功");

                        continueTimeTJ();
                        startAddGameTime();
                    }
                };

                // Payment order is free hints first, then one unit of hint tili, then the no-hint
                // float.
                if (mIntFreeTishi > 0) {
                    mIntFreeTishi = mIntFreeTishi - 1;
                    if (mIntFreeTishi > 0) {
                        mImageTishiAdIcon.setVisibility(View.GONE);
                    } else {
                        mImageTishiAdIcon.setVisibility(View.VISIBLE);
                    }
                    showRun.run();
                } else {

                    if (TiLiUtil.hasTili(this, mStringTiShiScene)) {

                        TiLiUtil.cutTili(this, mStringTiShiScene);
                        mImageTishiAdIcon.setVisibility(View.GONE);
                        showRun.run();

                    } else {
                        mImageTishiAdIcon.setVisibility(View.VISIBLE);

                        // The float reports through obj[0]: -1 closes it and resumes timing, 0
                        // asks for an ad, 1 or 2 start the VIP purchase; a call with no arguments
                        // closes the float.
                        FloatShowUtil.showNoTiShiFloat(NtActivity.this, mFrameFloat, mStringTiShiScene, new IOnBtnClick() {
                            private boolean isShowAd;

                            @Override
                            public void onClick(Object... obj) {
                                if (obj != null && obj.length > 0) {
                                    int resultCode = (int) obj[0];
                                    if (resultCode == -1) {
                                        continueTimeTJ();
                                        startAddGameTime();
                                    } else if (resultCode == 0) {
                                        // Blocks a second ad request while one is playing; the
                                        // flag is cleared on both success and failure.
                                        if (isShowAd) return;
                                        isShowAd = true;
                                        AdPlayUtil.getInstance(NtActivity.this).playJlAd(NtActivity.this, new AdPlayUtil.AdPlayStatus() {
                                            @Override
                                            public void playSuccess(AdSuccessBean adSuccessBean) {
                                                // After a completed ad the float is removed and the
                                                // hint tili is cleared before the hint is shown; the
                                                // ad is then reported with its code id, type and
                                                // click count.
                                                TiLiUtil.addAdTimes(NtActivity.this, mStringTiShiScene);
                                                mFrameFloat.setVisibility(View.GONE);
                                                mFrameFloat.removeAllViews();

                                                TiLiUtil.clearTili(NtActivity.this, mStringTiShiScene);
                                                showRun.run();
                                                isShowAd = false;
                                                if (adSuccessBean != null) {
                                                    String codeId = adSuccessBean.getCodeid();
                                                    String adType = adSuccessBean.getType();
                                                    int clickCnt = adSuccessBean.getClickCnt();
                                                    GameActionUpLoadUtil.submitAdAction(NtActivity.this, "tishi_" + mStringTiShiScene, adType, codeId, clickCnt);
                                                }
                                            }

                                            @Override
                                            public void playShow(AdShowBean adShowBean) {

                                            }

                                            @Override
                                            public void playFailed(AdErrorBean adErrorBean) {
                                                // A failed ad leaves the float up but resumes
                                                // timing; an error code of -1 shows no toast.
                                                continueTimeTJ();
                                                startAddGameTime();
                                                isShowAd = false;

                                                if (adErrorBean != null) {
                                                    if (adErrorBean.getErrorCode() != -1) {
                                                        ToastUtils.showShortToast("广告加载失败");
                                                    }
                                                }
                                            }
                                        });
                                    } else if (resultCode == 1 || resultCode == 2) {
                                        //开通vip
                                        mViewClickAfterCzVIP = mFrameTishi;

                                        // Remembers the hint button so onActivityResult can press
                                        // it again after a successful purchase.
                                        ClickBean clickBean = new ClickBean();
                                        clickBean.setMethod("czVip");
                                        ClickUtil.click(NtActivity.this, clickBean);
                                    }
                                } else {
                                    // A callback with no result code is treated as a dismissal:
                                    // the float is cleared and both timers restart.
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();

                                    continueTimeTJ();
                                    startAddGameTime();
                                }
                            }
                        });
                    }
                }
            }
        } else if (viewId == R.id.iv_free_pass_level_back) {

            finish();

        } else if (viewId == R.id.iv_free_pass_level_next) {

            // Moving on needs one "tl_24_nt" play; with one available the next level, already set
            // by passlevel, is loaded.
            if (TiLiUtil.hasTili(this, "tl_24_nt")) {
                getLevelData();
            } else {

                FloatShowUtil.showNoTiliFloat(NtActivity.this, mFrameFloat, "tl_24_nt", false, new IOnBtnClick() {
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... obj) {
                        if (obj != null && obj.length > 0) {
                            int resultCode = (int) obj[0];
                            // Ad path for the no-tili float: a completed ad removes the float,
                            // clears the play tili, loads the level and reports the ad as a tili
                            // action.
                            if (resultCode == 0) {
                                if (isShowAd) return;
                                isShowAd = true;
                                AdPlayUtil.getInstance(NtActivity.this).playJlAd(NtActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        TiLiUtil.addAdTimes(NtActivity.this, "tl_24_nt");
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();

                                        TiLiUtil.clearTili(NtActivity.this, "tl_24_nt");
                                        getLevelData();
                                        isShowAd = false;
                                        if (adSuccessBean != null) {
                                            String codeId = adSuccessBean.getCodeid();
                                            String adType = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(NtActivity.this, "tili_" + "tl_24_nt", adType, codeId, clickCnt);
                                        }

                                    }

                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }

                                    @Override
                                    public void playFailed(AdErrorBean adErrorBean) {
                                        // A failed ad only resets the guard; the float stays so
                                        // the player can try again or choose another option.
                                        isShowAd = false;
                                        if (adErrorBean != null) {
                                            if (adErrorBean.getErrorCode() != -1) {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    }
                                });
                            } else if (resultCode == 1 || resultCode == 2) {
                                //开通vip
                                mViewClickAfterCzVIP = mImageFreePassLevelNext;

                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(NtActivity.this, clickBean);
                            }
                        }
                    }
                });

            }

        } else if (viewId == R.id.fl_notili_get_chance) {
            // Start-page ad button: a completed ad clears the play tili and loads the level, and
            // initLevel then fades the start page out.
            AdPlayUtil.AdPlayStatus adPlayStatus = new AdPlayUtil.AdPlayStatus() {
                @Override
                public void playSuccess(AdSuccessBean adSuccessBean) {
                    TiLiUtil.clearTili(NtActivity.this, "tl_24_nt");
                    getLevelData();

                    if (adSuccessBean != null) {
                        int clickCnt = adSuccessBean.getClickCnt();
                        String type = adSuccessBean.getType();
                        String codeid = adSuccessBean.getCodeid();
                        GameActionUpLoadUtil.submitAdAction(NtActivity.this, "more_chance_tz_", type, codeid, clickCnt);
                    }
                }

                @Override
                public void playShow(AdShowBean adShowBean) {

                }

                @Override
                public void playFailed(AdErrorBean adErrorBean) {
                    if (adErrorBean != null) {
                        if (adErrorBean.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }
                }
            };
            AdPlayUtil.getInstance(this).playJlAd(this, adPlayStatus);
        } else if (viewId == R.id.iv_startpage_buy_vip) {

            // No view is remembered here because onActivityResult already reloads the level
            // whenever the start page is still visible after a purchase.
            mViewClickAfterCzVIP = null;
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(this, clickBean);
        } else if (viewId == R.id.fl_free_style_pass_level_get_chance) {
            // Pass-page ad button with the same effect as the start-page one, reported under the
            // same action tag.
            AdPlayUtil.AdPlayStatus adPlayStatus = new AdPlayUtil.AdPlayStatus() {
                @Override
                public void playSuccess(AdSuccessBean adSuccessBean) {
                    TiLiUtil.clearTili(NtActivity.this, "tl_24_nt");
                    getLevelData();

                    if (adSuccessBean != null) {
                        int clickCnt = adSuccessBean.getClickCnt();
                        String type = adSuccessBean.getType();
                        String codeid = adSuccessBean.getCodeid();
                        GameActionUpLoadUtil.submitAdAction(NtActivity.this, "more_chance_tz_", type, codeid, clickCnt);
                    }
                }

                @Override
                public void playShow(AdShowBean adShowBean) {

                }

                @Override
                public void playFailed(AdErrorBean adErrorBean) {
                    if (adErrorBean != null) {
                        if (adErrorBean.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }
                }
            };

            AdPlayUtil.getInstance(NtActivity.this).playJlAd(NtActivity.this, adPlayStatus);

        } else if (viewId == R.id.iv_free_pass_level_buy_vip) {

            // After a purchase from the pass page, onActivityResult presses "next" for the player.
            mViewClickAfterCzVIP = mImageFreePassLevelNext;

            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(NtActivity.this, clickBean);
        }
    }

    // 撤销上一个操作
    private void onCheXiaoClick() {
        // Reverses the newest merge: both tiles get back their texts from before the merge, the
        // vanished left tile slides back home while fading in, and it becomes selected again.
        // Ignored mid-animation or with nothing to undo.
        if (!mBooleanGameCanClick) return;

        if (mListCheXiaoBean == null || mListCheXiaoBean.size() <= 0) {
            return;
        }

        // Input stays blocked until the undo animation ends, which also keeps a second undo from
        // popping the same bean.
        mBooleanGameCanClick = false;
        // Only the newest entry is read here; it is removed in onAnimationEnd, so the stack
        // shrinks only once the animation has played.
        CheXiaoBean bean = mListCheXiaoBean.get(mListCheXiaoBean.size() - 1);
        String leftNum = bean.getLeftNum();
        int leftNumId = bean.getLeftNumId();
        String rightNum = bean.getRightNum();
        int rightNumId = bean.getRightNumId();

        FrameLayout leftFrameNum = null;
        FrameLayout rightFrameNum = null;

        TextView leftTextNum = null;
        TextView rightTextNum = null;

        TextView leftTextNumFenzi = null;
        TextView rightTextNumFenzi = null;

        TextView leftTextNumFenmu = null;
        TextView rightTextNumFenmu = null;

        LinearLayout leftLLFenshu = null;
        LinearLayout rightLLFenshu = null;

        // Tile ids 1 to 4 map to the frames in reading order, matching the ids stored by clickNum.
        switch (leftNumId) {
            case 1:
                leftFrameNum = mFrameNum1;
                leftTextNum = mTextNumOne;
                leftTextNumFenzi = mTextNumFenZi1;
                leftTextNumFenmu = mTextNumFenMu1;
                leftLLFenshu = mLinearFenShu1;
                break;
            case 2:
                leftFrameNum = mFrameNum2;
                leftTextNum = mTextNumTwo;
                leftTextNumFenzi = mTextNumFenZi2;
                leftTextNumFenmu = mTextNumFenMu2;
                leftLLFenshu = mLinearFenShu2;
                break;
            case 3:
                leftFrameNum = mFrameNum3;
                leftTextNum = mTextNumThree;
                leftTextNumFenzi = mTextNumFenZi3;
                leftTextNumFenmu = mTextNumFenMu3;
                leftLLFenshu = mLinearFenShu3;
                break;
            case 4:
                leftFrameNum = mFrameNum4;
                leftTextNum = mTextNumFour;
                leftTextNumFenzi = mTextNumFenZi4;
                leftTextNumFenmu = mTextNumFenMu4;
                leftLLFenshu = mLinearFenShu4;
                break;
        }

        switch (rightNumId) {
            case 1:
                rightFrameNum = mFrameNum1;
                rightTextNum = mTextNumOne;
                rightTextNumFenzi = mTextNumFenZi1;
                rightTextNumFenmu = mTextNumFenMu1;
                rightLLFenshu = mLinearFenShu1;
                break;
            case 2:
                rightFrameNum = mFrameNum2;
                rightTextNum = mTextNumTwo;
                rightTextNumFenzi = mTextNumFenZi2;
                rightTextNumFenmu = mTextNumFenMu2;
                rightLLFenshu = mLinearFenShu2;
                break;
            case 3:
                rightFrameNum = mFrameNum3;
                rightTextNum = mTextNumThree;
                rightTextNumFenzi = mTextNumFenZi3;
                rightTextNumFenmu = mTextNumFenMu3;
                rightLLFenshu = mLinearFenShu3;
                break;
            case 4:
                rightFrameNum = mFrameNum4;
                rightTextNum = mTextNumFour;
                rightTextNumFenzi = mTextNumFenZi4;
                rightTextNumFenmu = mTextNumFenMu4;
                rightLLFenshu = mLinearFenShu4;
                break;
        }

        // A bean with an unknown id or an empty text is not undone; input is simply unlocked
        // again.
        if (leftFrameNum == null || rightFrameNum == null || TextUtils.isEmpty(leftNum) || TextUtils.isEmpty(rightNum)) {
            mBooleanGameCanClick = true;
            return;
        }

        // A selection on some third tile is cleared; the right tile is the usual selection after a
        // merge, and it is reset a few lines below anyway.
        if (mFrameSelectNum != null && mFrameSelectNum != rightFrameNum) {
            mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
            mFrameSelectNum.setZ(0);
        }

        mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
        mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
        mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
        mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
        // Any operator chosen after the merge is dropped, since the restored selection starts a
        // new step.
        mCurrentFuHao = 0;

        final CheXiaoBean finalBean = bean;
        final FrameLayout finalLeftNumFrame = leftFrameNum;
        final FrameLayout finalRightNumFrame = rightFrameNum;
        // A fraction string "a/b" is split into numerator and denominator views, and the full
        // string is also kept in the hidden main text view, because clickNum reads operands from
        // that main text view.
        if (rightNum.contains("/")) {
            //分数
            rightTextNum.setVisibility(View.INVISIBLE);
            rightLLFenshu.setVisibility(View.VISIBLE);

            String[] fenshuStrings = rightNum.split("/");
            if (fenshuStrings != null && fenshuStrings.length > 1) {
                rightTextNumFenzi.setText(fenshuStrings[0]);
                rightTextNumFenmu.setText(fenshuStrings[1]);
            }
            rightTextNum.setText(rightNum);
        } else {
            rightLLFenshu.setVisibility(View.INVISIBLE);
            rightTextNum.setVisibility(View.VISIBLE);

            rightTextNum.setText(rightNum);
        }

        if (leftNum.contains("/")) {
            //分数
            leftTextNum.setVisibility(View.INVISIBLE);
            leftLLFenshu.setVisibility(View.VISIBLE);

            String[] fenshuStrings = leftNum.split("/");
            if (fenshuStrings != null && fenshuStrings.length > 1) {
                leftTextNumFenzi.setText(fenshuStrings[0]);
                leftTextNumFenmu.setText(fenshuStrings[1]);
            }
            leftTextNum.setText(leftNum);
        } else {
            leftLLFenshu.setVisibility(View.INVISIBLE);
            leftTextNum.setVisibility(View.VISIBLE);

            leftTextNum.setText(leftNum);
        }

        finalRightNumFrame.setBackgroundResource(R.mipmap.play_bg_normal);
        // The restored right tile goes on top (Z 100) while the left tile (Z 50) slides back
        // underneath it from the right tile's position.
        finalRightNumFrame.setZ(100);
        finalRightNumFrame.setVisibility(View.VISIBLE);
        finalLeftNumFrame.setBackgroundResource(R.mipmap.play_bg_on);
        finalLeftNumFrame.setZ(50);
        finalLeftNumFrame.setVisibility(View.VISIBLE);

        // Re-shows an unlocked hint, which also replaces the "要得到24哦" message left by a wrong
        // final result.
        if (mBooleanShowTiShi && !TextUtils.isEmpty(mStringTishi)) {
            mTextTishi.setVisibility(View.VISIBLE);
            mTextTishi.setText(mStringTishi + "=24");
        } else {
            mTextTishi.setText("");
        }

        // The path runs from where the merge left the left tile back to its own slot at
        // translation (0, 0).
        Path mPath = new Path();
        mPath.moveTo(finalLeftNumFrame.getTranslationX(), finalLeftNumFrame.getTranslationY());
        mPath.lineTo(0, 0);

        PathMeasure mPathMeasure = new PathMeasure(mPath, false);
        float[] mCurrentPosition = new float[2];

        final float maxLength = mPathMeasure.getLength();
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, maxLength);
        mValueAnimator.setDuration(300);
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (float) valueAnimator.getAnimatedValue();
                if (mPathMeasure != null && finalLeftNumFrame != null) {
                    mPathMeasure.getPosTan(currentValue, mCurrentPosition, null);
                    finalLeftNumFrame.setTranslationX(mCurrentPosition[0]);
                    finalLeftNumFrame.setTranslationY(mCurrentPosition[1]);
                }
                // Opacity rises with the distance covered, from 0 at the right tile to 1 at home,
                // the mirror image of the fade in clickNum.
                float ratio = currentValue / maxLength;
                finalLeftNumFrame.setAlpha(ratio);
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Both tiles become tappable again; the left tile is the selection again, as it
                // was just before the undone merge.
                finalRightNumFrame.setZ(0);
                finalRightNumFrame.setClickable(true);
                finalLeftNumFrame.setZ(50);
                finalLeftNumFrame.setClickable(true);

                mFrameSelectNum = finalLeftNumFrame;
                mListCheXiaoBean.remove(finalBean);

                mBooleanGameCanClick = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mValueAnimator.start();

    }

    private TextView mTextGameTime;
    private ImageView mImageGameTimeIcon;
    private View mViewSymbolKongbai1;
    private View mViewSymbolKongbai2;

    /**
     * Toggles the operator that the next tap on another tile applies: the same operator again
     * turns it off, and a different one replaces the current one. A tile must be selected first.
     */
    private void clickFuHao(int type) {
        if (mFrameSelectNum == null) {
            ToastUtils.showShortToast("请先选中一个数字");
            return;
        }

        // Existing comment applies; the gate is lowered and raised within this method, since
        // changing an operator starts no animation.
        if (!mBooleanGameCanClick) {//设置动画执行中时为false
            return;
        }

        mBooleanGameCanClick = false;
        if (mCurrentFuHao == type) {
            //相同则去掉
            switch (type) {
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
            //不同则取消旧的符号，设置新符号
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

            mCurrentFuHao = type;
            switch (type) {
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
     * Handles a tap on tile 1 to 4. With no operator it moves the selection; with an operator it
     * merges the selected tile into the tapped one, animates the move, and checks for 24 when only
     * one tile is left.
     */
    private void clickNum(int type) {

        FrameLayout frameClick = null;
        if (type == 1) {
            frameClick = mFrameNum1;
        } else if (type == 2) {
            frameClick = mFrameNum2;
        } else if (type == 3) {
            frameClick = mFrameNum3;
        } else if (type == 4) {
            frameClick = mFrameNum4;
        }

        // Tapping the selected tile itself does nothing, so a tile cannot be combined with itself.
        if (frameClick == null || frameClick == mFrameSelectNum) return;
        if (!mBooleanGameCanClick) return;

        mBooleanGameCanClick = false;


        // With no operator chosen a tap only moves the highlight and Z from the old selection to
        // the new tile.
        if (mCurrentFuHao == FUHAO_TYPE_NULL) {
            if (mFrameSelectNum != null) {
                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
                mFrameSelectNum.setZ(0);
            }

            mFrameSelectNum = frameClick;
            mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_on);
            mFrameSelectNum.setZ(50);

            mBooleanGameCanClick = true;
            return;
        }

        if (mFrameSelectNum == null) {
            ToastUtils.showShortToast("请先选中一个数字");
            mBooleanGameCanClick = true;
            return;
        }

        TextView leftTextClick = null;
        TextView leftTextClickFenZi = null;
        TextView leftTextClickFenMu = null;
        LinearLayout leftLLFenshu = null;
        // Id of the selected tile (1 to 4), stored in the undo bean and used for the grid move
        // below.
        int leftNumId = 1;

        if (mFrameSelectNum == mFrameNum1) {
            leftTextClick = mTextNumOne;
            leftTextClickFenZi = mTextNumFenZi1;
            leftTextClickFenMu = mTextNumFenMu1;
            leftLLFenshu = mLinearFenShu1;
            leftNumId = 1;
        } else if (mFrameSelectNum == mFrameNum2) {
            leftTextClick = mTextNumTwo;
            leftTextClickFenZi = mTextNumFenZi2;
            leftTextClickFenMu = mTextNumFenMu2;
            leftLLFenshu = mLinearFenShu2;
            leftNumId = 2;
        } else if (mFrameSelectNum == mFrameNum3) {
            leftTextClick = mTextNumThree;
            leftTextClickFenZi = mTextNumFenZi3;
            leftTextClickFenMu = mTextNumFenMu3;
            leftLLFenshu = mLinearFenShu3;
            leftNumId = 3;
        } else if (mFrameSelectNum == mFrameNum4) {
            leftTextClick = mTextNumFour;
            leftTextClickFenZi = mTextNumFenZi4;
            leftTextClickFenMu = mTextNumFenMu4;
            leftLLFenshu = mLinearFenShu4;
            leftNumId = 4;
        }

        TextView rightTextClick = null;
        TextView rightTextClickFenZi = null;
        TextView rightTextClickFenMu = null;
        LinearLayout rightLLFenshu = null;

        if (frameClick == mFrameNum1) {
            rightTextClick = mTextNumOne;
            rightTextClickFenZi = mTextNumFenZi1;
            rightTextClickFenMu = mTextNumFenMu1;
            rightLLFenshu = mLinearFenShu1;
        } else if (frameClick == mFrameNum2) {
            rightTextClick = mTextNumTwo;
            rightTextClickFenZi = mTextNumFenZi2;
            rightTextClickFenMu = mTextNumFenMu2;
            rightLLFenshu = mLinearFenShu2;
        } else if (frameClick == mFrameNum3) {
            rightTextClick = mTextNumThree;
            rightTextClickFenZi = mTextNumFenZi3;
            rightTextClickFenMu = mTextNumFenMu3;
            rightLLFenshu = mLinearFenShu3;
        } else if (frameClick == mFrameNum4) {
            rightTextClick = mTextNumFour;
            rightTextClickFenZi = mTextNumFenZi4;
            rightTextClickFenMu = mTextNumFenMu4;
            rightLLFenshu = mLinearFenShu4;
        }

        // Operands are read from the main text views, which always hold the full value, including
        // "a/b" for fractions. The spaces let fractionOper split on whitespace, and division is
        // written as a backslash token.
        String resultString = "";
        String leftNumString = leftTextClick.getText().toString();
        String rightNumString = rightTextClick.getText().toString();
        switch (mCurrentFuHao) {
            case FUHAO_TYPE_JIAHAO:
                resultString = leftNumString + " + " + rightNumString;
                resultString = fractionOper(resultString);
                break;
            case FUHAO_TYPE_JIANHAO:
                resultString = leftNumString + " - " + rightNumString;
                resultString = fractionOper(resultString);
                break;
            case FUHAO_TYPE_CHENGHAO:
                resultString = leftNumString + " * " + rightNumString;
                resultString = fractionOper(resultString);
                break;
            case FUHAO_TYPE_CHUHAO:
                resultString = leftNumString + " \\ " + rightNumString;
                resultString = fractionOper(resultString);
                break;

        }
        // fractionOper returns "" only when dividing by zero, so the merge is refused and nothing
        // changes.
        if (TextUtils.isEmpty(resultString)) {
            ToastUtils.showShortToast("运算式不合法！");
            mBooleanGameCanClick = true;
            return;
        }
        // The tapped tile is raised above the selected tile, which slides under it.
        frameClick.setZ(100);

        CheXiaoBean bean = new CheXiaoBean();

        // Undo stores each operand as shown, rebuilding "a/b" from the numerator and denominator
        // views when the fraction layout is visible.
        if (leftLLFenshu.getVisibility() == View.VISIBLE) {
            bean.setLeftNum(leftTextClickFenZi.getText().toString() + "/" + leftTextClickFenMu.getText().toString());
        } else {
            bean.setLeftNum(leftTextClick.getText().toString());
        }
        bean.setLeftNumId(leftNumId);
        if (rightLLFenshu.getVisibility() == View.VISIBLE) {
            bean.setRightNum(rightTextClickFenZi.getText().toString() + "/" + rightTextClickFenMu.getText().toString());
        } else {
            bean.setRightNum(rightTextClick.getText().toString());
        }
        bean.setRightNumId(type);
        mListCheXiaoBean.add(bean);

        // Grid position from the id: row = (id - 1) / 2, col = (id - 1) % 2. Example: from tile 1
        // (0,0) to tile 4 (1,1) the move is one step right and one down, that is (426, 426) px for
        // a 384 px tile and 42 px gap, about 602 px along the path.
        int row1 = (leftNumId - 1) / 2;
        int col1 = (leftNumId - 1) % 2;
        int row2 = (type - 1) / 2;
        int col2 = (type - 1) % 2;

        int transWidth = col2 - col1;
        int transHeight = row2 - row1;
        transWidth = transWidth * (mIntNumSize + mIntNumJianju);
        transHeight = transHeight * (mIntNumSize + mIntNumJianju);

        // The path starts at the selected tile's own translation origin, which initLevel and undo
        // leave at (0, 0).
        Path mPath = new Path();
        mPath.moveTo(0, 0);
        mPath.lineTo(transWidth, transHeight);


        PathMeasure mPathMeasure = new PathMeasure(mPath, false);
        float[] mCurrentPosition = new float[2];

        final float maxLength = mPathMeasure.getLength();
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, maxLength);
        mValueAnimator.setDuration(300);
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (float) valueAnimator.getAnimatedValue();
                if (mPathMeasure != null && mFrameSelectNum != null) {
                    mPathMeasure.getPosTan(currentValue, mCurrentPosition, null);
                    mFrameSelectNum.setTranslationX(mCurrentPosition[0]);
                    mFrameSelectNum.setTranslationY(mCurrentPosition[1]);
                }
                float ratio = currentValue / maxLength;
                // The moving tile fades out as it travels, reaching alpha 0 on top of the target.
                mFrameSelectNum.setAlpha(1.0f - ratio);

            }
        });
        // Final copies of the values the end listener needs once the animation has finished.
        final FrameLayout finalFrameClick = frameClick;
        final TextView finalRightTextClick = rightTextClick;
        final LinearLayout finalLlRightFenShu = rightLLFenshu;
        final TextView finalRightTextClickFenzi = rightTextClickFenZi;
        final TextView finalRightTextClickFenmu = rightTextClickFenMu;
        final String finalResultString = resultString;
        mValueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The old selection is hidden and made unclickable, and the target tile, now
                // holding the result, becomes the selected tile.
                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
                mFrameSelectNum.setZ(0);
                mFrameSelectNum.setVisibility(View.INVISIBLE);
                mFrameSelectNum.setClickable(false);

                mFrameSelectNum = finalFrameClick;

                // Results come back reduced, and a result containing "/" is a fraction shown in
                // the fraction layout, with the full string also kept in the main text view for
                // later merges.
                if (finalResultString.contains("/")) {
                    //分数
                    finalRightTextClick.setVisibility(View.INVISIBLE);
                    finalLlRightFenShu.setVisibility(View.VISIBLE);

                    String[] fenshuStrings = finalResultString.split("/");
                    if (fenshuStrings != null && fenshuStrings.length > 1) {
                        finalRightTextClickFenzi.setText(fenshuStrings[0]);
                        finalRightTextClickFenmu.setText(fenshuStrings[1]);
                    }
                    finalRightTextClick.setText(finalResultString);
                } else {
                    finalLlRightFenShu.setVisibility(View.INVISIBLE);
                    finalRightTextClick.setVisibility(View.VISIBLE);

                    finalRightTextClick.setText(finalResultString);
                }


                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_on);
                mFrameSelectNum.setZ(50);

                mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
                mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
                mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
                mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
                // The operator is spent, so a new one must be chosen before the next merge.
                mCurrentFuHao = 0;

                // Only visible tiles still count; each merge hides one tile, so three merges leave
                // one.
                int numCount = 0;
                if (mFrameNum1.getVisibility() == View.VISIBLE) {
                    numCount = numCount + 1;
                }
                if (mFrameNum2.getVisibility() == View.VISIBLE) {
                    numCount = numCount + 1;
                }
                if (mFrameNum3.getVisibility() == View.VISIBLE) {
                    numCount = numCount + 1;
                }
                if (mFrameNum4.getVisibility() == View.VISIBLE) {
                    numCount = numCount + 1;
                }

                if (numCount == 1) {

                    // The check is on the exact text "24", so a fraction never matches; a wrong
                    // final value is marked with the play_bg_false background and the tiles stay
                    // usable for undo or replay.
                    if ("24".equals(finalRightTextClick.getText().toString())) {
                        passlevel();
                    } else {
                        mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_false);
                        mTextTishi.setVisibility(View.VISIBLE);
                        mTextTishi.setText("要得到24哦");

                        mBooleanGameCanClick = true;
                    }
                } else {
                    mBooleanGameCanClick = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mValueAnimator.start();
    }

    /**
     * Finishes a solved level: stops the clock, advances and saves progress, records stats, spends
     * one play, and slides the last tile onto the pass-page level number before showing the pass
     * page. The input gate stays closed until the next initLevel.
     */
    private void passlevel() {
        if (mFrameSelectNum == null) {
            return;
        }
        // Clearing the undo stack keeps the solved state from being undone behind the pass page.
        mListCheXiaoBean.clear();

        // Marking the level as settled keeps onResume from restarting the clock while the pass
        // page is up.
        mBooleanGameJiesuan = true;
        cancleAddGameTime();

        mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_true);

        mIntCurrentLevel++;
        // lastLevel is the stored highest level before this pass; it is raised only when the new
        // level is higher, so replaying an old level never lowers it.
        int lastLevel = SharedPreferencesUtil.getInstance(this).getNtLevel();
        // Past MAX_LEVEL_NT_CNT nothing is saved; getLevelData then shows the no-more-levels
        // float.
        if (mIntCurrentLevel <= MAX_LEVEL_NT_CNT) {
            SharedPreferencesUtil.getInstance(this).setUserCurrentLevel(NtGameType, mIntCurrentLevel);

            if (lastLevel < mIntCurrentLevel) {
                SharedPreferencesUtil.getInstance(this).setNtLevel(mIntCurrentLevel);
            }
        }

        MtypeTjBean tjBean = MtypeTjManager.getInstance(NtActivity.this).getMtypeTjData(NtGameType);
        // The stats record lastLevel, the value read before it was raised, and store the clock as
        // the last score only when it ran for at least one second.
        tjBean.setLevel("" + lastLevel);
        if (mLongGameTime > 0) {
            tjBean.setLast_cj(mLongGameTime);
        }
        MtypeTjManager.getInstance(NtActivity.this).setMtypeTjData(NtGameType, tjBean);

        // One "tl_24_nt" play is spent per solved level.
        TiLiUtil.cutTili(this, "tl_24_nt");
        TiLiUtil.hasTili(this, "tl_24_nt");
        TiLiUtil.getDefaultTiliCnt("tl_24_nt");


        // The pass page always opens with the next and back buttons shown and the ad-chance and
        // VIP buttons hidden.
        mLinearFreePassDes1.setVisibility(View.GONE);
        mLinearFreePassDes2.setVisibility(View.GONE);

        mImageFreePassLevelNext.setVisibility(View.VISIBLE);
        mImageFreePassLevelBack.setVisibility(View.VISIBLE);
        mFrameFreePassGetChance.setVisibility(View.GONE);
        mImageFreePassBuyVip.setVisibility(View.GONE);

        // The distance is the difference between the two views' window coordinates, so the path
        // ends with the tile's top-left on the level number's top-left.
        int[] tvLocation = new int[2];
        int[] selectNumLocation = new int[2];
        mTextFreePassLevelNum.getLocationInWindow(tvLocation);//获取在当前窗口内的绝对坐标
        mFrameSelectNum.getLocationInWindow(selectNumLocation);

        int w = tvLocation[0] - selectNumLocation[0];
        int h = tvLocation[1] - selectNumLocation[1];

        Path mPath = new Path();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, h);


        PathMeasure mPathMeasure = new PathMeasure(mPath, false);
        float[] mCurrentPosition = new float[2];

        final float maxLength = mPathMeasure.getLength();
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, maxLength);
        mValueAnimator.setDuration(300);
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (float) valueAnimator.getAnimatedValue();
                if (mPathMeasure != null && mFrameSelectNum != null) {
                    mPathMeasure.getPosTan(currentValue, mCurrentPosition, null);
                    mFrameSelectNum.setTranslationX(mCurrentPosition[0]);
                    mFrameSelectNum.setTranslationY(mCurrentPosition[1]);
                }

            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // The pass page is only made visible once the tile has arrived, after which the
                // tile is hidden and the pass-page ad is requested.
                mLinearFreePassLevel.setClickable(true);
                mLinearFreePassLevel.setVisibility(View.VISIBLE);

                mFrameSelectNum.setVisibility(View.INVISIBLE);

                showFreeStylePassPageXXl();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mValueAnimator.start();
    }

    /**
     * 两数的最大公约数
     */
    private static int findMaxDivisor(int m, int n) {
        // Greatest common divisor by recursive Euclid on absolute values. The swap compares signed
        // values, so a negative m can land in min. Example: (-9, 2) takes min 9 and max 2, 2 % 9 =
        // 2, then (9, 2) gives 1, then (2, 1) returns 1.
        int max, min;
        if (m > n) {
            max = Math.abs(m);
            min = Math.abs(n);
        } else {
            min = Math.abs(m);
            max = Math.abs(n);
        }

        // When max divides evenly by min, min is the divisor; otherwise recursion continues with
        // (min, remainder).
        int remainder = max % min;
        if (remainder == 0) return min;
        return findMaxDivisor(min, remainder);
    }

    /**
     * 分数四则运算
     *
     * @param expressionString 运算式，如"1/2 + 2/5"，除号为"\"
     * @return 运算结果，不合法时为空串
     */
    private static String fractionOper(String expressionString) {
        // Splitting on single whitespace turns "a op b" into three tokens, so callers must put
        // exactly one space on each side of the operator, as clickNum does.
        String[] parts = expressionString.split("\\s");
        String number1Str = parts[0];
        String number2Str = parts[2];
        String oper = parts[1];

        int[] molecular = new int[2];
        int[] denominator = new int[2];

        // Each operand is either an integer or "n/d"; a plain integer gets denominator 1. A sign
        // lives only in the numerator, because results are written as "-n/d".
        String[] fenshu = number1Str.split("/");
        molecular[0] = Integer.parseInt(fenshu[0]);
        if (fenshu.length > 1) {
            denominator[0] = Integer.parseInt(fenshu[1]);
        } else {
            denominator[0] = 1;
        }
        fenshu = number2Str.split("/");
        molecular[1] = Integer.parseInt(fenshu[0]);
        if (fenshu.length > 1) {
            denominator[1] = Integer.parseInt(fenshu[1]);
        } else {
            denominator[1] = 1;
        }

        //两个分式的分母的最大公约数
        int commDivisor = findMaxDivisor(denominator[0], denominator[1]);
        //两个分式的分母的最小公倍数
        int commMultiple = (denominator[0] / commDivisor) * denominator[1];

        // Addition over the least common multiple of the denominators. Example: "1/2 + 2/5" has
        // divisor 1 and multiple 10, so the numerator is 1*5 + 2*2 = 9; gcd(9, 10) is 1, so the
        // result is "9/10".
        if ("+".equals(oper)) {
            int requiredMolecular = molecular[0] * (denominator[1] / commDivisor) + molecular[1] * (denominator[0] / commDivisor);
            if (requiredMolecular == 0) return "0";

            //结果分子和结果分母的最大公约数
            int commDivisorResult = findMaxDivisor(requiredMolecular, commMultiple);

            // A multiple that divides the numerator evenly gives an integer; otherwise the
            // fraction is reduced by the gcd and written as an integer when the denominator
            // reduces to 1.
            if (requiredMolecular % commMultiple == 0) {
                //约分后结果为整数
                return "" + (requiredMolecular / commMultiple);
            } else {

                if (commMultiple / commDivisorResult == 1) {
                    //约分后结果为整数
                    return (requiredMolecular / commDivisorResult) + "";
                } else {
                    return (requiredMolecular / commDivisorResult) + "/" + (commMultiple / commDivisorResult);
                }
            }
        }
        // Subtraction with the same steps. Example: "1/2 - 1" has multiple 2 and numerator 1*1 -
        // 1*2 = -1; -1 % 2 is not 0 and gcd is 1, so the result is "-1/2".
        if ("-".equals(oper)) {
            int requiredMolecular = molecular[0] * (denominator[1] / commDivisor) - molecular[1] * (denominator[0] / commDivisor);
            if (requiredMolecular == 0) return "0";

            //结果分子和结果分母的最大公约数
            int commDivisorResult = findMaxDivisor(requiredMolecular, commMultiple);

            if (requiredMolecular % commMultiple == 0) {
                //约分后结果为整数
                return "" + (requiredMolecular / commMultiple);
            } else {

                if (commMultiple / commDivisorResult == 1) {
                    //约分后结果为整数
                    return (requiredMolecular / commDivisorResult) + "";
                } else {
                    return (requiredMolecular / commDivisorResult) + "/" + (commMultiple / commDivisorResult);
                }
            }
        }
        // Products with a zero numerator return "0" before any gcd is taken.
        if ("*".equals(oper)) {

            if (molecular[0] == 0 || molecular[1] == 0) return "0";

            // Example: "3/4 * 8" gives numerator 24 and denominator 4; gcd is 4 and 24 % 4 == 0,
            // so the result is "6".
            int requiredMolecular = molecular[0] * molecular[1];
            int requiredDenominator = denominator[0] * denominator[1];

            //结果分子和结果分母的最大公约数
            int commDivisorResult = findMaxDivisor(requiredMolecular, requiredDenominator);

            // The sign is taken from the product of numerator and denominator and then applied to
            // the reduced absolute values.
            String fuhaoString = (requiredMolecular * requiredDenominator) > 0 ? "" : "-";

            if (requiredMolecular % requiredDenominator == 0) {
                //约分后结果为整数
                return Math.abs(requiredDenominator) == commDivisorResult ? "" + (requiredMolecular / requiredDenominator) : requiredDenominator == 1 ? "" + requiredMolecular : requiredMolecular + "/" + requiredDenominator;
            } else {

                if (Math.abs(requiredDenominator) / commDivisorResult == 1) {
                    //约分后结果为整数
                    return fuhaoString + (Math.abs(requiredMolecular) / commDivisorResult);
                } else {
                    return fuhaoString + (Math.abs(requiredMolecular) / commDivisorResult) + "/" + (Math.abs(requiredDenominator) / commDivisorResult);
                }
            }
        }

        // Division multiplies by the reciprocal. A zero dividend gives "0", and a zero divisor
        // numerator gives "", which clickNum reports as an invalid expression.
        if ("\\".equals(oper)) {
            if (molecular[0] == 0) return "0";
            if (molecular[1] == 0) return "";

            // Example: "3 \ 4" gives numerator 3*1 = 3 and denominator 1*4 = 4; gcd is 1 and 3 % 4
            // is not 0, so the result is "3/4".
            int requiredMolecular = molecular[0] * denominator[1];
            int requiredDenominator = denominator[0] * molecular[1];

            //结果分子和结果分母的最大公约数
            int commDivisorResult = findMaxDivisor(requiredMolecular, requiredDenominator);

            String fuhaoString = (requiredMolecular * requiredDenominator) > 0 ? "" : "-";

            if (requiredMolecular % requiredDenominator == 0) {
                //约分后结果为整数
                return commDivisorResult == Math.abs(requiredDenominator) ? "" + (requiredMolecular / requiredDenominator) : requiredDenominator == 1 ? "" + requiredMolecular : requiredMolecular + "/" + requiredDenominator;
            } else {

                if (Math.abs(requiredDenominator) / commDivisorResult == 1) {
                    //约分后结果为整数
                    return fuhaoString + (Math.abs(requiredMolecular) / commDivisorResult);
                } else {
                    return fuhaoString + (Math.abs(requiredMolecular) / commDivisorResult) + "/" + (Math.abs(requiredDenominator) / commDivisorResult);
                }
            }
        }
        // Reached only for an unknown operator token.
        return "";
    }

    /***
     * 从assets目录下的文本文件中读取字符串
     * @param extraId 关卡号
     * @return 关卡json字符串
     */
    private String readStringFromAssets(int extraId) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Joins every line of nt_level/<extraId>.txt into one string with no line breaks; on an
        // IOException the stack trace is printed and whatever was read so far is returned.
        AssetManager assetManager = getAssets();
        BufferedReader bf = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            // AssetManager paths are relative to the assets folder, so the level files sit in its
            // nt_level directory.
            inputStream = assetManager.open("nt_level/" + extraId + ".txt");
            inputStreamReader = new InputStreamReader(inputStream);
            bf = new BufferedReader(inputStreamReader);
            String line;
            stringBuilder.append(bf.readLine());
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The finally block closes the readers again on both paths; closing an already
                // closed reader has no effect.
                if (bf != null) bf.close();
                if (inputStreamReader != null) inputStreamReader.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return stringBuilder.toString().replace("\uFEFF", "");// 去除BOM，避免json解析异常
    }

    /**
     * Stops the play-time chain by dropping its pending tick; continueTimeTJ starts it again.
     */
    private void removeTimeTJ() {
        if (mHandler == null) return;
        mHandler.removeMessages(CONTINUETIME_TJ);
    }

    /**
     * Play seconds counted but not yet uploaded; it goes back to 0 each time a full block is sent.
     */
    private int mIntPlayTimeRealTime;
    /**
     * Size in seconds of each uploaded play-time block.
     */
    private static final int mIntUploadTimePer = 30;//每隔多长时间上报一次
    /**
     * Runs on the main looper, so its ticks can touch views directly; each case re-posts itself
     * one second later to form a repeating chain.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Counts a second only while a level is loaded and the last tap is under
                // mIntHoldTime seconds old; once that window passes, the chain stops re-posting
                // until the next tap or onResume.
                case CONTINUETIME_TJ:
                    long cuttentTime = System.currentTimeMillis();//当前时间
                    if (mLevelBean != null) {
                        //距上次操作超过停留时间则不再计时
                        if (cuttentTime - mLongCurrentTimeMills < mIntHoldTime * 1000) {
                            // Example: 30 active ticks make the counter 30, 30 % 30 == 0, so 30
                            // seconds are uploaded and the counter drops back to 0.
                            mIntPlayTimeRealTime++;
                            mHandler.sendEmptyMessageDelayed(CONTINUETIME_TJ, 1000);
                            Log.e("gergerg", "run: " + mIntPlayTimeRealTime);
                            if (mIntPlayTimeRealTime % mIntUploadTimePer == 0) {
                                mIntPlayTimeRealTime = mIntPlayTimeRealTime - mIntUploadTimePer;
                                GameActionUpLoadUtil.upLoadGamePlayTime(NtActivity.this, NtGameType, mIntUploadTimePer + "");
                            }
                        }
                    }
                    break;
                case ADD_TIME_GAME:
                    // Adds one second to the level clock and redraws it; startAddGameTime queues
                    // the next tick.
                    mLongGameTime++;
                    String timeStr = second2TimeSecond(mLongGameTime);
                    if (mTextGameTime != null && !TextUtils.isEmpty(timeStr)) {
                        mTextGameTime.setText(timeStr);
                    }

                    startAddGameTime();
                    break;
            }
        }
    };

    /**
     * Idle window in seconds: play time stops being counted 8 seconds after the last tap.
     */
    private int mIntHoldTime = 8;


    /**
     * Restarts the play-time chain with a first tick one second from now; the removal beforehand
     * keeps repeated calls from running two chains at once.
     */
    private void continueTimeTJ() {
        if (mHandler == null) return;
        mHandler.removeMessages(CONTINUETIME_TJ);
        mHandler.sendEmptyMessageDelayed(CONTINUETIME_TJ, 1000);
    }

    /**
     * Same single-chain rule for the level clock: any pending tick is dropped before a new one is
     * queued.
     */
    private void startAddGameTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    private void cancleAddGameTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * Formats seconds as mm:ss, or hh:mm:ss from one hour up, padding each field to two digits.
     * Example: 65 gives "01:05" and 3725 gives "01:02:05".
     */
    private String second2TimeSecond(long second) {
        long hour = second / 3600;
        long minute = (second % 3600) / 60;
        long secondS = second % 60;

        String hourStr = "";
        String minuteStr = "";
        String secondStr = "";

        if (hour < 10) {
            hourStr = hour == 0 ? "00" : "0" + String.valueOf(hour);
        } else {
            hourStr = String.valueOf(hour);
        }

        if (minute < 10) {
            minuteStr = minute == 0 ? "00" : "0" + String.valueOf(minute);
        } else {
            minuteStr = String.valueOf(minute);
        }

        if (secondS < 10) {
            secondStr = secondS == 0 ? "00" : "0" + String.valueOf(secondS);
        } else {
            secondStr = String.valueOf(secondS);
        }

        if (hour > 0) {
            return hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            return minuteStr + ":" + secondStr;
        }
    }

    /**
     * One merge step for undo: the selected tile's id and value (left) and the tapped tile's id
     * and value before the merge (right), with fractions stored as "n/d".
     */
    class CheXiaoBean {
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
     * Starts true, so onResume does not start the clock before the first level loads; initLevel
     * clears it and passlevel sets it again.
     */
    private boolean mBooleanGameJiesuan = true;
    private String mStringTiShiScene;
    /**
     * Whether the current level's hint is unlocked; replay keeps it and a fresh load clears it.
     */
    private boolean mBooleanShowTiShi;


    /**
     * Loads the ad into mFrameXXL at the dp size measured by a layout listener, and reports each
     * time it is shown.
     */
    private void loadXxlAd() {
        if (mFrameXXL == null || mIntXxlHeightDp <= 0 || mIntXxlWidthDp <= 0) {
            return;
        }
        AdPlayUtil.getInstance(NtActivity.this).showXxlAd(NtActivity.this, mFrameXXL, mIntXxlWidthDp, mIntXxlHeightDp, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playSuccess(AdSuccessBean adSuccessBean) {

            }

            @Override
            public void playShow(AdShowBean adShowBean) {
                // The show report always uses the action tag "xxl_24dian" and the type
                // "type_csj_xxl", plus the slot's code id.
                if (adShowBean != null) {
                    String codeId = adShowBean.getCodeid();
                    GameActionUpLoadUtil.submitAdAction(NtActivity.this, "xxl_24dian", "type_csj_xxl", codeId, 0);
                }
            }

            @Override
            public void playFailed(AdErrorBean adErrorBean) {

            }
        });
    }

    /**
     * Any exception from the ad library while hiding is caught and printed, so teardown and
     * paywall paths can call this without a check.
     */
    private void hideXXLAd() {
        try {
            AdPlayUtil.getInstance(NtActivity.this).hideXXLAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the ad below the game buttons for players without VIP and with an ad slot id.
     * Sizing waits for the next layout pass, so the space below the buttons is known.
     */
    private void showGamePageXXl() {
        if (UserAccountUtil.canUseVip(this)) return;
        if (TextUtils.isEmpty(mStringXXLid)) return;

        hideXXLAd();

        mBooleanShowGamePageXXl = true;

        // The listener removes itself on its first call, so the measurement runs once per request.
        mLinearGamePageBtns.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLinearGamePageBtns.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A pass-page request made in the meantime wins, and this game-page request is
                // dropped.
                if (mBooleanShowFreeStylePassPageXXL) {
                    mBooleanShowGamePageXXl = false;
                    return;
                }
                // Width is the screen minus 24dp and height keeps a 375:211 ratio. Example: a 1080
                // px screen with 24dp = 72 px gives 1008 px wide and 1008*211/375 = 567 px high.
                int xxlWidthPx = mIntScreenWidth - ScreenUtils.dp2px(NtActivity.this, 24);

                mIntXxlWidthDp = ScreenUtils.px2dp(NtActivity.this, xxlWidthPx);

                int xxlHeightPx = xxlWidthPx * 211 / 375;

                LinearLayout parent = (LinearLayout) mLinearGamePageBtns.getParent();
                // Height is capped to the space between the buttons and the bottom of their parent
                // minus 12dp. Example: 500 px of space with 12dp = 36 px caps 567 down to 464.
                int parentHeight = parent.getBottom() - mLinearGamePageBtns.getBottom();
                if (parentHeight < xxlHeightPx + ScreenUtils.dp2px(NtActivity.this, 12)) {
                    xxlHeightPx = parentHeight - ScreenUtils.dp2px(NtActivity.this, 12);
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                layoutParams.height = xxlHeightPx;
                mFrameXXL.setLayoutParams(layoutParams);

                mIntXxlHeightDp = ScreenUtils.px2dp(NtActivity.this, xxlHeightPx);

                loadXxlAd();

                // Clearing the flag lets a later pass-page request go ahead.
                mBooleanShowGamePageXXl = false;
            }
        });


    }

    /**
     * Same sizing as the game-page ad, measured below the pass-page bottom buttons; it runs after
     * the final tile lands on the pass page.
     */
    private void showFreeStylePassPageXXl() {
        if (UserAccountUtil.canUseVip(this)) return;
        if (TextUtils.isEmpty(mStringXXLid)) return;

        hideXXLAd();

        mBooleanShowFreeStylePassPageXXL = true;

        mFrameFressPassBottomBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameFressPassBottomBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A game-page request still pending cancels this one.
                if (mBooleanShowGamePageXXl) {
                    mBooleanShowFreeStylePassPageXXL = false;
                    return;
                }
                int xxlWidthPx = mIntScreenWidth - ScreenUtils.dp2px(NtActivity.this, 24);

                mIntXxlWidthDp = ScreenUtils.px2dp(NtActivity.this, xxlWidthPx);

                int xxlHeightPx = xxlWidthPx * 211 / 375;

                LinearLayout parent = (LinearLayout) mFrameFressPassBottomBtn.getParent();
                int parentHeight = parent.getBottom() - mFrameFressPassBottomBtn.getBottom();
                if (parentHeight < xxlHeightPx + ScreenUtils.dp2px(NtActivity.this, 12)) {
                    xxlHeightPx = parentHeight - ScreenUtils.dp2px(NtActivity.this, 12);
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                layoutParams.height = xxlHeightPx;
                mFrameXXL.setLayoutParams(layoutParams);

                mIntXxlHeightDp = ScreenUtils.px2dp(NtActivity.this, xxlHeightPx);

                loadXxlAd();

                mBooleanShowFreeStylePassPageXXL = false;
            }
        });
    }

    /**
     * Updated on every tap; the play-time Handler compares against it to decide whether the player
     * is still active.
     */
    private long mLongCurrentTimeMills;//最近一次点击的时间

    /**
     * After a successful purchase (request code 1, RESULT_OK and "paysuccess" true), it re-clicks
     * the remembered view, closes any float, reloads the level if the no-tili start page is still
     * up, and hides the ad.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (1 == requestCode && RESULT_OK == resultCode) {
            boolean isSuccess = data.getBooleanExtra("paysuccess", false);
            if (isSuccess) {
                // The remembered view is cleared after one click, so a later purchase does not
                // repeat an old action.
                if (mViewClickAfterCzVIP != null) {
                    mViewClickAfterCzVIP.performClick();
                    mViewClickAfterCzVIP = null;
                }

                if (mFrameFloat != null) {
                    mFrameFloat.setVisibility(View.GONE);
                    mFrameFloat.removeAllViews();
                }

                // The start page only appears when no play was left, so the play tili is cleared
                // before the level loads.
                if (mLinearStartNoTiliPage.getVisibility() == View.VISIBLE) {
                    TiLiUtil.clearTili(this, "tl_24_nt");
                    getLevelData();
                }

                hideXXLAd();
            }
        }
    }
}
