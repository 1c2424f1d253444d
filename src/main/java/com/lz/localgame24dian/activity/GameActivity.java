/*
 * Runs a 24-point puzzle: a level's four numbers are read from an asset text file on a pool
 * thread, parsed into a LevelBean and shown as a two-by-two card grid. The player picks a card, an
 * operator and a second card; fractionOper computes an exact integer or reduced fraction, and the
 * first card slides onto the second until one card remains, which passes the level if it reads 24.
 * The intent's "type" string chooses the operators, hint scene, TiLiUtil key, asset folder and an
 * up-counting or 180-second countdown clock. One main-looper Handler drives two one-second loops,
 * and mBooleanGameCanClick locks input during animations.
 */
package com.lz.localgame24dian.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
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
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * All view and game state lives in this activity's fields and is changed on the main thread,
 * except getLevelData's worker, which writes mLevelBean, the stored current level and, in the
 * battle mode, mIntCurrentLevel before posting back. The mode string decides nearly every branch,
 * and the literals "24_fpl" and "24_xs" are compared inline beside these constants.
 */
public class GameActivity extends BaseActivity {

    /**
     * Mode values carried in the "type" extra. The first two and "24_fpl"/"24_xs" are the
     * level-by-level modes with an up-counting clock; any other value takes the countdown
     * branches, and only GAME_TYPE_JINGSU among those gets a level loaded by
     * checkTiliAndLoadLevel.
     */
    public static final String GAME_TYPE_JIANDAN = "type_jiandan";
    public static final String GAME_TYPE_JINGDIAN = "type_jingdian";
    public static final String GAME_TYPE_JINGSU = "type_jingsu";
    /**
     * Highest level number per mode: getLevelData refuses to load past it and passlevel stops
     * saving progress past it. MAX_LEVEL_CNT is also the number of files the random battle pick
     * and the reversed "24_xs" lookup draw from.
     */
    public static final int MAX_JIANDAN_LEVEL_CNT = 57;
    public static final int MAX_FPL_LEVEL_CNT = 46;
    public static final int MAX_LEVEL_CNT = 1365;

    /**
     * Message codes for mHandler: one drives the reported play-time counter, the other the
     * on-screen clock. Both are re-posted one second apart by their own handlers.
     */
    private final static int CONTINUETIME_TJ = 101;
    private final static int ADD_TIME_GAME = 102;

    /**
     * Every registered view sends its click through this one listener into onPageViewClick, which
     * switches on the view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * 根据启动类型处理不同游戏模式
     */
    private String mStringGameType;
    /**
     * 当前的关卡
     */
    private int mIntCurrentLevel;
    /**
     * Parsed data of the level on the board; getLevelData assigns it on a worker thread, and the
     * replay button re-runs initLevel with the same object. While it is null, the play-time tick
     * stops counting.
     */
    private LevelBean mLevelBean;
    /**
     * 提示
     */
    private String mStringTishi = "";
    /**
     * 本场关卡免费提示次数
     */
    private int mIntFreeTishi;
    /**
     * 本场关卡游戏时间
     */
    private long mLongGameTime;

    /**
     * Host for the popups that FloatShowUtil inflates; ad and payment success handlers hide it and
     * remove its children. onResume only restarts the clock when this host is not visible.
     */
    private FrameLayout mFrameFloat;

    private LinearLayout mLinearGamePageBtns;

    /**
     * Container the feed ad is drawn into; the three show*Xxl methods set its height before
     * loadXxlAd fills it.
     */
    private FrameLayout mFrameXXL;
    /**
     * Ad slot id read once at startup. When empty, no feed ad is requested and the layouts below
     * use their roomier spacing.
     */
    private String mStringXXLid;

    /**
     * 不能重复加载模式下的关卡
     */
    private boolean mBooleanIsLoadLevel;
    /**
     * Input lock: false during level setup, card and undo animations and after a battle ends, true
     * once a level has started or an animation has finished. Hint, replay, undo, operator and
     * number handlers all return early while it is false.
     */
    private boolean mBooleanGameCanClick;

    /**
     * 数字卡片之间的间隔
     */
    private int mIntNumJianju;
    /**
     * 每个数字卡片的边长
     */
    private int mIntNumSize;
    /**
     * 当前屏幕分辨率宽度
     */
    private int mIntScreenWidth;

    private TextView mTextLevel, mTextGameTime;
    private ImageView mImageGameTimeIcon;
    private TextView mTextNumOne, mTextNumTwo, mTextNumThree, mTextNumFour;
    private TextView mTextTishi;
    /**
     * 分子
     */
    private TextView mTextNumFenZi1, mTextNumFenZi2, mTextNumFenZi3, mTextNumFenZi4;
    /**
     * Denominator views; the matching mLinearFenShu container replaces the plain number text
     * whenever a card's value contains "/".
     */
    private TextView mTextNumFenMu1, mTextNumFenMu2, mTextNumFenMu3, mTextNumFenMu4;
    private LinearLayout mLinearFenShu1, mLinearFenShu2, mLinearFenShu3, mLinearFenShu4;
    private View mViewNumFenGe1, mViewNumFenGe2, mViewNumFenGe3, mViewNumFenGe4;

    /**
     * The four cards sit in a two-by-two grid that initLevel builds with margins: 1 top-left, 2
     * top-right, 3 bottom-left, 4 bottom-right. clickNum derives row and column from this
     * numbering.
     */
    private FrameLayout mFrameNum1, mFrameNum2, mFrameNum3, mFrameNum4;
    /**
     * Card currently selected. After a combination it becomes the target card, so the result stays
     * selected for the next step; null means nothing is selected and operators are refused.
     */
    private FrameLayout mFrameSelectNum;
    /**
     * Undo stack of combinations: clickNum pushes one record per move, onCheXiaoClick pops from
     * the end, and initLevel and passlevel clear it.
     */
    private List<CheXiaoBean> mListCheXiaoBean;

    /**
     * Level number and clock rows, hidden while the no-attempts start page covers the board.
     */
    private FrameLayout mFrameLevelInfo;
    private LinearLayout mLinearTimeInfo;

    private ImageView mImageJiaHao;
    private ImageView mImageJianHao;
    private ImageView mImageChengHao;
    private ImageView mImageChuHao;
    /**
     * Tap targets of the four operators; in the "24_xs" mode initLevel dims and disables those the
     * level may not use.
     */
    private RelativeLayout mRelativeJiaHao;
    private RelativeLayout mRelativeJianHao;
    private RelativeLayout mRelativeChengHao;
    private RelativeLayout mRelativeChuHao;
    /**
     * 当前要操作的符号
     * 0 无
     * 1 加号
     * 2 减号
     * 3 乘号
     * 4 除号
     */
    private int mCurrentFuHao;
    /**
     * Values of mCurrentFuHao; clickNum only computes when one of the four non-null values is
     * selected.
     */
    private static final int FUHAO_TYPE_NULL = 0;
    private static final int FUHAO_TYPE_JIAHAO = 1;
    private static final int FUHAO_TYPE_JIANHAO = 2;
    private static final int FUHAO_TYPE_CHENGHAO = 3;
    private static final int FUHAO_TYPE_CHUHAO = 4;
    /**
     * Shows the list of forbidden operators in the "24_xs" mode and is blank in all other modes.
     */
    private TextView mTextXcRule;

    /**
     * Hint button; mImageTishiAdIcon on it is shown when the next hint is not covered by a free
     * hint, a TiLiUtil count or VIP status.
     */
    private FrameLayout mFrameTishi;
    private ImageView mImageTishiAdIcon;
    /**
     * 提示场景
     */
    private String mStringTiShiScene;

    /**
     * True once the hint has been revealed for this level. Replay passes it back into initLevel so
     * the hint stays shown, and undo uses it to restore the hint text.
     */
    private boolean mBooleanShowTiShi;

    /**
     * Overlay shown after a level-by-level mode is passed, with next/back buttons and rows for
     * getting more attempts or buying VIP.
     */
    private LinearLayout mLinearFreePassLevel;
    private TextView mTextFreePassLevelNum;
    private ImageView mImageFreePassLevelNext;
    private ImageView mImageFreePassLevelBack;
    private LinearLayout mLinearFreePassDes1;
    private LinearLayout mLinearFreePassDes2;
    private FrameLayout mFrameFressPassBottomBtn;
    private FrameLayout mFrameFreePassGetChance;
    private TextView mTextFreePassGetChance;
    private ImageView mImageFreePassBuyVip;

    /**
     * Each flag marks a pending feed-ad layout listener for one page. A listener that fires while
     * another page's flag is set skips loading, so only one page sizes and fills mFrameXXL at a
     * time.
     */
    private boolean mBooleanShowBattleFinishPageXXL;
    private boolean mBooleanShowFreeStylePassPageXXL;
    private boolean mBooleanShowGamePageXXl;

    /**
     * Ad size in dp, computed in the layout listeners; loadXxlAd does nothing while either is zero
     * or negative.
     */
    private int mIntXxlWidthDp;
    private int mIntXxlHeightDp;

    /**
     * View whose click onActivityResult replays after a successful VIP payment, so the action that
     * was blocked runs again; null means nothing is replayed.
     */
    private View mViewClickAfterCzVIP;

    /**
     * Overlay shown when the battle countdown runs out, with cleared-level count, best result and
     * retry options.
     */
    private LinearLayout mLinearBattleEnd;
    private ImageView mImageBattleBack;
    private ImageView mImageBattleAgain;
    private ImageView mImageBattleMoreTishi;
    private TextView mTextSuccessBattleCnt;
    private TextView mTextBattleBest;
    private TextView mTextBattleFreeTishiCnt;
    private FrameLayout mFrameBattleEndGetChance;
    private ImageView mImageBattleEndBuyVip;
    private FrameLayout mFrameBattleEndBottomBtn;

    /**
     * Page covering the board when a mode has no attempts left at startup; its chance button
     * starts a rewarded ad and its VIP button opens payment.
     */
    private LinearLayout mLinearStartNoTiliPage;
    private FrameLayout mFrameStartNoTiliGetChance;
    private TextView mTextStartNotiliGetChance;
    private ImageView mImageStartNoTiliBuyVip;


    /**
     * Battle length in seconds; the countdown shows this minus mLongGameTime, so 180 appears as
     * "03:00".
     */
    private static final long mIntBattleTime = 3 * 60L;

    /**
     * Play time is uploaded in blocks of this many seconds from the CONTINUETIME_TJ tick.
     */
    private static final int mIntUploadTimePer = 30;
    /**
     * Counted seconds not yet uploaded. The tick subtracts each uploaded block of 30, and
     * onDestroy uploads whatever remains.
     */
    private int mIntPlayTimeRealTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restart the play-time loop; it stops by itself when no click has happened recently.
        continueTimeTJ();

        // The clock resumes only on an unsettled level with no popup showing. mBooleanGameJiesuan
        // starts true, so the first onResume leaves it to initLevel's start step.
        if(!mBooleanGameJiesuan && mFrameFloat != null && mFrameFloat.getVisibility() != View.VISIBLE){
            //继续增加游玩时长
            startAddGameTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drop the feed ad, then remove every pending message and posted runnable so no tick or
        // delayed next-level click runs after destruction.
        hideXXLAd();
        mHandler.removeCallbacksAndMessages(null);


        // Upload the leftover seconds under "zyms" for the four level-by-level modes and "jjms"
        // for any other mode.
        if(mIntPlayTimeRealTime > 0){
            GameActionUpLoadUtil.upLoadGamePlayTime(GameActivity.this,
                    "type_jiandan".equals(mStringGameType) || "type_jingdian".equals(mStringGameType) ||
                            "24_fpl".equals(mStringGameType) || "24_xs".equals(mStringGameType) ? "zyms" : "jjms",mIntPlayTimeRealTime + "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both loops stop while paused so background time is neither shown nor reported.
        removeTimeTJ();

        cancleAddGameTime();

    }

    /**
     * Builds the screen once: reads the mode and ad id, sizes the board and cards from the screen
     * width, sets spacer weights for the ad and no-ad layouts, wires every click, starts the two
     * ad-config requests and finally checks attempts and loads the first level.
     */
    private void initView() {
        // Full-screen with a translucent status bar; the content is padded down by the status-bar
        // height so it does not slide under it.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        LinearLayout mLinearContent = findViewById(R.id.ll_content);
        mLinearContent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        ImageView mImageBack = findViewById(R.id.iv_back);
        mImageBack.setOnClickListener(mClickListener);

        mFrameFloat = findViewById(R.id.fl_float);

        // Ad slot id from the shared ad settings; whether it is empty chooses between the two
        // layout variants below.
        mStringXXLid = LzAdAndOcpcSharedPreferencesUtil.getInstance(this).getCsjXxlId();
        mFrameXXL = findViewById(R.id.fl_xxl);

        mTextTishi = findViewById(R.id.tv_tishi);

        Intent intent = getIntent();
        // A missing or unrecognised value matches none of the mode tests and takes the last branch
        // of the chain below.
        mStringGameType = intent.getStringExtra("type");

        mLinearGamePageBtns = findViewById(R.id.ll_game_page_btns);

        mTextGameTime = findViewById(R.id.tv_game_time);
        mImageGameTimeIcon = findViewById(R.id.iv_game_time);

        View mViewSymbolKongbai1 = findViewById(R.id.view_symbol_kongbai1);
        View mViewSymbolKongbai2 = findViewById(R.id.view_symbol_kongbai2);
        mRelativeJiaHao = findViewById(R.id.rl_jiahao);
        mRelativeJianHao = findViewById(R.id.rl_jianhao);
        mRelativeChengHao = findViewById(R.id.rl_chenghao);
        mRelativeChuHao = findViewById(R.id.rl_chuhao);
        mRelativeJiaHao.setOnClickListener(mClickListener);
        mRelativeJianHao.setOnClickListener(mClickListener);
        mRelativeChengHao.setOnClickListener(mClickListener);
        mRelativeChuHao.setOnClickListener(mClickListener);

        mTextXcRule = findViewById(R.id.tv_xs_rule);

        // Per mode: hint scene key for TiLiUtil, visible operators, clock icon and starting clock
        // text. This mode shows only plus and minus, with two spacer views filling the freed
        // slots.
        if(GAME_TYPE_JIANDAN.equals(mStringGameType)){
            mStringTiShiScene = "ts_24_easy";

            mViewSymbolKongbai1.setVisibility(View.VISIBLE);
            mViewSymbolKongbai2.setVisibility(View.VISIBLE);
            mRelativeChengHao.setVisibility(View.GONE);
            mRelativeChuHao.setVisibility(View.GONE);

            mImageGameTimeIcon.setImageResource(R.mipmap.play_icon_time);
            mTextGameTime.setText("00:00");

        }else if(GAME_TYPE_JINGDIAN.equals(mStringGameType)){
            // Classic mode: all four operators visible, spacers removed, clock counting up from
            // "00:00".
            mStringTiShiScene = "ts_24_pt";

            mViewSymbolKongbai1.setVisibility(View.GONE);
            mViewSymbolKongbai2.setVisibility(View.GONE);
            mRelativeChengHao.setVisibility(View.VISIBLE);
            mRelativeChuHao.setVisibility(View.VISIBLE);

            mImageGameTimeIcon.setImageResource(R.mipmap.play_icon_time);
            mTextGameTime.setText("00:00");

        }else if("24_fpl".equals(mStringGameType)){
            // Spacers shown and division hidden, leaving plus, minus and multiply.
            mStringTiShiScene = "ts_24_fpl";

            mViewSymbolKongbai1.setVisibility(View.VISIBLE);
            mViewSymbolKongbai2.setVisibility(View.VISIBLE);
            mRelativeChengHao.setVisibility(View.VISIBLE);
            mRelativeChuHao.setVisibility(View.GONE);

            mImageGameTimeIcon.setImageResource(R.mipmap.play_icon_time);
            mTextGameTime.setText("00:00");

        }else if("24_xs".equals(mStringGameType)){
            // All four operators are made visible here; initLevel then dims those each level
            // forbids.
            mStringTiShiScene = "ts_24_xs";

            mViewSymbolKongbai1.setVisibility(View.GONE);
            mViewSymbolKongbai2.setVisibility(View.GONE);
            mRelativeJiaHao.setVisibility(View.VISIBLE);
            mRelativeJianHao.setVisibility(View.VISIBLE);
            mRelativeChengHao.setVisibility(View.VISIBLE);
            mRelativeChuHao.setVisibility(View.VISIBLE);

            mImageGameTimeIcon.setImageResource(R.mipmap.play_icon_time);
            mTextGameTime.setText("00:00");

        }else {
            // Countdown mode: different clock icon, and the clock starts at the full battle time.
            mStringTiShiScene = "ts_24_js";

            mViewSymbolKongbai1.setVisibility(View.GONE);
            mViewSymbolKongbai2.setVisibility(View.GONE);
            mRelativeChengHao.setVisibility(View.VISIBLE);
            mRelativeChuHao.setVisibility(View.VISIBLE);

            mImageGameTimeIcon.setImageResource(R.mipmap.play_icon_time1);
            // second2TimeSecond(180) gives "03:00".
            mTextGameTime.setText(second2TimeSecond(mIntBattleTime));
        }

        mTextLevel = findViewById(R.id.tv_level_num);

        mListCheXiaoBean = new ArrayList<>();

        LinearLayout mLinearFenge1 = findViewById(R.id.view_game_page_fenge1);
        View mViewFenge2 = findViewById(R.id.view_game_page_fenge2);
        View mViewFenge3 = findViewById(R.id.view_game_page_fenge3);


        // Card side and gap depend on the screen width and on whether an ad slot exists; the board
        // is two cards plus one gap square.
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        int mIntQiPanWidth;
        if(TextUtils.isEmpty(mStringXXLid)){
            LinearLayout.LayoutParams mTishiLayoutParams = (LinearLayout.LayoutParams) mTextTishi.getLayoutParams();
            mTishiLayoutParams.topMargin = ScreenUtils.dp2px(this,25);
            mTishiLayoutParams.bottomMargin = ScreenUtils.dp2px(this,25);
            mTextTishi.setLayoutParams(mTishiLayoutParams);

            mIntNumJianju = ScreenUtils.dp2px(this,14);
            // Integer maths left to right. On a 1080 px screen with a 42 px gap: 1080*47/375 =
            // 135, so (1080 - 270 - 42) / 2 = 384 px per card and a 810 px board.
            mIntNumSize = (mIntScreenWidth - mIntScreenWidth * 47 / 375 * 2 - mIntNumJianju) / 2;
            mIntQiPanWidth = 2 * mIntNumSize + mIntNumJianju;

            // Without a feed ad the three vertical spacers split spare height 80:42:92.
            LinearLayout.LayoutParams mLinearLayoutParams = (LinearLayout.LayoutParams) mLinearFenge1.getLayoutParams();
            mLinearLayoutParams.weight = 80;
            mLinearFenge1.setLayoutParams(mLinearLayoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mViewFenge2.getLayoutParams();
            layoutParams2.weight = 42;
            mViewFenge2.setLayoutParams(layoutParams2);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mViewFenge3.getLayoutParams();
            layoutParams3.weight = 92;
            mViewFenge3.setLayoutParams(layoutParams3);
        }else{
            // With an ad slot the hint margins shrink to leave room for the ad below the buttons.
            LinearLayout.LayoutParams mTishiLayoutParams = (LinearLayout.LayoutParams) mTextTishi.getLayoutParams();
            mTishiLayoutParams.topMargin = ScreenUtils.dp2px(this,6);
            mTishiLayoutParams.bottomMargin = ScreenUtils.dp2px(this,10);
            mTextTishi.setLayoutParams(mTishiLayoutParams);

            // Same formula with wider side margins: at 1080 px and a 33 px gap, 1080*65/375 = 187,
            // so (1080 - 374 - 33) / 2 = 336 px cards and a 705 px board.
            mIntNumJianju = ScreenUtils.dp2px(this,11);
            mIntNumSize = (mIntScreenWidth - mIntScreenWidth * 65 / 375 * 2 - mIntNumJianju) / 2;
            mIntQiPanWidth = 2 * mIntNumSize + mIntNumJianju;


            // Ad layout weights 21:2:260 give the last spacer most of the spare height.
            LinearLayout.LayoutParams mLinearLayoutParams = (LinearLayout.LayoutParams) mLinearFenge1.getLayoutParams();
            mLinearLayoutParams.weight = 21;
            mLinearFenge1.setLayoutParams(mLinearLayoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mViewFenge2.getLayoutParams();
            layoutParams2.weight = 2;
            mViewFenge2.setLayoutParams(layoutParams2);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mViewFenge3.getLayoutParams();
            layoutParams3.weight = 260;
            mViewFenge3.setLayoutParams(layoutParams3);
        }

        // Board frame sized square to fit two cards plus the gap; initLevel positions the cards
        // inside it.
        FrameLayout mFrameQiPan = findViewById(R.id.fl_qipan);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFrameQiPan.getLayoutParams();
        layoutParams.width = mIntQiPanWidth;
        layoutParams.height = mIntQiPanWidth;
        mFrameQiPan.setLayoutParams(layoutParams);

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

        // Number text scales with the card at 60/134 of its side: a 384 px card gets 171 px text.
        mTextNumOne.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 60 /134);
        mTextNumTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 60 /134);
        mTextNumThree.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 60 /134);
        mTextNumFour.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 60 /134);

        // Fraction parts are smaller, 50/134 of the side, because numerator and denominator stack
        // in one card: 143 px for a 384 px card.
        mTextNumFenZi1.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 50 /134);
        mTextNumFenZi2.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 50 /134);
        mTextNumFenZi3.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 50 /134);
        mTextNumFenZi4.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 50 /134);

        mTextNumFenMu1.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 50 /134);
        mTextNumFenMu2.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 50 /134);
        mTextNumFenMu3.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 50 /134);
        mTextNumFenMu4.setTextSize(TypedValue.COMPLEX_UNIT_PX,mIntNumSize * 50 /134);

        // Fraction bar is 65% of the card wide and 4/134 of it tall: 249 by 11 px for a 384 px
        // card.
        LinearLayout.LayoutParams layoutParamsFenGe1 = (LinearLayout.LayoutParams) mViewNumFenGe1.getLayoutParams();
        layoutParamsFenGe1.width = (int) (mIntNumSize * 0.65);
        layoutParamsFenGe1.height = 4 * mIntNumSize / 134;
        mViewNumFenGe1.setLayoutParams(layoutParamsFenGe1);
        LinearLayout.LayoutParams layoutParams22 = (LinearLayout.LayoutParams) mViewNumFenGe2.getLayoutParams();
        layoutParams22.width = (int) (mIntNumSize * 0.65);
        layoutParams22.height = 4 * mIntNumSize / 134;
        mViewNumFenGe2.setLayoutParams(layoutParams22);
        LinearLayout.LayoutParams layoutParams33 = (LinearLayout.LayoutParams) mViewNumFenGe3.getLayoutParams();
        layoutParams33.width = (int) (mIntNumSize * 0.65);
        layoutParams33.height = 4 * mIntNumSize / 134;
        mViewNumFenGe3.setLayoutParams(layoutParams33);
        LinearLayout.LayoutParams layoutParams44 = (LinearLayout.LayoutParams) mViewNumFenGe4.getLayoutParams();
        layoutParams44.width = (int) (mIntNumSize * 0.65);
        layoutParams44.height = 4 * mIntNumSize / 134;
        mViewNumFenGe4.setLayoutParams(layoutParams44);

        // Cards start on the same layer; selection and move animations later raise them to 50 or
        // 100.
        mFrameNum1.setZ(0);
        mFrameNum2.setZ(0);
        mFrameNum3.setZ(0);
        mFrameNum4.setZ(0);

        // Auto-sizing exists from API 26; it shrinks long values such as multi-digit fractions
        // between 30/134 and the sizes above in 2 px steps. Older devices keep the fixed sizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mTextNumOne.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumOne.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 60 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumTwo.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumTwo.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 60 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumThree.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumThree.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 60 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumFour.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumFour.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 60 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumFenZi1.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumFenZi1.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 50 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumFenZi2.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumFenZi2.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 50 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumFenZi3.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumFenZi3.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 50 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumFenZi4.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumFenZi4.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 50 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumFenMu1.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumFenMu1.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 50 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumFenMu2.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumFenMu2.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 50 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumFenMu3.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumFenMu3.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 50 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

            mTextNumFenMu4.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);//设置自适应大小
            mTextNumFenMu4.setAutoSizeTextTypeUniformWithConfiguration(30 * mIntNumSize /134, 50 * mIntNumSize /134, 2, TypedValue.COMPLEX_UNIT_PX);//配置最小、最大字号，以及默认字号变化的尺寸

        }

        // The cards share the dispatcher, which sends each id to clickNum with its grid position.
        mFrameNum1.setOnClickListener(mClickListener);
        mFrameNum2.setOnClickListener(mClickListener);
        mFrameNum3.setOnClickListener(mClickListener);
        mFrameNum4.setOnClickListener(mClickListener);

        mImageJiaHao = findViewById(R.id.iv_jiahao);
        mImageJianHao = findViewById(R.id.iv_jianhao);
        mImageChengHao = findViewById(R.id.iv_chenghao);
        mImageChuHao = findViewById(R.id.iv_chuhao);

        RelativeLayout mRelativeReply = findViewById(R.id.rl_replay);
        mRelativeReply.setOnClickListener(mClickListener);
        RelativeLayout mRelativeChexiao = findViewById(R.id.rl_chexiao);
        mRelativeChexiao.setOnClickListener(mClickListener);

        mFrameTishi = findViewById(R.id.fl_tishi);
        mFrameTishi.setOnClickListener(mClickListener);
        mImageTishiAdIcon = findViewById(R.id.iv_tishi_ad_icon);
        // No hint revealed at startup; initLevel sets this per level.
        mBooleanShowTiShi = false;


        mLinearFreePassLevel = findViewById(R.id.ll_free_style_pass_level);
        mTextFreePassLevelNum = findViewById(R.id.tv_free_pass_level_num);

        // The level-number box on the pass overlay is a card-sized square so the winning card,
        // flown onto it in passlevel, lands exactly on it.
        LinearLayout.LayoutParams mFreeTextPassLevelNumLayoutParams = (LinearLayout.LayoutParams) mTextFreePassLevelNum.getLayoutParams();
        mFreeTextPassLevelNumLayoutParams.width = mIntNumSize;
        mFreeTextPassLevelNumLayoutParams.height = mIntNumSize;
        mTextFreePassLevelNum.setLayoutParams(mFreeTextPassLevelNumLayoutParams);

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

        View mViewFreePassFenge1 = findViewById(R.id.view_free_style_pass_level_fenge1);
        View mViewFreePassFenge2 = findViewById(R.id.view_free_style_pass_level_fenge2);
        View mViewFreePassFenge3 = findViewById(R.id.view_free_style_pass_level_fenge3);
        View mViewFreePassFenge4 = findViewById(R.id.view_free_style_pass_level_fenge4);
        View mViewFreePassFenge5 = findViewById(R.id.view_free_style_pass_level_fenge5);
        View mViewFreePassFenge6 = findViewById(R.id.view_free_style_pass_level_fenge6);
        View mViewFreePassFenge7 = findViewById(R.id.view_free_style_pass_level_fenge7);

        // Spacer weights of the pass overlay without an ad slot.
        if(TextUtils.isEmpty(mStringXXLid)){
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) mViewFreePassFenge1.getLayoutParams();
            layoutParams5.weight = 90;
            mViewFreePassFenge1.setLayoutParams(layoutParams5);
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) mViewFreePassFenge2.getLayoutParams();
            layoutParams6.weight = 20;
            mViewFreePassFenge2.setLayoutParams(layoutParams6);
            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) mViewFreePassFenge3.getLayoutParams();
            layoutParams7.weight = 33;
            mViewFreePassFenge3.setLayoutParams(layoutParams7);
            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) mViewFreePassFenge4.getLayoutParams();
            layoutParams8.weight = 5;
            mViewFreePassFenge4.setLayoutParams(layoutParams8);
            LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) mViewFreePassFenge5.getLayoutParams();
            layoutParams9.weight = 33;
            mViewFreePassFenge5.setLayoutParams(layoutParams9);
            LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) mViewFreePassFenge6.getLayoutParams();
            layoutParams10.weight = 12;
            mViewFreePassFenge6.setLayoutParams(layoutParams10);
            LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) mViewFreePassFenge7.getLayoutParams();
            layoutParams11.weight = 238;
            mViewFreePassFenge7.setLayoutParams(layoutParams11);

        }else {
            // Pass-overlay weights with an ad slot, giving the bottom spacer 290 parts for the ad.
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) mViewFreePassFenge1.getLayoutParams();
            layoutParams5.weight = 65;
            mViewFreePassFenge1.setLayoutParams(layoutParams5);
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) mViewFreePassFenge2.getLayoutParams();
            layoutParams6.weight = 15;
            mViewFreePassFenge2.setLayoutParams(layoutParams6);
            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) mViewFreePassFenge3.getLayoutParams();
            layoutParams7.weight = 30;
            mViewFreePassFenge3.setLayoutParams(layoutParams7);
            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) mViewFreePassFenge4.getLayoutParams();
            layoutParams8.weight = 5;
            mViewFreePassFenge4.setLayoutParams(layoutParams8);
            LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) mViewFreePassFenge5.getLayoutParams();
            layoutParams9.weight = 30;
            mViewFreePassFenge5.setLayoutParams(layoutParams9);
            LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) mViewFreePassFenge6.getLayoutParams();
            layoutParams10.weight = 8;
            mViewFreePassFenge6.setLayoutParams(layoutParams10);
            LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) mViewFreePassFenge7.getLayoutParams();
            layoutParams11.weight = 290;
            mViewFreePassFenge7.setLayoutParams(layoutParams11);

        }

        // Battle-end overlay views; the again, more-hints, chance and VIP buttons go through the
        // shared dispatcher.
        mLinearBattleEnd = findViewById(R.id.ll_battle_end);
        mImageBattleBack = findViewById(R.id.iv_battle_back);
        mImageBattleBack.setOnClickListener(mClickListener);
        mImageBattleAgain = findViewById(R.id.iv_battle_again);
        mImageBattleAgain.setOnClickListener(mClickListener);
        mImageBattleMoreTishi = findViewById(R.id.iv_battle_more_tishi);
        mImageBattleMoreTishi.setOnClickListener(mClickListener);
        mTextSuccessBattleCnt = findViewById(R.id.tv_battle_success_cnt);
        mTextBattleBest = findViewById(R.id.tv_battle_best);
        mTextBattleFreeTishiCnt = findViewById(R.id.tv_free_tishi_cnt);
        mFrameBattleEndGetChance = findViewById(R.id.fl_battle_end_get_chance);
        mFrameBattleEndBottomBtn = findViewById(R.id.fl_battle_end_bottom_btn);
        mImageBattleEndBuyVip = findViewById(R.id.iv_battle_end_buy_vip);
        mFrameBattleEndGetChance.setOnClickListener(mClickListener);
        mImageBattleEndBuyVip.setOnClickListener(mClickListener);

        View mViewBattlePageFenge1 = findViewById(R.id.view_battle_pass_page_fenge1);
        View mViewBattlePageFenge2 = findViewById(R.id.view_battle_pass_page_fenge2);
        View mViewBattlePageFenge3 = findViewById(R.id.view_battle_pass_page_fenge3);
        View mViewBattlePageFenge4 = findViewById(R.id.view_battle_pass_page_fenge4);
        View mViewBattlePageFenge5 = findViewById(R.id.view_battle_pass_page_fenge5);
        View mViewBattlePageFenge6 = findViewById(R.id.view_battle_pass_page_fenge6);
        View mViewBattlePageFenge7 = findViewById(R.id.view_battle_pass_page_fenge7);

        // Battle-end overlay spacers without an ad slot; the branch below uses the ad-slot
        // weights.
        if(TextUtils.isEmpty(mStringXXLid)){
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) mViewBattlePageFenge1.getLayoutParams();
            layoutParams5.weight = 174;
            mViewBattlePageFenge1.setLayoutParams(layoutParams5);
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) mViewBattlePageFenge2.getLayoutParams();
            layoutParams6.weight = 38;
            mViewBattlePageFenge2.setLayoutParams(layoutParams6);
            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) mViewBattlePageFenge3.getLayoutParams();
            layoutParams7.weight = 40;
            mViewBattlePageFenge3.setLayoutParams(layoutParams7);
            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) mViewBattlePageFenge4.getLayoutParams();
            layoutParams8.weight = 28;
            mViewBattlePageFenge4.setLayoutParams(layoutParams8);
            LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) mViewBattlePageFenge5.getLayoutParams();
            layoutParams9.weight = 12;
            mViewBattlePageFenge5.setLayoutParams(layoutParams9);
            LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) mViewBattlePageFenge6.getLayoutParams();
            layoutParams10.weight = 12;
            mViewBattlePageFenge6.setLayoutParams(layoutParams10);
            LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) mViewBattlePageFenge7.getLayoutParams();
            layoutParams11.weight = 272;
            mViewBattlePageFenge7.setLayoutParams(layoutParams11);

        }else {
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) mViewBattlePageFenge1.getLayoutParams();
            layoutParams5.weight = 84;
            mViewBattlePageFenge1.setLayoutParams(layoutParams5);
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) mViewBattlePageFenge2.getLayoutParams();
            layoutParams6.weight = 28;
            mViewBattlePageFenge2.setLayoutParams(layoutParams6);
            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) mViewBattlePageFenge3.getLayoutParams();
            layoutParams7.weight = 28;
            mViewBattlePageFenge3.setLayoutParams(layoutParams7);
            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) mViewBattlePageFenge4.getLayoutParams();
            layoutParams8.weight = 23;
            mViewBattlePageFenge4.setLayoutParams(layoutParams8);
            LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) mViewBattlePageFenge5.getLayoutParams();
            layoutParams9.weight = 8;
            mViewBattlePageFenge5.setLayoutParams(layoutParams9);
            LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) mViewBattlePageFenge6.getLayoutParams();
            layoutParams10.weight = 8;
            mViewBattlePageFenge6.setLayoutParams(layoutParams10);
            LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) mViewBattlePageFenge7.getLayoutParams();
            layoutParams11.weight = 320;
            mViewBattlePageFenge7.setLayoutParams(layoutParams11);

        }

        // No-attempts start page and its two actions.
        mLinearStartNoTiliPage = findViewById(R.id.ll_statpage_notili);
        mFrameStartNoTiliGetChance = findViewById(R.id.fl_notili_get_chance);
        mTextStartNotiliGetChance = findViewById(R.id.tv_notili_get_chance);
        mImageStartNoTiliBuyVip = findViewById(R.id.iv_startpage_buy_vip);
        mFrameStartNoTiliGetChance.setOnClickListener(mClickListener);
        mImageStartNoTiliBuyVip.setOnClickListener(mClickListener);

        // Hidden by checkTiliAndLoadLevel while the start page covers the board, shown again by
        // initLevel.
        mFrameLevelInfo = findViewById(R.id.fl_level_info);
        mLinearTimeInfo = findViewById(R.id.ll_time_info);


        // Opens Print24DianActivity with the current mode string.
        ImageView mImagePrint = findViewById(R.id.iv_print);
        mImagePrint.setOnClickListener(mClickListener);

        // Both interstitial configs are fetched asynchronously; until a response arrives the flags
        // stay false, so an early first level shows no interstitial.
        getShowStartCpAdConfig();
        getShowEndCpAdConfig();


        // Level-by-level modes resume at the "level" extra, default 1. The battle starts at 0
        // because getLevelData increments it before showing each random level, so the first one
        // displays 1.
        if(GAME_TYPE_JIANDAN.equals(mStringGameType) || GAME_TYPE_JINGDIAN.equals(mStringGameType) ||
                "24_fpl".equals(mStringGameType) || "24_xs".equals(mStringGameType)){
            mIntCurrentLevel = intent.getIntExtra("level",1);
        }else{
            mIntCurrentLevel = 0;
        }
        // Loads the first level if the mode has attempts left, otherwise shows the start page.
        checkTiliAndLoadLevel();

    }

    /**
     * 插屏广告
     */
    private boolean mBooleanShowStartCp = false;
    /**
     * Interstitial interval for new levels: shown when level % cd == 0, so the default 4 means
     * levels 4, 8, 12 and so on.
     */
    private int mIntShowStartCpLevelCd = 4;
    /**
     * Posts the "freedom_next" scene request; only a status of 0 updates the show flag and
     * interval, and any other response or failure keeps the defaults.
     */
    private void getShowStartCpAdConfig() {
        HashMap<String, String> mapBody = new HashMap<>();
        mapBody.put("action", "getAdConfig");
        mapBody.put("scene", "freedom_next");

        HttpUtil.getInstance().postFormRequest(this, "https://config.example//webservice/config/adConfig.ashx", mapBody, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                // An empty body leaves both defaults in place.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject mJsonObject = new JSONObject(result);

                // showcp must be exactly "1" to enable the ad.
                int status = JsonUtil.getIntInJson(mJsonObject, "status", -1);
                if (status == 0) {
                    String showcp = JsonUtil.getStringInJson(mJsonObject, "showcp", "0");
                    mBooleanShowStartCp = "1".equals(showcp);


                    // The interval from the server replaces the default; "0" disables the ad
                    // because initLevel requires a positive interval.
                    String cdLevel = JsonUtil.getStringInJson(mJsonObject, "cd_level", "4");
                    if(!TextUtils.isEmpty(cdLevel)){
                        mIntShowStartCpLevelCd = Integer.parseInt(cdLevel);
                    }
                }
            }

            // Network failures are ignored and the defaults stay.
            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }
    /**
     * Interstitial after a battle ends; the default interval 1 makes every finished battle qualify
     * once enabled, since any level % 1 == 0.
     */
    private boolean mBooleanShowEndCp = false;
    private int mIntShowEndCpLevelCd = 1;
    /**
     * Same request for the "race_next" scene; gameEnd reads the results.
     */
    private void getShowEndCpAdConfig() {
        HashMap<String, String> mapBody = new HashMap<>();
        mapBody.put("action", "getAdConfig");
        mapBody.put("scene", "race_next");

        HttpUtil.getInstance().postFormRequest(this, "https://config.example//webservice/config/adConfig.ashx", mapBody, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject mJsonObject = new JSONObject(result);

                int status = JsonUtil.getIntInJson(mJsonObject, "status", -1);
                if (status == 0) {
                    String showcp = JsonUtil.getStringInJson(mJsonObject, "showcp", "0");
                    mBooleanShowEndCp = "1".equals(showcp);


                    String cdLevel = JsonUtil.getStringInJson(mJsonObject, "cd_level", "1");
                    if(!TextUtils.isEmpty(cdLevel)){
                        mIntShowEndCpLevelCd = Integer.parseInt(cdLevel);
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * Checks the mode's TiLiUtil key and either loads the level or shows the start page with the
     * number of attempts an ad grants. The five branches differ only in the key, and no branch
     * matches an unrecognised mode.
     */
    private void checkTiliAndLoadLevel() {
        if (GAME_TYPE_JIANDAN.equals(mStringGameType)) {
            boolean isGetDefaultTili;
            isGetDefaultTili = checkJianDanModeTili();
            if(isGetDefaultTili){
                getLevelData();
            }else{
                // The button text shows how many attempts an ad grants for this key.
                mTextStartNotiliGetChance.setText("获取" + TiLiUtil.getDefaultTiliCnt("tl_24_easy") + "次");
                // If the start page is already up only the text is refreshed, so the slide-in
                // animation is not replayed.
                if(mLinearStartNoTiliPage.getVisibility() == View.VISIBLE){
                    return;
                }
                // Cards and info rows are hidden so nothing of the board shows through; the page
                // is made clickable so it takes taps meant for the board beneath.
                mFrameNum1.setVisibility(View.INVISIBLE);
                mFrameNum2.setVisibility(View.INVISIBLE);
                mFrameNum3.setVisibility(View.INVISIBLE);
                mFrameNum4.setVisibility(View.INVISIBLE);
                mLinearStartNoTiliPage.setClickable(true);
                mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                mFrameLevelInfo.setVisibility(View.INVISIBLE);
                mLinearTimeInfo.setVisibility(View.INVISIBLE);
                // Slide-in animation; the page is already visible, and the end callback sets it
                // again.
                Animation mAnimation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.main_in);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mLinearStartNoTiliPage.startAnimation(mAnimation);
            }
        }else if(GAME_TYPE_JINGDIAN.equals(mStringGameType)){
            boolean isGetDefaultTili;
            // Same flow with the classic mode key.
            isGetDefaultTili = checkJingDianModeTili();
            if(isGetDefaultTili){
                getLevelData();
            }else{
                mTextStartNotiliGetChance.setText("获取" + TiLiUtil.getDefaultTiliCnt("tl_24_pt") + "次");
                if(mLinearStartNoTiliPage.getVisibility() == View.VISIBLE){
                    return;
                }
                mFrameNum1.setVisibility(View.INVISIBLE);
                mFrameNum2.setVisibility(View.INVISIBLE);
                mFrameNum3.setVisibility(View.INVISIBLE);
                mFrameNum4.setVisibility(View.INVISIBLE);
                mLinearStartNoTiliPage.setClickable(true);
                mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                mFrameLevelInfo.setVisibility(View.INVISIBLE);
                mLinearTimeInfo.setVisibility(View.INVISIBLE);
                Animation mAnimation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.main_in);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mLinearStartNoTiliPage.startAnimation(mAnimation);
            }
        }else if("24_fpl".equals(mStringGameType)){
            boolean isGetDefaultTili;
            // Same flow with the "24_fpl" key.
            isGetDefaultTili = checkFplModeTili();
            if(isGetDefaultTili){
                getLevelData();
            }else{
                mTextStartNotiliGetChance.setText("获取" + TiLiUtil.getDefaultTiliCnt("tl_24_fpl") + "次");
                if(mLinearStartNoTiliPage.getVisibility() == View.VISIBLE){
                    return;
                }
                mFrameNum1.setVisibility(View.INVISIBLE);
                mFrameNum2.setVisibility(View.INVISIBLE);
                mFrameNum3.setVisibility(View.INVISIBLE);
                mFrameNum4.setVisibility(View.INVISIBLE);
                mLinearStartNoTiliPage.setClickable(true);
                mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                mFrameLevelInfo.setVisibility(View.INVISIBLE);
                mLinearTimeInfo.setVisibility(View.INVISIBLE);
                Animation mAnimation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.main_in);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mLinearStartNoTiliPage.startAnimation(mAnimation);
            }
        }else if("24_xs".equals(mStringGameType)){
            boolean isGetDefaultTili;
            // Same flow with the "24_xs" key.
            isGetDefaultTili = checkXsModeTili();
            if(isGetDefaultTili){
                getLevelData();
            }else{
                mTextStartNotiliGetChance.setText("获取" + TiLiUtil.getDefaultTiliCnt("tl_24_xs") + "次");
                if(mLinearStartNoTiliPage.getVisibility() == View.VISIBLE){
                    return;
                }
                mFrameNum1.setVisibility(View.INVISIBLE);
                mFrameNum2.setVisibility(View.INVISIBLE);
                mFrameNum3.setVisibility(View.INVISIBLE);
                mFrameNum4.setVisibility(View.INVISIBLE);
                mLinearStartNoTiliPage.setClickable(true);
                mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                mFrameLevelInfo.setVisibility(View.INVISIBLE);
                mLinearTimeInfo.setVisibility(View.INVISIBLE);
                Animation mAnimation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.main_in);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mLinearStartNoTiliPage.startAnimation(mAnimation);
            }
        } else if(GAME_TYPE_JINGSU.equals(mStringGameType)){
            boolean isGetDefaultTili;
            // Same flow for the battle; an attempt here is one whole timed run.
            isGetDefaultTili = checkJingSuModeTili();
            if(isGetDefaultTili){
                getLevelData();
            }else{
                mTextStartNotiliGetChance.setText("获取" + TiLiUtil.getDefaultTiliCnt("tl_24_js") + "次");
                if(mLinearStartNoTiliPage.getVisibility() == View.VISIBLE){
                    return;
                }
                mFrameNum1.setVisibility(View.INVISIBLE);
                mFrameNum2.setVisibility(View.INVISIBLE);
                mFrameNum3.setVisibility(View.INVISIBLE);
                mFrameNum4.setVisibility(View.INVISIBLE);
                mLinearStartNoTiliPage.setClickable(true);
                mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                mFrameLevelInfo.setVisibility(View.INVISIBLE);
                mLinearTimeInfo.setVisibility(View.INVISIBLE);
                Animation mAnimation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.main_in);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLinearStartNoTiliPage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mLinearStartNoTiliPage.startAnimation(mAnimation);
            }
        }
    }

    /**
     * Each mode has its own TiLiUtil key; these wrappers only return hasTili for it. passlevel
     * calls them and drops the result.
     */
    private boolean checkJianDanModeTili() {
        boolean b = TiLiUtil.hasTili(GameActivity.this, "tl_24_easy");
        return b;
    }

    private boolean checkJingDianModeTili() {
        boolean b = TiLiUtil.hasTili(GameActivity.this, "tl_24_pt");
        return b;
    }

    private boolean checkFplModeTili() {
        boolean b = TiLiUtil.hasTili(GameActivity.this, "tl_24_fpl");
        return b;
    }

    private boolean checkXsModeTili() {
        boolean b = TiLiUtil.hasTili(GameActivity.this, "tl_24_xs");
        return b;
    }

    private boolean checkJingSuModeTili() {
        boolean b = TiLiUtil.hasTili(GameActivity.this, "tl_24_js");
        return b;
    }

    /**
     * Loads the level numbered mIntCurrentLevel (or a random one in the battle) on a pool thread
     * and hands the parsed bean to initLevel on the main thread. Callers are startup, the next
     * button, ad rewards and payment results.
     */
    private void getLevelData() {
        // Level-by-level modes past their cap get the no-more-levels popup instead of a load; the
        // battle has no cap here.
        if((GAME_TYPE_JIANDAN.equals(mStringGameType) && mIntCurrentLevel > MAX_JIANDAN_LEVEL_CNT)
                || (GAME_TYPE_JINGDIAN.equals(mStringGameType) && mIntCurrentLevel > MAX_LEVEL_CNT)
                || ("24_fpl".equals(mStringGameType) && mIntCurrentLevel > MAX_FPL_LEVEL_CNT)
                || ("24_xs".equals(mStringGameType) && mIntCurrentLevel > MAX_LEVEL_CNT)){
            //弹窗提醒已玩完全部关卡
            FloatShowUtil.showNoMoreLevelFloat(GameActivity.this,mFrameFloat);
            return;
        }

        // A load already in flight wins; repeated taps on next or overlapping ad callbacks do not
        // start a second read.
        if (mBooleanIsLoadLevel) {
            return;
        }

        // Cleared on the main thread after initLevel, so the guard covers the read, the parse and
        // the board setup.
        mBooleanIsLoadLevel = true;
        //加载关卡数据
        //读取assets的数据
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                String strResult;
                // The file read depends on the mode, and the level just loaded is saved as the
                // mode's current level before parsing.
                if(GAME_TYPE_JIANDAN.equals(mStringGameType)){
                    strResult = readJiandanStringFromAssets(mIntCurrentLevel);
                    SharedPreferencesUtil.getInstance(GameActivity.this).setUserCurrentLevel("24_easy",mIntCurrentLevel);
                }else if(GAME_TYPE_JINGDIAN.equals(mStringGameType)){
                    strResult = readStringFromAssets(mIntCurrentLevel);
                    SharedPreferencesUtil.getInstance(GameActivity.this).setUserCurrentLevel("24_pt",mIntCurrentLevel);
                }else if("24_fpl".equals(mStringGameType)){
                    strResult = readFplStringFromAssets(mIntCurrentLevel);
                    SharedPreferencesUtil.getInstance(GameActivity.this).setUserCurrentLevel("24_fpl",mIntCurrentLevel);
                }else if("24_xs".equals(mStringGameType)){
                    // This mode walks the shared level files backwards: level 1 reads file 1365,
                    // level 1365 reads file 1.
                    strResult = readStringFromAssets(MAX_LEVEL_CNT - mIntCurrentLevel + 1);
                    SharedPreferencesUtil.getInstance(GameActivity.this).setUserCurrentLevel("24_xs",mIntCurrentLevel);
                }else{
                    // Math.random() is in [0, 1), so the cast gives 1..1365; the clamp keeps the
                    // file index inside that range.
                    int i = (int)(Math.random() * 1365 + 1);
                    if(i > 1365){
                        i = 1365;
                    }
                    strResult = readStringFromAssets(i);
                    // The battle counter rises by one per loaded level, independent of which
                    // random file was picked.
                    mIntCurrentLevel ++;
                }

                // mGson parses the file text. When the asset cannot be opened the text is empty
                // and Gson yields null, and initLevel then returns without touching the board.
                mLevelBean = mGson.fromJson(strResult, LevelBean.class);

                // Views may only be changed on the main thread, so board setup is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //回到主线程初始化布局
                        initLevel(mLevelBean,false,false);
                        // Cleared after initLevel so a new load can start once this board is set
                        // up.
                        mBooleanIsLoadLevel = false;
                    }
                });

            }
        });
    }

    /**
     * 初始化关卡数据
     */
    private void initLevel(LevelBean levelBean,boolean showTishi,boolean isReplay) {
        // A failed parse leaves the previous board as it was.
        if (levelBean == null) {
            return;
        }

        // Hint badge state: VIP hides both marks; otherwise a free-hint count is shown while above
        // zero, and the ad icon appears when the hint scene has no TiLiUtil count left.
        if(UserAccountUtil.canUseVip(GameActivity.this)){
            mTextBattleFreeTishiCnt.setVisibility(View.GONE);
            mImageTishiAdIcon.setVisibility(View.GONE);
        }else{
            if(mIntFreeTishi > 0){
                mTextBattleFreeTishiCnt.setText("" + mIntFreeTishi);
                mTextBattleFreeTishiCnt.setVisibility(View.VISIBLE);
                mImageTishiAdIcon.setVisibility(View.GONE);
            }else{
                mTextBattleFreeTishiCnt.setVisibility(View.GONE);

                if(TiLiUtil.hasTili(GameActivity.this,mStringTiShiScene)){
                    mImageTishiAdIcon.setVisibility(View.GONE);
                }else{
                    mImageTishiAdIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // The battle shows its running count here; the other modes show the stored level number.
        mTextLevel.setText("" + mIntCurrentLevel);

        // Level-by-level modes restart the clock for each new level but keep it on replay. The
        // battle never resets it here, so its countdown runs across levels.
        if(GAME_TYPE_JIANDAN.equals(mStringGameType) || GAME_TYPE_JINGDIAN.equals(mStringGameType)
                || "24_fpl".equals(mStringGameType) || "24_xs".equals(mStringGameType)){
            //非重玩时重置计时
            if(!isReplay){
                mLongGameTime = 0;
            }
        }


        // Marks the level as in play so onResume restarts the clock.
        mBooleanGameJiesuan = false;

        // Each overlay still showing fades out; making it non-clickable first stops it from taking
        // taps during the fade.
        if(mLinearFreePassLevel.getVisibility() == View.VISIBLE){
            mLinearFreePassLevel.setClickable(false);
            //直接隐藏
            Animation mAnimation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.splash_out);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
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

            mLinearFreePassLevel.startAnimation(mAnimation);

        }

        // Battle-end overlay, hidden the same way when a retry loads a new level.
        if(mLinearBattleEnd.getVisibility() == View.VISIBLE){
            mLinearBattleEnd.setClickable(false);
            //直接隐藏
            Animation mAnimation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.splash_out);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLinearBattleEnd.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mLinearBattleEnd.startAnimation(mAnimation);

        }

        // Start page hidden the same way when an ad or payment has granted attempts.
        if(mLinearStartNoTiliPage.getVisibility() == View.VISIBLE){
            mLinearStartNoTiliPage.setClickable(false);
            //直接隐藏
            Animation mAnimation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.splash_out);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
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

            mLinearStartNoTiliPage.startAnimation(mAnimation);
        }

        // Level and clock rows return after the start page hid them.
        mFrameLevelInfo.setVisibility(View.VISIBLE);
        mLinearTimeInfo.setVisibility(View.VISIBLE);

        //非重玩时展示信息流广告
        if(!isReplay){
            // A replay keeps the ad already shown; new levels ask for a fresh one.
            showGamePageXXl();
        }


        // Every card shows its plain number text again, undoing fraction displays from the last
        // attempt.
        mTextNumOne.setVisibility(View.VISIBLE);
        mTextNumTwo.setVisibility(View.VISIBLE);
        mTextNumThree.setVisibility(View.VISIBLE);
        mTextNumFour.setVisibility(View.VISIBLE);

        mLinearFenShu1.setVisibility(View.INVISIBLE);
        mLinearFenShu2.setVisibility(View.INVISIBLE);
        mLinearFenShu3.setVisibility(View.INVISIBLE);
        mLinearFenShu4.setVisibility(View.INVISIBLE);

        // Moves from the previous attempt cannot be undone on the new board.
        mListCheXiaoBean.clear();

        // Locked until the start step runs, possibly after an interstitial.
        mBooleanGameCanClick = false;

        // The level's four numbers fill the cards in grid order.
        List<Integer> mListNums = levelBean.getNums();
        // With fewer than four numbers the cards keep their previous text.
        if (mListNums != null && mListNums.size() >= 4) {
            mTextNumOne.setText("" + mListNums.get(0));
            mTextNumTwo.setText("" + mListNums.get(1));
            mTextNumThree.setText("" + mListNums.get(2));
            mTextNumFour.setText("" + mListNums.get(3));
        }

        // These levels have no stored tips, so the hint is built from the repeated number. The
        // level is expected to hold one value twice and two other different values, leaving
        // exactly two entries after the repeat is removed.
        if("24_fpl".equals(mStringGameType)){
            if(mListNums != null && mListNums.size() >= 4){
                List<String> mListX = new ArrayList<>();
                // Holds the value seen twice; the loop keeps the last repeat it finds.
                int mCyXInt = 0;
                for (int i = 0; i < 4; i++) {
                    Integer integer = mListNums.get(i);
                    // Values are compared as strings because mListX stores strings.
                    if(mListX.contains(integer + "")){
                        //重复元素
                        mCyXInt = integer;
                    }else {
                        mListX.add(integer + "");
                    }
                }

                // The argument is a String, so this removes the value, not an index. For [2, 5, 7,
                // 2] the list ["2", "5", "7"] becomes ["5", "7"].
                mListX.remove(mCyXInt + "");

                // With a=5, b=7 and repeat 2: (5+7)*2 = 24 gives "(2*5)+(2*7)". With [3, 3, 10,
                // 2]: (10+2)*3 = 36, so a > b gives "(3*10)-(3*2)".
                int a = Integer.parseInt(mListX.get(0));
                int b = Integer.parseInt(mListX.get(1));
                if((a + b) * mCyXInt == 24){
                    //(a + b) * mCyXInt
                    mStringTishi = "(" + mCyXInt + "*" + a + ")+(" + mCyXInt + "*" + b + ")";
                }else if( a > b){
                    //(a - b) * mCyXInt
                    mStringTishi = "(" + mCyXInt + "*" + a + ")-(" + mCyXInt + "*" + b + ")";
                }else {
                    //(b - a) * mCyXInt
                    mStringTishi = "(" + mCyXInt + "*" + b + ")-(" + mCyXInt + "*" + a + ")";
                }
            }

            // Only the "24_xs" mode shows operator restrictions.
            mTextXcRule.setText("");
        }else if("24_xs".equals(mStringGameType)){
            //根据提示中出现的运算符限制可用的符号
            List<String> mTips = levelBean.getTips();
            // With no tips the previous hint text and operator states are left as they were.
            if(mTips != null && mTips.size() > 0){
                // The last tip is the hint, and the operators appearing in it are the only ones
                // allowed on this level.
                mStringTishi = mTips.get(mTips.size() - 1);
                // Restriction text starts with its lead-in; each forbidden operator appends its
                // bold HTML name.
                String mString = "本题限制使用";

                // Each operator absent from the hint is dimmed to 0.18 alpha and made
                // non-clickable. For the hint "8*(7-4)", plus and divide are disabled and named in
                // the text.
                if(mStringTishi.indexOf("+") >= 0){
                    mRelativeJiaHao.setAlpha(1.0f);
                    mRelativeJiaHao.setClickable(true);
                }else {
                    mRelativeJiaHao.setAlpha(0.18f);
                    mRelativeJiaHao.setClickable(false);

                    mString = mString + "“加法<b>+</b>”";
                }

                if(mStringTishi.indexOf("-") >= 0){
                    mRelativeJianHao.setAlpha(1.0f);
                    mRelativeJianHao.setClickable(true);
                }else {
                    mRelativeJianHao.setAlpha(0.18f);
                    mRelativeJianHao.setClickable(false);

                    mString = mString + "“减法<b>-</b>”";
                }

                if(mStringTishi.indexOf("*") >= 0){
                    mRelativeChengHao.setAlpha(1.0f);
                    mRelativeChengHao.setClickable(true);
                }else {
                    mRelativeChengHao.setAlpha(0.18f);
                    mRelativeChengHao.setClickable(false);

                    mString = mString + "“乘法<b>×</b>”";
                }

                if(mStringTishi.indexOf("/") >= 0){
                    mRelativeChuHao.setAlpha(1.0f);
                    mRelativeChuHao.setClickable(true);
                }else {
                    mRelativeChuHao.setAlpha(0.18f);
                    mRelativeChuHao.setClickable(false);

                    mString = mString + "“除法<b>÷</b>”";
                }

                // If no operator name was appended, every operator is allowed and no restriction
                // text is shown.
                if(mString.indexOf("+") < 0 && mString.indexOf("-") < 0 && mString.indexOf("×") < 0 && mString.indexOf("÷") < 0){
                    //全匹配
                    mTextXcRule.setText("");
                }else {
                    mTextXcRule.setText(Html.fromHtml(mString));
                }
            }
        }else {
            // All other modes use the first tip as the hint.
            List<String> mTips = levelBean.getTips();

            if(mTips != null && mTips.size() > 0){
                mStringTishi = mTips.get(0);
            }
            mTextXcRule.setText("");
        }
        // Clears earlier hint or reminder text; a replay with the hint already revealed puts it
        // back just below.
        mTextTishi.setText("");

        if(showTishi && !TextUtils.isEmpty(mStringTishi)){
            mTextTishi.setVisibility(View.VISIBLE);
            mTextTishi.setText(mStringTishi + "=24");
        }
        // Replay keeps the revealed state; a new level always passes false.
        mBooleanShowTiShi = showTishi;

        // No card or operator is selected and all four cards take taps again, since moves disabled
        // the consumed ones.
        mFrameSelectNum = null;
        mCurrentFuHao = FUHAO_TYPE_NULL;
        mFrameNum1.setClickable(true);
        mFrameNum2.setClickable(true);
        mFrameNum3.setClickable(true);
        mFrameNum4.setClickable(true);
        // Card 1 sits at the top-left corner; the others are offset by one card side plus the gap,
        // 384 + 42 = 426 px in the earlier example.
        FrameLayout.LayoutParams mFrameLayoutParams = (FrameLayout.LayoutParams) mFrameNum1.getLayoutParams();
        mFrameLayoutParams.height = mIntNumSize;
        mFrameLayoutParams.width = mIntNumSize;
        mFrameNum1.setLayoutParams(mFrameLayoutParams);

        FrameLayout.LayoutParams mFrameLayoutParams2 = (FrameLayout.LayoutParams) mFrameNum2.getLayoutParams();
        mFrameLayoutParams2.height = mIntNumSize;
        mFrameLayoutParams2.width = mIntNumSize;
        mFrameLayoutParams2.leftMargin = mIntNumSize + mIntNumJianju;
        mFrameNum2.setLayoutParams(mFrameLayoutParams2);

        FrameLayout.LayoutParams mFrameLayoutParams3 = (FrameLayout.LayoutParams) mFrameNum3.getLayoutParams();
        mFrameLayoutParams3.height = mIntNumSize;
        mFrameLayoutParams3.width = mIntNumSize;
        mFrameLayoutParams3.topMargin = mIntNumSize + mIntNumJianju;
        mFrameNum3.setLayoutParams(mFrameLayoutParams3);

        FrameLayout.LayoutParams mFrameLayoutParams4 = (FrameLayout.LayoutParams) mFrameNum4.getLayoutParams();
        mFrameLayoutParams4.height = mIntNumSize;
        mFrameLayoutParams4.width = mIntNumSize;
        mFrameLayoutParams4.topMargin = mIntNumSize + mIntNumJianju;
        mFrameLayoutParams4.leftMargin = mIntNumSize + mIntNumJianju;
        mFrameNum4.setLayoutParams(mFrameLayoutParams4);

        // Move animations leave cards raised, translated and faded; all of it is reset so every
        // card starts in its own cell fully shown.
        mFrameNum1.setZ(0);
        mFrameNum2.setZ(0);
        mFrameNum3.setZ(0);
        mFrameNum4.setZ(0);

        // Translations left by earlier moves are cleared so every card sits back at its layout
        // position.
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

        // Normal card backgrounds and all operators off, clearing the last attempt's selection and
        // result colours.
        mFrameNum1.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum2.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum3.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum4.setBackgroundResource(R.mipmap.play_bg_normal);
        mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
        mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
        mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
        mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);

        // Starts the clock and unlocks input; it runs once, after the interstitial finishes or
        // fails, or at once when none is due.
        Runnable startRunnable = new Runnable() {
            @Override
            public void run() {

                //显示结束以后重新开始计时
                startAddGameTime();

                mBooleanGameCanClick = true;
            }
        };

        // An interstitial can show only on a new level in a level-by-level mode with the remote
        // flag on; replays and the battle skip it.
        if(!isReplay &&
                (GAME_TYPE_JIANDAN.equals(mStringGameType) || GAME_TYPE_JINGDIAN.equals(mStringGameType)
                        || "24_fpl".equals(mStringGameType) || "24_xs".equals(mStringGameType))
                && mBooleanShowStartCp){
            // With interval 4, level 8 shows the ad and level 9 does not; a zero or negative
            // interval disables it.
            if(mIntShowStartCpLevelCd > 0 && mIntCurrentLevel % mIntShowStartCpLevelCd == 0){
                //按配置的关卡间隔展示插屏广告
                AdPlayUtil.getInstance(GameActivity.this).playCpAd(GameActivity.this, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {

                        // The game starts whether the ad finishes or fails, so a missing ad never
                        // leaves input locked.
                        startRunnable.run();

                        // Reports the shown ad under "start_cp" with its type, code id and click
                        // count.
                        if(adSuccessBean != null){
                            int clickCnt = adSuccessBean.getClickCnt();
                            String type = adSuccessBean.getType();
                            String codeid = adSuccessBean.getCodeid();
                            GameActionUpLoadUtil.submitAdAction(GameActivity.this,"start_cp",type,codeid,clickCnt);
                        }

                    }

                    // A failed ad still starts the level.
                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {

                        startRunnable.run();
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }
                });
            }else{
                startRunnable.run();
            }
        }else{
            startRunnable.run();
        }
    }

    /**
     * 最近一次点击的时间
     */
    private long mLongCurrentTimeMills;

    /**
     * 点击后仍计入游玩时长的秒数
     */
    private int mIntHoldTime = 8;

    /**
     * Runs on the main looper so both loops can update views directly. Each message handler
     * re-posts itself, and continueTimeTJ and startAddGameTime remove any pending copy first,
     * keeping at most one tick of each kind queued.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //根据类型处理
            switch (msg.what) {
                // Counts one second of active play when a level is loaded and the last click was
                // under mIntHoldTime seconds ago. The tick re-posts itself only in that case, so
                // after a single click the seconds at +1 to +7 count and the check at +8 ends the
                // loop until the next click.
                case CONTINUETIME_TJ:
                    //统计玩游戏的总时长
                    long l = System.currentTimeMillis();
                    // The stamp comes from onPageViewClick, so any tap on a registered view keeps
                    // play time counting.
                    if ((mLevelBean != null && l - mLongCurrentTimeMills < mIntHoldTime * 1000)) {
                        //点击屏幕在有效时间内
                        mIntPlayTimeRealTime++;

                        // Re-posted before the upload so reporting cannot interrupt the loop.
                        mHandler.sendEmptyMessageDelayed(CONTINUETIME_TJ,1000);

                        Log.e("gergerg", "run: " + mIntPlayTimeRealTime);

                        // When the counter reaches 30 it drops back to 0 and one block of 30 is
                        // uploaded, labelled "zyms" for the level-by-level modes and "jjms" for
                        // the battle.
                        if(mIntPlayTimeRealTime % mIntUploadTimePer == 0){
                            mIntPlayTimeRealTime = mIntPlayTimeRealTime - mIntUploadTimePer;

                            String type = "type_jiandan".equals(mStringGameType) || GAME_TYPE_JINGDIAN.equals(mStringGameType) ||
                                    "24_fpl".equals(mStringGameType) || "24_xs".equals(mStringGameType) ? "zyms" : "jjms";

                            GameActionUpLoadUtil.upLoadGamePlayTime(GameActivity.this,type,mIntUploadTimePer + "");
                        }

                    }

                    break;
                // One second of game time per tick; the tick re-posts itself until
                // cancleAddGameTime removes it or the countdown ends.
                case ADD_TIME_GAME:
                    mLongGameTime++;

                    // Level-by-level modes display elapsed time; for example 75 seconds shows
                    // "01:15".
                    if("type_jiandan".equals(mStringGameType) || GAME_TYPE_JINGDIAN.equals(mStringGameType) ||
                            "24_fpl".equals(mStringGameType) || "24_xs".equals(mStringGameType)){
                        //非竞速模式正计时
                        String timeSecond = second2TimeSecond(mLongGameTime);

                        if(mTextGameTime != null && !TextUtils.isEmpty(timeSecond)){
                            mTextGameTime.setText(timeSecond);
                        }

                    }else {
                        //竞速模式倒计时
                        long mLongBattle = mIntBattleTime - mLongGameTime;
                        // The countdown shows 180 minus elapsed seconds: after 179 ticks it reads
                        // "00:01", and the 180th tick ends the battle without re-posting.
                        if(mLongBattle <= 0){
                            //时间到，挑战结束
                            mTextGameTime.setText("00:00");

                            gameEnd();
                            return;
                        }

                        Log.e("grgregreg", "handleMessage: " + mLongBattle);

                        String timeSecond = second2TimeSecond(mLongBattle);
                        if(mTextGameTime != null && !TextUtils.isEmpty(timeSecond)){
                            mTextGameTime.setText(timeSecond);
                        }
                    }

                    // Schedules the next second; the countdown-end path returned earlier, so the
                    // loop stops there.
                    startAddGameTime();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True while no level is in play: before the first one, after a pass and after a battle ends.
     * onResume uses it to decide whether to restart the clock.
     */
    private boolean mBooleanGameJiesuan = true;

    /**
     * Central click dispatcher. The activity stamp and play-time restart happen before the
     * anti-shake filter, so even dropped repeat taps count as activity.
     */
    private void onPageViewClick(View v) {
        //每次点击更新当前关卡的点击时间
        mLongCurrentTimeMills = System.currentTimeMillis();

        continueTimeTJ();

        // When mAntiShake.check reports true for this view, the click is dropped.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Hint button: a revealed hint is only repeated as a toast; otherwise a free hint,
            // then a TiLiUtil count, then a popup offering an ad or VIP pays for it.
            case R.id.fl_tishi:
                // Ignored during animations and level setup.
                if(!mBooleanGameCanClick){
                    //不可点击
                    return;
                }
                // A hint already paid for is repeated at no cost.
                if(mBooleanShowTiShi){
                    //已经显示了提示
                    if(!TextUtils.isEmpty(mStringTishi)){
                        ToastUtils.showShortToast("已提示:" + mStringTishi + "=24");
                    }
                }else{
                    //使用提示期间停止计时，避免领取广告中浪费时长
                    removeTimeTJ();
                    // Both clocks stop while the hint is paid for, so time spent in the popup or
                    // ad is not counted; every path that ends the payment restarts them.
                    cancleAddGameTime();

                    // Reveals the hint and restarts both clocks; each payment path runs it once
                    // payment succeeds.
                    Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mBooleanShowTiShi = true;
                            if(!TextUtils.isEmpty(mStringTishi)){
                                mTextTishi.setVisibility(View.VISIBLE);
                                mTextTishi.setText(mStringTishi + "=24");
                            }
                            ToastUtils.showShortToast("提示成功");

                            //显示结束以后重新开始计时
                            continueTimeTJ();
                            startAddGameTime();

                        }
                    };

                    // Free hints, granted after a battle, are used first: with 2, the first tap
                    // leaves a badge of 1, the second hides the badge and shows the ad icon.
                    if(mIntFreeTishi > 0){
                        mIntFreeTishi --;
                        if(mIntFreeTishi > 0){
                            mTextBattleFreeTishiCnt.setText("" + mIntFreeTishi);
                            mTextBattleFreeTishiCnt.setVisibility(View.VISIBLE);
                            mImageTishiAdIcon.setVisibility(View.GONE);
                        }else{
                            mTextBattleFreeTishiCnt.setVisibility(View.GONE);
                            mImageTishiAdIcon.setVisibility(View.VISIBLE);

                        }
                        mRunnable.run();
                    }else{
                        // Next the hint scene's own count is consumed.
                        if(TiLiUtil.hasTili(GameActivity.this,mStringTiShiScene)){
                            TiLiUtil.cutTili(GameActivity.this,mStringTiShiScene);

                            mTextBattleFreeTishiCnt.setVisibility(View.GONE);
                            mImageTishiAdIcon.setVisibility(View.GONE);

                            mRunnable.run();
                        }else{
                            // No free hint and no count left: the popup reports the chosen option
                            // as objects[0]: -1 for the blank area, 0 for the ad, 1 or 2 for VIP.
                            mImageTishiAdIcon.setVisibility(View.VISIBLE);

                            FloatShowUtil.showNoTiShiFloat(GameActivity.this, mFrameFloat, mStringTiShiScene, new IOnBtnClick() {
                                private boolean isShowAd;
                                @Override
                                public void onClick(Object... objects) {
                                    // Any option with an index returns from inside this block;
                                    // only a call with no arguments reaches the close-and-resume
                                    // steps below.
                                    if(objects != null && objects.length > 0){
                                        int index = (int) objects[0];
                                        // Tapping outside the options resumes the clocks without
                                        // closing anything here.
                                        if(index == -1){
                                            //点击了空白
                                            continueTimeTJ();
                                            startAddGameTime();
                                            return;
                                        }
                                        // isShowAd ignores repeated taps while an ad is loading or
                                        // playing and is cleared when it ends either way.
                                        if(index == 0){
                                            if(isShowAd){
                                                return;
                                            }
                                            isShowAd = true;
                                            AdPlayUtil.getInstance(GameActivity.this).playJlAd(GameActivity.this, new AdPlayUtil.AdPlayStatus() {
                                                @Override
                                                public void playSuccess(AdSuccessBean adSuccessBean) {
                                                    // A watched ad is recorded for the hint scene and
                                                    // clearTili is called for it before the popup closes
                                                    // and the hint appears.
                                                    TiLiUtil.addAdTimes(GameActivity.this,mStringTiShiScene);
                                                    mFrameFloat.setVisibility(View.GONE);
                                                    mFrameFloat.removeAllViews();

                                                    TiLiUtil.clearTili(GameActivity.this,mStringTiShiScene);

                                                    mRunnable.run();

                                                    isShowAd = false;
                                                    if(adSuccessBean != null){
                                                        String codeid = adSuccessBean.getCodeid();
                                                        String type = adSuccessBean.getType();
                                                        int clickCnt = adSuccessBean.getClickCnt();

                                                        // Reported under "tishi_" plus the hint scene key.
                                                        GameActionUpLoadUtil.submitAdAction(GameActivity.this,"tishi_" + mStringTiShiScene,type,codeid,clickCnt);
                                                    }

                                                }

                                                @Override
                                                public void playFailed(AdErrorBean adErrorBean) {

                                                    // A failed ad resumes the clocks but leaves the
                                                    // popup open.
                                                    continueTimeTJ();
                                                    startAddGameTime();

                                                    isShowAd = false;
                                                    // Error code -1 gets no toast; other failures show
                                                    // one.
                                                    if(adErrorBean != null && adErrorBean.getErrorCode() != -1){
                                                        ToastUtils.showShortToast("广告加载失败");
                                                    }
                                                }

                                                @Override
                                                public void playShow(AdShowBean adShowBean) {

                                                }
                                            });
                                            return;
                                        }

                                        // VIP purchase: the hint button is stored so
                                        // onActivityResult can tap it again after payment. The
                                        // clocks are not restarted on this path.
                                        if(index == 1 || index == 2){
                                            //点击超级会员
                                            mViewClickAfterCzVIP = mFrameTishi;

                                            // ClickUtil performs the "czVip" method.
                                            ClickBean mClickBean = new ClickBean();
                                            mClickBean.setMethod("czVip");
                                            ClickUtil.click(GameActivity.this,mClickBean);

                                            return;
                                        }
                                        return;
                                    }

                                    // Reached only when the popup calls back without an index: it
                                    // closes and the clocks resume.
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();

                                    //关闭弹窗以后重新开始计时
                                    continueTimeTJ();
                                    startAddGameTime();
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.rl_jiahao:
                clickFuHao(FUHAO_TYPE_JIAHAO);
                break;
            case R.id.rl_jianhao:
                clickFuHao(FUHAO_TYPE_JIANHAO);
                break;
            case R.id.rl_chenghao:
                clickFuHao(FUHAO_TYPE_CHENGHAO);
                break;
            case R.id.rl_chuhao:
                clickFuHao(FUHAO_TYPE_CHUHAO);
                break;
            case R.id.fl_num1:
                clickNum(1);
                break;
            case R.id.fl_num2:
                clickNum(2);
                break;
            case R.id.fl_num3:
                clickNum(3);
                break;
            case R.id.fl_num4:
                clickNum(4);
                break;

            // Restarts the same level from its four numbers, keeping the clock, the hint state and
            // the current ad, with no interstitial.
            case R.id.rl_replay:
                if(!mBooleanGameCanClick){
                    //不可点击
                    return;
                }

                //恢复重置关卡,去除答案
                initLevel(mLevelBean,mBooleanShowTiShi,true);

                break;
            // Undo also respects the input lock, checked inside onCheXiaoClick.
            case R.id.rl_chexiao:
                onCheXiaoClick();
                break;
            // Next button on the pass overlay; in the battle passlevel taps it itself after one
            // second.
            case R.id.iv_free_pass_level_next:
                // Battle levels cost no attempt per level, so the next random level loads at once.
                if(GAME_TYPE_JINGSU.equals(mStringGameType)){
                    getLevelData();
                    return;
                }

                // Picks the mode's attempt key; the classic mode falls to the final default.
                String mStringCurrentTiliKey = "";

                if(GAME_TYPE_JIANDAN.equals(mStringGameType)){
                    mStringCurrentTiliKey = "tl_24_easy";
                }else if("24_fpl".equals(mStringGameType)){
                    mStringCurrentTiliKey = "tl_24_fpl";
                }else if("24_xs".equals(mStringGameType)){
                    mStringCurrentTiliKey = "tl_24_xs";
                }else{
                    mStringCurrentTiliKey = "tl_24_pt";
                }

                // With an attempt left the next level loads directly; the attempt itself was
                // consumed when the last level was passed.
                if(TiLiUtil.hasTili(GameActivity.this,mStringCurrentTiliKey)){
                    getLevelData();
                    return;
                }

                String finalMStringCurrentTiliKey = mStringCurrentTiliKey;
                // Out of attempts: same popup contract as for hints, with index 0 for a rewarded
                // ad and 1 or 2 for VIP. The last argument passed is false.
                FloatShowUtil.showNoTiliFloat(GameActivity.this, mFrameFloat, mStringCurrentTiliKey, false, new IOnBtnClick() {
                    private boolean isShowAd;
                    @Override
                    public void onClick(Object... objects) {
                        if(objects != null && objects.length > 0){
                            int index = (int) objects[0];
                            // isShowAd blocks a second ad while one is in progress.
                            if(index == 0){
                                if(isShowAd){
                                    return;
                                }
                                isShowAd = true;
                                AdPlayUtil.getInstance(GameActivity.this).playJlAd(GameActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        // A watched ad records itself and clearTili is called for
                                        // the key before the next level loads.
                                        TiLiUtil.addAdTimes(GameActivity.this, finalMStringCurrentTiliKey);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();

                                        TiLiUtil.clearTili(GameActivity.this, finalMStringCurrentTiliKey);

                                        getLevelData();

                                        isShowAd = false;

                                        if(adSuccessBean != null){
                                            String codeid = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();

                                            GameActionUpLoadUtil.submitAdAction(GameActivity.this,"tili_" + finalMStringCurrentTiliKey,type,codeid,clickCnt);
                                        }
                                    }

                                    // On failure the popup stays open for another try.
                                    @Override
                                    public void playFailed(AdErrorBean adErrorBean) {
                                        isShowAd = false;
                                        if(adErrorBean != null && adErrorBean.getErrorCode() != -1){
                                            ToastUtils.showShortToast("广告加载失败");
                                        }
                                    }

                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }
                                });

                                return;
                            }

                            // After payment onActivityResult taps the next button again.
                            if(index == 1 || index == 2){
                                //点击超级会员
                                mViewClickAfterCzVIP = mImageFreePassLevelNext;

                                ClickBean mClickBean = new ClickBean();
                                mClickBean.setMethod("czVip");
                                ClickUtil.click(GameActivity.this,mClickBean);

                                return;
                            }
                        }
                    }
                });


                break;
            // Both back buttons close the activity; onDestroy uploads the remaining play time.
            case R.id.iv_free_pass_level_back:
            case R.id.iv_battle_back:
                finish();
                break;
            // Rewarded ad from the pass overlay; success resets the current mode's key and loads
            // the next level. The battle has no case here.
            case R.id.fl_free_style_pass_level_get_chance:
                //获取次数

                AdPlayUtil.AdPlayStatus mAdPlayStatusNormal = new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        // The four branches differ only in the TiLiUtil key.
                        if(GAME_TYPE_JIANDAN.equals(mStringGameType)){
                            TiLiUtil.addAdTimes(GameActivity.this,"tl_24_easy");
                            TiLiUtil.clearTili(GameActivity.this,"tl_24_easy");

                            getLevelData();
                        }else if(GAME_TYPE_JINGDIAN.equals(mStringGameType)){
                            TiLiUtil.addAdTimes(GameActivity.this,"tl_24_pt");
                            TiLiUtil.clearTili(GameActivity.this,"tl_24_pt");

                            getLevelData();
                        }else if("24_fpl".equals(mStringGameType)){
                            TiLiUtil.addAdTimes(GameActivity.this,"tl_24_fpl");
                            TiLiUtil.clearTili(GameActivity.this,"tl_24_fpl");

                            getLevelData();
                        }else if("24_xs".equals(mStringGameType)){
                            TiLiUtil.addAdTimes(GameActivity.this,"tl_24_xs");
                            TiLiUtil.clearTili(GameActivity.this,"tl_24_xs");

                            getLevelData();
                        }

                        // All three chance buttons report under the same "more_chance_tz_" label.
                        if(adSuccessBean != null){
                            int clickCnt = adSuccessBean.getClickCnt();
                            String type = adSuccessBean.getType();
                            String codeid = adSuccessBean.getCodeid();

                            GameActionUpLoadUtil.submitAdAction(GameActivity.this,"more_chance_tz_",type,codeid,clickCnt);
                        }
                    }

                    // A failure leaves the overlay as it is.
                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {

                        if(adErrorBean != null && adErrorBean.getErrorCode() != -1){
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }
                };

                // The ad plays immediately without a popup.
                AdPlayUtil.getInstance(GameActivity.this).playJlAd(GameActivity.this,mAdPlayStatusNormal);
                break;
            // After payment the battle's again button is tapped again.
            case R.id.iv_battle_end_buy_vip:
                mViewClickAfterCzVIP = mImageBattleAgain;

                ClickBean mClickBean = new ClickBean();
                mClickBean.setMethod("czVip");
                ClickUtil.click(GameActivity.this,mClickBean);

                break;
            // No click is stored; onActivityResult instead reloads when the start page is still
            // visible.
            case R.id.iv_startpage_buy_vip:
                mViewClickAfterCzVIP = null;

                ClickBean mClickBean2 = new ClickBean();
                mClickBean2.setMethod("czVip");
                ClickUtil.click(GameActivity.this,mClickBean2);

                break;
            // Restarts the battle: counter and clock back to zero and the countdown text reset,
            // then a random level. A battle attempt is needed.
            case R.id.iv_battle_again:
                Runnable againRunnable = new Runnable() {
                    @Override
                    public void run() {

                        // getLevelData raises the counter to 1 for the first level.
                        mIntCurrentLevel = 0;
                        mLongGameTime = 0;
                        mTextGameTime.setText(second2TimeSecond(mIntBattleTime));

                        getLevelData();
                    }
                };

                // Without an attempt the same popup flow as the next button applies, using the
                // battle key.
                if(TiLiUtil.hasTili(GameActivity.this,"tl_24_js")){
                    againRunnable.run();
                }else {

                    // After an ad, againRunnable runs from the success callback; after payment,
                    // the again button is tapped again.
                    FloatShowUtil.showNoTiliFloat(GameActivity.this, mFrameFloat, "tl_24_js", false, new IOnBtnClick() {
                        private boolean isShowAd;

                        @Override
                        public void onClick(Object... objects) {
                            if(objects != null && objects.length > 0){
                                int index = (int) objects[0];
                                if(index == 0){
                                    if(isShowAd){
                                        return;
                                    }
                                    isShowAd = true;
                                    AdPlayUtil.getInstance(GameActivity.this).playJlAd(GameActivity.this, new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playSuccess(AdSuccessBean adSuccessBean) {
                                            TiLiUtil.addAdTimes(GameActivity.this, "tl_24_js");
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();

                                            TiLiUtil.clearTili(GameActivity.this, "tl_24_js");

                                            againRunnable.run();

                                            isShowAd = false;

                                            if (adSuccessBean != null) {
                                                String codeid = adSuccessBean.getCodeid();
                                                String type = adSuccessBean.getType();
                                                int clickCnt = adSuccessBean.getClickCnt();

                                                GameActionUpLoadUtil.submitAdAction(GameActivity.this, "tili_" + "tl_24_js", type, codeid, clickCnt);
                                            }
                                        }

                                        @Override
                                        public void playFailed(AdErrorBean adErrorBean) {
                                            isShowAd = false;
                                            if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }

                                        @Override
                                        public void playShow(AdShowBean adShowBean) {

                                        }
                                    });

                                    return;
                                }

                                if(index == 1 || index == 2){
                                    //点击超级会员
                                    mViewClickAfterCzVIP = mImageBattleAgain;
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(GameActivity.this,clickBean);

                                    return;
                                }
                            }
                        }
                    });

                }

                break;
            // Rewarded ad that restarts the battle with two free hints; mIntFreeTishi was set to 0
            // when the battle ended.
            case R.id.iv_battle_more_tishi:
                AdPlayUtil.AdPlayStatus mAdPlayStatusTishi = new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        // initLevel shows the free-hint badge while this count stays above zero,
                        // and the hint button spends these before anything else.
                        mIntFreeTishi = 2;

                        // The restart runs without checking the battle's attempt count.
                        mIntCurrentLevel = 0;
                        mLongGameTime = 0;
                        mTextGameTime.setText(second2TimeSecond(mIntBattleTime));

                        getLevelData();

                        if(adSuccessBean != null){
                            int clickCnt = adSuccessBean.getClickCnt();
                            String type = adSuccessBean.getType();
                            String codeid = adSuccessBean.getCodeid();

                            GameActionUpLoadUtil.submitAdAction(GameActivity.this,"mfts",type,codeid,clickCnt);

                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {
                        if(adErrorBean != null && adErrorBean.getErrorCode() != -1){
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }
                };

                AdPlayUtil.getInstance(GameActivity.this).playJlAd(GameActivity.this,mAdPlayStatusTishi);

                break;
            // Rewarded ad on the battle-end overlay: records the ad, calls clearTili for the
            // battle key and restarts with counter and clock at zero.
            case R.id.fl_battle_end_get_chance:

                AdPlayUtil.AdPlayStatus mAdPlayStatusChanged = new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        // Same key as the again button, so a later retry sees the new count.
                        TiLiUtil.addAdTimes(GameActivity.this, "tl_24_js");
                        TiLiUtil.clearTili(GameActivity.this, "tl_24_js");

                        mIntCurrentLevel = 0;
                        mLongGameTime = 0;
                        mTextGameTime.setText(second2TimeSecond(mIntBattleTime));

                        getLevelData();

                        if(adSuccessBean != null){
                            int clickCnt = adSuccessBean.getClickCnt();
                            String type = adSuccessBean.getType();
                            String codeid = adSuccessBean.getCodeid();

                            GameActionUpLoadUtil.submitAdAction(GameActivity.this,"more_chance_tz_",type,codeid,clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {

                        if(adErrorBean != null && adErrorBean.getErrorCode() != -1){
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }
                };

                AdPlayUtil.getInstance(GameActivity.this).playJlAd(GameActivity.this, mAdPlayStatusChanged);

                break;

            // Start-page ad: success calls clearTili for the mode's key and loads the first level,
            // which also hides the start page.
            case R.id.fl_notili_get_chance:

                AdPlayUtil.AdPlayStatus adPlayStatus = new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {

                        if(GAME_TYPE_JIANDAN.equals(mStringGameType)){
                            TiLiUtil.addAdTimes(GameActivity.this,"tl_24_easy");
                            TiLiUtil.clearTili(GameActivity.this,"tl_24_easy");

                            getLevelData();
                        }else if(GAME_TYPE_JINGDIAN.equals(mStringGameType)){
                            TiLiUtil.addAdTimes(GameActivity.this,"tl_24_pt");
                            TiLiUtil.clearTili(GameActivity.this,"tl_24_pt");

                            getLevelData();
                        }else if("24_fpl".equals(mStringGameType)){
                            TiLiUtil.addAdTimes(GameActivity.this,"tl_24_fpl");
                            TiLiUtil.clearTili(GameActivity.this,"tl_24_fpl");

                            getLevelData();
                        }else if("24_xs".equals(mStringGameType)){
                            TiLiUtil.addAdTimes(GameActivity.this,"tl_24_xs");
                            TiLiUtil.clearTili(GameActivity.this,"tl_24_xs");

                            getLevelData();
                        }else if(GAME_TYPE_JINGSU.equals(mStringGameType)){
                            TiLiUtil.addAdTimes(GameActivity.this,"tl_24_js");
                            TiLiUtil.clearTili(GameActivity.this,"tl_24_js");

                            mIntCurrentLevel = 0;
                            mLongGameTime = 0;
                            mTextGameTime.setText(second2TimeSecond(mIntBattleTime));

                            getLevelData();
                        }

                        if(adSuccessBean != null){
                            int clickCnt = adSuccessBean.getClickCnt();
                            String type = adSuccessBean.getType();
                            String codeid = adSuccessBean.getCodeid();

                            GameActionUpLoadUtil.submitAdAction(GameActivity.this,"more_chance_tz_",type,codeid,clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {

                        if(adErrorBean != null && adErrorBean.getErrorCode() != -1){
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }
                };

                AdPlayUtil.getInstance(GameActivity.this).playJlAd(GameActivity.this,adPlayStatus);

                break;


            // After payment the pass overlay's next button is tapped again.
            case R.id.iv_free_pass_level_buy_vip:
                mViewClickAfterCzVIP = mImageFreePassLevelNext;

                ClickBean mClickBean3 = new ClickBean();
                mClickBean3.setMethod("czVip");
                ClickUtil.click(GameActivity.this,mClickBean3);

                break;
            // Print screen receives the mode string under "mtype".
            case R.id.iv_print:
                Intent mIntentPrint = new Intent(GameActivity.this, Print24DianActivity.class);
                mIntentPrint.putExtra("mtype",mStringGameType);
                startActivity(mIntentPrint);
                break;
            default:
                break;
        }
    }



    /**
     * 撤销一步
     */
    private void onCheXiaoClick() {
        // Undo reverses the last combination: both cards get their earlier values back and the
        // moved card slides back to its own cell and fades in.
        if(!mBooleanGameCanClick){
            //不可点击
            return;
        }
        // Nothing to undo after a new level or a pass.
        if (mListCheXiaoBean == null || mListCheXiaoBean.size() <= 0) {
            //没有新添加的算式
            return;
        }


        // Locked until the animation ends so undo and moves cannot overlap.
        mBooleanGameCanClick = false;

        //每次撤销从数据的末尾取
        CheXiaoBean mCheXiaoBean = mListCheXiaoBean.get(mListCheXiaoBean.size() - 1);
        // The record holds the displayed values ("a" or "a/b") and grid positions 1..4 of the
        // moved card (left) and the target card (right).
        String strLeftNum = mCheXiaoBean.getLeftNum();
        int leftNumId = mCheXiaoBean.getLeftNumId();
        String strRightNum = mCheXiaoBean.getRightNum();
        int rightNumId = mCheXiaoBean.getRightNumId();

        //动画开始


        FrameLayout mFrameLeft = null;
        TextView mTextLeft = null;
        TextView mTextLeftFenZi = null;
        TextView mTextLeftFenMu = null;
        LinearLayout mLinearLayoutFenShu = null;
        // Maps positions 1..4 to the card's frame, plain text and fraction views.
        switch (leftNumId){
            case 1:
                mFrameLeft = mFrameNum1;
                mTextLeft = mTextNumOne;
                mTextLeftFenZi = mTextNumFenZi1;
                mTextLeftFenMu = mTextNumFenMu1;
                mLinearLayoutFenShu = mLinearFenShu1;
                break;
            case 2:
                mFrameLeft = mFrameNum2;
                mTextLeft = mTextNumTwo;
                mTextLeftFenZi = mTextNumFenZi2;
                mTextLeftFenMu = mTextNumFenMu2;
                mLinearLayoutFenShu = mLinearFenShu2;
                break;
            case 3:
                mFrameLeft = mFrameNum3;
                mTextLeft = mTextNumThree;
                mTextLeftFenZi = mTextNumFenZi3;
                mTextLeftFenMu = mTextNumFenMu3;
                mLinearLayoutFenShu = mLinearFenShu3;
                break;
            case 4:
                mFrameLeft = mFrameNum4;
                mTextLeft = mTextNumFour;
                mTextLeftFenZi = mTextNumFenZi4;
                mTextLeftFenMu = mTextNumFenMu4;
                mLinearLayoutFenShu = mLinearFenShu4;
                break;
            default:
                break;
        }

        FrameLayout mFrameRight = null;
        TextView mTextRight = null;
        TextView mTextRightFenZi = null;
        TextView mTextRightFenMu = null;
        LinearLayout mLinearLayoutRightFenShu = null;
        // Same mapping for the target card, which currently shows the combined result.
        switch (rightNumId){
            case 1:
                mFrameRight = mFrameNum1;
                mTextRight = mTextNumOne;
                mTextRightFenZi = mTextNumFenZi1;
                mTextRightFenMu = mTextNumFenMu1;
                mLinearLayoutRightFenShu = mLinearFenShu1;
                break;
            case 2:
                mFrameRight = mFrameNum2;
                mTextRight = mTextNumTwo;
                mTextRightFenZi = mTextNumFenZi2;
                mTextRightFenMu = mTextNumFenMu2;
                mLinearLayoutRightFenShu = mLinearFenShu2;
                break;
            case 3:
                mFrameRight = mFrameNum3;
                mTextRight = mTextNumThree;
                mTextRightFenZi = mTextNumFenZi3;
                mTextRightFenMu = mTextNumFenMu3;
                mLinearLayoutRightFenShu = mLinearFenShu3;
                break;
            case 4:
                mFrameRight = mFrameNum4;
                mTextRight = mTextNumFour;
                mTextRightFenZi = mTextNumFenZi4;
                mTextRightFenMu = mTextNumFenMu4;
                mLinearLayoutRightFenShu = mLinearFenShu4;
                break;
            default:
                break;
        }

        // A record with an unknown position or empty value is skipped and input unlocked; the
        // record stays on the stack.
        if(mFrameLeft == null || mFrameRight == null || TextUtils.isEmpty(strLeftNum) || TextUtils.isEmpty(strRightNum)){
            //不可点击
            mBooleanGameCanClick = true;
            return;
        }

        // Any other selected card loses its highlight because the restored card becomes the
        // selection.
        if(mFrameSelectNum != null && mFrameSelectNum != mFrameRight){
            mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
            mFrameSelectNum.setZ(0);
        }

        //移除当前选中的符号
        mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
        // Operator selection is dropped with the highlights above.
        mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
        mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
        mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);

        // No operator stays armed after undo.
        mCurrentFuHao = FUHAO_TYPE_NULL;

        //先处理最后一对数
        if(strRightNum.contains("/")){
            // A fraction shows through the numerator/denominator views, yet the plain text view
            // keeps the full "a/b" string because clickNum reads values from it.
            mTextRight.setVisibility(View.INVISIBLE);

            mLinearLayoutRightFenShu.setVisibility(View.VISIBLE);


            // "8/3" splits into "8" and "3"; "-1/2" into "-1" and "2".
            String[] split = strRightNum.split("/");
            if(split != null && split.length > 1){
                mTextRightFenZi.setText(split[0]);
                mTextRightFenMu.setText(split[1]);
            }

            // The plain view holds the fraction text even while hidden.
            mTextRight.setText(strRightNum);
        }else {
            mLinearLayoutRightFenShu.setVisibility(View.INVISIBLE);
            mTextRight.setVisibility(View.VISIBLE);
            mTextRight.setText(strRightNum);
        }

        // The moved card's earlier value is restored the same way.
        if(strLeftNum.contains("/")){
            mTextLeft.setVisibility(View.INVISIBLE);
            mLinearLayoutFenShu.setVisibility(View.VISIBLE);

            String[] split = strLeftNum.split("/");

            if(split != null && split.length > 1){
                mTextLeftFenZi.setText(split[0]);
                mTextLeftFenMu.setText(split[1]);
            }

            mTextLeft.setText(strLeftNum);
        }else {
            mLinearLayoutFenShu.setVisibility(View.INVISIBLE);
            mTextLeft.setVisibility(View.VISIBLE);
            mTextLeft.setText(strLeftNum);
        }

        // The target stays on top while the moved card travels back beneath it.
        mFrameRight.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameRight.setZ(100);
        mFrameRight.setVisibility(View.VISIBLE);

        // The moved card returns highlighted, as it was when the move was made.
        mFrameLeft.setBackgroundResource(R.mipmap.play_bg_on);
        mFrameLeft.setZ(50);
        mFrameLeft.setVisibility(View.VISIBLE);


        //恢复提示文字
        if(mBooleanShowTiShi && !TextUtils.isEmpty(mStringTishi)){
            // Replaces the "make 24" reminder with the hint if it was revealed, otherwise clears
            // it.
            mTextTishi.setVisibility(View.VISIBLE);
            mTextTishi.setText(mStringTishi + "=24");
        }else{
            mTextTishi.setText("");
        }

        // The moved card still holds the translation that carried it onto the target, e.g. (D, D)
        // from cell 1 to cell 4 with D = card side + gap; the path runs from there back to (0, 0).
        Path path = new Path();
        path.moveTo(mFrameLeft.getTranslationX(),mFrameLeft.getTranslationY());
        path.lineTo(0,0);

        // PathMeasure turns a distance along the line into a point, so the animator can run over
        // 0..length.
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        final float[] mCurrentPosition = new float[2];
        final float maxLength = mPathMeasure.getLength();                                // 得到总长度
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxLength);


        // 300 ms with acceleration, matching the forward move in clickNum.
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        final FrameLayout finalFrameLeft = mFrameLeft;
        // The card follows the path and its alpha rises from 0 to 1 with the fraction travelled.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue(); // 当前位移值
                if(mPathMeasure != null && finalFrameLeft != null) {
                    //在0-totalLength之间获取对应位置
                    mPathMeasure.getPosTan(value,mCurrentPosition, null);

                    //设置对应的坐标
                    finalFrameLeft.setTranslationX(mCurrentPosition[0]);
                    finalFrameLeft.setTranslationY(mCurrentPosition[1]);
                }

                // Distance travelled over total length, from 0 at the target to 1 at home.
                float v = value / maxLength;
                finalFrameLeft.setAlpha(v);
            }
        });
        final FrameLayout finalFrameRight = mFrameRight;
        // Layers, tap targets, selection and the undo stack are settled only when the animation
        // ends.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }
            @Override
            public void onAnimationEnd(Animator animation) {

                // The moved card was made non-clickable when it was consumed; both cards take taps
                // again.
                finalFrameRight.setZ(0);
                finalFrameRight.setClickable(true);
                finalFrameLeft.setZ(50);
                finalFrameLeft.setClickable(true);

                // The moved card becomes the selection, so the player can choose an operator for
                // it again.
                mFrameSelectNum = finalFrameLeft;
                //移除当前动画进行的撤消数据
                mListCheXiaoBean.remove(mCheXiaoBean);

                mBooleanGameCanClick = true;
            }
            @Override
            public void onAnimationCancel(Animator animation) { }
            @Override
            public void onAnimationRepeat(Animator animation) { }
        });


        // Input stays locked until the end callback.
        animator.start();

        //动画结束
    }

    /**
     * 点击运算符号
     */
    private void clickFuHao(int i) {
        // Operators need a selected card first.
        if(mFrameSelectNum == null){
            ToastUtils.showShortToast("请先选中一个数字");
            return;
        }

        // Ignored during animations.
        if(!mBooleanGameCanClick){
            //不可点击
            return;
        }
        // Locked briefly and released on each path below.
        mBooleanGameCanClick = false;

        // Tapping the armed operator again disarms it; tapping + then × arms ×, and × again leaves
        // none.
        if(mCurrentFuHao == i){
            //重复点同一个符号，取消该符号
            switch (i){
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
                default:
                    break;
            }
            mCurrentFuHao = FUHAO_TYPE_NULL;
            mBooleanGameCanClick = true;
            return;
        }

        //取消上次点击的符号
        switch (mCurrentFuHao){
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
            default:
                break;
        }

        // Only one operator is armed at a time; its icon switches on below.
        mCurrentFuHao = i;

        // The armed icon turns on; the previous one was turned off above.
        switch (mCurrentFuHao){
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
            default:
                break;
        }

        //可以点击
        mBooleanGameCanClick = true;
    }

    /**
     * 点击数字后触发动画
     */
    private void clickNum(int i) {
        // Handles a card tap: with no operator armed it moves the selection, otherwise it combines
        // the selected card with the tapped one into the tapped card, records undo data and
        // animates the selected card onto it.
        final FrameLayout mFrameClick;
        switch (i){

            case 1:
                mFrameClick = mFrameNum1;
                break;
            case 2:
                mFrameClick = mFrameNum2;
                break;
            case 3:
                mFrameClick = mFrameNum3;
                break;
            case 4:
                mFrameClick = mFrameNum4;
                break;
            default:
                mFrameClick = null;
                break;
        }

        // Tapping the selected card again does nothing.
        if(mFrameClick == null || mFrameSelectNum == mFrameClick){
            //未找到点击的控件
            return;
        }
        if(!mBooleanGameCanClick){
            //不可点击
            return;
        }
        // Locked until the move animation finishes or an early return releases it.
        mBooleanGameCanClick = false;

        // No operator: the tap only moves the highlight to this card.
        if(mCurrentFuHao == FUHAO_TYPE_NULL){
            //没有选中运算符号
            if(mFrameSelectNum != null){
                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
                mFrameSelectNum.setZ(0);
            }

            mFrameSelectNum = mFrameClick;
            mFrameClick.setBackgroundResource(R.mipmap.play_bg_on);
            mFrameClick.setZ(50);
            mBooleanGameCanClick = true;
            return;
        }

        // An armed operator without a selected card gets a prompt.
        if(mFrameSelectNum == null){
            //当前未选择数字不操作
            ToastUtils.showShortToast("请先选中一个数字");
            mBooleanGameCanClick = true;
            return;
        }

        //有选中运算符，进行计算
        int fromPosition;
        // Views of the selected card, the left operand that moves away.
        TextView mTextNum1;
        TextView mTextNum1FenZi;
        TextView mTextNum1Mu;
        LinearLayout mLinearLayoutNum1;
        // fromPosition is the selected card's grid index, used for the move offset and the undo
        // record.
        if(mFrameSelectNum == mFrameNum1){
            //从1移动
            mTextNum1 = mTextNumOne;
            mTextNum1FenZi = mTextNumFenZi1;
            mTextNum1Mu = mTextNumFenMu1;
            mLinearLayoutNum1 = mLinearFenShu1;

            fromPosition = 1;
        }else  if(mFrameSelectNum == mFrameNum2){
            //从2移动
            mTextNum1 = mTextNumTwo;
            mTextNum1FenZi = mTextNumFenZi2;
            mTextNum1Mu = mTextNumFenMu2;
            mLinearLayoutNum1 = mLinearFenShu2;
            fromPosition = 2;
        }else  if(mFrameSelectNum == mFrameNum3){
            //从3移动
            mTextNum1 = mTextNumThree;
            mTextNum1FenZi = mTextNumFenZi3;
            mTextNum1Mu = mTextNumFenMu3;
            mLinearLayoutNum1 = mLinearFenShu3;
            fromPosition = 3;
        }else  if(mFrameSelectNum == mFrameNum4){
            //从4移动
            mTextNum1 = mTextNumFour;
            mTextNum1FenZi = mTextNumFenZi4;
            mTextNum1Mu = mTextNumFenMu4;
            mLinearLayoutNum1 = mLinearFenShu4;
            fromPosition = 4;
        }else{
            // Unreachable with a non-null selection equal to one of the four frames; kept as a
            // fallback value.
            mTextNum1 = null;
            mTextNum1FenZi = null;
            mTextNum1Mu = null;
            mLinearLayoutNum1 = null;
            fromPosition = 1;
        }


        // Views of the tapped card, the right operand that receives the result.
        TextView mTextClick;
        TextView mTextClickFenZi;
        TextView mTextClickMu;
        LinearLayout mLinearLayoutClick;
        if(mFrameClick == mFrameNum1){
            mTextClick = mTextNumOne;
            mTextClickFenZi = mTextNumFenZi1;
            mTextClickMu = mTextNumFenMu1;
            mLinearLayoutClick = mLinearFenShu1;

        }else if(mFrameClick == mFrameNum2){
            mTextClick = mTextNumTwo;
            mTextClickFenZi = mTextNumFenZi2;
            mTextClickMu = mTextNumFenMu2;
            mLinearLayoutClick = mLinearFenShu2;
        }else if(mFrameClick == mFrameNum3){
            mTextClick = mTextNumThree;
            mTextClickFenZi = mTextNumFenZi3;
            mTextClickMu = mTextNumFenMu3;
            mLinearLayoutClick = mLinearFenShu3;
        }else if(mFrameClick == mFrameNum4){
            mTextClick = mTextNumFour;
            mTextClickFenZi = mTextNumFenZi4;
            mTextClickMu = mTextNumFenMu4;
            mLinearLayoutClick = mLinearFenShu4;
        }else{
            mTextClick = null;
            mTextClickFenZi = null;
            mTextClickMu = null;
            mLinearLayoutClick = null;

        }

        // Values come from the plain text views, which hold "a" or "a/b" even when the fraction
        // views are displayed.
        String s = mTextNum1.getText().toString();
        String s1 = mTextClick.getText().toString();

        final String finalResult;
        // Operands and operator are joined with single spaces because fractionOper splits on
        // whitespace; "3 + 1/2" gives "7/2".
        switch (mCurrentFuHao){
            case FUHAO_TYPE_JIAHAO:
                finalResult = fractionOper(s + " + " + s1);
                break;
            case FUHAO_TYPE_JIANHAO:
                finalResult = fractionOper(s + " - " + s1);
                break;
            case FUHAO_TYPE_CHENGHAO:
                finalResult = fractionOper(s + " * " + s1);
                break;
            case FUHAO_TYPE_CHUHAO:
                // Division uses a backslash token because "/" already marks fractions inside the
                // operands: "3 \ 4" gives "3/4".
                finalResult = fractionOper(s + " \\ " + s1);
                break;
            default:
                finalResult = "";
                break;
        }

        // fractionOper returns an empty string for a zero divisor, so dividing by 0 is refused and
        // input unlocked.
        if(TextUtils.isEmpty(finalResult)){
            //算式不合法
            ToastUtils.showShortToast("运算式不合法！");
            mBooleanGameCanClick = true;
            return;
        }

        //提升目标数字的层级，避免被其他控件遮挡
        mFrameClick.setZ(100);

        //保存撤销的数据
        CheXiaoBean mCheXiaoBean = new CheXiaoBean();
        // Undo data keeps the value as displayed: a fraction is rebuilt from its two views as
        // "a/b".
        if(mLinearLayoutNum1.getVisibility() == View.VISIBLE){
            mCheXiaoBean.setLeftNum(mTextNum1FenZi.getText().toString() + "/" + mTextNum1Mu.getText().toString());
        }else{
            mCheXiaoBean.setLeftNum(mTextNum1.getText().toString());
        }

        // Position of the card that moves away.
        mCheXiaoBean.setLeftNumId(fromPosition);

        if(mLinearLayoutClick.getVisibility() == View.VISIBLE){
            mCheXiaoBean.setRightNum(mTextClickFenZi.getText().toString() + "/" + mTextClickMu.getText().toString());
        }else{
            mCheXiaoBean.setRightNum(mTextClick.getText().toString());
        }
        // i is the tapped card's position 1..4.
        mCheXiaoBean.setRightNumId(i);
        // Pushed before the animation, so an undo right after always finds this move.
        mListCheXiaoBean.add(mCheXiaoBean);

        //移动到另一个位置，需要计算xy轴偏移量

        int xStart = fromPosition - 1;
        // Indices 0..3 in a two-column grid: row = index / 2, column = index % 2.
        int xEnd = i - 1;

        // From card 1 (0) to card 4 (3): cy = 1, cx = 1, a move of (D, D). From card 2 (1) to card
        // 3 (2): cy = 1, cx = -1, a move of (-D, D).
        int cy = xEnd / 2 - xStart / 2;
        int cx = xEnd % 2 - xStart % 2;

        // One cell step is a card side plus the gap, 384 + 42 = 426 px in the earlier example.
        int mIntD = mIntNumSize + mIntNumJianju;

        // The path starts at the card's layout position; initLevel cleared earlier translations.
        Path path = new Path();
        path.moveTo(0,0);
        path.lineTo(cx * mIntD,cy * mIntD);


        // Distance along the line maps to a point so the card can follow it.
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        final float[] mCurrentPosition = new float[2];
        final float maxLength = mPathMeasure.getLength();                                // 得到总长度
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxLength);


        // 300 ms with acceleration, as in undo.
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        // The selected card moves toward the target and fades from alpha 1 to 0.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue(); // 当前位移值
                if(mPathMeasure != null && mFrameSelectNum != null) {
                    //在0-totalLength之间获取对应位置
                    mPathMeasure.getPosTan(value,mCurrentPosition, null);

                    //设置对应的坐标
                    mFrameSelectNum.setTranslationX(mCurrentPosition[0]);
                    mFrameSelectNum.setTranslationY(mCurrentPosition[1]);
                }

                // Fraction of the path done, from 0 to 1.
                float v = value / maxLength;

                // Reaches 0 on arrival, so the card is transparent before it is hidden.
                mFrameSelectNum.setAlpha(1-v);
            }
        });

        final TextView finalTextClick = mTextClick;
        final TextView finalTextClickFenZi = mTextClickFenZi;
        final TextView finalTextClickMu = mTextClickMu;
        final LinearLayout finalLinearLayoutClick = mLinearLayoutClick;

        final FrameLayout finalFrameClick = mFrameClick;
        // The result is written and the pass check made only when the animation ends, so the board
        // never shows a result before the move.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }
            @Override
            public void onAnimationEnd(Animator animation) {

                // The moved card leaves the board: normal look, hidden and no longer tappable.
                // Undo restores all of this.
                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
                mFrameSelectNum.setZ(0);

                mFrameSelectNum.setVisibility(View.INVISIBLE);
                mFrameSelectNum.setClickable(false);

                // The target card becomes the selection and carries the result.
                mFrameSelectNum = finalFrameClick;

                // Results with "/" show in the fraction views; the plain text still receives the
                // full string for later calculations.
                if(finalResult.contains("/")){
                    finalTextClick.setVisibility(View.INVISIBLE);
                    finalLinearLayoutClick.setVisibility(View.VISIBLE);


                    String[] split = finalResult.split("/");
                    if(split != null && split.length > 1){
                        finalTextClickFenZi.setText(split[0]);
                        finalTextClickMu.setText(split[1]);
                    }

                    finalTextClick.setText(finalResult);
                }else {
                    finalLinearLayoutClick.setVisibility(View.INVISIBLE);
                    finalTextClick.setVisibility(View.VISIBLE);
                    finalTextClick.setText(finalResult);
                }


                // Highlight on the card holding the result.
                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_on);
                mFrameSelectNum.setZ(50);

                //移除当前选中的符号
                mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
                mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
                mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
                mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);

                // Every move ends with no operator armed.
                mCurrentFuHao = FUHAO_TYPE_NULL;

                //判断是否通过游戏，如果可见数量为1，并且可见位置的数据为24，则过关
                int visibleCount = 0;
                // Each move hides one card, so three moves leave one visible card.
                if(mFrameNum1.getVisibility() == View.VISIBLE){
                    visibleCount++;
                }
                if(mFrameNum2.getVisibility() == View.VISIBLE){
                    visibleCount++;
                }
                if(mFrameNum3.getVisibility() == View.VISIBLE){
                    visibleCount++;
                }
                if(mFrameNum4.getVisibility() == View.VISIBLE){
                    visibleCount++;
                }

                // With one card left the level is decided: "24" passes; reduced results never show
                // unreduced forms such as "48/2".
                if(visibleCount == 1){
                    //只剩余最后一个数字
                    String string = finalTextClick.getText().toString();
                    if("24".equals(string)){
                        //闯关成功
                        passlevel();
                    }else{
                        // Wrong final value: the card turns to the false background, a reminder
                        // appears and input unlocks so undo or replay can be used.
                        mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_false);
                        mTextTishi.setVisibility(View.VISIBLE);
                        mTextTishi.setText("要得到24哦");
                        mBooleanGameCanClick = true;
                    }
                }else{
                    // More than one card left: play continues.
                    mBooleanGameCanClick = true;
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) { }
            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        animator.start();

    }

    /**
     * 闯关成功
     */
    private void passlevel() {
        // Needs the card holding 24 for its animation.
        if(mFrameSelectNum == null){
            return;
        }
        //清空撤销记录
        mListCheXiaoBean.clear();
        // Marks the level settled so onResume does not restart the clock, and stops the clock.
        mBooleanGameJiesuan = true;
        //取消计时
        cancleAddGameTime();

        // The final card turns to the true background.
        mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_true);

        // Level-by-level modes advance, save progress and show the pass overlay; the battle goes
        // straight to the next random level.
        if(GAME_TYPE_JIANDAN.equals(mStringGameType) || GAME_TYPE_JINGDIAN.equals(mStringGameType)
                || "24_fpl".equals(mStringGameType) || "24_xs".equals(mStringGameType)){
            //过关以后关卡+1
            mIntCurrentLevel++;
            // The four branches differ only in stored keys, caps and TiLiUtil keys.
            if(GAME_TYPE_JIANDAN.equals(mStringGameType)){
                // Highest level reached as stored for this mode.
                int levelByUser = SharedPreferencesUtil.getInstance(GameActivity.this).getJiandanLevelByUser();
                // Stats are written only when the passed level (current - 1) is at least the
                // stored best. At level 5 with best 5: the counter becomes 6, stats record level
                // "5" and its time, and best becomes 6.
                if(levelByUser <= mIntCurrentLevel - 1){
                    //保存最大关卡数，关卡耗时
                    MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(GameActivity.this).getMtypeTjData("24_easy");
                    mtypeTjData.setLevel("" + (mIntCurrentLevel - 1));

                    // A zero clock leaves the previous time in the stats.
                    if(mLongGameTime > 0){
                        mtypeTjData.setLast_cj(mLongGameTime);
                    }

                    MtypeTjManager.getInstance(GameActivity.this).setMtypeTjData("24_easy",mtypeTjData);
                }
                // Past the cap nothing is saved: passing level 57 gives 58, and the next tap on
                // next shows the no-more-levels popup.
                if(mIntCurrentLevel <= MAX_JIANDAN_LEVEL_CNT){
                    SharedPreferencesUtil.getInstance(GameActivity.this).setUserCurrentLevel("24_easy",mIntCurrentLevel);
                    //记录当前关卡最大值
                    if(levelByUser < mIntCurrentLevel){
                        SharedPreferencesUtil.getInstance(GameActivity.this).setJiandanLevelByUser(mIntCurrentLevel);
                    }
                }
                //扣减次数
                TiLiUtil.cutTili(GameActivity.this,"tl_24_easy");
                // The return value and the default count are not used here.
                checkJianDanModeTili();
                TiLiUtil.getDefaultTiliCnt("tl_24_easy");


            }else if("24_fpl".equals(mStringGameType)){
                // Same bookkeeping for the "24_fpl" mode with cap MAX_FPL_LEVEL_CNT.
                int levelByUser = SharedPreferencesUtil.getInstance(GameActivity.this).getFplLevelByUser();
                if(levelByUser <= mIntCurrentLevel - 1){
                    //保存最大关卡数，关卡耗时
                    MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(GameActivity.this).getMtypeTjData("24_fpl");
                    mtypeTjData.setLevel("" + (mIntCurrentLevel - 1));

                    if(mLongGameTime > 0){
                        mtypeTjData.setLast_cj(mLongGameTime);
                    }

                    MtypeTjManager.getInstance(GameActivity.this).setMtypeTjData("24_fpl",mtypeTjData);
                }
                if(mIntCurrentLevel <= MAX_FPL_LEVEL_CNT){
                    SharedPreferencesUtil.getInstance(GameActivity.this).setUserCurrentLevel("24_fpl",mIntCurrentLevel);
                    //记录当前关卡最大值
                    if(levelByUser < mIntCurrentLevel){
                        SharedPreferencesUtil.getInstance(GameActivity.this).setFplLevelByUser(mIntCurrentLevel);
                    }
                }
                //扣减次数
                TiLiUtil.cutTili(GameActivity.this,"tl_24_fpl");
                checkFplModeTili();
                TiLiUtil.getDefaultTiliCnt("tl_24_fpl");


            }else if("24_xs".equals(mStringGameType)){
                // Same bookkeeping for the "24_xs" mode; its level numbers are stored unreversed.
                int levelByUser = SharedPreferencesUtil.getInstance(GameActivity.this).getXsLevelByUser();
                if(levelByUser <= mIntCurrentLevel - 1){
                    //保存最大关卡数，关卡耗时
                    MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(GameActivity.this).getMtypeTjData("24_xs");
                    mtypeTjData.setLevel("" + (mIntCurrentLevel - 1));

                    if(mLongGameTime > 0){
                        mtypeTjData.setLast_cj(mLongGameTime);
                    }

                    MtypeTjManager.getInstance(GameActivity.this).setMtypeTjData("24_xs",mtypeTjData);
                }
                if(mIntCurrentLevel <= MAX_LEVEL_CNT){
                    SharedPreferencesUtil.getInstance(GameActivity.this).setUserCurrentLevel("24_xs",mIntCurrentLevel);
                    //记录当前关卡最大值
                    if(levelByUser < mIntCurrentLevel){
                        SharedPreferencesUtil.getInstance(GameActivity.this).setXsLevelByUser(mIntCurrentLevel);
                    }
                }
                //扣减次数
                TiLiUtil.cutTili(GameActivity.this,"tl_24_xs");
                checkXsModeTili();
                TiLiUtil.getDefaultTiliCnt("tl_24_xs");


            }else {
                // The classic mode uses the unsuffixed level getters and setters.
                int levelByUser = SharedPreferencesUtil.getInstance(GameActivity.this).getLevelByUser();
                if(levelByUser <= mIntCurrentLevel - 1){
                    //保存最大关卡数，关卡耗时
                    MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(GameActivity.this).getMtypeTjData("24_pt");
                    mtypeTjData.setLevel("" + (mIntCurrentLevel - 1));

                    if(mLongGameTime > 0){
                        mtypeTjData.setLast_cj(mLongGameTime);
                    }

                    MtypeTjManager.getInstance(GameActivity.this).setMtypeTjData("24_pt",mtypeTjData);
                }
                if(mIntCurrentLevel <= MAX_LEVEL_CNT){
                    SharedPreferencesUtil.getInstance(GameActivity.this).setUserCurrentLevel("24_pt",mIntCurrentLevel);
                    //记录当前关卡最大值
                    if(levelByUser < mIntCurrentLevel){
                        SharedPreferencesUtil.getInstance(GameActivity.this).setLevelByUser(mIntCurrentLevel);
                    }
                }
                //扣减次数
                TiLiUtil.cutTili(GameActivity.this,"tl_24_pt");
                checkJingDianModeTili();
                TiLiUtil.getDefaultTiliCnt("tl_24_pt");

            }


            // Pass overlay set for a normal pass: next and back shown, chance text and buy-VIP
            // hidden.
            mLinearFreePassDes1.setVisibility(View.GONE);
            mLinearFreePassDes2.setVisibility(View.GONE);
            mImageFreePassLevelNext.setVisibility(View.VISIBLE);
            mImageFreePassLevelBack.setVisibility(View.VISIBLE);
            mFrameFreePassGetChance.setVisibility(View.GONE);
            mImageFreePassBuyVip.setVisibility(View.GONE);
            // The card flies to the overlay's level-number box; positions in window coordinates
            // give the offset from its current spot.
            int[] mIntLocationStart = new int[2];
            int[] mIntLocationEnd = new int[2];

            // Start and end are read in the same window coordinates so their difference is a true
            // screen offset.
            mTextFreePassLevelNum.getLocationInWindow(mIntLocationStart);
            mFrameSelectNum.getLocationInWindow(mIntLocationEnd);

            // Offset = box position minus card position, used as the translation target.
            int mIntDx = mIntLocationStart[0] - mIntLocationEnd[0];
            int mIntDy = mIntLocationStart[1] - mIntLocationEnd[1];

            // Straight line from the card's position to the box.
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(mIntDx, mIntDy);


            final PathMeasure mPathMeasure = new PathMeasure(path, false);
            final float[] mCurrentPosition = new float[2];
            final float maxLength = mPathMeasure.getLength();                                // 得到总长度
            // 300 ms with acceleration, like the board moves; no fade this time.
            ValueAnimator animator = ValueAnimator.ofFloat(0, maxLength);


            animator.setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            // Only translation changes, so the card stays visible while flying.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue(); // 当前位移值
                    if (mPathMeasure != null && mFrameSelectNum != null) {
                        //在0-totalLength之间获取对应位置
                        mPathMeasure.getPosTan(value, mCurrentPosition, null);

                        //设置对应的坐标
                        mFrameSelectNum.setTranslationX(mCurrentPosition[0]);
                        mFrameSelectNum.setTranslationY(mCurrentPosition[1]);
                    }

                }
            });

            // The overlay appears only after the card has arrived.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Made clickable so it takes taps meant for the board beneath.
                    mLinearFreePassLevel.setClickable(true);
                    mLinearFreePassLevel.setVisibility(View.VISIBLE);
                    // The card is hidden because the overlay's level box now stands in its place.
                    mFrameSelectNum.setVisibility(View.INVISIBLE);

                    //添加广告
                    showFreeStylePassPageXXl();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animator.start();

        }else {
            //1秒后进入下一关
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImageFreePassLevelNext.performClick();
                }
            }, 1000);
        }
    }

    /**
     * 游戏结束
     */
    private void gameEnd() {
        // Called from the countdown tick when time runs out; the board stays locked until a
        // restart loads a level.
        mBooleanGameCanClick = false;

        // Non-VIP players may get an end interstitial; it is not awaited, and the end overlay
        // opens at once.
        if(!UserAccountUtil.canUseVip(GameActivity.this) && mBooleanShowEndCp) {
            // Default interval 1 means every finished battle qualifies once the remote flag is on.
            if (mIntShowEndCpLevelCd > 0 && mIntCurrentLevel % mIntShowEndCpLevelCd == 0) {
                //按配置的关卡间隔展示插屏广告
                AdPlayUtil.getInstance(GameActivity.this).playCpAd(GameActivity.this, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        if(adSuccessBean != null){
                            int clickCnt = adSuccessBean.getClickCnt();
                            String type = adSuccessBean.getType();
                            String codeid = adSuccessBean.getCodeid();
                            GameActionUpLoadUtil.submitAdAction(GameActivity.this,"end_cp",type,codeid,clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }
                });
            }
        }


        //首先弹窗，给出当前次数，然后给予广告领取次数继续闯关的选项

        TiLiUtil.cutTili(GameActivity.this,"tl_24_js");

        // End overlay controls: the again button is shown and the chance button hidden.
        mFrameBattleEndGetChance.setVisibility(View.GONE);
        mImageBattleAgain.setVisibility(View.VISIBLE);

        // The more-hints ad is offered only to non-VIP players without a hint count left.
        if(UserAccountUtil.canUseVip(GameActivity.this) || TiLiUtil.hasTili(GameActivity.this,mStringTiShiScene)){
            mImageBattleMoreTishi.setVisibility(View.GONE);
        }else{
            mImageBattleMoreTishi.setVisibility(View.VISIBLE);
        }

        // Back stays visible and buy-VIP hidden.
        mImageBattleEndBuyVip.setVisibility(View.GONE);
        mImageBattleBack.setVisibility(View.VISIBLE);

        // Free hints do not carry into the next battle; the more-hints ad sets them to 2.
        mIntFreeTishi = 0;

        // Marks the battle settled so onResume does not restart the clock.
        mBooleanGameJiesuan = true;
        //取消计时
        cancleAddGameTime();

        // The overlay takes taps so the board beneath cannot be played.
        mLinearBattleEnd.setClickable(true);
        mLinearBattleEnd.setVisibility(View.VISIBLE);

        // The counter includes the unfinished level: running out of time on level 6 means 5
        // cleared.
        mTextSuccessBattleCnt.setText("" + (mIntCurrentLevel - 1));

        // Best result is raised when this run beat it and shown either way.
        int battleBest = SharedPreferencesUtil.getInstance(GameActivity.this).getBattleBestLevelByUser();
        if(battleBest < mIntCurrentLevel - 1){
            SharedPreferencesUtil.getInstance(GameActivity.this).setBattleBestLevelByUser(mIntCurrentLevel - 1);
            mTextBattleBest.setText("" + (mIntCurrentLevel - 1));
        }else {
            mTextBattleBest.setText("" + battleBest);
        }

        // Stats count one more play and store best and last results.
        MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(GameActivity.this).getMtypeTjData("24_js");
        mtypeTjData.setPlaytimes(mtypeTjData.getPlaytimes() + 1);
        mtypeTjData.setBest_cj(SharedPreferencesUtil.getInstance(GameActivity.this).getBattleBestLevelByUser());
        mtypeTjData.setLast_cj(mIntCurrentLevel - 1);
        MtypeTjManager.getInstance(GameActivity.this).setMtypeTjData("24_js",mtypeTjData);


        // Slides in, then requests the feed ad for this page.
        Animation mAnimation = AnimationUtils.loadAnimation(GameActivity.this, R.anim.main_in);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearBattleEnd.setVisibility(View.VISIBLE);

                //添加广告
                showBattleFinishPageXXl();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mLinearBattleEnd.startAnimation(mAnimation);
    }

    /**
     * 返回两个数的最大公约数
     */
    private static int findMaxDivisor(int number1, int number2) {
        // Euclid's algorithm on absolute values; neither argument may be 0 because max % min would
        // divide by zero. fractionOper returns early on zero numerators before calling it.
        int divisor = 0;
        int max = 0;
        int min = 0;

        // Arguments are ordered before taking absolute values; a negative input can land in the
        // wrong slot, but the recursion corrects the order after one step.
        if (number1 > number2) {
            max = Math.abs(number1);
            min = Math.abs(number2);
        } else {
            max = Math.abs(number2);
            min = Math.abs(number1);
        }
        // Example (12, 18): 18 % 12 = 6, then 12 % 6 = 0, giving 6.
        divisor = max % min;
        // A remainder of 0 means min divides max and is the divisor.
        if (divisor == 0) {
            return min;
        }
        // Recurse on (min, remainder) until the remainder is 0.
        return findMaxDivisor(min, divisor);
    }

    /**
     * 处理分式运算
     */
    private static String fractionOper(String expression) {
        /**
         * 分子
         */
        int numerator[] = new int[2];
        /**
         * 分母
         */
        int denominator[] = new int[2];

        // Expects "left op right" separated by single spaces: index 0 and 2 are operands, index 1
        // the operator.
        String val[] = expression.split("\\s");

        // Each operand is "n" or "n/d".
        String s1 = val[0];
        String s2 = val[2];

        String oper = val[1];

        // A plain integer has denominator 1, so every operand becomes a numerator/denominator
        // pair.
        String ss[] = s1.split("/");
        numerator[0] = Integer.parseInt(ss[0]);
        // No "/" in the operand: the denominator is 1.
        if (ss.length <= 1) {
            denominator[0] = 1;
        } else {
            denominator[0] = Integer.parseInt(ss[1]);
        }
        // Same parsing for the right operand.
        ss = s2.split("/");
        numerator[1] = Integer.parseInt(ss[0]);

        if (ss.length <= 1) {
            denominator[1] = 1;
        } else {
            denominator[1] = Integer.parseInt(ss[1]);
        }

        // Stays empty for an unknown operator, which the caller treats as illegal.
        String result = "";
        // Denominators come from parsed cards and are never 0, so this call is safe from the zero
        // case.
        int divisor = findMaxDivisor(denominator[0], denominator[1]);
        // Least common denominator: d0 / g * d1; for 2 and 4, g = 2 and the denominator is 4.
        int rank_newDen = (int) (denominator[0] / divisor) * (int) (denominator[1]);//获取通分后的新分母
        // Add and subtract share the common denominator.
        if ("+".equals(oper)) {
            // Example "1/2 + 1/3": g = 1, denominator 6, numerator 1*3 + 1*2 = 5, giving "5/6".
            int num = numerator[0] * (denominator[1] / divisor) + numerator[1] * (denominator[0] / divisor);

            // A zero sum returns before the divisor call, which cannot take 0.
            if (num == 0) {
                result = "0";
                return result;
            }
            // Integers added to integers give the plain sum.
            if (rank_newDen == 1) {
                result = num + "";
                return result;
            } else {
                // Example "3/4 + 1/4": g = 4, denominator 4, numerator 3 + 1 = 4; 4 % 4 == 0, so 4
                // / gcd(4, 4) gives "1".
                int intDuoYu = num % rank_newDen;
                int divisor1 = findMaxDivisor(num, rank_newDen);
                // Divisible: the divisor equals the denominator, so num / divisor is the whole
                // result.
                if (intDuoYu == 0) {
                    //可以被除尽
                    result = (int) (num / divisor1) + "";
                    return result;
                } else {
                    // Otherwise numerator and denominator are reduced by their divisor, with the
                    // sign kept on the numerator.
                    if ((rank_newDen / divisor1) == 1) {
                        result = (int) (num / divisor1) + "";
                    } else {
                        result = (int) (num / divisor1) + "/" + (int) (rank_newDen / divisor1);
                    }
                    return result;
                }
            }

        } else if ("-".equals(oper)) {
            // Example "1/2 - 3/4": g = 2, denominator 4, numerator 2 - 3 = -1, gcd(-1, 4) = 1,
            // giving "-1/4".
            int num = numerator[0] * (denominator[1] / divisor) - numerator[1] * (denominator[0] / divisor);
            if (num == 0) {
                result = "0";
                return result;
            }
            if (rank_newDen == 1) {
                result = num + "";
                return result;
            } else {
                int intDuoYu = num % rank_newDen;
                int divisor1 = findMaxDivisor(num, rank_newDen);
                if (intDuoYu == 0) {
                    //可以被除尽
                    result = (int) (num / divisor1) + "";
                    return result;
                } else {
                    if ((rank_newDen / divisor1) == 1) {
                        result = (int) (num / divisor1) + "";
                    } else {
                        result = (int) (num / divisor1) + "/" + (int) (rank_newDen / divisor1);
                    }
                    return result;
                }
            }


        } else if ("*".equals(oper)) {
            // A zero factor returns "0" before the divisor call.
            if (numerator[0] == 0 || numerator[1] == 0) {
                //0乘积为0
                result = "0";
                return result;
            }
            // Example "2/3 * 1/4": numerator 2, denominator 12, gcd 2, giving "1/6".
            int num = numerator[0] * numerator[1];
            int den = denominator[0] * denominator[1];
            int rank_num = 1;
            int rank_den = 1;
            String str = "";
            // Signs of numerator and denominator are handled separately through str.
            int divisor1 = findMaxDivisor(num, den);
            // A negative product of numerator and denominator means a negative result.
            if (num * den > 0) {
                str = "";
            } else {
                str = "-";
            }
            // Example "2/3 * 9": 18 % 3 == 0 and gcd(18, 3) = 3, giving "6".
            if (num % den == 0) {
                //可以被除尽
                if (Math.abs(den) == divisor1) {
                    rank_den = 1;
                    rank_num = (int) (num / den);
                    result = rank_num + "";
                } else {
                    if (den == 1) {
                        rank_den = 1;
                        result = num + "";
                    } else {
                        rank_den = den;
                        rank_num = num;
                        result = rank_num + "/" + rank_den;
                    }
                }
                return result;
            }
            // Otherwise absolute values are reduced and the sign prefixed; a reduced denominator
            // of 1 gives an integer.
            if ((int) (Math.abs(den) / divisor1) == 1) {
                result = str + (int) (Math.abs(num) / divisor1);
            } else {
                result = str + (int) (Math.abs(num) / divisor1) + "/" + (int) (Math.abs(den) / divisor1);
            }
            return result;
        } else if ("\\".equals(oper)) {
            // A zero dividend returns "0".
            if (numerator[0] == 0) {
                //0除尽后等于0
                result = "0";
                return result;
            }
            // A zero divisor is the one case that returns an empty string, which clickNum reports
            // as an illegal expression.
            if (numerator[1] == 0) {
                //0做除数时是一个不合法的算式
                result = "";
                return result;
            }
            // Dividing multiplies by the reciprocal: n0 * d1 over d0 * n1.
            int num = numerator[0] * denominator[1];
            // Example "8 \ 1/3": numerator 24, denominator 1, giving "24".
            int den = denominator[0] * numerator[1];
            int rank_num = 1;
            int rank_den = 1;
            String str = "";
            // The reduction and sign handling match the multiplication case.
            int divisor1 = findMaxDivisor(num, den);
            if (num * den > 0) {
                str = "";
            } else {
                str = "-";
            }
            // Example "3 \ 4": 3 % 4 != 0, gcd 1, giving "3/4"; "-1/2 \ 3" gives "-1/6".
            if (num % den == 0) {
                //可以被除尽
                if (divisor1 == Math.abs(den)) {
                    rank_den = 1;
                    rank_num = num / den;
                    result = rank_num + "";
                } else {
                    if (den == 1) {
                        rank_den = 1;
                        result = num + "";
                    } else {
                        rank_den = den;
                        rank_num = num;
                        result = rank_num + "/" + rank_den;
                    }

                }
                return result;
            }

            // Non-divisible quotients are reduced with the sign on the numerator.
            if ((int) (Math.abs(den) / divisor1) == 1) {
                result = str + (int) (Math.abs(num) / divisor1);
            } else {
                result = str + (int) (Math.abs(num) / divisor1) + "/" + (int) (Math.abs(den) / divisor1);
            }

        }
        // Returned empty only when the operator matched none of the four branches.
        return result;
    }

    /**
     * 撤销记录
     */
    class CheXiaoBean {
        /**
         * 左侧数字（移动出去的数字）
         */
        private String leftNum;
        /**
         * Grid position 1..4 of the card that moved away; onCheXiaoClick animates this card back.
         */
        private int leftNumId;

        /**
         * 右侧数字（最终停留的位置）
         */
        private String rightNum;
        /**
         * Grid position 1..4 of the card that received the result.
         */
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
     * 从Assets中读取关卡数据
     */
    private String readStringFromAssets(int levelPosition) {
        // Reads the shared level file for a level number.
        AssetManager mAssetManager = getAssets();
        InputStream mInputStream = null;
        StringBuffer mStringBuffer = new StringBuffer();

        BufferedReader mBufferedReader = null;
        InputStreamReader mInputStreamReader = null;
        try {
            // Files are named by number, so level 12 reads "level/12.txt".
            String strPath = "level/" + levelPosition + ".txt";
            // The asset is opened by name; an IOException from a missing file is printed and an
            // empty string returned.
            mInputStream = mAssetManager.open(strPath);
            mInputStreamReader = new InputStreamReader(mInputStream);
            mBufferedReader = new BufferedReader(mInputStreamReader);

            // The first line is appended separately; lines are joined without separators, which
            // leaves the JSON intact.
            mStringBuffer.append(mBufferedReader.readLine());
            // Reads the remaining lines until the end of the file.
            while (true) {
                String readLine = mBufferedReader.readLine();
                if (readLine != null) {
                    mStringBuffer.append(readLine);
                } else {
                    break;
                }
            }
            // Closed here after a normal read; the finally block closes again on every path,
            // including after exceptions.
            mBufferedReader.close();
            mInputStreamReader.close();
            mInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close failures are only printed.
            try {
                if (mBufferedReader != null) {
                    mBufferedReader.close();
                }

                if (mInputStreamReader != null) {
                    mInputStreamReader.close();
                }

                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //过滤bom头
        return mStringBuffer.toString().replace("\uFEFF", "");
    }

    /**
     * 从Assets中读取简单模式关卡数据
     */
    private String readJiandanStringFromAssets(int levelPosition) {
        AssetManager mAssetManager = getAssets();
        InputStream mInputStream = null;
        StringBuffer mStringBuffer = new StringBuffer();

        BufferedReader mBufferedReader = null;
        InputStreamReader mInputStreamReader = null;
        try {
            // The easy mode has its own folder of level files.
            String strPath = "jiandan_level/" + levelPosition + ".txt";
            mInputStream = mAssetManager.open(strPath);
            mInputStreamReader = new InputStreamReader(mInputStream);
            mBufferedReader = new BufferedReader(mInputStreamReader);

            mStringBuffer.append(mBufferedReader.readLine());
            while (true) {
                String readLine = mBufferedReader.readLine();
                if (readLine != null) {
                    mStringBuffer.append(readLine);
                } else {
                    break;
                }
            }
            mBufferedReader.close();
            mInputStreamReader.close();
            mInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mBufferedReader != null) {
                    mBufferedReader.close();
                }

                if (mInputStreamReader != null) {
                    mInputStreamReader.close();
                }

                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //过滤bom头
        return mStringBuffer.toString().replace("\uFEFF", "");
    }

    /**
     * 从Assets中读取翻牌类关卡数据
     */
    private String readFplStringFromAssets(int levelPosition) {
        AssetManager mAssetManager = getAssets();
        InputStream mInputStream = null;
        StringBuffer mStringBuffer = new StringBuffer();

        BufferedReader mBufferedReader = null;
        InputStreamReader mInputStreamReader = null;
        try {
            // The "24_fpl" mode has its own folder of level files.
            String strPath = "levels_fpl/" + levelPosition + ".txt";
            mInputStream = mAssetManager.open(strPath);
            mInputStreamReader = new InputStreamReader(mInputStream);
            mBufferedReader = new BufferedReader(mInputStreamReader);

            mStringBuffer.append(mBufferedReader.readLine());
            while (true) {
                String readLine = mBufferedReader.readLine();
                if (readLine != null) {
                    mStringBuffer.append(readLine);
                } else {
                    break;
                }
            }
            mBufferedReader.close();
            mInputStreamReader.close();
            mInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mBufferedReader != null) {
                    mBufferedReader.close();
                }

                if (mInputStreamReader != null) {
                    mInputStreamReader.close();
                }

                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //过滤bom头
        return mStringBuffer.toString().replace("\uFEFF", "");
    }

    /**
     * 停止游玩时长统计
     */
    private void removeTimeTJ() {
        // Stops the play-time loop; continueTimeTJ restarts it.
        if (mHandler == null) {
            return;
        }
        // Removes only this message type so the clock keeps running.
        mHandler.removeMessages(CONTINUETIME_TJ);
    }

    /**
     * 继续游玩时长统计
     */
    private void continueTimeTJ() {
        if (mHandler == null) {
            return;
        }
        // Removing first keeps a single pending tick; without it every tap would add another loop
        // and count the same second several times.
        mHandler.removeMessages(CONTINUETIME_TJ);
        // The first counted second comes one second after the call.
        mHandler.sendEmptyMessageDelayed(CONTINUETIME_TJ, 1000);
    }

    /**
     * 开始统计游戏总耗时
     */
    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }
        // Same single-tick rule for the clock; passlevel and gameEnd cancel it, and the start
        // step, hint flow and onResume restart it.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    /**
     * 取消游戏耗时计时
     */
    private void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }
        // The elapsed count is kept, so a later start continues from it.
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * Formats seconds as "MM:SS", or "HH:MM:SS" when there is at least one hour: 180 gives
     * "03:00", 3725 gives "01:02:05".
     */
    private String second2TimeSecond(long second) {
        String strHour = "";
        String strMin = "";
        String strSec = "";

        // Hours, minutes within the hour and seconds within the minute.
        long hour = second / 3600;
        long min = second % 3600 / 60;
        long sec = second % 60;


        // Each part is padded to two digits; hours of 10 or more are shown in full.
        if (hour < 10) {
            if (hour == 0) {
                strHour = "00";
            } else {
                strHour = "0" + String.valueOf(hour);
            }
        } else {
            strHour = String.valueOf(hour);
        }

        if (min < 10) {
            if (min == 0) {
                strMin = "00";
            } else {
                strMin = "0" + String.valueOf(min);
            }
        } else {
            strMin = String.valueOf(min);
        }

        if (sec < 10) {
            if (sec == 0) {
                strSec = "00";
            } else {
                strSec = "0" + String.valueOf(sec);
            }
        } else {
            strSec = String.valueOf(sec);
        }

        // The hour part is left out when it is zero.
        if (hour > 0) {
            return strHour + ":" + strMin + ":" + strSec;
        } else {
            return strMin + ":" + strSec;
        }
    }

    /**
     * 加载信息流广告
     */
    private void loadXxlAd() {

        // Loads the feed ad into mFrameXXL at the size the layout listeners computed.
        if (mFrameXXL == null) {
            return;
        }
        // Both dimensions must be positive; a listener that found no room leaves no usable size.
        if(mIntXxlHeightDp <= 0 || mIntXxlWidthDp <= 0){
            return;
        }

        // Only a shown ad is reported, as "xxl_24dian" with its code id; failures and success
        // callbacks are ignored.
        AdPlayUtil.getInstance(GameActivity.this).showXxlAd(GameActivity.this, mFrameXXL, mIntXxlWidthDp, mIntXxlHeightDp, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playShow(AdShowBean adShowBean) {

                // The display event sends the code id with a click count of 0.
                if(adShowBean != null){
                    String codeid = adShowBean.getCodeid();

                    GameActionUpLoadUtil.submitAdAction(GameActivity.this,"xxl_24dian","type_csj_xxl",codeid,0);
                }

            }

            @Override
            public void playFailed(AdErrorBean adErrorBean) {

            }

            @Override
            public void playSuccess(AdSuccessBean adSuccessBean) {

            }
        });
    }

    /**
     * 销毁广告
     */
    private void hideXXLAd() {
        // Any exception from removing the ad is printed and ignored so teardown continues.
        try {
            AdPlayUtil.getInstance(GameActivity.this).hideXXLAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏页展示信息流广告
     */
    private void showGamePageXXl() {
        // Feed ad under the game buttons; VIP players and an empty ad id get none.
        if(UserAccountUtil.canUseVip(GameActivity.this)){
            return;
        }

        // Without an ad id the board uses the roomier layout and no ad is requested.
        if(TextUtils.isEmpty(mStringXXLid)){
            return;
        }

        //每次展示前先清空上一次展示的广告布局
        hideXXLAd();

        // Marks this page's request pending until its layout listener has run.
        mBooleanShowGamePageXXl = true;

        // Sizes are measured after the next layout pass, when the button row's final position is
        // known.
        mLinearGamePageBtns.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the listener runs a single time.
                mLinearGamePageBtns.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A pending request from a pass or battle-end page makes this one give up.
                if(mBooleanShowBattleFinishPageXXL || mBooleanShowFreeStylePassPageXXL){
                    mBooleanShowGamePageXXl = false;
                    return;
                }

                // Ad width is the screen minus 24 dp; 1080 - 72 = 1008 px at density 3.
                int mIntWidth = mIntScreenWidth - ScreenUtils.dp2px(GameActivity.this,24);
                mIntXxlWidthDp = ScreenUtils.px2dp(GameActivity.this,mIntWidth);

                //宽高比例 375:211
                int mIntHeight = mIntWidth * 211 / 375;

                // Space between the button row's bottom and its parent's bottom.
                int mIntParentViewHeight = ((LinearLayout) mLinearGamePageBtns.getParent()).getBottom() - mLinearGamePageBtns.getBottom();
                //如果父布局还能放得下剩余高度，则显示正常比例，如果放不下，则缩小到放得下的高度
                if(mIntParentViewHeight < ScreenUtils.dp2px(GameActivity.this,12) + mIntHeight){
                    mIntHeight = mIntParentViewHeight - ScreenUtils.dp2px(GameActivity.this,12);
                }

                // Height follows a 375:211 ratio, 1008 * 211 / 375 = 567 px, but shrinks when
                // there is less room: with 500 px available and 12 dp = 36 px of margin, it
                // becomes 464 px.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                layoutParams.height = mIntHeight;
                mFrameXXL.setLayoutParams(layoutParams);

                // The ad request takes dp, so the final pixel height is converted back.
                mIntXxlHeightDp = ScreenUtils.px2dp(GameActivity.this,mIntHeight);

                // Requests the ad with the computed width and height.
                loadXxlAd();

                // Cleared after loading so later requests from other pages may proceed.
                mBooleanShowGamePageXXl = false;

            }
        });
    }

    /**
     * 通关页展示信息流广告
     */
    private void showFreeStylePassPageXXl() {

        // Same flow for the pass overlay, measured below its bottom button row.
        if(UserAccountUtil.canUseVip(GameActivity.this)){
            return;
        }

        if(TextUtils.isEmpty(mStringXXLid)){
            return;
        }

        //每次展示前先清空上一次展示的广告布局
        hideXXLAd();

        // Marks the pass page's request pending until its listener runs.
        mBooleanShowFreeStylePassPageXXL = true;

        // Waits for layout because the overlay was just made visible.
        mFrameFressPassBottomBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameFressPassBottomBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // A game-page or battle-end request still pending makes this one give up.
                if(mBooleanShowBattleFinishPageXXL || mBooleanShowGamePageXXl){
                    mBooleanShowFreeStylePassPageXXL = false;
                    return;
                }

                int mIntWidth = mIntScreenWidth - ScreenUtils.dp2px(GameActivity.this,24);
                mIntXxlWidthDp = ScreenUtils.px2dp(GameActivity.this,mIntWidth);

                //宽高比例 375:211
                int mIntHeight = mIntWidth * 211 / 375;

                // Room left under the pass overlay's buttons.
                int mIntParentViewHeight = ((LinearLayout) mFrameFressPassBottomBtn.getParent()).getBottom() - mFrameFressPassBottomBtn.getBottom();
                //如果父布局还能放得下剩余高度，则显示正常比例，如果放不下，则缩小到放得下的高度
                if(mIntParentViewHeight < ScreenUtils.dp2px(GameActivity.this,12) + mIntHeight){
                    mIntHeight = mIntParentViewHeight - ScreenUtils.dp2px(GameActivity.this,12);
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                layoutParams.height = mIntHeight;
                mFrameXXL.setLayoutParams(layoutParams);

                mIntXxlHeightDp = ScreenUtils.px2dp(GameActivity.this,mIntHeight);

                loadXxlAd();

                // Cleared so the next page can request an ad.
                mBooleanShowFreeStylePassPageXXL = false;

            }
        });
    }

    /**
     * 挑战结束页展示信息流广告
     */
    private void showBattleFinishPageXXl() {

        // Same flow for the battle-end overlay.
        if(UserAccountUtil.canUseVip(GameActivity.this)){
            return;
        }

        if(TextUtils.isEmpty(mStringXXLid)){
            return;
        }

        //每次展示前先清空上一次展示的广告布局
        hideXXLAd();

        // Marks the battle-end page's request pending until its listener runs.
        mBooleanShowBattleFinishPageXXL = true;

        mFrameBattleEndBottomBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameBattleEndBottomBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Gives up if another page's request is still pending.
                if(mBooleanShowFreeStylePassPageXXL || mBooleanShowGamePageXXl){
                    mBooleanShowBattleFinishPageXXL = false;
                    return;
                }

                int mIntWidth = mIntScreenWidth - ScreenUtils.dp2px(GameActivity.this,24);
                mIntXxlWidthDp = ScreenUtils.px2dp(GameActivity.this,mIntWidth);

                //宽高比例 375:211
                int mIntHeight = mIntWidth * 211 / 375;

                // Room left under the battle-end buttons.
                int mIntParentViewHeight = ((LinearLayout) mFrameBattleEndBottomBtn.getParent()).getBottom() - mFrameBattleEndBottomBtn.getBottom();
                //如果父布局还能放得下剩余高度，则显示正常比例，如果放不下，则缩小到放得下的高度
                if(mIntParentViewHeight < ScreenUtils.dp2px(GameActivity.this,12) + mIntHeight){
                    mIntHeight = mIntParentViewHeight - ScreenUtils.dp2px(GameActivity.this,12);
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                layoutParams.height = mIntHeight;
                mFrameXXL.setLayoutParams(layoutParams);

                mIntXxlHeightDp = ScreenUtils.px2dp(GameActivity.this,mIntHeight);

                loadXxlAd();

                mBooleanShowBattleFinishPageXXL = false;

            }
        });
    }

    /**
     * Handles the payment screen's result and replays the action the purchase was meant to unlock.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without result data nothing is done.
        if (data == null) {
            return;
        }

        // The code expects request code 1 with RESULT_OK and "paysuccess" true.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data.getBooleanExtra("paysuccess", false)) {
                //vip支付成功

                if (mViewClickAfterCzVIP != null) {
                    //重新进行点击
                    mViewClickAfterCzVIP.performClick();
                    // Cleared so a later payment does not repeat the same click.
                    mViewClickAfterCzVIP = null;
                }

                //隐藏弹出的提示弹窗
                if(mFrameFloat != null){
                    // Any popup still open, such as the no-attempts or no-hint popup, is closed.
                    mFrameFloat.setVisibility(View.GONE);
                    mFrameFloat.removeAllViews();
                }

                // The start-page VIP button stores no click, so a visible start page is handled
                // here: clearTili for the mode's key, then load.
                if(mLinearStartNoTiliPage.getVisibility() == View.VISIBLE){
                    //无次数页面可见时，重置次数并加载关卡（竞速模式重新开始计时）
                    if(GAME_TYPE_JIANDAN.equals(mStringGameType)){
                        TiLiUtil.clearTili(GameActivity.this,"tl_24_easy");
                        getLevelData();
                    }else if(GAME_TYPE_JINGDIAN.equals(mStringGameType)){
                        TiLiUtil.clearTili(GameActivity.this,"tl_24_pt");
                        getLevelData();
                    }else if("24_fpl".equals(mStringGameType)){
                        TiLiUtil.clearTili(GameActivity.this,"tl_24_fpl");
                        getLevelData();
                    }else if("24_xs".equals(mStringGameType)){
                        TiLiUtil.clearTili(GameActivity.this,"tl_24_xs");
                        getLevelData();
                    }else if(GAME_TYPE_JINGSU.equals(mStringGameType)){
                        TiLiUtil.clearTili(GameActivity.this,"tl_24_js");

                        // The battle restarts from zero with the full countdown.
                        mIntCurrentLevel = 0;
                        mLongGameTime = 0;
                        mTextGameTime.setText(second2TimeSecond(mIntBattleTime));

                        getLevelData();
                    }
                }

                // The feed ad is removed after a successful payment; showGamePageXXl and the other
                // show methods return early for VIP players.
                hideXXLAd();
            }
        }
    }
}
