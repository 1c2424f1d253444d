/*
 * Page hosted by IndexActivity that, each time it becomes visible, may start the activity's
 * version check and sets the tab background colour. Three image buttons route through a shared
 * click listener to open an about panel in the activity's float frame. Each panel is keyed
 * "24dian", "ks" or "szlj".
 */
package com.lz.localgame24dian.fragment;

import android.graphics.Color;
import android.view.View;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.FloatShowUtil;

public class FragmentAll extends BaseLazyFragment {
    private boolean mBooleanIsFirstVisible = false;

    @Override
    protected void onPageVisible() {
        // Runs on every visibility, so repeated checks are held back only by the activity's own
        // isCanVercheck answer.
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }
        // Reapplied on each visibility so returning to this page restores its colour.
        mActivity.setTabBgColor(Color.parseColor("#f4f6fa"));
        if (mBooleanIsFirstVisible) {
            mBooleanIsFirstVisible = false;
        }
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_all;
    }

    @Override
    protected void initView(View view) {
        mBooleanIsFirstVisible = true;
        // All three buttons share one listener and are told apart by id in onPageViewClick.
        view.findViewById(R.id.iv_about_24dian).setOnClickListener(mClickListener);
        view.findViewById(R.id.iv_about_ks).setOnClickListener(mClickListener);
        view.findViewById(R.id.iv_about_szlj).setOnClickListener(mClickListener);
    }

    /**
     * Clicks pass from CustClickListener.onViewClick straight to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View view) {
        // A true result from mAntiShake.check drops the click before any panel is shown.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        // Any id other than these three falls through and does nothing.
        if (id == R.id.iv_about_24dian) {
            FloatShowUtil.showAboutClassFloat(mActivity, mActivity.getmFrameFloat(), "24dian");
        } else if (id == R.id.iv_about_ks) {
            FloatShowUtil.showAboutClassFloat(mActivity, mActivity.getmFrameFloat(), "ks");
        } else if (id == R.id.iv_about_szlj) {
            FloatShowUtil.showAboutClassFloat(mActivity, mActivity.getmFrameFloat(), "szlj");
        }
    }
}
