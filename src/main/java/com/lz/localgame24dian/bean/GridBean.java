/*
 * Holds the state of one grid cell: an int type and status, an answer value, two piece fields, a
 * selected flag, its row and column position, and the View drawn for it. It is a mutable holder.
 * All ints default to 0, the flag to false and the View to null until set.
 */
package com.lz.localgame24dian.bean;

import android.view.View;

public class GridBean {
    private int grid_type;//类型

    private int status;
    private int answer_num;//答案值
    private int piece_grid_cnt;
    private int piece_id;//拼图标记

    private boolean isSelected;
    /**
     * rowIndex and cowIndex are set independently, and nothing here checks them against the grid's
     * bounds.
     */
    private int rowIndex;//当前所在第几行
    private int cowIndex;//当前所在第几列
    /**
     * Holding the View keeps it and its Context reachable for as long as this bean is referenced,
     * for example from a ColorRectBean list.
     */
    private View gridView;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public int getGrid_type() {
        return grid_type;
    }

    public void setGrid_type(int grid_type) {
        this.grid_type = grid_type;
    }

    public int getPiece_grid_cnt() {
        return piece_grid_cnt;
    }

    public void setPiece_grid_cnt(int piece_grid_cnt) {
        this.piece_grid_cnt = piece_grid_cnt;
    }

    public int getPiece_id() {
        return piece_id;
    }

    public void setPiece_id(int piece_id) {
        this.piece_id = piece_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getCowIndex() {
        return cowIndex;
    }

    public void setCowIndex(int cowIndex) {
        this.cowIndex = cowIndex;
    }

    public View getGridView() {
        return gridView;
    }

    public void setGridView(View gridView) {
        this.gridView = gridView;
    }
}
