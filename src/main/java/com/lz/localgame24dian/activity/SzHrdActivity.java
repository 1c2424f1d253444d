/*
 * Runs a number-tile puzzle on an n-by-n grid, where the player picks n from 3 to 8 and the
 * HrdView does the tile moves. The activity reacts to the view through the IOnXlListener
 * callbacks. At start, the saved size is read from SharedPreferences. selectMode then updates the
 * size picker, and setHdrData hands the view a tile list in solved order. Progress events from the
 * view update the step and time labels. A solve event calls TiLiUtil.cutTili, updates the stats
 * for that size and shows the finish panel. Replaying from that panel needs TiLiUtil.hasTili to
 * pass; otherwise a popup offers a rewarded ad or a czVip flow, and a purchase result resumes the
 * replay through a stored Runnable.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ActionBean;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.MtypeTjBean;
import com.lz.localgame24dian.bean.XlResultBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnXlListener;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.HrdView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字华容道
 */
public class SzHrdActivity extends BaseActivity implements IOnXlListener {

    /**
     * Container that FloatShowUtil fills with the popup shown when hasTili fails; it is emptied
     * and hidden after a rewarded ad succeeds or a purchase comes back as paid.
     */
    private FrameLayout mFrameFloat;

    /**
     * Step and time panel. setHdrData hides it and shows mTextTargetImgText instead, and the
     * view's "start" action swaps the two back.
     */
    private LinearLayout mLinearLevelInfo;
    /**
     * Size dropdown. Tapping fl_select_mode opens it, and tapping the page itself closes it.
     * Picking a size closes it through performClick.
     */
    private LinearLayout mLinearSelectModePage;
    private TextView mTextLevelTime;
    private TextView mTextLevelStep;
    private TextView mTextTargetImgText;
    private TextView mTextSelectModeText;
    private ImageView mImageSelectModeArrow;
    /**
     * One image per size. selectMode sets the chosen one to its _on image and every other one to
     * _off.
     */
    private ImageView mImageSelect3;
    private ImageView mImageSelect4;
    private ImageView mImageSelect5;
    private ImageView mImageSelect6;
    private ImageView mImageSelect7;
    private ImageView mImageSelect8;

    private HrdView mHrdView;

    /**
     * Sends every registered click to onPageViewClick, so all click handling lives in one method.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * Board size as a decimal string "3".."8". It is parsed with Integer.parseInt for the grid and
     * used as the suffix of the stats key, for example "szhrd_4".
     */
    private String mStringGameMode;
    /**
     * Gate for the picker and size buttons. It is set false and back to true around each picker
     * action. It stays false after a solve until the replay runnable restores it, so the size
     * cannot change while the finish panel is up.
     */
    private boolean mBooleanCanGameClick;
    private TextView mTextFinishPageMode;
    private TextView mTextFinishPageUserTime;
    private TextView mTextFinishPageBestTime;
    private TextView mTextFinishPageStep;
    private LinearLayout mLinearFinishPage;
    /**
     * Scene key passed to TiLiUtil and FloatShowUtil. It is also prefixed with "tili_" in the ad
     * action upload, giving "tili_tl_szhrd".
     */
    private static final String TL_Scene = "tl_szhrd";
    /**
     * Filled by the popup's purchase branch, then run once and cleared in onActivityResult when
     * the result reports a successful payment.
     */
    private Runnable mRunnableAfterCzvip;

    /**
     * Main-thread handler; finish removes all of its pending callbacks and messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_szhrd);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mFrameFloat = findViewById(R.id.fl_float);

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(mClickListener);
        mLinearLevelInfo = findViewById(R.id.ll_level_info);
        mTextLevelTime = findViewById(R.id.tv_level_time);
        mTextLevelStep = findViewById(R.id.tv_level_steps);
        mTextTargetImgText = findViewById(R.id.tv_target_img_text);
        FrameLayout flSelectMode = findViewById(R.id.fl_select_mode);
        flSelectMode.setOnClickListener(mClickListener);
        mTextSelectModeText = findViewById(R.id.tv_select_mode_text);
        mImageSelectModeArrow = findViewById(R.id.iv_select_mode_arrow);
        mLinearSelectModePage = findViewById(R.id.ll_select_mode_page);
        mLinearSelectModePage.setOnClickListener(mClickListener);
        LinearLayout select3 = findViewById(R.id.ll_select_3);
        LinearLayout select4 = findViewById(R.id.ll_select_4);
        LinearLayout select5 = findViewById(R.id.ll_select_5);
        LinearLayout select6 = findViewById(R.id.ll_select_6);
        LinearLayout select7 = findViewById(R.id.ll_select_7);
        LinearLayout select8 = findViewById(R.id.ll_select_8);
        select3.setOnClickListener(mClickListener);
        select4.setOnClickListener(mClickListener);
        select5.setOnClickListener(mClickListener);
        select6.setOnClickListener(mClickListener);
        select7.setOnClickListener(mClickListener);
        select8.setOnClickListener(mClickListener);
        mImageSelect3 = findViewById(R.id.iv_select_3);
        mImageSelect4 = findViewById(R.id.iv_select_4);
        mImageSelect5 = findViewById(R.id.iv_select_5);
        mImageSelect6 = findViewById(R.id.iv_select_6);
        mImageSelect7 = findViewById(R.id.iv_select_7);
        mImageSelect8 = findViewById(R.id.iv_select_8);

        mLinearFinishPage = findViewById(R.id.ll_finish_page);
        // Hidden until onXlSuccess shows it.
        mLinearFinishPage.setVisibility(View.GONE);
        findViewById(R.id.iv_finish_page_back_index).setOnClickListener(mClickListener);
        mTextFinishPageMode = findViewById(R.id.tv_finish_page_mode);
        mTextFinishPageUserTime = findViewById(R.id.tv_finish_page_usertime_time);
        mTextFinishPageBestTime = findViewById(R.id.tv_finish_page_history_time);
        mTextFinishPageStep = findViewById(R.id.tv_finish_page_total_step_cnt);
        TextView tv_finish_page_start_again = findViewById(R.id.tv_finish_page_start_again);
        tv_finish_page_start_again.setOnClickListener(mClickListener);

        mHrdView = findViewById(R.id.hrdview);
        // Registers this activity for the solve, failure and progress callbacks of the board.
        mHrdView.setOnXlListener(this);

        // String concatenation turns the stored int into the string form used for mStringGameMode;
        // selectMode writes the same value back.
        mStringGameMode = "" + SharedPreferencesUtil.getInstance(this).getSzhrdMode();
        // Order matters: the picker and stored mode are set first, then the board is built, and
        // only after that is the click gate opened.
        selectMode(mStringGameMode);
        setHdrData(mStringGameMode);
        mBooleanCanGameClick = true;
    }

    private void onPageViewClick(View v) {
        // Drops clicks rejected by the inherited mAntiShake check before any branch runs.
        if(mAntiShake.check(v)){
            return;
        }
        int id = v.getId();

        // The back arrow and the finish panel's back button both close the screen; the finish
        // override also clears the handler and releases the board view.
        if(id == R.id.iv_back || id == R.id.iv_finish_page_back_index){
            finish();
        }else if(id == R.id.fl_select_mode){
            if(!mBooleanCanGameClick){
                return;
            }
            mBooleanCanGameClick = false;
            mLinearSelectModePage.setVisibility(View.VISIBLE);
            // The arrow shows the up image while the dropdown is open and the down image once it
            // is closed.
            mImageSelectModeArrow.setImageResource(R.mipmap.szhrd_public_top_up);
            mBooleanCanGameClick = true;
        }else if(id == R.id.ll_select_mode_page){
            if(!mBooleanCanGameClick){
                return;
            }
            mBooleanCanGameClick = false;
            mLinearSelectModePage.setVisibility(View.GONE);
            mImageSelectModeArrow.setImageResource(R.mipmap.szhrd_public_top_down);
            mBooleanCanGameClick = true;
        }else if(id == R.id.ll_select_3){
            // Picking the size already in use returns at once, so the board in progress is not
            // reset. For example, tapping 4 while the mode is "4" does nothing.
            if("3".equals(mStringGameMode)){
                return;
            }
            if(!mBooleanCanGameClick){
                return;
            }
            mBooleanCanGameClick = false;
            mStringGameMode = "3";
            // selectMode stores the new size and setHdrData rebuilds the board. The gate is
            // reopened before performClick because the ll_select_mode_page branch, which closes
            // the dropdown, returns early while the gate is false.
            selectMode(mStringGameMode);
            setHdrData(mStringGameMode);
            mBooleanCanGameClick = true;
            mLinearSelectModePage.performClick();
        }else if(id == R.id.ll_select_4){
            // Same flow as the size 3 branch, for size 4.
            if("4".equals(mStringGameMode)){
                return;
            }
            if(!mBooleanCanGameClick){
                return;
            }
            mBooleanCanGameClick = false;
            mStringGameMode = "4";
            selectMode(mStringGameMode);
            setHdrData(mStringGameMode);
            mBooleanCanGameClick = true;
            mLinearSelectModePage.performClick();
        }else if(id == R.id.ll_select_5){
            // Same flow as the size 3 branch, for size 5.
            if("5".equals(mStringGameMode)){
                return;
            }
            if(!mBooleanCanGameClick){
                return;
            }
            mBooleanCanGameClick = false;
            mStringGameMode = "5";
            selectMode(mStringGameMode);
            setHdrData(mStringGameMode);
            mBooleanCanGameClick = true;
            mLinearSelectModePage.performClick();
        }else if(id == R.id.ll_select_6){
            // Same flow as the size 3 branch, for size 6.
            if("6".equals(mStringGameMode)){
                return;
            }
            if(!mBooleanCanGameClick){
                return;
            }
            mBooleanCanGameClick = false;
            mStringGameMode = "6";
            selectMode(mStringGameMode);
            setHdrData(mStringGameMode);
            mBooleanCanGameClick = true;
            mLinearSelectModePage.performClick();
        }else if(id == R.id.ll_select_7){
            // Same flow as the size 3 branch, for size 7.
            if("7".equals(mStringGameMode)){
                return;
            }
            if(!mBooleanCanGameClick){
                return;
            }
            mBooleanCanGameClick = false;
            mStringGameMode = "7";
            selectMode(mStringGameMode);
            setHdrData(mStringGameMode);
            mBooleanCanGameClick = true;
            mLinearSelectModePage.performClick();
        }else if(id == R.id.ll_select_8){
            // Same flow as the size 3 branch, for size 8.
            if("8".equals(mStringGameMode)){
                return;
            }
            if(!mBooleanCanGameClick){
                return;
            }
            mBooleanCanGameClick = false;
            mStringGameMode = "8";
            selectMode(mStringGameMode);
            setHdrData(mStringGameMode);
            mBooleanCanGameClick = true;
            mLinearSelectModePage.performClick();
        }else if(id == R.id.tv_finish_page_start_again){
            // Replay steps shared by every path. It hides the finish panel, zeroes both labels,
            // shows the level panel right away, hides the target text, restarts the board and
            // reopens the click gate that onXlSuccess closed.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mLinearFinishPage.setVisibility(View.GONE);
                    mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));
                    mTextLevelStep.setText("0");
                    mLinearLevelInfo.setVisibility(View.VISIBLE);
                    mTextTargetImgText.setVisibility(View.GONE);
                    mHrdView.startAgain();
                    mBooleanCanGameClick = true;
                }
            };
            // No allowance is taken here; cutTili runs only in onXlSuccess, when a game is solved.
            if(TiLiUtil.hasTili(this,TL_Scene)){
                runnable.run();
            }else{
                // The popup reports the tapped button in o[0]: 0 starts a rewarded ad, and 1 or 2
                // start the czVip flow. Any other value is ignored.
                FloatShowUtil.showNoTiliFloat(this, mFrameFloat, TL_Scene, false, new IOnBtnClick() {

                    // Per-popup flag that ignores repeated ad taps while one ad is playing. Both
                    // ad success and ad failure reset it, so the player can try again.
                    private boolean isShowAd;

                    @Override
                    public void onClick(Object... o) {
                        if(o != null && o.length > 0){
                            // The cast assumes FloatShowUtil passes an Integer as the first
                            // argument.
                            int id = (int) o[0];
                            if(id == 0){
                                if(isShowAd){
                                    return;
                                }
                                isShowAd = true;
                                AdPlayUtil.getInstance(SzHrdActivity.this).playJlAd(SzHrdActivity.this, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        // After a rewarded ad, the ad count is recorded and the
                                        // popup is removed. clearTili is then called for this
                                        // scene before the replay runs.
                                        TiLiUtil.addAdTimes(SzHrdActivity.this,TL_Scene);
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        TiLiUtil.clearTili(SzHrdActivity.this,TL_Scene);
                                        runnable.run();
                                        isShowAd = false;

                                        // The ad action is uploaded only when the success bean is
                                        // present, tagged with its type, code id and click count.
                                        if(adSuccessBean != null){
                                            String codeid = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(SzHrdActivity.this,"tili_" + TL_Scene,type,codeid,clickCnt);
                                        }
                                    }
                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }
                                    @Override
                                    public void playFailed(AdErrorBean adErrorBean) {
                                        isShowAd = false;
                                        // A failure with error code -1 shows no toast; any other
                                        // failure, or a failure with no code available, falls
                                        // through to the toast check only when the bean is
                                        // non-null.
                                        if(adErrorBean != null && adErrorBean.getErrorCode() != -1){
                                            ToastUtils.showShortToast("广告加载失败");
                                        }
                                    }
                                });
                            }else if(id == 1 || id == 2){
                                // The replay is stored before the purchase flow starts, because
                                // its outcome arrives later in onActivityResult rather than here.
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
                                // The outcome is handled in onActivityResult, which runs the
                                // stored runnable only for request code 1 with a successful
                                // payment extra.
                                ClickUtil.click(SzHrdActivity.this,clickBean);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Resets the labels, shows the target text, and loads a board of mode x mode tiles in solved
     * order: numbers 1 to n²−1, then "*" last. For mode "3", amountImgs is 9 and the list is
     * "1".."8","*".
     */
    private void setHdrData(String mode){
        mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));
        mTextLevelStep.setText("0");
        mLinearLevelInfo.setVisibility(View.GONE);
        mTextTargetImgText.setVisibility(View.VISIBLE);
        List<String> orderList = new ArrayList<>();
        // parseInt would throw on a non-numeric mode; the values set in this class are "3" through
        // "8".
        int amountImgs = Integer.parseInt(mode) * Integer.parseInt(mode);
        for (int i = 1;i < amountImgs + 1;i++) {
            if(i == amountImgs) {
                orderList.add("*");
            }else {
                orderList.add("" + i);
            }
        }
        // true is passed to setmBooleanForbiddenView before the new data is loaded; onXlSuccess
        // sets the same flag.
        mHrdView.setmBooleanForbiddenView(true);
        // Rows and columns are both the parsed size, under the "szhrd" type tag.
        mHrdView.setHrdData("szhrd",Integer.parseInt(mode),Integer.parseInt(mode),orderList);
    }

    private void selectMode(String select){
        // Builds a label such as "4 x 4", with the "x" colored through an HTML font tag.
        mTextSelectModeText.setText(Html.fromHtml(select + " <font color=#4097aa>x</font> " + select));
        // Persists the size so the next launch restores it in initView.
        SharedPreferencesUtil.getInstance(this).setSzhrdMode(Integer.parseInt(select));
        // Exactly one of the six images ends up in its _on state. A size outside 3 to 8 matches no
        // branch and leaves all six images unchanged.
        if("3".equals(select)){
            mImageSelect3.setImageResource(R.mipmap.szhrd_mode_3_on);
            mImageSelect4.setImageResource(R.mipmap.szhrd_mode_4_off);
            mImageSelect5.setImageResource(R.mipmap.szhrd_mode_5_off);
            mImageSelect6.setImageResource(R.mipmap.szhrd_mode_6_off);
            mImageSelect7.setImageResource(R.mipmap.szhrd_mode_7_off);
            mImageSelect8.setImageResource(R.mipmap.szhrd_mode_8_off);
        }else if("4".equals(select)){
            mImageSelect3.setImageResource(R.mipmap.szhrd_mode_3_off);
            mImageSelect4.setImageResource(R.mipmap.szhrd_mode_4_on);
            mImageSelect5.setImageResource(R.mipmap.szhrd_mode_5_off);
            mImageSelect6.setImageResource(R.mipmap.szhrd_mode_6_off);
            mImageSelect7.setImageResource(R.mipmap.szhrd_mode_7_off);
            mImageSelect8.setImageResource(R.mipmap.szhrd_mode_8_off);
        }else if("5".equals(select)){
            mImageSelect3.setImageResource(R.mipmap.szhrd_mode_3_off);
            mImageSelect4.setImageResource(R.mipmap.szhrd_mode_4_off);
            mImageSelect5.setImageResource(R.mipmap.szhrd_mode_5_on);
            mImageSelect6.setImageResource(R.mipmap.szhrd_mode_6_off);
            mImageSelect7.setImageResource(R.mipmap.szhrd_mode_7_off);
            mImageSelect8.setImageResource(R.mipmap.szhrd_mode_8_off);
        }else if("6".equals(select)){
            mImageSelect3.setImageResource(R.mipmap.szhrd_mode_3_off);
            mImageSelect4.setImageResource(R.mipmap.szhrd_mode_4_off);
            mImageSelect5.setImageResource(R.mipmap.szhrd_mode_5_off);
            mImageSelect6.setImageResource(R.mipmap.szhrd_mode_6_on);
            mImageSelect7.setImageResource(R.mipmap.szhrd_mode_7_off);
            mImageSelect8.setImageResource(R.mipmap.szhrd_mode_8_off);
        }else if("7".equals(select)){
            mImageSelect3.setImageResource(R.mipmap.szhrd_mode_3_off);
            mImageSelect4.setImageResource(R.mipmap.szhrd_mode_4_off);
            mImageSelect5.setImageResource(R.mipmap.szhrd_mode_5_off);
            mImageSelect6.setImageResource(R.mipmap.szhrd_mode_6_off);
            mImageSelect7.setImageResource(R.mipmap.szhrd_mode_7_on);
            mImageSelect8.setImageResource(R.mipmap.szhrd_mode_8_off);
        }else if("8".equals(select)){
            mImageSelect3.setImageResource(R.mipmap.szhrd_mode_3_off);
            mImageSelect4.setImageResource(R.mipmap.szhrd_mode_4_off);
            mImageSelect5.setImageResource(R.mipmap.szhrd_mode_5_off);
            mImageSelect6.setImageResource(R.mipmap.szhrd_mode_6_off);
            mImageSelect7.setImageResource(R.mipmap.szhrd_mode_7_off);
            mImageSelect8.setImageResource(R.mipmap.szhrd_mode_8_on);
        }
    }

    /**
     * super.finish comes first; then pending handler work is cleared and the board view released.
     * The null check covers a call to finish before the view was looked up.
     */
    @Override
    public void finish() {
        super.finish();
        mHandler.removeCallbacksAndMessages(null);
        if(mHrdView != null){
            mHrdView.release();
        }
    }

    @Override
    public void onXlSuccess(XlResultBean xlResultBean) {
        // Closes the click gate so the size picker is ignored while the finish panel is up.
        mBooleanCanGameClick = false;
        mHrdView.setmBooleanForbiddenView(true);
        long spendTime = xlResultBean.getSpendTime();
        int step = xlResultBean.getStep();
        // The allowance is charged once per solved game.
        TiLiUtil.cutTili(this,TL_Scene);
        mTextFinishPageMode.setText(Html.fromHtml(mStringGameMode + " <font color=#4097aa>x</font> " + mStringGameMode));
        // spendTime is in milliseconds, so integer division gives whole seconds; 83500 ms shows as
        // 83 s.
        mTextFinishPageUserTime.setText(Time2StringUtil.second2TimeSecond(spendTime / 1000));
        mTextFinishPageStep.setText("" + step);

        // Stats are kept per size, for example "szhrd_5", so each board size has its own play
        // count and best time.
        String mtypeData = "szhrd" +  "_" + mStringGameMode;
        MtypeTjBean mtypeTjData = MtypeTjManager.getInstance(this).getMtypeTjData(mtypeData);
        mtypeTjData.setPlaytimes(mtypeTjData.getPlaytimes() + 1);
        mtypeTjData.setLast_cj(spendTime);
        // A best time of zero or less counts as no record, so the first solve sets it. After that
        // the smaller value wins: a best of 90000 and a run of 75000 store 75000.
        if(mtypeTjData.getBest_cj() <= 0){
            mtypeTjData.setBest_cj(spendTime);
        }else{
            long bestTime = Math.min(spendTime, mtypeTjData.getBest_cj());
            mtypeTjData.setBest_cj(bestTime);
        }
        MtypeTjManager.getInstance(this).setMtypeTjData(mtypeData,mtypeTjData);

        // The best time shown already includes this run, because it is read after the update is
        // saved.
        mTextFinishPageBestTime.setText(Time2StringUtil.second2TimeSecond(mtypeTjData.getBest_cj() / 1000));

        mLinearFinishPage.setVisibility(View.VISIBLE);
    }

    /**
     * Failures reported by the board change nothing on this screen.
     */
    @Override
    public void onXlFailed(XlResultBean xlResultBean) {

    }

    @Override
    public void onXlDoAction(ActionBean actionBean) {
        if(actionBean == null){
            return;
        }
        String action = actionBean.getAction();
        // "start" swaps the target text for the step and time panel when play begins.
        if("start".equals(action)) {
            mLinearLevelInfo.setVisibility(View.VISIBLE);
            mTextTargetImgText.setVisibility(View.GONE);
        }else if("action_add_step".equals(action)){
            Object object = actionBean.getObject();
            // Step counts must arrive as Integer and times as Long; other payload types are
            // silently ignored.
            if(object != null && object instanceof Integer){
                int step = (int) object;
                mTextLevelStep.setText(step + "");
            }
        }else if("action_add_time".equals(action)){
            Object object = actionBean.getObject();
            if(object != null && object instanceof Long){
                long timecnt = (long) object;
                // Unlike spendTime in onXlSuccess, this value is passed without dividing by 1000,
                // so the view sends it already in seconds.
                mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(timecnt));
            }
        }
    }

    /**
     * Called from the popup's purchase branch; a later call replaces any runnable still waiting.
     */
    public void setmRunnableAfterCzvip(Runnable mRunnableAfterCzvip) {
        this.mRunnableAfterCzvip = mRunnableAfterCzvip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent returns here, so the stored runnable stays pending.
        if(data == null){
            return;
        }
        // request 1 is the VIP purchase page, -1 is RESULT_OK
        if (1 == requestCode &&
                -1 == resultCode) {
            // The runnable is cleared after one run, so a later purchase result cannot replay the
            // game a second time.
            if(data.getBooleanExtra("paysuccess", false)){
                if(mRunnableAfterCzvip != null){
                    mRunnableAfterCzvip.run();
                    mRunnableAfterCzvip = null;
                }
            }
        }
    }
}
