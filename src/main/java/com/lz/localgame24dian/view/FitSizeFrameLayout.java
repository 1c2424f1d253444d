/*
 * FrameLayout that scales its XML-declared sizes for the current screen through
 * ScreenUtils.getFitScreenSizePx2Px. The constructor reads stroke, color and corner radii from
 * bg_params to build a GradientDrawable background, and it reads width fractions from fit_params.
 * setPadding and setLayoutParams are overridden so that padding, width, height and margins pass
 * through the same conversion, and the width can instead be a fraction of screen width on phones
 * or pads. Public setters edit one shared drawable, and onDraw clips the canvas to the rounded
 * corners read in the constructor.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.ScreenUtils;

public class FitSizeFrameLayout extends FrameLayout {

    /**
     * The shared background, created in the constructor or lazily by the setters; each setter
     * edits this same instance, so stroke, color and corners build up on it.
     */
    protected GradientDrawable drawable;
    private float corner_radius;
    private float corner_radius_left_top;
    private float corner_radius_right_top;
    private float corner_radius_left_bottom;
    private float corner_radius_right_bottom;
    /**
     * Fractions of screen width in (0, 1] that replace the width on phones or pads; the default 0
     * turns them off.
     */
    private float phone_width_rate;
    private float pad_width_rate;

    public FitSizeFrameLayout(Context context) {
        this(context, null);
    }

    public FitSizeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        int color = getResources().getColor(android.R.color.transparent);
        int stroke_color = array.getColor(R.styleable.bg_params_background_stroke_color, color);
        float stroke_width = array.getDimension(R.styleable.bg_params_background_stroke_width, 0);
        corner_radius = array.getDimension(R.styleable.bg_params_corner_radius, 0);
        // Each corner falls back to corner_radius when its own attribute is absent, e.g.
        // corner_radius 8 with only right_top set to 0 gives 8, 0, 8, 8.
        corner_radius_left_top = array.getDimension(R.styleable.bg_params_corner_radius_left_top, corner_radius);
        corner_radius_right_top = array.getDimension(R.styleable.bg_params_corner_radius_right_top, corner_radius);
        corner_radius_left_bottom = array.getDimension(R.styleable.bg_params_corner_radius_left_bottom, corner_radius);
        corner_radius_right_bottom = array.getDimension(R.styleable.bg_params_corner_radius_right_bottom, corner_radius);
        int background_color = array.getColor(R.styleable.bg_params_background_color, color);
        array.recycle();

        TypedArray array1 = getContext().obtainStyledAttributes(attrs, R.styleable.fit_params);
        phone_width_rate = array1.getFloat(R.styleable.fit_params_phone_width_rate, 0F);
        pad_width_rate = array1.getFloat(R.styleable.fit_params_pad_width_rate, 0F);
        array1.recycle();


        // A background is built only when some radius or the stroke width is positive; a
        // background_color given alone, with no corners or stroke, is not applied here.
        if (corner_radius + stroke_width + corner_radius_left_top + corner_radius_right_top +
                corner_radius_left_bottom + corner_radius_right_bottom > 0) {
            drawable = new GradientDrawable();
            drawable.setColor(background_color);
            if (stroke_width > 0) {
                drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(context, stroke_width), stroke_color);
            }
            // The corner fields are overwritten with their converted values, which onDraw later
            // clips with; corner_radius itself is never converted and only takes part in the
            // positivity sums.
            corner_radius_left_top = ScreenUtils.getFitScreenSizePx2Px(context, corner_radius_left_top);
            corner_radius_right_top = ScreenUtils.getFitScreenSizePx2Px(context, corner_radius_right_top);
            corner_radius_left_bottom = ScreenUtils.getFitScreenSizePx2Px(context, corner_radius_left_bottom);
            corner_radius_right_bottom = ScreenUtils.getFitScreenSizePx2Px(context, corner_radius_right_bottom);

            // GradientDrawable takes x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left.
            drawable.setCornerRadii(new float[]{corner_radius_left_top, corner_radius_left_top, corner_radius_right_top, corner_radius_right_top,
                    corner_radius_right_bottom, corner_radius_right_bottom, corner_radius_left_bottom, corner_radius_left_bottom});
            setBackground(drawable);
        }
        // Sends the padding read from XML through the override below so that it is converted.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Every call converts its arguments, so callers must pass unconverted values; passing the
     * current padding back in would run it through the conversion a second time.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(ScreenUtils.getFitScreenSizePx2Px(getContext(), left),
                ScreenUtils.getFitScreenSizePx2Px(getContext(), top),
                ScreenUtils.getFitScreenSizePx2Px(getContext(), right),
                ScreenUtils.getFitScreenSizePx2Px(getContext(), bottom));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The params the view already holds were scaled when first set, so when they are fetched,
        // changed and set back they are passed on as they are.
        if (layoutParams == getLayoutParams()) {//已适配过的参数不再适配
            super.setLayoutParams(layoutParams);
            return;
        }
        // Children with a LinearLayout weight keep their width and height as given, since the
        // weight sizes them; all other params get their sizes converted and may have their width
        // replaced.
        boolean is_not_linear = (!(layoutParams instanceof LinearLayout.LayoutParams)) ||
                ((LinearLayout.LayoutParams) layoutParams).weight == 0;
        if (is_not_linear) {
            // MATCH_PARENT and WRAP_CONTENT are negative sentinel values and are kept unchanged.
            if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.width);
            }
            if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.height);
            }
            // The width rate overrides any width set above, MATCH_PARENT included: on a 1080 px
            // wide screen, phone_width_rate 0.8 gives a width of 864.
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            if (ScreenUtils.isPad(getContext())) {
                if (pad_width_rate > 0 && pad_width_rate <= 1) {
                    int width = (int) (screenWidth * pad_width_rate);
                    layoutParams.width = width;
                }
            } else {
                if (phone_width_rate > 0 && phone_width_rate <= 1) {
                    int width = (int) (screenWidth * phone_width_rate);
                    layoutParams.width = width;
                }
            }

        }
        // Margins are scaled even for weighted children.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
            layoutParams1.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.leftMargin);
            layoutParams1.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.topMargin);
            layoutParams1.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.rightMargin);
            layoutParams1.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.bottomMargin);
            super.setLayoutParams(layoutParams1);
        } else {
            // FrameLayout and RelativeLayout params get the same margin conversion; params of any
            // other type are passed on with their margins untouched.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) layoutParams;
                layoutParams1.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.leftMargin);
                layoutParams1.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.topMargin);
                layoutParams1.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.rightMargin);
                layoutParams1.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.bottomMargin);
                super.setLayoutParams(layoutParams1);
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                layoutParams1.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.leftMargin);
                layoutParams1.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.topMargin);
                layoutParams1.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.rightMargin);
                layoutParams1.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams1.bottomMargin);
                super.setLayoutParams(layoutParams1);
            } else {
                super.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * The stroke width is converted like the XML stroke; setting the background again makes this
     * drawable current even if another background replaced it in the meantime.
     */
    public void setStroke(int width, int color) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(getContext(), width), color);
            setBackground(drawable);
        } else {
            drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(getContext(), width), color);
            setBackground(drawable);
        }
    }

    /**
     * Overridden so the color goes onto the shared drawable and keeps its corners and stroke,
     * instead of replacing the whole background.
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
     * The radius is used as given, without conversion, and the corner fields are not updated, so
     * onDraw keeps clipping with the radii from XML.
     */
    public void setCornerRadius(int radius) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            setBackground(drawable);
        } else {
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            setBackground(drawable);
        }
    }

    /**
     * Arguments follow the clockwise order setCornerRadii uses; as in setCornerRadius, the values
     * are not converted and do not change the clip in onDraw.
     */
    public void setFourCornerRadius(int left_top, int right_top, int right_bottom, int left_bottom) {
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setCornerRadii(new float[]{left_top, left_top, right_top, right_top, right_bottom, right_bottom, left_bottom, left_bottom});
            setBackground(drawable);
        } else {
            drawable.setCornerRadii(new float[]{left_top, left_top, right_top, right_top, right_bottom,
                    right_bottom, left_bottom, left_bottom});
            setBackground(drawable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clipping happens only while clipChildren is on and some XML radius is positive; the clip
        // is set after the view's own drawing, so it bounds what is drawn later on this canvas,
        // such as the children.
        if (getClipChildren() && corner_radius + corner_radius_left_top + corner_radius_right_top +
                corner_radius_left_bottom + corner_radius_right_bottom > 0) {
            // A new Path is built on every draw and sized to the current width and height.
            Path path = new Path();
            path.reset();
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            float[] cornerRadius = new float[]{corner_radius_left_top, corner_radius_left_top, corner_radius_right_top, corner_radius_right_top,
                    corner_radius_right_bottom, corner_radius_right_bottom, corner_radius_left_bottom, corner_radius_left_bottom};
            path.addRoundRect(rectF, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
    }
}
