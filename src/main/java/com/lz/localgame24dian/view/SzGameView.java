/*
 * Hosts a puzzle board (SzView) in a vertical column between a top strip, which holds a seconds
 * timer and a persisted auto-mark switch, and a bottom row of action buttons. setSzData builds the
 * three sections the first time it runs, then loads board data and resets the timer display.
 * showBottomStart reveals the buttons and starts the timer, which runs on a main-looper Handler.
 * onPassLevel stops the timer and reports the elapsed seconds to IOnSzPassLevel. The hint button
 * spends a TiLiUtil count keyed "ts_sz"; when none is left, it shows an overlay in mFrameFloat
 * that offers a rewarded ad or VIP, and either path ends in action mode 3.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnSzPassLevel;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.util.List;

public class SzGameView extends LinearLayout {

    /**
     * Created lazily by addMidSzView, so it stays null until the first setSzData; that is why most
     * methods check it for null before use.
     */
    private SzView        mSzView;
    private View          mViewTopTimeAndBiaoKongContent;
    private TextView      mTextLevelTime;
    private View          mViewBottomBtns;
    private ImageView     mImageTianSeIcon;
    private ImageView     mImageBiaoKongIcon;
    private ImageView     mImageTiShiIcon;
    private FitSizeTextView mTextTiShiNotice;
    private IOnSzPassLevel iOnPassLevel;
    private FrameLayout mFrameFloat;
    /**
     * Elapsed seconds for the current board. Only mRunnableTime increments it; setSzData,
     * changeMode and clear reset it to 0, and onPassLevel reports it.
     */
    private long          mLongJiShiSeconds;
    /**
     * Bound to the main looper, so the timer runnable updates the TextView on the UI thread
     * whichever thread posts it.
     */
    private Handler       mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every 1000 ms until removeCallbacks clears it. The first tick lands one
     * second after startJiShi, so after 65 ticks the text shows 65 seconds as formatted by
     * Time2StringUtil.
     */
    private Runnable      mRunnableTime = new Runnable() {
        @Override
        public void run() {
            // Before the top strip is inflated the runnable neither counts nor reposts itself, so
            // the chain ends there.
            if (mTextLevelTime != null && mHandler != null) {
                mLongJiShiSeconds++;
                mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongJiShiSeconds));
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public SzGameView(Context context) {
        this(context, null);
    }

    public SzGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SzGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation stacks the children in the order they are added: the top strip,
        // then the board, then the buttons.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setiOnBtnClick(IOnBtnClick iOnBtnClick) {
        this.iOnBtnClick = iOnBtnClick;
    }

    private IOnBtnClick iOnBtnClick;

    public IOnBtnClick getiOnBtnClick() {
        return iOnBtnClick;
    }

    public FrameLayout getmFrameFloat() {
        return mFrameFloat;
    }

    public void setiOnPassLevel(IOnSzPassLevel iOnPassLevel) {
        this.iOnPassLevel = iOnPassLevel;
    }

    public void setmFrameFloat(FrameLayout mFrameFloat) {
        this.mFrameFloat = mFrameFloat;
    }

    /**
     * Each add* call returns early once its view exists, so repeated calls reuse the same views
     * and keep their top-to-bottom order. The timer display is reset here but not started;
     * showBottomStart starts it.
     */
    public void setSzData(int mode, int szLevel, List<List<Integer>> listSzData) {
        addTopTimeAndKongSwitch();
        addMidSzView();
        addBottomBtns();
        // setActionMode returns early while the board is touched or disabled, so on those calls
        // the icons keep their previous state.
        setActionMode(0);
        mSzView.setSzData(mode, szLevel, listSzData);
        // The bottom row stays hidden until the board reports that its start button was clicked.
        if (!mSzView.ismBooleanHasClickStartBtn()) {
            mViewBottomBtns.setVisibility(GONE);
        } else {
            mViewBottomBtns.setVisibility(VISIBLE);
        }
        mLongJiShiSeconds = 0;
        if (mTextLevelTime != null) {
            mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));
        }
    }

    /**
     * Stops and zeroes the timer, then disables board touch and clears the start-clicked flag. The
     * mode and hint buttons check that flag, so they ignore taps until the board is started again.
     */
    public void changeMode() {
        cancleJiShi();
        mLongJiShiSeconds = 0;
        if (mTextLevelTime != null) {
            mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));
        }
        if (mSzView != null) {
            mSzView.setTouchEnable(false);
            mSzView.setmBooleanHasClickStartBtn(false);
        }
    }

    private void addTopTimeAndKongSwitch() {
        if (mViewTopTimeAndBiaoKongContent != null) {
            return;
        }
        mViewTopTimeAndBiaoKongContent = View.inflate(getContext(), R.layout.view_top_time_and_kong_swtich, null);
        FrameLayout flTop = mViewTopTimeAndBiaoKongContent.findViewById(R.id.fl_level_info);
        // The top strip is given full width and a scaled height of 63.
        LayoutParamsUtil.setFrameLayoutParams(flTop, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(63), null);
        mTextLevelTime = mViewTopTimeAndBiaoKongContent.findViewById(R.id.tv_level_time);
        Switch switchAutoKong = mViewTopTimeAndBiaoKongContent.findViewById(R.id.switch_auto_kong);
        switchAutoKong.setPadding(scaleSize(5), scaleSize(5), scaleSize(8), scaleSize(5));
        // The switch starts from the stored preference, and each toggle is written back
        // immediately.
        switchAutoKong.setChecked(SharedPreferencesUtil.getInstance(getContext()).getAutoBiaoKong());
        switchAutoKong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.getInstance(getContext()).setAutoBiaoKong(isChecked);
            }
        });
        addView(mViewTopTimeAndBiaoKongContent);
    }

    private void addMidSzView() {
        if (mSzView != null) {
            return;
        }
        mSzView = new SzView(getContext());
        addView(mSzView);
    }

    private void addBottomBtns() {
        if (mViewBottomBtns != null) {
            return;
        }
        mViewBottomBtns = View.inflate(getContext(), R.layout.view_game_bottom_btns, null);
        LinearLayout llBottom = mViewBottomBtns.findViewById(R.id.ll_bottom_btns);
        // The button row measures 375 by 95 scaled units. Each button column below gets an 18-unit
        // top margin and a 43-unit square icon.
        LayoutParamsUtil.setFrameLayoutParams(llBottom, scaleSize(375), scaleSize(95), null);
        LinearLayout llChexiao = mViewBottomBtns.findViewById(R.id.ll_chexiao);
        LayoutParamsUtil.setLinearLayoutParams(llChexiao, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(18), 0, 0});
        ImageView imageChexiao = mViewBottomBtns.findViewById(R.id.iv_chexiao_icon);
        LayoutParamsUtil.setLinearLayoutParams(imageChexiao, scaleSize(43), scaleSize(43), null);
        LinearLayout llChongzhi = mViewBottomBtns.findViewById(R.id.ll_chongzhi);
        LayoutParamsUtil.setLinearLayoutParams(llChongzhi, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(18), 0, 0});
        ImageView imageChongzhi = mViewBottomBtns.findViewById(R.id.iv_chongzhi_icon);
        LayoutParamsUtil.setLinearLayoutParams(imageChongzhi, scaleSize(43), scaleSize(43), null);
        LinearLayout llTianse = mViewBottomBtns.findViewById(R.id.ll_tianse);
        LayoutParamsUtil.setLinearLayoutParams(llTianse, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(18), 0, 0});
        mImageTianSeIcon = mViewBottomBtns.findViewById(R.id.iv_tianse_icon);
        LayoutParamsUtil.setLinearLayoutParams(mImageTianSeIcon, scaleSize(43), scaleSize(43), null);
        LinearLayout llBiaokong = mViewBottomBtns.findViewById(R.id.ll_biaokong);
        LayoutParamsUtil.setLinearLayoutParams(llBiaokong, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(18), 0, 0});
        mImageBiaoKongIcon = mViewBottomBtns.findViewById(R.id.iv_biaokong_icon);
        LayoutParamsUtil.setLinearLayoutParams(mImageBiaoKongIcon, scaleSize(43), scaleSize(43), null);
        FrameLayout flTishiContent = mViewBottomBtns.findViewById(R.id.fl_tishi_content);
        FrameLayout flTishiClick = mViewBottomBtns.findViewById(R.id.fl_tishi_click);
        LayoutParamsUtil.setLinearLayoutParams(flTishiContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(18), 0, 0});
        mImageTiShiIcon = mViewBottomBtns.findViewById(R.id.iv_tishi_icon);
        LayoutParamsUtil.setLinearLayoutParams(mImageTiShiIcon, scaleSize(43), scaleSize(43), null);
        mTextTiShiNotice = mViewBottomBtns.findViewById(R.id.tv_tishi_notice);
        mTextTiShiNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(13));
        // The width comes from the plain hint text at the 13-unit size, plus 32 units of padding.
        // If FitSizeTextView.measureText reports zero or less, a fixed 220 units is used instead.
        float hintWidthWithText = mTextTiShiNotice.measureText("点击数字栏选择需要提示的行或列");
        float hintWidth;
        if (hintWidthWithText > 0) {
            hintWidth = hintWidthWithText + scaleSize(32);
        } else {
            hintWidth = scaleSize(220);
        }
        // The coloured HTML text is set after measuring, because the width came from the same
        // words without markup.
        mTextTiShiNotice.setText(Html.fromHtml("<font color=#ff5e00>点击</font>数字栏选择需要提示的<font color=#ff5e00>行</font>或<font color=#ff5e00>列</font>"));
        // The hint box is lifted 40 units above the row, with a right margin of half its width
        // minus 30. For example, with hintWidth 300 and scaleSize(30) returning 30, the right
        // margin is 150 - 30 = 120.
        LayoutParamsUtil.setFrameLayoutParams(mTextTiShiNotice, (int)hintWidth,
                ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, -scaleSize(40), (int)(hintWidth / 2) - scaleSize(30), 0});
        mTextTiShiNotice.setVisibility(GONE);

        // Undo and reset are sent straight to the board without checking the start flag; the
        // board's own cheXiao and chongZhi decide what happens.
        llChexiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSzView == null) {
                    return;
                }
                mSzView.cheXiao();
            }
        });

        llChongzhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSzView == null) {
                    return;
                }
                mSzView.chongZhi();
            }
        });

        // When mSzView is null the check falls through, but setActionMode then returns at its own
        // null guard.
        llTianse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSzView != null && !mSzView.ismBooleanHasClickStartBtn()) {
                    return;
                }
                setActionMode(0);
            }
        });

        llBiaokong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSzView != null && !mSzView.ismBooleanHasClickStartBtn()) {
                    return;
                }
                setActionMode(1);
            }
        });

        // A hint needs both the overlay container supplied through setmFrameFloat and a started
        // board. If a "ts_sz" count is available, one is consumed and the board enters mode 3 at
        // once.
        flTishiClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFrameFloat == null) {
                    return;
                }
                if (mSzView != null && !mSzView.ismBooleanHasClickStartBtn()) {
                    return;
                }
                if (TiLiUtil.hasTili(getContext(), "ts_sz")) {
                    TiLiUtil.cutTili(getContext(), "ts_sz");
                    setActionMode(3);
                } else {
                    FloatShowUtil.showNoTiShiFloat(getContext(), mFrameFloat, "ts_sz", new IOnBtnClick() {
                        // Held per overlay listener. It blocks a second ad request while one is
                        // playing and is cleared on success or failure, so the user can try again
                        // after a failed ad.
                        boolean isShowAd = false;
                        @Override
                        public void onClick(Object... params) {
                            if (params != null && params.length > 0) {
                                // params[0] must be an Integer. -1 is ignored, 0 requests a
                                // rewarded ad, 1 or 2 start the VIP flow, and any other value does
                                // nothing.
                                int type = (int) params[0];
                                if (type == -1) {
                                    return;
                                }
                                if (type == 0) {
                                    //点击了去看视频
                                    if (isShowAd) {
                                        return;
                                    }
                                    isShowAd = true;
                                    // The view's Context is cast to Activity here, so this view
                                    // must be created with an Activity context.
                                    AdPlayUtil.getInstance(getContext()).playJlAd((Activity) getContext(), new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playShow(AdShowBean adShowBean) {

                                        }

                                        @Override
                                        public void playSuccess(AdSuccessBean adSuccessBean) {
                                            // On success the ad count is recorded, the overlay is
                                            // hidden and emptied, and the "ts_sz" count is
                                            // cleared. Mode 3 is then entered and the ad is
                                            // reported under the tag "tishi_ts_sz".
                                            TiLiUtil.addAdTimes(getContext(), "ts_sz");
                                            mFrameFloat.setVisibility(GONE);
                                            mFrameFloat.removeAllViews();
                                            TiLiUtil.clearTili(getContext(), "ts_sz");
                                            setActionMode(3);
                                            isShowAd = false;
                                            if (adSuccessBean != null) {
                                                String codeId = adSuccessBean.getCodeid();
                                                String adType = adSuccessBean.getType();
                                                int clickCnt = adSuccessBean.getClickCnt();
                                                GameActionUpLoadUtil.submitAdAction(getContext(), "tishi_" + "ts_sz", adType, codeId, clickCnt);
                                            }
                                        }

                                        @Override
                                        public void playFailed(AdErrorBean adErrorBean) {
                                            isShowAd = false;
                                            if (adErrorBean != null) {
                                                // A failure with error code -1 shows no toast; every
                                                // other failure code shows the load-failed message.
                                                if (adErrorBean.getErrorCode() != -1) {
                                                    ToastUtils.showShortToast("广告加载失败");
                                                }
                                            }
                                        }
                                    });
                                } else if (type == 1 || type == 2) {
                                    //点击了直接购买VIP
                                    if (iOnPassLevel != null) {
                                        // The Runnable runs only if the host calls it after a
                                        // successful purchase; it then dismisses the overlay and
                                        // enters mode 3. The click event below is logged even when
                                        // no IOnSzPassLevel is set.
                                        iOnPassLevel.onCzVip(new Runnable() {
                                            @Override
                                            public void run() {
                                                mFrameFloat.setVisibility(GONE);
                                                mFrameFloat.removeAllViews();
                                                setActionMode(3);
                                            }
                                        });
                                    }
                                    ClickBean bean = new ClickBean();
                                    bean.setMethod("czVip");
                                    ClickUtil.click(getContext(), bean);
                                }
                            }
                        }
                    });
                }
            }
        });

        addView(mViewBottomBtns);
    }

    /**
     * Does nothing until both the bottom row and the board exist. Otherwise it asks the board to
     * show its start button again and hides the action row until the board is restarted.
     */
    public void onStartPageCzVipSuccess() {
        if (mViewBottomBtns == null) {
            return;
        }
        if (mSzView == null) {
            return;
        }
        mSzView.showStartBtn();
        mViewBottomBtns.setVisibility(GONE);
    }

    public void onFinishPageCzVipSuccess() {

    }

    /**
     * startJiShi removes any pending tick before posting, so calling this twice does not make the
     * timer count twice as fast.
     */
    public void showBottomStart() {
        if (mViewBottomBtns == null) {
            return;
        }
        mViewBottomBtns.setVisibility(VISIBLE);
        startJiShi();
    }

    /**
     * Modes 0, 1 and 3 each switch one icon on and the others off; mode 3 also shows the
     * row/column hint text. Any other value is passed to the board but leaves the icons unchanged.
     */
    public void setActionMode(int mode) {
        if (mSzView == null) {
            return;
        }
        // Mode changes are ignored while the board reports a touch in progress or has touch
        // disabled, which keeps the board mode and the icons in step.
        if (mSzView.ismBoleanIsTouch()) {
            return;
        }
        if (!mSzView.canTouchEnable()) {
            return;
        }
        mSzView.setActionMode(mode);
        if (mode == 0) {
            //涂色模式
            if (mImageTianSeIcon != null) {
                mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tson);
            }
            if (mImageBiaoKongIcon != null) {
                mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwoff);
            }
            if (mImageTiShiIcon != null) {
                mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishioff);
            }
            if (mTextTiShiNotice != null) {
                mTextTiShiNotice.setVisibility(GONE);
            }
        } else if (mode == 1) {
            //标空模式
            if (mImageTianSeIcon != null) {
                mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tsoff);
            }
            if (mImageBiaoKongIcon != null) {
                mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwon);
            }
            if (mImageTiShiIcon != null) {
                mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishioff);
            }
            if (mTextTiShiNotice != null) {
                mTextTiShiNotice.setVisibility(GONE);
            }
        } else if (mode == 3) {
            //行列提示模式
            if (mImageTianSeIcon != null) {
                mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tsoff);
            }
            if (mImageBiaoKongIcon != null) {
                mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwoff);
            }
            if (mImageTiShiIcon != null) {
                mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishion);
            }
            if (mTextTiShiNotice != null) {
                mTextTiShiNotice.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The timer is cancelled first, so the reported seconds cannot advance after the level is
     * passed.
     */
    public void onPassLevel() {
        cancleJiShi();
        if (iOnPassLevel != null) {
            iOnPassLevel.onPassLevel(mLongJiShiSeconds);
        }
    }

    /**
     * Calls the board's setActionMode(0) directly, bypassing the touch guards in this class's
     * setActionMode. It then resets the icons and hint text to the mode 0 look unconditionally.
     */
    public void clear() {
        if (mSzView != null) {
            mSzView.setActionMode(0);
            mSzView.clear();
        }
        cancleJiShi();
        mLongJiShiSeconds = 0;
        if (mTextLevelTime != null) {
            mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));
        }
        if (mImageTianSeIcon != null) {
            mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tson);
        }
        if (mImageBiaoKongIcon != null) {
            mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwoff);
        }
        if (mImageTiShiIcon != null) {
            mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishioff);
        }
        if (mTextTiShiNotice != null) {
            mTextTiShiNotice.setVisibility(GONE);
        }
    }

    private int scaleSize(float size) {
        // Every layout dimension in this view goes through this conversion, so all sizes scale by
        // the same screen factor.
        return ScreenUtils.getFitScreenSizeDp2Px(getContext(), size);
    }

    private void startJiShi() {
        if (mHandler != null && mRunnableTime != null) {
            // Clearing before posting keeps at most one timer chain pending on the handler.
            mHandler.removeCallbacks(mRunnableTime);
            mHandler.postDelayed(mRunnableTime, 1000);
        }
    }

    private void cancleJiShi() {
        if (mHandler != null && mRunnableTime != null) {
            // Only the timer runnable is removed; the counter keeps its value until a caller
            // resets it.
            mHandler.removeCallbacks(mRunnableTime);
        }
    }

    public void release() {
        if (mHandler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the timer. A later showBottomStart would start it again.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
