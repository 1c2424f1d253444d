/*
 * Pairs one Android View with the list of GridBean cells that go with it. Both fields start null
 * and are stored by reference through plain setters.
 */
package com.lz.localgame24dian.bean;

import android.view.View;

import java.util.List;

public class ColorRectBean {
    private View colorView;
    private List<GridBean> gridBeans;

    public View getColorView() {
        return colorView;
    }

    public void setColorView(View colorView) {
        this.colorView = colorView;
    }

    public List<GridBean> getGridBeans() {
        return gridBeans;
    }

    public void setGridBeans(List<GridBean> gridBeans) {
        this.gridBeans = gridBeans;
    }
}
