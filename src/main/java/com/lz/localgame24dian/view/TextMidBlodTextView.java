/*
 * Text view that draws its glyphs bolder by stroking as well as filling them. The stroke width
 * comes from the text_stroke_width attribute, defaulting to 1.7, and is applied to the view's own
 * paint just before each draw.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lz.localgame24dian.R;

public class TextMidBlodTextView extends FitSizeTextView{

    private float mFloatStrokeWidth = 1.7f;

        public TextMidBlodTextView(Context context) {
        this(context, null);
    }

    public TextMidBlodTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextMidBlodTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TextMidBlodTextView);
        mFloatStrokeWidth = ta.getFloat(R.styleable.TextMidBlodTextView_text_stroke_width, 1.7f);
        ta.recycle();
    }

    /**
     * Applied on every draw, so the fill-and-stroke style and width are in force whenever the
     * parent draws the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint mPaint = this.getPaint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(mFloatStrokeWidth);
        super.onDraw(canvas);
    }

        }
