/*
 * Runs one round of a pick-four-cards 24 game: a random level file from assets supplies the
 * numbers, which are padded with random values and shuffled across 5, 6 or 7 reusable card grids.
 * The grids report back through onCalc24. When exactly four cards are selected, Calculate24 checks
 * them. A win stops the per-second timer driven by mHandler, updates per-mode stats and shows the
 * end page with every Solver answer. The flag mBooleanCanClick is cleared while a level loads or a
 * pick is checked, and it gates the mode, change-level, next-level and hint buttons. Next level
 * and hints depend on TiLiUtil counts per scene. When none remain, a float offers a rewarded ad or
 * a purchase flow whose follow-up action waits in mRunnableAfterCzvip until onActivityResult
 * reports success.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.LevelBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.INeedCalc24;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.Calculate24;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.RandomUtils;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.cal24.Solver;
import com.lz.localgame24dian.view.SelectXuanPaiPop;
import com.lz.localgame24dian.view.XuanPaiAndXiaoChuGrid;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XuanPaiActivity extends BaseActivity implements INeedCalc24 {

    /**
     * Scene key for hints. It is passed to TiLiUtil and FloatShowUtil and prefixed with "tishi_"
     * in the ad upload label.
     */
    private static final String TS_Scene = "ts_24_xp";
    /**
     * Scene key for starting another level. It is charged once per solved level in onCalc24 and
     * checked before the next level is loaded.
     */
    private static final String TL_Scene = "tl_24_xp";
    /**
     * Number of cards on the table. The layout only handles 5, 6 and 7, and the label shows it as,
     * for example, "6 选 4".
     */
    private int mIntMode;

    private ImageView mImageSelectModeIcon;
    private TextView mTextSelectMode;
    private FrameLayout mFrameSelectMode;
    private FrameLayout mFrameFloat;
    private SelectXuanPaiPop mSelectModePop;
    private LinearLayout mLinearXuanPaiContainer1;
    private LinearLayout mLinearXuanPaiContainer2;
    /**
     * Pool of every grid ever created. It only grows, up to the largest mode used, so switching
     * from 7 to 5 and back reuses the same seven views.
     */
    private List<XuanPaiAndXiaoChuGrid> mListAllRecycleXuanPai = new ArrayList<>();
    /**
     * Grids in play for the current level, always the first mIntMode entries of the pool, in the
     * same order as the shuffled numbers.
     */
    private List<XuanPaiAndXiaoChuGrid> mListCurrentLevelXuanPai = new ArrayList<>();
    private static final int ADD_TIME = 1;
    /**
     * Main-thread handler that drives the game clock and delays the end page and error reset.
     * finish clears all of its callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each ADD_TIME tick adds one second, redraws the clock and schedules the next tick,
            // so the clock runs until cancleAddGameTime removes the pending message.
            if (msg.what == ADD_TIME) {
                mLongGameTime++;
                String time = second2TimeSecond(mLongGameTime);
                if (mTextGameTime != null && !TextUtils.isEmpty(time)) {
                    mTextGameTime.setText(time);
                }
                startAddGameTime();
            }
        }
    };
    private TextView mTextErrorIntro;
    /**
     * Elapsed seconds for the current level. It is reset to 0 in setLevelData and frozen when a
     * correct pick stops the clock.
     */
    private long mLongGameTime;
    /**
     * Gate for the page buttons. It is false while a level loads, while a pick is being judged,
     * and while a hint purchase or ad flow is pending.
     */
    private boolean mBooleanCanClick;
    private TextView mTextGameTime;
    private FrameLayout mFrameTiShiContent;
    private TextView mTextTiShi;
    private LinearLayout mLinearEndPage;
    private TextView mTextEndTime;
    private TextView mTextEndAnswer;
    private TextView mTextEndAllResult;
    private FrameLayout mFrameEndNextLevel;
    private ImageView mImageTiShiAdIcon;
    private LinearLayout mLinearStartNoTiliPage;
    /**
     * Single pending action to run after a successful purchase. Each call to
     * setmRunnableAfterCzvip overwrites the previous one.
     */
    private Runnable mRunnableAfterCzvip;
    private LinearLayout mLinearEndNoTiliArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up in initView, so the layout must be set first.
        setContentView(R.layout.activity_xuanpai);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(mClickListener);
        mFrameFloat = findViewById(R.id.fl_float);

        mLinearXuanPaiContainer1 = findViewById(R.id.ll_xuanpai_container1);
        mLinearXuanPaiContainer2 = findViewById(R.id.ll_xuanpai_container2);
        mTextSelectMode = findViewById(R.id.tv_mode);
        mImageSelectModeIcon = findViewById(R.id.iv_select_mode_icon);
        mFrameSelectMode = findViewById(R.id.fl_select_mode);
        mFrameSelectMode.setOnClickListener(mClickListener);

        // The mode is restored from preferences. setLevelData writes it back only after a level
        // loads, so a mode whose level failed to apply is not saved.
        mIntMode = SharedPreferencesUtil.getInstance(this).getXuanPaiMode();
        mTextSelectMode.setText(mIntMode + " 选 4");
        mTextErrorIntro = findViewById(R.id.tv_error_intro);
        mTextErrorIntro.setVisibility(View.INVISIBLE);
        mTextGameTime = findViewById(R.id.tv_game_time);
        FrameLayout frameChangeLevel = findViewById(R.id.fl_change_level);
        frameChangeLevel.setOnClickListener(mClickListener);
        mFrameTiShiContent = findViewById(R.id.fl_tishi_content);
        mTextTiShi = findViewById(R.id.tv_tishi);
        ImageView closeimage = findViewById(R.id.iv_close_tishi);
        FrameLayout frameTishi = findViewById(R.id.fl_tishi);
        mImageTiShiAdIcon = findViewById(R.id.iv_tishi_ad_icon);
        frameTishi.setOnClickListener(mClickListener);
        closeimage.setOnClickListener(mClickListener);
        mLinearEndPage = findViewById(R.id.ll_end_page);
        mTextEndTime = findViewById(R.id.tv_end_time);
        mTextEndAnswer = findViewById(R.id.tv_end_answer);
        mTextEndAllResult = findViewById(R.id.tv_end_all_result);
        mLinearEndNoTiliArea = findViewById(R.id.ll_end_notili_area);
        mFrameEndNextLevel = findViewById(R.id.fl_end_next_level);
        mFrameEndNextLevel.setOnClickListener(mClickListener);
        FrameLayout frameEndCzvip = findViewById(R.id.fl_end_czvip);
        frameEndCzvip.setOnClickListener(mClickListener);
        mLinearEndPage.setVisibility(View.GONE);
        mLinearStartNoTiliPage = findViewById(R.id.ll_statpage_notili);
        FrameLayout frameStartCzvipTip = findViewById(R.id.fl_start_page_czvip);
        frameStartCzvipTip.setOnClickListener(mClickListener);

        // The grids must exist before setLevelData runs, because the level numbers are sized and
        // matched against mListCurrentLevelXuanPai.
        resetXuanPai(mIntMode);
        mLinearStartNoTiliPage.setVisibility(View.GONE);
        setLevelData();
    }

    /**
     * Rebuilds the card table for the given mode. It takes grids from the pool in order, creating
     * new ones only past the pool's end, and splits them over two rows. Mode 5 puts 2 on top and 3
     * below; modes 6 and 7 put 3 on top and the rest below. Only these modes place grids in a
     * container.
     */
    private void resetXuanPai(int mode) {
        // Both rows and the current list are emptied first, so repeated calls with different modes
        // never leave stale cards.
        mListCurrentLevelXuanPai.clear();
        mLinearXuanPaiContainer1.removeAllViews();
        mLinearXuanPaiContainer2.removeAllViews();
        int wh = ScreenUtils.getFitScreenSizeDp2Px(this, 75);
        int leftmargin = ScreenUtils.getFitScreenSizeDp2Px(this, 10);
        for (int i = 0; i < mode; i++) {
            XuanPaiAndXiaoChuGrid xuanPai;
            if (i < mListAllRecycleXuanPai.size()) {
                xuanPai = mListAllRecycleXuanPai.get(i);
            } else {
                xuanPai = new XuanPaiAndXiaoChuGrid(this);
                mListAllRecycleXuanPai.add(xuanPai);
            }
            mListCurrentLevelXuanPai.add(xuanPai);
            // A reused grid may still sit in a row from the previous mode. ViewGroup.addView
            // throws if a child already has a parent, so it is detached first.
            if (xuanPai.getParent() != null && xuanPai.getParent() instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) xuanPai.getParent();
                group.removeView(xuanPai);
            }
            // Clears the grid's previous number and state and points its callback at this
            // activity, so its picks reach onCalc24.
            xuanPai.clear();
            xuanPai.setiNeedCalc24(this);
            if (mode == 5) {
                if (i < 2) {
                    mLinearXuanPaiContainer1.addView(xuanPai);
                } else {
                    mLinearXuanPaiContainer2.addView(xuanPai);
                }
                // The params are read after addView, at which point the LinearLayout has given the
                // child LinearLayout.LayoutParams, so the cast holds.
                LinearLayout.LayoutParams xuanparams = (LinearLayout.LayoutParams) xuanPai.getLayoutParams();
                xuanparams.height = wh;
                xuanparams.width = wh;
                // Indexes 0 and 2 start each row in mode 5, so they get no left margin; every
                // other card is spaced by the scaled 10 dp.
                if (i == 0 || i == 2) {
                    xuanparams.leftMargin = 0;
                } else {
                    xuanparams.leftMargin = leftmargin;
                }
                xuanPai.setLayoutParams(xuanparams);
            } else if (mode == 6 || mode == 7) {
                if (i < 3) {
                    mLinearXuanPaiContainer1.addView(xuanPai);
                } else {
                    mLinearXuanPaiContainer2.addView(xuanPai);
                }
                LinearLayout.LayoutParams xuanparams = (LinearLayout.LayoutParams) xuanPai.getLayoutParams();
                xuanparams.height = wh;
                xuanparams.width = wh;
                // In modes 6 and 7 the rows start at indexes 0 and 3.
                if (i == 0 || i == 3) {
                    xuanparams.leftMargin = 0;
                } else {
                    xuanparams.leftMargin = leftmargin;
                }
                xuanPai.setLayoutParams(xuanparams);
            }

        }
    }

    /**
     * Loads a new level. A background thread reads and parses a random level file, then the main
     * thread fills the grids, resets the clock and panels, prepares the hint text and reopens the
     * buttons. mBooleanCanClick becomes true only at the end of that path, so a level with fewer
     * than four numbers, or with more numbers than cards, returns early and leaves the buttons
     * locked.
     */
    private void setLevelData() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The file name is the number returned by RandomUtils.getRandom(1, 1365), read as
                // level/<n>.txt by readStringFromAssets.
                String json = readStringFromAssets(RandomUtils.getRandom(1, 1365));
                LevelBean levelBean = mGson.fromJson(json, LevelBean.class);
                // Views may only be touched on the main thread, so the parsed bean is applied
                // inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<Integer> leveldata = levelBean.getNums();
                        if (leveldata != null && leveldata.size() >= 4) {
                            List<Integer> useData = new ArrayList<>();
                            useData.addAll(leveldata);
                            // Pads the level numbers up to the card count with random values from
                            // getRandom(1, 12). For example, mode 7 with four level numbers adds
                            // three random cards. The loop bound uses leveldata.size(), which does
                            // not grow while useData does.
                            for (int i = 0; i < mListCurrentLevelXuanPai.size() - leveldata.size(); i++) {
                                useData.add(RandomUtils.getRandom(1, 12));
                            }
                            // Shuffling mixes the solvable four in among the padding, so their
                            // positions differ each level.
                            Collections.shuffle(useData);
                            // If the level had more numbers than cards, the sizes differ and
                            // nothing on the page is changed.
                            if (useData.size() != mListCurrentLevelXuanPai.size()) {
                                return;
                            }
                            for (int i = 0; i < useData.size(); i++) {
                                Integer num = useData.get(i);
                                XuanPaiAndXiaoChuGrid xuanPaiAndXiaoChuGrid = mListCurrentLevelXuanPai.get(i);
                                // Each grid gets one number in shuffled order; the same index
                                // links useData and mListCurrentLevelXuanPai.
                                xuanPaiAndXiaoChuGrid.setNumData(num, 27);
                            }

                            SharedPreferencesUtil.getInstance(XuanPaiActivity.this).setXuanPaiMode(mIntMode);
                            mLongGameTime = 0;
                            mTextErrorIntro.setVisibility(View.INVISIBLE);
                            mTextGameTime.setText("00:00");
                            // Starts the first one-second tick; the clock text was just reset to
                            // "00:00" to match mLongGameTime = 0.
                            startAddGameTime();
                            mLinearEndPage.setVisibility(View.GONE);
                            mFrameTiShiContent.setVisibility(View.GONE);
                            mLinearStartNoTiliPage.setVisibility(View.GONE);

                            // The ad badge on the hint button is shown only when TiLiUtil reports
                            // no hint count left for this scene.
                            if (TiLiUtil.hasTili(XuanPaiActivity.this, TS_Scene)) {
                                mImageTiShiAdIcon.setVisibility(View.GONE);
                            } else {
                                mImageTiShiAdIcon.setVisibility(View.VISIBLE);
                            }
                            List<String> tishi = levelBean.getTips();
                            mTextTiShi.setText("");
                            if (tishi != null && tishi.size() > 0) {
                                // Keeps only the digit runs of the first tip, in order. For
                                // example, "3*8*(2-1)" becomes ",3,8,,2,1,", and split and the
                                // empty-string filter leave 3, 8, 2, 1.
                                String answermath = tishi.get(0).replaceAll("[^0-9]", ",").trim();
                                String[] answers = answermath.split(",");
                                List<String> list = new ArrayList<>();
                                for (String s : answers) {
                                    if (!TextUtils.isEmpty(s)) {
                                        list.add(s);
                                    }
                                }
                                String tishihtml = "";
                                // Joins the numbers with grey commas and wraps them in grey
                                // brackets, so the example above renders as "[ 3 , 8 , 2 , 1 ]".
                                for (int i = 0; i < list.size(); i++) {
                                    tishihtml = tishihtml + list.get(i);
                                    if (i != list.size() - 1) {
                                        tishihtml = tishihtml + " <font color=#bfc3d0>,</font> ";
                                    }
                                }
                                tishihtml = "<font color=#bec3d1>[</font> " + tishihtml + " <font color=#bec3d1>]</font>";
                                mTextTiShi.setText(Html.fromHtml(tishihtml));
                            }
                            mBooleanCanClick = true;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCalc24() {
        mBooleanCanClick = false;
        List<XuanPaiAndXiaoChuGrid> selectgrid = new ArrayList<>();
        for (XuanPaiAndXiaoChuGrid xuanPaiAndXiaoChuGrid : mListCurrentLevelXuanPai) {
            xuanPaiAndXiaoChuGrid.setmBooleanCanClick(false);
            // status 4: the card is currently selected
            if (xuanPaiAndXiaoChuGrid.getmIntStatus() == 4) {
                selectgrid.add(xuanPaiAndXiaoChuGrid);
            }
        }
        if (selectgrid.size() == 4) {
            // The four picked values are copied into a final array so the background solver and
            // the delayed end page can use them.
            final int[] arr = new int[4];
            for (int i = 0; i < selectgrid.size(); i++) {
                int num = selectgrid.get(i).getNum();
                arr[i] = num;
            }

            // A non-empty answer list from Calculate24 means the four cards can make 24.
            List<String> answers = Calculate24.getAnswers(arr);
            if (answers != null && answers.size() > 0) {
                // The clock stops before anything else so the shown time and the saved time agree.
                cancleAddGameTime();
                for (XuanPaiAndXiaoChuGrid xuanPaiAndXiaoChuGrid : selectgrid) {
                    xuanPaiAndXiaoChuGrid.setGridStauts(1);
                }
                // A solved level costs one count from the level scene, not the hint scene.
                TiLiUtil.cutTili(this, TL_Scene);
                // Stats are kept per mode; for example, mode 6 uses key "24_xp_6". The play count
                // always rises, but last and best times are only written for a nonzero time.
                String key = "24_xp_" + mIntMode;
                MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(this).getMtypeTjData(key);
                mtypeTjData.setPlaytimes(mtypeTjData.getPlaytimes() + 1);
                if (mLongGameTime > 0) {
                    mtypeTjData.setLast_cj(mLongGameTime);
                    // A best of zero or less means no best time yet, so the current time is taken.
                    // Otherwise the smaller wins; for example, a best of 40 and a time of 35 store
                    // 35.
                    if (mtypeTjData.getBest_cj() <= 0) {
                        mtypeTjData.setBest_cj(mLongGameTime);
                    } else {
                        mtypeTjData.setBest_cj(Math.min(mLongGameTime, mtypeTjData.getBest_cj()));
                    }
                }
                MtypeTjManager.getInstance(this).setMtypeTjData(key, mtypeTjData);

                // Solver.getAnswers runs off the main thread. The end page is then posted through
                // mHandler one second later, leaving time for the success state on the grids. The
                // buttons stay locked until showEndPage reopens them.
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> solverAnswers = Solver.getAnswers(arr);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showEndPage(arr, solverAnswers);
                            }
                        }, 1000);
                    }
                });
            } else {
                // Wrong pick: the error text appears and the four grids switch to status 2. One
                // second later they return to status 0, every grid becomes clickable again and the
                // page buttons reopen.
                mTextErrorIntro.setVisibility(View.VISIBLE);
                for (XuanPaiAndXiaoChuGrid xuanPaiAndXiaoChuGrid : selectgrid) {
                    xuanPaiAndXiaoChuGrid.setGridStauts(2);
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (XuanPaiAndXiaoChuGrid xuanPaiAndXiaoChuGrid : selectgrid) {
                            xuanPaiAndXiaoChuGrid.setGridStauts(0);
                        }
                        for (XuanPaiAndXiaoChuGrid xuanPaiAndXiaoChuGrid : mListCurrentLevelXuanPai) {
                            xuanPaiAndXiaoChuGrid.setmBooleanCanClick(true);
                        }
                        mTextErrorIntro.setVisibility(View.INVISIBLE);
                        mBooleanCanClick = true;
                    }
                }, 1000);
            }
        } else {
            for (XuanPaiAndXiaoChuGrid xuanPaiAndXiaoChuGrid : mListCurrentLevelXuanPai) {
                xuanPaiAndXiaoChuGrid.checkAndResumeClick();
            }
            mBooleanCanClick = true;
        }


    }

    /**
     * Fills and shows the end page: the time, the four numbers with tinted commas, and every
     * answer on its own line with tinted operators.
     */
    private void showEndPage(int[] nums, List<String> answers) {
        mLinearEndPage.setVisibility(View.VISIBLE);
        mTextEndTime.setText("用时  " + second2TimeSecond(mLongGameTime));
        // Assumes nums holds at least four values, as onCalc24 always passes an array of four.
        String textnums = " " + nums[0] + " <font color=#a1d1c2>,</font> " + nums[1] + " <font color=#a1d1c2>,</font> " + nums[2] + " <font color=#a1d1c2>,</font> " + nums[3] + " ";
        mTextEndAnswer.setText(Html.fromHtml(textnums));
        String answerall = "";
        for (int i = 0; i < answers.size(); i++) {
            // "/" is replaced first because every later replacement inserts a "</font>" tag that
            // itself contains "/". For example, "(8-4)*6=24" renders as (8-4)×6 = 24 with tinted
            // symbols.
            String answer = answers.get(i)
                    .replaceAll("/", "<font color=#b0b4bf>÷</font>")
                    .replaceAll("\\+", "<font color=#b0b4bf>+</font>")
                    .replaceAll("-", "<font color=#b0b4bf>-</font>")
                    .replaceAll("\\*", "<font color=#b0b4bf>×</font>")
                    .replaceAll("\\(", "<font color=#b0b4bf>(</font>")
                    .replaceAll("\\)", "<font color=#b0b4bf>)</font>")
                    .replaceAll("=", " = ");
            answerall = answerall + answer;
            if (i != answers.size() - 1) {
                answerall = answerall + "<br/>";
            }
        }
        mTextEndAllResult.setText(Html.fromHtml(answerall));

        // The end page is always shown in its normal state; the area for running out of counts
        // stays hidden and the next-level button is offered.
        mLinearEndNoTiliArea.setVisibility(View.GONE);
        mFrameEndNextLevel.setVisibility(View.VISIBLE);
        mBooleanCanClick = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clock resumes only while a level is in play. It stays stopped behind the end page or
        // the start page shown when counts run out.
        if (mLinearEndPage.getVisibility() != View.VISIBLE && mLinearStartNoTiliPage.getVisibility() != View.VISIBLE) {
            startAddGameTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clock while the page is not in front, so time in the background is not
        // counted.
        cancleAddGameTime();
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);

        }
    };

    /**
     * Routes every page click by view id, after the anti-shake check drops repeated taps. Most
     * actions also check mBooleanCanClick.
     */
    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.fl_select_mode) {
            if (!mBooleanCanClick) return;
            // The mode popup is created once and reused. Its callback with -1 or the current mode
            // only flips the arrow back down.
            if (mSelectModePop == null) {
                mSelectModePop = new SelectXuanPaiPop(this, mFrameSelectMode, new SelectXuanPaiPop.PopWindowOnClickListener() {
                    @Override
                    public void onClick(int mode) {
                        if (mode == -1 || mode == mIntMode) {
                            mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_down);
                            return;
                        }
                        mIntMode = mode;
                        mTextSelectMode.setText(mode + " 选 4");
                        // Changing mode rebuilds the grids at once. A new level loads only when
                        // neither the end page nor the start page for no counts is showing, so
                        // those pages stay up with an empty table.
                        resetXuanPai(mode);
                        if (mLinearEndPage.getVisibility() != View.VISIBLE && mLinearStartNoTiliPage.getVisibility() != View.VISIBLE) {
                            setLevelData();
                        }
                    }
                });
            }
            mSelectModePop.showPop();
            mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_up);
        } else if (id == R.id.fl_change_level) {
            if (!mBooleanCanClick) return;
            // The buttons lock here and unlock when setLevelData finishes applying the new level.
            mBooleanCanClick = false;
            setLevelData();
        } else if (id == R.id.fl_end_next_level) {
            if (!mBooleanCanClick) return;
            // Loading the next level is wrapped in a runnable so the same step can run directly,
            // after a rewarded ad, or after a purchase.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mBooleanCanClick = false;
                    setLevelData();
                }
            };
            if (TiLiUtil.hasTili(this, TL_Scene)) {
                runnable.run();
            } else {
                // With no count left for the level scene, the float reports the chosen action as
                // objects[0]: 0 plays a rewarded ad, and 1 or 2 starts the purchase flow.
                FloatShowUtil.showNoTiliFloat(this, mFrameFloat, TL_Scene, false, new IOnBtnClick() {
                    // Per-float guard so repeated taps on the ad option do not start a second ad
                    // while one is playing. It is reset on success and on failure.
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            int type = (int) objects[0];
                            if (type == 0) {
                                if (isShowAd) return;
                                isShowAd = true;
                                AdPlayUtil.getInstance(XuanPaiActivity.this).playJlAd(XuanPaiActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        // After a full ad the ad view count is recorded and the
                                        // scene's count is reset through clearTili. The float is
                                        // then removed and the next level is loaded.
                                        TiLiUtil.addAdTimes(XuanPaiActivity.this, TL_Scene);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        TiLiUtil.clearTili(XuanPaiActivity.this, TL_Scene);
                                        runnable.run();
                                        isShowAd = false;
                                        if (adSuccessBean != null) {
                                            String codeid = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(XuanPaiActivity.this, "tili_"+TL_Scene, type, codeid, clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean adErrorBean) {
                                        isShowAd = false;
                                        if (adErrorBean != null) {
                                            // Error code -1 is skipped with no toast; any other
                                            // error shows one.
                                            if (adErrorBean.getErrorCode() == -1) {
                                            } else {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    }

                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }
                                });
                            } else if (type == 1 || type == 2) {
                                // The next-level step is stored and run by onActivityResult after
                                // a successful payment; the float is removed first.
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
                                ClickUtil.click(XuanPaiActivity.this, clickBean);
                            }
                        }
                    }
                });
            }
        } else if (id == R.id.fl_end_czvip) {
            // After a purchase, this simulates a tap on the next-level button, so the count check
            // there runs again.
            setmRunnableAfterCzvip(new Runnable() {
                @Override
                public void run() {
                    mFrameEndNextLevel.performClick();
                }
            });
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(this, clickBean);
        } else if (id == R.id.iv_close_tishi) {
            mFrameTiShiContent.setVisibility(View.GONE);
        } else if (id == R.id.fl_tishi) {
            // The page stays locked until the hint is shown or the float flow ends in any way:
            // dismissed, ad played or failed, or purchase finished.
            if (!mBooleanCanClick) return;
            mBooleanCanClick = false;
            if (TiLiUtil.hasTili(this, TS_Scene)) {
                // A hint costs one count from the hint scene and the tip prepared in setLevelData
                // is shown.
                TiLiUtil.cutTili(this, TS_Scene);
                mFrameTiShiContent.setVisibility(View.VISIBLE);
                mBooleanCanClick = true;
            } else {
                mImageTiShiAdIcon.setVisibility(View.VISIBLE);
                FloatShowUtil.showNoTiShiFloat(this, mFrameFloat, TS_Scene, new IOnBtnClick() {
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            int type = (int) objects[0];
                            // Type -1 from the float only unlocks the page, with the float left to
                            // FloatShowUtil.
                            if (type == -1) {
                                mBooleanCanClick = true;

                            } else if (type == 0) {
                                if (isShowAd) return;
                                isShowAd = true;
                                AdPlayUtil.getInstance(XuanPaiActivity.this).playJlAd(XuanPaiActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        TiLiUtil.addAdTimes(XuanPaiActivity.this, TS_Scene);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        TiLiUtil.clearTili(XuanPaiActivity.this, TS_Scene);
                                        // After a full ad the hint panel opens directly and the ad
                                        // badge is hidden.
                                        mImageTiShiAdIcon.setVisibility(View.GONE);
                                        mFrameTiShiContent.setVisibility(View.VISIBLE);
                                        mBooleanCanClick = true;
                                        isShowAd = false;
                                        if (adSuccessBean != null) {
                                            String codeid = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(XuanPaiActivity.this, "tishi_"+TS_Scene, type, codeid, clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean adErrorBean) {
                                        mBooleanCanClick = true;
                                        isShowAd = false;
                                        if (adErrorBean != null) {
                                            if (adErrorBean.getErrorCode() == -1) {
                                            } else {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    }

                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }
                                });
                            } else if (type == 1 || type == 2) {
                                // After a successful purchase the hint is shown without spending a
                                // count.
                                setmRunnableAfterCzvip(new Runnable() {
                                    @Override
                                    public void run() {
                                        mImageTiShiAdIcon.setVisibility(View.GONE);
                                        mFrameTiShiContent.setVisibility(View.VISIBLE);
                                        mBooleanCanClick = true;
                                    }
                                });
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(XuanPaiActivity.this, clickBean);
                            }
                        } else {
                            // A callback with no arguments closes the float here and unlocks the
                            // page.
                            mFrameFloat.setVisibility(View.GONE);
                            mFrameFloat.removeAllViews();
                            mBooleanCanClick = true;
                        }
                    }
                });
            }

        } else if (id == R.id.fl_start_page_czvip) {
            // After a purchase from the start page, a new level is loaded directly.
            setmRunnableAfterCzvip(new Runnable() {
                @Override
                public void run() {
                    setLevelData();
                }
            });
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(this, clickBean);
        }
    }


    /**
     * Reads level/<level>.txt from assets as one string, joining lines with no separator, which is
     * enough for the JSON parsed in setLevelData. On IOException the stack trace is printed and
     * whatever was read so far is returned, possibly empty.
     */
    private String readStringFromAssets(int level) {
        StringBuffer stringBuffer = new StringBuffer();
        AssetManager assetManager = getAssets();
        InputStreamReader inputStreamReader = null;
        BufferedReader bf = null;
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("level/" + level + ".txt");
            //将这得到流转为字符缓冲流
            inputStreamReader = new InputStreamReader(inputStream);//以字符流的方式读取字符文件
            //创建字符流缓冲区
            bf = new BufferedReader(inputStreamReader);
            String line = bf.readLine();// 读取完第一行
            stringBuffer.append(line);// 添加第一行文件数据
            // 逐行取出每行数据进行处理
            while ((line = bf.readLine()) != null) {
                stringBuffer.append(line);// 添加每行文件数据
            }
            bf.close();
            inputStreamReader.close();
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {

            try {
                if (bf != null) {
                    bf.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String result = stringBuffer.toString();
        result = result.replace("\uFEFF","");
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Drops pending clock ticks and any delayed end page or error reset, so none runs after
        // the page closes.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startAddGameTime() {
        if (mHandler == null) return;
        // Any pending tick is removed first, so repeated calls from onResume, setLevelData or the
        // tick itself keep a single one-second chain instead of speeding up the clock.
        mHandler.removeMessages(ADD_TIME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME, 1000L);
    }

    private void cancleAddGameTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME);
    }

    /**
     * Formats seconds as mm:ss, or hh:mm:ss once an hour is reached, padding each part to two
     * digits. For example, 65 gives "01:05" and 3725 gives "01:02:05". Hours of 100 or more print
     * in full.
     */
    private String second2TimeSecond(long timeSecond) {
        long h = timeSecond / 3600;
        long m = (timeSecond % 3600) / 60;
        long s = timeSecond % 60;


        String showh = "00";
        String showm = "00";
        String shows = "00";
        if (h < 10) {
            if (h == 0) {
                showh = "00";
            } else {
                showh = "0" + String.valueOf(h);
            }

        } else {
            showh = String.valueOf(h);
        }
        if (m < 10) {
            if (m == 0) {
                showm = "00";
            } else {
                showm = "0" + String.valueOf(m);
            }
        } else {
            showm = String.valueOf(m);
        }
        if (s < 10) {
            if (s == 0) {
                shows = "00";
            } else {
                shows = "0" + String.valueOf(s);
            }
        } else {
            shows = String.valueOf(s);
        }
        if (h > 0) {
            return showh + ":" + showm + ":" + shows;
        } else {
            return showm + ":" + shows;
        }
    }

    /**
     * Stores the action to run after a successful purchase. Only the latest value is kept.
     */
    public void setmRunnableAfterCzvip(Runnable mRunnableAfterCzvip) {
        this.mRunnableAfterCzvip = mRunnableAfterCzvip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only request code 1 with RESULT_OK (-1) and a paysuccess extra of true runs the stored
        // action. The action is cleared after one run, so a later result cannot repeat it.
        if (1 == requestCode && -1 == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess) {
                if (mRunnableAfterCzvip != null) {
                    mRunnableAfterCzvip.run();
                    mRunnableAfterCzvip = null;
                }
                // After any successful payment the hint button loses its ad badge, whichever flow
                // started it.
                if (mImageTiShiAdIcon != null) {
                    mImageTiShiAdIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
