/*
 * Lays out answer buttons as a centered grid of square cells inside a FrameLayout, one cell per
 * answer. Cell views come from a pool in mListAllGrids, so each level reuses the views of earlier
 * levels. Each show method sizes the panel to fit its rows, places every cell with margins,
 * restyles its text and returns AnswerGrids wrappers marked unused, which AnswerQuestionAdapter
 * then wires for clicks. clearLevel must run before the next show call, because addView throws
 * IllegalStateException for a view that still has a parent.
 */
package com.lz.localgame24dian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerBtnsShowAdapter {
    /**
     * 该变量 只服务于 刷新关卡的时候，不加这个变量 每次点击刷新按钮的时候
     * 可以被删除 的dig_view 变多了
     */
    private List<View> mListAllGrids = new ArrayList<>();

    /**
     * Pairs one cell view with a status that holds AnswerQuestionAdapter's unused or used
     * constant; the sum-mode click handler toggles it.
     */
    public class AnswerGrids {
        private int status;
        private View viewGrid;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public View getViewGrid() {
            return viewGrid;
        }

        public void setViewGrid(View viewGrid) {
            this.viewGrid = viewGrid;
        }
    }

    /**
     * Returns null, not an empty list, when the panel or the list is null or the list is empty.
     * Callers must handle that. grid_item_horInterval serves as both the column gap and the row
     * gap here.
     */
    public List<AnswerGrids> showAnsers(Context context, FrameLayout fl_panel_grid, List<String> listAnswerList,
                                        int panelWidth, int grid_item_count,
                                        int grid_item_width,
                                        int grid_item_horInterval) {
        if (fl_panel_grid == null) {
            return null;
        }
        if (listAnswerList == null) {
            return null;
        }
        if (listAnswerList.size() <= 0) {
            return null;
        }
        List<AnswerGrids> labGridList = new ArrayList<>();

        // The cast requires the panel's own parent to be a FrameLayout.
        FrameLayout.LayoutParams paramsFrameLayout = (FrameLayout.LayoutParams) fl_panel_grid.getLayoutParams();
        // Example: 7 answers with 4 per row gives ceil(1.75) = 2 rows, so height = 2 * width + 1 *
        // interval.
        int grid_row = (int) Math.ceil(listAnswerList.size() * 1.0 / grid_item_count);
        paramsFrameLayout.height = grid_row * grid_item_width + (grid_row - 1) * grid_item_horInterval;
        fl_panel_grid.setLayoutParams(paramsFrameLayout);

        int sizeAll = listAnswerList.size();
        // Centers the grid horizontally. Example: panel 1000, 4 cells of 200, interval 20 gives
        // (1000 - 800 - 60) / 2 = 70. The result goes negative when the grid is wider than the
        // panel.
        int paddingForGrid = (panelWidth - grid_item_count * grid_item_width -
                (grid_item_count - 1) * grid_item_horInterval) / 2;
        for (int i = 0; i < sizeAll; i++) {
            View view = null;
            if (mListAllGrids.size() > i) {
                view = mListAllGrids.get(i);
            } else {
                view = View.inflate(context, R.layout.view_game_btns_grid, null);
                mListAllGrids.add(view);
            }
            // addView must come before reading the layout params: a freshly inflated view has none
            // until its FrameLayout parent assigns defaults, so the cast below depends on this
            // order.
            fl_panel_grid.addView(view);
            int row = i / grid_item_count;
            int col = i % grid_item_count;
            int itemWidthInit = (grid_item_width + grid_item_horInterval);
            FrameLayout.LayoutParams paramGridLayout = (FrameLayout.LayoutParams) view.getLayoutParams();
            paramGridLayout.width = grid_item_width;
            paramGridLayout.height = grid_item_width;
            // Example with width 200, interval 20 and padding 70: column 2 sits at 2 * 220 + 70 =
            // 510, and row 1 sits at 220.
            paramGridLayout.leftMargin = col * itemWidthInit + paddingForGrid;
            paramGridLayout.topMargin = row * itemWidthInit;
            view.setLayoutParams(paramGridLayout);

            TextView tv_grid = view.findViewById(R.id.tv_grid);
            // The cast implies that tv_grid's parent inside the inflated layout is a LinearLayout.
            LinearLayout.LayoutParams paramGrid = (LinearLayout.LayoutParams) tv_grid.getLayoutParams();
            paramGrid.height = grid_item_width;
            paramGrid.width = grid_item_width;
            tv_grid.setLayoutParams(paramGrid);
            // Integer division runs before the pixel size is set. Example: width 178 gives 178 *
            // 39 / 89 = 78 px.
            tv_grid.setTextSize(TypedValue.COMPLEX_UNIT_PX, grid_item_width * 39 / 89);
            tv_grid.setText(listAnswerList.get(i));
            // A reused view may still carry the click styling of the previous level, so
            // visibility, text color and the grey background are all reset.
            tv_grid.setVisibility(View.VISIBLE);
            tv_grid.setTextColor(Color.parseColor("#353a45"));
            tv_grid.setBackgroundResource(R.mipmap.play_bg_grey);

            AnswerGrids answerGrids = new AnswerGrids();
            answerGrids.setViewGrid(view);
            // Every returned wrapper starts unused, whatever status the previous level left on it.
            answerGrids.setStatus(AnswerQuestionAdapter.grid_answer_status_unused);
            labGridList.add(answerGrids);
        }
        return labGridList;
    }

    /**
     * 重置答案栏位置
     */
    public List<AnswerGrids> showCsdrAnsers(Context context, FrameLayout fl_panel_grid, List<Integer> listAnswerList,
                                            int panelWidth, int grid_item_count,
                                            int grid_item_width,
                                            int grid_item_verInterval,
                                            int grid_item_horInterval) {
        // Works like showAnsers, but takes integer answers and a separate vertical gap,
        // grid_item_verInterval, for the panel height and the row offsets.
        if (fl_panel_grid == null) {
            return null;
        }
        if (listAnswerList == null) {
            return null;
        }
        if (listAnswerList.size() <= 0) {
            return null;
        }
        List<AnswerGrids> labGridList = new ArrayList<>();

        FrameLayout.LayoutParams paramsFrameLayout = (FrameLayout.LayoutParams) fl_panel_grid.getLayoutParams();
        int grid_row = (int) Math.ceil(listAnswerList.size() * 1.0 / grid_item_count);
        // Example: 5 answers, 3 per row, width 150, vertical gap 10 gives 2 rows, so height = 300
        // + 10 = 310.
        paramsFrameLayout.height = grid_row * grid_item_width + (grid_row - 1) * grid_item_verInterval;
        fl_panel_grid.setLayoutParams(paramsFrameLayout);

        int sizeAll = listAnswerList.size();
        int paddingForGrid = (panelWidth - grid_item_count * grid_item_width -
                (grid_item_count - 1) * grid_item_horInterval) / 2;
        for (int i = 0; i < sizeAll; i++) {
            View view = null;
            if (mListAllGrids.size() > i) {
                view = mListAllGrids.get(i);
            } else {
                view = View.inflate(context, R.layout.view_game_btns_grid, null);
                mListAllGrids.add(view);
            }
            fl_panel_grid.addView(view);
            int row = i / grid_item_count;
            int col = i % grid_item_count;
            FrameLayout.LayoutParams paramGridLayout = (FrameLayout.LayoutParams) view.getLayoutParams();
            paramGridLayout.width = grid_item_width;
            paramGridLayout.height = grid_item_width;
            paramGridLayout.leftMargin = col * (grid_item_width + grid_item_horInterval) + paddingForGrid;
            paramGridLayout.topMargin = row * (grid_item_width + grid_item_verInterval);
            view.setLayoutParams(paramGridLayout);

            TextView tv_grid = view.findViewById(R.id.tv_grid);
            LinearLayout.LayoutParams paramGrid = (LinearLayout.LayoutParams) tv_grid.getLayoutParams();
            paramGrid.height = grid_item_width;
            paramGrid.width = grid_item_width;

            tv_grid.setLayoutParams(paramGrid);
            // Example: width 150 gives 150 * 33 / 75 = 66 px.
            tv_grid.setTextSize(TypedValue.COMPLEX_UNIT_PX, grid_item_width * 33 / 75);
            // The cell shows the integer in decimal, and AnswerQuestionAdapter parses that text
            // back with Integer.parseInt to sum the selection.
            tv_grid.setText("" + String.valueOf(listAnswerList.get(i)));
            tv_grid.setVisibility(View.VISIBLE);
            tv_grid.setTextColor(Color.parseColor("#353a45"));
            tv_grid.setBackgroundResource(R.mipmap.play_bg_grey);

            AnswerGrids answerGrids = new AnswerGrids();
            answerGrids.setViewGrid(view);
            answerGrids.setStatus(AnswerQuestionAdapter.grid_answer_status_unused);
            labGridList.add(answerGrids);
        }
        return labGridList;
    }


    /**
     * Detaches each pooled view from whatever parent holds it but keeps it in the pool, so the
     * next show call can add it again.
     */
    public void clearLevel() {
        if (mListAllGrids != null) {
            for (View view : mListAllGrids) {
                ViewParent viewParent = view.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(view);
                }
            }
        }
    }
}
