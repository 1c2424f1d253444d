/*
 * Hosts the game board view for one square grid size. It loads level data for the current size
 * from the server, hands it to SzGameView, and shows a finish page with play statistics when the
 * view reports a passed level. The size comes from SharedPreferences, can be changed through a
 * popup, and is saved back only after the new size's level loads. Two flags coordinate this:
 * mBooleanIsGetData blocks overlapping requests, and mBooleanCanClick locks the size selector.
 * Replaying checks stamina for scene tl_sz; rewarded ads or membership purchases handle the empty
 * case, and purchase follow-ups wait in mRunnableAfterBuyVip until onActivityResult confirms
 * payment.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.bean.SzLevelDataBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnSzPassLevel;
import com.lz.localgame24dian.interfac.ISuccess;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.SelectJinJieGridsPop;
import com.lz.localgame24dian.view.SzGameView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class SzGameActivity extends BaseActivity implements IOnSzPassLevel {

    /**
     * Game type code sent as the mtype form field and used as the prefix of the statistics key,
     * for example "sz_10" for a 10-wide board.
     */
    private static final String G_Mtype = "sz";
    /**
     * Stamina scene key passed to TiLiUtil and to the no-stamina float.
     */
    private static final String G_TlScene = "tl_sz";
    private SzGameView mGameView;
    private FrameLayout mFrameSelectMode;
    private TextView mTextSelectModeText;
    private ImageView mImageSelectModeArrow;
    /**
     * Stays false until the first level request answers, so the size selector ignores taps before
     * any board is loaded. It is also cleared while the popup is open.
     */
    private boolean mBooleanCanClick;
    /**
     * Created on the first selector tap and reused afterwards, so its listener is registered only
     * once.
     */
    private SelectJinJieGridsPop mSelectJinJieGridsPop;
    private LinearLayout mLinearFinishPage;
    private TextView mTextFinishMode;
    private TextView mTextUseTimeTime;
    private TextView mTextHistoryTime;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    private FrameLayout mFrameFloat;
    /**
     * Current board size held as a decimal string, for example "10". It is sent as boardcol and
     * parsed back to int for both board dimensions.
     */
    private String mStringGameGridType;
    /**
     * True while a level request is in flight. getLevelData returns at once while it is set, so a
     * second call and its ISuccess are dropped rather than queued.
     */
    private boolean mBooleanIsGetData;
    /**
     * Holds at most one pending follow-up for a membership purchase. Each setter call replaces the
     * previous one, and onActivityResult runs it once and then clears it.
     */
    private Runnable mRunnableAfterBuyVip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sz_game);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mFrameFloat = findViewById(R.id.fl_float);
        // The stored size is an int; appending "" turns it into the string form used everywhere
        // below.
        mStringGameGridType = SharedPreferencesUtil.getInstance(this).getSzGirdsMode() + "";

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(mClickListener);


        mFrameSelectMode = findViewById(R.id.fl_select_mode);
        mTextSelectModeText = findViewById(R.id.tv_select_mode_text);
        TextView tvSelectModeDes = findViewById(R.id.tv_select_mode_des);
        mImageSelectModeArrow = findViewById(R.id.iv_select_mode_arrow);

        tvSelectModeDes.setText("数织");
        // Renders the size as "N x N" with a tinted x, for example "10 x 10".
        mTextSelectModeText.setText(Html.fromHtml(mStringGameGridType + " <font color=#73bdca>x</font> " + mStringGameGridType));
        mImageSelectModeArrow.setVisibility(View.VISIBLE);
        mFrameSelectMode.setOnClickListener(mClickListener);
        mFrameSelectMode.setClickable(true);


        ImageView ivHelpCenter = findViewById(R.id.iv_help_center);
        ivHelpCenter.setOnClickListener(mClickListener);

        mGameView = findViewById(R.id.view_game);
        mGameView.setmFrameFloat(mFrameFloat);
        mGameView.setiOnBtnClick(new IOnBtnClick() {
            @Override
            public void onClick(Object... vars) {
                // vars[0] must be an Integer: the cast unboxes it and throws otherwise. Type 0 is
                // the only code handled here.
                if (vars != null && vars.length > 0){
                    int type = (int) vars[0];
                    if (type == 0){
                        //进行恢复体力
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                //进行体力恢复
                                mGameView.onStartPageCzVipSuccess();
                            }
                        });
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(SzGameActivity.this, clickBean);
                    }
                }
            }
        });
        mGameView.setiOnPassLevel(this);

        mLinearFinishPage = findViewById(R.id.ll_finish_page);
        findViewById(R.id.iv_back_finish).setOnClickListener(mClickListener);
        mTextFinishMode = findViewById(R.id.tv_finish_mode);
        mTextUseTimeTime = findViewById(R.id.tv_usertime_time);
        mTextHistoryTime = findViewById(R.id.tv_history_time);
        findViewById(R.id.tv_start_again).setOnClickListener(mClickListener);


        //获取数据
        getLevelData(G_Mtype, mStringGameGridType, null);
    }

    /**
     * 获取数据
     *
     * @param mtype
     */
    private void getLevelData(String mtype, String mode, ISuccess iSuccess) {

        if (mBooleanIsGetData) {
            return;
        }
        mBooleanIsGetData = true;
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("action", "queryLevel");
        mapData.put("mtype", mtype);
        mapData.put("boardcol", mode);
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/sz/sz.ashx", mapData, "", new HttpUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                // The flag is cleared first, so every return path below, including the empty-body
                // one, allows the next request.
                mBooleanIsGetData = false;

                // An empty body ends here without calling iSuccess and without changing
                // mBooleanCanClick.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                SzLevelDataBean levelDataBean = mGson.fromJson(result, SzLevelDataBean.class);
                if (levelDataBean.getStatus() == 0) {
                    List<List<Integer>> lists = levelDataBean.getLevelData();
                    //显示数据
                    mGameView.setSzData(Integer.parseInt(mode), Integer.parseInt(mode), lists);

                    // Callers use iSuccess for steps that must wait for a loaded board, such as
                    // saving a new size or showing the bottom start area.
                    if (iSuccess != null) {
                        iSuccess.success();
                    }
                    // The mode selector is unlocked after every answer, loaded or failed, so another
                    // size can still be picked.
                    mBooleanCanClick = true;
                } else {
                    mBooleanCanClick = true;
                    // A non-zero status leaves the current board unchanged and passes the raw body
                    // to the shared error handler.
                    RequestFailStausUtil.handlerRequestErrorStatus(SzGameActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A transport failure clears both flags, so the user can retry by picking a size
                // or replaying.
                mBooleanIsGetData = false;
                mBooleanCanClick = true;
                ToastUtils.showShortToast("请检查当前网络！");
            }
        });

    }

    private void onPageViewClick(View view) {
        // Clicks for which mAntiShake.check returns true are ignored before any handling.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        // The board's back button and the finish page's back button both close the activity.
        if (id == R.id.iv_back || id == R.id.iv_back_finish) {
            finish();
        } else if (id == R.id.iv_help_center) {//帮助中心
            Intent intent = new Intent(SzGameActivity.this, RuleActivity.class);
            startActivity(intent);
        } else if (id == R.id.fl_select_mode) {
            // Selector taps are ignored while a request is in flight or the selector is locked.
            if (mBooleanIsGetData) {
                return;
            }
            if (!mBooleanCanClick) {
                return;
            }
            // Locks the selector while the popup is open. It is unlocked again on cancel (-1), on
            // picking the same size, or when the next load answers.
            mBooleanCanClick = false;
            //打开选择格子大小popupWindows

            if (mSelectJinJieGridsPop == null) {
                mSelectJinJieGridsPop = new SelectJinJieGridsPop(this, mFrameSelectMode, new SelectJinJieGridsPop.PopWindowOnClickListener() {
                    @Override
                    public void onClick(int type) {
                        // Type -1 is the cancel code; any other value is taken as the picked size.
                        if (type == -1) {
                            //取消
                            mImageSelectModeArrow.setImageResource(R.mipmap.public_top_down);
                            mBooleanCanClick = true;
                        } else {
                            //进行修改
                            if ((type + "").equals(mStringGameGridType)) {
                                mBooleanCanClick = true;
                                return;
                            }

                            // The field, the label and the view's mode change before the request
                            // is sent. The preference is written only in the success callback, so
                            // a failed load leaves the stored size unchanged for the next
                            // onCreate.
                            mStringGameGridType = type + "";
                            mTextSelectModeText.setText(Html.fromHtml(mStringGameGridType + " <font color=#73bdca>x</font> " + mStringGameGridType));
                            mGameView.changeMode();
                            getLevelData(G_Mtype, mStringGameGridType, new ISuccess() {
                                @Override
                                public void success() {
                                    //更改选择
                                    SharedPreferencesUtil.getInstance(SzGameActivity.this).setSzGirdsMode(Integer.parseInt(mStringGameGridType));
                                }
                            });
                        }
                    }
                });
            }
            // showPop runs on every allowed tap and flips the arrow up; the cancel branch flips it
            // back down.
            mSelectJinJieGridsPop.showPop();
            mImageSelectModeArrow.setImageResource(R.mipmap.public_top_up);


        } else if (id == R.id.tv_start_again) {
            //继续游戏
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mGameView.clear();
                    mLinearFinishPage.setVisibility(View.GONE);

                    //重新获取数据
                    getLevelData(G_Mtype, mStringGameGridType, new ISuccess() {
                        @Override
                        public void success() {
                            //继续游戏，底部的开始界面
                            mGameView.showBottomStart();
                        }
                    });
                }
            };
            // With stamina left for the scene, the replay starts at once; otherwise the no-stamina
            // float offers the choices handled below.
            if (TiLiUtil.hasTili(this, G_TlScene)) {
                runnable.run();
            } else {
                //进行提示体力不足
                FloatShowUtil.showNoTiliFloat(this, mFrameFloat, G_TlScene, false, new IOnBtnClick() {
                    // Set while a rewarded ad is playing, so extra taps do not start another ad;
                    // both ad callbacks reset it.
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... vars) {
                        if (vars != null && vars.length > 0) {
                            int type = (int) vars[0];
                            if (type == 0) {
                                if (isShowAd) {
                                    return;
                                }

                                isShowAd = true;
                                //播放激励广告
                                AdPlayUtil.getInstance(SzGameActivity.this).playJlAd(SzGameActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        //广告加载成功，增加广告增加次数
                                        TiLiUtil.addAdTimes(SzGameActivity.this, G_TlScene);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        TiLiUtil.clearTili(SzGameActivity.this, G_TlScene);
                                        runnable.run();
                                        isShowAd = false;
                                        if (adSuccessBean != null) {
                                            String codeID = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            //进行广告数据上报
                                            GameActionUpLoadUtil.submitAdAction(SzGameActivity.this, "tili_" + G_TlScene, type, codeID, clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean adErrorBean) {
                                        //广告加载失败
                                        isShowAd = false;
                                        if (adErrorBean != null) {
                                            int errCode = adErrorBean.getErrorCode();
                                            // An error code of -1 shows no toast, and a null error
                                            // bean shows none either.
                                            if (errCode != -1) {
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    }

                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }
                                });
                            } else if (type == 1 || type == 2) {
                                setmRunnableAfterBuyVip(new Runnable() {
                                    @Override
                                    public void run() {
                                        //会员点击继续恢复体力
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        runnable.run();
                                    }
                                });

                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(SzGameActivity.this, clickBean);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPassLevel(long time) {
        // Stamina for the scene is cut on every pass, before the finish page is shown.
        TiLiUtil.cutTili(this, G_TlScene);//减少体力
        mLinearFinishPage.setVisibility(View.VISIBLE);

        //记录通关
        String key = G_Mtype + "_" + mStringGameGridType;
        MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(this).getMtypeTjData(key);

        // The play count, last time and best time are updated on the bean and then saved back
        // under the same key.
        mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes() + 1);
        mtypeTjBean.setLast_cj(time);

        long bestTime;
        // A stored best of zero or less counts as no record; otherwise the smaller time wins. A
        // best of 95 with a time of 80 gives 80, and a best of 0 with a time of 120 gives 120.
        if (mtypeTjBean.getBest_cj() <= 0) {
            mtypeTjBean.setBest_cj(time);
            bestTime = time;
        } else {
            bestTime = Math.min(time, mtypeTjBean.getBest_cj());
            mtypeTjBean.setBest_cj(bestTime);
        }

        MtypeTjManager.getInstance(this).setMtypeTjData(key, mtypeTjBean);


        //记录
        mTextFinishMode.setText(Html.fromHtml(mStringGameGridType + " <font color=#73bdca>x</font> " + mStringGameGridType));
        // Both times are formatted by Time2StringUtil.second2TimeSecond, and the history line
        // already includes this run.
        mTextUseTimeTime.setText(Time2StringUtil.second2TimeSecond(time));
        mTextHistoryTime.setText(Time2StringUtil.second2TimeSecond(bestTime));

    }

    @Override
    public void onCzVip(Runnable runnable) {
        // Wraps the view's callback with a null check and parks it as the pending purchase
        // follow-up, replacing any earlier one.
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
        // The game view is released after super.finish; the null check covers a finish that
        // happens before the view was found.
        super.finish();
        if (mGameView != null) {
            mGameView.release();
        }
    }

    public void setmRunnableAfterBuyVip(Runnable runnableAfterBuyVip) {
        mRunnableAfterBuyVip = runnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored entirely.
        if (data == null) {
            return;
        }
        // Only request code 1, with RESULT_OK and a true paysuccess extra, runs the pending
        // follow-up. It is cleared afterwards so it cannot run twice.
        if (1 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                //代表前往开通会员,用户支付成功
                boolean isPaySuccess = data.getBooleanExtra("paysuccess", false);
                if (isPaySuccess) {
                    if (mRunnableAfterBuyVip != null) {
                        mRunnableAfterBuyVip.run();
                        mRunnableAfterBuyVip = null;//开始复位
                    }
                }
            }
        }
    }
}
