/*
 * Implements a grid board on which the player drags out rectangles of cells. setTouckParams sizes
 * the board and adds the hint and count overlays. onTouchEvent turns a press, drag and release
 * into a rubber-band view that snaps to grid cells, and on release calGridsIntersect claims the
 * covered GridBeans and shrinks or drops earlier rectangles they overlap.
 * actionAnimationAfterTouchUp then animates the rectangle to its snapped bounds and checks the
 * board with isRectRight; when every grid is selected and every rectangle passes, the rectangles
 * pulse one after another and IOnPassLevel.passLevel fires. Color views are recycled through a
 * pool, and touch stays locked from release until those checks finish, so a new drag cannot start
 * while an animation is pending.
 */
package com.lz.localgame24dian.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgame24dian.bean.ColorRectBean;
import com.lz.localgame24dian.bean.GridBean;
import com.lz.localgame24dian.interfac.IOnPassLevel;
import com.lz.localgame24dian.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Coordinates are in this view's own pixels, and cell (row, col) always sits at leftMargin
 * col*(gridSize+gridMargin), topMargin row*(gridSize+gridMargin), gridSize square; every placement
 * and index calculation below relies on that layout.
 */
public class TouchGameView extends FrameLayout
{
    private int mIntContainerHeight;
    private Point mPointActionDown = new Point();
    private Point mPointActionMove = new Point();

    /**
     * Every cell of the level, read as row-major with mIntCntsOneLine cells per row, so cell (r,
     * c) is at index r * mIntCntsOneLine + c; it stays null until setTouckParams runs, and while
     * null onTouchEvent does nothing.
     */
    private List<GridBean> mListLevelAllGrids;
    private int mIntCntsOneLine;
    /**
     * Detached color views waiting for reuse; getViewFromPool takes from the front, and every path
     * that removes a rectangle adds its view back here.
     */
    private List<View> mListAllColorRectsPool = new ArrayList<>();
    /**
     * Rectangles currently placed on the board, in placement order; actionAnimationAfterTouchUp
     * treats the last entry as the one just drawn.
     */
    private List<ColorRectBean> mListColorRects = new ArrayList<>();
    private int mIntGridSize;
    private int mIntGridMargin;
    /**
     * Row and column of the pressed cell and of the cell under the finger; down indices come from
     * ACTION_DOWN, up indices from calTouchUpRowAndColIndex, and all four return to 0 after each
     * gesture.
     */
    private int mIntPointDownRowIndex;
    private int mIntPointDownColIndex;
    private int mIntPointUpRowIndex;
    private int mIntPointUpColIndex;
    /**
     * The rectangle being dragged; null between gestures, which makes ACTION_MOVE and ACTION_UP
     * skip their work.
     */
    private View mViewTouch;
    /**
     * Next position in rect_colors handed out by getRectColor.
     */
    private int mIntColorIndex = 0;
    private static final int[] rect_colors = new int[]{ //颜色池
            Color.parseColor("#f1c996"),
            Color.parseColor("#eeb873"),
            Color.parseColor("#f1aa96"),
            Color.parseColor("#93d7e4"),
            Color.parseColor("#93c4e4"),
            Color.parseColor("#8ed191"),
            Color.parseColor("#94c87d"),
            Color.parseColor("#b8d590"),
            Color.parseColor("#7bc8d7"),
            Color.parseColor("#8aceba"),
            Color.parseColor("#edb487"),
            Color.parseColor("#92e1d1"),
            Color.parseColor("#ee9a83"),
            Color.parseColor("#90aede"),
            Color.parseColor("#ccbdd4"),
            Color.parseColor("#66c0a6"),
            Color.parseColor("#eaa46c"),
            Color.parseColor("#a2c294"),
            Color.parseColor("#b0caf5"),
            Color.parseColor("#9fa5d6"),
            Color.parseColor("#80c8e2"),
            Color.parseColor("#82aef6"),
            Color.parseColor("#b8b6d6")};
    /**
     * Fill and stroke for a rectangle that fails isRectRight; the fill's eight-digit form carries
     * its own alpha, so it stays see-through even though the drawable alpha is set to 255.
     */
    private static final int wrong_color_rect = Color.parseColor("#59ff4747");
    private static final int wrong_color_stroke = Color.parseColor("#ed6c6c");
    /**
     * Pixel bounds of the pressed cell; ACTION_MOVE keeps the rectangle at one cell while the
     * finger is inside them and stretches it once the finger leaves.
     */
    private int mIntTouchMinX;
    private int mIntTouchMaxX;
    private int mIntTouchMinY;
    private int mIntTouchMaxY;
    /**
     * False from release until the checks that follow it finish; while false, onTouchEvent
     * consumes events without acting on them.
     */
    private boolean mBooleanCanTouchView;
    private IOnPassLevel iOnPassLevel;

    public void setiOnPassLevel(IOnPassLevel iOnPassLevel)
    {
        this.iOnPassLevel = iOnPassLevel;
    }
    private int mIntContainerWidth;
    private TiShiGameView mTiShiGameView;

    public TiShiGameView getmTiShiGameView() {
        return mTiShiGameView;
    }
    private TextView mTextCurrentSelectGridsCnt;
    /**
     * Upper limit for the live count text, 40 dp scaled by ScreenUtils, so large selections don't
     * get oversized digits.
     */
    private int mIntMaxMinTextSize;

    public TouchGameView(Context context)
    {
        this(context, null);
    }

    public TouchGameView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TouchGameView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * count is the number of rows and cntsOneLine the cells per row; if either is zero or negative
     * the view is left unchanged. The view must already carry FrameLayout.LayoutParams, or the
     * cast fails. Example: 4 rows of 5 cells with gridSize 100 and gridMargin 10 give width
     * 5*100+4*10 = 540 and height 4*100+3*10 = 430, with no trailing gap.
     */
    public void setTouckParams(int count, int cntsOneLine, int gridSize, int gridMargin, final int leftMargin, List<GridBean> allGrids)
    {
        if (count <= 0 || cntsOneLine <= 0)
        {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        mIntContainerWidth = cntsOneLine * gridSize + (cntsOneLine - 1) * gridMargin;
        mIntContainerHeight = count * gridSize + (count - 1) * gridMargin;
        layoutParams.width = mIntContainerWidth;
        layoutParams.height = mIntContainerHeight;
        setLayoutParams(layoutParams);
        mIntGridSize = gridSize;
        mIntGridMargin = gridMargin;
        mListLevelAllGrids = allGrids;
        mIntCntsOneLine = cntsOneLine;
        // Clears the rectangles of a previous level, returning their views to the pool and
        // deselecting their cells, before the new grid list is used.
        reset();
        // The hint view is created on the first call and reused afterwards; Z 100 keeps it above
        // the color rectangles, and it is hidden on every call until showTishiView.
        if (mTiShiGameView == null)
        {
            mIntMaxMinTextSize = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 40);
            mTiShiGameView = new TiShiGameView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mIntContainerHeight);
            addView(mTiShiGameView, params);
            mTiShiGameView.setZ(100);
        }
        mTiShiGameView.setVisibility(GONE);
        mTiShiGameView.setTiShiParams(count, mIntCntsOneLine, mIntGridSize, mIntGridMargin, allGrids);
        // The live count label is also created once; Z 200 puts it above both the rectangles and
        // the hint view.
        if (mTextCurrentSelectGridsCnt == null)
        {
            mTextCurrentSelectGridsCnt = new TextView(getContext());
            mTextCurrentSelectGridsCnt.setTextColor(Color.parseColor("#ffffff"));
            mTextCurrentSelectGridsCnt.setGravity(Gravity.CENTER);
            addView(mTextCurrentSelectGridsCnt);
            mTextCurrentSelectGridsCnt.setZ(200);
        }
        // Touch becomes possible only once the grid parameters are in place.
        setTouchEnable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Events are consumed even when ignored, so the gesture stays with this view and its later
        // MOVE and UP events keep arriving here.
        if (mListLevelAllGrids == null || !canTouchEnable())
        {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Clamping keeps the index arithmetic inside the board when the finger slides off an edge:
        // on a 540-wide board, x = 600 is treated as 540.
        if (x < 0)
        {
            x = 0;
        }
        if (x > mIntContainerWidth)
        {
            x = mIntContainerWidth;
        }
        if (y < 0)
        {
            y = 0;
        }
        if (y > mIntContainerHeight)
        {
            y = mIntContainerHeight;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A press clamped onto the top or bottom edge starts no rectangle; mViewTouch
                // stays null, so the rest of that gesture is skipped.
                if (y == mIntContainerHeight || y == 0)
                {
                    return true;
                }
                mViewTouch = getViewFromPool();
                LayoutParams params = new LayoutParams(mIntGridSize, mIntGridSize);
                //根据点击在格子中的位置，决定点击区域
                if (x <= mIntGridSize)
                {
                    mIntPointDownColIndex = 0;
                    params.leftMargin = 0;
                }
                else
                {
                    // The first cell covers 0..gridSize and each later cell starts after a gap, so
                    // pixels inside a gap count as the following cell. Example: gridSize 100 and
                    // margin 10 with x = 250 give (150 / 110) + 1 = 2, the cell spanning 220..320;
                    // x = 105 falls in the gap and gives column 1.
                    mIntPointDownColIndex = (x - mIntGridSize) / (mIntGridSize + mIntGridMargin) + 1;
                    params.leftMargin = mIntPointDownColIndex * (mIntGridSize + mIntGridMargin);
                }
                if (y <= mIntGridSize)
                {
                    mIntPointDownRowIndex = 0;
                    params.topMargin = 0;
                }
                else
                {
                    mIntPointDownRowIndex = (y - mIntGridSize) / (mIntGridSize + mIntGridMargin) + 1;
                    params.topMargin = mIntPointDownRowIndex * (mIntGridSize + mIntGridMargin);
                }
                // The new view starts as exactly one cell at the pressed position.
                addView(mViewTouch, params);
                mPointActionDown.set(x, y);
                if (mTextCurrentSelectGridsCnt != null)
                {
                    LayoutParams params1 = new LayoutParams(mIntGridSize, mIntGridSize);
                    params1.leftMargin = params.leftMargin;
                    params1.topMargin = params.topMargin;
                    mTextCurrentSelectGridsCnt.setLayoutParams(params1);
                    mTextCurrentSelectGridsCnt.setText("1");
                    // A single cell shows "1" at half the cell size; ACTION_MOVE later caps the
                    // size at mIntMaxMinTextSize.
                    mTextCurrentSelectGridsCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIntGridSize / 2);
                    mTextCurrentSelectGridsCnt.setVisibility(VISIBLE);
                }
                // Pixel edges of the pressed cell: column 3 with gridSize 100 and margin 10 gives
                // x from 330 to 430.
                mIntTouchMinX = mIntPointDownColIndex * (mIntGridSize + mIntGridMargin);
                mIntTouchMaxX = mIntTouchMinX + mIntGridSize;
                mIntTouchMinY = mIntPointDownRowIndex * (mIntGridSize + mIntGridMargin);
                mIntTouchMaxY = mIntTouchMinY + mIntGridSize;
            // ACTION_DOWN has no break and falls through here, so the new rectangle and its label
            // are sized for the press point straight away.
            case MotionEvent.ACTION_MOVE:
                if (mViewTouch != null)
                {
                    LayoutParams layoutParams = (LayoutParams) mViewTouch.getLayoutParams();
                    // While the finger stays inside the pressed cell, the rectangle snaps back to
                    // that single cell.
                    if (x >= mIntTouchMinX && x <= mIntTouchMaxX && y >= mIntTouchMinY && y <= mIntTouchMaxY)
                    {
                        layoutParams.height = mIntGridSize;
                        layoutParams.width = mIntGridSize;
                        layoutParams.leftMargin = mIntPointDownColIndex * (mIntGridSize + mIntGridMargin);
                        layoutParams.topMargin = mIntPointDownRowIndex * (mIntGridSize + mIntGridMargin);
                    }
                    else
                    {
                        if (x < mIntTouchMinX)
                        {
                            // Left of the cell, the right edge stays pinned at mIntTouchMaxX and
                            // the width grows to reach the finger. Example: minX 330, maxX 430 and
                            // x = 200 give width 100 + 130 = 230 and leftMargin 430 - 230 = 200.
                            layoutParams.width = mIntGridSize + (mIntTouchMinX - x);
                            layoutParams.leftMargin = mIntTouchMaxX - (mIntGridSize + (mIntTouchMinX - x));
                        }
                        else if (x > mIntTouchMaxX)
                        {
                            // Right of the cell, the left edge stays at mIntTouchMinX and the
                            // right edge follows the finger: x = 500 gives width 500 - 330 = 170.
                            layoutParams.width = x - mIntTouchMinX;
                            layoutParams.leftMargin = mIntTouchMinX;
                        }
                        else
                        {
                            layoutParams.width = mIntGridSize;
                            layoutParams.leftMargin = mIntTouchMinX;
                        }
                        if (y < mIntTouchMinY)
                        {
                            // Vertical sizing mirrors the horizontal case: above the cell the
                            // bottom edge is pinned at mIntTouchMaxY, below it the top edge stays
                            // at mIntTouchMinY.
                            layoutParams.height = mIntGridSize + (mIntTouchMinY - y);
                            layoutParams.topMargin = mIntTouchMaxY - (mIntGridSize + (mIntTouchMinY - y));
                        }
                        else if (y > mIntTouchMaxY)
                        {
                            layoutParams.height = y - mIntTouchMinY;
                            layoutParams.topMargin = mIntTouchMinY;
                        }
                        else
                        {
                            layoutParams.height = mIntGridSize;
                            layoutParams.topMargin = mIntTouchMinY;
                        }
                    }
                    mViewTouch.setLayoutParams(layoutParams);
                    if (mTextCurrentSelectGridsCnt != null)
                    {
                        // The label shows how many cells the snapped rectangle would cover, (row
                        // span + 1) times (column span + 1); a drag from cell (1,3) to cell (3,1)
                        // shows 3 * 3 = 9.
                        calTouchUpRowAndColIndex(x, y);
                        String text = "1";
                        if (mIntPointUpRowIndex != mIntPointDownRowIndex || mIntPointUpColIndex != mIntPointDownColIndex)
                        {
                            int cnt2 = (mIntPointDownRowIndex < mIntPointUpRowIndex ? mIntPointUpRowIndex : mIntPointDownRowIndex) - (mIntPointDownRowIndex < mIntPointUpRowIndex ? mIntPointDownRowIndex : mIntPointUpRowIndex) + 1;
                            int cnt1 = (mIntPointDownColIndex < mIntPointUpColIndex ? mIntPointUpColIndex : mIntPointDownColIndex) - (mIntPointDownColIndex < mIntPointUpColIndex ? mIntPointDownColIndex : mIntPointUpColIndex) + 1;
                            text = (cnt1 * cnt2) + "";
                        }
                        // Text size is half the shorter side of the rubber band, capped at
                        // mIntMaxMinTextSize, and the label is stretched over the whole band so
                        // Gravity.CENTER centres it.
                        int defTextSize = Math.min(Math.min(layoutParams.width, layoutParams.height) / 2 ,mIntMaxMinTextSize);
                        mTextCurrentSelectGridsCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX, defTextSize);
                        mTextCurrentSelectGridsCnt.setText(text + "");
                        LayoutParams layoutParams1 = (LayoutParams) mTextCurrentSelectGridsCnt.getLayoutParams();
                        layoutParams1.leftMargin = layoutParams.leftMargin;
                        layoutParams1.topMargin = layoutParams.topMargin;
                        layoutParams1.height = layoutParams.height;
                        layoutParams1.width = layoutParams.width;
                        mTextCurrentSelectGridsCnt.setLayoutParams(layoutParams1);
                    }
                    mPointActionMove.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that started on the top or bottom edge has no rectangle to finish.
                if (mViewTouch == null)
                {
                    return true;
                }
                //抬起后隐藏数量
                if (mTextCurrentSelectGridsCnt != null)
                {
                    mTextCurrentSelectGridsCnt.setVisibility(GONE);
                }
                // Touch stays off until the tap branch below or the checks after the animation
                // turn it back on.
                setTouchEnable(false);
                calTouchUpRowAndColIndex(x, y);
                // A release in the pressed cell is a tap: it never places a rectangle and instead
                // removes a placed rectangle that contains that cell.
                if (mIntPointUpRowIndex == mIntPointDownRowIndex && mIntPointUpColIndex == mIntPointDownColIndex)
                {
                    //单击某个颜色矩形时将其取消
                    Iterator<ColorRectBean> beanIterator = mListColorRects.iterator();
                    boolean removeViewFlag = false;
                    while (beanIterator.hasNext())
                    {
                        ColorRectBean bean = beanIterator.next();
                        List<GridBean> colorRectGrids = bean.getGridBeans();
                        View colorRectView = bean.getColorView();
                        if (colorRectGrids == null || colorRectView == null)
                        {
                            break;
                        }
                        Iterator<GridBean> gridBeanIterator = colorRectGrids.iterator();
                        while (gridBeanIterator.hasNext())
                        {
                            GridBean gridBean = gridBeanIterator.next();
                            int rowIdx = gridBean.getRowIndex();
                            int colIdx = gridBean.getCowIndex();
                            // This rectangle holds the tapped cell: its view goes back to the
                            // pool, its bean leaves mListColorRects, and all its cells are
                            // deselected so later drags can claim them.
                            if (mIntPointUpRowIndex == rowIdx && colIdx == mIntPointUpColIndex)
                            {
                                //恢复原样，移除该View
                                mListAllColorRectsPool.add(colorRectView);
                                removeView(colorRectView);
                                beanIterator.remove();
                                Iterator<GridBean> gridBeanIterator1 = colorRectGrids.iterator();
                                while (gridBeanIterator1.hasNext())
                                {
                                    GridBean gridBean1 = gridBeanIterator1.next();
                                    gridBean1.setSelected(false);
                                }
                                //重置点击信息
                                mPointActionDown.set(0, 0);
                                mPointActionMove.set(0, 0);
                                mIntPointDownColIndex = 0;
                                mIntPointDownRowIndex = 0;
                                mIntPointUpRowIndex = 0;
                                mIntPointUpColIndex = 0;
                                removeViewFlag = true;
                                break;
                            }
                        }
                        // The search ends at the first rectangle found holding the cell.
                        if (removeViewFlag)
                        {
                            break;
                        }
                    }
                    mPointActionDown.set(0, 0);
                    mPointActionMove.set(0, 0);
                    mIntPointDownColIndex = 0;
                    mIntPointDownRowIndex = 0;
                    mIntPointUpRowIndex = 0;
                    mIntPointUpColIndex = 0;

                    // On every tap the one-cell drag view itself is discarded and touch is
                    // re-enabled at once, with no animation.
                    mListAllColorRectsPool.add(mViewTouch);
                    removeView(mViewTouch);
                    setTouchEnable(true);
                    mViewTouch = null;
                }
                else
                {
                    //计算是否包含的有矩形
                    calGridsIntersect();
                    //动画开始
                    actionAnimationAfterTouchUp();
                }
                break;
        }
        return true;
    }

    /**
     * Claims every cell between the down and up indices for the dragged view, then reconciles the
     * earlier rectangles that the drag overlaps; the up indices must already come from
     * calTouchUpRowAndColIndex. Each overlapped rectangle keeps the cells the drag did not claim.
     * If those still fill a rectangle of more than one cell it is resized to them; otherwise it is
     * removed and its leftover cells are deselected.
     */
    private void calGridsIntersect()
    {
        //现在就需要一个一个的判断坐标内包的点位有没有被选中的
        List<GridBean> touchViewGrids = new ArrayList<>(); //我当前点击的网格
        // Normalises the corners so dragging up or left gives the same range: down (3,1) and up
        // (1,4) give rows 1..3 and columns 1..4.
        int rowStart = mIntPointDownRowIndex < mIntPointUpRowIndex ? mIntPointDownRowIndex : mIntPointUpRowIndex;
        int rowEnd = mIntPointDownRowIndex < mIntPointUpRowIndex ? mIntPointUpRowIndex : mIntPointDownRowIndex;
        int colStart = mIntPointDownColIndex < mIntPointUpColIndex ? mIntPointDownColIndex : mIntPointUpColIndex;
        int colEnd = mIntPointDownColIndex < mIntPointUpColIndex ? mIntPointUpColIndex : mIntPointDownColIndex;
        for (int i = rowStart; i <= rowEnd; i++)
        {
            for (int j = colStart; j <= colEnd; j++)
            {
                //这里给我标记的是选中
                int index = i * mIntCntsOneLine + j;
                GridBean bean = mListLevelAllGrids.get(index);
                bean.setSelected(true);
                touchViewGrids.add(bean);
            }
        }
        //根据touch大小，判断和哪些颜色矩形框有交集，并且都不为空
        for (int n = mListColorRects.size() - 1; n >= 0; n--)
        {
            // The loop runs from the end because mListColorRects.remove inside it would otherwise
            // shift unvisited entries onto indices already visited.
            ColorRectBean colorRedBean = mListColorRects.get(n);
            if (colorRedBean == null)
            {
                continue;
            }
            List<GridBean> colorRedGrids = colorRedBean.getGridBeans();
            View colorRedView = colorRedBean.getColorView();
            if (colorRedGrids == null || colorRedGrids.size() <= 0 || colorRedView == null)
            {//空的不计入考虑。
                continue;
            }
            // Overlap is judged in pixels, comparing the dragged view's current layout params,
            // which still follow the finger, with the older view's laid-out bounds. Rect.intersect
            // needs a positive overlap, so rectangles that only share an edge do not count.
            if (hasViewIntersect(mViewTouch, colorRedView))
            {
                //计算需要更改的矩形的所有网格
                List<GridBean> currentHapenViewGrids = new ArrayList<>();
                // Cells the new drag claims are taken from the older rectangle; the remaining
                // cells are the ones it could keep.
                for (GridBean gridBean : colorRedGrids)
                {
                    if (!touchViewGrids.contains(gridBean))
                    {
                        currentHapenViewGrids.add(gridBean);
                    }
                }
                // Bounding box of the kept cells. If no cells are kept, all four values stay 0,
                // the box counts as one cell, and the rectangle is removed below.
                int minCnt = 0, maxCnt = 0, minRow = 0, maxRow = 0;
                for (int k = 0; k < currentHapenViewGrids.size(); k++)
                {
                    GridBean gridBean = currentHapenViewGrids.get(k);
                    int cntIdx = gridBean.getCowIndex();
                    int rowIdx = gridBean.getRowIndex();
                    if (k == 0)
                    {
                        minCnt = maxCnt = cntIdx;
                        minRow = maxRow = rowIdx;
                    }
                    else
                    {
                        if (minCnt > cntIdx)
                        {
                            minCnt = cntIdx;
                        }
                        if (maxCnt < cntIdx)
                        {
                            maxCnt = cntIdx;
                        }

                        if (minRow > rowIdx)
                        {
                            minRow = rowIdx;
                        }
                        if (maxRow < rowIdx)
                        {
                            maxRow = rowIdx;
                        }
                    }
                }
                int newWidthTimes = maxCnt - minCnt + 1; //新的宽度
                int newHeightTimes = maxRow - minRow + 1; //新的高度
                int allCntCurrentHappen = newWidthTimes * newHeightTimes;//新的总数量
                // The kept cells form a rectangle only when they fill their bounding box. Example:
                // a 2x3 rectangle that loses its right column keeps 4 cells in a 2x2 box and
                // shrinks; if it loses one corner it keeps 5 cells in a 2x3 box of 6 and is
                // removed.
                if (allCntCurrentHappen > 1 && allCntCurrentHappen == currentHapenViewGrids.size())
                {
                    //剩余的网格仍能构成矩形，缩小这个颜色矩形
                    colorRedBean.setGridBeans(currentHapenViewGrids);
                    LayoutParams layoutParams = (LayoutParams) colorRedView.getLayoutParams();
                    // The pixel size of n cells is n cells plus n-1 gaps: 2 cells of 100 with a
                    // gap of 10 give 2*110 - 10 = 210.
                    layoutParams.width = newWidthTimes * (mIntGridSize + mIntGridMargin) - mIntGridMargin;
                    layoutParams.height = newHeightTimes * (mIntGridSize + mIntGridMargin) - mIntGridMargin;
                    layoutParams.topMargin = minRow * (mIntGridSize + mIntGridMargin);
                    layoutParams.leftMargin = minCnt * (mIntGridSize + mIntGridMargin);
                    colorRedView.setLayoutParams(layoutParams);
                    GradientDrawable gradientDrawable = (GradientDrawable) colorRedView.getBackground();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5));
                    // The shrunken rectangle is judged again; a valid one gets a fresh palette
                    // colour at alpha 204 of 255 and a zero-width stroke.
                    if (!isRectRight(colorRedBean))
                    {
                        //设置错误布局
                        gradientDrawable.setAlpha(255);
                        gradientDrawable.setColor(wrong_color_rect);
                        gradientDrawable.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2), wrong_color_stroke);
                    }
                    else
                    {
                        gradientDrawable.setAlpha(204);
                        gradientDrawable.setColor(getRectColor());
                        gradientDrawable.setStroke(0, wrong_color_stroke);
                    }
                    colorRedView.setBackground(gradientDrawable);
                }
                else
                {
                    //由于不能构成矩形，这个区域里面的颜色矩形我们就不考虑了。
                    //恢复这些界面
                    mListAllColorRectsPool.add(colorRedView);
                    removeView(colorRedView);
                    mListColorRects.remove(colorRedBean);
                    //重置所有mGrids被选中的
                    for (GridBean gridBean : currentHapenViewGrids)
                    {
                        // Only the kept cells are deselected; the cells the drag claimed stay
                        // selected because they now belong to the new rectangle.
                        gridBean.setSelected(false);
                    }
                }
            }
        }
        // Added after reconciliation, so the newest rectangle is last in mListColorRects when the
        // animation's end listener reads it.
        ColorRectBean colorRectBean = new ColorRectBean();
        colorRectBean.setColorView(mViewTouch);
        colorRectBean.setGridBeans(touchViewGrids);
        mListColorRects.add(colorRectBean);
    }

    /**
     * Reuses the oldest pooled view, or makes a new one if the pool is empty. A pooled view that
     * still has a parent is detached first, since addView throws for a child that already has one.
     * Each call installs a new GradientDrawable in the next palette colour at alpha 204, so a
     * recycled view does not carry over the red fill or stroke of an earlier wrong rectangle.
     */
    private View getViewFromPool()
    {
        View view;
        if (mListAllColorRectsPool.size() > 0)
        {
            view = mListAllColorRectsPool.get(0);
            mListAllColorRectsPool.remove(view);
        }
        else
        {
            view = new View(getContext());
        }
        ViewParent parent = view.getParent();
        if (parent != null)
        {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        int color = getRectColor();
        drawable.setColor(color);
        drawable.setAlpha(204);
        drawable.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5));
        view.setBackground(drawable);
        return view;
    }

    /**
     * Hands out palette colours in order and wraps back to the first after the last, so
     * consecutive rectangles get different colours; the range check also recovers from any
     * out-of-range index.
     */
    private int getRectColor()
    {
        if (mIntColorIndex < 0 || mIntColorIndex >= rect_colors.length)
        {
            mIntColorIndex = 0;
        }
        int color = rect_colors[mIntColorIndex];
        mIntColorIndex++;
        return color;
    }

    /**
     * Tweens mViewTouch over 100 ms from its rubber-band bounds to the snapped cell bounds, then
     * runs the level checks in the end listener. calGridsIntersect must run first, because the
     * checks read the newest bean from the end of mListColorRects and the selected flags it set.
     */
    private void actionAnimationAfterTouchUp()
    {
        LayoutParams layoutParams = (LayoutParams) mViewTouch.getLayoutParams();
        //记录现在所有。目标所有的
        int startWidth = layoutParams.width;
        // The snapped size spans |index difference| + 1 cells: a drag from column 3 to column 1 is
        // 100 + 2*110 = 320 wide and starts at the smaller column, 1*110 = 110.
        int finalWidth = mIntGridSize + Math.abs(mIntPointUpColIndex - mIntPointDownColIndex) * (mIntGridSize + mIntGridMargin);

        int startHeight = layoutParams.height;
        int finalHeight = mIntGridSize + Math.abs(mIntPointUpRowIndex - mIntPointDownRowIndex) * (mIntGridSize + mIntGridMargin);

        int startLeftMargin = layoutParams.leftMargin;
        int finalLeftMargin = mIntPointUpColIndex >= mIntPointDownColIndex ? (mIntPointDownColIndex * (mIntGridSize + mIntGridMargin)) : (mIntPointUpColIndex * (mIntGridSize + mIntGridMargin));

        int startTopMargin = layoutParams.topMargin;
        int finalTopMargin = mIntPointUpRowIndex >= mIntPointDownRowIndex ? (mIntPointDownRowIndex * (mIntGridSize + mIntGridMargin)) : (mIntPointUpRowIndex * (mIntGridSize + mIntGridMargin));

        // Animates 0..100 as a percentage; the update listener blends each of the four layout
        // values linearly from its start to its final value.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        //线性整体动画
        int valueAnimatorDuration = 100;
        valueAnimator.setDuration(valueAnimatorDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter()
        {
            // Counts pulse animations that have ended; all pulses share it because their listeners
            // are created inside this one listener.
            private int animationEndCnt = 0;

            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                {
                    //首先保持“矩形”是矩形状态看起来顺滑
                    if (mViewTouch != null)
                    {
                        // Writes the final bounds directly instead of relying on the last
                        // animation frame, then clears the gesture state so mViewTouch no longer
                        // points at the placed view.
                        LayoutParams layoutParams = (LayoutParams) mViewTouch.getLayoutParams();
                        layoutParams.width = finalWidth;
                        layoutParams.height = finalHeight;
                        layoutParams.leftMargin = finalLeftMargin;
                        layoutParams.topMargin = finalTopMargin;
                        mViewTouch.setLayoutParams(layoutParams);
                    }
                    //回复默认值
                    mPointActionDown.set(0, 0);
                    mPointActionMove.set(0, 0);
                    mIntPointDownColIndex = 0;
                    mIntPointDownRowIndex = 0;
                    mIntPointUpRowIndex = 0;
                    mIntPointUpColIndex = 0;
                    mViewTouch = null;
                }
                //是否需要进入过关方法
                //1.所有网格都是被选中的，且每个View都是合适的，
                if (mListColorRects != null && mListColorRects.size() > 0)
                {
                    // Only the rectangle just drawn is checked here; if it fails isRectRight it
                    // turns red and touch is re-enabled without checking the rest of the board.
                    ColorRectBean colorRectBean = mListColorRects.get(mListColorRects.size() - 1);
                    if (colorRectBean != null)
                    {
                        boolean rectRight = isRectRight(colorRectBean);
                        if (!rectRight)
                        {
                            //设置错误布局
                            GradientDrawable gradientDrawable = (GradientDrawable) colorRectBean.getColorView().getBackground();
                            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                            gradientDrawable.setColor(wrong_color_rect);
                            gradientDrawable.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2), wrong_color_stroke);
                            gradientDrawable.setAlpha(255);//和没填满做下区分
                            gradientDrawable.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5));
                            colorRectBean.getColorView().setBackground(gradientDrawable);
                            setTouchEnable(true);
                            return;
                        }
                    }
                }
                //判断是否都已经被选中
                boolean allSelected = true;
                for (GridBean gridBean : mListLevelAllGrids)
                {
                    if (!gridBean.isSelected())
                    {
                        allSelected = false;
                        break;
                    }
                }
                if (!allSelected)
                {
                    setTouchEnable(true);
                    //没有全部选中
                    return;
                }
                //所有网格都被选中了
                allSelected = true;
                // Next, every placed rectangle must pass isRectRight; a single failure re-enables
                // touch and stops the check.
                for (ColorRectBean colorRectBean : mListColorRects)
                {
                    //每个View都是合适的
                    if (!isRectRight(colorRectBean))
                    {
                        //有的View不合适
                        allSelected = false;
                        break;
                    }
                }
                if (!allSelected)
                {
                    setTouchEnable(true);
                    return;
                }
                //所有矩阵都在的情况下
                {
                    int viewShowHideDuration = 200;
                    //都是正确，并且全部选中
                    if (mListColorRects.size() > 20)
                    {
                        // More than 20 rectangles shorten each pulse to 200 * 0.8 = 160 ms.
                        viewShowHideDuration *= 0.8f;
                    }

                    for (int j = 0; j < mListColorRects.size(); j++)
                    {
                        ColorRectBean bean = mListColorRects.get(j);
                        View view = bean.getColorView();
                        final ObjectAnimator viewTouchAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f, 1f), PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f));
                        viewTouchAnimator.setDuration(viewShowHideDuration);
                        // Pulses start half a duration apart: with 200 ms, rectangle j starts at
                        // 100 * j ms, so the pulses overlap in a wave.
                        viewTouchAnimator.setStartDelay(viewShowHideDuration / 2 * j);
                        viewTouchAnimator.setInterpolator(new LinearInterpolator());
                        viewTouchAnimator.addListener(new AnimatorListenerAdapter()
                        {
                            @Override
                            public void onAnimationEnd(Animator animation)
                            {
                                super.onAnimationEnd(animation);
                                // Only the listener of the last pulse to finish goes on, when the
                                // shared count reaches the number of rectangles.
                                animationEndCnt++;
                                if (animationEndCnt != mListColorRects.size())
                                {
                                    return;
                                }
                                // Checks every rectangle again, counting and painting red each one
                                // that fails isRectRight. With zero failures the pass is reported
                                // through IOnPassLevel and touch stays disabled; otherwise touch
                                // is re-enabled.
                                int rightCnt = 0;
                                Iterator<ColorRectBean> iterator = mListColorRects.iterator();
                                while (iterator.hasNext())
                                {
                                    ColorRectBean bean = iterator.next();
                                    boolean rectRight = isRectRight(bean);
                                    if (!rectRight)
                                    {//标记为错误的矩形
                                        rightCnt++;
                                        View view = bean.getColorView();
                                        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
                                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                        gradientDrawable.setColor(wrong_color_rect);
                                        gradientDrawable.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 2), wrong_color_stroke);
                                        gradientDrawable.setAlpha(255);//和没填满做下区分
                                        gradientDrawable.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5));
                                        view.setBackground(gradientDrawable);
                                    }
                                }
                                if (rightCnt == 0)
                                {
                                    //过关
                                    if (iOnPassLevel != null)
                                    {
                                        iOnPassLevel.passLevel();
                                    }
                                }
                                else
                                {
                                    //代表着当前状态可以点击view
                                    setTouchEnable(true);
                                }
                            }
                        });
                        viewTouchAnimator.start();
                    }
                }
            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // At value 50, a width going from 230 to 320 becomes 230 + 90 * 0.5 = 275.
                float value = (float) animation.getAnimatedValue();
                float percent = value / 100;
                float currentWidthOffSet = (finalWidth - startWidth) * percent;
                float currentLeftMarginOffSet = (finalLeftMargin - startLeftMargin) * percent;

                float currentHeightOffSet = (finalHeight - startHeight) * percent;
                float currentTopMarginOffSet = (finalTopMargin - startTopMargin) * percent;
                if (mViewTouch != null)
                {
                    LayoutParams layoutParams = (LayoutParams) mViewTouch.getLayoutParams();
                    layoutParams.width = (int) (startWidth + currentWidthOffSet);
                    layoutParams.height = (int) (startHeight + currentHeightOffSet);
                    layoutParams.leftMargin = (int) (startLeftMargin + currentLeftMarginOffSet);
                    layoutParams.topMargin = (int) (startTopMargin + currentTopMarginOffSet);
                    mViewTouch.setLayoutParams(layoutParams);
                }
            }
        });

        valueAnimator.start();
    }

    /**
     * A rectangle is valid only if it holds exactly one grid of type 1 or 2 in total. With one
     * type-1 grid, that grid's getPiece_grid_cnt must equal the rectangle's grid count: six grids
     * with a value of 6 pass, and six grids with a value of 4 fail. A single type-2 grid passes at
     * any size. Two such grids or none fail, and so do a null bean, view or grid list.
     */
    private boolean isRectRight(ColorRectBean bean)
    {
        if (bean == null)
        {
            return false;
        }
        View view = bean.getColorView();
        List<GridBean> allChildGrids = bean.getGridBeans();
        if (view == null || allChildGrids == null)
        {
            return false;
        }
        boolean pieceRight = false;
        //统计矩形内各类型格子的数量
        int pieceCnt = 0;
        int trueCnt = 0;
        int pieceGridCnt = 0;
        for (GridBean g : allChildGrids)
        {
            int grid_type = g.getGrid_type();
            if (grid_type == 1)
            {
                pieceCnt++;
                pieceGridCnt = g.getPiece_grid_cnt();
            }
            if (grid_type == 2)
            {
                trueCnt++;
            }
        }
        if (pieceCnt + trueCnt != 1)
        {
            pieceRight = false;
        }
        else
        {
            if (pieceCnt == 1)
            {
                //pieceGridCnt必须等于全部格子数量
                if (pieceGridCnt != allChildGrids.size())
                {
                    pieceRight = false;
                }
                else
                {
                    pieceRight = true;
                }
            }
            else
            {
                pieceRight = true;
            }
        }
        return pieceRight;
    }

    /**
     * Derives the release cell from the rubber band's current layout size, not from the finger
     * position: each full cell plus gap of extra width moves one column. Example: with gridSize
     * 100, margin 10 and pressed column 3, x = 200 gives width 230 and 230 / 110 = 2, column 1; x
     * = 500 gives width 170 and 170 / 110 = 1, column 4. On ACTION_UP the size is the one set by
     * the last ACTION_MOVE, and mViewTouch must be non-null.
     */
    private void calTouchUpRowAndColIndex(float x, float y)
    {
        LayoutParams layoutParams = (LayoutParams) mViewTouch.getLayoutParams();
        int w = layoutParams.width;
        int h = layoutParams.height;
        if (x < mIntTouchMinX)
        {
            //在左方,那我就是用宽度去除每一个子View的宽度，向前多少个
            mIntPointUpColIndex = mIntPointDownColIndex - (w / (mIntGridSize + mIntGridMargin));
        }
        else if (x > mIntTouchMaxX)
        {
            //在右方
            mIntPointUpColIndex = mIntPointDownColIndex + (w / (mIntGridSize + mIntGridMargin));
        }
        else
        {
            //在中间
            mIntPointUpColIndex = mIntPointDownColIndex;
        }

        if (y < mIntTouchMinY)
        {
            //在上方,那我就是用高度去除每一个子View的高度，向前多少个
            mIntPointUpRowIndex = mIntPointDownRowIndex - (h / (mIntGridSize + mIntGridMargin));
        }
        else if (y > mIntTouchMaxY)
        {
            //在下方
            mIntPointUpRowIndex = mIntPointDownRowIndex + (h / (mIntGridSize + mIntGridMargin));
        }
        else
        {
            //中间
            mIntPointUpRowIndex = mIntPointDownRowIndex;
        }
    }

    /**
     * Returns the view of every placed rectangle to the pool, deselects its cells and empties
     * mListColorRects; it leaves the touch flag and the hint view as they are.
     */
    public void reset()
    {
        mPointActionDown.set(0, 0);
        mPointActionMove.set(0, 0);
        mIntPointDownColIndex = 0;
        mIntPointDownRowIndex = 0;
        mIntPointUpRowIndex = 0;
        mIntPointUpColIndex = 0;
        mViewTouch = null;
        Iterator<ColorRectBean> it = mListColorRects.iterator();
        while (it.hasNext())
        {
            ColorRectBean bean = it.next();
            View view = bean.getColorView();
            removeView(view);
            List<GridBean> gridBeans = bean.getGridBeans();
            Iterator<GridBean> gridBeanIterator = gridBeans.iterator();
            while (gridBeanIterator.hasNext())
            {
                GridBean gridBean = gridBeanIterator.next();
                gridBean.setSelected(false);
            }
            mListAllColorRectsPool.add(view);
        }
        mListColorRects.clear();
    }

    private void setTouchEnable(boolean enable)
    {
        mBooleanCanTouchView = enable;
    }

    /**
     * Public so callers can tell whether a drag can start or the board is still busy with a
     * release.
     */
    public boolean canTouchEnable()
    {
        return mBooleanCanTouchView;
    }

    /**
     * v1 is measured from its layout params because its size has just changed and may not be laid
     * out yet, while v2 uses its last layout bounds; Rect.intersect also changes rect1, which is
     * only a temporary here.
     */
    private boolean hasViewIntersect(View v1, View v2)
    {
        LayoutParams layoutParams = (LayoutParams) v1.getLayoutParams();
        Rect rect1 = new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + layoutParams.width, layoutParams.topMargin + layoutParams.height);
        Rect rect2 = new Rect(v2.getLeft(), v2.getTop(), v2.getRight(), v2.getBottom());
        return rect1.intersect(rect2);
    }

    /**
     * Does nothing before setTouckParams has created the hint view.
     */
    public void showTishiView()
    {
        if (mTiShiGameView == null)
        {
            return;
        }
        mTiShiGameView.setVisibility(VISIBLE);
    }

    /**
     * Returns false before the hint view exists.
     */
    public boolean isShowTishiView()
    {
        if (mTiShiGameView == null)
        {
            return false;
        }
        return mTiShiGameView.getVisibility() == View.VISIBLE;
    }

}
