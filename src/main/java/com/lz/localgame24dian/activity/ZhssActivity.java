/*
 * Runs one puzzle level at a time and tracks the player's progress through the levels. loadLevel
 * reads levels_zhss/<level>.txt on a worker thread, parses it into a ZhssTmBean and hands it to
 * ZhssView on the UI thread, then starts a one-second Handler timer. ZhssView reports a solved
 * level through onRight, which stops the timer, updates saved statistics and progress, advances
 * mIntLevel and shows the finish page. The finish page's next-level button loads mIntLevel, but
 * only after TiLiUtil.hasTili passes or the player watches an ad or completes a purchase. A
 * purchase result arrives in onActivityResult, which runs the runnable stored by
 * setmRunnableAfterBuyVip once.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.bean.ZhssTmBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IAnswerZhssStatus;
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
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.ZhssView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ZhssActivity extends BaseActivity implements IAnswerZhssStatus {

    /**
     * 关卡数量
     */
    public static final int MAX_LEVEL_CNT = 500;

    /**
     * Key under which the current level, the highest unlocked level and the MtypeTjBean statistics
     * of this game are stored.
     */
    private static final String G_Mtype = "zhss";

    /**
     * Scene key shared by every TiLiUtil call, the float shown by FloatShowUtil and the ad-action
     * report, so all of them read and write the same counter.
     */
    private static final String G_TlScene = "tl_zhss";

    /**
     * Handler message code for one timer tick; each tick adds one to mLongTime, so mLongTime
     * counts seconds.
     */
    private static final int ADD_TIME_GAME = 102;

    //悬浮动画层
    private FrameLayout mFrameFloat;
    //当前关卡
    private int mIntLevel;
    //当前关卡时间
    private long mLongTime = 0;
    //是否能点击
    private boolean mBooleanCanClick;

    private TextView mTextLevel;
    private TextView mTextLevelTime;

    private ZhssView mZhssView;

    private LinearLayout mLinearFinishPage;
    private TextView mTextFinishPageTime;

    /**
     * Set while a level is being loaded in the background and cleared on the UI thread once it has
     * been shown, so a second loadLevel call during that time is dropped.
     */
    private boolean mBooleanIsLoadLevel;

    /**
     * Action to run once after onActivityResult reports a successful payment; it is replaced by
     * each setmRunnableAfterBuyVip call and cleared after it runs.
     */
    private Runnable mRunnableAfterBuyVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zhss);

        initView();
    }

    /**
     * 初始化
     */
    private void initView() {

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);


        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(mClickListener);

        mTextLevel = (TextView) findViewById(R.id.tv_level);
        mTextLevelTime = (TextView) findViewById(R.id.tv_level_time);

        mZhssView = (ZhssView) findViewById(R.id.view_zhss_id);
        mZhssView.setmFrameFloat(mFrameFloat);
        mZhssView.setiAnswerZhssStatus(this);

        mLinearFinishPage = (LinearLayout) findViewById(R.id.ll_end_page);
        mLinearFinishPage.setVisibility(View.GONE);

        mTextFinishPageTime = (TextView) findViewById(R.id.tv_end_page_time);

        findViewById(R.id.iv_end_page_back).setOnClickListener(mClickListener);
        findViewById(R.id.tv_end_page_next_level).setOnClickListener(mClickListener);


        // The caller chooses the starting level through the "level" extra; level 1 is used when
        // the extra is absent.
        int level = getIntent().getIntExtra("level", 1);

        mIntLevel = level;
        loadLevel(level);
    }

    /**
     * 加载关卡，一般用于第一次进入和下一关
     *
     * @param level
     */
    private void loadLevel(final int level) {

        if (level > MAX_LEVEL_CNT) {//超出最大关卡，无更多关卡
            FloatShowUtil.showNoMoreLevelFloat(this, mFrameFloat);
            return;
        }

        //已加载，本次加载取消
        if (mBooleanIsLoadLevel) {
            return;
        }

        // The flag is set before the worker starts, so a double tap on the next-level button loads
        // only one level.
        mBooleanIsLoadLevel = true;

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String s1 = readStringFromAssets(level);

                // The current level is saved as soon as its file has been read, even before the
                // JSON is parsed.
                SharedPreferencesUtil.getInstance(ZhssActivity.this).setUserCurrentLevel(G_Mtype, level);

                // The file contents are parsed as one JSON object; the level file must match the
                // fields of ZhssTmBean.
                final ZhssTmBean zhssTmBean = mGson.fromJson(s1, ZhssTmBean.class);

                // Views may be touched only on the main thread, so the parsed level is shown from
                // a runOnUiThread block.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextLevel.setText("" + level);

                        // Each level's timer starts again at zero seconds.
                        mLongTime = 0;
                        mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongTime));

                        mZhssView.loadLevel(zhssTmBean);

                        // The timer starts only after the view holds the new level, so loading
                        // time is not counted.
                        startAddTime();

                        mBooleanCanClick = true;

                        mBooleanIsLoadLevel = false;
                    }
                });

            }
        });

    }

    /**
     * 从assets获取localgame文本
     *
     * @param level
     * @return
     */
    private String readStringFromAssets(int level) {
        AssetManager am = getAssets();
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = am.open("levels_zhss/" + level + ".txt");

            String line = "";
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);

            // The lines are joined with no separator; a level file is read as one JSON string, so
            // its line breaks are not needed.
            sb.append(br.readLine());
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // On an IOException the trace is printed and whatever text was read before the failure
            // is still returned.
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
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
        // Removes the U+FEFF byte order mark, which can begin a text file and would stop the JSON
        // from being parsed.
        return sb.toString().replace("\uFEFF", "");
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * 页面点击处理
     *
     * @param v
     */
    private void onPageViewClick(View v) {
        // A click is dropped when mAntiShake.check reports it for this view, which keeps a fast
        // repeated tap from acting twice.
        if (mAntiShake.check(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_end_page_back:
                finish();
                break;
            case R.id.tv_end_page_next_level:

                // mIntLevel was already raised by onRight, so this loads the level after the one
                // just solved; for example, solving level 7 makes this load level 8.
                final Runnable nextLevelRun = new Runnable() {
                    @Override
                    public void run() {
                        mLinearFinishPage.setVisibility(View.GONE);
                        loadLevel(mIntLevel);//加载下一关
                    }
                };

                // When TiLiUtil.hasTili fails, the float offers status 0 for a video ad and status
                // 1 or 2 for a purchase, and the next level loads only after one of them succeeds.
                if (!TiLiUtil.hasTili(this, G_TlScene)) {
                    FloatShowUtil.showNoTiliFloat(this, mFrameFloat, G_TlScene, false, new IOnBtnClick() {

                        // Belongs to this float's listener only; it blocks a second ad request
                        // until the first one reports success or failure.
                        private boolean isShowAd = false;

                        @Override
                        public void onClick(Object... objects) {
                            if (objects != null && objects.length > 0) {
                                int status = (int) objects[0];
                                switch (status) {
                                    case 0://视频广告
                                        if (isShowAd) {
                                            return;
                                        }
                                        isShowAd = true;

                                        AdPlayUtil.getInstance(ZhssActivity.this).playJlAd(ZhssActivity.this, new AdPlayUtil.AdPlayStatus() {
                                            @Override
                                            public void playShow(AdShowBean bean) {

                                            }

                                            @Override
                                            public void playSuccess(AdSuccessBean bean) {

                                                //广告回调更新成功
                                                TiLiUtil.addAdTimes(ZhssActivity.this, G_TlScene);
                                                mFrameFloat.setVisibility(View.GONE);
                                                mFrameFloat.removeAllViews();

                                                // After an ad has been watched, TiLiUtil.addAdTimes
                                                // records the ad and TiLiUtil.clearTili resets the
                                                // scene, and only then is the next level loaded.
                                                TiLiUtil.clearTili(ZhssActivity.this, G_TlScene);

                                                nextLevelRun.run();//下一关

                                                isShowAd = false;
                                                if (bean != null) {
                                                    String codeid = bean.getCodeid();
                                                    String type = bean.getType();
                                                    int clickCnt = bean.getClickCnt();
                                                    //点击量上报
                                                    GameActionUpLoadUtil.submitAdAction(ZhssActivity.this, "tili_" + G_TlScene, type, codeid, clickCnt);
                                                }

                                            }

                                            @Override
                                            public void playFailed(AdErrorBean bean) {
                                                isShowAd = false;
                                                // A failure whose error code is -1 shows no toast;
                                                // any other failure shows the load-failed message.
                                                if (bean != null && bean.getErrorCode() != -1) {
                                                    ToastUtils.showShortToast("广告加载失败");
                                                }
                                            }
                                        });
                                        break;
                                    case 1://会员
                                    case 2://充值会员
                                        // A purchase happens in another screen, so the next-level
                                        // action is stored here and run later from
                                        // onActivityResult.
                                        setmRunnableAfterBuyVip(new Runnable() {
                                            @Override
                                            public void run() {
                                                mFrameFloat.setVisibility(View.GONE);
                                                mFrameFloat.removeAllViews();

                                                nextLevelRun.run();//下一关
                                            }
                                        });

                                        ClickBean clickBean = new ClickBean();
                                        clickBean.setMethod("czVip");
                                        // ClickUtil.click is given a ClickBean whose method is
                                        // "czVip", which starts the purchase flow.
                                        ClickUtil.click(ZhssActivity.this, clickBean);
                                        break;
                                }
                            }
                        }
                    });
                } else {
                    // TiLiUtil.hasTili passed, so the next level loads at once.
                    nextLevelRun.run();//下一关
                }
                break;
        }
    }

    @Override
    public void onError(ZhssTmBean zhssTimu) {

    }

    /**
     * 回答正确
     */
    @Override
    public void onRight(ZhssTmBean zhssTimu) {
        // The timer stops first, so mLongTime holds the final time and the value shown on the
        // finish page does not change.
        cancleAddTime();

        //完成关卡扣除体力
        TiLiUtil.cutTili(ZhssActivity.this, G_TlScene);

        long userTime = mLongTime;//记录用户造成的时间

        int userLevel = SharedPreferencesUtil.getInstance(this).getUserMaxUnlockLevel(G_Mtype);
        // Statistics are updated only when this level is at or beyond the highest unlocked level;
        // replaying an older level leaves them as they are.
        if (userLevel <= mIntLevel) {//最新进度
            MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(this).getMtypeTjData(G_Mtype);

            mtypeTjBean.setLevel("" + mIntLevel);
            mtypeTjBean.setLast_cj(userTime);

            // A best time of zero or less means none has been saved, so the first time is stored
            // as it is; otherwise the smaller time wins, so a best of 40 and a new time of 35 give
            // 35.
            if (mtypeTjBean.getBest_cj() <= 0) {
                mtypeTjBean.setBest_cj(userTime);
            } else {
                mtypeTjBean.setBest_cj(Math.min(userTime, mtypeTjBean.getBest_cj()));
            }

            MtypeTjManager.getInstance(this).setMtypeTjData(G_Mtype, mtypeTjBean);
        }

        mIntLevel = mIntLevel + 1;//升级

        // After the last level mIntLevel becomes 501 and nothing is saved; pressing next level
        // then reaches the MAX_LEVEL_CNT check in loadLevel and shows the no-more-levels float.
        if (mIntLevel <= MAX_LEVEL_CNT) {
            SharedPreferencesUtil.getInstance(this).setUserCurrentLevel(G_Mtype, mIntLevel);

            // The highest unlocked level only increases; solving level 3 when level 10 is already
            // unlocked leaves it at 10.
            if (userLevel < mIntLevel) {
                SharedPreferencesUtil.getInstance(this).setUserMaxUnlockLevel(G_Mtype, mIntLevel);
            }

        }

        mTextFinishPageTime.setText("本题用时  " + Time2StringUtil.second2TimeSecond(userTime));
        mLinearFinishPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCzVip(Runnable runnable) {
        // The given runnable is wrapped with a null check and stored, so it runs after a
        // successful payment.
        setmRunnableAfterBuyVip(new Runnable() {
            @Override
            public void run() {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();

        // Pending ticks are removed, so the Handler stops rescheduling itself once the activity
        // has finished.
        mHandler.removeCallbacksAndMessages(null);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == ADD_TIME_GAME) {
                mLongTime++;

                if (mTextLevelTime != null) {
                    mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongTime));
                }

                // Each tick schedules the next one, which keeps the timer running until
                // cancleAddTime or finish removes the message.
                startAddTime();
            }

        }
    };

    private void startAddTime() {
        if (mHandler == null) {
            return;
        }
        // Any pending tick is removed before a new one is sent, so only one is ever queued;
        // calling this twice without the removal would make the clock run twice as fast.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    private void cancleAddTime() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        // The action stored for after a purchase runs only for request code 1 with result -1
        // (RESULT_OK) and a paysuccess extra set to true.
        if (1 == requestCode && -1 == resultCode) {
            boolean isPaySuccess = data.getBooleanExtra("paysuccess", false);
            if (isPaySuccess) {

                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    // The action is cleared after it runs, so a later payment result cannot load
                    // the same level a second time.
                    mRunnableAfterBuyVip = null;
                }

                if (mZhssView != null) {
                    // After a successful payment ZhssView.resumeTiShiIconStatus is called, whether
                    // or not a stored action was run.
                    mZhssView.resumeTiShiIconStatus();
                }
            }
        }
    }

}
