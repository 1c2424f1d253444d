/*
 * Draws the hint overlay for a level. setTiShiParams groups grid cells by piece id and finds each
 * piece's bounding box of row and column indexes. It then places one outlined, rounded rectangle
 * over that box as a child view, positioned with margins. Rectangles are recycled: reset detaches
 * the previous level's rectangles into a pool before new ones are built, and getViewFromPool takes
 * from that pool before creating a view, so every rectangle made sits in one of the two lists.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.lz.localgame24dian.bean.GridBean;
import com.lz.localgame24dian.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName TiShiGameView
 * @Description 提示游戏页面，绘制区域面板
 */
public class TiShiGameView extends FrameLayout {

    /**
     * Detached rectangles waiting for reuse; filled by reset and drained from the front by
     * getViewFromPool.
     */
    private List<View> mListAllRectsPool = new ArrayList<>();

    /* 每个关卡提示 View */
    private List<View> mListLevelTishiViews = new ArrayList<>();

    public TiShiGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TiShiGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiShiGameView(Context context) {
        this(context, null);
    }

    /**
     * 设置提示参数
     * @param usedRows 需要显示的行数
     * @param usedCoes 需要显示的列数
     * @param singleGridWidth 方格的宽
     * @param dividerWidth 方格间距
     * @param gridBeans 方格数据
     */
    public void setTiShiParams(int usedRows, int usedCoes, int singleGridWidth, int dividerWidth, List<GridBean> gridBeans){
        // Non-positive row or column counts, or a null list, return before reset, so the hints
        // already shown stay on screen.
        if (usedRows <= 0 || usedCoes <= 0){
            return;
        }
        if (null == gridBeans){
            return;
        }
        // Runs before any rectangle is requested, so the previous level's views are back in the
        // pool and can be reused for this level.
        reset();

        /* 将 gridBeans 中相同的 piece_id 放在同一集合  */
        HashMap<Integer, ArrayList<GridBean>> pieceMaps = new HashMap<>();
        // Cells that share a piece id end up in one list in arrival order; an empty list yields no
        // rectangles at all.
        for (GridBean item : gridBeans) {
            int piece_id = item.getPiece_id();
            if (!pieceMaps.containsKey(piece_id)){
                ArrayList<GridBean> pieceItemList = new ArrayList<>();
                pieceItemList.add(item);
                pieceMaps.put(piece_id, pieceItemList);
            }else {
                ArrayList<GridBean> pieceItemList = pieceMaps.get(piece_id);
                pieceItemList.add(item);
            }
        }

        for (Integer piece_id : pieceMaps.keySet()) {
            ArrayList<GridBean> arrayList = pieceMaps.get(piece_id);

            int minCowIndex = 0;
            int maxCowIndex = 0;
            int minRowIndex = 0;
            int maxRowIndex = 0;

            for (int i = 0; i < arrayList.size(); i++) {
                GridBean gridBean = arrayList.get(i);
                int cowIndex = gridBean.getCowIndex();
                int rowIndex = gridBean.getRowIndex();

                // The first cell seeds all four bounds, so indexes need not start at zero; later
                // cells can only widen the box.
                if (i == 0){
                    minCowIndex = cowIndex;
                    minRowIndex = rowIndex;

                    maxRowIndex = rowIndex;
                    maxCowIndex = cowIndex;
                }else{
                    minRowIndex = minRowIndex > rowIndex ? rowIndex : minRowIndex;
                    maxRowIndex = maxRowIndex < rowIndex ? rowIndex : maxRowIndex;
                    minCowIndex = minCowIndex > cowIndex ? cowIndex : minCowIndex;
                    maxCowIndex = maxCowIndex < cowIndex ? cowIndex : maxCowIndex;
                }
            }
            // 构造View 并且设置位置
            View view = getViewFromPool();
            // One cell plus its gap is one step. Example: width 100 and gap 10 for a piece over
            // columns 1 and 2 of row 0 give step 110, width 2*110-10 = 210, height 110-10 = 100,
            // leftMargin 110 and topMargin 0; the trailing gap is subtracted so the box ends at
            // the last cell's edge.
            int wh_divider = singleGridWidth + dividerWidth;
            // 确立宽高
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((maxCowIndex - minCowIndex + 1) * wh_divider - dividerWidth,
                    wh_divider * (maxRowIndex - minRowIndex + 1) - dividerWidth);
            // 定位
            layoutParams.topMargin = minRowIndex * wh_divider;
            layoutParams.leftMargin = minCowIndex * wh_divider;
            // 添加View
            this.addView(view, layoutParams);
            mListLevelTishiViews.add(view);
        }
    }

    /**
     * 重置
     */
    private void reset(){
        for (View rect : mListLevelTishiViews) {
            this.removeView(rect);
            mListAllRectsPool.add(rect);
        }
        mListLevelTishiViews.clear();
    }

    private View getViewFromPool(){
        View view;
        if (mListAllRectsPool.size() > 0){
            view = mListAllRectsPool.get(0);
            mListAllRectsPool.remove(view);
        }else {
            view = new View(getContext());
        }

        // A pooled view may still have a parent, and addView throws for a child that already has
        // one, so it is detached first.
        ViewParent parent = view.getParent();

        if (parent != null){
            ((ViewGroup)parent).removeView(view);
        }

        // A new drawable is built on every call, so a reused view gets the same stroke and corner
        // radius as a new one.
        GradientDrawable gradientDrawable = new GradientDrawable();
        /* 设置 GradientDrawable 为矩形 */
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2), Color.parseColor("#5c5c5c"));

        gradientDrawable.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5));
        view.setBackground(gradientDrawable);
        return view;
    }
}
