/*
 * Runs a 24-point elimination game screen: a grid of mode × 4 number tiles is filled from randomly
 * chosen level files, and the player clears tiles four at a time by picking groups that can make
 * 24. resetXuanPai builds and positions the tile views first, then setLevelData reads levels on a
 * pool thread and, back on the UI thread, deals the shuffled numbers, restarts the timer and
 * builds the hint text. Each tile reports a pick through onCalc24, which checks the group with
 * Calculate24 and records it with its Solver answers; once every tile is cleared it stops the
 * timer, saves per-mode stats and calls showEndPage. A main-looper Handler drives both the
 * one-second timer and the delayed animation steps, while mBooleanCanClick holds the buttons off
 * during a deal, a check or an ad flow. Stamina and hint counts go through TiLiUtil, and a
 * rewarded ad or a membership purchase are the ways to continue when they run out.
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
import com.lz.localgame24dian.view.SelectXiaoChuPop;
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
import java.util.HashSet;
import java.util.List;

/**
 * Acts as the INeedCalc24 target of every tile, since resetXuanPai registers this activity on each
 * grid it places.
 */
public class XiaoChuActivity extends BaseActivity implements INeedCalc24 {

    /**
     * Scene key passed to TiLiUtil for stamina: one unit is cut when a round is won, and the
     * next-level button checks it before dealing again.
     */
    private static final String TL_Scene = "tl_24_xc";//此游戏场景编号
    /**
     * Scene key for hint counts: the hint button checks and cuts it, and setLevelData uses it to
     * decide whether the ad icon shows on the hint button.
     */
    private static final String TS_Scene = "ts_24_xc";//此游戏场景编号

    /**
     * Host for the no-stamina and no-hint overlays that FloatShowUtil fills; it is hidden and
     * emptied again once an ad or purchase succeeds.
     */
    private FrameLayout mFrameFloat;
    /**
     * Screen width in pixels, used by resetXuanPai to centre the tile block horizontally.
     */
    private int mIntScreenWidth;
    /**
     * Set per mode in resetXuanPai (32, 30 or 27) and passed to every tile in setNumData.
     */
    private int mIntGridTextDp;//每个gridtextview的字体大小，dp，需要适配分辨率

    private FrameLayout mFrameSelectMode;
    private TextView mTextSelectMode;
    private ImageView mImageSelectModeIcon;
    /**
     * Built on the first tap of the mode selector and reused for later taps.
     */
    private SelectXiaoChuPop mSelectModePop;

    private TextView mTextGameTime;

    private FrameLayout mFrameGridsContainer;
    private TextView mTextErrorIntro;

    /**
     * Mode sets both the tile count (mode × 4) and how many distinct level files setLevelData
     * draws; it is shown as "4 x mode", e.g. mode 3 gives 12 tiles from 3 level files.
     */
    private int mIntMode;

    private TextView mTextTiShiLeft;
    private TextView mTextTiShiRight;
    private FrameLayout mFrameTiShiContent;
    /**
     * Page-level click gate: false while a deal is loading, a group is being checked or an ad or
     * purchase flow is open, and set back to true when each finishes; it starts false until the
     * first deal completes.
     */
    private boolean mBooleanCanClick;

    private LinearLayout mLinearStartNoTiliPage;
    private LinearLayout mLinearEndPage;
    private TextView mTextEndTime;

    /**
     * Six fixed rows of the end page; showEndPage fills row i from the i-th recorded group, so at
     * most six groups ever appear there.
     */
    private LinearLayout mLinearEndAnswer1;
    private LinearLayout mLinearEndAnswer2;
    private LinearLayout mLinearEndAnswer3;
    private LinearLayout mLinearEndAnswer4;
    private LinearLayout mLinearEndAnswer5;
    private LinearLayout mLinearEndAnswer6;

    private TextView mTextEndAnswer1;
    private TextView mTextEndAnswer2;
    private TextView mTextEndAnswer3;
    private TextView mTextEndAnswer4;
    private TextView mTextEndAnswer5;
    private TextView mTextEndAnswer6;

    /**
     * Each of these holds every Solver answer for the group in the matching row.
     */
    private TextView mTextEndAllResult1;
    private TextView mTextEndAllResult2;
    private TextView mTextEndAllResult3;
    private TextView mTextEndAllResult4;
    private TextView mTextEndAllResult5;
    private TextView mTextEndAllResult6;

    /**
     * showEndPage always hides this area and shows the next-level button instead.
     */
    private LinearLayout mLinearEndNoTiliArea;
    private FrameLayout mFrameEndNextLevel;

    private ImageView mImageTiShiAdIcon;//提示按钮右上角视频icon

    //绑定的点击方法
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            // Every bound view routes here, where repeated taps are filtered and the action is
            // chosen by view id.
            onPageViewClick(view);
        }
    };

    //所有回收掉的gridview列表
    private List<XuanPaiAndXiaoChuGrid> mListAllRecycleGrids = new ArrayList<>();
    //当前位置显示出来的gridview列表
    private List<XuanPaiAndXiaoChuGrid> mListCurrentLevelGrids = new ArrayList<>();

    //游戏时间加时记录
    private long mLongGameTime;
    /**
     * Message.what value that the handler treats as one timer tick.
     */
    private static final int ADD_TIME = 1;//增加游戏时间
    /**
     * Bound to the main looper, so timer ticks and the postDelayed animation steps all run on the
     * UI thread and may touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_TIME) {
                // Each tick adds one second and then reschedules itself, so the timer keeps
                // running until cancleAddGameTime removes the pending message.
                mLongGameTime++;
                String gameTimeStr = second2TimeSecond(mLongGameTime);
                //更新游戏计时
                if (mTextGameTime != null && !TextUtils.isEmpty(gameTimeStr)) {
                    mTextGameTime.setText(gameTimeStr);
                }
                //循环发消息，1秒加1
                startAddGameTime();
            }
        }
    };

    //整关所有答案记录
    private List<List<String>> mListAllResult = new ArrayList<>();
    /**
     * Each entry is the four numbers of a group cleared this round, in grid order; mListAllResult
     * holds that group's Solver answers at the same index, and showEndPage pairs the two only when
     * they have the same length.
     */
    private List<int[]> mListAllAnswers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaochu);
        // initView builds the grid and starts the first deal, so the screen is playable without
        // any further call.
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);//设置状态栏颜色
        StatusBarUtils.setStatusBarFontColor(this, true);//true:黑色字体;false：白色字体
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(mClickListener);

        mFrameFloat = findViewById(R.id.fl_float);

        mTextSelectMode = findViewById(R.id.tv_mode);
        mImageSelectModeIcon = findViewById(R.id.iv_select_mode_icon);
        mFrameSelectMode = findViewById(R.id.fl_select_mode);
        mFrameSelectMode.setOnClickListener(mClickListener);
        // The mode saved by the last successful deal is restored here, so the grid size carries
        // over to the next visit.
        mIntMode = SharedPreferencesUtil.getInstance(this).getXiaoChuMode();
        mTextSelectMode.setText("4 x " + mIntMode);

        mTextGameTime = findViewById(R.id.tv_game_time);

        mTextErrorIntro = findViewById(R.id.tv_error_intro);
        // INVISIBLE keeps the error text's space in the layout while it is hidden, unlike GONE.
        mTextErrorIntro.setVisibility(View.INVISIBLE);

        FrameLayout frameChangeLevel = findViewById(R.id.fl_change_level);
        frameChangeLevel.setOnClickListener(mClickListener);

        mFrameTiShiContent = findViewById(R.id.fl_tishi_content);
        mTextTiShiLeft = findViewById(R.id.tv_tishi_left);
        mTextTiShiRight = findViewById(R.id.tv_tishi_right);
        ImageView ivCloseTiShi = findViewById(R.id.iv_close_tishi);
        FrameLayout frameTiShi = findViewById(R.id.fl_tishi);
        mImageTiShiAdIcon = findViewById(R.id.iv_tishi_ad_icon);
        frameTiShi.setOnClickListener(mClickListener);
        ivCloseTiShi.setOnClickListener(mClickListener);

        mFrameGridsContainer = findViewById(R.id.fl_xiaochu_grid_container);

        mLinearStartNoTiliPage = findViewById(R.id.ll_statpage_notili);
        FrameLayout frameStartPageCZvip = findViewById(R.id.fl_start_page_czvip);
        frameStartPageCZvip.setOnClickListener(mClickListener);
        mLinearEndPage = findViewById(R.id.ll_end_page);
        mTextEndTime = findViewById(R.id.tv_end_time);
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

        mLinearEndNoTiliArea = findViewById(R.id.ll_end_notili_area);
        mFrameEndNextLevel = findViewById(R.id.fl_end_next_level);
        mFrameEndNextLevel.setOnClickListener(mClickListener);
        FrameLayout frameEndCZVip = findViewById(R.id.fl_end_czvip);
        frameEndCZVip.setOnClickListener(mClickListener);

        // End page and no-stamina page start hidden; setLevelData hides them again each time it
        // finishes a deal.
        mLinearEndPage.setVisibility(View.GONE);
        // Tiles must exist before setLevelData runs, because it deals only when its number count
        // equals the tile count.
        resetXuanPai(mIntMode);

        mLinearStartNoTiliPage.setVisibility(View.GONE);
        setLevelData();
    }

    /**
     * 每次模式切换和重开的时候
     * 1、回收所有列表
     * 2、根据游戏模式把grid加入显示列表并摆放位置
     *
     * @param intMode
     */
    private void resetXuanPai(int intMode) {
        // Only the visible list and the container are cleared; mListAllRecycleGrids keeps every
        // grid ever created so later modes reuse them by index.
        mListCurrentLevelGrids.clear();
        mFrameGridsContainer.removeAllViews();
        int itemWidth = 0;//单个view宽
        int itemHeight = 0;//单个view高
        int intResultCount = 0;//本次需要用到的总个数
        int intResultColumn = 0;//本次需要用到的总列数
        int intMargin = 0;
        // Mode picks tile size, column count, margin and font: 2 gives 2 columns, 3 gives 3
        // columns, and 4 to 6 give 4 columns; e.g. mode 5 gives 20 tiles in 5 rows of 4, and mode
        // 2 gives 8 tiles in 4 rows of 2.
        switch (intMode) {
            case 2:
                itemWidth = ScreenUtils.getFitScreenSizeDp2Px(this, 97);//单个view宽
                itemHeight = ScreenUtils.getFitScreenSizeDp2Px(this, 65);//单个view高
                intResultColumn = 2;
                intMargin = ScreenUtils.getFitScreenSizeDp2Px(this, 6);
                mIntGridTextDp = 32;
                intResultCount = intMode * 4;
                break;
            case 3:
                itemWidth = ScreenUtils.getFitScreenSizeDp2Px(this, 88);//单个view宽
                itemHeight = ScreenUtils.getFitScreenSizeDp2Px(this, 60);//单个view高
                intResultColumn = 3;
                intMargin = ScreenUtils.getFitScreenSizeDp2Px(this, 6);
                mIntGridTextDp = 30;
                intResultCount = intMode * 4;
                break;
            case 4:
            case 5:
            case 6:
                itemWidth = ScreenUtils.getFitScreenSizeDp2Px(this, 80);//单个view宽
                itemHeight = ScreenUtils.getFitScreenSizeDp2Px(this, 55);//单个view高
                intResultColumn = 4;
                intMargin = ScreenUtils.getFitScreenSizeDp2Px(this, 5);
                mIntGridTextDp = 27;
                intResultCount = intMode * 4;
                break;
            default:
                break;
        }
        // Any other mode leaves the sizes at zero and returns here, so no tile is placed and the
        // container stays empty.
        if (itemWidth <= 0 || itemHeight <= 0 || intResultColumn <= 0 || mIntGridTextDp <= 0) {
            return;
        }
        // Left offset that centres the block: (screen width − columns × tile width − (columns − 1)
        // × margin) / 2; e.g. width 1080, four tiles of 220 and margin 14 give (1080 − 880 − 42) ×
        // 0.5 = 79.
        int frameRealLeftMargin = (int) ((mIntScreenWidth - (itemWidth * intResultColumn) -
                (intMargin * (intResultColumn - 1))) * 0.5f);
        for (int i = 0; i < intResultCount; i++) {
            XuanPaiAndXiaoChuGrid mGrid;
            // Grid i is reused when the recycle list already has that many; otherwise a new one is
            // made and kept there for later.
            if (i < mListAllRecycleGrids.size()) {
                mGrid = mListAllRecycleGrids.get(i);
            } else {
                mGrid = new XuanPaiAndXiaoChuGrid(this);
                mListAllRecycleGrids.add(mGrid);
            }
            mListCurrentLevelGrids.add(mGrid);

            //从父布局中脱离，重新挂载
            if (mGrid.getParent() != null && mGrid.getParent() instanceof ViewGroup) {
                ((ViewGroup) mGrid.getParent()).removeView(mGrid);
            }
            mGrid.clear();//清空数据和选中状态
            mGrid.setiNeedCalc24(this);//重新设置计算接口
            mFrameGridsContainer.addView(mGrid);

            // addView gives the child FrameLayout.LayoutParams, since FrameLayout converts or
            // creates params of its own type, so this cast holds.
            FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) mGrid.getLayoutParams();
            mParams.height = itemHeight;
            mParams.width = itemWidth;
            // row holds the horizontal slot (i % columns) and column the vertical slot (i /
            // columns); e.g. with 4 columns, i = 6 sits in x slot 2 and y slot 1.
            int row = i % intResultColumn;
            int column = i / intResultColumn;
            int frameLeftMargin = row * (itemWidth + intMargin) + frameRealLeftMargin;
            // No vertical centring is applied; the first row starts at the container's top edge.
            int frameTopMargin = column * (itemHeight + intMargin);
            mParams.leftMargin = frameLeftMargin;
            mParams.topMargin = frameTopMargin;
            mGrid.setLayoutParams(mParams);
        }
    }

    /**
     * 设置一组题目数据
     */
    private void setLevelData() {
        // Level files are read and parsed on a pool thread; all view and list work is posted back
        // through runOnUiThread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                //3、生成一个长度为intMode的随机数的set集合，表示从全部的1365个关卡中随机选择这么多个
                HashSet<Integer> mRandomSet = new HashSet<>();
                // The HashSet keeps picks distinct, so the loop keeps drawing until mIntMode
                // different level indices exist; e.g. mode 4 reads four different files.
                while (mRandomSet.size() < mIntMode) {
                    Integer mRandom = RandomUtils.getRandom(1, 1365);
                    mRandomSet.add(mRandom);
                }

                //4、把set集合中的数字分别读出来转成数字4个一组的列表
                //读取assets文件夹下面的TXT文件
                List<LevelBean> tmList = new ArrayList<>();
                for (Integer mRandomLevel : mRandomSet) {
                    String json = readStringFromAssets(mRandomLevel);
                    LevelBean mBean = mGson.fromJson(json, LevelBean.class);
                    tmList.add(mBean);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //5、数字打散，给每个grid赋值
                        //展平成一组数字
                        List<Integer> mNumList = new ArrayList<>();
                        List<String> mStringList = new ArrayList<>();
                        for (LevelBean mBean : tmList) {
                            List<Integer> nums = mBean.getNums();
                            List<String> tips = mBean.getTips();
                            // Only the first tip of each level goes into the hint panel; a level
                            // with no tips adds no hint line.
                            if (tips != null && tips.size() > 0) {
                                String nowTips = tips.get(0);//只取第一个提示
                                mStringList.add(nowTips);
                            }
                            // A level without numbers adds nothing, which leaves the total short
                            // and stops the deal at the count check below.
                            if (nums == null) {
                                continue;
                            }
                            for (Integer mNum : nums) {
                                mNumList.add(mNum);
                            }
                        }
                        //打乱顺序展示每个grid
                        Collections.shuffle(mNumList);

                        //有可能出现列表数量和显示列表数量不一致的情况，这种时候就直接原地踏步了
                        if (mNumList.size() != mListCurrentLevelGrids.size()) {
                            return;
                        }

                        //全局从新初始化
                        mListAllResult.clear();
                        mListAllAnswers.clear();

                        //给每个grid赋值
                        for (int i = 0; i < mNumList.size(); i++) {
                            Integer mInt = mNumList.get(i);
                            XuanPaiAndXiaoChuGrid mGrid = mListCurrentLevelGrids.get(i);
                            mGrid.setNumData(mInt, mIntGridTextDp);
                        }

                        //游戏模式记录
                        SharedPreferencesUtil.getInstance(XiaoChuActivity.this).setXiaoChuMode(mIntMode);

                        mLongGameTime = 0;//重置游戏时间
                        mTextErrorIntro.setVisibility(View.INVISIBLE);
                        mTextGameTime.setText("00:00");
                        // startAddGameTime drops any pending tick first, so repeated deals never
                        // leave two timers running.
                        startAddGameTime();

                        //每次切换的时候，不管是出错换一组还是切模式，都要重置一下提示显示
                        mLinearEndPage.setVisibility(View.GONE);
                        mLinearStartNoTiliPage.setVisibility(View.GONE);
                        mFrameTiShiContent.setVisibility(View.GONE);
                        // The ad icon on the hint button shows only when TiLiUtil reports no hint
                        // left for this scene.
                        if (TiLiUtil.hasTili(XiaoChuActivity.this, TS_Scene)) {
                            mImageTiShiAdIcon.setVisibility(View.GONE);
                        } else {
                            mImageTiShiAdIcon.setVisibility(View.VISIBLE);
                        }
                        mTextTiShiLeft.setText("");
                        mTextTiShiRight.setText("");
                        String leftString = "";
                        String rightString = "";
                        for (int i = 0; i < mStringList.size(); i++) {
                            String nowTips = mStringList.get(i);
                            // Every non-digit becomes a comma and empty pieces are dropped,
                            // keeping only the numbers of the tip; e.g. "(8-4)*6" becomes
                            // ",8,4,,6" and then 8, 4, 6, while "10" stays whole because its
                            // digits are adjacent.
                            String[] splitStrings = nowTips.replaceAll("[^0-9]", ",").trim().split(",");
                            List<String> splitList = new ArrayList<>();
                            for (String nowString : splitStrings) {
                                if (!TextUtils.isEmpty(nowString)) {
                                    splitList.add(nowString);
                                }
                            }
                            String nowStringTemp = "";
                            for (int j = 0; j < splitList.size(); j++) {
                                String nowString = splitList.get(j);
                                nowStringTemp = nowStringTemp + nowString;
                                if (j != splitList.size() - 1) {
                                    // Numbers are joined with grey commas, with none after the
                                    // last.
                                    nowStringTemp = nowStringTemp + " <font color=#bfc3d0>,</font> ";
                                }
                            }
                            String mStringBuilder = "<font color=#bec3d1>[</font> " + nowStringTemp +
                                    " <font color=#bec3d1>]</font>";
                            // Tips alternate between the two columns: even indices go left, odd
                            // ones right, each line ending in <br/>.
                            if (i % 2 == 0) {
                                leftString = leftString + mStringBuilder + "<br/>";
                            } else {
                                rightString = rightString + mStringBuilder + "<br/>";
                            }
                        }
                        //去掉末尾的<br/>
                        if (!TextUtils.isEmpty(leftString)) {
                            // "<br/>" is five characters, so cutting five removes only the last
                            // break of the column.
                            leftString = leftString.substring(0, leftString.length() - 5);
                            mTextTiShiLeft.setText(Html.fromHtml(leftString));
                        }
                        if (!TextUtils.isEmpty(rightString)) {
                            rightString = rightString.substring(0, rightString.length() - 5);
                            mTextTiShiRight.setText(Html.fromHtml(rightString));
                        }
                        // Clicks are enabled only after tiles, timer and hints are all reset for
                        // the new deal.
                        mBooleanCanClick = true;
                    }
                });
            }
        });
    }

    @Override
    public void onCalc24() {
        // Called by a tile through INeedCalc24; the page and every tile stop taking clicks until
        // this outcome is handled.
        mBooleanCanClick = false;
        //1、判断当前是否选择了4个方块进行计算，分为能算出24和无解两种情况
        List<XuanPaiAndXiaoChuGrid> mSelectGrid = new ArrayList<>();
        for (XuanPaiAndXiaoChuGrid mGrid : mListCurrentLevelGrids) {
            //选中前先禁止点击，全部放开后，由子帧动画控制开启
            mGrid.setmBooleanCanClick(false);
            int mStatus = mGrid.getmIntStatus();
            // Only tiles in status 4 count as picked, and a check happens only when exactly four
            // are.
            if (mStatus == 4) {//如果是已选择状态
                mSelectGrid.add(mGrid);
            }
        }
        //开始消除动画
        if (mSelectGrid.size() == 4) {
            int[] arr = new int[4];
            for (int i = 0; i < mSelectGrid.size(); i++) {
                int mInt = mSelectGrid.get(i).getNum();
                arr[i] = mInt;
            }
            // A non-null, non-empty list from Calculate24 means the four numbers can make 24 and
            // the group is accepted.
            List<String> answer = Calculate24.getAnswers(arr);
            if (answer != null && answer.size() > 0) {
                // The numbers are recorded in grid order, not in the order the player tapped them.
                mListAllAnswers.add(arr);
                for (XuanPaiAndXiaoChuGrid mGrid : mSelectGrid) {
                    // Accepted tiles go to status 1 at once and to status 3 one second later.
                    mGrid.setGridStauts(1);
                }
                boolean isAllRemove = true;
                for (XuanPaiAndXiaoChuGrid mGrid : mListCurrentLevelGrids) {
                    int mStatus = mGrid.getmIntStatus();
                    // The round is won when every tile is in status 1 or 3, that is picked just
                    // now or cleared by an earlier group.
                    if (mStatus != 1 && mStatus != 3) {
                        isAllRemove = false;
                        break;
                    }
                }
                //判断是否通关
                if (isAllRemove) {//通关了
                    //停止计时
                    cancleAddGameTime();
                    // Stamina is cut only when a round is finished, not when it is started or
                    // reset.
                    TiLiUtil.cutTili(this, TL_Scene);
                    //3、提交数据
                    String dataType = "24_xc_" + mIntMode;
                    MtypeTjBean mBean = MtypeTjManager.getInstance(this).getMtypeTjData(dataType);
                    mBean.setPlaytimes(mBean.getPlaytimes() + 1);//本模式下累计游戏次数加1
                    // A time of zero, a round won before the first tick, still adds a play but
                    // leaves the last and best times as they were.
                    if (mLongGameTime > 0) {
                        //上次成绩
                        mBean.setLast_cj(mLongGameTime);
                        //最快成绩
                        if (mBean.getBest_cj() <= 0) {
                            mBean.setBest_cj(mLongGameTime);
                        } else {
                            //取最短的时间
                            mBean.setBest_cj(Math.min(mLongGameTime, mBean.getBest_cj()));
                        }
                    }
                    MtypeTjManager.getInstance(this).setMtypeTjData(dataType, mBean);
                    //生成最后一组的所有解法
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<String> mAnswerOne = Solver.getAnswers(arr);
                            mListAllResult.add(mAnswerOne);
                            //显示结束页
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    for (XuanPaiAndXiaoChuGrid mGrid : mSelectGrid) {
                                        mGrid.setGridStauts(3);
                                    }
                                    showEndPage();
                                }
                            }, 1000);
                        }
                    });
                } else {//没有通关，记录这一组的所有解法，直接消除数字
                    // All answers for the group are computed in the background while the round
                    // goes on; showEndPage later checks that both lists have the same length
                    // before drawing rows.
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<String> mSelectResult = Solver.getAnswers(arr);
                            mListAllResult.add(mSelectResult);
                        }
                    });

                    // After one second the cleared tiles go to status 3 and every tile decides for
                    // itself through checkAndResumeClick whether it takes clicks again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (XuanPaiAndXiaoChuGrid mGrid : mSelectGrid) {
                                mGrid.setGridStauts(3);
                            }
                            for (XuanPaiAndXiaoChuGrid mGrid : mListCurrentLevelGrids) {
                                mGrid.checkAndResumeClick();
                            }
                            mBooleanCanClick = true;
                        }
                    }, 1000);
                }
                return;
            } else {
                //没有解，显示错误，并且执行撞墙效果
                mTextErrorIntro.setVisibility(View.VISIBLE);
                for (XuanPaiAndXiaoChuGrid mGrid : mSelectGrid) {
                    mGrid.setGridStauts(2);
                }
                //在偷偷的重置一下
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (XuanPaiAndXiaoChuGrid mGrid : mSelectGrid) {
                            mGrid.setGridStauts(0);
                        }
                        for (XuanPaiAndXiaoChuGrid mGrid : mListCurrentLevelGrids) {
                            mGrid.checkAndResumeClick();
                        }
                        mTextErrorIntro.setVisibility(View.INVISIBLE);
                        mBooleanCanClick = true;
                    }
                }, 1000);
                return;
            }
        }
        // With fewer or more than four picked tiles nothing is checked; tiles and page only take
        // clicks again.
        for (XuanPaiAndXiaoChuGrid mGrid : mListCurrentLevelGrids) {
            mGrid.checkAndResumeClick();
        }
        mBooleanCanClick = true;
    }

    /**
     * 显示结尾界面
     */
    private void showEndPage() {

        // All six rows are hidden first so rows from an earlier round do not remain visible.
        mLinearEndAnswer1.setVisibility(View.GONE);
        mLinearEndAnswer2.setVisibility(View.GONE);
        mLinearEndAnswer3.setVisibility(View.GONE);
        mLinearEndAnswer4.setVisibility(View.GONE);
        mLinearEndAnswer5.setVisibility(View.GONE);
        mLinearEndAnswer6.setVisibility(View.GONE);

        mLinearEndPage.setVisibility(View.VISIBLE);
        mTextEndTime.setText("用时  " + second2TimeSecond(mLongGameTime));

        // Rows are drawn only when every recorded group has its answer list; otherwise the page
        // shows just the time.
        if (mListAllResult.size() > 0 && mListAllResult.size() == mListAllAnswers.size()) {
            for (int i = 0; i < mListAllResult.size(); i++) {
                int[] intAnswer = mListAllAnswers.get(i);
                List<String> listResult = mListAllResult.get(i);
                //底部只能显示6条，其他的舍弃
                if (i >= 6) {
                    continue;
                }
                LinearLayout mNowA = null;
                TextView mNowAnswer = null;
                TextView mNowResult = null;
                switch (i) {
                    case 0:
                        mNowA = mLinearEndAnswer1;
                        mNowAnswer = mTextEndAnswer1;
                        mNowResult = mTextEndAllResult1;
                        break;
                    case 1:
                        mNowA = mLinearEndAnswer2;
                        mNowAnswer = mTextEndAnswer2;
                        mNowResult = mTextEndAllResult2;
                        break;
                    case 2:
                        mNowA = mLinearEndAnswer3;
                        mNowAnswer = mTextEndAnswer3;
                        mNowResult = mTextEndAllResult3;
                        break;
                    case 3:
                        mNowA = mLinearEndAnswer4;
                        mNowAnswer = mTextEndAnswer4;
                        mNowResult = mTextEndAllResult4;
                        break;
                    case 4:
                        mNowA = mLinearEndAnswer5;
                        mNowAnswer = mTextEndAnswer5;
                        mNowResult = mTextEndAllResult5;
                        break;
                    case 5:
                        mNowA = mLinearEndAnswer6;
                        mNowAnswer = mTextEndAnswer6;
                        mNowResult = mTextEndAllResult6;
                        break;
                    default:
                        break;
                }
                if (mNowA != null) {
                    mNowA.setVisibility(View.VISIBLE);
                }
                if (mNowAnswer != null) {
                    int num1 = intAnswer[0];
                    int num2 = intAnswer[1];
                    int num3 = intAnswer[2];
                    int num4 = intAnswer[3];
                    // e.g. the group 3, 8, 8, 3 shows as " 3 , 8 , 8 , 3 " with grey commas
                    // between the numbers.
                    String html = " " + num1 + " <font color=#a1d1c2>,</font> " + num2 + " <font color=#a1d1c2>,</font> " +
                            num3 + " <font color=#a1d1c2>,</font> " + num4 + " ";
                    mNowAnswer.setText(Html.fromHtml(html));
                }
                if (mNowResult != null) {
                    String finalResult = "";
                    for (int z = 0; z < listResult.size(); z++) {
                        String nowAnswer = listResult.get(z);

                        // Division is replaced first because every later tag adds "</font>", whose
                        // "/" would otherwise be replaced again; the inserted tags contain none of
                        // the other operator signs, so the remaining steps do not touch them.
                        nowAnswer = nowAnswer.replaceAll("/", "<font color=#b0b4bf>÷</font>");
                        nowAnswer = nowAnswer.replaceAll("\\+", "<font color=#b0b4bf>+</font>");
                        nowAnswer = nowAnswer.replaceAll("-", "<font color=#b0b4bf>-</font>");
                        nowAnswer = nowAnswer.replaceAll("\\*", "<font color=#b0b4bf>×</font>");
                        nowAnswer = nowAnswer.replaceAll("\\(", "<font color=#b0b4bf>(</font>");
                        nowAnswer = nowAnswer.replaceAll("\\)", "<font color=#b0b4bf>)</font>");
                        // Any "=24" text is dropped so each line shows only the expression.
                        nowAnswer = nowAnswer.replaceAll("=24", "");

                        int index = z + 1;
                        // Each answer is numbered from 1 with the prefix "第n种方式：" and set in bold,
                        // lines separated by <br/> with none after the last.
                        String preBuilder = "<font color=#71788b>第" + index + "种方式：</font>";
                        finalResult = finalResult + preBuilder + "<b>" + nowAnswer + "</b>";
                        if (z != listResult.size() - 1) {
                            finalResult = finalResult + "<br/>";
                        }
                    }
                    mNowResult.setText(Html.fromHtml(finalResult));
                }
            }
        }

        mLinearEndNoTiliArea.setVisibility(View.GONE);
        mFrameEndNextLevel.setVisibility(View.VISIBLE);

        // The page takes clicks again so the next-level and purchase buttons work.
        mBooleanCanClick = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer resumes only while neither the end page nor the no-stamina start page is
        // shown, so a finished round does not keep counting.
        if (mLinearEndPage.getVisibility() != View.VISIBLE && mLinearStartNoTiliPage.getVisibility() != View.VISIBLE) {
            startAddGameTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only stops ticks; mLongGameTime keeps its value, so onResume continues from
        // where it stopped.
        cancleAddGameTime();
    }

    private void onPageViewClick(View view) {
        // Taps that mAntiShake rejects are dropped before any action.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        if (id == R.id.fl_select_mode) {
            if (!mBooleanCanClick) {
                return;
            }
            if (mSelectModePop == null) {
                mSelectModePop = new SelectXiaoChuPop(this, mFrameSelectMode, new SelectXiaoChuPop.PopWindowOnClickListener() {
                    @Override
                    public void onClick(int imode) {
                        // A result of -1 or the current mode only turns the arrow back; a new mode
                        // rebuilds the grid and deals again, unless an end or no-stamina page is
                        // shown, in which case the new tiles stay without numbers until the next
                        // deal.
                        if (imode == -1 || imode == mIntMode) {
                            mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_down);
                        } else {
                            mIntMode = imode;
                            mTextSelectMode.setText("4 x " + imode);
                            resetXuanPai(imode);
                            if (mLinearEndPage.getVisibility() != View.VISIBLE && mLinearStartNoTiliPage.getVisibility() != View.VISIBLE) {
                                setLevelData();
                            }
                        }
                    }
                });
            }
            mSelectModePop.showPop();
            // The arrow points up while the popup is open and is set back down by the popup
            // callback.
            mImageSelectModeIcon.setImageResource(R.mipmap.public_icon_up);
            return;
        }
        if (id == R.id.fl_end_next_level) {
            if (!mBooleanCanClick) {
                return;
            }
            // The deal runs with clicks held off; setLevelData enables them again once the numbers
            // are dealt.
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    mBooleanCanClick = false;
                    setLevelData();
                }
            };
            // With stamina left the next round deals at once; otherwise the no-stamina overlay
            // offers an ad or a purchase.
            if (TiLiUtil.hasTili(XiaoChuActivity.this, TL_Scene)) {
                mRunnable.run();
            } else {
                FloatShowUtil.showNoTiliFloat(XiaoChuActivity.this, mFrameFloat, TL_Scene, false, new IOnBtnClick() {
                    // Stops a second ad from starting while one is still playing; it is reset on
                    // success and on failure.
                    boolean isShowAd;

                    @Override
                    public void onClick(Object... objects) {
                        if (objects == null || objects.length <= 0) {
                            return;
                        }

                        // Status 0 plays a rewarded ad, and statuses 1 and 2 both open the
                        // purchase flow.
                        int intStatus = (int) objects[0];
                        if (intStatus == 0) {//看广告一次得一次
                            if (isShowAd) {
                                return;
                            }
                            isShowAd = true;
                            AdPlayUtil.getInstance(XiaoChuActivity.this).
                                    playJlAd(XiaoChuActivity.this, new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playSuccess(AdSuccessBean bean) {
                                            //加一次观看记录
                                            TiLiUtil.addAdTimes(XiaoChuActivity.this, TL_Scene);
                                            //隐藏loding
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            //恢复体力正常状态
                                            TiLiUtil.clearTili(XiaoChuActivity.this, TL_Scene);
                                            mRunnable.run();
                                            isShowAd = false;

                                            if (bean != null) {
                                                String codeId = bean.getCodeid();
                                                String adType = bean.getType();
                                                int clickCnt = bean.getClickCnt();
                                                String mAds_category = "tili_" + TL_Scene;
                                                // The ad result is reported with the category
                                                // "tili_tl_24_xc".
                                                GameActionUpLoadUtil.submitAdAction(XiaoChuActivity.this, mAds_category, adType, codeId, clickCnt);
                                            }
                                        }

                                        @Override
                                        public void playFailed(AdErrorBean bean) {
                                            isShowAd = false;
                                            // A null bean or error code -1 ends quietly; any other
                                            // failure shows a toast.
                                            if (bean == null || bean.getErrorCode() == -1) {
                                                return;
                                            }
                                            ToastUtils.showShortToast("广告加载失败");
                                        }

                                        @Override
                                        public void playShow(AdShowBean bean) {

                                        }
                                    });
                        } else if (intStatus == 1 || intStatus == 2) {//会员相关状态，都显示成开通会员页面
                            // The stored runnable runs from onActivityResult only after a purchase
                            // is reported as successful.
                            setmRunnableAfterCzvip(new Runnable() {
                                @Override
                                public void run() {
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                    mRunnable.run();
                                }
                            });
                            ClickBean bean = new ClickBean();
                            bean.setMethod("czVip");
                            ClickUtil.click(XiaoChuActivity.this, bean);
                        }
                    }
                });
            }
            return;
        }
        // Sets every grid, removed ones included, back to status 0 and clickable. The numbers stay;
        // the groups recorded before are dropped, as they are for a new deal.
        if (id == R.id.fl_change_level) {
            if (!mBooleanCanClick) {
                return;
            }
            // mBooleanCanClick is false only while this loop runs, and all of it runs on the UI
            // thread.
            mBooleanCanClick = false;
            mListAllResult.clear();
            mListAllAnswers.clear();
            for (XuanPaiAndXiaoChuGrid mGrid : mListCurrentLevelGrids) {
                mGrid.setGridStauts(0);
                mGrid.setmBooleanCanClick(true);
            }
            mBooleanCanClick = true;
            return;
        }

        if (id == R.id.fl_end_czvip) {
            setmRunnableAfterCzvip(new Runnable() {
                @Override
                public void run() {
                    // After a purchase the next-level button is clicked in code, so the stamina
                    // check runs again before dealing.
                    mFrameEndNextLevel.performClick();
                }
            });
            ClickBean bean = new ClickBean();
            bean.setMethod("czVip");
            ClickUtil.click(this, bean);
            return;
        }

        if (id == R.id.iv_close_tishi) {
            // Closing the hint panel costs nothing; no later id test matches this view, so falling
            // through has no effect.
            mFrameTiShiContent.setVisibility(View.GONE);
        }
        if (id == R.id.fl_tishi) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            // With a hint left, one is cut and the panel opens; the panel keeps its text from the
            // last deal.
            if (TiLiUtil.hasTili(XiaoChuActivity.this, TS_Scene)) {
                //扣除提示次数
                TiLiUtil.cutTili(this, TS_Scene);
                mFrameTiShiContent.setVisibility(View.VISIBLE);
                mBooleanCanClick = true;
            } else {
                // The ad icon is shown because no hint is left.
                mImageTiShiAdIcon.setVisibility(View.VISIBLE);
                FloatShowUtil.showNoTiShiFloat(XiaoChuActivity.this, mFrameFloat, TS_Scene, new IOnBtnClick() {
                    boolean isShowAd;

                    @Override
                    public void onClick(Object... objects) {
                        if (objects == null || objects.length <= 0) {
                            // An empty callback closes the overlay and lets the page take clicks
                            // again.
                            mFrameFloat.setVisibility(View.GONE);
                            mFrameFloat.removeAllViews();
                            mBooleanCanClick = true;
                            return;
                        }
                        int intStatus = (int) objects[0];
                        // Status -1 lets the page take clicks again and leaves the overlay to
                        // FloatShowUtil.
                        if (intStatus == -1) {
                            mBooleanCanClick = true;
                            return;
                        } else if (intStatus == 0) {//看广告一次得一次
                            if (isShowAd) {
                                return;
                            }
                            isShowAd = true;
                            AdPlayUtil.getInstance(XiaoChuActivity.this).
                                    playJlAd(XiaoChuActivity.this, new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playSuccess(AdSuccessBean bean) {
                                            //加一次观看记录，同时加一条提示
                                            TiLiUtil.addAdTimes(XiaoChuActivity.this, TS_Scene);
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            TiLiUtil.clearTili(XiaoChuActivity.this, TS_Scene);
                                            mImageTiShiAdIcon.setVisibility(View.GONE);
                                            mFrameTiShiContent.setVisibility(View.VISIBLE);

                                            mBooleanCanClick = true;
                                            isShowAd = false;
                                            if (bean != null) {
                                                String codeId = bean.getCodeid();
                                                String adType = bean.getType();
                                                int clickCnt = bean.getClickCnt();
                                                String mAds_category = "tishi_" + TS_Scene;
                                                // The ad result is reported with the category
                                                // "tishi_ts_24_xc".
                                                GameActionUpLoadUtil.submitAdAction(XiaoChuActivity.this, mAds_category, adType, codeId, clickCnt);
                                            }
                                        }

                                        @Override
                                        public void playFailed(AdErrorBean bean) {
                                            // Clicks come back on any failure, whether or not a
                                            // toast is shown.
                                            mBooleanCanClick = true;
                                            isShowAd = false;
                                            if (bean == null || bean.getErrorCode() == -1) {
                                                return;
                                            }
                                            ToastUtils.showShortToast("广告加载失败");
                                        }

                                        @Override
                                        public void playShow(AdShowBean bean) {

                                        }

                                    });
                        } else if (intStatus == 1 || intStatus == 2) {//会员相关状态，都显示成开通会员页面
                            setmRunnableAfterCzvip(new Runnable() {
                                @Override
                                public void run() {
                                    // After a purchase the hint panel opens and the ad icon is
                                    // hidden.
                                    mImageTiShiAdIcon.setVisibility(View.GONE);
                                    mFrameTiShiContent.setVisibility(View.VISIBLE);
                                    mBooleanCanClick = true;
                                }
                            });
                            ClickBean bean = new ClickBean();
                            bean.setMethod("czVip");
                            ClickUtil.click(XiaoChuActivity.this, bean);
                        }
                    }
                });
            }
            return;
        }

        if (id == R.id.fl_start_page_czvip) {
            setmRunnableAfterCzvip(new Runnable() {
                @Override
                public void run() {
                    // A purchase from the no-stamina start page leads straight to a new deal.
                    setLevelData();
                }
            });
            ClickBean bean = new ClickBean();
            bean.setMethod("czVip");
            ClickUtil.click(this, bean);
            return;
        }

    }

    /**
     * 读取assets的文件，文件名是指定的
     */
    private String readStringFromAssets(int index) {
        // Reads "level/<index>.txt" from assets, e.g. index 42 gives "level/42.txt", joining its
        // lines with no separator; an IOException is printed and whatever was read by then is
        // returned.
        StringBuffer sb = new StringBuffer();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            AssetManager assetManager = getAssets();
            inputStream = assetManager.open("level/" + index + ".txt");
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            // The first line is appended before the loop; the loop then appends the rest.
            sb.append(bufferedReader.readLine());
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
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
        String s = sb.toString();
        // A U+FEFF byte-order mark would otherwise stay at the start of the text handed to Gson.
        s = s.replace("\uFEFF", "");//去掉读出来的字符串中带的BOM字符
        return s;
    }

    @Override
    public void finish() {
        super.finish();
        // Removing all callbacks stops timer ticks and pending delayed steps after the screen
        // closes.
        mHandler.removeCallbacksAndMessages(null);
    }

    //启动定时
    private void startAddGameTime() {
        if (mHandler == null) {
            return;
        }
        // The pending tick is removed first so only one is ever queued, whoever calls this.
        mHandler.removeMessages(ADD_TIME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME, 1000);
    }

    //停止定时
    private void cancleAddGameTime() {
        if (mHandler == null) {
            return;
        }
        // Only timer ticks are removed; posted animation runnables still run.
        mHandler.removeMessages(ADD_TIME);
    }

    //时间转换器
    private String second2TimeSecond(long times) {
        // e.g. 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05"; 75 seconds
        // gives "01:15".
        long mLongHour = times / 3600;
        long mLongMinute = (times % 3600) / 60;
        long mLongSecond = (times % 60) / 1;

        String mStringHour;
        // Values under 10 are padded to two digits; ten or more hours are printed as they are,
        // e.g. "100".
        if (mLongHour < 10) {
            if (mLongHour == 0) {
                mStringHour = "00";
            } else {
                mStringHour = "0" + String.valueOf(mLongHour);
            }
        } else {
            mStringHour = String.valueOf(mLongHour);
        }

        String mStringMinute;
        if (mLongMinute < 10) {
            if (mLongMinute == 0) {
                mStringMinute = "00";
            } else {
                mStringMinute = "0" + String.valueOf(mLongMinute);
            }
        } else {
            mStringMinute = String.valueOf(mLongMinute);
        }

        String mStringSecond;
        if (mLongSecond < 10) {
            if (mLongSecond == 0) {
                mStringSecond = "00";
            } else {
                mStringSecond = "0" + String.valueOf(mLongSecond);
            }
        } else {
            mStringSecond = String.valueOf(mLongSecond);
        }

        // The hour part is shown only when it is above zero.
        if (mLongHour > 0) {
            return mStringHour + ":" + mStringMinute + ":" + mStringSecond;
        } else {
            return mStringMinute + ":" + mStringSecond;
        }
    }

    /*************充值会员成功后执行*****************************/
    private Runnable mRunnableAfterCzvip;

    /**
     * Only one runnable is held, so a later call replaces one that has not run yet.
     */
    public void setmRunnableAfterCzvip(Runnable mRunnableAfterCzvip) {
        this.mRunnableAfterCzvip = mRunnableAfterCzvip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        int CZVIP = 1;
        // Only requestCode 1 with RESULT_OK and a true "paysuccess" extra is treated as a
        // successful purchase.
        if (CZVIP == requestCode && RESULT_OK == resultCode) {
            boolean isCzSuccess = data.getBooleanExtra("paysuccess", false);
            if (isCzSuccess) {
                if (mRunnableAfterCzvip != null) {
                    mRunnableAfterCzvip.run();
                    // The runnable is cleared after one run so a later result does not repeat it.
                    mRunnableAfterCzvip = null;
                }
                //视频提示回调更新数据
                if (mImageTiShiAdIcon != null) {
                    // After a purchase the hint button's ad icon is hidden, whichever flow started
                    // it.
                    mImageTiShiAdIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
