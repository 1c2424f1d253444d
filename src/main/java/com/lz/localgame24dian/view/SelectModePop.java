/*
 * Builds a dropdown of option rows under an anchor view. Each row reports its paired value and
 * then closes the popup, and the dismiss listener then reports dismissValue, so a choice yields
 * two callbacks, the value first. Subclasses only supply the labels, values and dismiss code.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.localgame24dian.R;

/**
 * 模式选择下拉弹窗：选项列在锚点下方。点选项回调其值后关闭；每次关闭（含点外部）再回调关闭码，
 * 宿主据此复原箭头、恢复点击。
 */
public class SelectModePop {

    public interface PopWindowOnClickListener {
        void onClick(int value);
    }

    private PopupWindow mPopupWindow;
    private View mViewAnchor;

    /**
     * names and values are paired by index, so values needs at least as many entries as names.
     */
    SelectModePop(Activity activity, View anchor, String[] names, int[] values, final int dismissValue,
                  final PopWindowOnClickListener listener) {
        mViewAnchor = anchor;
        LinearLayout content = (LinearLayout) View.inflate(activity, R.layout.pop_select_mode, null);
        for (int i = 0; i < names.length; i++) {
            final int value = values[i];
            TextView item = (TextView) activity.getLayoutInflater().inflate(R.layout.item_select_mode, content, false);
            item.setText(names[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(value);
                    mPopupWindow.dismiss();
                }
            });
            content.addView(item);
        }
        // The popup is focusable, so the back key or an outside tap closes it. With outside touch
        // and a background set, such taps dismiss it and also fire the dismiss callback.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, including the one that follows an option click.
                listener.onClick(dismissValue);
            }
        });
    }

    /**
     * 显示在锚点下方，与锚点同宽
     */
    public void showPop() {
        // Reads the width only when the popup is shown, because the anchor has its measured size
        // only after layout.
        mPopupWindow.setWidth(mViewAnchor.getWidth());
        mPopupWindow.showAsDropDown(mViewAnchor);
    }
}
