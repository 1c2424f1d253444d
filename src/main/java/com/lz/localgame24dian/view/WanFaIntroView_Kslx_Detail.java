/*
 * Builds a two-tab panel: two clickable header cells sit above a ViewPager that moves between a
 * FragmentSelectKslxMode page and a FragmentNeiRongDetail page. Tapping a header only sets the
 * pager's current item. The pager's page-change callback then restyles the headers, so the header
 * state follows the pager after both taps and swipes. The constructor stores the mtype string and
 * the IOnOpenMtype callback before initView runs, because the fragments are built from them there.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.adapter.MyPagerAdapter;
import com.lz.localgame24dian.fragment.BaseInnerLazyFragment;
import com.lz.localgame24dian.fragment.FragmentNeiRongDetail;
import com.lz.localgame24dian.fragment.FragmentSelectKslxMode;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnOpenMtype;

import java.util.ArrayList;

/**
 * 详情
 */
public class WanFaIntroView_Kslx_Detail extends FitSizeFrameLayout {

    private TextView mTextTitleGkxz;
    private TextView mTextTitleNrjs;
    private View mViewIndicatorGkxz;
    private View mViewIndicatorNrjs;
    private ViewPager mViewpager;

    private String mStringMtype;

    private IOnOpenMtype iOnOpenMtype;

    /**
     * One listener serves both header cells; onPageViewClick tells them apart by view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {

        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Page order is fixed: index 0 is the FragmentSelectKslxMode page and index 1 the
     * FragmentNeiRongDetail page, matching the indices used by selectTitle and onPageViewClick.
     */
    private ArrayList<BaseInnerLazyFragment> mFragments = new ArrayList<>();

    public WanFaIntroView_Kslx_Detail(Context context, String mtype, IOnOpenMtype iOnOpenMtype) {
        super(context);

        mStringMtype = mtype;
        this.iOnOpenMtype = iOnOpenMtype;
        // Must run after both fields are set, since initView passes them into the fragments.
        initView(context);
    }

    private void initView(Context context) {
        // Lets child views draw outside their own bounds.
        setClipChildren(false);

        View contentView = View.inflate(context, R.layout.view_intro_level_detail, null);
        RelativeLayout rlGkxz = (RelativeLayout) contentView.findViewById(R.id.rl_gkxz);
        mTextTitleGkxz = (TextView) contentView.findViewById(R.id.tv_gkxz);
        mViewIndicatorGkxz = contentView.findViewById(R.id.view_indicator_gkxz);
        RelativeLayout rlNrjs = (RelativeLayout) contentView.findViewById(R.id.rl_nrjs);
        mTextTitleNrjs = (TextView) contentView.findViewById(R.id.tv_nrjs);
        mViewIndicatorNrjs = contentView.findViewById(R.id.view_indicator_nrjs);
        mViewpager = (ViewPager) contentView.findViewById(R.id.viewpager);


        FragmentSelectKslxMode levelDescFragment = new FragmentSelectKslxMode(iOnOpenMtype);
        FragmentNeiRongDetail contentDetailFragment = new FragmentNeiRongDetail(mStringMtype);
        mFragments.add(levelDescFragment);
        mFragments.add(contentDetailFragment);
        // The cast throws ClassCastException unless the context is a FragmentActivity; the title
        // array pairs with mFragments by index.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(),
                new String[]{"简单", "复杂"}, mFragments);
        mViewpager.setAdapter(pagerAdapter);
        // With two fragments the limit is 2, so neither page is torn down when it scrolls
        // offscreen.
        mViewpager.setOffscreenPageLimit(mFragments.size());
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header styling in step with swipes as well as taps.
                selectTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rlGkxz.setOnClickListener(mClickListener);
        rlNrjs.setOnClickListener(mClickListener);

        mViewpager.setCurrentItem(0);
        // A new pager already sits at item 0, so setCurrentItem(0) reports no page change and
        // onPageSelected never runs; this call styles the headers for the first page.
        selectTitle(0);
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Any pos other than 0 counts as the second page; for example, pos 1 bolds tv_nrjs, shows its
     * indicator, gives it the dark colour and greys the first header.
     */
    private void selectTitle(int pos) {
        if (pos == 0) {
            mTextTitleGkxz.getPaint().setFakeBoldText(true);
            mTextTitleNrjs.getPaint().setFakeBoldText(false);
            mViewIndicatorGkxz.setVisibility(VISIBLE);
            mViewIndicatorNrjs.setVisibility(GONE);
            mTextTitleGkxz.setTextColor(Color.parseColor("#353a45"));
            mTextTitleNrjs.setTextColor(Color.parseColor("#71788b"));
        } else {
            mTextTitleGkxz.getPaint().setFakeBoldText(false);
            mTextTitleNrjs.getPaint().setFakeBoldText(true);
            mViewIndicatorGkxz.setVisibility(GONE);
            mViewIndicatorNrjs.setVisibility(VISIBLE);
            mTextTitleGkxz.setTextColor(Color.parseColor("#71788b"));
            mTextTitleNrjs.setTextColor(Color.parseColor("#353a45"));
        }
    }

    private void onPageViewClick(View v) {
        int id = v.getId();
        // Clicks from any other id are ignored.
        if (id == R.id.rl_gkxz) {
            mViewpager.setCurrentItem(0);
        } else if (id == R.id.rl_nrjs) {
            mViewpager.setCurrentItem(1);
        }
    }
}
