/*
 * An image view that acts as a checkbox. When checked it shows a rounded, colored background and
 * its source image; when unchecked it uses the inherited drawable as background and shows no
 * image. A tap toggles the state and reports it through IOnCheckBoxChanged. After the first
 * layout, the parent's touch area for this view is enlarged by 100 px on each side.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.ScreenUtils;

/**
 * CheckBox
 */
public class CheckBoxView extends FitSizeImageView {

    private GradientDrawable drawableChecked;
    private BitmapDrawable bitmap;
    /**
     * Starts false, because the constructor calls setChecked(false).
     */
    private boolean checked;
    private int background_color_checked;
    private IOnCheckBoxChanged mOnCheckBoxChanged;

    public void setmOnCheckBoxChanged(IOnCheckBoxChanged mOnCheckBoxChanged) {
        this.mOnCheckBoxChanged = mOnCheckBoxChanged;
    }

    public CheckBoxView(Context context) {
        this(context, null);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float corner_radius;

        //获取自定义属性集合
        TypedArray bg_params = getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        // The radius is read as a dimension in pixels and is then passed through
        // ScreenUtils.getFitScreenSizePx2Px before use.
        corner_radius = bg_params.getDimension(R.styleable.bg_params_corner_radius, 0);
        bg_params.recycle();


        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
        // Defaults to transparent, so with no attribute the checked background is invisible but
        // the image still shows.
        background_color_checked = typedArray.getColor(R.styleable.CheckBoxView_background_color_checked, getResources().getColor(android.R.color.transparent));
        typedArray.recycle();

        drawableChecked = new GradientDrawable();
        drawableChecked.setColor(background_color_checked);
        if (corner_radius > 0f) {
            float corner = ScreenUtils.getFitScreenSizePx2Px(context, corner_radius);
            // Eight values form one x/y radius pair per corner; all are equal, so every corner is
            // rounded alike.
            drawableChecked.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        }

        // The XML source image is kept so it can be put back when checked; a null src stays null
        // after the cast.
        bitmap = (BitmapDrawable) getDrawable();

        //默认未选中
        setChecked(false);

        //扩大点击区域
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the touch area is set up only after the first layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //扩大点击区域
                final View parent = (View) getParent();
                if (parent != null) {
                    // Posted so the hit rect is read after the parent has finished its layout
                    // pass.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            Rect bounds = new Rect();
                            getHitRect(bounds);
                            // Offsets are raw pixels: a hit rect of (10,10)-(50,50) becomes
                            // (-90,-90)-(150,150). The delegate replaces any touch delegate the
                            // parent already had.
                            bounds.top -= 100;
                            bounds.bottom += 100;
                            bounds.left -= 100;
                            bounds.right += 100;

                            TouchDelegate touchDelegate = new TouchDelegate(bounds, CheckBoxView.this);
                            parent.setTouchDelegate(touchDelegate);
                        }
                    });
                }
            }
        });


        setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The new state is applied before the listener is told, so the listener sees the
                // same value as isChecked.
                setChecked(!checked);
                if (mOnCheckBoxChanged != null) {
                    mOnCheckBoxChanged.onChanged(checked);
                }
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes the look only and does not call the listener, so code can set the state without
     * triggering the callback.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            setBackground(drawableChecked);
            setImageDrawable(bitmap);
        } else {
            // drawable is not declared in this class; it is inherited from the superclass and
            // serves as the unchecked background.
            setBackground(drawable);
            setImageDrawable(null);
        }
    }

    public interface IOnCheckBoxChanged {
        public void onChanged(boolean check);
    }
}
