/*
 * Runs one level of the HfLevelView game for the mtype passed in the intent, keeping a per-second
 * play timer and an end page that appears after a pass. A Handler on the main looper drives the
 * timer by re-sending one delayed message each second, and the same Handler shows the end page
 * after a delay. Both starting the next level and showing a hint first check TiLiUtil. When none
 * is left, a float offers a rewarded ad or a VIP purchase. The purchase path parks its
 * continuation in mRunnableAfterBuyVip until onActivityResult reports a successful payment.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnHfLevelStatus;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.LockUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.HfLevelView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

/**
 * Hf关卡界面
 */
public class HfLevelActivity extends BaseActivity implements IOnHfLevelStatus {

    /**
     * One shared listener for the back, help and both end-page buttons, all routed to
     * onPageViewClick so the anti-shake check applies to each of them.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    /**
     * Key taken from the intent extra "mtype"; it selects the stored level, the statistics record
     * and the tili and hint scenes.
     */
    private String mStringMtype;
    /**
     * Scene that guards the next-level action, derived once from mStringMtype by
     * LockUtil.getTiliScene.
     */
    private String mStringTiliScene;

    private FrameLayout mFrameFloat;//悬浮界面父控件
    private FrameLayout mFrameEndPage;//结束界面父控件
    private HfLevelView mHfLevelView;//核心View
    private TextView mTextLevelTime;//关卡计时器
    private TextView mTextLevel;//关卡信息
    private TextView mTextEndPageTime;//结束界面计时器

    /**
     * Elapsed seconds for the current level, raised by one on each ADD_TIME_GAME message and reset
     * to 0 whenever a level is loaded.
     */
    private long mLongGameTime = 0;//计时(秒)
    /**
     * Continuation to run after a successful VIP payment; each VIP click replaces it, and
     * onActivityResult clears it after one run.
     */
    private Runnable mRunnableAfterBuyVip;//购买成功之后

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hf_level);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        Intent intent = getIntent();
        mStringMtype = intent.getStringExtra("mtype");
        if (TextUtils.isEmpty(mStringMtype)) {
            finish();
        }
        mStringTiliScene = LockUtil.getTiliScene(mStringMtype);
        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);
        ImageView imageBack = (ImageView) findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);
        mTextLevelTime = (TextView) findViewById(R.id.tv_level_time);
        mTextLevel = (TextView) findViewById(R.id.tv_level);
        // The label shows the stored level for this mtype, the same value onPassLevel later reads
        // and increments.
        int level = SharedPreferencesUtil.getInstance(this).getHfLevel(mStringMtype);
        mTextLevel.setText(level + "");
        findViewById(R.id.iv_help).setOnClickListener(mClickListener);
        mHfLevelView = (HfLevelView) findViewById(R.id.view_hf_level);
        // The view reports pass, fail and hint events back through IOnHfLevelStatus, so this
        // activity must be registered as the listener.
        mHfLevelView.setiOnHfLevelStatus(this);
        mHfLevelView.loadLevel(mStringMtype);

        //结束界面
        mFrameEndPage = (FrameLayout) findViewById(R.id.fl_end_page);
        // Kept hidden until onPassLevel reveals it.
        mFrameEndPage.setVisibility(View.GONE);
        mTextEndPageTime = (TextView) findViewById(R.id.tv_end_page_time);
        findViewById(R.id.tv_end_page_back).setOnClickListener(mClickListener);
        findViewById(R.id.tv_end_page_next_level).setOnClickListener(mClickListener);

        // Both timer labels start at zero; the first tick arrives one second after
        // startAddGameTime.
        mLongGameTime = 0;
        mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));
        mTextEndPageTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
        startAddGameTime();
    }

    /**
     * 界面按钮点击
     *
     * @param view
     */
    private void onPageViewClick(View view) {
        // When check returns true for this view, the click counts as a repeat and is dropped.
        if (mAntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_end_page_back:
                finish();
                break;
            case R.id.iv_help:
                FloatShowUtil.showHfRuleFloat(this, mFrameFloat);
                break;
            case R.id.tv_end_page_next_level:
                // Availability is sampled once, before the float can be shown; the ad and VIP
                // paths restore it separately.
                boolean hasTili = TiLiUtil.hasTili(this, mStringTiliScene);
                // The level label is read again from SharedPreferences, which onPassLevel has
                // already incremented, so after passing level 3 it shows 4. The timer and both
                // labels restart from zero.
                Runnable goRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mHfLevelView.loadLevel(mStringMtype);
                        mFrameEndPage.setVisibility(View.GONE);
                        mTextLevel.setText(SharedPreferencesUtil.getInstance(HfLevelActivity.this).getHfLevel(mStringMtype) + "");
                        mLongGameTime = 0;
                        mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                        mTextEndPageTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                        startAddGameTime();
                    }
                };
                if (hasTili) {
                    goRunnable.run();
                } else {
                    // The float reports the chosen button as objects[0]: 0 plays a rewarded ad,
                    // while 1 and 2 both start the VIP purchase.
                    FloatShowUtil.showNoTiliFloat(this, mFrameFloat, mStringTiliScene, false, new IOnBtnClick() {
                        // Blocks a second ad request while one is in flight; both the success and
                        // failure callbacks reset it.
                        private boolean isShowAd;

                        @Override
                        public void onClick(Object... objects) {
                            // Null or empty arguments are ignored; objects[0] must be an Integer
                            // for the cast.
                            if (objects == null || objects.length <= 0) return;
                            int type = (int) objects[0];
                            switch (type) {
                                case 0:
                                    if (isShowAd) return;
                                    isShowAd = true;
                                    //看广告
                                    AdPlayUtil.getInstance(HfLevelActivity.this).playJlAd(HfLevelActivity.this, new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playSuccess(AdSuccessBean successBean) {
                                            // After the reward, the float is closed and the scene
                                            // reset before goRunnable loads the level, so the end
                                            // page and float are both gone when play resumes.
                                            TiLiUtil.addAdTimes(HfLevelActivity.this, mStringTiliScene);
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            TiLiUtil.clearTili(HfLevelActivity.this, mStringTiliScene);
                                            goRunnable.run();
                                            isShowAd = false;
                                            if (successBean != null) {
                                                String codeid = successBean.getCodeid();
                                                String adType = successBean.getType();
                                                int clickCnt = successBean.getClickCnt();
                                                // The ad is reported under the action name "tili_"
                                                // followed by the scene.
                                                GameActionUpLoadUtil.submitAdAction(HfLevelActivity.this, "tili_" + mStringTiliScene, adType, codeid, clickCnt);
                                            }
                                        }

                                        @Override
                                        public void playFailed(AdErrorBean errorBean) {
                                            isShowAd = false;
                                            // A null error or error code -1 ends silently; any
                                            // other code shows a toast.
                                            if (errorBean == null || errorBean.getErrorCode() == -1) {
                                                return;
                                            }
                                            ToastUtils.showShortToast("广告加载失败");
                                        }

                                        @Override
                                        public void playShow(AdShowBean showBean) {

                                        }
                                    });
                                    break;
                                case 1:
                                case 2:
                                    // The continuation waits in mRunnableAfterBuyVip; it runs only
                                    // if onActivityResult later sees request code 1, RESULT_OK and
                                    // a true "paysuccess" extra.
                                    setmRunnableAfterBuyVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            goRunnable.run();
                                        }
                                    });
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(HfLevelActivity.this, clickBean);
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onPassLevel() {
        // The stored level is incremented before the statistics are written, so passing level 5
        // stores 6 while the record's level field gets "5".
        int level = SharedPreferencesUtil.getInstance(this).getHfLevel(mStringMtype);
        SharedPreferencesUtil.getInstance(this).setHfLevel(mStringMtype, level + 1);
        // Stopping the timer first fixes mLongGameTime at the finishing time used below.
        cancleAddGameTime();
        String mtype = mStringMtype;
        MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(HfLevelActivity.this).getMtypeTjData(mtype);
        mtypeTjData.setLevel(level + "");
        // A pass in under one second leaves mLongGameTime at 0, so last_cj keeps its earlier
        // value.
        if (mLongGameTime > 0)
            mtypeTjData.setLast_cj(mLongGameTime);
        MtypeTjManager.getInstance(HfLevelActivity.this).setMtypeTjData(mtype, mtypeTjData);
        // The next-level cost is deducted here on passing, not when the next level is started.
        TiLiUtil.cutTili(HfLevelActivity.this, mStringTiliScene);
        //显示结束界面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFrameEndPage.setVisibility(View.VISIBLE);
                mHfLevelView.hideKeyBoard();
            }
        }, 1500);
    }

    /**
     * A failure needs no action here; the timer keeps running.
     */
    @Override
    public void onFailedLevel() {

    }

    @Override
    public void onTiShiClick() {
        // Hints use their own scene, and unlike the next-level path the cost is deducted inside
        // the runnable, just before the hint is shown.
        String tiShiScene = LockUtil.getTiShiScene(mStringMtype);
        boolean hasTili = TiLiUtil.hasTili(this, tiShiScene);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // On the ad path, clearTili runs first and this cut then takes one use from the
                // reset scene.
                TiLiUtil.cutTili(HfLevelActivity.this, tiShiScene);
                mHfLevelView.showTiShi();
            }
        };
        if (hasTili) {
            runnable.run();
        } else {
            FloatShowUtil.showNoTiShiFloat(this, mFrameFloat, tiShiScene, new IOnBtnClick() {
                private boolean isShowAd;

                @Override
                public void onClick(Object... objects) {
                    if (objects == null || objects.length <= 0) return;
                    int type = (int) objects[0];
                    switch (type) {
                        case 0:
                            // Same in-flight guard as the next-level float, scoped to this float
                            // instance.
                            if (isShowAd) return;
                            isShowAd = true;
                            //观看广告
                            AdPlayUtil.getInstance(HfLevelActivity.this).playJlAd(HfLevelActivity.this, new AdPlayUtil.AdPlayStatus() {
                                @Override
                                public void playSuccess(AdSuccessBean successBean) {
                                    // The float is closed before the hint is shown, so the hint is
                                    // not drawn beneath it.
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                    TiLiUtil.clearTili(HfLevelActivity.this, tiShiScene);
                                    runnable.run();
                                    isShowAd = false;
                                    if (successBean != null) {
                                        String codeid = successBean.getCodeid();
                                        String adType = successBean.getType();
                                        int clickCnt = successBean.getClickCnt();
                                        // The hint ad is reported under "tili_" plus the hint
                                        // scene, the same prefix the next-level ad uses.
                                        GameActionUpLoadUtil.submitAdAction(HfLevelActivity.this, "tili_" + tiShiScene, adType, codeid, clickCnt);
                                    }
                                }

                                @Override
                                public void playFailed(AdErrorBean errorBean) {
                                    isShowAd = false;
                                    if (errorBean == null || errorBean.getErrorCode() == -1) {
                                        return;
                                    }
                                    ToastUtils.showShortToast("广告加载失败");
                                }

                                @Override
                                public void playShow(AdShowBean showBean) {

                                }
                            });
                            break;
                        case 1:
                        case 2:
                            // Replaces any continuation stored by an earlier VIP click, so only
                            // the most recent purchase attempt is resumed.
                            setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                    runnable.run();
                                }
                            });
                            ClickBean clickBean = new ClickBean();
                            clickBean.setMethod("czVip");
                            ClickUtil.click(HfLevelActivity.this, clickBean);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Message code that identifies a timer tick on mHandler.
     */
    private static final int ADD_TIME_GAME = 100;
    /**
     * Bound to the main looper so handleMessage runs on the UI thread and can update the
     * TextViews. Each tick increments the seconds, refreshes both labels and schedules the next
     * tick, so the chain runs until its message is removed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_TIME_GAME) {
                mLongGameTime++;
                if (mTextLevelTime != null) {
                    mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                }
                if (mTextEndPageTime != null) {
                    mTextEndPageTime.setText(Time2StringUtil.second2TimeSecond(mLongGameTime));
                }
                startAddGameTime();
            }
        }
    };

    private void startAddGameTime() {
        // No tick is scheduled if the handler is missing.
        if (mHandler == null) return;
        // Clearing any pending tick first keeps a single chain; calling this twice within a second
        // still advances the count by one per second, not two.
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    /**
     * Removes only the pending tick, leaving mLongGameTime at its current value.
     */
    private void cancleAddGameTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    @Override
    public void finish() {
        super.finish();
        // Removing every message and posted runnable stops the tick chain and any pending end-page
        // reveal.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing runs, even when the result code is RESULT_OK.
        if (data == null) return;
        switch (requestCode) {
            case 1:
                if (RESULT_OK == resultCode) {
                    // The payment result is read from the boolean extra "paysuccess", which
                    // defaults to false when absent.
                    boolean isSuccess = data.getBooleanExtra("paysuccess", false);
                    if (isSuccess) {
                        // The stored continuation runs at most once and is then cleared, so a
                        // later successful result does not repeat it.
                        if (mRunnableAfterBuyVip != null) {
                            mRunnableAfterBuyVip.run();
                            mRunnableAfterBuyVip = null;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
