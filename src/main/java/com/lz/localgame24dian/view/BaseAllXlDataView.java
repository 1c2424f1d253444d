/*
 * Base for the per-mode statistics panels; each subclass fills its views from stored results in
 * resumeData.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseAllXlDataView extends FitSizeFrameLayout {

    public BaseAllXlDataView(Context context) {
        this(context, null);
    }

    public BaseAllXlDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAllXlDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses redraw their values here and return early while no mode has been set.
     */
    public abstract void resumeData();
}
