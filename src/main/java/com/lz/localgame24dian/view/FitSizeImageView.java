/*
 * An ImageView that passes its sizes through ScreenUtils.getFitScreenSizePx2Px. The constructor
 * reads the bg_params attributes and, when any stroke width or corner radius is positive, builds a
 * GradientDrawable background with a scaled stroke and scaled per-corner radii. Padding is scaled
 * on every setPadding call, including the one the constructor makes with the inflated values. New
 * layout params get their fixed sizes and margins scaled once. setStroke reuses the same drawable
 * field.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.ScreenUtils;

/**
 * 适配的ImageView：内边距、宽高、外边距、边框和圆角按 ScreenUtils.getFitScreenSizePx2Px 缩放。
 */
public class FitSizeImageView extends ImageView {

    /**
     * Background built by the constructor or by setStroke, null until one of them creates it. It
     * is shared so that a later stroke lands on the shape that already holds the fill and corners.
     */
    protected GradientDrawable drawable;

    public FitSizeImageView(Context context) {
        this(context, null);
    }

    public FitSizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        int strokeColor = a.getColor(R.styleable.bg_params_background_stroke_color,
                getResources().getColor(android.R.color.transparent));//边框颜色
        float strokeWidth = a.getDimension(R.styleable.bg_params_background_stroke_width, 0f);//边框宽度
        float arc = a.getDimension(R.styleable.bg_params_corner_radius, 0f);//圆角半径
        // Each corner falls back to corner_radius. So corner_radius 10 with corner_radius_left_top
        // 4 gives corners 4, 10, 10, 10 before scaling.
        float topLeftRadius = a.getDimension(R.styleable.bg_params_corner_radius_left_top, arc);
        float topRightRadius = a.getDimension(R.styleable.bg_params_corner_radius_right_top, arc);
        float bottomLeftRadius = a.getDimension(R.styleable.bg_params_corner_radius_left_bottom, arc);
        float bottomRightRadius = a.getDimension(R.styleable.bg_params_corner_radius_right_bottom, arc);
        int backgroundColor = a.getColor(R.styleable.bg_params_background_color,
                getResources().getColor(android.R.color.transparent));//背景色
        a.recycle();
        if (arc + strokeWidth + topLeftRadius + topRightRadius + bottomLeftRadius + bottomRightRadius > 0) {//有一个属性大于0，则说明需要重新设置背景
            drawable = new GradientDrawable();
            drawable.setColor(backgroundColor);
            if (strokeWidth > 0)
                drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(context, strokeWidth), strokeColor);
            float radiusTopLeft = ScreenUtils.getFitScreenSizePx2Px(context, topLeftRadius);
            float radiusTopRight = ScreenUtils.getFitScreenSizePx2Px(context, topRightRadius);
            float radiusBottomLeft = ScreenUtils.getFitScreenSizePx2Px(context, bottomLeftRadius);
            float radiusBottomRight = ScreenUtils.getFitScreenSizePx2Px(context, bottomRightRadius);
            // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Each radius is written twice so every corner is circular.
            drawable.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft,
                    radiusTopRight, radiusTopRight, radiusBottomRight, radiusBottomRight,
                    radiusBottomLeft, radiusBottomLeft});
            setBackground(drawable);
        }
        // Feeds the inflated padding through the override below, which is where it gets scaled.
        // After this the getters return scaled values.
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
     * The params the view already holds were scaled when first set, so when they are fetched,
     * changed and set back they are passed on as they are.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // An instance taken from getLayoutParams(), changed and set back is the same object, so a
        // width already scaled is left alone. Any new params object is scaled.
        if (layoutParams == getLayoutParams()) {//已适配过的参数不再适配
            super.setLayoutParams(layoutParams);
            return;
        }
        boolean isLinearParams = layoutParams instanceof LinearLayout.LayoutParams;
        if (!(isLinearParams && ((LinearLayout.LayoutParams) layoutParams).weight != 0)) {//线性布局权重不为0的不适配宽高
            // MATCH_PARENT and WRAP_CONTENT are flag values, not sizes, so only explicit pixel
            // sizes go through the helper. For example, width 100 is scaled while WRAP_CONTENT
            // stays as it is.
            if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT
                    && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.width);
            }
            if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT
                    && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.height);
            }
        }
        // Margins are scaled only for LinearLayout, FrameLayout and RelativeLayout params. Other
        // MarginLayoutParams subclasses keep their raw margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams && (isLinearParams
                || layoutParams instanceof FrameLayout.LayoutParams || layoutParams instanceof RelativeLayout.LayoutParams)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.leftMargin);
            params.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.topMargin);
            params.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.rightMargin);
            params.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.bottomMargin);
        }
        super.setLayoutParams(layoutParams);
    }

    /**
     * 设置边框，保留已有的背景色和圆角，宽度会缩放
     */
    public void setStroke(int width, int color) {
        // Without a background built by the constructor, a fresh drawable is used. The stroke then
        // has no fill colour and no corner radius.
        if (drawable == null) {
            drawable = new GradientDrawable();
        }
        drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(getContext(), width), color);
        setBackground(drawable);
    }
}
