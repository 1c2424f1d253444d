/*
 * Base for pages hosted by IndexActivity that delay page work until they are shown. The prepared
 * flag is raised in onActivityCreated and dropped in onDestroyView. Visibility hints reach
 * onPageVisible through lazyLoad only while it is up, and onStart replays a true hint. The
 * inflated root view survives view destruction and is handed back on re-creation, while initView
 * and new Gson and AntiShake instances run on every onViewCreated.
 */
package com.lz.localgame24dian.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.ShakeUtils.AntiShake;

public abstract class BaseLazyFragment extends Fragment {
    /**
     * Reused across onDestroyView, so state held in its child views persists between view
     * re-creations.
     */
    View rootView;
    /**
     * Gates onPageVisible; false before onActivityCreated and after onDestroyView.
     */
    private boolean isPrepared;
    public Gson mGson;
    public AntiShake mAntiShake;
    /**
     * Typed as IndexActivity so subclasses can call its methods directly.
     */
    public IndexActivity mActivity;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that comes too early is not remembered; the onStart replay covers that case.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(onLayoutRes(), container, false);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mActivity = (IndexActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built ahead of initView so subclass setup can rely on them being non-null.
        mGson = new Gson();
        mAntiShake = new AntiShake();
        initView(view);
    }

    // Instance state is deliberately not saved.
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires on each onStart with the hint true, so onPageVisible can run many times over the
        // page's life.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Until onActivityCreated runs again, hints no longer reach onPageVisible.
        resetState();
    }

    protected abstract int onLayoutRes();

    protected abstract void initView(View view);

    protected abstract void onPageVisible();

    private void lazyLoad() {
        if (!isPrepared) {
            return;
        }
        onPageVisible();
    }

    private void resetState() {
        isPrepared = false;
    }

    /**
     * Scales with ScreenUtils using the host activity, which is null before onAttach.
     */
    public int scaleSize(float dp) {
        return ScreenUtils.getFitScreenSizeDp2Px(mActivity, dp);
    }

    public void setDrawable(View view, String color, float radius) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        // An unparseable colour string makes Color.parseColor throw; only a null view returns
        // quietly.
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public void setDrawableWithStroke(View view, String color, float radius,
                                      String strokeColor, int strokeWidth) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(radius);
        // The stroke width is in pixels and is drawn on top of the filled, rounded shape.
        drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        view.setBackground(drawable);
    }
}
