// 替身（stand-in）：EasyNavigation 库的 EasyNavigationBar（只在 JitPack 发布，这里是一个小的可用替代）。
// 放一个不能滑动的 ViewPager 装各个 Fragment，由 selectTab 切换页面；底部留出导航栏高度的一条背景，
// 标签由应用自己的 rl_menu_* 视图画在上面，这里不画标签。
package com.next.easynavigation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class EasyNavigationBar extends FrameLayout {

    private List<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    private boolean mCanScroll;
    private int mNavigationHeight;
    private int mNavigationBackground;
    private View mTabBg;
    private ViewPager mViewPager;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Like the other tab setters that only return this, the titles are ignored. The real bar
     * builds its tabs from titles, icons, sizes and colors.
     */
    public EasyNavigationBar titleItems(String[] titles) {
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        return this;
    }

    public EasyNavigationBar setTabContentRule(int rule) {
        return this;
    }

    public EasyNavigationBar tabTextSize(int size) {
        return this;
    }

    public EasyNavigationBar iconSize(int size) {
        return this;
    }

    public EasyNavigationBar setSelectIconSize(int size) {
        return this;
    }

    public EasyNavigationBar setTabContentBottomMargin(int margin) {
        return this;
    }

    public EasyNavigationBar navigationBackground(int color) {
        mNavigationBackground = color;
        return this;
    }

    public EasyNavigationBar navigationHeight(int height) {
        mNavigationHeight = height;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        mCanScroll = canScroll;
        return this;
    }

    /**
     * Ignored here: whether a page switch animates depends only on the argument passed to
     * selectTab.
     */
    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        mFragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar build() {
        mViewPager = new ViewPager(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return mCanScroll && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return mCanScroll && super.onTouchEvent(ev);
            }
        };
        // FragmentPagerAdapter 用容器的 id 放置 Fragment
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(new FragmentPagerAdapter(mFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pagerParams.bottomMargin = mNavigationHeight;
        addView(mViewPager, pagerParams);

        mTabBg = new View(getContext());
        mTabBg.setBackgroundColor(mNavigationBackground);
        addView(mTabBg, new LayoutParams(LayoutParams.MATCH_PARENT, mNavigationHeight, Gravity.BOTTOM));
        return this;
    }

    public void setTabBgColor(int color) {
        mNavigationBackground = color;
        if (mTabBg != null) {
            mTabBg.setBackgroundColor(color);
        }
    }

    public int getCurrentPosition() {
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    public void selectTab(int position, boolean smoothScroll) {
        mViewPager.setCurrentItem(position, smoothScroll);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }
}
