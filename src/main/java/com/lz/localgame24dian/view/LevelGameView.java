/*
 * A FrameLayout game page that stacks a TouchGameView grid above a bottom panel inflated from
 * view_game_bottom. setLevelParams creates both children on its first call, then on each call
 * passes the grid settings and the pass-level listener to the grid and moves the panel just below
 * the grid. The panel's reset and hint buttons go through one click handler, and both act only
 * while the grid reports canTouchEnable. The hint button calls the IOnTiShiClick listener, while
 * showTishiView and isShowTishiView are forwarded to the grid.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.GridBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnPassLevel;
import com.lz.localgame24dian.interfac.IOnTiShiClick;

import java.util.List;

/**
 * 游戏页面
 */
public class LevelGameView extends FrameLayout {

    private TouchGameView mTouchGameVie;
    private IOnTiShiClick iOnTiShiClick;//提示点击事件
    private IOnPassLevel iOnPassLevel;

    private View mViewGameBottom;//游戏页面底部view
    private LinearLayout mLinearTiShiBtn;//提示按钮
    /**
     * One listener shared by both buttons; it sends every click to onPageViewClick, which tells
     * them apart by view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    public LevelGameView(Context context) {
        this(context, null);
    }

    public LevelGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setiOnTiShiClick(IOnTiShiClick iOnTiShiClick) {
        this.iOnTiShiClick = iOnTiShiClick;
    }

    public void setiOnPassLevel(IOnPassLevel iOnPassLevel) {
        this.iOnPassLevel = iOnPassLevel;
    }

    public void setLevelParams(int rows, int colums
            , int widthHeight, int margin
            , int padding, List<GridBean> listChengYuData) {
        // The grid is created and added once, so calling setLevelParams again for a new level
        // reuses it.
        if (mTouchGameVie == null) {
            mTouchGameVie = new TouchGameView(getContext());
            addView(mTouchGameVie);
        }
        // The listener is handed over here, so setiOnPassLevel must be called before
        // setLevelParams to reach the grid.
        mTouchGameVie.setiOnPassLevel(iOnPassLevel);
        mTouchGameVie.setTouckParams(rows, colums, widthHeight, margin, padding, listChengYuData);

        // Places the bottom panel just below the grid, e.g. 4 rows, cell 150, margin 10 gives
        // 4*150 + 3*10 = 630.
        int topOffset = rows * widthHeight + (rows - 1) * margin;
        // The panel is inflated and its buttons wired only once; later calls only move it by
        // updating the top margin.
        if (mViewGameBottom == null) {
            mViewGameBottom = View.inflate(getContext(), R.layout.view_game_bottom, null);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = topOffset;
            addView(mViewGameBottom, layoutParams);
            LinearLayout mLinearChongZhi = mViewGameBottom.findViewById(R.id.ll_chongzhi);
            mLinearChongZhi.setOnClickListener(mClickListener);
            mLinearTiShiBtn = mViewGameBottom.
                    findViewById(R.id.ll_tishi);
            mLinearTiShiBtn.setOnClickListener(mClickListener);
        } else {
            // These params were created above as this FrameLayout's LayoutParams, so the cast
            // holds.
            LayoutParams layoutParams = (LayoutParams) mViewGameBottom.getLayoutParams();
            layoutParams.topMargin = topOffset;
            mViewGameBottom.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing before setLevelParams has created the grid.
     */
    public void showTishiView() {
        if (mTouchGameVie == null) {
            return;
        }

        mTouchGameVie.showTishiView();
    }

    public boolean isShowTishiView() {
        if (mTouchGameVie == null) {
            return false;
        }

        return mTouchGameVie.isShowTishiView();
    }

    /**
     * Safe to call before setLevelParams; it is a no-op until the panel is inflated.
     */
    public void hideTiShiBtn() {
        if (mLinearTiShiBtn == null) {
            return;
        }

        mLinearTiShiBtn.setVisibility(GONE);
    }

    private void onPageViewClick(View v) {
        int id = v.getId();

        if (mTouchGameVie == null) {
            return;
        }

        // Reset is ignored while the grid does not accept touches.
        if (id == R.id.ll_chongzhi) {
            if (!mTouchGameVie.canTouchEnable()) {
                return;
            }

            mTouchGameVie.reset();
        } else if (id == R.id.ll_tishi) {
            if (!mTouchGameVie.canTouchEnable()) {
                return;
            }

            // The hint callback fires only if the grid holds a hint view and a listener has been
            // set. The listener is read at click time, so it can be set at any point.
            if (mTouchGameVie.getmTiShiGameView() == null) {
                return;
            }
            if (iOnTiShiClick != null) {
                iOnTiShiClick.onTiShiClick();
            }
        }
    }
}
