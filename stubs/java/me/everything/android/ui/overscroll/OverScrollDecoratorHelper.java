// 替身（stand-in）：overscroll-decor（me.everything）的 OverScrollDecoratorHelper。已发布的 1.1.1 依赖 AndroidX，
// 这里是支持库版的小替代：拖到边缘再继续拖时，视图带阻尼地跟着移动，松手后弹回原位。
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;

    /**
     * Returns nothing, while the real helper returns the decorator so callers can add listeners.
     */
    public static void setUpOverScroll(ScrollView scrollView) {
        attach(scrollView, true);
    }

    /**
     * Only the vertical constant is defined here. Any other orientation value, such as the real
     * library's horizontal constant, attaches a horizontal bounce.
     */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        attach(recyclerView, orientation == ORIENTATION_VERTICAL);
    }

    private static void attach(View view, final boolean vertical) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float mLast;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float pos = vertical ? event.getRawY() : event.getRawX();
                float offset = vertical ? v.getTranslationY() : v.getTranslationX();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLast = pos;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float delta = pos - mLast;
                        mLast = pos;
                        int direction = delta > 0 ? -1 : 1;
                        boolean canScroll = vertical ? v.canScrollVertically(direction) : v.canScrollHorizontally(direction);
                        if (offset == 0 && (delta == 0 || canScroll)) {
                            return false;
                        }
                        // 阻尼：手指移动的三分之一；回到原位后交还给视图自己滚动
                        float next = offset + delta / 3;
                        if (offset != 0 && Math.signum(next) != Math.signum(offset)) {
                            next = 0;
                        }
                        if (vertical) {
                            v.setTranslationY(next);
                        } else {
                            v.setTranslationX(next);
                        }
                        return next != 0;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (offset != 0) {
                            if (vertical) {
                                v.animate().translationY(0).setDuration(200).start();
                            } else {
                                v.animate().translationX(0).setDuration(200).start();
                            }
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
    }
}
