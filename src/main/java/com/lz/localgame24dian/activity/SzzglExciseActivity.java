/*
 * Runs one play session of the puzzle game. It first asks the server for the user's level info,
 * then for one level's data. It hands that data and an IOnLevelStatus callback to
 * SzzglHardInstance, which draws the level into the content container. When the callback reports a
 * pass, progress and stats are written to local caches, one stamina unit is spent, and the next
 * level is requested the same way. If stamina is gone, a float offers a rewarded ad or a VIP
 * purchase instead. Two flags stop each request from overlapping itself, and mRunnableAfterPay
 * carries the resume step across the purchase screen until onActivityResult runs it.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.bean.SzzglLevelBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnLevelStatus;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.SzzglHardInstance;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class SzzglExciseActivity extends BaseActivity {
    /**
     * Key for the cached current level and for the stats record; the max-unlock cache is keyed by
     * mStringGameType instead.
     */
    private static final String G_Mtype = "szzgl";
    private static final String G_TlScene = "tl_szzgl";//体力场景

    private FrameLayout mFrameContentContainer, mFrameFloat;//内容容器
    private TextView mTextLevel;//关卡等级
    private TextView mTextTime;//时间
    /**
     * Cleared on an empty result, on failure and after a successful response is handled; while
     * set, a further getLevelData call only updates the cached current level.
     */
    private boolean mBooleanIsGetLevelData;//是否正在获取关卡数据
    /**
     * Same in-flight guard, used for the queryUserLevel request in getUserLevelInfo.
     */
    private boolean mBooleanIsLoadLevelInfo;
    /**
     * mIntLevel is the level being played and goes up by one after each pass. mIntTotalLevel comes
     * from the server's total_level and caps how far play can go. mIntCurrentMaxLevel starts at
     * the cached max unlock and is raised to any higher level that is requested.
     */
    private int mIntLevel, mIntCurrentMaxLevel, mIntTotalLevel;
    private String mStringGameType;//游戏类型 sz1 sz2
    private SzzglLevelBean mCurrentLevelBean;//当前关卡数据
    /**
     * Set either by the no-stamina float's pay options or by onCzVip; onActivityResult runs it at
     * most once after a successful payment, then clears it.
     */
    private Runnable mRunnableAfterPay;//充值之后的回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szzgl_excise);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(SzzglExciseActivity.this);
        StatusBarUtils.setStatusBarFontColor(SzzglExciseActivity.this, true);
        // Falls back to level 1 when the launching Intent carries no "level" extra.
        mIntLevel = getIntent().getIntExtra("level", 1);
        // Fixed here, so the level-info request and the max-unlock cache both use this value.
        mStringGameType = "sz2";
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(mClickListener);

        mFrameContentContainer = findViewById(R.id.fl_content_container);

        mTextLevel = findViewById(R.id.tv_level);
        mTextTime = findViewById(R.id.tv_level_time);
        mFrameFloat = findViewById(R.id.fl_float);

        // Level data is fetched only after this request succeeds, because getLevelData needs
        // mIntTotalLevel to tell whether a level exists.
        getUserLevelInfo();
    }

    /**
     * 获取关卡信息
     */
    private void getUserLevelInfo() {
        // Drops the call while an earlier level-info request is still pending; both callbacks
        // clear the flag.
        if (mBooleanIsLoadLevelInfo) {
            return;
        }
        mBooleanIsLoadLevelInfo = true;
        Map<String, String> params = new HashMap<>();
        params.put("action", "queryUserLevel");
        params.put("mtype", mStringGameType);
        HttpUtil.getInstance().postFormRequest(SzzglExciseActivity.this, "https://app.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                mBooleanIsLoadLevelInfo = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject object = new JSONObject(result);
                int status = JsonUtil.getIntInJson(object, "status", -1);
                // Play starts only on status 0 with a non-empty total_level; status 0 with an
                // empty total_level leaves the screen without a level and shows no error.
                if (0 == status) {
                    String totalLevel = JsonUtil.getStringInJson(object, "total_level", "");
                    if (!TextUtils.isEmpty(totalLevel)) {
                        mIntCurrentMaxLevel = SharedPreferencesUtil.getInstance(SzzglExciseActivity.this).getUserMaxUnlockLevel(mStringGameType);
                        // For example, a total_level of "30" gives mIntTotalLevel 30, and levels 1
                        // to 30 can then be loaded.
                        mIntTotalLevel = Integer.parseInt(totalLevel);
                        mTextLevel.setText(mIntLevel + "");
                        getLevelData(mIntLevel);
                    }
                } else {
                    // Any non-zero status is passed to the shared error handler along with the raw
                    // response.
                    RequestFailStausUtil.handlerRequestErrorStatus(SzzglExciseActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsLoadLevelInfo = false;
            }
        });
    }

    /**
     * 获取关卡数据
     *
     */
    private void getLevelData(final int level) {
        // For example, a cached max unlock of 4 with a request for level 6 raises
        // mIntCurrentMaxLevel to 6.
        if (mIntCurrentMaxLevel < level) {
            mIntCurrentMaxLevel = level;
        }
        //判断关卡数
        if (level > mIntTotalLevel) {//超额
            FloatShowUtil.showNoMoreLevelFloat(SzzglExciseActivity.this, mFrameFloat);
            return;
        }
        // Written before the in-flight check, so a call that is dropped below still records this
        // level as current.
        SharedPreferencesUtil.getInstance(SzzglExciseActivity.this).setUserCurrentLevel(G_Mtype, level);//设置当前关卡到缓存
        if (mBooleanIsGetLevelData) {//避免重复请求
            return;
        }
        mBooleanIsGetLevelData = true;
        Map<String, String> params = new HashMap<>();
        // The "sz1" type asks for queryLevel_sz; any other type asks for queryLevel_sz_xz.
        if ("sz1".equals(mStringGameType)) {
            params.put("action", "queryLevel_sz");
        } else {
            params.put("action", "queryLevel_sz_xz");
        }
        params.put("lv", level + "");
        HttpUtil.getInstance().postFormRequest(SzzglExciseActivity.this, "https://app.example//miniapp/zgl/zgl.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    mBooleanIsGetLevelData = false;
                    return;
                }
                // Parsed with the inherited mGson into a level bean that is kept for the view
                // setup below.
                mCurrentLevelBean = mGson.fromJson(result, SzzglLevelBean.class);
                if (0 == mCurrentLevelBean.getStatus()) {
                    // The level label prefers the server's lv string and falls back to the
                    // requested number.
                    String lv = mCurrentLevelBean.getLv();
                    if (!TextUtils.isEmpty(lv)) {
                        mTextLevel.setText(lv);
                    } else {
                        mTextLevel.setText(level + "");
                    }
                    // The level view reports back through this callback: time ticks, a pass, or a
                    // request to open VIP.
                    IOnLevelStatus levelStatus = new IOnLevelStatus() {
                        /**
                         * 完成此关
                         */
                        @Override
                        public void onPassLevel() {
                            int userMaxUnlockLevel = SharedPreferencesUtil.getInstance(SzzglExciseActivity.this).getUserMaxUnlockLevel(mStringGameType);
                            // Stats are updated only when this level is at or beyond the cached
                            // max unlock, so replaying an earlier level does not count as a new
                            // completion.
                            if (userMaxUnlockLevel <= level) {//如果完成此关的等级不小于当前最大解锁的等级
                                MtypeTjBean data = MtypeTjManager.getInstance(SzzglExciseActivity.this).getMtypeTjData(G_Mtype);
                                data.setLevel(level + "");//设置完成的关卡
                                data.setPlaytimes(data.getPlaytimes() + 1);//完成次数+1
                                // The seconds counted by onLevelTimeTick, the unit the stats card
                                // shows.
                                data.setLast_cj(timeSec);//最后用时
                                MtypeTjManager.getInstance(SzzglExciseActivity.this).setMtypeTjData(G_Mtype, data);
                            }
                            //保存下一关到缓存
                            if (level + 1 <= mIntTotalLevel) {
                                SharedPreferencesUtil.getInstance(SzzglExciseActivity.this).setUserCurrentLevel(G_Mtype, level + 1);
                                if (userMaxUnlockLevel < (level + 1)) {//设置最大解锁关数
                                    SharedPreferencesUtil.getInstance(SzzglExciseActivity.this).setUserMaxUnlockLevel(mStringGameType, level + 1);
                                }
                            }
                            // One stamina unit is spent on every pass, before checking whether any
                            // is left for the next level.
                            TiLiUtil.cutTili(SzzglExciseActivity.this, G_TlScene);
                            // Loads the following level. It is run directly, after a rewarded ad,
                            // or from the post-payment runnable.
                            Runnable nextRun = new Runnable() {
                                @Override
                                public void run() {
                                    mIntLevel++;
                                    getLevelData(mIntLevel);
                                }
                            };
                            if (TiLiUtil.hasTili(SzzglExciseActivity.this, G_TlScene)) {
                                nextRun.run();
                            } else {
                                FloatShowUtil.showNoTiliFloat(SzzglExciseActivity.this, mFrameFloat, G_TlScene, true, new IOnBtnClick() {
                                    // Belongs to this float; it ignores further ad taps while one
                                    // rewarded video is playing and is reset on both success and
                                    // failure.
                                    private boolean isShowAd;

                                    @Override
                                    public void onClick(Object... objects) {
                                        if (null != objects && objects.length > 0) {
                                            // objects[0] is the index of the tapped option: 0
                                            // plays an ad, while 1 and 2 both lead to the VIP
                                            // purchase.
                                            int index = (int) objects[0];
                                            switch (index) {
                                                case 0://看广告
                                                    if (isShowAd) {
                                                        return;
                                                    }
                                                    isShowAd = true;
                                                    //播放激励视频
                                                    AdPlayUtil.getInstance(SzzglExciseActivity.this).playJlAd(SzzglExciseActivity.this, new AdPlayUtil.AdPlayStatus() {
                                                        @Override
                                                        public void playShow(AdShowBean adShowBean) {
                                                        }

                                                        @Override
                                                        public void playSuccess(AdSuccessBean adSuccessBean) {
                                                            // Records the ad view, closes the float and clears
                                                            // this scene's stamina state before loading the next
                                                            // level.
                                                            TiLiUtil.addAdTimes(SzzglExciseActivity.this, G_TlScene);
                                                            mFrameFloat.setVisibility(View.GONE);
                                                            mFrameFloat.removeAllViews();
                                                            TiLiUtil.clearTili(SzzglExciseActivity.this, G_TlScene);
                                                            nextRun.run();
                                                            isShowAd = false;

                                                            if (adSuccessBean != null) {
                                                                String codeid = adSuccessBean.getCodeid();
                                                                String type = adSuccessBean.getType();
                                                                int clickCnt = adSuccessBean.getClickCnt();
                                                                // Reports the finished ad under a "tili_" label for
                                                                // this scene, but only when the SDK returned a
                                                                // success bean.
                                                                GameActionUpLoadUtil.submitAdAction(SzzglExciseActivity.this, "tili_" + G_TlScene, type, codeid, clickCnt);
                                                            }
                                                        }

                                                        @Override
                                                        public void playFailed(AdErrorBean adErrorBean) {
                                                            isShowAd = false;
                                                            if (adErrorBean != null) {
                                                                // An error code of -1 fails silently; any other code
                                                                // shows a short toast.
                                                                if (adErrorBean.getErrorCode() != -1) {
                                                                    ToastUtils.showShortToast("广告加载失败");
                                                                }
                                                            }
                                                        }
                                                    });
                                                    break;
                                                case 1:
                                                case 2:
                                                    // Stored rather than run, because the purchase opens
                                                    // another screen; onActivityResult runs it only when
                                                    // that screen reports a successful payment.
                                                    mRunnableAfterPay = new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mFrameFloat.setVisibility(View.GONE);
                                                            mFrameFloat.removeAllViews();
                                                            nextRun.run();
                                                        }
                                                    };
                                                    ClickBean clickBean = new ClickBean();
                                                    clickBean.setMethod("czVip");
                                                    ClickUtil.click(SzzglExciseActivity.this, clickBean);
                                                    break;
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        // Latest second count from onLevelTimeTick, which onPassLevel saves as the
                        // finish time; it stays 0 if no tick has arrived.
                        private long timeSec;

                        /**
                         * 当前关卡的时间 进度回调 单位是秒
                         * @param timeSecond  秒
                         */
                        @Override
                        public void onLevelTimeTick(long timeSecond) {
                            timeSec = timeSecond;
                            // The label changes only when the formatter returns a non-empty
                            // string; otherwise the previous text stays.
                            String timeStr = Time2StringUtil.second2TimeSecond(timeSecond);
                            if (!TextUtils.isEmpty(timeStr)) {
                                mTextTime.setText(timeStr);
                            }
                        }

                        /**
                         * 开通会员
                         *
                         * @param runnable 支付成功后回调
                         */
                        @Override
                        public void onCzVip(Runnable runnable) {
                            // Replaces any runnable set by the stamina float; the null check means
                            // a null runnable from the level view just does nothing after payment.
                            mRunnableAfterPay = new Runnable() {
                                @Override
                                public void run() {
                                    if (null != runnable) {
                                        runnable.run();
                                    }
                                }
                            };
                        }
                    };
                    // For "sz1" only the game timer is cancelled and no page is set up. Any other
                    // type passes the level data, the float container and the callback to the
                    // shared SzzglHardInstance.
                    if ("sz1".equals(mStringGameType)) {
                        SzzglHardInstance.getInstance().cancleAddGameTime();
                    } else {
                        SzzglHardInstance.getInstance().setPageData(SzzglExciseActivity.this, mFrameContentContainer, mCurrentLevelBean, false, mFrameFloat, levelStatus);
                    }
                } else {
                    //错误码返回
                    RequestFailStausUtil.handlerRequestErrorStatus(SzzglExciseActivity.this, result);
                }
                // Cleared after both the success and the error-status paths, so the next level can
                // be requested.
                mBooleanIsGetLevelData = false;
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsGetLevelData = false;
            }
        });
    }

    private void onPageViewClick(View v) {
        // mAntiShake drops rapid repeated clicks on the same view.
        if (mAntiShake.check(v)) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Releases the shared level-view singleton every time this screen finishes, including
        // through the back button.
        SzzglHardInstance.getInstance().release();
    }

    /**
     * The back button's listener; CustClickListener sends its clicks to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored, so a purchase screen that returns no data never resumes
        // the level.
        if (null == data) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the purchase result. The runnable runs only for RESULT_OK with
            // paysuccess true, and is then cleared so a later result cannot run it a second time.
            case 1:
                if (RESULT_OK == resultCode) {
                    boolean paySuccess = data.getBooleanExtra("paysuccess", false);
                    if (paySuccess) {
                        if (null != mRunnableAfterPay) {
                            mRunnableAfterPay.run();
                            mRunnableAfterPay = null;
                        }
                    }
                }
                break;
        }
    }
}
