/*
 * A game cell that shows one number in a centred TextView inside a rounded frame and marks it with
 * one of five states. Each state sets a frame colour, a text background colour and a text colour.
 * setNumData fills the cell and makes it clickable, and clear blanks it back to Normal. A click
 * toggles between Normal and Select, blocks further clicks and then calls the INeedCalc24
 * listener. Clicking stays blocked until checkAndResumeClick or setmBooleanCanClick turns it back
 * on, and getNum reads the number back from the text.
 */
package com.lz.localgame24dian.view;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.INeedCalc24;
import com.lz.localgame24dian.utils.ScreenUtils;

//选牌 和 消除牌的网格
public class XuanPaiAndXiaoChuGrid extends FrameLayout {

    //默认颜色
    private int Color_Normal_Bg = Color.parseColor("#dbdde4");
    //正确颜色
    private int Color_Right_Bg = Color.parseColor("#03aa93");
    //错误颜色
    private int Color_Error_Bg = Color.parseColor("#f36a6c");
    //移除颜色
    private int Color_Clear_Bg = Color.parseColor("#edeef3");
    //选中颜色
    private int Color_Select_Bg = Color.parseColor("#5ccaa7");
    //默认颜色 文本背景
    private int Color_Text_Normal_Bg = Color.parseColor("#e8ebf4");
    //正确颜色 文本背景
    private int Color_Text_Right_Bg = Color.parseColor("#02bfa5");
    //错误颜色 文本背景
    private int Color_Text_Error_Bg = Color.parseColor("#ff7f81");
    //移除颜色 文本背景
    private int Color_Text_Clear_Bg = Color.parseColor("#f5f6fa");
    //选中颜色 文本背景
    private int Color_Text_Select_Bg = Color.parseColor("#80debe");

    //默认颜色 文本
    private int Color_Text_Normal_Text = Color.parseColor("#71788b");
    //正确颜色 文本
    private int Color_Text_Right_Text = Color.parseColor("#ffffff");
    //错误颜色 文本
    private int Color_Text_Error_Text = Color.parseColor("#ffffff");
    //移除颜色 文本
    private int Color_Text_Clear_Text = Color.parseColor("#e7e7eb");
    //选中颜色 文本
    private int Color_Text_Select_Text = Color.parseColor("#ffffff");


    /**
     * These codes are passed to setGridStauts and kept in mIntStatus. Only these five values
     * change colours; any other int is still stored in mIntStatus, but the colours stay as they
     * were.
     */
    public static final int Status_Normal = 0;  //默认
    public static final int Status_Right = 1;   //正确
    public static final int Status_Error = 2;   //错误
    public static final int Status_Clear = 3;   //已移除
    public static final int Status_Select = 4;  //已选中

    private int mIntStatus; //状态
    /**
     * setNumData sets this flag to true, while clear and every accepted click set it to false.
     * checkAndResumeClick sets it back to true for every state except Clear.
     */
    private boolean mBooleanCanClick;//是否可以点击 调用setNumData 能点击  正确 消除 错误 不能点击 selstus不用管

    /**
     * The text of this view is the only place the cell's number is stored, and getNum parses it
     * back.
     */
    private TextView mTextView;
    /**
     * This listener is notified after each accepted click. It may be null, in which case the click
     * only changes the colours.
     */
    private INeedCalc24 iNeedCalc24;


    public int getmIntStatus() {
        return mIntStatus;
    }


    public void setmBooleanCanClick(boolean mBooleanCanClick) {
        this.mBooleanCanClick = mBooleanCanClick;
    }

    public XuanPaiAndXiaoChuGrid(Context context) {
        this(context, null);
    }

    public XuanPaiAndXiaoChuGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XuanPaiAndXiaoChuGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so initView runs however the view is created.
        initView();
    }

    private void initView() {
        mTextView = new TextView(getContext());
        mTextView.setGravity(Gravity.CENTER);
        mTextView.getPaint().setFakeBoldText(true);
        LayoutParams mLayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 4 dp bottom margin leaves a strip of the frame's own background showing below the
        // text background, so each state appears as two colour layers.
        mLayParams.bottomMargin = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 4);
        this.addView(mTextView, mLayParams);


        StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(getContext(), R.animator.animate_scale);
        setStateListAnimator(stateListAnimator);

        setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                onGridClick();
            }
        });
    }


    public void setiNeedCalc24(INeedCalc24 iNeedCalc24) {
        this.iNeedCalc24 = iNeedCalc24;
    }

    /**
     * An existing GradientDrawable background is reused and only recoloured; a new one with 5 dp
     * corners is created only when the view has none yet.
     */
    public void setGridStauts(int status) {
        mIntStatus = status;

        final GradientDrawable mGradientDrawable;
        final GradientDrawable mGradientDrawableTextView;

        if (getBackground() != null && getBackground() instanceof GradientDrawable) {
            mGradientDrawable = (GradientDrawable) getBackground();
        } else {
            mGradientDrawable = new GradientDrawable();
            int Round = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5);
            // The eight values are the x and y radii of the four corners, so equal values round
            // every corner the same.
            mGradientDrawable.setCornerRadii(new float[]{Round, Round, Round, Round, Round, Round, Round, Round});
        }
        if (mTextView.getBackground() != null && mTextView.getBackground() instanceof GradientDrawable) {
            mGradientDrawableTextView = (GradientDrawable) mTextView.getBackground();
        } else {
            mGradientDrawableTextView = new GradientDrawable();
            int Round = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5);
            mGradientDrawableTextView.setCornerRadii(new float[]{Round, Round, Round, Round, Round, Round, Round, Round});
        }


        // For example, Status_Error gives a #f36a6c frame, a #ff7f81 text background and white
        // text.
        switch (status) {
            case Status_Normal:
                mGradientDrawable.setColor(Color_Normal_Bg);
                setBackground(mGradientDrawable);
                mGradientDrawableTextView.setColor(Color_Text_Normal_Bg);
                mTextView.setBackground(mGradientDrawableTextView);
                mTextView.setTextColor(Color_Text_Normal_Text);
                break;
            case Status_Select:
                mGradientDrawable.setColor(Color_Select_Bg);
                setBackground(mGradientDrawable);
                mGradientDrawableTextView.setColor(Color_Text_Select_Bg);
                mTextView.setBackground(mGradientDrawableTextView);
                mTextView.setTextColor(Color_Text_Select_Text);
                break;
            case Status_Right:
                mGradientDrawable.setColor(Color_Right_Bg);
                setBackground(mGradientDrawable);
                mGradientDrawableTextView.setColor(Color_Text_Right_Bg);
                mTextView.setBackground(mGradientDrawableTextView);
                mTextView.setTextColor(Color_Text_Right_Text);
                break;
            case Status_Error:
                mGradientDrawable.setColor(Color_Error_Bg);
                setBackground(mGradientDrawable);
                mGradientDrawableTextView.setColor(Color_Text_Error_Bg);
                mTextView.setBackground(mGradientDrawableTextView);
                mTextView.setTextColor(Color_Text_Error_Text);
                break;
            case Status_Clear:
                mGradientDrawable.setColor(Color_Clear_Bg);
                setBackground(mGradientDrawable);
                mGradientDrawableTextView.setColor(Color_Text_Clear_Bg);
                mTextView.setBackground(mGradientDrawableTextView);
                mTextView.setTextColor(Color_Text_Clear_Text);
                break;
        }
    }

    /**
     * @param num     数字
     * @param txtSize 文本大小
     */
    public void setNumData(int num, int txtSize) {
        // Calling clear first resets the cell to Normal, so a newly dealt number never keeps an
        // old Select, Right, Error or Clear look.
        clear();
        mTextView.setText(num + "");
        // txtSize goes through ScreenUtils.getFitScreenSizeDp2Px, and the result is applied as raw
        // pixels, so it is not scaled a second time.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getFitScreenSizeDp2Px(getContext(), txtSize));
        // This must come after clear, because clear sets the flag back to false.
        mBooleanCanClick = true;
    }


    public void clear() {
        setGridStauts(Status_Normal);
        mTextView.setText("");
        mBooleanCanClick = false;
    }

    private void onGridClick() {
        if (!mBooleanCanClick)
            return;
        // Finished states ignore clicks even when the flag is true, which can happen after
        // checkAndResumeClick.
        if (mIntStatus == Status_Clear || mIntStatus == Status_Right || mIntStatus == Status_Error) {
            return;
        }

        // Clicking is blocked before the listener runs, so a second tap cannot toggle the cell
        // again until the caller re-enables it.
        mBooleanCanClick = false;
        // Normal and Select swap on each click; for example, two accepted clicks return the cell
        // to Normal.
        if (mIntStatus == Status_Normal) {
            setGridStauts(Status_Select);
        } else if (mIntStatus == Status_Select) {
            setGridStauts(Status_Normal);
        }

        if (iNeedCalc24 != null)
            iNeedCalc24.onCalc24();
    }

    //检查 状态 是不是Status_Clear 不是的话可以继续点击
    public void checkAndResumeClick() {
        // Right and Error are re-enabled here too, but onGridClick still ignores clicks in those
        // states; only Normal and Select can actually toggle.
        if (mIntStatus == Status_Clear) {
            mBooleanCanClick = false;
        } else {
            mBooleanCanClick = true;
        }
    }


    public int getNum() {
        String num = mTextView.getText().toString();
        // A cleared cell has empty text and returns 0. Otherwise the text was written by
        // setNumData from an int, so the parse gives that int back.
        if (TextUtils.isEmpty(num)) {
            return 0;
        } else {
            return Integer.parseInt(num);
        }
    }

}
