/*
 * A plain View that builds a rounded, stroked GradientDrawable background from the bg_params
 * attributes and converts padding and layout sizes through ScreenUtils.getFitScreenSizePx2Px. The
 * constructor reads the attributes, builds the background only when a radius or stroke width is
 * set, then re-applies the XML padding through the overridden setPadding. The setPadding and
 * setLayoutParams overrides convert values set later from code the same way, so those values must
 * be design-sized. Unlike FitSizeTextView, it has no gradient, dashed stroke or text scaling, and
 * it keeps no reference to the drawable after setting it.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.ScreenUtils;

/**
 * 适配的View
 */
public class FitSizeView extends View {

    public FitSizeView(Context context) {
        this(context, null);
    }

    public FitSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A null AttributeSet, as from the one-argument constructor, makes every read below return
        // its default, so no background is built.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        int strokeColor = a.getColor(R.styleable.bg_params_background_stroke_color,
                getResources().getColor(android.R.color.transparent));//边框颜色
        float strokeWidth = a.getDimension(R.styleable.bg_params_background_stroke_width, 0f);//边框宽度
        float arc = a.getDimension(R.styleable.bg_params_corner_radius, 0f);//圆角半径
        // Each corner defaults to corner_radius, so one attribute rounds all four corners and a
        // per-corner attribute overrides only its own corner.
        float topLeftRadius = a.getDimension(R.styleable.bg_params_corner_radius_left_top, arc);//左上角圆角半径
        float topRightRadius = a.getDimension(R.styleable.bg_params_corner_radius_right_top, arc);//右上角圆角半径
        float bottomLeftRadius = a.getDimension(R.styleable.bg_params_corner_radius_left_bottom, arc);//左下角圆角半径
        float bottomRightRadius = a.getDimension(R.styleable.bg_params_corner_radius_right_bottom, arc);//右下角圆角半径
        int backgroundColor = a.getColor(R.styleable.bg_params_background_color,
                getResources().getColor(android.R.color.transparent));//背景色
        a.recycle();
        // The background is replaced only when a radius or stroke width is above 0; a
        // background_color given on its own does not trigger it.
        if (arc + strokeWidth + topLeftRadius + topRightRadius + bottomLeftRadius + bottomRightRadius > 0) {//有一个属性大于0，则说明需要重新设置背景
            // Local only: once set as the background it cannot be restyled through this class.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(backgroundColor);//设置背景色
            // With no stroke width the stroke colour is ignored; the stroke width is converted
            // before use.
            if (strokeWidth > 0)//边框宽度大于0
                drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(context, strokeWidth), strokeColor);//设置边框颜色
            float radiusTopLeft = ScreenUtils.getFitScreenSizePx2Px(context, topLeftRadius);
            float radiusTopRight = ScreenUtils.getFitScreenSizePx2Px(context, topRightRadius);
            float radiusBottomLeft = ScreenUtils.getFitScreenSizePx2Px(context, bottomLeftRadius);
            float radiusBottomRight = ScreenUtils.getFitScreenSizePx2Px(context, bottomRightRadius);
            // Eight values, an x and y radius per corner, in the order top-left, top-right,
            // bottom-right, bottom-left.
            drawable.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft,
                    radiusTopRight, radiusTopRight, radiusBottomRight, radiusBottomRight,
                    radiusBottomLeft, radiusBottomLeft});
            setBackground(drawable);
        }
        // Sends the XML padding back through the overridden setPadding so it is converted like
        // padding set from code.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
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
     * Mutates the passed params in place; MATCH_PARENT and WRAP_CONTENT are kept, and weighted
     * LinearLayout children keep their size but still get scaled margins. The params the view
     * already holds were scaled when first set, so when they are fetched, changed and set back
     * they are passed on as they are.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The params the view already holds were converted when first set, so they are passed on
        // unchanged rather than converted twice.
        if (layoutParams == getLayoutParams()) {//已适配过的参数不再适配
            super.setLayoutParams(layoutParams);
            return;
        }
        boolean isLinearParams = layoutParams instanceof LinearLayout.LayoutParams;
        // A non-zero weight lets the LinearLayout share out the space, so the size set here is not
        // converted.
        if (!(isLinearParams && ((LinearLayout.LayoutParams) layoutParams).weight != 0)) {//线性布局权重不为0的不适配宽高
            if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT
                    && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {//MATCH_PARENT和WRAP_CONTENT不适配
                layoutParams.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.width);
            }
            if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT
                    && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {//MATCH_PARENT和WRAP_CONTENT不适配
                layoutParams.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.height);
            }
        }
        // Only LinearLayout, FrameLayout and RelativeLayout params get their margins converted.
        // Any other type, handled by the last branch, keeps its margins as given.
        if (isLinearParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.leftMargin);
            params.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.topMargin);
            params.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.rightMargin);
            params.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.bottomMargin);
            super.setLayoutParams(params);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.leftMargin);
            params.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.topMargin);
            params.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.rightMargin);
            params.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.bottomMargin);
            super.setLayoutParams(params);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.leftMargin);
            params.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.topMargin);
            params.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.rightMargin);
            params.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.bottomMargin);
            super.setLayoutParams(params);
        } else {
            super.setLayoutParams(layoutParams);
        }
    }
}
