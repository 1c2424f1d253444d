/*
 * A TextView that draws its own GradientDrawable background from the bg_params XML attributes and
 * converts sizes through ScreenUtils.getFitScreenSizePx2Px. The constructor reads those
 * attributes, builds a solid or two-colour gradient background with an optional solid or dashed
 * stroke and per-corner radii, then re-applies the XML padding and scales the text size once from
 * the screen size. The overridden setPadding, setLayoutParams and setTextSize apply the same
 * conversions to values set later from code, so those values must be design-sized. The stroke,
 * colour and radius setters all edit one shared drawable, creating it if the XML made none.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.ScreenUtils;

/**
 * 适配的TextView
 */
public class FitSizeTextView extends TextView {

    /**
     * Shared by the constructor and the stroke, colour and radius setters. It stays null when the
     * XML gave no radius or stroke, and the first setter call then creates a plain one.
     */
    protected GradientDrawable drawable;
    private boolean isXuXian;
    /**
     * Text scale factor computed at the end of the constructor. Until then it is 0, so any
     * setTextSize call made earlier passes its size through unchanged.
     */
    private float mFloatScaleWidth;

    public FitSizeTextView(Context context) {
        this(context, null);
    }

    public FitSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null AttributeSet, as from the one-argument constructor, every read below falls
        // back to its default, so no background is built.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        int strokeColor = a.getColor(R.styleable.bg_params_background_stroke_color,
                getResources().getColor(android.R.color.transparent));//边框颜色
        float strokeWidth = a.getDimension(R.styleable.bg_params_background_stroke_width, 0f);//边框宽度
        float arc = a.getDimension(R.styleable.bg_params_corner_radius, 0f);//圆角半径
        // Each corner falls back to the shared corner_radius, so setting only corner_radius rounds
        // all four corners alike.
        float topLeftRadius = a.getDimension(R.styleable.bg_params_corner_radius_left_top, arc);//左上角圆角半径
        float topRightRadius = a.getDimension(R.styleable.bg_params_corner_radius_right_top, arc);//右上角圆角半径
        float bottomLeftRadius = a.getDimension(R.styleable.bg_params_corner_radius_left_bottom, arc);//左下角圆角半径
        float bottomRightRadius = a.getDimension(R.styleable.bg_params_corner_radius_right_bottom, arc);//右下角圆角半径
        int backgroundColor = a.getColor(R.styleable.bg_params_background_color,
                getResources().getColor(android.R.color.transparent));//背景色
        int startBackgroundColor = a.getColor(R.styleable.bg_params_background_start_color,
                getResources().getColor(android.R.color.transparent));//渐变开始色
        int endBackgroundColor = a.getColor(R.styleable.bg_params_background_end_color,
                getResources().getColor(android.R.color.transparent));//渐变结束色
        // -1 means no gradient. 0 picks a left-to-right gradient and any other non-negative value
        // picks top-to-bottom, both from the start and end colours.
        Integer backgroundColorOrientation = a.getInteger(R.styleable.bg_params_background_color_orientation, -1);//渐变方向

        isXuXian = a.getBoolean(R.styleable.bg_params_background_stroke_isxuxian, false);//是否虚线
        float xuxianlength = a.getDimension(R.styleable.bg_params_background_stroke_dashwidth, 0f);//虚线中横线长度
        float xuxianspace = a.getDimension(R.styleable.bg_params_background_stroke_dashgrap, 0f);//虚线中横线间隔

        // The TypedArray must be recycled only after every attribute has been read, so this stays
        // after the last read.
        a.recycle();
        // Only a radius or stroke width turns on the custom background. A view with only
        // background_color or gradient colours set and all of these at 0 keeps whatever background
        // the base TextView gave it.
        if (arc + strokeWidth + topLeftRadius + topRightRadius + bottomLeftRadius + bottomRightRadius > 0) {//有一个属性大于0，则说明需要重新设置背景
            // In gradient mode, background_color is not used.
            if (backgroundColorOrientation > -1) {
                if (backgroundColorOrientation == 0) {
                    drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{startBackgroundColor, endBackgroundColor});
                } else {
                    drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{startBackgroundColor, endBackgroundColor});
                }
            } else {
                drawable = new GradientDrawable();
                drawable.setColor(backgroundColor);//设置背景色
            }
            // The dashed stroke also converts the dash length and the gap, so the dash pattern
            // keeps its proportions on every screen.
            if (strokeWidth > 0)//边框宽度大于0
                if (isXuXian)//虚线
                    drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(context, strokeWidth), strokeColor,
                            ScreenUtils.getFitScreenSizePx2Px(context, xuxianlength),
                            ScreenUtils.getFitScreenSizePx2Px(context, xuxianspace));//设置边框颜色

                else//实线
                    drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(context, strokeWidth), strokeColor);//设置边框颜色
            float radiusTopLeft = ScreenUtils.getFitScreenSizePx2Px(context, topLeftRadius);
            float radiusTopRight = ScreenUtils.getFitScreenSizePx2Px(context, topRightRadius);
            float radiusBottomLeft = ScreenUtils.getFitScreenSizePx2Px(context, bottomLeftRadius);
            float radiusBottomRight = ScreenUtils.getFitScreenSizePx2Px(context, bottomRightRadius);
            // setCornerRadii takes an x and y radius per corner in the order top-left, top-right,
            // bottom-right, bottom-left, so each converted radius is repeated twice.
            drawable.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft,
                    radiusTopRight, radiusTopRight, radiusBottomRight, radiusBottomRight,
                    radiusBottomLeft, radiusBottomLeft});
            setBackground(drawable);
        }
        // Feeds the padding the base class read from XML back through the overridden setPadding,
        // so XML padding gets the same conversion as padding set in code.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

        //宽度以375dp为基准计算缩放比例，只放大不缩小
        mFloatScaleWidth = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)) * 1.f / ScreenUtils.dp2px(context,375);
        if(mFloatScaleWidth > 1.f) {
            // Tablets are capped at twice the size: a factor of 2.6 becomes 2.
            if(ScreenUtils.isPad(context)){
                //平板适配
                float min = Math.min(mFloatScaleWidth, 2);
                // Writes the paint directly rather than calling setTextSize, so the overridden
                // method does not apply the factor a second time.
                getPaint().setTextSize(getTextSize() * min);
            } else {
                getPaint().setTextSize(getTextSize() * mFloatScaleWidth);
            }
        }else {
            // At a factor of 1 or below, the size is left as it is; text is only ever enlarged.
            getPaint().setTextSize(getTextSize());
        }
    }

    /**
     * Measures with the current paint, so widths reflect the scaled text size.
     */
    public float measureText(String text) {
        return getPaint().measureText(text);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Applies the same factor and tablet cap as the constructor, so sizes set later match text
        // sized from XML.
        if(mFloatScaleWidth > 1.f){
            if(ScreenUtils.isPad(getContext())){
                //平板适配
                super.setTextSize(unit,size * Math.min(mFloatScaleWidth, 2));
            }else{
                super.setTextSize(unit, size*mFloatScaleWidth);
            }
        }else {
            super.setTextSize(unit, size);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(
                ScreenUtils.getFitScreenSizePx2Px(getContext(), left),
                ScreenUtils.getFitScreenSizePx2Px(getContext(), top),
                ScreenUtils.getFitScreenSizePx2Px(getContext(), right),
                ScreenUtils.getFitScreenSizePx2Px(getContext(), bottom));
    }

    /**
     * Edits newly passed params in place, so they must hold design-sized values. The params the
     * view already holds were scaled when first set, so when they are fetched, changed and set
     * back they are passed on as they are.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Same object the view already holds, so its sizes were converted when it was first set
        // and are not converted again.
        if (params == getLayoutParams()) {//已适配过的参数不再适配
            super.setLayoutParams(params);
            return;
        }
        boolean isLinearParams = params instanceof LinearLayout.LayoutParams;
        // For a weighted LinearLayout child, the weight decides the size, so width and height are
        // left alone; its margins are still converted below.
        if (!(isLinearParams && ((LinearLayout.LayoutParams) params).weight != 0)) {//线性布局权重不为0的不适配宽高
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT
                    && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {//MATCH_PARENT和WRAP_CONTENT不适配
                params.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT
                    && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {//MATCH_PARENT和WRAP_CONTENT不适配
                params.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.height);
            }
        }
        // Margins are converted only for these three parent types. Any other LayoutParams is
        // passed on with only its width and height converted.
        if (isLinearParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.leftMargin);
            layoutParams.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.topMargin);
            layoutParams.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.rightMargin);
            layoutParams.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.bottomMargin);
            super.setLayoutParams(layoutParams);
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.leftMargin);
            layoutParams.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.topMargin);
            layoutParams.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.rightMargin);
            layoutParams.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.bottomMargin);
            super.setLayoutParams(layoutParams);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.leftMargin);
            layoutParams.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.topMargin);
            layoutParams.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.rightMargin);
            layoutParams.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.bottomMargin);
            super.setLayoutParams(layoutParams);
        } else {
            super.setLayoutParams(params);
        }
    }

    /**
     * Reuses the existing drawable so the fill and corner radii from XML are kept, and only the
     * stroke changes; the width is converted, but the colour is used as given.
     */
    public void setStroke(int width, int color) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(getContext(), width), color);//设置边框颜色
            setBackground(drawable);
        } else {
            drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(getContext(), width), color);//设置边框颜色
            setBackground(drawable);
        }
    }

    /**
     * Dashed form of setStroke: the width, dash length and gap are all converted the same way.
     */
    public void setDrashStroke(int width, int color, int xuxianlength, int xuxianspace) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(getContext(), width), color,
                    ScreenUtils.getFitScreenSizePx2Px(getContext(), xuxianlength),
                    ScreenUtils.getFitScreenSizePx2Px(getContext(), xuxianspace));//设置边框颜色
            setBackground(drawable);
        } else {
            drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(getContext(), width), color,
                    ScreenUtils.getFitScreenSizePx2Px(getContext(), xuxianlength),
                    ScreenUtils.getFitScreenSizePx2Px(getContext(), xuxianspace));//设置边框颜色
            setBackground(drawable);
        }
    }

    /**
     * Overridden so a colour set from code fills the shared drawable and keeps its stroke and
     * rounded corners, instead of replacing the whole background.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setColor(color);
            setBackground(drawable);
        } else {
            drawable.setColor(color);
            setBackground(drawable);
        }
    }

    /**
     * The radius is applied to all four corners as passed, without going through
     * getFitScreenSizePx2Px.
     */
    public void setCornerRadius(int cornerRadius) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        } else {
            drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            setBackground(drawable);
        }
    }
}
