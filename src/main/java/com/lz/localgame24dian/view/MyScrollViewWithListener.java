/*
 * A ScrollView that reports its vertical scroll offset to one optional listener every time the
 * scroll position changes.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollViewWithListener extends ScrollView {

    private int scrollY;

    private OnScrollListener onScrollListener;

    public MyScrollViewWithListener(Context context) {
        super(context);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener){
        this.onScrollListener = onScrollListener;
    }

    public MyScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only delegates to ScrollView and adds no behaviour.
     */
    protected int computeVerticalScrollRange(){
        return super.computeVerticalScrollRange();
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the latest offset in the field and passes it on; with no listener set, the offset
        // is only stored.
        scrollY = getScrollY();
        if(null != onScrollListener){
            onScrollListener.onScroll(scrollY);
        }
    }

    public interface OnScrollListener{
        void onScroll(int scrollY);
    }
}
