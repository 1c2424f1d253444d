/*
 * A tab indicator for the report list: a title and an indicator view inflated from a layout.
 * setSelected enlarges the title to 18dp and shows the indicator; deselecting shrinks the title to
 * 14dp and hides the indicator.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lz.localgame24dian.R;

/**
 * 报告列表-indicator
 */
public class BaoGaoIndicatorView extends FitSizeFrameLayout {

    private FitSizeTextView mTextTitle;
    private View mViewIndicator;

    public BaoGaoIndicatorView(Context context) {
        this(context, null);
    }

    public BaoGaoIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaoGaoIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        View view = View.inflate(context, R.layout.view_baogao_indicator, null);
        mTextTitle = (FitSizeTextView) view.findViewById(R.id.tv_title);
        mViewIndicator = view.findViewById(R.id.view_indicator);
        addView(view, -1, -1);
    }

    /**
     * The null check ignores calls made before initView has set the title view.
     */
    public void setTitle(String title) {
        if (mTextTitle == null) {
            return;
        }
        mTextTitle.setText(title);
    }

    /**
     * Overrides View.setSelected without calling super, so the view's own selected state never
     * changes; only the text size and the indicator's visibility reflect it.
     */
    @Override
    public void setSelected(boolean selected) {
        if (mTextTitle == null || mViewIndicator == null) {
            return;
        }
        if (selected) {
            // Sizes are set in dp, so they do not follow the user's font scale.
            mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            mViewIndicator.setVisibility(VISIBLE);
        } else {
            mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mViewIndicator.setVisibility(GONE);
        }
    }
}
