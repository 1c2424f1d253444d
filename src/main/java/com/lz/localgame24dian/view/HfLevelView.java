/*
 * Builds and runs a fill-in number-square puzzle inside a frame. loadLevel picks a 3x3, 4x4 or 5x5
 * template whose rows, columns and both diagonals share one sum, rescales it, rotates it at random
 * and marks some cells as given. It then lays out one text cell for each grid position. The player
 * selects a blank cell, types digits with the on-screen keypad or deletes them, and the submit
 * button becomes active once every cell holds a number. Submitting sums each row, column and
 * diagonal of the entered numbers and reports pass or failure through IOnHfLevelStatus, which also
 * receives hint requests and can answer them by calling showTiShi. Cell index i maps to row i / n
 * and column i % n in both mGridBeanTm and mListCurrentLevelTextGrid.
 */
package com.lz.localgame24dian.view;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.GridBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnHfLevelStatus;
import com.lz.localgame24dian.utils.RandomUtils;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Input handlers share mBooleanCanClick as a busy flag: each clears it while it changes the board
 * and sets it again before returning. A successful submit is the exception and leaves it false, so
 * the solved board stays frozen until the next loadLevel.
 */
public class HfLevelView extends FitSizeFrameLayout {
    private FrameLayout mFrameGridContainer;
    /**
     * Level type passed to loadLevel; only "hf_3", "hf_4" and "hf_5" produce a grid.
     */
    private String mStringMtype;
    /**
     * Error panel shown after a failed submit; any accepted digit, deletion or new level hides it
     * again.
     */
    private FrameLayout mFrameErrorTsContnet;
    /**
     * Cell that keypad input goes to; only blank (status 0) cells can become selected, so given
     * numbers cannot be edited from the keypad.
     */
    private TextMidBlodTextView mTextSelected;
    private boolean mBooleanCanClick;
    private FitSizeFrameLayout mFrameUpLoad;
    private FitSizeTextView mTextUpLoad;
    /**
     * True only while every current cell shows text, as computed by checkUpLoadBtn; upLoadClick
     * does nothing while it is false.
     */
    private boolean mBooleanCanUpload;
    private LinearLayout mLinearKeyboardContent;
    //记录题目格子的答案数字及状态
    private GridBean[][] mGridBeanTm;
    /**
     * One listener serves the keypad, submit, delete and hint buttons; onPageViewClick tells them
     * apart by view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * Pool of cell views kept across levels so loadLevel can reuse them; it grows to the largest
     * cell count loaded so far, at most 25 for hf_5.
     */
    private List<TextMidBlodTextView> mListAllRecyclerTextGrid = new ArrayList<>();
    /**
     * Cells of the current level in row-major order, so index i is row i / n, column i % n.
     */
    private List<TextMidBlodTextView> mListCurrentLevelTextGrid = new ArrayList<>();
    private IOnHfLevelStatus iOnHfLevelStatus;

    /**
     * Receiver of pass, fail and hint events; every call site checks it for null, so leaving it
     * unset just drops the events.
     */
    public void setiOnHfLevelStatus(IOnHfLevelStatus iOnHfLevelStatus) {
        this.iOnHfLevelStatus = iOnHfLevelStatus;
    }

    public HfLevelView(Context context) {
        this(context, null);
    }

    public HfLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain to this one, so the layout is inflated and wired before any
     * other method can run.
     */
    public HfLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }


    /**
     * Inflates view_hf_level, wires the ten digit keys and the submit, delete and hint buttons to
     * the shared listener, and adds the root so it fills this view (-1 is MATCH_PARENT for both
     * width and height).
     */
    private void initView(Context context) {
        // Lets child views draw beyond this view's bounds.
        setClipChildren(false);
        View rootView = View.inflate(context, R.layout.view_hf_level, null);
        mFrameErrorTsContnet = rootView.findViewById(R.id.fl_error_content);
        mFrameGridContainer = rootView.findViewById(R.id.fl_grid_container);

        rootView.findViewById(R.id.fl_num0).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_num1).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_num2).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_num3).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_num4).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_num5).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_num6).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_num7).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_num8).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.fl_num9).setOnClickListener(mClickListener);
        mLinearKeyboardContent = rootView.findViewById(R.id.ll_keyboard_content);

        mFrameUpLoad = rootView.findViewById(R.id.fl_upload);
        mFrameUpLoad.setOnClickListener(mClickListener);
        mTextUpLoad = rootView.findViewById(R.id.tv_upload);
        rootView.findViewById(R.id.fl_del).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.ll_tishi).setOnClickListener(mClickListener);

        addView(rootView, -1, -1);
    }

    /**
     * Resets the board to its locked, unsubmitted state, generates a new answer grid for mtype,
     * lays out one cell per grid position and preselects the first blank cell. Input is refused
     * until this has run, because mBooleanCanClick stays false until its last line. An unknown
     * mtype leaves both lengths at 0 and mGridBeanTm null, so the container is emptied and the
     * method returns with input still disabled.
     */
    public void loadLevel(String mtype) {
        mLinearKeyboardContent.setVisibility(VISIBLE);
        mFrameErrorTsContnet.setVisibility(GONE);
        // Puts the submit button in its disabled colors, matching the false mBooleanCanUpload set
        // below.
        mFrameUpLoad.setBackgroundColor(Color.parseColor("#e6e8eb"));
        mTextUpLoad.setBackgroundColor(Color.parseColor("#ffffff"));
        mTextUpLoad.setTextColor(Color.parseColor("#dddfe4"));

        //退回到了没有打开的状态
        this.mStringMtype = mtype;
        mBooleanCanClick = false;
        mBooleanCanUpload = false;
        mTextSelected = null;
        mGridBeanTm = null;

        int gridGap = 0;
        int gridSize = 0;
        int xLength = 0;
        int yLength = 0;
        int textSize = 0;

        // Cell size and gap shrink as the grid grows; total board widths are 3*81+2*9 = 261dp,
        // 4*71+3*8 = 308dp and 5*64+4*6 = 344dp.
        if ("hf_3".equals(mStringMtype)) {
            gridGap = ScreenUtils.dp2px(getContext(), 9);
            gridSize = ScreenUtils.dp2px(getContext(), 81);
            xLength = 3;
            yLength = 3;
            textSize = 29;
            mGridBeanTm = getTmBean3j();
        } else if ("hf_4".equals(mStringMtype)) {
            gridGap = ScreenUtils.dp2px(getContext(), 8);
            gridSize = ScreenUtils.dp2px(getContext(), 71);
            xLength = 4;
            yLength = 4;
            textSize = 27;
            mGridBeanTm = getTmBean4j();
        } else if ("hf_5".equals(mStringMtype)) {
            gridGap = ScreenUtils.dp2px(getContext(), 6);
            gridSize = ScreenUtils.dp2px(getContext(), 64);
            xLength = 5;
            yLength = 5;
            textSize = 26;
            mGridBeanTm = getTmBean5j();
        }

        // Emptying the container first lets the loop below re-add pooled views with fresh layout
        // params for the new size.
        mFrameGridContainer.removeAllViews();

        mListCurrentLevelTextGrid.clear();
        for (int i = 0; i < xLength * yLength; i++) {
            TextMidBlodTextView mTextBg;
            // Reuses the pooled view at this index when one exists and creates and pools a new one
            // only past the pool's current size.
            if (i < mListAllRecyclerTextGrid.size()) {
                mTextBg = mListAllRecyclerTextGrid.get(i);
            } else {
                mTextBg = new TextMidBlodTextView(getContext());
                // Only newly created cells get the scale state-list animator; pooled cells keep
                // the one set when they were created.
                mTextBg.setStateListAnimator(AnimatorInflater.loadStateListAnimator(getContext(), R.animator.animate_scale));
                mListAllRecyclerTextGrid.add(mTextBg);
            }
            // A pooled view may still have a parent, and a View can have only one, so it is
            // detached before addView, which would otherwise throw.
            if (mTextBg.getParent() != null) {
                ((ViewGroup) mTextBg.getParent()).removeView(mTextBg);
            }
            mTextBg.setGravity(Gravity.CENTER);

            // Cells are placed by margins in a plain FrameLayout: for hf_4, i = 6 gives column 2,
            // row 1, so leftMargin is about 2*(71+8) = 158dp and topMargin about 79dp, in pixels
            // after dp2px.
            int x = i % xLength;
            int y = i / xLength;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(gridSize, gridSize);
            layoutParams.leftMargin = x * (gridSize + gridGap);
            layoutParams.topMargin = y * (gridSize + gridGap);
            mFrameGridContainer.addView(mTextBg, layoutParams);
            mListCurrentLevelTextGrid.add(mTextBg);

            // Resets background and stroke to the unselected look, since a reused view may still
            // carry the selected or solved colors of a previous level.
            mTextBg.setBackgroundColor(Color.parseColor("#e5e7eb"));
            mTextBg.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(getContext(), 5));
            mTextBg.setStroke(ScreenUtils.dp2px(getContext(), 3), Color.parseColor("#e5e7eb"));

            mTextBg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }


        if (mGridBeanTm == null) {
            return;
        }
        // Given cells show their answer in gray; blank cells start empty, which keeps the submit
        // button disabled until they are filled.
        for (int i = 0; i < mListCurrentLevelTextGrid.size(); i++) {
            int x = i % xLength;
            int y = i / xLength;

            int status = mGridBeanTm[y][x].getStatus();
            int answer_num = mGridBeanTm[y][x].getAnswer_num();

            TextMidBlodTextView textView = mListCurrentLevelTextGrid.get(i);
            if (status == 1) {
                textView.setText(answer_num + "");
                textView.setTextColor(Color.parseColor("#7b858f"));
            } else {
                textView.setText("");
                textView.setTextColor(Color.parseColor("#373737"));
            }

            // Each cell gets its own listener that captures its status, so taps on given cells are
            // ignored; a tap on a blank cell moves the highlight from the previous selection to
            // this one.
            textView.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View v) {
                    if (status == 1) {
                        return;
                    }
                    if (!mBooleanCanClick) {
                        return;
                    }
                    mBooleanCanClick = false;
                    if (mTextSelected != null) {
                        mTextSelected.setBackgroundColor(Color.parseColor("#e5e7eb"));
                        mTextSelected.setStroke(ScreenUtils.dp2px(getContext(), 3), Color.parseColor("#e5e7eb"));
                    }
                    textView.setBackgroundColor(Color.parseColor("#ecfeb5"));
                    textView.setStroke(ScreenUtils.dp2px(getContext(), 3), Color.parseColor("#9ccf1f"));
                    mTextSelected = textView;

                    mBooleanCanClick = true;
                }
            });
        }

        // Preselects the first blank cell in row-major order so keypad input works without a tap;
        // canBreak exits both loops after the first match. All three generators leave blank cells
        // (5, 7 and 12), so a cell is selected for every known level.
        boolean canBreak = false;
        for (int i = 0; i < mGridBeanTm.length; i++) {
            for (int j = 0; j < mGridBeanTm[i].length; j++) {
                if (mGridBeanTm[i][j].getStatus() == 1) {
                    continue;
                }
                // Row i, column j maps back to list index i * xLength + j, the inverse of the x/y
                // split used above.
                int selectIndex = i * xLength + j;
                TextMidBlodTextView textView = mListCurrentLevelTextGrid.get(selectIndex);
                textView.setBackgroundColor(Color.parseColor("#ecfeb5"));
                textView.setStroke(ScreenUtils.dp2px(getContext(), 3), Color.parseColor("#9ccf1f"));
                mTextSelected = textView;
                canBreak = true;
                break;
            }
            if (canBreak) {
                break;
            }
        }

        mBooleanCanClick = true;
    }

    //三阶的格局初始化
    private GridBean[][] getTmBean3j() {
        GridBean[][] tmBean = new GridBean[3][3];
        int oc = 3;//阶层数
        int r1 = RandomUtils.getRandom(1, oc);//每层间隔
        // mSum is the largest template value times r1, so the upper bound 30 - mSum caps the top
        // cell at 30. The lower bound 1 - r1 keeps the smallest cell (1*r1 + r2) at 1 or more,
        // matching the 1..30 range clickNum accepts, provided getRandom includes both ends; with
        // r1 = 2, r2 spans -1..12.
        int mSum = (int) (oc * oc * r1);
        int r2 = RandomUtils.getRandom(1 - r1, 30 - mSum);//头数偏移
        int r = r1;
        for (int i = 0; i < oc; i++) {
            GridBean[] diControlBeans = new GridBean[oc];
            for (int j = 0; j < oc; j++) {
                GridBean mGridBean = new GridBean();
                if (i == 0) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(2 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(9 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(4 * r + r2);
                    }
                } else if (i == 1) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(7 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(5 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(3 * r + r2);
                    }
                } else if (i == 2) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(6 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(1 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(8 * r + r2);
                    }
                }

                mGridBean.setStatus(0);
                diControlBeans[j] = mGridBean;
            }
            tmBean[i] = diControlBeans;
        }
        // A random number of clockwise quarter turns changes the puzzle's orientation without
        // breaking the equal line sums.
        int randomK = RandomUtils.getRandom(0, 3);

        for (int i = 0; i < randomK; i++) {
            tmBean = conversion90(tmBean);
        }

        // Chooses one of three patterns for the given cells; each branch marks 4 of the 9 cells as
        // given (status 1), leaving 5 for the player.
        int v = RandomUtils.getRandom(0, 2);
        if (v == 0) {
            List<GridBean> gridBean1List = new ArrayList<>();
            // Each candidate triple holds one cell from every row and every column; two of them
            // become given, then two more are drawn from the 7 cells still blank.
            int v1 = RandomUtils.getRandom(0, 3);
            if (v1 == 0) {
                gridBean1List.add(tmBean[0][0]);
                gridBean1List.add(tmBean[1][2]);
                gridBean1List.add(tmBean[2][1]);
            } else if (v1 == 1) {
                gridBean1List.add(tmBean[0][2]);
                gridBean1List.add(tmBean[1][0]);
                gridBean1List.add(tmBean[2][1]);
            } else if (v1 == 2) {
                gridBean1List.add(tmBean[0][1]);
                gridBean1List.add(tmBean[1][0]);
                gridBean1List.add(tmBean[2][2]);
            } else {
                gridBean1List.add(tmBean[0][1]);
                gridBean1List.add(tmBean[1][2]);
                gridBean1List.add(tmBean[2][0]);
            }
            Collections.shuffle(gridBean1List);
            gridBean1List.get(0).setStatus(1);
            gridBean1List.get(1).setStatus(1);

            List<GridBean> gridBean2List = new ArrayList<>();
            for (int i = 0; i < tmBean.length; i++) {
                for (int j = 0; j < tmBean[i].length; j++) {
                    if (tmBean[i][j].getStatus() == 1) {
                        continue;
                    }
                    gridBean2List.add(tmBean[i][j]);
                }
            }
            Collections.shuffle(gridBean2List);
            gridBean2List.get(0).setStatus(1);
            gridBean2List.get(1).setStatus(1);
        } else if (v == 1) {
            // Centre cell given, plus three random cells from the other eight.
            tmBean[1][1].setStatus(1);
            List<GridBean> gridBean1List = new ArrayList<>();
            for (int i = 0; i < tmBean.length; i++) {
                for (int j = 0; j < tmBean[i].length; j++) {
                    if (i == 1 && j == 1) {
                        continue;
                    }
                    gridBean1List.add(tmBean[i][j]);
                }
            }
            Collections.shuffle(gridBean1List);
            gridBean1List.get(0).setStatus(1);
            gridBean1List.get(1).setStatus(1);
            gridBean1List.get(2).setStatus(1);
        } else {
            //选取关于中心对称的一对格子
            int v2 = RandomUtils.getRandom(0, 3);
            List<GridBean> gridBean2List = new ArrayList<>();
            if (v2 == 0) {
                gridBean2List.add(tmBean[0][0]);
                gridBean2List.add(tmBean[2][2]);
            } else if (v2 == 1) {
                gridBean2List.add(tmBean[0][1]);
                gridBean2List.add(tmBean[2][1]);
            } else if (v2 == 2) {
                gridBean2List.add(tmBean[0][2]);
                gridBean2List.add(tmBean[2][0]);
            } else {
                gridBean2List.add(tmBean[1][0]);
                gridBean2List.add(tmBean[1][2]);
            }
            gridBean2List.get(0).setStatus(1);
            gridBean2List.get(1).setStatus(1);

            // Two more given cells come from the 7 cells outside the symmetric pair.
            List<GridBean> gridBean3List = new ArrayList<>();
            for (int i = 0; i < tmBean.length; i++) {
                for (int j = 0; j < tmBean[i].length; j++) {
                    if (gridBean2List.contains(tmBean[i][j])) {
                        continue;
                    }
                    gridBean3List.add(tmBean[i][j]);
                }
            }

            Collections.shuffle(gridBean3List);
            gridBean3List.get(0).setStatus(1);
            gridBean3List.get(1).setStatus(1);
        }

        return tmBean;
    }

    //四阶的格局初始化
    private GridBean[][] getTmBean4j() {
        GridBean[][] tmBean = new GridBean[4][4];
        int oc = 4;//阶层数
        // r1 is drawn from 1 to 1, and 4*4*r1 is the largest template value times r1, so the r2
        // range keeps every cell within 1..30 under inclusive bounds; with r1 = 1, r2 spans 0..14.
        int r1 = RandomUtils.getRandom(1, 1);//每层间隔
        int mSum = (int) (oc * oc * r1);
        int r2 = RandomUtils.getRandom(1 - r1, 30 - mSum);//头数偏移
        int r = r1;
        for (int i = 0; i < oc; i++) {
            GridBean[] diControlBeans = new GridBean[oc];
            for (int j = 0; j < oc; j++) {
                GridBean mGridBean = new GridBean();
                if (i == 0) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(16 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(2 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(3 * r + r2);
                    } else if (j == 3) {
                        mGridBean.setAnswer_num(13 * r + r2);
                    }
                } else if (i == 1) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(5 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(11 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(10 * r + r2);
                    } else if (j == 3) {
                        mGridBean.setAnswer_num(8 * r + r2);
                    }
                } else if (i == 2) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(9 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(7 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(6 * r + r2);
                    } else if (j == 3) {
                        mGridBean.setAnswer_num(12 * r + r2);
                    }
                } else if (i == 3) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(4 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(14 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(15 * r + r2);
                    } else if (j == 3) {
                        mGridBean.setAnswer_num(1 * r + r2);
                    }
                }

                mGridBean.setStatus(0);
                diControlBeans[j] = mGridBean;
            }
            tmBean[i] = diControlBeans;
        }
        int randomK = RandomUtils.getRandom(0, 3);

        for (int i = 0; i < randomK; i++) {
            tmBean = conversion90(tmBean);
        }

        List<GridBean> gridBean1List = new ArrayList<>();
//        角的位置随机选择
        int r3 = RandomUtils.getRandom(0, 3);
        if (r3 == 0) {
            gridBean1List.add(tmBean[0][0]);
        } else if (r3 == 1) {
            gridBean1List.add(tmBean[0][3]);
        } else if (r3 == 2) {
            gridBean1List.add(tmBean[3][3]);
        } else {
            gridBean1List.add(tmBean[3][0]);
        }
//        上下边的位置随机选择
        int r4 = RandomUtils.getRandom(0, 3);
        if (r4 == 0) {
            gridBean1List.add(tmBean[0][1]);
        } else if (r4 == 1) {
            gridBean1List.add(tmBean[0][2]);
        } else if (r4 == 2) {
            gridBean1List.add(tmBean[3][1]);
        } else {
            gridBean1List.add(tmBean[3][2]);
        }
//        左右边的位置随机选择
        int r5 = RandomUtils.getRandom(0, 3);
        if (r5 == 0) {
            gridBean1List.add(tmBean[1][0]);
        } else if (r5 == 1) {
            gridBean1List.add(tmBean[2][0]);
        } else if (r5 == 2) {
            gridBean1List.add(tmBean[1][3]);
        } else {
            gridBean1List.add(tmBean[2][3]);
        }
//        中间四格随机选择
        int r6 = RandomUtils.getRandom(0, 3);
        if (r6 == 0) {
            gridBean1List.add(tmBean[1][1]);
        } else if (r6 == 1) {
            gridBean1List.add(tmBean[1][2]);
        } else if (r6 == 2) {
            gridBean1List.add(tmBean[2][1]);
        } else {
            gridBean1List.add(tmBean[2][2]);
        }

        // Only cells not already chosen enter the pool, so the five extra picks differ from the
        // first four and come from 12 candidates.
        List<GridBean> gridBean2List = new ArrayList<>();
        for (int i = 0; i < tmBean.length; i++) {
            for (int j = 0; j < tmBean[i].length; j++) {
                if (gridBean1List.contains(tmBean[i][j])) {
                    continue;
                }
                gridBean2List.add(tmBean[i][j]);
            }
        }

//        开始随机选取赋值
        Collections.shuffle(gridBean2List);
        gridBean1List.add(gridBean2List.get(0));
        gridBean1List.add(gridBean2List.get(1));
        gridBean1List.add(gridBean2List.get(2));
        gridBean1List.add(gridBean2List.get(3));
        gridBean1List.add(gridBean2List.get(4));

        for (GridBean mGridBean : gridBean1List) {
            mGridBean.setStatus(1);
        }

        return tmBean;
    }

    /**
     * Builds the 5x5 answer grid from a fixed template whose rows, columns and diagonals each sum
     * to 65, mapped by k*r + r2 and rotated as in the smaller sizes. It then marks 13 of 25 cells
     * as given. These are one cell from the corners-plus-centre group, one from the
     * edge-midpoints-plus-centre group, one pair symmetric about the centre and nine more at
     * random, leaving 12 blanks.
     */
    private GridBean[][] getTmBean5j() {
        GridBean[][] tmBean = new GridBean[5][5];
        int oc = 5;//阶层数
        // With r1 from 1 to 1 the largest template value is 25, so r2 spans 0..5 under inclusive
        // bounds and the top cell reaches at most 30.
        int r1 = RandomUtils.getRandom(1, 1);//每层间隔
        int mSum = (int) (oc * oc * r1);
        int r2 = RandomUtils.getRandom(1 - r1, 30 - mSum);//头数偏移
        int r = r1;
        for (int i = 0; i < oc; i++) {
            GridBean[] diControlBeans = new GridBean[oc];
            for (int j = 0; j < oc; j++) {
                GridBean mGridBean = new GridBean();
                if (i == 0) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(17 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(24 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(1 * r + r2);
                    } else if (j == 3) {
                        mGridBean.setAnswer_num(8 * r + r2);
                    } else if (j == 4) {
                        mGridBean.setAnswer_num(15 * r + r2);
                    }
                } else if (i == 1) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(23 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(5 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(7 * r + r2);
                    } else if (j == 3) {
                        mGridBean.setAnswer_num(14 * r + r2);
                    } else if (j == 4) {
                        mGridBean.setAnswer_num(16 * r + r2);
                    }
                } else if (i == 2) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(4 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(6 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(13 * r + r2);
                    } else if (j == 3) {
                        mGridBean.setAnswer_num(20 * r + r2);
                    } else if (j == 4) {
                        mGridBean.setAnswer_num(22 * r + r2);
                    }
                } else if (i == 3) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(10 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(12 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(19 * r + r2);
                    } else if (j == 3) {
                        mGridBean.setAnswer_num(21 * r + r2);
                    } else if (j == 4) {
                        mGridBean.setAnswer_num(3 * r + r2);
                    }
                } else if (i == 4) {
                    if (j == 0) {
                        mGridBean.setAnswer_num(11 * r + r2);
                    } else if (j == 1) {
                        mGridBean.setAnswer_num(18 * r + r2);
                    } else if (j == 2) {
                        mGridBean.setAnswer_num(25 * r + r2);
                    } else if (j == 3) {
                        mGridBean.setAnswer_num(2 * r + r2);
                    } else if (j == 4) {
                        mGridBean.setAnswer_num(9 * r + r2);
                    }
                }

                mGridBean.setStatus(0);
                diControlBeans[j] = mGridBean;
            }
            tmBean[i] = diControlBeans;
        }
        int randomK = RandomUtils.getRandom(0, 3);

        for (int i = 0; i < randomK; i++) {
            tmBean = conversion90(tmBean);
        }

        List<GridBean> gridBean1List = new ArrayList<>();
//        四个角选择一个
        List<GridBean> gridBean1ZuList = new ArrayList<>();
        gridBean1ZuList.add(tmBean[0][0]);
        gridBean1ZuList.add(tmBean[0][4]);
        gridBean1ZuList.add(tmBean[4][4]);
        gridBean1ZuList.add(tmBean[4][0]);
        gridBean1ZuList.add(tmBean[2][2]);//中心点也算进去
        Collections.shuffle(gridBean1ZuList);
        gridBean1List.add(gridBean1ZuList.get(0));

//        四个边选择一个
        List<GridBean> gridBean2ZuList = new ArrayList<>();
        gridBean2ZuList.add(tmBean[0][2]);
        gridBean2ZuList.add(tmBean[2][4]);
        gridBean2ZuList.add(tmBean[4][2]);
        gridBean2ZuList.add(tmBean[2][0]);
        gridBean2ZuList.add(tmBean[2][2]);//中心点也算进去
        Collections.shuffle(gridBean2ZuList);
        // The centre is the only cell in both groups; if it was already picked, the next shuffled
        // entry is taken instead, which cannot be the centre again, so two distinct cells result.
        if (gridBean1List.contains(gridBean2ZuList.get(0))) {
            gridBean1List.add(gridBean2ZuList.get(1));
        } else {
            gridBean1List.add(gridBean2ZuList.get(0));
        }


//        八组对称位置选择一组
        List<List<GridBean>> listList = new ArrayList<>();
        List<GridBean> temList = new ArrayList<>();
        temList.add(tmBean[0][2]);
        temList.add(tmBean[4][2]);
        listList.add(temList);
        temList = new ArrayList<>();
        temList.add(tmBean[1][2]);
        temList.add(tmBean[3][2]);
        listList.add(temList);
        temList = new ArrayList<>();
        temList.add(tmBean[2][0]);
        temList.add(tmBean[2][4]);
        listList.add(temList);
        temList = new ArrayList<>();
        temList.add(tmBean[2][1]);
        temList.add(tmBean[2][3]);
        listList.add(temList);

        temList = new ArrayList<>();
        temList.add(tmBean[0][0]);
        temList.add(tmBean[4][4]);
        listList.add(temList);
        temList = new ArrayList<>();
        temList.add(tmBean[1][1]);
        temList.add(tmBean[3][3]);
        listList.add(temList);
        temList = new ArrayList<>();
        temList.add(tmBean[0][4]);
        temList.add(tmBean[4][0]);
        listList.add(temList);
        temList = new ArrayList<>();
        temList.add(tmBean[1][3]);
        temList.add(tmBean[3][1]);
        listList.add(temList);
        Collections.shuffle(listList);
        // Takes the first shuffled pair with neither cell already chosen. At most two cells are
        // chosen so far, the centre belongs to no pair and every other cell to at most one, so at
        // least six of the eight pairs qualify and a pair is always added.
        for (List<GridBean> gridBeanList : listList) {
            if (gridBean1List.contains(gridBeanList.get(0))) {
                continue;
            }
            if (gridBean1List.contains(gridBeanList.get(1))) {
                continue;
            }
            gridBean1List.add(gridBeanList.get(0));
            gridBean1List.add(gridBeanList.get(1));
            break;
        }

        // The remaining 21 cells form the pool for the nine extra given cells.
        List<GridBean> gridBean2List = new ArrayList<>();
        for (int i = 0; i < tmBean.length; i++) {
            for (int j = 0; j < tmBean[i].length; j++) {
                if (gridBean1List.contains(tmBean[i][j])) {
                    continue;
                }
                gridBean2List.add(tmBean[i][j]);
            }
        }

//        开始随机选取赋值
        Collections.shuffle(gridBean2List);
        gridBean1List.add(gridBean2List.get(0));
        gridBean1List.add(gridBean2List.get(1));
        gridBean1List.add(gridBean2List.get(2));
        gridBean1List.add(gridBean2List.get(3));
        gridBean1List.add(gridBean2List.get(4));
        gridBean1List.add(gridBean2List.get(5));
        gridBean1List.add(gridBean2List.get(6));
        gridBean1List.add(gridBean2List.get(7));
        gridBean1List.add(gridBean2List.get(8));

        for (GridBean mGridBean : gridBean1List) {
            mGridBean.setStatus(1);
        }


        return tmBean;
    }

    /**
     * Returns a new array with the grid rotated a quarter turn clockwise: old cell [i][j] lands at
     * [j][n-1-i], where n-1-i comes from decrementing fiTmLcShitX once per row. For a 3x3 grid the
     * top-left [0][0] moves to [0][2], the top-right. The same GridBean objects are moved rather
     * than copied, and the indexing assumes a square grid.
     */
    private GridBean[][] conversion90(GridBean[][] ortTM) {
        GridBean[][] fiTmLcShit = new GridBean[ortTM.length][ortTM[0].length];
        int fiTmLcShitX = ortTM[0].length;
        for (int i = 0; i < ortTM.length; i++) {
            int newYShit = --fiTmLcShitX;
            for (int j = 0; j < ortTM[0].length; j++) {
                int newXShit = j;
                GridBean mGridBean = ortTM[i][j];
                fiTmLcShit[newXShit][newYShit] = mGridBean;
            }
        }

        return fiTmLcShit;
    }

    /**
     * Routes the shared listener by view id: digit keys append their digit, and the other three
     * buttons trigger submit, delete or hint.
     */
    private void onPageViewClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_num0) {
            clickNum(0);
        } else if (id == R.id.fl_num1) {
            clickNum(1);
        } else if (id == R.id.fl_num2) {
            clickNum(2);
        } else if (id == R.id.fl_num3) {
            clickNum(3);
        } else if (id == R.id.fl_num4) {
            clickNum(4);
        } else if (id == R.id.fl_num5) {
            clickNum(5);
        } else if (id == R.id.fl_num6) {
            clickNum(6);
        } else if (id == R.id.fl_num7) {
            clickNum(7);
        } else if (id == R.id.fl_num8) {
            clickNum(8);
        } else if (id == R.id.fl_num9) {
            clickNum(9);
        } else if (id == R.id.fl_upload) {
            upLoadClick();
        } else if (id == R.id.fl_del) {
            delClick();
        } else if (id == R.id.ll_tishi) {
            tiShiClick();
        }
    }

    /**
     * Maps the selected cell's list index to [row][column] to read its stored answer. A hint is
     * requested only if the text is empty or differs from that answer; the listener is only
     * notified here, and filling the cell is left to showTiShi.
     */
    private void tiShiClick() {
        //有选中格子且其内容为空或答案错误时，请求提示
        if (mTextSelected == null) {
            return;
        }
        String text = mTextSelected.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            //判断是否答案正确
            int index = mListCurrentLevelTextGrid.indexOf(mTextSelected);
            int y = index / mGridBeanTm[0].length;
            int x = index % mGridBeanTm[0].length;
            int correctNum = mGridBeanTm[y][x].getAnswer_num();
            int selectedNum = Integer.parseInt(text);
            //正确则不处理
            if (selectedNum == correctNum) {
                return;
            }
        }
        if (iOnHfLevelStatus != null) {
            iOnHfLevelStatus.onTiShiClick();
        }
    }

    /**
     * Writes the stored answer into the selected cell by clearing its text and feeding the whole
     * answer to clickNum, which appends it to the empty string, so an answer of 17 becomes "17".
     * mBooleanCanClick is set back to true before the call because clickNum ignores input while it
     * is false.
     */
    public void showTiShi() {
        if (!mBooleanCanClick) {
            return;
        }
        if (mTextSelected == null) {
            return;
        }
        mBooleanCanClick = false;
        int index = mListCurrentLevelTextGrid.indexOf(mTextSelected);
        int y = index / mGridBeanTm[0].length;
        int x = index % mGridBeanTm[0].length;
        int correctNum = mGridBeanTm[y][x].getAnswer_num();
        mBooleanCanClick = true;
        mTextSelected.setText("");

        //模拟键盘点击事件
        clickNum(correctNum);
    }

    /**
     * INVISIBLE keeps the keypad's space in the layout; loadLevel makes it visible again.
     */
    public void hideKeyBoard() {
        if (mLinearKeyboardContent == null) {
            return;
        }
        mLinearKeyboardContent.setVisibility(INVISIBLE);
    }

    /**
     * Appends mNum to the selected cell's text and keeps the result only if it parses to 1..30.
     * Typing 1 then 5 gives "15", but 3 then 5 gives "35" and a leading 0 gives 0, both rejected
     * with a toast and the text left unchanged. Any third digit makes at least 100, so texts stay
     * at one or two digits. On acceptance the error panel hides and the submit state is
     * recomputed.
     */
    private void clickNum(int mNum) {
        if (!mBooleanCanClick) {
            return;
        }
        if (mTextSelected == null) {
            return;
        }
        mBooleanCanClick = false;
        String hisText = mTextSelected.getText().toString();
        String nowText = hisText + mNum;
        if (Integer.parseInt(nowText) > 0 && Integer.parseInt(nowText) < 31) {
            mTextSelected.setText(nowText);
            mFrameErrorTsContnet.setVisibility(GONE);
            checkUpLoadBtn();
            mBooleanCanClick = true;
        } else {
            ToastUtils.showShortToast("请输入1~30的数字");
            mBooleanCanClick = true;
        }
    }

    /**
     * Enables submit only when no current cell is empty; given cells already hold their answer
     * text, so this tracks whether every blank has been filled.
     */
    private void checkUpLoadBtn() {
        boolean flag = true;
        for (TextMidBlodTextView textView : mListCurrentLevelTextGrid) {
            if (TextUtils.isEmpty(textView.getText().toString())) {
                flag = false;
                break;
            }
        }
        mBooleanCanUpload = flag;
        if (mBooleanCanUpload) {
            mFrameUpLoad.setBackgroundColor(Color.parseColor("#b6ce4f"));
            mTextUpLoad.setBackgroundColor(Color.parseColor("#daef76"));
            mTextUpLoad.setTextColor(Color.parseColor("#373737"));
        } else {
            mFrameUpLoad.setBackgroundColor(Color.parseColor("#e6e8eb"));
            mTextUpLoad.setBackgroundColor(Color.parseColor("#ffffff"));
            mTextUpLoad.setTextColor(Color.parseColor("#dddfe4"));
        }
    }

    /**
     * Reads every cell and groups the numbers by column (xList, indexed by x), by row (yList) and
     * by the two diagonals (jList), then requires all these line sums to be equal. It does not
     * compare them with the stored answers, so any filling with equal sums passes.
     */
    private void upLoadClick() {
        if (!mBooleanCanClick) {
            return;
        }
        if (!mBooleanCanUpload) {
            return;
        }
        mBooleanCanClick = false;
        //按行、列、对角线分组的输入数字
        List<List<Integer>> xList = new ArrayList<>();
        List<List<Integer>> yList = new ArrayList<>();
        List<List<Integer>> jList = new ArrayList<>();
        int xyLength = mGridBeanTm[0].length;
        // Lists are created on first use, which relies on row-major order: row 0 visits x = 0..n-1
        // in sequence, so the list for column x is created at index x. Likewise (0,0) opens
        // jList[0] before the anti-diagonal's first cell (0, n-1) opens jList[1].
        for (int i = 0; i < mListCurrentLevelTextGrid.size(); i++) {
            TextMidBlodTextView nowTextLayout = mListCurrentLevelTextGrid.get(i);
            int y = i / xyLength;
            int x = i % xyLength;
            String numText = nowTextLayout.getText().toString();
            // An empty cell abandons the submit with a toast and re-enables input.
            if (TextUtils.isEmpty(numText)) {
                mBooleanCanClick = true;
                ToastUtils.showShortToast("提交有误，请重新输入数字");
                return;
            }
            int num = Integer.parseInt(numText);
            List<Integer> temList;
            //x
            if (xList.size() > x) {
                temList = xList.get(x);
            } else {
                temList = new ArrayList<>();
                xList.add(temList);
            }

            temList.add(num);

            //y
            if (yList.size() > y) {
                temList = yList.get(y);
            } else {
                temList = new ArrayList<>();
                yList.add(temList);
            }
            temList.add(num);

            //j
            if (x == y) {
                if (jList.size() > 0) {
                    temList = jList.get(0);
                } else {
                    temList = new ArrayList<>();
                    jList.add(temList);
                }
                temList.add(num);
            }

            // Anti-diagonal cells satisfy x + y = n - 1; for odd n the centre also lies on the
            // main diagonal and is added to both lists.
            if (xyLength == x + y + 1) {
                if (jList.size() > 1) {
                    temList = jList.get(1);
                } else {
                    temList = new ArrayList<>();
                    jList.add(temList);
                }
                temList.add(num);
            }
        }

        //累加结果校验
        int correctNumShit = 0;
        boolean isCorrect = true;
        //x
        for (List<Integer> xListShit : xList) {
            int temShit = 0;
            for (Integer xNum : xListShit) {
                temShit += xNum;
            }
            if (correctNumShit <= 0) {
                correctNumShit = temShit;
            }
            if (correctNumShit != temShit) {
                isCorrect = false;
                break;
            }
        }
        //y
        if (isCorrect) {
            for (List<Integer> yListShit : yList) {
                int temShit = 0;
                for (Integer yNum : yListShit) {
                    temShit += yNum;
                }
                if (correctNumShit <= 0) {
                    correctNumShit = temShit;
                }
                if (correctNumShit != temShit) {
                    isCorrect = false;
                    break;
                }
            }
        }
        //j
        if (isCorrect) {
            for (List<Integer> jListShit : jList) {
                int temShit = 0;
                for (Integer jNum : jListShit) {
                    temShit += jNum;
                }
                if (correctNumShit <= 0) {
                    correctNumShit = temShit;
                }
                if (correctNumShit != temShit) {
                    isCorrect = false;
                    break;
                }
            }
        }

        // On success the cells take the solved colors one by one in random order, 50 ms apart (the
        // 16th cell of a 4x4 grid at 750 ms), while onPassLevel fires at once. mBooleanCanClick
        // stays false, so the board ignores input until the next loadLevel.
        if (isCorrect) {
            List<FitSizeTextView> fitSizeTextViewList = new ArrayList<>();
            fitSizeTextViewList.addAll(mListCurrentLevelTextGrid);
            Collections.shuffle(fitSizeTextViewList);

            for (int i = 0; i < fitSizeTextViewList.size(); i++) {
                FitSizeTextView textView = fitSizeTextViewList.get(i);
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView.setBackgroundColor(Color.parseColor("#ecf6d0"));
                        textView.setStroke(ScreenUtils.dp2px(getContext(), 3), Color.parseColor("#ecf6d0"));
                        textView.setTextColor(Color.parseColor("#262724"));
                    }
                }, i * 50);
            }

            if (iOnHfLevelStatus != null) {
                iOnHfLevelStatus.onPassLevel();
            }
        } else {
            // Failure re-enables input and shows the error panel, which the next accepted digit or
            // deletion hides.
            mBooleanCanClick = true;
            mFrameErrorTsContnet.setVisibility(VISIBLE);
            if (iOnHfLevelStatus != null) {
                iOnHfLevelStatus.onFailedLevel();
            }
        }
    }

    /**
     * Removes the last digit of the selected cell: "17" becomes "1" and "1" becomes "", which
     * disables submit again. An already empty cell is left alone and input is re-enabled.
     */
    private void delClick() {
        if (!mBooleanCanClick) {
            return;
        }
        if (mTextSelected == null) {
            return;
        }

        mBooleanCanClick = false;
        String text = mTextSelected.getText().toString();
        if (TextUtils.isEmpty(text)) {
            mBooleanCanClick = true;
            return;
        }

        mTextSelected.setText(text.substring(0, text.length() - 1));

        mFrameErrorTsContnet.setVisibility(GONE);
        checkUpLoadBtn();
        mBooleanCanClick = true;
    }
}
