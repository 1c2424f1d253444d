/*
 * Lets the user set up a quick-arithmetic practice round (number range, operator set, and either a
 * time limit or a question count), then either hand the rules to an IOnOpenMtype callback or open
 * PrintKSActivity with matching worksheet file names. initView restores saved choices from
 * SharedPreferencesUtil, maps the saved minutes or count onto one shared SeekBar, and wires every
 * clickable view to a single CustClickListener that forwards to onPageViewClick. Each mode keeps
 * its own progress field, and mIntGameMode decides which one the slider writes. setProgressStatus
 * turns the active progress into mLongTotalTime or mIntTotalCnt, moves the floating value label,
 * and shrinks the end labels it would overlap. For users whose canUseVip check is false, initView
 * resets them to time mode with 60 seconds, and the slider and mode tabs send a "czVip" click
 * instead.
 */
package com.lz.localgame24dian.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.PrintKSActivity;
import com.lz.localgame24dian.activity.WanFaIntroActivity;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.KsRuleBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnOpenMtype;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.UserAccountUtil;
import com.lz.localgame24dian.view.FitSizeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 速算练习模式
 */
public class FragmentSelectKslxMode extends BaseInnerLazyFragment {
    /**
     * Receives the built rules when the start button is pressed. The no-arg constructor leaves it
     * null, and the start branch then reaches no callback.
     */
    private IOnOpenMtype iOnOpenMtype;

    public FragmentSelectKslxMode(IOnOpenMtype iOnOpenMtype) {
        this.iOnOpenMtype = iOnOpenMtype;
    }

    /**
     * Leaves iOnOpenMtype null; printing still works, but starting a round does nothing beyond its
     * checks.
     */
    public FragmentSelectKslxMode() {
    }

    /**
     * Range selectors for 10, 20, 50 and 100, lit cumulatively: choosing a range lights its icon
     * and every smaller one.
     */
    private ImageView mImageTen,mImageTwenty,mImageFifty,mImageOnrHundred;
    /**
     * Nine bar segments between the range icons; range type 2 colours the first three, 3 the first
     * six, 4 all nine, and 1 none.
     */
    private View mViewPb1,mViewPb2,mViewPb3,mViewPb4,mViewPb5,mViewPb6,mViewPb7,mViewPb8,mViewPb9;
    private ImageView mImageJiaFa,mImageJianFa,mImageChengFa,mImageChuFa;
    private ImageView mImageJiaFaSelectIcon,mImageJianFaSelectIcon,mImageChengFaSelectIcon,mImageChuFaSelectIcon;
    /**
     * Codes "1" to "4" of the chosen operators, in the order they were picked; that order also
     * sets the order of the print file names.
     */
    private List<String> mListSymbol;
    /**
     * One slider shared by both modes; what its progress means depends on mIntGameMode.
     */
    private SeekBar mSeekBar;
    private TextView mTextSeekProgress, mTextOneMinute, mTextTenMinute;
    private FitSizeTextView mTextTimeMode,mTextCntMode;
    private View mViewTimeModeClickArea, mViewCntModeClickArea;
    /**
     * Each mode keeps its own progress so that switching modes puts the slider back where that
     * mode was left. Time progress is (minutes - 1) * 10 and count progress is (count - 10) * 100
     * / 90.
     */
    private int mIntTimeProgress, mIntCntProgress;
    private int mIntGameMode;//0 限时模式 1 刷题模式
    private long mLongTotalTime= 60;//限时模式单位秒
    private int mIntTotalCnt= 10;//刷题模式
    private int mIntSelectNumAreaType;//选择的数字范围
    /**
     * Main-thread handler used only to re-arm the slider's "czVip" click after 1500 ms.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Cleared around each click's synchronous work and restored afterwards; it stays false until
     * the end of initView.
     */
    private boolean mBooleanGameCanClick;//点击过快

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_kslx_select_mode;
    }

    /**
     * Order matters here: saved choices are applied only after their views are found, mListSymbol
     * exists before operators are replayed, mIntContentWidth is set before the layout listeners,
     * and the change listener is attached only after the initial setProgress.
     */
    @Override
    protected void initView(View view) {
        mImageTen= (ImageView) view.findViewById(R.id.iv_ten);
        mImageTwenty= (ImageView) view.findViewById(R.id.iv_twenty);
        mImageFifty= (ImageView) view.findViewById(R.id.iv_fifty);
        mImageOnrHundred= (ImageView) view.findViewById(R.id.iv_one_hundred);
        mViewPb1= view.findViewById(R.id.view_pb1);
        mViewPb2= view.findViewById(R.id.view_pb2);
        mViewPb3= view.findViewById(R.id.view_pb3);
        mViewPb4= view.findViewById(R.id.view_pb4);
        mViewPb5= view.findViewById(R.id.view_pb5);
        mViewPb6= view.findViewById(R.id.view_pb6);
        mViewPb7= view.findViewById(R.id.view_pb7);
        mViewPb8= view.findViewById(R.id.view_pb8);
        mViewPb9= view.findViewById(R.id.view_pb9);
        // If the saved range equals the field's current value, which is 0 by default,
        // setNumPbAreaUiStatus returns without touching the icons.
        int kouSuanNumAreaByUser = SharedPreferencesUtil.getInstance(mActivity).getKouSuanNumAreaByUser();
        setNumPbAreaUiStatus(kouSuanNumAreaByUser);
        mImageTen.setOnClickListener(mClickListener);
        mImageTwenty.setOnClickListener(mClickListener);
        mImageFifty.setOnClickListener(mClickListener);
        mImageOnrHundred.setOnClickListener(mClickListener);

        // Must exist before the saved operators are replayed below, since setSymbolUiStatus does
        // nothing while the list is null.
        mListSymbol = new ArrayList<>();
        mImageJiaFa= (ImageView) view.findViewById(R.id.iv_jia);
        mImageJianFa= (ImageView) view.findViewById(R.id.iv_jian);
        mImageChengFa= (ImageView) view.findViewById(R.id.iv_cheng);
        mImageChuFa= (ImageView) view.findViewById(R.id.iv_chu);
        mImageJiaFaSelectIcon= (ImageView) view.findViewById(R.id.iv_jia_select_icon);
        mImageJianFaSelectIcon= (ImageView) view.findViewById(R.id.iv_jian_select_icon);
        mImageChengFaSelectIcon= (ImageView) view.findViewById(R.id.iv_cheng_select_icon);
        mImageChuFaSelectIcon= (ImageView) view.findViewById(R.id.iv_chu_select_icon);
        view.findViewById(R.id.fl_jia).setOnClickListener(mClickListener);
        view.findViewById(R.id.fl_jian).setOnClickListener(mClickListener);
        view.findViewById(R.id.fl_cheng).setOnClickListener(mClickListener);
        view.findViewById(R.id.fl_chu).setOnClickListener(mClickListener);
        String kouSuanSymbolListByUser = SharedPreferencesUtil.getInstance(mActivity).getKouSuanSymbolListByUser();
        // The saved value is a JSON list of strings. Each code is toggled in turn, so a code
        // stored twice would end up off.
        if(!TextUtils.isEmpty(kouSuanSymbolListByUser)){
            List<String> allSelectSymbol = mGson.fromJson(kouSuanSymbolListByUser, new TypeToken<List<String>>() {}.getType());
            for(String str:allSelectSymbol){
                setSymbolUiStatus(str);
            }
        }

        mSeekBar= (SeekBar) view.findViewById(R.id.seek_mode);
        // For users without VIP access the touch is consumed, so the slider cannot move, and a
        // "czVip" click is sent after the after-buy runnable of a WanFaIntroActivity host is set
        // to null. canGo lets at most one such click through per 1500 ms. Returning false lets VIP
        // users drag normally.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            private boolean canGo = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!UserAccountUtil.canUseVip(mActivity)) {
                    if (canGo) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canGo = true;
                            }
                        }, 1500);
                        canGo = false;
                        if (mActivity instanceof WanFaIntroActivity) {
                            ((WanFaIntroActivity) mActivity).setmRunnableAfterBuyVip(null);
                        }
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(mActivity, clickBean);
                    }
                    return true;
                }
                return false;
            }
        });
        mTextSeekProgress= (TextView) view.findViewById(R.id.tv_seek_progress);
        mTextOneMinute= (TextView) view.findViewById(R.id.tv_one_minute);
        mTextTenMinute= (TextView) view.findViewById(R.id.tv_ten_minute);

        mTextTimeMode= (FitSizeTextView) view.findViewById(R.id.tv_time_mode);
        mTextCntMode= (FitSizeTextView) view.findViewById(R.id.tv_cnt_mode);
        mViewTimeModeClickArea= view.findViewById(R.id.view_time_mode_click_area);
        mViewCntModeClickArea= view.findViewById(R.id.view_cnt_mode_click_area);
        mViewTimeModeClickArea.setOnClickListener(mClickListener);
        mViewCntModeClickArea.setOnClickListener(mClickListener);
        // Users without VIP access have their stored mode and time reset before they are read
        // below, so they always start in time mode with 60 seconds.
        if (!UserAccountUtil.canUseVip(mActivity)) {
            SharedPreferencesUtil.getInstance(mActivity).setKslxGameModeByUser(0);
            SharedPreferencesUtil.getInstance(mActivity).setKslxGameTimeByUser(60);
        }
        long kslxGameTimeByUser = SharedPreferencesUtil.getInstance(mActivity).getKslxGameTimeByUser();
        // Seconds become whole minutes. Values of one minute or less all map to slider 0. For
        // example, 300 s gives 5 minutes and progress 40.
        int gameMinute = (int) (kslxGameTimeByUser / 60);
        if (gameMinute <= 1) {
            mIntTimeProgress = 0;
            gameMinute = 1;
        } else {
            mIntTimeProgress = (gameMinute - 1) * 10;
        }
        // Rebuilt from whole minutes, so a stored 90 s becomes 60 s and 150 s becomes 120 s.
        mLongTotalTime = gameMinute * 60;
        int timuCntByUser = SharedPreferencesUtil.getInstance(mActivity).getKslxGameCntByUser();
        // Counts of 10 or less, including an unset 0, become 10 with progress 0. A stored 55 gives
        // progress 45 * 100 / 90 = 50, while mIntTotalCnt keeps 55.
        if (timuCntByUser <= 10) {
            timuCntByUser = 10;
        }
        mIntCntProgress = (timuCntByUser - 10) * 100 / 90;
        mIntTotalCnt = timuCntByUser;
        mIntGameMode = SharedPreferencesUtil.getInstance(mActivity).getKslxGameModeByUser();
        // Paints the selected mode tab and the end labels. setProgress here runs before the change
        // listener is attached below, so it fires no callback and the exact stored minutes or
        // count stay in place.
        if (mIntGameMode == 0) {
            mTextTimeMode.setTextColor(Color.parseColor("#03aa93"));
            mTextTimeMode.setBackgroundColor(Color.parseColor("#ffffff"));
            mTextCntMode.setTextColor(Color.parseColor("#ffffff"));
            mTextCntMode.setBackgroundColor(Color.parseColor("#00000000"));
            mTextOneMinute.setText("1分钟");
            mTextTenMinute.setText("10分钟");
            mSeekBar.setProgress(mIntTimeProgress);
            mTextSeekProgress.setText(gameMinute+"分钟");
        } else {
            mTextTimeMode.setTextColor(Color.parseColor("#ffffff"));
            mTextTimeMode.setBackgroundColor(Color.parseColor("#00000000"));
            mTextCntMode.setTextColor(Color.parseColor("#03aa93"));
            mTextCntMode.setBackgroundColor(Color.parseColor("#ffffff"));
            mTextOneMinute.setText("10题");
            mTextTenMinute.setText("100题");
            mSeekBar.setProgress(mIntCntProgress);
            mTextSeekProgress.setText(mIntTotalCnt+"题");
        }

        // Track width that all label placement assumes: screen width less 30 fitted dp.
        mIntContentWidth = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.getFitScreenSizeDp2Px(mActivity, 30);
        // Runs after the first layout, once label widths are known, and removes itself first so it
        // runs only once. It places the value label and shrinks the left end label for the initial
        // progress, since no progress callback has fired yet.
        mTextOneMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int midDimen = ScreenUtils.dp2px(mActivity, 21);
                int intProgress;
                if(mIntGameMode==0){
                    intProgress= mIntTimeProgress;
                }else{
                    intProgress=mIntCntProgress;
                }
                // Thumb centre in px is the 21 dp inset plus the progress share of the track less
                // both insets. If 21 dp is 63 px and mIntContentWidth is 1000, progress 40 gives
                // 63 + 874 * 40 / 100 = 412.
                int thumbMax=ScreenUtils.dp2px(mActivity, 21)  + (mIntContentWidth-ScreenUtils.dp2px(mActivity, 42)) * intProgress / 100;
                int left = thumbMax - mTextSeekProgress.getWidth() / 2;
                // Keeps the value label from starting left of the 21 dp inset.
                if(left<midDimen){
                    left=midDimen;
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
                lp.leftMargin = left;
                mTextSeekProgress.setLayoutParams(lp);
                if (mTextOneMinute.getWidth() > 0) {
                    mTextOneMinute.setPivotX(0);
                    mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);
                    // Shrinks the left label from its left edge in proportion to the space left
                    // before the value label. With a 120 px label, left 123 and a 63 px inset, the
                    // scale is 0.5.
                    if (left < (mTextOneMinute.getWidth() + midDimen)) {
                        float textScale = ((float) (left - midDimen)) / mTextOneMinute.getWidth();
                        mTextOneMinute.setScaleX(textScale);
                        mTextOneMinute.setScaleY(textScale);
                    } else {
                        mTextOneMinute.setScaleX(1);
                        mTextOneMinute.setScaleY(1);
                    }
                }
            }
        });
        // Same placement for the right end label. This listener also caps the value label's left
        // margin at the content width less 21 dp and less the right label's width.
        mTextTenMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int midDimenLeftMax = mIntContentWidth - ScreenUtils.dp2px(mActivity, 21) - mTextTenMinute.getWidth();
                int midDimen = ScreenUtils.dp2px(mActivity, 21);
                int intProgress;
                if(mIntGameMode==0){
                    intProgress= mIntTimeProgress;
                }else{
                    intProgress=mIntCntProgress;
                }
                int thumbMax=ScreenUtils.dp2px(mActivity, 21)  + (mIntContentWidth-ScreenUtils.dp2px(mActivity, 42)) * intProgress / 100;
                int left = thumbMax - mTextSeekProgress.getWidth() / 2;
                if(left>midDimenLeftMax){
                    left=midDimenLeftMax;
                }

                if(left<midDimen){
                    left=midDimen;
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
                lp.leftMargin = left;
                mTextSeekProgress.setLayoutParams(lp);
                if (mTextTenMinute.getWidth() > 0) {
                    mTextTenMinute.setPivotX(mTextTenMinute.getWidth());
                    mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);
                    // The right label shrinks from its right edge once the value label comes
                    // within its own width of the cap, and reaches scale 0 when left equals the
                    // cap.
                    if (left >midDimenLeftMax-mTextSeekProgress.getWidth()) {
                        float textScale = ((float) (midDimenLeftMax - left)) / mTextTenMinute.getWidth();
                        mTextTenMinute.setScaleX(textScale);
                        mTextTenMinute.setScaleY(textScale);
                    } else {
                        mTextTenMinute.setScaleX(1);
                        mTextTenMinute.setScaleY(1);
                    }
                }
            }
        });
        // Writes the new progress into the current mode's field, then lets setProgressStatus
        // derive the minutes or count and move the labels.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mIntGameMode==0){
                    mIntTimeProgress= progress;
                    setProgressStatus(mIntContentWidth,mIntGameMode,mIntTimeProgress);
                }else {
                    mIntCntProgress = progress;
                    setProgressStatus(mIntContentWidth,mIntGameMode,mIntCntProgress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.iv_start_print).setOnClickListener(mClickListener);
        view.findViewById(R.id.iv_start_tz).setOnClickListener(mClickListener);

        mBooleanGameCanClick=true;
    }

    /**
     * Colours for lit and unlit bar segments.
     */
    private int mIntSelectNum1Color=Color.parseColor("#5ccaa7");
    private int mIntSelectNum2Color=Color.parseColor("#e8ebf4");
    /**
     * First turns every icon gray and every segment pale, then lights the icons and segments for
     * the chosen type. Types outside 1 to 4 leave everything off, and a repeat of the current type
     * returns early.
     */
    private void setNumPbAreaUiStatus(int gameNumAreaType){
        if(mIntSelectNumAreaType ==gameNumAreaType){
            return;
        }
        mIntSelectNumAreaType =gameNumAreaType;
        mImageTen.setImageResource(R.mipmap.dx_gray);
        mImageTwenty.setImageResource(R.mipmap.dx_gray);
        mImageFifty.setImageResource(R.mipmap.dx_gray);
        mImageOnrHundred.setImageResource(R.mipmap.dx_gray);
        mViewPb1.setBackgroundColor(mIntSelectNum2Color);
        mViewPb2.setBackgroundColor(mIntSelectNum2Color);
        mViewPb3.setBackgroundColor(mIntSelectNum2Color);
        mViewPb4.setBackgroundColor(mIntSelectNum2Color);
        mViewPb5.setBackgroundColor(mIntSelectNum2Color);
        mViewPb6.setBackgroundColor(mIntSelectNum2Color);
        mViewPb7.setBackgroundColor(mIntSelectNum2Color);
        mViewPb8.setBackgroundColor(mIntSelectNum2Color);
        mViewPb9.setBackgroundColor(mIntSelectNum2Color);
        switch (gameNumAreaType){
            case 1:
                mImageTen.setImageResource(R.mipmap.dx_on);
                break;
            case 2:
                mImageTen.setImageResource(R.mipmap.dx_on);
                mImageTwenty.setImageResource(R.mipmap.dx_on);
                mViewPb1.setBackgroundColor(mIntSelectNum1Color);
                mViewPb2.setBackgroundColor(mIntSelectNum1Color);
                mViewPb3.setBackgroundColor(mIntSelectNum1Color);
                break;
            case 3:
                mImageTen.setImageResource(R.mipmap.dx_on);
                mImageTwenty.setImageResource(R.mipmap.dx_on);
                mImageFifty.setImageResource(R.mipmap.dx_on);
                mViewPb1.setBackgroundColor(mIntSelectNum1Color);
                mViewPb2.setBackgroundColor(mIntSelectNum1Color);
                mViewPb3.setBackgroundColor(mIntSelectNum1Color);
                mViewPb4.setBackgroundColor(mIntSelectNum1Color);
                mViewPb5.setBackgroundColor(mIntSelectNum1Color);
                mViewPb6.setBackgroundColor(mIntSelectNum1Color);
                break;
            case 4:
                mImageTen.setImageResource(R.mipmap.dx_on);
                mImageTwenty.setImageResource(R.mipmap.dx_on);
                mImageFifty.setImageResource(R.mipmap.dx_on);
                mImageOnrHundred.setImageResource(R.mipmap.dx_on);
                mViewPb1.setBackgroundColor(mIntSelectNum1Color);
                mViewPb2.setBackgroundColor(mIntSelectNum1Color);
                mViewPb3.setBackgroundColor(mIntSelectNum1Color);
                mViewPb4.setBackgroundColor(mIntSelectNum1Color);
                mViewPb5.setBackgroundColor(mIntSelectNum1Color);
                mViewPb6.setBackgroundColor(mIntSelectNum1Color);
                mViewPb7.setBackgroundColor(mIntSelectNum1Color);
                mViewPb8.setBackgroundColor(mIntSelectNum1Color);
                mViewPb9.setBackgroundColor(mIntSelectNum1Color);
                break;
        }
    }

    /**
     * Toggles one operator code. If the code is present, it is removed and the off image is shown;
     * otherwise it is added and the on image and check icon are shown. An unknown code is still
     * added or removed but changes no view.
     */
    private void setSymbolUiStatus(String symbol){
        if(mListSymbol==null){
            return;
        }
        if(mListSymbol.contains(symbol)){
            mListSymbol.remove(symbol);
            if("1".equals(symbol)){
                mImageJiaFa.setImageResource(R.mipmap.detail_kslx_fh1off);
                mImageJiaFaSelectIcon.setVisibility(View.GONE);
            }else if("2".equals(symbol)){
                mImageJianFa.setImageResource(R.mipmap.detail_kslx_fh2off);
                mImageJianFaSelectIcon.setVisibility(View.GONE);
            }else if("3".equals(symbol)){
                mImageChengFa.setImageResource(R.mipmap.detail_kslx_fh3off);
                mImageChengFaSelectIcon.setVisibility(View.GONE);
            }else if("4".equals(symbol)){
                mImageChuFa.setImageResource(R.mipmap.detail_kslx_fh4off);
                mImageChuFaSelectIcon.setVisibility(View.GONE);
            }
        }else{
            mListSymbol.add(symbol);
            if("1".equals(symbol)){
                mImageJiaFa.setImageResource(R.mipmap.detail_kslx_fh1on);
                mImageJiaFaSelectIcon.setVisibility(View.VISIBLE);
            }else if("2".equals(symbol)){
                mImageJianFa.setImageResource(R.mipmap.detail_kslx_fh2on);
                mImageJianFaSelectIcon.setVisibility(View.VISIBLE);
            }else if("3".equals(symbol)){
                mImageChengFa.setImageResource(R.mipmap.detail_kslx_fh3on);
                mImageChengFaSelectIcon.setVisibility(View.VISIBLE);
            }else if("4".equals(symbol)){
                mImageChuFa.setImageResource(R.mipmap.detail_kslx_fh4on);
                mImageChuFaSelectIcon.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Set in initView and used as the track width by every label placement.
     */
    private int mIntContentWidth;
    /**
     * Derives the active mode's value from progress and stores it in mLongTotalTime or
     * mIntTotalCnt and in the value label. It then places the label and scales both end labels the
     * same way the initView layout listeners do.
     */
    private void setProgressStatus(int width,int gameMode,int progress){
        int progressLeftDp = 21;
        if(gameMode ==0){
            // Each 10 of progress adds one minute: progress 40 gives 5 minutes (300 s), 95 gives
            // 10, and 100 or more computes 11 and is capped at 10.
            int progressMinute = progress / 10+1;
            if (progressMinute >= 10) {
                progressMinute = 10;
            }
            mTextSeekProgress.setText(progressMinute + "分钟");
            mLongTotalTime= progressMinute * 60;
        }else{
            // Progress is floored to a multiple of 10: progress 44 gives 50 questions, 95 gives
            // 100, and the result is capped at 100.
            mIntTotalCnt = 10 + progress / 10 * 10;
            if(mIntTotalCnt>100){
                mIntTotalCnt=100;
            }
            mTextSeekProgress.setText(mIntTotalCnt + "题");
        }
        int midDimen = ScreenUtils.dp2px(mActivity, progressLeftDp);
        int midDimenLeftMax = width - ScreenUtils.dp2px(mActivity, progressLeftDp) - mTextTenMinute.getWidth();
        int thumbMax=ScreenUtils.dp2px(mActivity, progressLeftDp)  + (width-ScreenUtils.dp2px(mActivity, 42)) * progress / 100;
        //减去文字宽度的一半，使文字居中于滑块
        int left = thumbMax - mTextSeekProgress.getWidth() / 2;
        if(left<midDimen) {
            left = midDimen;
        }
        if(left>midDimenLeftMax)
        {
            left = midDimenLeftMax;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTextSeekProgress.getLayoutParams();
        lp.leftMargin = left;
        mTextSeekProgress.setLayoutParams(lp);
        if (mTextOneMinute.getWidth() > 0) {
            mTextOneMinute.setPivotX(0);
            mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);
            if (left < (mTextOneMinute.getWidth() + midDimen)) {
                float textScale = ((float) (left - midDimen)) / mTextOneMinute.getWidth();
                mTextOneMinute.setScaleX(textScale);
                mTextOneMinute.setScaleY(textScale);
            } else {
                mTextOneMinute.setScaleX(1);
                mTextOneMinute.setScaleY(1);
            }
        }
        if (mTextTenMinute.getWidth() > 0) {
            mTextTenMinute.setPivotX(mTextTenMinute.getWidth());
            mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);
            if (left >midDimenLeftMax-mTextSeekProgress.getWidth()) {
                float textScale = ((float) (midDimenLeftMax - left)) / mTextTenMinute.getWidth();
                mTextTenMinute.setScaleX(textScale);
                mTextTenMinute.setScaleY(textScale);
            } else {
                mTextTenMinute.setScaleX(1);
                mTextTenMinute.setScaleY(1);
            }
        }
    }

    /**
     * All clickable views share this listener, which forwards to onPageViewClick.
     */
    private CustClickListener mClickListener=new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    /**
     * Drops the click when mAntiShake.check returns true, then branches on the view id. The start,
     * print, range and operator branches return early while mBooleanGameCanClick is false, clear
     * it for their synchronous work, and set it again afterwards.
     */
    private void onPageViewClick(View view){
        if(mAntiShake.check(view)){
            return;
        }

        int res = view.getId();
        if (res==R.id.iv_start_tz) {
            // Requires at least one operator; otherwise a toast asks for one. The rules carry the
            // current operator list, range type, mode, seconds and count, and the callback
            // receives them with "kslx" and 1.
            if (mListSymbol != null && mListSymbol.size() > 0) {
                if(!mBooleanGameCanClick){
                    return;
                }
                mBooleanGameCanClick=false;
                KsRuleBean ksRuleBean =new KsRuleBean();
                ksRuleBean.setListSymbol(mListSymbol);
                ksRuleBean.setSelectNumAreaType(mIntSelectNumAreaType);
                ksRuleBean.setGameMode(mIntGameMode);
                ksRuleBean.setTotalTime(mLongTotalTime);
                ksRuleBean.setTotalCnt(mIntTotalCnt);

                if(iOnOpenMtype!=null) {
                    iOnOpenMtype.onOpenMtype("kslx",1, ksRuleBean);
                }
                mBooleanGameCanClick=true;
            } else {
                ToastUtils.showShortToast("请选择运算法则");
            }
        }else if(res==R.id.iv_start_print){
            // Builds one worksheet file name per chosen operator, prefixed by the range, plus a
            // caption and question count for PrintKSActivity.
            if (mListSymbol != null && mListSymbol.size() > 0) {
                if(!mBooleanGameCanClick){
                    return;
                }
                mBooleanGameCanClick=false;
                boolean isJia = false,isJian = false,isCheng = false,isChu = false;
                ArrayList<String> fileNames=new ArrayList<>();
                String filePrefix="10_";
                String areaDes="";
                // A range type outside 1 to 4 keeps the "10_" prefix with an empty range caption.
                switch (mIntSelectNumAreaType) {
                    case 1:
                        filePrefix = "10_";
                        areaDes="10以内";
                        break;
                    case 2:
                        filePrefix = "20_";
                        areaDes="20以内";
                        break;
                    case 3:
                        filePrefix = "50_";
                        areaDes="50以内";
                        break;
                    case 4:
                        filePrefix = "100_";
                        areaDes="100以内";
                        break;
                }
                // Names follow list order, so range 2 with codes "3" then "1" gives "20_cheng" and
                // "20_jia".
                for(String str:mListSymbol){
                    String fileName="";
                    if("1".equals(str)){
                        fileName=filePrefix+"jia";
                        isJia=true;
                    }else if("2".equals(str)){
                        isJian=true;
                        fileName=filePrefix+"jian";
                    }else if("3".equals(str)){
                        fileName=filePrefix+"cheng";
                        isCheng=true;
                    }else if("4".equals(str)){
                        fileName=filePrefix+"chu";
                        isChu=true;
                    }
                    if(!TextUtils.isEmpty(fileName)) {
                        fileNames.add(fileName);
                    }
                }
                // The caption's operator text always follows the fixed order 加减乘除, whatever order
                // the operators were chosen in.
                String timuLfsType="";
                if(isJia){
                    timuLfsType+="加";
                }
                if(isJian){
                    timuLfsType+="减";
                }
                if(isCheng){
                    timuLfsType+="乘";
                }
                if(isChu){
                    timuLfsType+="除";
                }

                Intent intent2 = new Intent(mActivity, PrintKSActivity.class);
                intent2.putStringArrayListExtra("fileNameList",fileNames);
                // Time mode prints 20 questions; count mode prints the selected count. With range
                // 2 and codes 3 and 1 in time mode, the caption reads "20以内加乘法    20题".
                int timuCnt=20;
                if(mIntGameMode!=0) {
                    timuCnt=mIntTotalCnt;
                }
                String printDes=areaDes+timuLfsType+"法"+"    "+timuCnt+"题";
                intent2.putExtra("timu_cnt",timuCnt);
                intent2.putExtra("printDes",printDes);
                startActivity(intent2);

                mBooleanGameCanClick=true;
            } else {
                ToastUtils.showShortToast("请选择运算法则");
            }
        }else if(res==R.id.iv_ten){
            if(!mBooleanGameCanClick){
                return;
            }
            mBooleanGameCanClick=false;
            setNumPbAreaUiStatus(1);
            mBooleanGameCanClick=true;
        }else if(res==R.id.iv_twenty){
            if(!mBooleanGameCanClick){
                return;
            }
            mBooleanGameCanClick=false;
            setNumPbAreaUiStatus(2);
            mBooleanGameCanClick=true;
        }else if(res==R.id.iv_fifty){
            if(!mBooleanGameCanClick){
                return;
            }
            mBooleanGameCanClick=false;
            setNumPbAreaUiStatus(3);
            mBooleanGameCanClick=true;
        }else if(res==R.id.iv_one_hundred){
            if(!mBooleanGameCanClick){
                return;
            }
            mBooleanGameCanClick=false;
            setNumPbAreaUiStatus(4);
            mBooleanGameCanClick=true;
        }else if(res==R.id.fl_jia){
            if(!mBooleanGameCanClick){
                return;
            }
            mBooleanGameCanClick=false;
            setSymbolUiStatus("1");
            mBooleanGameCanClick=true;
        }else if(res==R.id.fl_jian){
            if(!mBooleanGameCanClick){
                return;
            }
            mBooleanGameCanClick=false;
            setSymbolUiStatus("2");
            mBooleanGameCanClick=true;
        }else if(res==R.id.fl_cheng){
            if(!mBooleanGameCanClick){
                return;
            }
            mBooleanGameCanClick=false;
            setSymbolUiStatus("3");
            mBooleanGameCanClick=true;
        }else if(res==R.id.fl_chu){
            if(!mBooleanGameCanClick){
                return;
            }
            mBooleanGameCanClick=false;
            setSymbolUiStatus("4");
            mBooleanGameCanClick=true;
        }else if(res==R.id.view_time_mode_click_area){
            if (!UserAccountUtil.canUseVip(mActivity)) {
                if (mActivity instanceof WanFaIntroActivity) {
                    ((WanFaIntroActivity) mActivity).setmRunnableAfterBuyVip(null);
                }
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(mActivity, clickBean);
                return;
            }
            if(mIntGameMode==0){
                return;
            }
            mIntGameMode = 0;
            mTextTimeMode.setTextColor(Color.parseColor("#03aa93"));
            mTextTimeMode.setBackgroundColor(Color.parseColor("#ffffff"));
            mTextCntMode.setTextColor(Color.parseColor("#ffffff"));
            mTextCntMode.setBackgroundColor(Color.parseColor("#00000000"));
            mTextOneMinute.setText("1分钟");
            mTextTenMinute.setText("10分钟");
            mSeekBar.setProgress(mIntTimeProgress);
            // Also called directly, because setProgress fires no callback when the value is
            // unchanged, yet the label text, mLongTotalTime and placement still need refreshing.
            setProgressStatus(mIntContentWidth,mIntGameMode,mIntTimeProgress);
        }else if(res==R.id.view_cnt_mode_click_area){
            if (!UserAccountUtil.canUseVip(mActivity)) {
                if (mActivity instanceof WanFaIntroActivity) {
                    ((WanFaIntroActivity) mActivity).setmRunnableAfterBuyVip(null);
                }
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(mActivity, clickBean);
                return;
            }
            if(mIntGameMode==1){
                return;
            }
            mIntGameMode = 1;
            mTextTimeMode.setTextColor(Color.parseColor("#ffffff"));
            mTextTimeMode.setBackgroundColor(Color.parseColor("#00000000"));
            mTextCntMode.setTextColor(Color.parseColor("#03aa93"));
            mTextCntMode.setBackgroundColor(Color.parseColor("#ffffff"));
            mTextOneMinute.setText("10题");
            mTextTenMinute.setText("100题");

            // mIntTotalCnt is saved and restored around the slider update because
            // setProgressStatus floors it to a multiple of 10. A stored 55 sits at progress 50,
            // which would give 60; restoring keeps 55 and its label.
            int intCntSelect = mIntTotalCnt;
            mSeekBar.setProgress(mIntCntProgress);
            setProgressStatus(mIntContentWidth,mIntGameMode,mIntCntProgress);
            mIntTotalCnt= intCntSelect;
            mTextSeekProgress.setText(mIntTotalCnt+ "题");
        }
    }

    /**
     * Nothing is refreshed on becoming visible; all state is set in initView and by clicks.
     */
    @Override
    protected void onPageVisible() {

    }

}
