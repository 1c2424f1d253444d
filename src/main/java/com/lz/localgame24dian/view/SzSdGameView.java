/*
 * The sudoku board view: setMtype picks the board and box sizes and builds the cell grid and digit
 * buttons, and it must run before setListGridBean, which loads a level. Cell clicks go to
 * clickGridView, which makes the cell current and highlights its row, column, box and same-digit
 * cells. Button clicks go to clickOptionView, which writes the digit into the current empty cell,
 * marks it Right or Wrong against the level data and reports to the delegate. curGridView is the
 * shared selection, and gameOver blocks both click paths.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.SzsdGridBean;
import com.lz.localgame24dian.interfac.GameInterface;
import com.lz.localgame24dian.interfac.ISuccess;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.SzGridView.SzGridViewBgColor;
import com.lz.localgame24dian.view.SzGridView.SzGridViewStatus;

import java.util.ArrayList;
import java.util.List;

public class SzSdGameView extends FrameLayout {

    private FrameLayout fl_grids;					// 格子区域
    private LinearLayout ll_options;

    /**
     * Cells in row-major order: index i is row i / board_col, column i % board_col, matching the
     * order of the level's beans.
     */
    private List<SzGridView> listSzGrids = new ArrayList<>();
    private List<List<SzGridView>> listSzGridsRows = new ArrayList<>();
    private List<List<SzGridView>> listSzGridsCols = new ArrayList<>();
    private List<List<SzGridView>> listSzGridsGongs = new ArrayList<>();				// 九宫格等

    /**
     * Digit buttons in order, so the button for digit d is at index d - 1.
     */
    private List<SzOptionView> listOptionV = new ArrayList<>();

    private List<SzsdGridBean> listGridBean = new ArrayList<>();

    private GameInterface.IShuDuGameInterfaceDelegate delegate;

    private SzGridView curGridView;

    private String mtype;
    /**
     * These defaults describe a 4×4 board with 2×2 boxes, used when setMtype gets an unknown type.
     */
    private int board_row = 4;
    private int board_col = 4;
    private int gong_row = 2;
    private int gong_col = 2;

    private boolean gameOver = false;

    public SzSdGameView(Context context) {
        this(context, null);
    }

    public SzSdGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SzSdGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_szsd,null);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        fl_grids = (FrameLayout)this.findViewById(R.id.fl_grids);
        ll_options = (LinearLayout)this.findViewById(R.id.ll_options);
    }

    /**
     * Example "sz_6g": a 6×6 board with 2-row by 3-column boxes, then six buttons 1..6. Each call
     * adds another set of cells and buttons to the existing ones.
     */
    public void setMtype(String type) {
        this.mtype = type;
        if("sz_3g".equals(type)) {
            board_row = 3; board_col = 3;
            gong_row = 3; gong_col = 3;
        }else if("sz_4g".equals(type)) {
            board_row = 4; board_col = 4;
            gong_row = 2; gong_col = 2;
        } else if("sz_6g".equals(type)) {
            board_row = 6; board_col = 6;
            gong_row = 2; gong_col = 3;
        } else if("sz_9g".equals(type)) {
            board_row = 9; board_col = 9;
            gong_row = 3; gong_col = 3;
        }
        initGridViews();

        // Buttons are a fixed 38 dp size scaled for the screen.
        int itemWidth = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 38);
        int itemHeight = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 38);
        //加入数字按鈕 1 ~ board_col
        for(int k=1; k<=board_col; k++){
            final SzOptionView optionV = new SzOptionView(getContext());
            optionV.setNum(k);
            // Count starts at zero, which hides the count and disables the button until
            // renderLevel counts hidden cells.
            optionV.setCnt(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            ll_options.addView(optionV, params);
            listOptionV.add(optionV);
            optionV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickOptionView((SzOptionView)view);
                }
            });
        }
    }

    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    public void setDelegate(GameInterface.IShuDuGameInterfaceDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Clicking a Wrong cell through clickGridView clears its digit, returns it to its button and
     * sets it Empty. Because clickGridView returns at once when gameOver is true,
     * setGameOver(false) must come first for this to take effect.
     */
    public void continueGame() {
        //去除所有的错格状态
        for(SzGridView gridV : listSzGrids){
            if(gridV.getGridStatus() == SzGridViewStatus.Wrong){
                gridV.performClick();
            }
        }
        //移到下一个空格
        moveToNextEmptyGridV();
    }

    public void setListGridBean(List<SzsdGridBean> beans) {
        listGridBean = beans;
        renderLevel();
    }

    /**
     * Resets the button counts, then sets each cell's correct digit from its bean. Shown beans
     * become given Default cells, and hidden ones become Empty and add one to the button for their
     * digit, so a level hiding two 5s gives button 5 a count of 2. Bean digits must lie in
     * 1..board_col.
     */
    public void renderLevel() {
        //取消所有的高亮
        cancelHighLightSameNumGridViews(null);
        // 重新开始或下一关时按钮数量从 0 重新累计
        for (SzOptionView optionV : listOptionV) {
            optionV.setCnt(0);
        }

        for (int i=0; i<listGridBean.size(); i++) {
            SzsdGridBean bean = listGridBean.get(i);
            SzGridView gridV = listSzGrids.get(i);

            gridV.setRightNum(bean.getNum());
            if(bean.getShow() == 1) {
                gridV.setGridStatus(SzGridViewStatus.Default);
                gridV.setShowedNum(bean.getNum());
            }else{
                gridV.setGridStatus(SzGridViewStatus.Empty);
                gridV.setShowedNum(0);
                int index = bean.getNum()-1;
                SzOptionView optionV = listOptionV.get(index);
                optionV.addCnt();
            }
        }

        // Cleared first so that, if no empty cell exists, no stale selection from the last level
        // remains.
        curGridView = null;
        moveToNextEmptyGridV();			// 画面渲染完成后移动到第一个空白
    }

    /**
     * Available width is the screen width, cut to 65 % on tablets and a further 80 % for sz_3g,
     * minus 18 dp of margin.
     */
    private void initGridViews() {
        int gridGap = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 3);
        int lineW = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 1);
        float screenW = ScreenUtils.getScreenWidth(getContext());
        if(ScreenUtils.isPad(getContext())){
            screenW = screenW * 0.65f;
        }
        if("sz_3g".equals(mtype)){
            screenW = screenW * 0.8f;
        }

        screenW = screenW - ScreenUtils.getFitScreenSizeDp2Px(getContext(), 18);

        // The width left after box gaps and thin lines is split evenly: with 342 px, a 9×9 board,
        // 3 px gaps and 1 px lines, (342 − 4×3 − 8×1) / 9 = 35 px per cell.
        int gridWidth = (int)(screenW - (board_col / gong_col + 1) * gridGap - (board_col - 1) * lineW) / board_col;
        int gridHeight = gridWidth;

        for(int i=0; i<(board_row * board_col); i++){
            int x = i / board_col;
            int y = i % board_col;

            int padDelta = (x / gong_row);
            int padDeltaY = (y / gong_col);

            final SzGridView gridV = new SzGridView(getContext(),mtype);
            LayoutParams params = new LayoutParams(gridWidth, gridHeight);
            // Each cell is offset by one line width from its neighbour and by a full gap at each
            // box boundary; on 9×9 with 35 px cells, cell 40 (row 4, column 4) sits at 4×36 + 1×2
            // = 146 px from the top and from the left.
            params.topMargin = (int)(x * (gridHeight + lineW) + padDelta * (gridGap - lineW));
            params.leftMargin = (int)(y * (gridWidth + lineW) + padDeltaY * (gridGap - lineW));

            fl_grids.addView(gridV, params);
            listSzGrids.add(gridV);

            gridV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickGridView((SzGridView)view);
                }
            });
        }
        //同横行的格子们
        for(int i=0; i<board_row; i++){
            List<SzGridView> listM = new ArrayList<>();
            for(int j=0; j<board_col; j++){
                SzGridView gridV = listSzGrids.get(i * board_row + j);
                gridV.setListSzGridsSameRow(listM);
                listM.add(gridV);
            }
            listSzGridsRows.add(listM);
        }
        //同竖行的格子们
        for(int j=0; j<board_col; j++){
            List<SzGridView> listM = new ArrayList<>();
            for(int i=0; i<board_row; i++){
                SzGridView gridV = listSzGrids.get(i * board_row + j);
                gridV.setListSzGridsSameCol(listM);
                listM.add(gridV);
            }
            listSzGridsCols.add(listM);
        }
        //同宫的格子们
        int len = board_row * board_col / (gong_row * gong_col);
        int count_col = board_col / gong_col;
        for(int i=0; i<len; i++){
            List<SzGridView> listM = new ArrayList<>();
            for(int j=0; j<listSzGrids.size(); j++){
                int x = j / board_col;
                int y = j % board_col;

                int index = (x / gong_row) * count_col + (y / gong_col);
                if(index == i){
                    SzGridView gridV = listSzGrids.get(j);
                    gridV.setListSzGridsSameGong(listM);
                    listM.add(gridV);
                }
            }
            listSzGridsCols.add(listM);
        }
    }

    /**
     * Returns every Durk cell to Default, except Wrong cells, which keep their colours, and the
     * sender; Light cells are left alone. Passing null clears all of them.
     */
    private void cancelHighLightSameNumGridViews(SzGridView senderV) {
        for(SzGridView gridV : listSzGrids){
            if(gridV.getGridStatus() == SzGridViewStatus.Wrong) {
                continue;
            }
            if(senderV!=null && gridV == senderV){
                continue;
            }
            if(gridV.getGridBgColor() == SzGridViewBgColor.Durk){
                gridV.setGridBgColor(SzGridViewBgColor.Default);
            }
        }
    }

    /**
     * With a shown digit, every non-Wrong cell holding it turns Durk and any other Durk cell
     * reverts; an empty sender only gets the cancel pass.
     */
    private void highLightSameNumGridViews(SzGridView senderV) {
        cancelHighLightSameNumGridViews(senderV);

        if(senderV.getShowedNum() > 0){
            for(SzGridView gridV : listSzGrids){
                if(gridV.getGridStatus() == SzGridViewStatus.Wrong){
                    continue;
                }

                int num = gridV.getShowedNum();
                if(num == senderV.getShowedNum()){
                    gridV.setGridBgColor(SzGridViewBgColor.Durk);
                }else if(gridV.getGridBgColor() == SzGridViewBgColor.Durk){
                    gridV.setGridBgColor(SzGridViewBgColor.Default);
                }
            }
        }
    }

    /**
     * Selects the first Empty cell with no digit, in row-major order, through performClick so the
     * usual click handling runs; returns whether one was found.
     */
    private Boolean moveToNextEmptyGridV()
    {
        for (SzGridView gridV : listSzGrids) {
            if(gridV.getGridStatus() == SzGridViewStatus.Empty && gridV.getShowedNum() == 0){
                gridV.performClick();
                return true;
            }
        }
        return false;
    }

    private Boolean hasEmptyGridV(){
        for (SzGridView gridV : listSzGrids) {
            if(gridV.getGridStatus() == SzGridViewStatus.Empty && gridV.getShowedNum() == 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: all non-Wrong cells are reset to Default first, then the sender becomes Durk,
     * its peers Light, and same-digit cells Durk, so later steps overwrite earlier ones.
     */
    private void clickGridView(SzGridView senderV){
        if(gameOver){
            return;
        }

        for(SzGridView gridV : listSzGrids){
            if(gridV.getGridStatus() == SzGridViewStatus.Wrong){
                continue;
            }
            gridV.setGridBgColor(SzGridViewBgColor.Default);
        }

        this.curGridView = senderV;
        // Clicking a Wrong cell takes back its entry: the digit goes back to its button count and
        // the cell is Empty again, ready for a new digit.
        if(senderV.getGridStatus() == SzGridViewStatus.Wrong){
            senderV.setGridStatus(SzGridViewStatus.Empty);
            SzOptionView szOptionView = listOptionV.get(senderV.getShowedNum() - 1);
            szOptionView.addCnt();
            senderV.setShowedNum(0);
        }

        senderV.setGridBgColor(SzGridViewBgColor.Durk);
        senderV.setLinkGridBgColor();

        highLightSameNumGridViews(senderV);
    }

    private void clickOptionView(SzOptionView senderV){
        if(gameOver){
            return;
        }

        if(!senderV.isEnable()){
            return;
        }

        if(curGridView == null){
            ToastUtils.showShortToast("请点击要填入的格子");
            return;
        }

        // Only Empty cells take a digit; Default, Right and Wrong cells are refused.
        if(curGridView.getGridStatus() != SzGridViewStatus.Empty){
            ToastUtils.showShortToast("请选择一个空格");
            return;
        }

        curGridView.setShowedNum(senderV.getNum());

        // May disable the button when the last needed copy of its digit is placed.
        senderV.reduceCnt();

        highLightSameNumGridViews(curGridView);

        // Status is set before the colour so that setGridBgColor applies the Wrong colours for a
        // wrong entry.
        if(curGridView.getShowedNum() == curGridView.getRightNum()){
            curGridView.setGridStatus(SzGridViewStatus.Right);
            curGridView.setGridBgColor(SzGridViewBgColor.Durk);
            if(delegate != null){
                delegate.gridAnswerRight();
            }
        }else{
            curGridView.setGridStatus(SzGridViewStatus.Wrong);
            curGridView.setGridBgColor(SzGridViewBgColor.Wrong);
            if(delegate != null){
                delegate.gridAnswerWrong();
            }
        }

        //没有空格子，判断所有的都全是正确的格子
        if(!hasEmptyGridV()){
            boolean flag = true;
            for(SzGridView gridV : listSzGrids){
                if (gridV.getGridStatus() == SzGridViewStatus.Wrong) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                if(delegate != null){
                    delegate.gridsAllRight();
                }
            }
        }
    }

    /**
     * Hint: presses the button for the current empty cell's correct digit, so the normal fill path
     * runs, including its gameOver and enabled checks. iSuccess runs once the two checks here
     * pass.
     */
    public void tishi(ISuccess iSuccess) {
        //代表提示
        if(curGridView == null){
            ToastUtils.showShortToast("请点击要进行提示的格子");
            return;
        }

        if(curGridView.getGridStatus() != SzGridViewStatus.Empty){
            ToastUtils.showShortToast("请选择一个空格");
            return;
        }

        int index = curGridView.getRightNum() - 1;
        SzOptionView optionV = listOptionV.get(index);
        optionV.performClick();
        if(iSuccess!=null){
            iSuccess.success();
        }
    }
}
