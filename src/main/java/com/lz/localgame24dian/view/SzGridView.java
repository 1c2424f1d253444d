/*
 * One sudoku-style board cell: a view inflated from a layout holding a background frame and a
 * number label, whose look is driven by the status and background-colour values the board sets on
 * it. The board stores the expected digit in rightNum and the shown digit in showedNum. It also
 * gives each cell shared lists of the cells in its row, column and box, so setLinkGridBgColor can
 * tint them. Status must be set before background colour, because setGridBgColor reads the status
 * to pick the text colour and lets Wrong override the requested colour.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgame24dian.R;

import java.util.List;

public class SzGridView extends FrameLayout {

    private FitSizeFrameLayout fl_bg;
    private TextView tv_number;
    /**
     * Board type key passed in by the board; setLayoutParams uses it to choose the text size
     * ratio.
     */
    private String mtype;

    private int gridIndex;
    private int rightNum;
    private int showedNum;

    private SzGridViewStatus gridStatus;
    private SzGridViewBgColor gridBgColor;

    /**
     * Shared list objects built by the board: every cell in one row holds the same list instance,
     * itself included, which is why setLinkGridBgColor skips this.
     */
    private List<SzGridView> listSzGridsSameRow;
    private List<SzGridView> listSzGridsSameCol;
    private List<SzGridView> listSzGridsSameGong;

    private YoYo.YoYoString yoYoAnimate;

    public SzGridView(Context context, String mtype) {
        this(context, null,mtype);
    }

    public SzGridView(Context context, AttributeSet attrs, String mtype) {
        this(context, attrs, 0 ,mtype);
    }

    public SzGridView(Context context, AttributeSet attrs, int defStyleAttr, String type) {
        super(context, attrs, defStyleAttr);
        this.mtype = type;
        View view = inflate(context, R.layout.view_sz_grid,null);
        addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setClipChildren(false);
        fl_bg = (FitSizeFrameLayout)view.findViewById(R.id.fl_bg);
        tv_number = (TextView)view.findViewById(R.id.tv_number);
        // Starts blank, since a zero shown digit renders as empty text.
        setShowedNum(0);
    }

    /**
     * Text size follows the pixel width set in the params, so the label scales with the cell; for
     * a 100 px cell on a type other than sz_3g, sz_4g or sz_6g the size is 100 × 0.7368… ≈ 73.7
     * px. The board always passes a pixel width here.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        int gridSize = params.width;
        double textSizeRatio;
        if("sz_3g".equals(mtype) || "sz_4g".equals(mtype)){
            textSizeRatio = 0.47674418604651164;
        } else if("sz_6g".equals(mtype)){
            textSizeRatio = 0.6395348837209303;
        } else {
            textSizeRatio = 0.7368421052631579;
        }

        float textSize = (float)(gridSize * textSizeRatio);
        tv_number.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getShowedNum() {
        return showedNum;
    }

    /**
     * Zero or negative means no digit, so the label is cleared instead of showing "0".
     */
    public void setShowedNum(int showedNum) {
        this.showedNum = showedNum;
        if(showedNum>0) {
            tv_number.setText(showedNum + "");
        }else{
            tv_number.setText("");
        }
    }

    public SzGridViewStatus getGridStatus() {
        return gridStatus;
    }

    public void setGridStatus(SzGridViewStatus gridStatus) {
        this.gridStatus = gridStatus;
    }



    public SzGridViewBgColor getGridBgColor() {
        return gridBgColor;
    }

    /**
     * Each of Durk, Light and Default sets fixed background and text colours; for Light and
     * Default the text colour also depends on whether the status is Default (a given digit) or not
     * (a player entry). The Wrong check comes last, so a cell in Wrong status always ends with the
     * wrong colours whatever colour was requested.
     */
    public void setGridBgColor(SzGridViewBgColor gridBgColor) {
        this.gridBgColor = gridBgColor;
        if(gridBgColor == SzGridViewBgColor.Durk){
            fl_bg.setBackgroundColor(Color.parseColor("#48aff6"));//深色
            tv_number.setTextColor(Color.parseColor("#ffffff"));
        }
        if(gridBgColor == SzGridViewBgColor.Light){
            fl_bg.setBackgroundColor(Color.parseColor("#eaf8ff"));//浅色
            if(gridStatus == SzGridViewStatus.Default) {
                tv_number.setTextColor(Color.parseColor("#455057"));
            }else{
                tv_number.setTextColor(Color.parseColor("#0c7bd0"));
            }
        }
        if(gridBgColor == SzGridViewBgColor.Default){
            fl_bg.setBackgroundColor(Color.parseColor("#ffffff"));//白色
            if(gridStatus == SzGridViewStatus.Default) {
                tv_number.setTextColor(Color.parseColor("#455057"));
            }else{
                tv_number.setTextColor(Color.parseColor("#0c7bd0"));
            }
        }
        //如果是错误的，最后设置一下
        SzGridViewBgColor tempColor = null;
        if(gridStatus == SzGridViewStatus.Wrong) {
            tempColor = SzGridViewBgColor.Wrong;
        }else{
            tempColor = gridBgColor;
        }
        if(tempColor == SzGridViewBgColor.Wrong) {
            fl_bg.setBackgroundColor(Color.parseColor("#ff826a"));
            tv_number.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Tints every other cell in the same row, column and box Light; the three lists must already
     * be set by the board. A peer in Wrong status keeps its wrong colours because setGridBgColor
     * reapplies them.
     */
    public void setLinkGridBgColor() {
        for (SzGridView gridView : listSzGridsSameRow) {
            if(gridView != this) {
                gridView.setGridBgColor(SzGridViewBgColor.Light);
            }
        }
        for (SzGridView gridView : listSzGridsSameCol) {
            if(gridView != this) {
                gridView.setGridBgColor(SzGridViewBgColor.Light);
            }
        }
        for (SzGridView gridView : listSzGridsSameGong) {
            if(gridView != this) {
                gridView.setGridBgColor(SzGridViewBgColor.Light);
            }
        }
    }

    public int getGridIndex() {
        return gridIndex;
    }

    public void setGridIndex(int gridIndex) {
        this.gridIndex = gridIndex;
    }

    public List<SzGridView> getListSzGridsSameRow() {
        return listSzGridsSameRow;
    }

    public void setListSzGridsSameRow(List<SzGridView> listSzGridsSameRow) {
        this.listSzGridsSameRow = listSzGridsSameRow;
    }

    public List<SzGridView> getListSzGridsSameCol() {
        return listSzGridsSameCol;
    }

    public void setListSzGridsSameCol(List<SzGridView> listSzGridsSameCol) {
        this.listSzGridsSameCol = listSzGridsSameCol;
    }

    public List<SzGridView> getListSzGridsSameGong() {
        return listSzGridsSameGong;
    }

    public void setListSzGridsSameGong(List<SzGridView> listSzGridsSameGong) {
        this.listSzGridsSameGong = listSzGridsSameGong;
    }

    /**
     * Default marks a given digit, Empty a cell still to fill, and Right or Wrong a player entry
     * checked against rightNum.
     */
    public static enum SzGridViewStatus{
        Default,
        Empty,      // 空格状态
        Wrong,      // 错误状态
        Right,     // 正确状态
    }

    /**
     * Durk marks the selected cell and cells with the same digit, and Light marks its row, column
     * and box peers.
     */
    public static enum SzGridViewBgColor{
        Default,
        Durk,
        Light,
        Wrong,
    }
}
