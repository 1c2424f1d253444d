/*
 * Lays out a rows-by-cols board of square cells inside a FrameLayout and fills them from level
 * data. Cell views sit in a pool that lasts across calls and is reused by position, so a later
 * call inflates new views only when the board grows. Each call first resets every cell to the
 * normal look with empty text and places it with absolute margins. It then writes the level values
 * onto the matching cells and copies them into the GridBean objects it returns.
 */
package com.lz.localgame24dian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.GridBean;
import com.lz.localgame24dian.bean.SfLevelBean;
import com.lz.localgame24dian.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GridsShowAdapter {

    private Context mContext;
    private FrameLayout mFrameGridsContainer;
    /**
     * Pool of every cell built so far, indexed by board position; it grows to the largest
     * rows*cols seen, and the entries past the current count are left out of the container after
     * removeAllViews.
     */
    private List<GridBean> mListAllRecyclerGrids;

    private static final int color_grid_normal = Color.parseColor("#464646");
    private static final int color_grid_wenhao = Color.parseColor("#a1a1a1");

    public GridsShowAdapter(Context context, FrameLayout frameLayout) {
        mContext = context;
        mListAllRecyclerGrids = new ArrayList<>();
        mFrameGridsContainer = frameLayout;
    }

    /**
     * Returns null if the container is missing or rows or cols is not positive; otherwise it
     * returns the rows*cols cells in row-major order. Level entries are mapped with i*cols+j, and
     * any entry past the last cell is dropped.
     */
    public List<GridBean> showGrids(int rows, int cols, int gridWidth, int gap, int offsetLeft, List<List<SfLevelBean.LevelDataBean>> listAllGrids) {
        if (mFrameGridsContainer == null || rows <= 0 || cols <= 0) return null;
        List<GridBean> listAllShowGrids = new ArrayList<>();
        mFrameGridsContainer.removeAllViews();
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) mFrameGridsContainer.getLayoutParams();
        frameParams.leftMargin = offsetLeft;
        // Cells plus the gaps between them, with no gap after the last one: 4 columns of 60px with
        // a 10px gap give 4*60+3*10 = 270px.
        frameParams.width = (gridWidth * cols + gap * (cols - 1));
        frameParams.height = (gridWidth * rows + gap * (rows - 1));
        mFrameGridsContainer.setLayoutParams(frameParams);
        int count = rows * cols;

        //展示所有的
        for (int position = 0; position < count; position++) {
            int intCurrentRowIndex = position / cols;
            int intCurrentColIndex = position % cols;
            GridBean gridBean;
            if (position < mListAllRecyclerGrids.size()) {
                gridBean = mListAllRecyclerGrids.get(position);
            } else {
                gridBean = new GridBean();
                View viewGrid = View.inflate(mContext, R.layout.view_grid, null);
                gridBean.setGridView(viewGrid);
                mListAllRecyclerGrids.add(gridBean);
            }
            // Reused beans still carry the previous board's selection and indices, so these are
            // reset before use.
            gridBean.setSelected(false);
            gridBean.setCowIndex(intCurrentColIndex);
            gridBean.setRowIndex(intCurrentRowIndex);

            View viewGrid = gridBean.getGridView();

            // addView refuses a view that already has a parent, so a pooled view still attached
            // somewhere is detached first.
            ViewParent viewParent = viewGrid.getParent();
            if (viewParent != null) {
                ViewGroup viewGroupParent = (ViewGroup) viewParent;
                viewGroupParent.removeView(viewGrid);
            }

            FrameLayout frameLayout = (FrameLayout) viewGrid.findViewById(R.id.fl_grid);
            // The background is reset every time because a reused cell may still hold the
            // question-mark background from an earlier board.
            frameLayout.setBackgroundResource(R.drawable.bg_grid_normal);
            GradientDrawable bg_gd_drawable = (GradientDrawable) frameLayout.getBackground();
            bg_gd_drawable.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(mContext, 5));//矩形背景,5dp弧角
            frameLayout.setBackground(bg_gd_drawable);
            TextView textView = (TextView) viewGrid.findViewById(R.id.tv_grid);
            // Text is about 27/53 of the cell width, using integer division: a 60px cell gives
            // 60*27/53 = 30px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gridWidth * 27 / 53);
            textView.setTextColor(color_grid_normal);
            textView.setText("");

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gridWidth, gridWidth);
            // Position comes only from margins: with 60px cells and a 10px gap, the cell at row 1,
            // column 2 gets left 140 and top 70.
            int intTotal = gridWidth + gap;
            params.leftMargin = (intTotal * intCurrentColIndex);
            params.topMargin = (intTotal * intCurrentRowIndex);

            mFrameGridsContainer.addView(viewGrid, params);

            listAllShowGrids.add(gridBean);
        }
        // Second pass: the outer list supplies rows and each inner list the values for one row; a
        // null row is skipped, which leaves those cells blank.
        for (int i = 0; i < listAllGrids.size(); i++) {
            List<SfLevelBean.LevelDataBean> listCols = listAllGrids.get(i);
            if (listCols == null) continue;
            for (int j = 0; j < listCols.size(); j++) {
                int onePosition = i * cols + j;
                if (onePosition >= listAllShowGrids.size()) {
                    break;
                }
                GridBean gridBean = listAllShowGrids.get(onePosition);
                View viewGrid = gridBean.getGridView();
                TextView textView = (TextView) viewGrid.findViewById(R.id.tv_grid);
                FrameLayout frameLayout = (FrameLayout) viewGrid.findViewById(R.id.fl_grid);
                SfLevelBean.LevelDataBean levelDataBean = listCols.get(j);

                int grid_type = levelDataBean.getGrid_type();
                int piece_grid_cnt = levelDataBean.getPiece_grid_cnt();
                int piece_id = levelDataBean.getPiece_id();
                // Type 1 shows the count, and type 2 shows a grey "?" on its own background. Any
                // other type leaves the cell blank in the normal look, but its values are still
                // stored on the bean below.
                if (grid_type == 1) {
                    //普通
                    textView.setText(piece_grid_cnt + "");
                } else if (grid_type == 2) {
                    //问号
                    textView.setText("?");
                    textView.setTextColor(color_grid_wenhao);
                    frameLayout.setBackgroundResource(R.drawable.bg_grid_wenhao);
                    GradientDrawable bg_gd_drawable = (GradientDrawable) frameLayout.getBackground();
                    bg_gd_drawable.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(mContext, 5));//矩形背景,5dp弧角
                    frameLayout.setBackground(bg_gd_drawable);
                }

                gridBean.setGrid_type(grid_type);
                gridBean.setPiece_grid_cnt(piece_grid_cnt);
                gridBean.setPiece_id(piece_id);

            }
        }

        return listAllShowGrids;
    }
}
