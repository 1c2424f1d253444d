/*
 * Runs one choose-the-answer level at a time through a shared instance. setPageData inflates the
 * level layout into the caller's container, builds one cell per item and one button per option,
 * resets the state and starts a one-second tick on the main-thread Handler. Option taps compare
 * their text with the level answer; a correct tap stops the tick and reports the pass after a
 * short delay. The hint button either spends a stored count through TiLiUtil or opens a floating
 * panel offering an ad or a membership purchase. release must be called when the page closes, so
 * queued tasks and held views are dropped.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.SzzglLevelBean;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnLevelStatus;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

/**
 * 找规律（选择题）：把一关的数列和选项放进页面的内容容器，每秒回调一次本关用时（秒），
 * 选对回调 onPassLevel，选错的选项变红不能再选。提示（ts_szzgl）显示本关的规律说明。
 */
public class SzzglHardInstance {

    /**
     * Scene key passed to TiLiUtil and FloatShowUtil, and also used to build the reported ad
     * action name "tishi_" + TS_Scene.
     */
    private static final String TS_Scene = "ts_szzgl";

    private static SzzglHardInstance mInstance;

    private Activity mActivity;
    private FrameLayout mFrameFloat;
    private IOnLevelStatus iOnLevelStatus;
    private SzzglLevelBean mLevelBean;
    private TextView mTextTips;
    private TextView mTextTiShiAd;
    //选对之后不再响应
    private boolean mBooleanCanClick;
    private long mLongTimeSecond;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms until removed, so three seconds after setPageData the listener
     * has received 0, 1, 2 and 3; it stops only through cancleAddGameTime, release or the next
     * setPageData.
     */
    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            mLongTimeSecond++;
            if (iOnLevelStatus != null) {
                iOnLevelStatus.onLevelTimeTick(mLongTimeSecond);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public static SzzglHardInstance getInstance() {
        if (mInstance == null) {
            mInstance = new SzzglHardInstance();
        }
        return mInstance;
    }

    /**
     * 显示一关，替换容器里原来的内容，用时从 0 开始
     *
     * @param isShowTips 为 true 时一开始就显示规律说明
     */
    public void setPageData(Activity activity, FrameLayout contentContainer, SzzglLevelBean levelBean, boolean isShowTips, FrameLayout frameFloat, IOnLevelStatus levelStatus) {
        mActivity = activity;
        mFrameFloat = frameFloat;
        iOnLevelStatus = levelStatus;
        mLevelBean = levelBean;
        // Clears both the previous level's tick and any pending 400 ms pass callback, so the old
        // level can't report a pass into this one and the tick is never posted twice.
        mHandler.removeCallbacksAndMessages(null);

        View rootView = View.inflate(activity, R.layout.view_szzgl, null);
        LinearLayout llItems = rootView.findViewById(R.id.ll_szzgl_items);
        LinearLayout llOptions = rootView.findViewById(R.id.ll_szzgl_options);
        mTextTips = rootView.findViewById(R.id.tv_szzgl_tips);
        mTextTips.setText(levelBean.getTips());
        mTextTips.setVisibility(isShowTips ? View.VISIBLE : View.GONE);
        mTextTiShiAd = rootView.findViewById(R.id.tv_szzgl_tishi_ad);
        rootView.findViewById(R.id.fl_szzgl_tishi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTiShiClick();
            }
        });
        resumeTiShiIconStatus();

        // Item cells are 50 dp scaled to the screen; with width 0 and weight 1 from newParams they
        // split the row equally, so four items each take a quarter of it minus margins.
        int itemHeight = ScreenUtils.getFitScreenSizeDp2Px(activity, 50);
        for (String item : levelBean.getItems()) {
            // The "?" entry marks the unknown term and gets its own background and text colour;
            // every other item shares the plain style.
            TextView textView = newText(item, "?".equals(item) ? "#ff5e00" : "#eef3f5", "?".equals(item) ? "#ffffff" : "#333333");
            llItems.addView(textView, newParams(itemHeight, 2));
        }
        for (final String option : levelBean.getOptions()) {
            final TextView textView = newText(option, "#4097aa", "#ffffff");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionClick(textView, option);
                }
            });
            llOptions.addView(textView, newParams(ScreenUtils.getFitScreenSizeDp2Px(activity, 56), 8));
        }

        contentContainer.removeAllViews();
        contentContainer.addView(rootView);

        // Taps are allowed and time restarts only after the views exist; reporting 0 at once
        // resets the display before the first tick arrives one second later.
        mBooleanCanClick = true;
        mLongTimeSecond = 0;
        if (iOnLevelStatus != null) {
            iOnLevelStatus.onLevelTimeTick(0);
        }
        mHandler.postDelayed(mRunnableTime, 1000);
    }

    private TextView newText(String text, String bgColor, String textColor) {
        TextView textView = new TextView(mActivity);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getFitScreenSizeDp2Px(mActivity, 18));
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(Color.parseColor(textColor));
        setBg(textView, bgColor);
        return textView;
    }

    private void setBg(TextView textView, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.dp2px(mActivity, 6));
        drawable.setColor(Color.parseColor(color));
        textView.setBackground(drawable);
    }

    /**
     * Width 0 with weight 1 makes the children share the LinearLayout width equally; the margin
     * goes on both sides, so marginDp 8 leaves 16 dp between two neighbouring options.
     */
    private LinearLayout.LayoutParams newParams(int height, int marginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1);
        params.leftMargin = params.rightMargin = ScreenUtils.dp2px(mActivity, marginDp);
        return params;
    }

    /**
     * Ignores taps after a correct answer and on options already disabled. The option text must
     * equal getAnswer exactly; a wrong one is disabled and recoloured while the timer keeps
     * running, so several wrong tries are possible. A correct one locks further taps first, so
     * taps during the delay can't report a second pass, then stops the timer and recolours the
     * button.
     */
    private void onOptionClick(TextView textView, String option) {
        if (!mBooleanCanClick || !textView.isEnabled()) {
            return;
        }
        if (!option.equals(mLevelBean.getAnswer())) {
            textView.setEnabled(false);
            setBg(textView, "#f04b4b");
            return;
        }
        mBooleanCanClick = false;
        cancleAddGameTime();
        setBg(textView, "#2fa84f");
        //选对后稍停再进下一关
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iOnLevelStatus != null) {
                    iOnLevelStatus.onPassLevel();
                }
            }
        }, 400);
    }

    private void resumeTiShiIconStatus() {
        mTextTiShiAd.setVisibility(TiLiUtil.hasTili(mActivity, TS_Scene) ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing once the level is passed or while the tips are already shown. With a stored
     * count it spends one and shows the tips at once; otherwise the floating panel reports the
     * chosen button as an integer in objects[0]: 0 plays an ad, 1 or 2 asks for membership.
     */
    private void onTiShiClick() {
        if (!mBooleanCanClick || mTextTips.getVisibility() == View.VISIBLE) {
            return;
        }
        // Shared by all three paths; the null check covers an ad or payment result arriving after
        // release cleared mTextTips.
        final Runnable tishiRunnable = new Runnable() {
            @Override
            public void run() {
                if (mTextTips != null) {
                    mTextTips.setVisibility(View.VISIBLE);
                    resumeTiShiIconStatus();
                }
            }
        };
        if (TiLiUtil.hasTili(mActivity, TS_Scene)) {
            TiLiUtil.cutTili(mActivity, TS_Scene);
            tishiRunnable.run();
            return;
        }
        FloatShowUtil.showNoTiShiFloat(mActivity, mFrameFloat, TS_Scene, new IOnBtnClick() {
            // Blocks a second ad request while one is playing; the success and failure callbacks
            // both reset it.
            private boolean isShowAd;

            @Override
            public void onClick(Object... objects) {
                if (objects == null || objects.length == 0 || mActivity == null) {
                    return;
                }
                int type = (int) objects[0];
                if (type == 0) {
                    if (isShowAd) {
                        return;
                    }
                    isShowAd = true;
                    AdPlayUtil.getInstance(mActivity).playJlAd(mActivity, new AdPlayUtil.AdPlayStatus() {
                        @Override
                        public void playShow(AdShowBean adShowBean) {

                        }

                        @Override
                        public void playSuccess(AdSuccessBean adSuccessBean) {
                            // After a finished ad the view count is recorded, the panel hidden and
                            // clearTili called before the tips appear, so this path never calls
                            // cutTili; the ad result is reported only when a bean is supplied.
                            isShowAd = false;
                            if (mActivity == null) {
                                return;
                            }
                            TiLiUtil.addAdTimes(mActivity, TS_Scene);
                            FloatShowUtil.HideFC(mFrameFloat);
                            TiLiUtil.clearTili(mActivity, TS_Scene);
                            tishiRunnable.run();
                            if (adSuccessBean != null) {
                                GameActionUpLoadUtil.submitAdAction(mActivity, "tishi_" + TS_Scene, adSuccessBean.getType(), adSuccessBean.getCodeid(), adSuccessBean.getClickCnt());
                            }
                        }

                        @Override
                        public void playFailed(AdErrorBean adErrorBean) {
                            isShowAd = false;
                            // A toast appears only for a non-null error whose code is not -1.
                            if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                                ToastUtils.showShortToast("广告加载失败");
                            }
                        }
                    });
                } else if (type == 1 || type == 2) {
                    //开通会员，支付成功后由页面执行提示
                    if (iOnLevelStatus != null) {
                        // The page runs this Runnable once the purchase succeeds, hiding the panel
                        // and showing the tips; the czVip click below is dispatched even when no
                        // listener is set.
                        iOnLevelStatus.onCzVip(new Runnable() {
                            @Override
                            public void run() {
                                FloatShowUtil.HideFC(mFrameFloat);
                                tishiRunnable.run();
                            }
                        });
                    }
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(mActivity, clickBean);
                }
            }
        });
    }

    /**
     * 停止本关计时
     */
    public void cancleAddGameTime() {
        // Removes only the tick; a pending pass callback stays queued.
        mHandler.removeCallbacks(mRunnableTime);
    }

    /**
     * 页面关闭时调用：停止计时，释放页面和回调
     */
    public void release() {
        // Cancels every queued task, including a pending pass, and drops the held activity, views
        // and listener; setPageData must run again before the instance is used.
        mHandler.removeCallbacksAndMessages(null);
        mActivity = null;
        mFrameFloat = null;
        iOnLevelStatus = null;
        mLevelBean = null;
        mTextTips = null;
        mTextTiShiAd = null;
    }
}
