/*
 * Runs one level of a grid number-placement game and the screens around it. On creation it reads
 * `mtype` and `level` from the intent, maps `mtype` to two scene keys (one for stamina, one for
 * hints), embeds a `SzSdGameView` and listens to its answer callbacks. Loading is a chain:
 * `getUserLevel` posts a form to fetch the total level count, then `getLevelData` fetches that
 * level's cells and `renderLevel` hands them to the view. Wrong answers count toward a limit, and
 * reaching the limit or solving every cell shows a `FinishFloatView` that can advance, restart,
 * continue or close. When stamina or hints run out, a float offers a rewarded ad or a VIP
 * purchase, and the purchase path stores a `Runnable` that `onActivityResult` runs after a
 * successful payment result.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.bean.SzsdGridBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.GameInterface;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.ISuccess;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.FinishFloatView;
import com.lz.localgame24dian.view.SzSdGameView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数字数独
 */
public class SzSdActivity extends BaseActivity {

    /**
     * Sends every click on the back and tips buttons through `onPageViewClick`.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    /**
     * Board type key from the intent. Only the four values checked in `initView` set the scene
     * keys; any other value leaves `tiliScene` and `tishiScene` null.
     */
    private String mtype;
    private String tiliScene, tishiScene;
    private SzSdGameView gameView;
    /**
     * Level being played. It comes from the intent (default 1) and is raised by one in the
     * next-level runnable.
     */
    private int level;
    private TextView tv_level;
    private TextView tv_wrong_cnt;
    /**
     * Total level count from the server. It stays 0 until `getUserLevel` succeeds, and both
     * `gridsAllRight` and `getLevelData` compare against it.
     */
    private int mIntTotalLevel;
    private FrameLayout flFloat;
    /**
     * Seeded from the stored max unlocked level in `getUserLevel`, then raised in `getLevelData`
     * whenever a higher level is requested.
     */
    private int mIntCurrentMaxLevel;
    /**
     * Cells of the current level, flattened row by row. The list is refilled on each successful
     * load and passed to the game view.
     */
    private List<SzsdGridBean> listGridBean = new ArrayList<>();
    /**
     * Number of wrong answers allowed. It is reset to 5 by each `renderLevel` and raised by 5 on
     * each `continueGame`.
     */
    private int wrong_limit = 5;
    private TextView tv_wrong_limit;
    /**
     * Wrong answers in the current attempt. `renderLevel` only displays it, so the next-level and
     * restart paths zero it before reloading.
     */
    private int wrong_times;
    /**
     * Set in `renderLevel`. Elapsed time is measured from it only when a win is recorded as a
     * first clear; otherwise `mLongSpendTime` keeps its previous value, and that value is what the
     * finish view receives.
     */
    private long mLongStartTime;
    private long mLongSpendTime;
    /**
     * Single pending action to run after a successful VIP payment. Each new purchase path
     * overwrites it, and `onActivityResult` clears it after running it.
     */
    private Runnable mRunnableAfterBuyVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szsd);
        initView();
    }

    private void initView() {
        // Hides system bars and makes the status bar translucent with dark font before any views
        // are looked up.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mtype = getIntent().getStringExtra("mtype");
        level = getIntent().getIntExtra("level", 1);
        if (TextUtils.isEmpty(mtype)) {
            finish();
        }
        // Derives both scene keys from the board type. For example, `"sz_4g"` gives `"tl_sz_4g"`
        // for stamina and `"ts_sz_4g"` for hints.
        if ("sz_3g".equals(mtype)) {
            tiliScene = "tl_sz_3g";
            tishiScene = "ts_sz_3g";
        } else if ("sz_4g".equals(mtype)) {
            tiliScene = "tl_sz_4g";
            tishiScene = "ts_sz_4g";
        } else if ("sz_6g".equals(mtype)) {
            tiliScene = "tl_sz_6g";
            tishiScene = "ts_sz_6g";
        } else if ("sz_9g".equals(mtype)) {
            tiliScene = "tl_sz_9g";
            tishiScene = "ts_sz_9g";
        }
        tv_level = findViewById(R.id.tv_level);
        tv_wrong_cnt = findViewById(R.id.tv_wrong_cnt);
        tv_wrong_limit = findViewById(R.id.tv_wrong_limit);
        flFloat = findViewById(R.id.fl_float);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.btn_tips).setOnClickListener(mClickListener);

        FrameLayout fl_board = findViewById(R.id.fl_board);
        // The board view is created in code and added at wrap-content size into the board frame.
        gameView = new SzSdGameView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl_board.addView(gameView, layoutParams);
        // The type is set before any grid data exists, because grids only arrive later through the
        // async load chain.
        gameView.setMtype(mtype);
        gameView.setDelegate(new GameInterface.IShuDuGameInterfaceDelegate() {
            @Override
            public void gridAnswerWrong() {
                // Every wrong cell adds one, and the game ends once the count reaches the limit.
                // With the default limit 5, the fifth wrong answer ends it; after one
                // `continueGame` the limit is 10, so the tenth does.
                wrong_times++;
                tv_wrong_cnt.setText("" + wrong_times);
                if (wrong_times >= wrong_limit) {
                    showFinishView(false);
                }
            }

            @Override
            public void gridsAllRight() {
                // Statistics are recorded only when this level is at or past the highest unlocked
                // level, i.e. a first clear. With unlock 3, winning level 3 records stats;
                // replaying level 1 does not.
                int unlockLevel = SharedPreferencesUtil.getInstance(SzSdActivity.this).getUserMaxUnlockLevel(mtype);
                if (unlockLevel <= level) {
                    String type = SzSdActivity.this.mtype;
                    MtypeTjManager mtypeTjManager = MtypeTjManager.getInstance(SzSdActivity.this);
                    MtypeTjBean mtypeTjBean = mtypeTjManager.getMtypeTjData(type);
                    mtypeTjBean.setLevel("" + SzSdActivity.this.level);
                    mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
                    // `Math.max` keeps the duration at 0 or more if the clock moved backwards.
                    mLongSpendTime = Math.max(0, System.currentTimeMillis() - mLongStartTime);
                    mtypeTjBean.setLast_cj(mLongSpendTime);
                    mtypeTjManager.setMtypeTjData(type, mtypeTjBean);
                }
                // Progress advances only while a next level exists. With a total of 50, winning
                // level 10 saves current level 11 and raises the unlock to 11 if it was lower;
                // winning level 50 saves nothing.
                if (level + 1 <= mIntTotalLevel) {
                    SharedPreferencesUtil.getInstance(SzSdActivity.this).setUserCurrentLevel(mtype, level + 1);
                    if (unlockLevel < level + 1) {
                        SharedPreferencesUtil.getInstance(SzSdActivity.this).setUserMaxUnlockLevel(mtype, level + 1);
                    }
                }
                // Stamina for this scene is charged on completion, before the result float
                // appears.
                TiLiUtil.cutTili(SzSdActivity.this, tiliScene);
                showFinishView(true);
            }

            @Override
            public void gridAnswerRight() {

            }
        });

        // Starts the load chain; nothing is drawn until both requests succeed.
        getUserLevel();
    }

    /**
     * Fetches the total level count for `mtype`. On success it loads the level held in the `level`
     * field; on a non-zero status it hands the raw response to the shared error handler.
     */
    private void getUserLevel() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "queryUserLevel");
        params.put("mtype", mtype);
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/yesd/yesd.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                // A missing status reads as -1, so a response without it takes the error branch.
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (status == 0) {
                    String total_level = JsonUtil.getStringInJson(jsonObject, "total_level", "");
                    // An empty `total_level` stops the chain silently; `parseInt` throws on a
                    // non-numeric value.
                    if (!TextUtils.isEmpty(total_level)) {
                        mIntCurrentMaxLevel = SharedPreferencesUtil.getInstance(SzSdActivity.this).getUserMaxUnlockLevel(mtype);
                        mIntTotalLevel = Integer.parseInt(total_level);
                        getLevelData(level);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SzSdActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * The parameter shadows the `level` field. Callers pass the field, so both hold the same
     * number.
     */
    private void getLevelData(final int level) {
        if (mIntCurrentMaxLevel < level) {
            mIntCurrentMaxLevel = level;
        }
        // Past the last level it shows the no-more-levels float and returns before saving or
        // requesting. For example, with total 50, the next-level path after level 50 asks for 51
        // and lands here.
        if (level > mIntTotalLevel) {
            FloatShowUtil.showNoMoreLevelFloat(this, flFloat);
            return;
        }
        // The current level is saved before the request, so it stays saved even if the request
        // then fails.
        SharedPreferencesUtil.getInstance(this).setUserCurrentLevel(mtype, level);
        Map<String, String> params = new HashMap<>();
        params.put("action", "queryLevelConfig");
        params.put("mtype", mtype);
        params.put("level", "" + level);
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/yesd/yesd.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (status == 0) {
                    JSONObject levelDataJson = JsonUtil.getJsonInJson(jsonObject, "levelData");
                    if (levelDataJson == null) {
                        return;
                    }
                    // `grids` is an array of rows, each an array of cell objects. Two rows of
                    // three cells give six beans, with row 0's cells first.
                    JSONArray gridsArr = JsonUtil.getJSONArrayInJson(levelDataJson, "grids");
                    if (gridsArr == null || gridsArr.length() <= 0) {
                        return;
                    }
                    // The list is cleared only after the response passes every check, so a bad
                    // response leaves the previous grid in place.
                    listGridBean.clear();
                    for (int i = 0; i < gridsArr.length(); i++) {
                        JSONArray arr = (JSONArray) gridsArr.get(i);
                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject itemObj = (JSONObject) arr.get(j);
                            // Each cell object is re-serialized and parsed by the `Gson` instance
                            // inherited from `BaseActivity`.
                            SzsdGridBean szsdGridBean = mGson.fromJson(itemObj.toString(), new TypeToken<SzsdGridBean>() {
                            }.getType());
                            listGridBean.add(szsdGridBean);
                        }
                    }
                    renderLevel();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(SzSdActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络");
            }
        });
    }

    /**
     * Starts or restarts play on the data already in `listGridBean`: it resets the timer, unlocks
     * the view, sets the limit back to 5 and refreshes the three labels.
     */
    private void renderLevel() {
        mLongStartTime = System.currentTimeMillis();
        gameView.setGameOver(false);
        wrong_limit = 5;
        tv_level.setText("" + level);
        tv_wrong_cnt.setText("" + wrong_times);
        tv_wrong_limit.setText("" + wrong_limit);
        // The grid is handed over last, after the game-over flag and labels are reset.
        gameView.setListGridBean(listGridBean);
    }

    /**
     * Locks the board at once so no further answers are taken. It then builds the result float
     * after a 1000 ms delay, passing the win flag, wrong count, limit and recorded time.
     */
    private void showFinishView(boolean isSuccess) {
        gameView.setGameOver(true);
        flFloat.postDelayed(new Runnable() {
            @Override
            public void run() {
                FinishFloatView fc = new FinishFloatView(SzSdActivity.this);
                fc.setTiliScene(mtype, tiliScene, level, isSuccess, wrong_times, wrong_limit, mLongSpendTime);
                fc.setComplete(new FinishFloatView.INoFinishFloatComplete() {
                    @Override
                    public void nextLevel() {
                        // Shared next-level action: raise the level, zero the wrong count, load.
                        // `getLevelData` handles running past the last level.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                level = level + 1;
                                wrong_times = 0;
                                getLevelData(level);
                            }
                        };
                        // Without stamina for this scene, advancing waits until the user watches
                        // an ad or buys VIP; with stamina it advances at once.
                        if (!TiLiUtil.hasTili(SzSdActivity.this, tiliScene)) {
                            FloatShowUtil.showNoTiliFloat(SzSdActivity.this, flFloat, tiliScene, true, new IOnBtnClick() {
                                // Set while an ad is playing so repeated taps cannot start a
                                // second one; it is cleared on both success and failure.
                                private boolean isShowAd;

                                @Override
                                public void onClick(Object... objects) {
                                    if (objects == null || objects.length <= 0) {
                                        return;
                                    }
                                    // The first argument selects the choice: 0 plays a rewarded
                                    // ad, 1 and 2 go to VIP purchase, and -1 does nothing.
                                    int type = (int) objects[0];
                                    switch (type) {
                                        case 0:
                                            if (isShowAd) {
                                                return;
                                            }
                                            isShowAd = true;
                                            AdPlayUtil.getInstance(SzSdActivity.this).playJlAd(SzSdActivity.this, new AdPlayUtil.AdPlayStatus() {

                                                @Override
                                                public void playShow(AdShowBean adShowBean) {

                                                }

                                                @Override
                                                public void playSuccess(AdSuccessBean adSuccessBean) {
                                                    // The order is: count the ad view, remove the float,
                                                    // call `clearTili` for the scene, and only then
                                                    // advance.
                                                    TiLiUtil.addAdTimes(SzSdActivity.this, tiliScene);
                                                    flFloat.setVisibility(View.GONE);
                                                    flFloat.removeAllViews();
                                                    TiLiUtil.clearTili(SzSdActivity.this, tiliScene);
                                                    runnable.run();
                                                    isShowAd = false;
                                                    if (adSuccessBean != null) {
                                                        String mark = adSuccessBean.getCodeid();
                                                        String type = adSuccessBean.getType();
                                                        int clickCnt = adSuccessBean.getClickCnt();
                                                        // The ad report is tagged `"tili_"` plus the scene
                                                        // key, which separates it from hint ads tagged
                                                        // `"tishi_"`.
                                                        GameActionUpLoadUtil.submitAdAction(SzSdActivity.this, "tili_" + tiliScene, type, mark, clickCnt);
                                                    }
                                                }

                                                @Override
                                                public void playFailed(AdErrorBean adErrorBean) {
                                                    isShowAd = false;
                                                    // An error code of -1 gets no toast; any other error
                                                    // code shows a load-failure toast.
                                                    if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                                                        ToastUtils.showShortToast("广告加载失败");
                                                    }
                                                }
                                            });
                                            break;
                                        case 1:
                                        case 2:
                                            // The float is removed and the level advanced only
                                            // when a successful payment result comes back to
                                            // `onActivityResult`.
                                            setmRunnableAfterBuyVip(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flFloat.setVisibility(View.GONE);
                                                    flFloat.removeAllViews();
                                                    runnable.run();
                                                }
                                            });
                                            ClickBean clickBean = new ClickBean();
                                            clickBean.setMethod("czVip");
                                            ClickUtil.click(SzSdActivity.this, clickBean);
                                            break;
                                        case -1:
                                            break;
                                    }
                                }
                            });
                        } else {
                            runnable.run();
                        }
                    }

                    @Override
                    public void restart() {
                        // Replays the same level with a zero count and limit 5. No request is
                        // made, because `listGridBean` still holds this level's cells.
                        wrong_times = 0;
                        renderLevel();
                    }

                    @Override
                    public void continueGame() {
                        // Keeps the current wrong count and raises the limit by 5. For example, 5
                        // wrongs at limit 5 becomes 5 of 10, letting the player go on from the
                        // same board state.
                        gameView.setGameOver(false);
                        wrong_limit = wrong_limit + 5;
                        tv_wrong_limit.setText("" + wrong_limit);
                        gameView.continueGame();
                    }

                    @Override
                    public void close() {
                        SzSdActivity.this.finish();
                    }

                    @Override
                    public void onOpenVipPage() {
                        // After payment, the float itself is told the purchase succeeded.
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                fc.doAfterCzVip();
                            }
                        });
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(SzSdActivity.this, clickBean);
                    }
                });
                FloatShowUtil.ShowFC(flFloat, fc);
            }
        }, 1000);
    }

    private void onPageViewClick(View view) {
        // `mAntiShake` comes from `BaseActivity`; a true result drops the click.
        if (mAntiShake.check(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.btn_tips) {
            // Hint action: remove any float, ask the view for a hint, and charge the hint scene
            // only when the view reports success.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    flFloat.setVisibility(View.GONE);
                    flFloat.removeAllViews();
                    gameView.tishi(new ISuccess() {
                        @Override
                        public void success() {
                            TiLiUtil.cutTili(SzSdActivity.this, tishiScene);
                        }
                    });
                }
            };
            // With hint allowance left, the hint runs at once; otherwise a float offers an ad or
            // VIP, with the same choice codes as the stamina float.
            if (TiLiUtil.hasTili(this, tishiScene)) {
                runnable.run();
            } else {
                FloatShowUtil.showNoTiShiFloat(this, flFloat, tishiScene, new IOnBtnClick() {
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... objects) {
                        if (objects == null || objects.length <= 0) {
                            return;
                        }
                        int type = (int) objects[0];
                        switch (type) {
                            case 0:
                                if (isShowAd) {
                                    return;
                                }
                                isShowAd = true;
                                AdPlayUtil.getInstance(SzSdActivity.this).playJlAd(SzSdActivity.this, new AdPlayUtil.AdPlayStatus() {

                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }

                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        // Counts the ad view and calls `clearTili` for the hint
                                        // scene before giving the hint.
                                        TiLiUtil.addAdTimes(SzSdActivity.this, tishiScene);
                                        TiLiUtil.clearTili(SzSdActivity.this, tishiScene);
                                        runnable.run();
                                        isShowAd = false;
                                        if (adSuccessBean != null) {
                                            String mark = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(SzSdActivity.this, "tishi_" + tishiScene, type, mark, clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean adErrorBean) {
                                        isShowAd = false;
                                        if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                                            ToastUtils.showShortToast("广告加载失败");
                                        }
                                    }
                                });
                                break;
                            case 1:
                            case 2:
                                // After payment only the hint runs; the runnable itself removes
                                // the float.
                                setmRunnableAfterBuyVip(new Runnable() {
                                    @Override
                                    public void run() {
                                        runnable.run();
                                    }
                                });
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(SzSdActivity.this, clickBean);
                                break;
                            case -1:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * The shared sound pool is released after the activity finishes, including on back, close and
     * an empty board type.
     */
    @Override
    public void finish() {
        super.finish();
        SoundPoolUtil.getInstance().release();
    }

    /**
     * Replaces any pending post-payment action; only the latest one runs.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, so the pending action stays stored.
        if (data == null) {
            return;
        }
        // Only request code 1 with `RESULT_OK` and a true `paysuccess` extra counts as payment.
        // The pending action then runs once and is cleared so it cannot repeat.
        if (1 == requestCode && RESULT_OK == resultCode) {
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
