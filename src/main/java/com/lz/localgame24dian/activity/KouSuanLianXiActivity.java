/*
 * Runs a mental-arithmetic drill: each question shows two operands and an operator, lays out
 * answer buttons, and hands the correct answer and this activity, as the IOplayGameStatus
 * listener, to an adapter. Questions come at random from asset JSON chosen by the intent's rule
 * bean, or in order from stored wrong answers when excise_error_lv is set. onGameSuccess and
 * onGameFailed count the answer, store or delete a record on a worker thread, and post the next
 * question one second later. gameEnd shows the result page when the time, the count or the stored
 * list runs out. mBooleanGameCanClick gates input, while stamina, reward ads and VIP purchases
 * gate replays.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.AnswerBtnsShowAdapter;
import com.lz.localgame24dian.adapter.AnswerQuestionAdapter;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.KouSuanLianXiBean;
import com.lz.localgame24dian.bean.KsRuleBean;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 口算练习
 */
public class KouSuanLianXiActivity extends BaseActivity implements IOplayGameStatus {

    /**
     * What code of the Handler message that advances the countdown by one second; startAddGameTime
     * queues it and cancleAddGameTime removes it.
     */
    private static final int ADD_TIME_GAME = 102;
    /**
     * Tag suffix for feed-ad reports, sent as "xxl_" + Mtype from loadXxlAd.
     */
    private static final String Mtype = "kslx";
    private AnswerBtnsShowAdapter mAnswerBtnsShowAdapter;//答案集合显示
    private AnswerQuestionAdapter mAnswerQuestionAdapter;//答案确认提交
    private List<String> mListSymbol;//规则选择-符号
    /**
     * Values 1 to 4 pick the asset prefix in startLevel and the lv_mode stored with each answer;
     * any other value keeps the 10_ prefix and skips setLv_mode.
     */
    private int mIntSelectNumAreaType;//规则选择-数字范围
    /**
     * 0 runs the per-second countdown against mLongTotalTime; 1 ends the round after mIntTotalCnt
     * answers and shows progress as answered/total in the time text instead.
     */
    private int mIntGameMode;//规则选择-游戏模式，默认限定时间
    /**
     * This default and the count below stay in effect only when the intent carries no rule bean.
     */
    private long mLongTotalTime = 60;//规则选择-游戏限定的时间，单位秒
    private int mIntTotalCnt = 10;//规则选择-规定的总关卡数
    private KsRuleBean mKsRuleBean;//规则选择-传递过来的规则选择数据
    /**
     * Ticks counted by the Handler; the remaining time is mLongTotalTime minus this, and a replay
     * resets it to 0.
     */
    private long mLongGameTime;//游戏已经进行的时间，单位秒
    /**
     * Set when leaving by the back icon or the back key, so onPause does not raise the pause
     * overlay while the screen closes.
     */
    private boolean isBack;
    /**
     * Input gate: false while questions load, overlays animate or the result page animates in, and
     * set true again when each of these finishes.
     */
    private boolean mBooleanGameCanClick;
    /**
     * Right plus wrong is the number of answered questions; in error practice the sum is also the
     * index of the next stored entry.
     */
    private int mIntRightCnt;//本局答对的次数
    private int mIntErrorCnt;//本局错了的次数
    /**
     * Stamina scene key passed to every TiLiUtil call here and prefixed with tili_ in reward-ad
     * reports.
     */
    private static final String Tl_Scene = "tl_kslx";//体力场景KSLX
    private boolean mBooleanIsShowPause;//是否暂停了游戏
    private String mStringXXLid;//信息流广告id
    private FrameLayout mFrameXXL;//信息流广告框
    /**
     * This flag and the next mark pending feed-ad layout listeners; each is true from registering
     * its listener until the load, and a listener that finds the other flag set drops its own
     * load.
     */
    private boolean mBooleanShowFinishPageXXL;//是否显示完成页面的xxl
    private boolean mBooleanShowGamePageXXl;//是否显示游戏页面的xxl
    private int mIntScreenWidth;
    private int mIntXxlWidthDp;//信息流广告宽度dp
    private int mIntXxlHeightDp;//信息流广告高度dp
    /**
     * Read from the excise_error_lv intent extra; it switches the question source, the progress
     * text and how answers are recorded for the whole activity.
     */
    private boolean mBooleanIsExciseErrorLv;//练习错题数据
    /**
     * Filled on a worker thread from DbService and read in order by answered count; it is never
     * modified here, so indexes stay aligned with the counts.
     */
    private List<String> mListAllErrorLvContent;//从数据库读取的所有错题数据
    /**
     * This size and the gap below are derived in initView from the question frame height and
     * passed to the answer-button adapter for every question.
     */
    private int mIntGridSize;//动态设置每个数字键的大小
    private int mIntGridJianJu;//动态设置每个数字键间的间距


    /**
     * Holds one parsed asset file per selected operator symbol; setLevelData picks a file, then a
     * level inside it, at random.
     */
    private List<KouSuanLianXiBean> mListAllLevels;//所有的关卡数据，从assets文件读取
    /**
     * Labels of the current answer buttons; handlers copy it before saving because the next
     * question clears it.
     */
    private List<String> mListBtnsNums;//可选的数字选择按钮

    private LinearLayout mLinearQuestionDengshi;//题目等式
    private TextView mTextNum1;
    private TextView mTextNum2;
    private TextView mTextNum3;
    private TextView mTextSymbol;//题目运算符
    private TextView mTextDenghao;//题目的等号
    private ImageView mImagePause;
    private ImageView mImageQuestionContentBg;//题目背景
    private FrameLayout mFrameQuestionContent;//题目内容框
    private FrameLayout mFrameAnswerBtnsContainer;//数字选择框
    private FrameLayout mFrameFloat;
    private TextView mTextErrorCnt;//顶部错误个数
    private TextView mTextGameTime;//顶部游戏倒计时
    private TextView mTextRightCnt;//顶部正确个数
    private ImageView mImageDjsIcon;
    private LinearLayout mLinearFinishPage;
    private TextView mTextFinishPageRightCnt;
    private TextView mTextFinishPageErrorCnt;
    private FrameLayout mFrameFinishPageStartTz;
    private ImageView mImageFinishPageTopIcon;
    private View mViewFinishPageFenGe;//完成页面，开始挑战上方的分割线
    private TextView mTextStartTzFinishPage;
    /**
     * Checked in onPause; while true the pause overlay is not raised.
     */
    private boolean mBooleanIsShowAd;
    private FrameLayout mFramePause;//暂停页面
    private TextView mTextContinue;
    private ImageView mImageContinue;

    /**
     * Sends every click registered here through onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {

        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    /**
     * Replay stored when the player chooses to buy VIP; onActivityResult runs it once after a
     * successful payment and then clears it.
     */
    private Runnable mRunnableAfterBuyVip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kslx);
        initView();
    }

    /**
     * Reads the launch intent, saves the chosen rules, sizes the question area from the screen
     * width, binds views, then starts either the stored-error load or the asset load. Both loads
     * leave input disabled until the first question is shown.
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        mBooleanIsExciseErrorLv = getIntent().getBooleanExtra("excise_error_lv", false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The rule bean overrides the field defaults and is written to preferences; in mode 0
            // only the time limit is saved, in other modes only the count.
            Serializable serializable = bundle.getSerializable("ruleBean");
            if (serializable != null) {
                mKsRuleBean = (KsRuleBean) serializable;
                mListSymbol = mKsRuleBean.getListSymbol();
                mIntSelectNumAreaType = mKsRuleBean.getSelectNumAreaType();
                mIntGameMode = mKsRuleBean.getGameMode();
                mLongTotalTime = mKsRuleBean.getTotalTime();
                mIntTotalCnt = mKsRuleBean.getTotalCnt();

                //保存用户选择数据
                SharedPreferencesUtil.getInstance(KouSuanLianXiActivity.this).setKouSuanNumAreaByUser(mIntSelectNumAreaType);
                // A null or empty symbol list is not written, so any list saved earlier stays in
                // preferences.
                if (mListSymbol != null && mListSymbol.size() > 0) {
                    String jsonSymbolList = mGson.toJson(mListSymbol);
                    SharedPreferencesUtil.getInstance(KouSuanLianXiActivity.this).setKouSuanSymbolListByUser(jsonSymbolList);
                }
                SharedPreferencesUtil.getInstance(KouSuanLianXiActivity.this).setKslxGameModeByUser(mIntGameMode);
                if (mIntGameMode == 0) {
                    SharedPreferencesUtil.getInstance(KouSuanLianXiActivity.this).setKslxGameTimeByUser(mLongTotalTime);
                } else {
                    SharedPreferencesUtil.getInstance(KouSuanLianXiActivity.this).setKslxGameCntByUser(mIntTotalCnt);
                }
            }
        }

        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);
        mFrameFloat = findViewById(R.id.fl_float);
        mStringXXLid = LzAdAndOcpcSharedPreferencesUtil.getInstance(this).getCsjXxlId();
        mFrameXXL = findViewById(R.id.fl_xxl);
        mListAllLevels = new ArrayList<>();
        mListBtnsNums = new ArrayList<>();

        mTextNum1 = findViewById(R.id.tv_num1);
        mTextNum2 = findViewById(R.id.tv_num2);
        mTextNum3 = findViewById(R.id.tv_num3);
        mTextSymbol = findViewById(R.id.tv_symbol);
        mTextDenghao = findViewById(R.id.tv_denghao);
        mFrameQuestionContent = findViewById(R.id.fl_question_content);
        //动态设置题目框布局
        int dp32 = ScreenUtils.dp2px(this, 32);
        int contentWidth = mIntScreenWidth - dp32;
        int jilishu = 343;
        int jilishuHeight = 310;
        int contentHeight = contentWidth * jilishuHeight / jilishu;
        LayoutParamsUtil.setLinearLayoutParams(mFrameQuestionContent, ViewGroup.LayoutParams.MATCH_PARENT, contentHeight, null);
        mLinearQuestionDengshi = findViewById(R.id.ll_question_dengshi);
        // Offsets are scaled from the same 310-unit height: with height 889 the equation row sits
        // 889*37/310 = 106px down.
        LayoutParamsUtil.setFrameLayoutParams(mLinearQuestionDengshi, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, contentHeight * 37 / jilishuHeight, 0, 0});
        mFrameAnswerBtnsContainer = findViewById(R.id.fl_answer_btns_container);
        // With height 889 the gap is 889*8/310 = 22px and each key 889*89/310 = 255px, so the
        // container is 255*2+22 = 532px tall and starts 889*95/310 = 272px down.
        mIntGridJianJu = contentHeight * 8 / jilishuHeight;
        mIntGridSize = contentHeight * 89 / jilishuHeight;
        LayoutParamsUtil.setFrameLayoutParams(mFrameAnswerBtnsContainer, ViewGroup.LayoutParams.MATCH_PARENT, mIntGridSize * 2 + mIntGridJianJu, new int[]{0, contentHeight * 95 / jilishuHeight, 0, 0});
        mImageQuestionContentBg = findViewById(R.id.iv_question_content_bg);
        mTextErrorCnt = findViewById(R.id.tv_error_cnt);
        mTextRightCnt = findViewById(R.id.tv_right_cnt);
        mTextGameTime = findViewById(R.id.tv_game_time);
        mImageDjsIcon = findViewById(R.id.iv_djs_icon);
        mLinearFinishPage = findViewById(R.id.ll_finishipage);
        mTextFinishPageRightCnt = findViewById(R.id.tv_finishipage_right_cnt);
        mTextFinishPageErrorCnt = findViewById(R.id.tv_finishipage_error_cnt);
        mFrameFinishPageStartTz = findViewById(R.id.fl_start_finishpage_tz);
        mFrameFinishPageStartTz.setOnClickListener(mClickListener);
        mImageFinishPageTopIcon = findViewById(R.id.iv_finishpage_icon);
        mViewFinishPageFenGe = findViewById(R.id.view_finishpage_fenge);
        mTextStartTzFinishPage = findViewById(R.id.tv_start_tz_finishpage);
        mFramePause = findViewById(R.id.fl_pause);
        // The pause overlay matches the question frame height; the continue text and icon margins
        // scale the same way, 395px and 301px for height 889.
        LayoutParamsUtil.setFrameLayoutParams(mFramePause, ViewGroup.LayoutParams.MATCH_PARENT, contentHeight, null);
        mTextContinue = findViewById(R.id.tv_continue);
        FrameLayout.LayoutParams layoutParamsContinue = (FrameLayout.LayoutParams) mTextContinue.getLayoutParams();
        layoutParamsContinue.topMargin = contentHeight * 138 / jilishuHeight;
        mTextContinue.setLayoutParams(layoutParamsContinue);
        mTextContinue.setOnClickListener(mClickListener);
        mImageContinue = findViewById(R.id.iv_continue);
        FrameLayout.LayoutParams layoutParamsImagePlay = (FrameLayout.LayoutParams) mImageContinue.getLayoutParams();
        layoutParamsImagePlay.topMargin = contentHeight * 105 / jilishuHeight;
        mImageContinue.setLayoutParams(layoutParamsImagePlay);

        mImagePause = findViewById(R.id.iv_pause);
        mImagePause.setOnClickListener(mClickListener);
        mAnswerBtnsShowAdapter = new AnswerBtnsShowAdapter();
        mAnswerQuestionAdapter = new AnswerQuestionAdapter();

        // Error practice has no countdown, so the icon is hidden and mTextGameTime later shows
        // answered/total progress.
        if (mBooleanIsExciseErrorLv) {
            //练习错题数据
            mImageDjsIcon.setVisibility(View.INVISIBLE);
            mTextGameTime.setText("");

            // The database read runs on a worker thread, and the first question and the input
            // enable are posted back to the UI thread. With no stored user id the load stops
            // early; an empty result closes the screen.
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String userid = SharedPreferencesUtil.getInstance(KouSuanLianXiActivity.this).getUserid();
                    if (TextUtils.isEmpty(userid)) {
                        return;
                    }
                    int mLvType = 1;
                    mListAllErrorLvContent = DbService.getInstance(KouSuanLianXiActivity.this).getErrorList(userid, mLvType);
                    if (mListAllErrorLvContent != null && mListAllErrorLvContent.size() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLevelData(true);
                                mBooleanGameCanClick = true;
                            }
                        });
                    } else {
                        finish();
                    }
                }
            });
        } else {
            //普通游戏数据
            if (mIntGameMode == 0) {
                // Only timed mode 0 shows the countdown icon; other modes remove it from the
                // layout.
                mImageDjsIcon.setVisibility(View.VISIBLE);
            } else {
                mImageDjsIcon.setVisibility(View.GONE);
            }
            // startLevel loads the assets off the UI thread, then shows the first question and
            // starts the timer in mode 0.
            startLevel();
        }
    }


    /**
     * Builds mListAllLevels from one asset file per selected symbol on a worker thread, then on
     * the UI thread shows the first question, starts the countdown in mode 0 and enables input.
     */
    private void startLevel() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                // The prefix follows the number range: 1 to 4 map to 10_, 20_, 50_ and 100_, and
                // any other value keeps 10_.
                String assetsName = "10_";
                switch (mIntSelectNumAreaType) {
                    case 1:
                        assetsName = "10_";
                        break;
                    case 2:
                        assetsName = "20_";
                        break;
                    case 3:
                        assetsName = "50_";
                        break;
                    case 4:
                        assetsName = "100_";
                        break;
                    default:
                        break;
                }

                // Cleared before loading so a repeated call does not add the same files twice.
                mListAllLevels.clear();
                // Symbol codes "1" to "4" pick the jia, jian, cheng and chu files; e.g. range 2
                // with symbol "2" reads symbol_level/20_jian.txt. Unknown codes and empty reads
                // are skipped.
                for (String symbol : mListSymbol) {
                    String operator = "";
                    if ("1".equals(symbol)) {
                        operator = assetsName + "jia";
                    } else if ("2".equals(symbol)) {
                        operator = assetsName + "jian";
                    } else if ("3".equals(symbol)) {
                        operator = assetsName + "cheng";
                    } else if ("4".equals(symbol)) {
                        operator = assetsName + "chu";
                    }
                    if (TextUtils.isEmpty(operator)) {
                        continue;
                    }
                    String readContent = readStringFromAssets(operator);
                    if (TextUtils.isEmpty(readContent)) {
                        continue;
                    }
                    // Each file parses into one KouSuanLianXiBean whose levels list holds many
                    // questions.
                    KouSuanLianXiBean kouSuanLianXiBean = mGson.fromJson(readContent, KouSuanLianXiBean.class);
                    mListAllLevels.add(kouSuanLianXiBean);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLevelData(true);
                        if (mIntGameMode == 0) {
                            startAddGameTime();
                        }
                        mBooleanGameCanClick = true;
                    }
                });
            }
        });

    }

    /**
     * Opens symbol_level/<operator>.txt from assets and joins its lines with no separator; an
     * IOException is logged and whatever was read so far is returned, which is empty if the open
     * failed.
     */
    private String readStringFromAssets(String operator) {
        AssetManager assets = this.getAssets();
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        try {
            is = assets.open("symbol_level/" + operator + ".txt");
            isr = new InputStreamReader(is);
            bufferedReader = new BufferedReader(isr);
            sb.append(bufferedReader.readLine());
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Removes every U+FEFF character, since a byte-order mark at the start of the file would
        // otherwise sit in front of the JSON that Gson parses.
        String s = sb.toString().replace("\uFEFF", "");
        return s;
    }

    /**
     * Dispatches the back icon, the result-page button, the pause icon and the continue text;
     * mAntiShake drops repeated clicks before any of them runs.
     */
    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }

        int viewId = view.getId();
        // isBack is set before finish so onPause leaves the pause overlay alone.
        if (viewId == R.id.iv_back) {
            isBack = true;
            finish();
        } else if (viewId == R.id.fl_start_finishpage_tz) {
            // In error practice the result button reads 返回 and returns RESULT_OK with
            // back_error_list to the caller instead of replaying.
            if (mBooleanIsExciseErrorLv) {
                Intent intentBack = new Intent();
                intentBack.putExtra("back_error_list", true);
                setResult(Activity.RESULT_OK,intentBack);
                finish();
                return;
            }
            // Blocks the button until the result page's show animation has ended.
            if (!mBooleanGameCanClick) {
                return;
            }

            // Replay: hides the result page with an animation, spends stamina, resets counts and
            // time, shows a new question and restarts the countdown in mode 0. It runs at once,
            // after a watched reward ad, or after a VIP purchase.
            Runnable runnableReplay = new Runnable() {
                @Override
                public void run() {
                    mBooleanGameCanClick = false;
                    mLinearFinishPage.setVisibility(View.VISIBLE);

                    Animation finishPageTopIamgeHideAnimation = AnimationUtils.loadAnimation(KouSuanLianXiActivity.this, R.anim.splash_out);
                    finishPageTopIamgeHideAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                    mLinearFinishPage.startAnimation(finishPageTopIamgeHideAnimation);

                    //消耗体力
                    TiLiUtil.cutTili(KouSuanLianXiActivity.this, Tl_Scene);

                    //清空数据
                    mLongGameTime = 0;
                    mIntRightCnt = 0;
                    mIntErrorCnt = 0;
                    mTextErrorCnt.setText("" + mIntErrorCnt);
                    mTextRightCnt.setText("" + mIntRightCnt);

                    setLevelData(true);

                    if (mIntGameMode == 0) {
                        startAddGameTime();
                    }
                }
            };

            // With stamina left the replay starts at once; otherwise the no-stamina overlay offers
            // a reward video (type 0) or a VIP purchase (types 1 and 2).
            boolean hasTili = TiLiUtil.hasTili(KouSuanLianXiActivity.this, Tl_Scene);
            if (hasTili) {
                runnableReplay.run();
            } else {
                FloatShowUtil.showNoTiliFloat(KouSuanLianXiActivity.this, mFrameFloat, Tl_Scene, false, new IOnBtnClick() {

                    // Blocks a second ad request while one is loading or playing; reset on both
                    // failure and success.
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... params) {
                        if (null != params && params.length > 0) {
                            int type = (int) params[0];
                            switch (type) {
                                case 0://点击了视频
                                    if (isShowAd) {
                                        return;
                                    }
                                    isShowAd = true;
                                    AdPlayUtil.getInstance(KouSuanLianXiActivity.this).playJlAd(KouSuanLianXiActivity.this, new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playShow(AdShowBean bean) {

                                        }

                                        @Override
                                        public void playFailed(AdErrorBean bean) {
                                            isShowAd = false;
                                            // A failure toast appears unless the bean is null or
                                            // its error code is -1.
                                            if (bean != null && bean.getErrorCode() != -1) {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }

                                        @Override
                                        public void playSuccess(AdSuccessBean bean) {
                                            // After a watched ad the stamina state is updated
                                            // through addAdTimes and clearTili, the overlay is
                                            // closed and the replay runs, and then the ad is
                                            // reported with its type, code id and click count.
                                            TiLiUtil.addAdTimes(KouSuanLianXiActivity.this, Tl_Scene);

                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();

                                            TiLiUtil.clearTili(KouSuanLianXiActivity.this, Tl_Scene);
                                            runnableReplay.run();
                                            isShowAd = false;
                                            if (bean != null) {
                                                String codeid = bean.getCodeid();
                                                String type = bean.getType();
                                                int clickCnt = bean.getClickCnt();
                                                GameActionUpLoadUtil.submitAdAction(KouSuanLianXiActivity.this, "tili_" + Tl_Scene, type, codeid, clickCnt);
                                            }
                                        }
                                    });
                                    break;
                                case 1:
                                case 2://点击了购买会员
                                    // The replay is stored for onActivityResult, and then
                                    // ClickUtil is called with the czVip method.
                                    setmRunnableAfterBuyVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            //关闭浮层
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            //去开始游戏
                                            runnableReplay.run();
                                        }
                                    });
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(KouSuanLianXiActivity.this, clickBean);
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                });
            }
        } else if (viewId == R.id.iv_pause) {
            // Pause toggles. If already paused, input is reopened and continue is clicked so the
            // resume path runs once; otherwise the countdown stops, the icon becomes play and the
            // overlay animates in, holding input until the animation ends.
            if (!mBooleanGameCanClick) {
                return;
            }
            mBooleanGameCanClick = false;
            if (mBooleanIsShowPause) {
                // Set back to true because the continue handler returns early while input is
                // blocked.
                mBooleanGameCanClick = true;
                mTextContinue.performClick();
            } else {
                mBooleanIsShowPause = true;
                cancleAddGameTime();
                mImagePause.setImageResource(R.mipmap.public_btn_play);

                mFramePause.setVisibility(View.VISIBLE);

                mFramePause.clearAnimation();
                final Animation secondPageHideAnimation = AnimationUtils.loadAnimation(this, R.anim.main_in);
                secondPageHideAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                mFramePause.startAnimation(secondPageHideAnimation);
            }
        } else if (viewId == R.id.tv_continue) {
            // Resume swaps the icon back and restarts the countdown only for timed non-error play;
            // the overlay is hidden after its exit animation, which also re-enables input.
            if (!mBooleanGameCanClick) {
                return;
            }
            mBooleanGameCanClick = false;

            mImagePause.setImageResource(R.mipmap.public_btn_pause);
            mBooleanIsShowPause = false;
            if (!mBooleanIsExciseErrorLv && mIntGameMode == 0) {
                startAddGameTime();
            }
            mFramePause.clearAnimation();
            final Animation secondPageHideAnimation = AnimationUtils.loadAnimation(KouSuanLianXiActivity.this, R.anim.splash_out);
            secondPageHideAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            mFramePause.startAnimation(secondPageHideAnimation);
        }

    }


    /**
     * Pauses timed rounds when the activity pauses, unless leaving by back, while mBooleanIsShowAd
     * is set, while the result page is visible, or in error practice. It sets the same state as
     * the pause icon, without the animation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isBack && !mBooleanIsShowAd && mLinearFinishPage != null && mLinearFinishPage.getVisibility() != View.VISIBLE && mImagePause != null) {
            if (!mBooleanIsShowPause && !mBooleanIsExciseErrorLv) {//非错误练习
                if (mIntGameMode == 0) {//限定时间
                    mBooleanIsShowPause = true;
                    cancleAddGameTime();
                    mImagePause.setImageResource(R.mipmap.public_btn_play);

                    mFramePause.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the exit so onPause skips the pause overlay.
        isBack = true;
        super.onBackPressed();
    }

    /**
     * 设置下一关的数据，刷新UI
     */
    private void setLevelData(boolean canShowXXL) {

        // Error-practice path: the round ends once the answered count reaches the stored list
        // size. Otherwise progress shows answered/total and that entry loads; e.g. with 5 entries
        // and 2 answered it shows 2/5 and loads entry 2.
        if (mBooleanIsExciseErrorLv && mListAllErrorLvContent != null && mListAllErrorLvContent.size() > 0) {
            if ((mIntErrorCnt + mIntRightCnt) >= mListAllErrorLvContent.size()) {//练习错误回顾的数据都练完了
                gameEnd();
                return;
            }
            mTextGameTime.setText("" + (mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
            //清空数据
            levelClear();
            //设置数据
            if (mListAllErrorLvContent != null && mListAllErrorLvContent.size() > 0) {
                int levelIndex = mIntErrorCnt + mIntRightCnt;

                String dbContent = mListAllErrorLvContent.get(levelIndex);
                // An empty stored entry returns early, before the enable steps below.
                if (TextUtils.isEmpty(dbContent)) {
                    return;
                }
                // Stored entries hold the displayed operator, so symbol is already × or ÷ as
                // written by onGameFailed.
                LevelContentBean levelContentBean = mGson.fromJson(dbContent, LevelContentBean.class);
                String symbol = levelContentBean.getSymbol1();
                String num1 = levelContentBean.getNum1();
                String num2 = levelContentBean.getNum2();
                if (!TextUtils.isEmpty(num1)) {
                    mTextNum1.setText(num1);
                }
                if (!TextUtils.isEmpty(num2)) {
                    mTextNum2.setText(num2);
                }
                if (!TextUtils.isEmpty(symbol)) {
                    mTextSymbol.setText(symbol);
                }
                mTextNum3.setText("?");
                List<String> grx = levelContentBean.getGrx();

                mTextDenghao.setVisibility(View.VISIBLE);
                mListBtnsNums.clear();

                // The correct answer is recomputed from the operands; ÷ uses integer division, and
                // a missing or unmatched symbol leaves 0.
                int result = 0;
                if (!TextUtils.isEmpty(num1) && !TextUtils.isEmpty(num2) && !TextUtils.isEmpty(symbol)) {
                    if ("+".equals(symbol)) {
                        result = Integer.parseInt(num1) + Integer.parseInt(num2);
                    } else if ("-".equals(symbol)) {
                        result = Integer.parseInt(num1) - Integer.parseInt(num2);
                    } else if ("×".equals(symbol)) {
                        result = Integer.parseInt(num1) * Integer.parseInt(num2);
                    } else if ("÷".equals(symbol)) {
                        result = Integer.parseInt(num1) / Integer.parseInt(num2);
                    }
                }

                // Stored grx is the saved copy of mListBtnsNums, which already includes the
                // correct answer in shuffled order, so it is used as is.
                if (grx != null && grx.size() > 0) {
                    mListBtnsNums.addAll(grx);
                }

                int gapWidth = ScreenUtils.dp2px(KouSuanLianXiActivity.this, 32);
                List answerBeans = mAnswerBtnsShowAdapter.showAnsers(KouSuanLianXiActivity.this, mFrameAnswerBtnsContainer, mListBtnsNums, mIntScreenWidth - gapWidth, 2, mIntGridSize, mIntGridJianJu);
                mAnswerQuestionAdapter.setAnswerQuestionLevel(KouSuanLianXiActivity.this, answerBeans, "" + result, this);

            }
            // canShowXXL is true only for the first question of a load or replay; the follow-up
            // questions posted from the answer callbacks pass false, so the feed ad is not
            // reloaded on every question.
            if (canShowXXL) {
                showGamePageXXl();
            }
            mAnswerQuestionAdapter.setCanGameClick(true);
            mBooleanGameCanClick = true;
        } else {

            // Mode 1 ends after mIntTotalCnt answers, e.g. 10 answered of 10; timed mode never
            // ends here, only through the Handler.
            if (this.mIntGameMode == 1 && (mIntErrorCnt + mIntRightCnt) >= mIntTotalCnt) {//定关
                gameEnd();
                return;
            } else {
                if (mIntGameMode == 1) {
                    mTextGameTime.setText("" + (mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
                }
            }
            //清空数据
            levelClear();
            //设置数据
            if (mListAllLevels != null && mListAllLevels.size() > 0) {
                // Picks a random operator file and then a random level in it, so with two symbols
                // chosen each file is picked with equal odds whatever its size.
                int index = (int) (Math.random() * mListAllLevels.size());
                KouSuanLianXiBean kouSuanLianXiBean = mListAllLevels.get(index);
                if (kouSuanLianXiBean == null) {
                    return;
                }
                List<KouSuanLianXiBean.LevelsBean> levels = kouSuanLianXiBean.getLevels();
                if (levels != null && levels.size() > 0) {
                    int levIndex = (int) (Math.random() * levels.size());
                    KouSuanLianXiBean.LevelsBean levelsBean = levels.get(levIndex);
                    if (levelsBean == null) {
                        return;
                    }
                    String symbol = levelsBean.getSymbol();
                    List<Integer> grx = levelsBean.getGrx();
                    List nums = levelsBean.getNums();
                    int result = levelsBean.getResult();

                    if (nums != null && nums.size() > 1) {
                        mTextNum1.setText(nums.get(0) + "");
                        mTextNum2.setText(nums.get(1) + "");
                    }
                    mTextNum3.setText("?");
                    if (!TextUtils.isEmpty(symbol)) {
                        // Asset symbols * and / are shown as × and ÷; this displayed text is what
                        // gets saved for a question.
                        if ("*".equals(symbol)) {
                            mTextSymbol.setText("×");
                        } else if ("/".equals(symbol)) {
                            mTextSymbol.setText("÷");
                        } else {
                            mTextSymbol.setText(symbol);
                        }
                    }


                    mTextDenghao.setVisibility(View.VISIBLE);
                    mListBtnsNums.clear();
                    // Buttons are the correct result plus the grx values, shuffled so the answer's
                    // position varies.
                    mListBtnsNums.add(result + "");
                    if (grx != null) {
                        for (Integer integer : grx) {
                            mListBtnsNums.add(integer + "");
                        }
                    }
                    Collections.shuffle(mListBtnsNums);

                    // The grid spans the screen width minus 32dp, matching the question frame.
                    int gapWidth = ScreenUtils.dp2px(KouSuanLianXiActivity.this, 32);
                    List answerBeans = mAnswerBtnsShowAdapter.showAnsers(KouSuanLianXiActivity.this, mFrameAnswerBtnsContainer, mListBtnsNums, mIntScreenWidth - gapWidth, 2, mIntGridSize, mIntGridJianJu);
                    // The adapter receives the correct answer as a string and this activity as its
                    // IOplayGameStatus listener.
                    mAnswerQuestionAdapter.setAnswerQuestionLevel(KouSuanLianXiActivity.this, answerBeans, "" + result, this);
                    if (canShowXXL) {
                        showGamePageXXl();
                    }
                    mAnswerQuestionAdapter.setCanGameClick(true);
                    mBooleanGameCanClick = true;
                }
            }
        }
    }

    /**
     * 清空数据
     */
    private void levelClear() {
        // Resets the equation texts, hides the equals sign, clears both adapters and restores the
        // white fill and green border; the background drawable is changed in place and set again.
        mTextNum1.setText("");
        mTextNum2.setText("");
        mTextNum3.setText("");
        mTextNum3.setTextColor(Color.parseColor("#ff7f81"));
        mTextSymbol.setText("");
        mTextDenghao.setVisibility(View.INVISIBLE);
        if (mAnswerBtnsShowAdapter != null) {
            mAnswerBtnsShowAdapter.clearLevel();
        }
        if (mAnswerQuestionAdapter != null) {
            mAnswerQuestionAdapter.clearLevel();
        }
        GradientDrawable backgroundGradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        backgroundGradientDrawable.setColor(Color.parseColor("#ffffff"));
        backgroundGradientDrawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#4bd2a7"));
        mImageQuestionContentBg.setImageDrawable(backgroundGradientDrawable);
    }


    @Override
    public void onGridClick() {

    }

    /**
     * Wrong-answer callback: shows the correct result in red and counts the error. Normal play
     * stores the question as wrong, error practice only updates progress, and then a red border
     * flashes and the next question loads one second later.
     */
    @Override
    public void onGameFailed(String correctResult) {
        if (!TextUtils.isEmpty(correctResult)) {
            mTextNum3.setText(correctResult);
            mTextNum3.setTextColor(Color.parseColor("#fe6466"));
        }

        mIntErrorCnt++;
        mTextErrorCnt.setText("" + mIntErrorCnt);
        if (!mBooleanIsExciseErrorLv) {//非错题练习
            if (mIntGameMode == 1) {
                mTextGameTime.setText("" + (mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
            }
            //存放数据库错题
            String num1 = mTextNum1.getText().toString();
            // Texts and the button list are captured on the UI thread because the next question
            // clears them, possibly before the worker runs.
            String num2 = mTextNum2.getText().toString();
            String symbol = mTextSymbol.getText().toString();
            List<String> listNums = new ArrayList<>();
            listNums.addAll(mListBtnsNums);

            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String userid = SharedPreferencesUtil.getInstance(KouSuanLianXiActivity.this).getUserid();
                    if (TextUtils.isEmpty(userid)) {
                        return;
                    }
                    DBbean dBbean = new DBbean();
                    // The uid is parsed from the stored user id; lv_type 1 is the same type that
                    // error practice reads and removes.
                    dBbean.setUid(Integer.parseInt(userid));
                    dBbean.setLv_type(1);
                    // lv_mode mirrors the number range 1 to 4; other values skip setLv_mode.
                    switch (mIntSelectNumAreaType) {
                        case 1:
                            dBbean.setLv_mode(1);
                            break;
                        case 2:
                            dBbean.setLv_mode(2);
                            break;
                        case 3:
                            dBbean.setLv_mode(3);
                            break;
                        case 4:
                            dBbean.setLv_mode(4);
                            break;
                        default:
                            break;
                    }
                    LevelContentBean levelContentBean = new LevelContentBean();
                    levelContentBean.setNum1(num1);
                    levelContentBean.setNum2(num2);
                    levelContentBean.setSymbol1(symbol);
                    levelContentBean.setGrx(listNums);
                    // The content is JSON of num1, num2, symbol1 and grx, the shape setLevelData
                    // parses back with LevelContentBean in error practice.
                    dBbean.setLv_content(mGson.toJson(levelContentBean));
                    dBbean.setRight(false);
                    DbService.getInstance(KouSuanLianXiActivity.this).insert(dBbean);

                }
            });
        } else {//错题练习
            // In error practice a wrong answer stays in the database; only the progress text moves
            // on.
            if (mListAllErrorLvContent != null) {
                mTextGameTime.setText("" + (mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());
            }
        }

        GradientDrawable backgroundGradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        backgroundGradientDrawable.setColor(Color.parseColor("#ffffff"));
        backgroundGradientDrawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#ff989a"));
        mImageQuestionContentBg.setImageDrawable(backgroundGradientDrawable);

        // The red border flashes for 300ms while the correct answer is visible.
        YoYo.with(Techniques.Flash).duration(300).playOn(mImageQuestionContentBg);


        // The one-second delay keeps the result on screen; finish removes this post if it is still
        // pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData(false);
            }
        }, 1000);
    }

    /**
     * Right-answer callback: shows the result in green and counts it. Normal play stores the
     * question as right, while error practice deletes the entry just answered from the database.
     */
    @Override
    public void onGameSuccess(String correctResult) {
        if (!TextUtils.isEmpty(correctResult)) {
            mTextNum3.setText(correctResult);
            mTextNum3.setTextColor(Color.parseColor("#03aa93"));
        }
        mIntRightCnt++;
        mTextRightCnt.setText("" + mIntRightCnt);
        if (!mBooleanIsExciseErrorLv) {//非错题练习
            if (mIntGameMode == 1) {
                mTextGameTime.setText("" + (mIntErrorCnt + mIntRightCnt) + "/" + mIntTotalCnt);
            }
            //存放数据库答题记录
            String num1 = mTextNum1.getText().toString();
            String num2 = mTextNum2.getText().toString();
            String symbol = mTextSymbol.getText().toString();
            List<String> listNums = new ArrayList<>();
            listNums.addAll(mListBtnsNums);
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    String userid = SharedPreferencesUtil.getInstance(KouSuanLianXiActivity.this).getUserid();
                    if (TextUtils.isEmpty(userid)) {
                        return;
                    }
                    DBbean dBbean = new DBbean();
                    dBbean.setUid(Integer.parseInt(userid));
                    dBbean.setLv_type(1);
                    switch (mIntSelectNumAreaType) {
                        case 1:
                            dBbean.setLv_mode(1);
                            break;
                        case 2:
                            dBbean.setLv_mode(2);
                            break;
                        case 3:
                            dBbean.setLv_mode(3);
                            break;
                        case 4:
                            dBbean.setLv_mode(4);
                            break;
                        default:
                            break;
                    }
                    LevelContentBean levelContentBean = new LevelContentBean();
                    levelContentBean.setNum1(num1);
                    levelContentBean.setNum2(num2);
                    levelContentBean.setSymbol1(symbol);
                    levelContentBean.setGrx(listNums);
                    dBbean.setLv_content(mGson.toJson(levelContentBean));
                    dBbean.setRight(true);
                    DbService.getInstance(KouSuanLianXiActivity.this).insert(dBbean);

                }
            });
        } else {//错题练习
            // The counts were already incremented, so the answered entry is at rights+errors-1;
            // e.g. a correct first answer gives index 0.
            int errorRightRemoveIndex = mIntRightCnt + mIntErrorCnt - 1;
            if (mListAllErrorLvContent != null && errorRightRemoveIndex >= 0 && errorRightRemoveIndex < mListAllErrorLvContent.size()) {
                mTextGameTime.setText("" + (mIntErrorCnt + mIntRightCnt) + "/" + mListAllErrorLvContent.size());

                //删除数据库中错题数据
                String lvContent = mListAllErrorLvContent.get(errorRightRemoveIndex);
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        String userid = SharedPreferencesUtil.getInstance(KouSuanLianXiActivity.this).getUserid();
                        if (TextUtils.isEmpty(userid)) {
                            return;
                        }
                        int mLvType = 1;
                        // The removal matches by user id, lv_type 1 and the exact stored content
                        // string.
                        DbService.getInstance(KouSuanLianXiActivity.this).removeErrorLvContent(userid, mLvType, lvContent);
                    }
                });
            }
        }

        // On success the border stays green with no flash.
        GradientDrawable backgroundGradientDrawable = (GradientDrawable) mImageQuestionContentBg.getDrawable();
        backgroundGradientDrawable.setColor(Color.parseColor("#ffffff"));
        backgroundGradientDrawable.setStroke(ScreenUtils.dp2px(this, 4), Color.parseColor("#4bd2a7"));
        mImageQuestionContentBg.setImageDrawable(backgroundGradientDrawable);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData(false);
            }
        }, 1000);
    }

    /**
     * Runs on the main looper so the countdown can update views; each ADD_TIME_GAME tick adds one
     * second and schedules the next tick while time remains.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_TIME_GAME:
                    mLongGameTime++;
                    // E.g. with 60s total, tick 59 shows 00:01, and tick 60 leaves 0, shows 00:00
                    // and ends the round without scheduling another tick.
                    long djs = mLongTotalTime - mLongGameTime;
                    if (djs <= 0) {
                        //超时了
                        mTextGameTime.setText("00:00");
                        gameEnd();
                    } else {
                        String el2time = second2TimeSecond(djs);
                        if (mTextGameTime != null) {
                            if (!TextUtils.isEmpty(el2time)) {
                                mTextGameTime.setText(el2time);
                            }
                        }
                        if (mIntGameMode == 0) {
                            startAddGameTime();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 游戏结束
     */
    private void gameEnd() {
        // Disables input and labels the result page for error practice (返回) or normal play (再次挑战,
        // with the timeout icon in mode 0), then fills in the counts and animates the page in.
        // Input and the result-page feed ad return when the animation ends.
        mBooleanGameCanClick = false;
        if (mBooleanIsExciseErrorLv) {
            mViewFinishPageFenGe.setVisibility(View.VISIBLE);
            mFrameFinishPageStartTz.setVisibility(View.VISIBLE);
            mTextStartTzFinishPage.setText("返回");
            mImageFinishPageTopIcon.setImageResource(R.mipmap.public_img_wanc);
        } else {
            //消耗体力
            TiLiUtil.cutTili(KouSuanLianXiActivity.this, Tl_Scene);

            mTextStartTzFinishPage.setText("再次挑战");

            {
                mViewFinishPageFenGe.setVisibility(View.VISIBLE);
                mFrameFinishPageStartTz.setVisibility(View.VISIBLE);
                if (mIntGameMode == 0) {
                    mImageFinishPageTopIcon.setImageResource(R.mipmap.public_img_timeout);
                } else {
                    mImageFinishPageTopIcon.setImageResource(R.mipmap.public_img_wanc);
                }
            }
        }
        mTextFinishPageErrorCnt.setText("" + mIntErrorCnt);
        mTextFinishPageRightCnt.setText("" + mIntRightCnt);
        mLinearFinishPage.setVisibility(View.VISIBLE);

        mLinearFinishPage.clearAnimation();
        Animation finishPageTopIamgeShowAnimation = AnimationUtils.loadAnimation(KouSuanLianXiActivity.this, R.anim.main_in);
        finishPageTopIamgeShowAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        mLinearFinishPage.startAnimation(finishPageTopIamgeShowAnimation);
    }

    /**
     * Clears every pending Handler post, which stops the countdown and any queued next question,
     * then hides the feed ad and releases the answer adapter and SoundPoolUtil.
     */
    @Override
    public void finish() {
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
     * Formats seconds as mm:ss, or hh:mm:ss from one hour up; e.g. 75 gives 01:15 and 3725 gives
     * 01:02:05.
     */
    private String second2TimeSecond(long second) {
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        // Values below 10 get a leading zero; zero is spelled 00 in its own branch, with the same
        // result.
        String hourstr = hours < 10 ? (hours == 0 ? "00" : "0" + String.valueOf(hours)) : String.valueOf(hours);
        String minutesstr = minutes < 10 ? (minutes == 0 ? "00" : "0" + String.valueOf(minutes)) : String.valueOf(minutes);
        String secondsstr = seconds < 10 ? (seconds == 0 ? "00" : "0" + String.valueOf(seconds)) : String.valueOf(seconds);

        if (hours > 0) {
            return hourstr + ":" + minutesstr + ":" + secondsstr;
        } else {
            return minutesstr + ":" + secondsstr;
        }

    }


    /**
     * Cancels any queued tick first so at most one ADD_TIME_GAME is pending; two calls in a row do
     * not double the countdown speed.
     */
    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }
        cancleAddGameTime();
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    private void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    /**
     * Exceptions from the ad library are caught and logged here.
     */
    private void hideXXLAd() {
        try {
            AdPlayUtil.getInstance(KouSuanLianXiActivity.this).hideXXLAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped for VIP users or when no feed-ad id is stored. Sizing waits for the next global
     * layout of the question frame, so the bottom positions it reads are current.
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
        mFrameQuestionContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // 获取控件宽高
                    @Override
                    public void onGlobalLayout() {
                        mFrameQuestionContent.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // A pending result-page request takes priority, so this listener drops its
                        // own load.
                        if (mBooleanShowFinishPageXXL) {
                            mBooleanShowGamePageXXl = false;
                            return;
                        }
                        //计算信息流广告尺寸
                        int widthDp43 = ScreenUtils.dp2px(KouSuanLianXiActivity.this, 24);
                        int mViewWidth = mIntScreenWidth - widthDp43;
                        mIntXxlWidthDp = ScreenUtils.px2dp(KouSuanLianXiActivity.this, mViewWidth);
                        int ration = 375;
                        int ration2 = 211;
                        int mAdWidth = mViewWidth;
                        int mAdHeight = mAdWidth * ration2 / ration;
                        ViewParent parent = mFrameQuestionContent.getParent();
                        // The cast requires the question frame's parent to be a LinearLayout.
                        LinearLayout mX2 = (LinearLayout) parent;
                        int mParentHeight = mX2.getBottom() - mFrameQuestionContent.getBottom();
                        if (mParentHeight < ScreenUtils.dp2px(KouSuanLianXiActivity.this, 12) + mAdHeight) {
                            mAdHeight = mParentHeight - ScreenUtils.dp2px(KouSuanLianXiActivity.this, 12);
                        }

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                        params.height = mAdHeight;
                        mFrameXXL.setLayoutParams(params);
                        mIntXxlHeightDp = ScreenUtils.px2dp(KouSuanLianXiActivity.this, mAdHeight);
                        // loadXxlAd refuses zero or negative sizes, so no ad loads when the space
                        // below is too small.
                        loadXxlAd();
                        mBooleanShowGamePageXXl = false;
                    }
                });
    }


    /**
     * Same sizing as showGamePageXXl, measured below the result button instead of the question
     * frame; called when the result page's show animation ends.
     */
    private void showFinishPageXXl() {
        if (UserAccountUtil.canUseVip(this)) {
            return;
        }
        if (TextUtils.isEmpty(mStringXXLid)) {
            return;
        }
        hideXXLAd();
        mBooleanShowFinishPageXXL = true;
        View view0 = mFrameFinishPageStartTz;
        view0.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // 获取控件宽高
                    @Override
                    public void onGlobalLayout() {
                        view0.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // A pending game-page request takes priority here, so this request is
                        // dropped.
                        if (mBooleanShowGamePageXXl) {
                            mBooleanShowFinishPageXXL = false;
                            return;
                        }
                        //计算信息流广告尺寸
                        int widthDp43 = ScreenUtils.dp2px(KouSuanLianXiActivity.this, 24);
                        int mViewWidth = mIntScreenWidth - widthDp43;
                        mIntXxlWidthDp = ScreenUtils.px2dp(KouSuanLianXiActivity.this, mViewWidth);
                        int ration = 375;
                        int ration2 = 211;
                        int mAdWidth = mViewWidth;
                        int mAdHeight = mAdWidth * ration2 / ration;
                        ViewParent parent = view0.getParent();
                        LinearLayout mX2 = (LinearLayout) parent;
                        int mParentHeight = mX2.getBottom() - view0.getBottom();
                        if (mParentHeight < ScreenUtils.dp2px(KouSuanLianXiActivity.this, 12) + mAdHeight) {
                            mAdHeight = mParentHeight - ScreenUtils.dp2px(KouSuanLianXiActivity.this, 12);
                        }
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFrameXXL.getLayoutParams();
                        params.height = mAdHeight;
                        mFrameXXL.setLayoutParams(params);
                        mIntXxlHeightDp = ScreenUtils.px2dp(KouSuanLianXiActivity.this, mAdHeight);
                        loadXxlAd();
                        mBooleanShowFinishPageXXL = false;
                    }
                });
    }

    /**
     * Shows the feed ad in mFrameXXL at the computed dp size and reports only the show event,
     * tagged xxl_kslx with the ad's code id.
     */
    private void loadXxlAd() {
        if (mFrameXXL != null && mIntXxlHeightDp > 0 && mIntXxlWidthDp > 0) {
            AdPlayUtil.getInstance(KouSuanLianXiActivity.this).showXxlAd(KouSuanLianXiActivity.this, mFrameXXL, mIntXxlWidthDp, mIntXxlHeightDp, new AdPlayUtil.AdPlayStatus() {
                @Override
                public void playShow(AdShowBean bean) {
                    if (bean != null) {
                        String codeid = bean.getCodeid();
                        GameActionUpLoadUtil.submitAdAction(KouSuanLianXiActivity.this, "xxl_" + Mtype, "type_csj_xxl", codeid, 0);
                    }
                }

                @Override
                public void playFailed(AdErrorBean bean) {

                }

                @Override
                public void playSuccess(AdSuccessBean bean) {

                }
            });
        }
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    /**
     * Acts only on request code 1 with RESULT_OK and paysuccess true: it shows the divider, runs
     * the stored replay once and clears it, then hides the feed ad.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored.
        if (data == null) {
            return;
        }
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess) {
                mViewFinishPageFenGe.setVisibility(View.VISIBLE);
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
                hideXXLAd();
            }
        }
    }
}
