/*
 * Base for fragments that defer page work until the fragment becomes visible. onActivityCreated
 * marks it prepared, and setUserVisibleHint(true) calls onPageVisible through lazyLoad only while
 * prepared. onStart re-sends a true hint, so a page flagged visible before its activity existed
 * still gets the callback. onDestroyView clears the flag. The root view is inflated once and
 * reused, while initView runs on every onViewCreated with freshly made Gson and AntiShake objects.
 */
package com.lz.localgame24dian.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.ShakeUtils.AntiShake;

public abstract class BaseInnerLazyFragment extends Fragment {
    /**
     * Kept after onDestroyView, so a recreated view returns this same tree instead of inflating
     * again.
     */
    View rootView;
    /**
     * True only between onActivityCreated and onDestroyView; gates onPageVisible.
     */
    private boolean isPrepared;
    public Gson mGson;
    public AntiShake mAntiShake;
    /**
     * Taken in onAttach and null before it; the helpers below read it.
     */
    public Activity mActivity;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint arriving before onActivityCreated is dropped by lazyLoad, not queued;
        // onStart re-sends it later.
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
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initView so subclasses can use both inside it; each view creation gets
        // new instances.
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
        // Set only after super returns, so a hint sent during creation still finds it false.
        isPrepared = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onPageVisible therefore runs on every start while the hint is true, for example on each
        // return from the background, not only once.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag stops onPageVisible from running while no view exists until
        // onActivityCreated sets it again.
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
     * Converts through ScreenUtils with mActivity, so it needs the fragment attached first.
     */
    public int scaleSize(float dp) {
        return ScreenUtils.getFitScreenSizeDp2Px(mActivity, dp);
    }

    public void setDrawable(View view, String color, float radius) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for text it cannot parse; only a null
        // view is guarded.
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
        // setStroke takes the width in pixels first, then the parsed colour.
        drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        view.setBackground(drawable);
    }
}
