/*
 * Runs one grid puzzle round on screen. It restores the saved board size from preferences, derives
 * pixel geometry from the screen width, fetches a level from the server, draws it through
 * GridsShowAdapter and hands the same cells to LevelGameView. A main-looper Handler counts elapsed
 * seconds. When LevelGameView reports a pass, the clock stops, local stats are updated, the result
 * is posted, and the server's best and average times are shown. The hint and retry paths check
 * TiLiUtil first; when it reports nothing left, they offer a rewarded ad or a VIP purchase, and
 * the purchase outcome arrives later through onActivityResult.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.GridsShowAdapter;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.GridBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.bean.SfLevelBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnPassLevel;
import com.lz.localgame24dian.interfac.IOnTiShiClick;
import com.lz.localgame24dian.interfac.ISuccess;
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
import com.lz.localgame24dian.view.LevelGameView;
import com.lz.localgame24dian.view.SelectSfModePop;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/*数方*/
public class SfActivity extends BaseActivity implements IOnPassLevel, IOnTiShiClick {

    /**
     * Message code for the one-second timer tick. The handler reacts only to this what value, and
     * start and cancel both remove pending messages with it, so at most one tick is queued.
     */
    private final static int ADD_TIME_GAME = 102;

    /**
     * Scene key passed to TiLiUtil and FloatShowUtil on the hint path. The ad success branch in
     * onTiShiClick writes the same value as a literal, so the two must stay equal.
     */
    private static final String Ts_Scene = "ts_sf";

    private ImageView mImageSelectModeArrow;
    private TextView mTextLevelTime;
    private TextView mTextInfoLevelMode;
    private FrameLayout mFrameGrisContainer;
    /**
     * Rows of level cells parsed from the server response. Each successful fetch replaces it, and
     * it is passed whole to the adapter.
     */
    private List<List<SfLevelBean.LevelDataBean>> mLevelListData;
    private GridsShowAdapter mGridsShowAdapter;
    private LevelGameView mLevelGameView;
    private FrameLayout mFrameSelectMode;
    private TextView mTextSelectModeText;
    private FrameLayout mFrameFloat;
    private SelectSfModePop mSelectModePop;
    private LinearLayout mLinearFinishPage;
    private TextView mTextFinishPageMyTime;
    private ImageView mImageFinishPageBestIcon;
    private TextView mTextFinishPageMyBest;
    private TextView mTextFinishPageAllBest;
    private TextView mTextFinishPageAllPingJun;

    /**
     * The geometry values are pixels recomputed by setLevelModeParams on every mode change.
     * mIntLevelMode is the board side length, so rows and columns always match. mIntLevel is the
     * level number returned by the server and is sent back on pass.
     */
    private int mIntScreenWidth, mIntRowCnts, mIntColCnts, mIntGridSize, mIntGridMargin, mIntContainerLeftMargin, mIntLevel, mIntLevelMode;
    /**
     * Elapsed seconds of the current round. mHandler adds one per tick, and it is reset to 0 only
     * when new level data arrives.
     */
    private long mLongGameTime;
    /**
     * mBooleanIsGetLevelData stops overlapping level requests. mBooleanCanGameClick keeps the mode
     * selector closed while a fetch is pending or after a fetch that produced no board.
     */
    private boolean mBooleanIsGetLevelData, mBooleanCanGameClick;
    /**
     * Shared by the back, help, mode selector, finish-page back and retry views; all of them route
     * to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf);

        initView();
    }

    /**
     * setLevelModeParams must run after mIntScreenWidth is read and after the mode title views are
     * found, because it divides the width and writes to those views.
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setOnClickListener(mClickListener);

        mFrameGrisContainer = findViewById(R.id.fl_grids_container);
        mGridsShowAdapter = new GridsShowAdapter(this, mFrameGrisContainer);

        mLevelGameView = findViewById(R.id.view_level_game);
        mLevelGameView.setiOnPassLevel(this);
        mLevelGameView.setiOnTiShiClick(this);

        mFrameFloat = findViewById(R.id.fl_float);
        mTextLevelTime = findViewById(R.id.tv_info_level_time);
        mTextInfoLevelMode = findViewById(R.id.tv_info_level_mode);
        mFrameSelectMode = findViewById(R.id.fl_select_mode);
        mTextSelectModeText = findViewById(R.id.tv_mode_title);
        mImageSelectModeArrow = findViewById(R.id.iv_select_mode_arrow);
        mFrameSelectMode.setOnClickListener(mClickListener);
        ImageView imageHelp = findViewById(R.id.iv_help);
        imageHelp.setOnClickListener(mClickListener);

        mLinearFinishPage = findViewById(R.id.ll_finish_page);
        // The finish page starts hidden; passLevel shows it and a successful retry hides it again.
        mLinearFinishPage.setVisibility(View.GONE);
        findViewById(R.id.iv_finish_page_back).setOnClickListener(mClickListener);
        mTextFinishPageMyTime = findViewById(R.id.tv_finish_page_my_time);
        mImageFinishPageBestIcon = findViewById(R.id.iv_finish_page_best_icon);
        mTextFinishPageMyBest = findViewById(R.id.tv_finish_page_my_best);
        mTextFinishPageAllBest = findViewById(R.id.tv_finish_page_all_best);
        mTextFinishPageAllPingJun = findViewById(R.id.tv_finish_page_pingjun);
        findViewById(R.id.tv_finish_page_tz_again).setOnClickListener(mClickListener);

        // The saved size serves as both row and column count. It must be positive, because
        // setLevelModeParams divides by the column count.
        int levelMode = SharedPreferencesUtil.getInstance(this).getSfMode();
        mIntLevelMode = levelMode;
        setLevelModeParams(mIntLevelMode);

        getLevelData(null);
    }

    /**
     * Builds a square board: each cell counts as 10 margin units, so the padded width splits into
     * 10n + (n - 1) units.
     */
    private void setLevelModeParams(int levelMode) {
        mIntRowCnts = levelMode;
        mIntColCnts = levelMode;
        // Padding scales from a 375-unit reference width; for example, width 1080 gives 15 * 1080
        // / 375 = 43 after integer division.
        int leftPadding = 15 * mIntScreenWidth / 375;

        String levelModeStr = levelMode + " x " + levelMode;
        mTextSelectModeText.setText(levelModeStr);

        // Continuing width 1080 with n = 4: (1080 - 86) / (40 + 3) = 994 / 43 = 23.
        mIntGridMargin = (mIntScreenWidth - 2 * leftPadding) / (10 * mIntColCnts + mIntColCnts - 1);
        mTextInfoLevelMode.setText(levelMode + "x" + levelMode);

        // The cell size fills what the margins leave: (994 - 3 * 23) / 4 = 925 / 4 = 231.
        mIntGridSize = (mIntScreenWidth - 2 * leftPadding - (mIntColCnts - 1) * mIntGridMargin) / mIntColCnts;
        // Centres the slack left by integer rounding: (1080 - 924 - 69) / 2 = 43, close to the
        // padding.
        mIntContainerLeftMargin = (mIntScreenWidth - mIntGridSize * mIntColCnts - (mIntColCnts - 1) * mIntGridMargin) / 2;

    }

    /**
     * Posts a queryLevel form request for the current column count. When the status is 0 and the
     * data is non-empty, it draws the board, gives LevelGameView the same geometry and cells, runs
     * the optional callback, then restarts the clock from zero. A call made while a request is
     * pending does nothing.
     */
    private void getLevelData(ISuccess iSuccess) {
        if (mBooleanIsGetLevelData) return;
        mBooleanIsGetLevelData = true;

        // This flag becomes true again only at the end of a successful response. A non-zero
        // status, empty data or a network failure leaves it false.
        mBooleanCanGameClick = false;
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "queryLevel");
        param.put("mtype", "jingdian");
        param.put("boardcol", mIntColCnts + "");
        HttpUtil.getInstance().postFormRequest(this, "https://app.game24.example//miniapp/sf/sf.ashx", param, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared first so that a later call can retry, even when the status or data
                // checks below stop this response.
                mBooleanIsGetLevelData = false;
                SfLevelBean sfLevelBean = mGson.fromJson(result, SfLevelBean.class);
                if (sfLevelBean.getStatus() == 0) {
                    mLevelListData = sfLevelBean.getLevelData();
                    // Empty data stops here without a message: the old board stays, the timer is
                    // not restarted and the callback is not run.
                    if (mLevelListData == null || mLevelListData.size() <= 0) return;
                    mIntLevel = sfLevelBean.getLevel();

                    // The adapter builds the visible cells in the container and returns their
                    // models. The game view gets that same list, so its touch layout matches what
                    // is drawn.
                    List<GridBean> originalGrids = mGridsShowAdapter.showGrids(mIntRowCnts, mIntColCnts, mIntGridSize, mIntGridMargin, mIntContainerLeftMargin, mLevelListData);

                    mLevelGameView.setLevelParams(mIntRowCnts, mIntColCnts, mIntGridSize, mIntGridMargin, mIntContainerLeftMargin, originalGrids);

                    // Runs only once the new board is in place; the retry path uses it to hide the
                    // finish page.
                    if (iSuccess != null) {
                        iSuccess.success();
                    }

                    // The clock restarts only after the board is ready, so waiting for the
                    // response is not counted.
                    mLongGameTime = 0;
                    startAddGameTime();
                    mBooleanCanGameClick = true;
                } else {
                    // A non-zero status is handed, with the raw response, to the shared error
                    // handler.
                    RequestFailStausUtil.handlerRequestErrorStatus(SfActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsGetLevelData = false;
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * Scene key checked before a retry and spent in passLevel.
     */
    private String mStringTiliScene = "tl_sf";

    /**
     * The anti-shake check drops rapid repeat clicks. Every branch returns, so at most one action
     * runs per click.
     */
    private void onPageViewClick(View view) {
        if (mAntiShake.check(view)) return;
        int viewId = view.getId();
        if (viewId == R.id.iv_back || viewId == R.id.iv_finish_page_back) {
            finish();
            return;
        }

        if (viewId == R.id.iv_help) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                clickBean.setMethod("WebView");
                // The help page opens through ClickUtil with the WebView method and a JSON config
                // holding the page address.
                jsonObject.put("url", "https://app.game24.example//miniapp/sf/page/数方规则/index.html");
                clickBean.setConfig(jsonObject.toString());
                ClickUtil.click(SfActivity.this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (viewId == R.id.fl_select_mode) {
            // Ignored while level data loads or after a fetch that gave no board.
            if (!mBooleanCanGameClick) return;
            // The popup is created once and reused. Its listener reads the fields at click time,
            // so it always sees the current mode.
            if (mSelectModePop == null) {
                mSelectModePop = new SelectSfModePop(this, mFrameSelectMode, new SelectSfModePop.PopWindowOnClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Position -1 is the dismiss signal and only resets the arrow. Any other
                        // position is taken as the new board side length.
                        if (position == -1) {
                            mImageSelectModeArrow.setImageResource(R.mipmap.public_top_down);
                        } else {
                            // Picking the current mode does nothing. Otherwise the mode is saved
                            // and the geometry recomputed before the fetch, because getLevelData
                            // sends mIntColCnts.
                            if (mIntLevelMode == position) return;
                            mIntLevelMode = position;
                            cancleAddGameTime();
                            mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));

                            SharedPreferencesUtil.getInstance(SfActivity.this).setSfMode(position);
                            setLevelModeParams(mIntLevelMode);

                            getLevelData(null);
                        }
                    }
                });
            }
            mSelectModePop.showPop();
            mImageSelectModeArrow.setImageResource(R.mipmap.public_top_up);
            return;
        }

        // Builds the fetch-and-hide action. It runs at once if TiLiUtil reports some left for this
        // scene; otherwise a float offers ways to unlock it. Nothing is spent here, since
        // passLevel spends at the end of a round.
        if (viewId == R.id.tv_finish_page_tz_again) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    getLevelData(new ISuccess() {
                        @Override
                        public void success() {
                            mLinearFinishPage.setVisibility(View.GONE);
                        }
                    });
                }
            };
            boolean hasTili = TiLiUtil.hasTili(this, mStringTiliScene);
            if (hasTili) {
                runnable.run();
            } else {
                FloatShowUtil.showNoTiliFloat(this, mFrameFloat, mStringTiliScene, false, new IOnBtnClick() {
                    // Per-float flag that ignores further ad taps while a rewarded ad is playing;
                    // it is reset on both success and failure.
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... objects) {
                        if (objects == null || objects.length <= 0) return;
                        // Index 0 plays a rewarded ad, and 1 or 2 both start a VIP purchase. This
                        // handler ignores other values.
                        int clickIndex = (int) objects[0];
                        if (clickIndex == 0) {
                            if (isShowAd) return;
                            isShowAd = true;

                            AdPlayUtil.getInstance(SfActivity.this).playJlAd(SfActivity.this, new AdPlayUtil.AdPlayStatus() {
                                @Override
                                public void playSuccess(AdSuccessBean adSuccessBean) {
                                    // After a completed ad, the ad count is recorded, the float is
                                    // removed and TiLiUtil.clearTili runs for the scene before the
                                    // retry. Ad stats are then uploaded under the scene prefixed
                                    // with tili_.
                                    TiLiUtil.addAdTimes(SfActivity.this, mStringTiliScene);
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                    TiLiUtil.clearTili(SfActivity.this, mStringTiliScene);

                                    runnable.run();
                                    isShowAd = false;

                                    if (adSuccessBean != null) {
                                        String codeid = adSuccessBean.getCodeid();
                                        String type = adSuccessBean.getType();
                                        int clickCnt = adSuccessBean.getClickCnt();
                                        GameActionUpLoadUtil.submitAdAction(SfActivity.this, "tili_" + mStringTiliScene, type, codeid, clickCnt);
                                    }
                                }

                                @Override
                                public void playFailed(AdErrorBean adErrorBean) {
                                    isShowAd = false;
                                    // An error code of -1 shows no toast; any other error code
                                    // shows a load failure message.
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
                        if (clickIndex == 1 || clickIndex == 2) {
                            // The retry is stored and runs only when onActivityResult reports a
                            // paid purchase. ClickUtil with czVip starts that purchase, and
                            // storing replaces any earlier pending action.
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
                            ClickUtil.click(SfActivity.this, clickBean);
                            return;
                        }

                    }
                });
            }
        }
    }

    /**
     * Called by LevelGameView when the board is solved. It stops the clock, spends one unit for
     * the scene and shows the finish page. It then updates local stats keyed by sf_ plus the mode,
     * posts the result and fills in the server-wide best and average from the reply.
     */
    @Override
    public void passLevel() {
        cancleAddGameTime();
        TiLiUtil.cutTili(this, mStringTiliScene);

        mLinearFinishPage.setVisibility(View.VISIBLE);
        // A negative time is clamped to 0 for display and upload; the stats below use the raw
        // mLongGameTime.
        long gameTime = mLongGameTime < 0 ? 0 : mLongGameTime;
        mTextFinishPageMyTime.setText(Time2StringUtil.second2TimeSecond(gameTime));

        long bestGameTime;
        String scene = "sf_" + mIntLevelMode;
        MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(this).getMtypeTjData(scene);
        mtypeTjData.setPlaytimes(mtypeTjData.getPlaytimes() + 1);
        mtypeTjData.setLast_cj(mLongGameTime);
        mtypeTjData.setLevel(mIntLevel + "");

        // A stored best of 0 or less means no record yet, so this run becomes the best and shows
        // the icon. Otherwise only a strictly faster time shows it: with a stored 40, a run of 35
        // shows the icon and saves 35, while a run of 40 hides it and keeps 40.
        if (mtypeTjData.getBest_cj() <= 0) {
            mtypeTjData.setBest_cj(mLongGameTime);
            bestGameTime = mLongGameTime;
            mImageFinishPageBestIcon.setVisibility(View.VISIBLE);
        } else {
            if (mLongGameTime < mtypeTjData.getBest_cj()) mImageFinishPageBestIcon.setVisibility(View.VISIBLE);
            else mImageFinishPageBestIcon.setVisibility(View.GONE);
            bestGameTime = Math.min(mLongGameTime, mtypeTjData.getBest_cj());
            mtypeTjData.setBest_cj(bestGameTime);
        }
        // Written back only after every field is updated.
        MtypeTjManager.getInstance(this).setMtypeTjData(scene, mtypeTjData);
        mTextFinishPageMyBest.setText(Time2StringUtil.second2TimeSecond(bestGameTime));

        HashMap<String, String> param = new HashMap<>();
        param.put("action", "updateUserLevel");
        param.put("mtype", "jingdian");
        // The leveltype sent is the column count, which equals the mode.
        param.put("leveltype", mIntColCnts + "");
        param.put("level", mIntLevel + "");
        param.put("timesec", gameTime + "");
        HttpUtil.getInstance().postFormRequest(this, "https://app.game24.example//miniapp/sf/sf.ashx", param, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body is ignored, and the finish page keeps its previous global values.
                if (TextUtils.isEmpty(result)) return;
                JSONObject jsonObject = new JSONObject(result);
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (status == 0) {
                    String timeStr;
                    long bestTime;
                    timeStr = JsonUtil.getStringInJson(jsonObject, "best_time", "");
                    // The server returns seconds as strings; a missing or empty value shows as 0.
                    // Long.parseLong throws on non-numeric text, and that exception leaves
                    // requestSuccess, which declares throws Exception.
                    bestTime = TextUtils.isEmpty(timeStr) ? 0 : Long.parseLong(timeStr);
                    mTextFinishPageAllBest.setText(Time2StringUtil.second2TimeSecond(bestTime));
                    timeStr = JsonUtil.getStringInJson(jsonObject, "avg_time", "");
                    bestTime = TextUtils.isEmpty(timeStr) ? 0 : Long.parseLong(timeStr);
                    mTextFinishPageAllPingJun.setText(Time2StringUtil.second2TimeSecond(bestTime));
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SfActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络！");
            }
        });
    }

    /**
     * Ignored while a hint is already showing. If some are left, one is spent and the hint is
     * shown. Otherwise the clock pauses while the float is up. It resumes on close, on ad success
     * or failure, when no index arrives, and on the purchase path only when the stored action
     * runs.
     */
    @Override
    public void onTiShiClick() {
        if (mLevelGameView.isShowTishiView()) return;

        Runnable tishiRunnable = new Runnable() {
            @Override
            public void run() {
                mLevelGameView.showTishiView();
            }
        };

        boolean hasTili = TiLiUtil.hasTili(this, Ts_Scene);
        if (hasTili) {
            TiLiUtil.cutTili(this, Ts_Scene);
            tishiRunnable.run();
        } else {
            cancleAddGameTime();
            FloatShowUtil.showNoTiShiFloat(this, mFrameFloat, Ts_Scene, new IOnBtnClick() {
                private boolean isShowAd;

                @Override
                public void onClick(Object... objects) {
                    if (objects != null && objects.length > 0) {
                        int clickIndex = (int) objects[0];
                        // -1 closes the float: the clock resumes and no hint is shown.
                        if (clickIndex == -1) {
                            startAddGameTime();
                            return;
                        }
                        if (clickIndex == 0) {
                            if (isShowAd) return;
                            isShowAd = true;

                            AdPlayUtil.getInstance(SfActivity.this).playJlAd(SfActivity.this, new AdPlayUtil.AdPlayStatus() {
                                @Override
                                public void playSuccess(AdSuccessBean adSuccessBean) {
                                    TiLiUtil.addAdTimes(SfActivity.this, "ts_sf");
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                    TiLiUtil.clearTili(SfActivity.this, "ts_sf");

                                    startAddGameTime();
                                    tishiRunnable.run();
                                    isShowAd = false;

                                    if (adSuccessBean != null) {
                                        String codeid = adSuccessBean.getCodeid();
                                        String type = adSuccessBean.getType();
                                        int clickCnt = adSuccessBean.getClickCnt();
                                        GameActionUpLoadUtil.submitAdAction(SfActivity.this, "tishi_" + Ts_Scene, type, codeid, clickCnt);
                                    }
                                }

                                @Override
                                public void playFailed(AdErrorBean adErrorBean) {
                                    startAddGameTime();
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

                        if (clickIndex == 1 || clickIndex == 2) {
                            setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    startAddGameTime();
                                    tishiRunnable.run();
                                }
                            });
                            ClickBean clickBean = new ClickBean();
                            clickBean.setMethod("czVip");
                            ClickUtil.click(SfActivity.this, clickBean);
                        }
                        return;
                    }

                    // Reached only when onClick gets no index: the float is removed and the clock
                    // resumes.
                    mFrameFloat.setVisibility(View.GONE);
                    mFrameFloat.removeAllViews();
                    startAddGameTime();
                }
            });
        }
    }

    /**
     * Each tick adds one second, updates the label and schedules the next one, so the clock runs
     * until cancelAddGameTime or finish removes the pending message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_TIME_GAME) {
                mLongGameTime++;
                String timeStr = Time2StringUtil.second2TimeSecond(mLongGameTime);
                if (mTextLevelTime != null && !TextUtils.isEmpty(timeStr))
                    mTextLevelTime.setText(timeStr);
                startAddGameTime();
            }
        }
    };

    /**
     * Removing before sending keeps a single pending tick, so repeated calls cannot speed the
     * clock up. Each call restarts the full one-second wait.
     */
    private void startAddGameTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
        mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME, 1000);
    }

    /**
     * Pauses without resetting mLongGameTime, so resuming continues from the same count.
     */
    private void cancleAddGameTime() {
        if (mHandler == null) return;
        mHandler.removeMessages(ADD_TIME_GAME);
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing every pending tick stops the handler from rescheduling itself after the
        // activity ends.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Action waiting on a VIP purchase result; the retry and hint floats set it.
     */
    private Runnable mRunnableAfterBuyVip;

    public void setmRunnableAfterBuyVip(Runnable runnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = runnableAfterBuyVip;
    }

    /**
     * Runs the pending action once, then clears it, but only for request code 1 with RESULT_OK and
     * a true paysuccess extra. In any other case it stays stored, and null data returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        if (1 == requestCode) {
            if (RESULT_OK == resultCode) {
                boolean paysuccess = data.getBooleanExtra("paysuccess", false);
                if (paysuccess) {
                    if (mRunnableAfterBuyVip != null) {
                        mRunnableAfterBuyVip.run();
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
    }
}
