/*
 * Builds and runs one player's board in a local two-player 24-point game. The constructor inflates
 * the board, lays out a 2×2 grid of number tiles and adds it to a parent view, optionally rotated
 * 180 degrees so two players can face each other. After setType and initLevel load a level,
 * onPageViewClick sends taps to clickNum, clickFuHao and onCheXiaoClick: the player selects a
 * tile, picks an operator and taps a second tile. The first tile then slides onto the second,
 * which takes the exact result from fractionOper, and each merge is pushed onto mListCheXiaoBean
 * so undo can reverse it. mBooleanCanClick blocks all board input while a step or animation is in
 * progress.
 */
package com.lz.localgame24dian.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.LevelBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.ISuccess;
import com.lz.localgame24dian.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地对战中单个玩家对应的那块View
 *
 * 可选旋转180度
 * 通过设置Z值将选中的数字浮标置顶
 */
public class DuiZhanPersonAdapter {
    /**
     * Operator codes kept in mCurrentFuHao; zero means no operator is selected. The same codes
     * choose which icon to switch on or off and which operator character clickNum passes to
     * fractionOper.
     */
    private static final int FUHAO_TYPE_NULL = 0;
    private static final int FUHAO_TYPE_JIAHAO = 1;
    private static final int FUHAO_TYPE_JIANHAO = 2;
    private static final int FUHAO_TYPE_CHENGHAO = 3;
    private static final int FUHAO_TYPE_CHUHAO = 4;

    /**
     * Context used to inflate the board and to load the toast entry animation.
     */
    private Context mContext;
    /**
     * Root of the inflated board; every child view is looked up from it, and a 180° rotation is
     * applied to it as a whole.
     */
    private View mView;
    /**
     * Called when the last two tiles on the board combine to exactly "24".
     */
    private ISuccess iOnPassSuccess;
    //记录步骤\上一步
    private List<CheXiaoBean> mListCheXiaoBean;
    //提示
    private TextView mTextToast;
    /**
     * Main-looper handler shared by the countdown ticks and the toast hide. It is created lazily
     * in startDjs or showToast, and release clears its queue.
     */
    private Handler mHandler;
    /**
     * A single hide runnable is reused so that showToast can cancel the pending hide of an earlier
     * toast before scheduling a new one.
     */
    private Runnable mRunnableHideToast;
    //位置点
    private View mViewResultLoaction;
    //是否需要旋转
    private boolean mBooleanNeedReserve;
    //4个数字的布局
    private TextView mTextNumOne;
    /**
     * Tile n (1..4) sits in row (n-1)/2 and column (n-1)%2. Its plain TextView always holds the
     * full value string, integer or "a/b", which is what the next calculation reads. When the
     * value is a fraction, that TextView is hidden and the LinearFenShu with its FenZi/FenMu parts
     * is shown instead.
     */
    private TextView mTextNumTwo;
    private TextView mTextNumThree;
    private TextView mTextNumFour;
    private FrameLayout mFrameNum1;
    private FrameLayout mFrameNum2;
    private FrameLayout mFrameNum3;
    private FrameLayout mFrameNum4;
    private TextView mTextNumFenZi1;
    private TextView mTextNumFenZi2;
    private TextView mTextNumFenZi3;
    private TextView mTextNumFenZi4;
    private TextView mTextNumFenMu1;
    private TextView mTextNumFenMu2;
    private TextView mTextNumFenMu3;
    private TextView mTextNumFenMu4;
    private View mViewNumFenGe1;
    private View mViewNumFenGe2;
    private View mViewNumFenGe3;
    private View mViewNumFenGe4;
    private LinearLayout mLinearFenShu1;
    private LinearLayout mLinearFenShu2;
    private LinearLayout mLinearFenShu3;
    private LinearLayout mLinearFenShu4;
    /**
     * Tile edge length and gap between tiles, in pixels, from 106dp and 9dp. Both feed the layout
     * margins and the slide distances of every animation.
     */
    private int mIntNumSize;
    private int mIntNumJianju;
    //加减乘除按钮
    private RelativeLayout mRelativeJiaHao;
    private RelativeLayout mRelativeJianHao;
    private RelativeLayout mRelativeChengHao;
    private RelativeLayout mRelativeChuHao;
    private ImageView mImageJiaHao;
    private ImageView mImageJianHao;
    private ImageView mImageChengHao;
    private ImageView mImageChuHao;
    //算术符号之间的空白
    private View mViewSymbolKongBai1;
    private View mViewSymbolKongBai2;
    //胜利次数
    private TextView mTextRightCnt;

    //已选中的数字浮标
    private FrameLayout mFrameSelectNum;
    //已选中的符号，0表示未选中
    private int mCurrentFuHao;

    /**
     * One listener is shared by every clickable view; onPageViewClick tells the views apart by id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    //难度类型
    private String mStringMtype;
    //24点等级数据
    private LevelBean mLevelBean;
    //胜利次数
    private int mIntWinCnt;

    //禁止操作页面
    private View mViewForbiddenPage;

    //结束页面
    private FrameLayout mFrameEndPage;
    /**
     * End-of-match overlay, filled by showEndPage and hidden by hideEndPage.
     */
    private ImageView mImageEndPageIcon;
    private FrameLayout mFrameEndPageWinCnt;
    private TextView mTextEndPageWinCnt;
    private TextView mTextEndPageDesTitle;
    private TextView mTextEndPageResult;
    private TextView mTextEndPageDesContent;

    //是否允许用户操作
    private boolean mBooleanCanClick;

    /**
     * @param context 上下文
     * @param parent  将View加到这个页面
     * @param needReserve 是否需要旋转180度
     */
    public DuiZhanPersonAdapter(Context context, FrameLayout parent, boolean needReserve, ISuccess successCallBack) {
        // The board is complete and attached once this returns, but the tiles stay empty until
        // initLevel supplies numbers, and the operator set depends on setType.
        this.mContext = context;

        mView = View.inflate(context, R.layout.view_duizhan_qipan, null);
        this.mBooleanNeedReserve = needReserve;
        if (mBooleanNeedReserve) {
            // The whole board is flipped, both drawing and touch. For this reason the win
            // animation in clickNum negates its window-coordinate offsets when mBooleanNeedReserve
            // is set.
            mView.setRotation(180);
        }
        this.iOnPassSuccess = successCallBack;

        mListCheXiaoBean = new ArrayList<>();
        mTextToast = (TextView) mView.findViewById(R.id.tv_toast);
        mViewResultLoaction = mView.findViewById(R.id.view_result_loaction);

        //数字
        mTextNumOne = (TextView) mView.findViewById(R.id.tv_num1);
        mTextNumTwo = (TextView) mView.findViewById(R.id.tv_num2);
        mTextNumThree = (TextView) mView.findViewById(R.id.tv_num3);
        mTextNumFour = (TextView) mView.findViewById(R.id.tv_num4);
        mFrameNum1 = (FrameLayout) mView.findViewById(R.id.fl_num1);
        mFrameNum2 = (FrameLayout) mView.findViewById(R.id.fl_num2);
        mFrameNum3 = (FrameLayout) mView.findViewById(R.id.fl_num3);
        mFrameNum4 = (FrameLayout) mView.findViewById(R.id.fl_num4);
        mTextNumFenZi1 = (TextView) mView.findViewById(R.id.tv_fenzi1);
        mTextNumFenZi2 = (TextView) mView.findViewById(R.id.tv_fenzi2);
        mTextNumFenZi3 = (TextView) mView.findViewById(R.id.tv_fenzi3);
        mTextNumFenZi4 = (TextView) mView.findViewById(R.id.tv_fenzi4);
        mTextNumFenMu1 = (TextView) mView.findViewById(R.id.tv_fenmu1);
        mTextNumFenMu2 = (TextView) mView.findViewById(R.id.tv_fenmu2);
        mTextNumFenMu3 = (TextView) mView.findViewById(R.id.tv_fenmu3);
        mTextNumFenMu4 = (TextView) mView.findViewById(R.id.tv_fenmu4);
        mViewNumFenGe1 = (View) mView.findViewById(R.id.view_fenge1);
        mViewNumFenGe2 = (View) mView.findViewById(R.id.view_fenge1);
        mViewNumFenGe3 = (View) mView.findViewById(R.id.view_fenge1);
        mViewNumFenGe4 = (View) mView.findViewById(R.id.view_fenge1);
        mLinearFenShu1 = (LinearLayout) mView.findViewById(R.id.ll_fenshu1);
        mLinearFenShu2 = (LinearLayout) mView.findViewById(R.id.ll_fenshu2);
        mLinearFenShu3 = (LinearLayout) mView.findViewById(R.id.ll_fenshu3);
        mLinearFenShu4 = (LinearLayout) mView.findViewById(R.id.ll_fenshu4);

        // Sizes are converted from dp so the grid scales with screen density. Every text-size
        // bound below is a fraction of mIntNumSize.
        mIntNumSize = ScreenUtils.dp2px(context, 106);
        mIntNumJianju = ScreenUtils.dp2px(context, 9);

        //设置数字文字自动缩放范围
        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumOne, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // The auto-size bounds are 10/106 and 47/106 of the tile size, with a step of 1px.
        // Example: if dp2px returns 318 for 106dp, then the minimum is 318*10/106 = 30px and the
        // maximum is 318*47/106 = 141px.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumOne
                , mIntNumSize * 10 / 106
                , mIntNumSize * 47 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumTwo, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumTwo
                , mIntNumSize * 10 / 106
                , mIntNumSize * 47 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumThree, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumThree
                , mIntNumSize * 10 / 106
                , mIntNumSize * 47 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumFour, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumFour
                , mIntNumSize * 10 / 106
                , mIntNumSize * 47 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        // Numerator and denominator text use a smaller range, 5/106 to 39/106 of the tile size,
        // because two lines must fit stacked in one tile.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumFenZi1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumFenZi1
                , mIntNumSize * 5 / 106
                , mIntNumSize * 39 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumFenZi2, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumFenZi2
                , mIntNumSize * 5 / 106
                , mIntNumSize * 39 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumFenZi3, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumFenZi3
                , mIntNumSize * 5 / 106
                , mIntNumSize * 39 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumFenZi4, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumFenZi4
                , mIntNumSize * 5 / 106
                , mIntNumSize * 39 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumFenMu1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumFenMu1
                , mIntNumSize * 5 / 106
                , mIntNumSize * 39 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumFenMu2, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumFenMu2
                , mIntNumSize * 5 / 106
                , mIntNumSize * 39 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumFenMu3, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumFenMu3
                , mIntNumSize * 5 / 106
                , mIntNumSize * 39 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextNumFenMu4, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextNumFenMu4
                , mIntNumSize * 5 / 106
                , mIntNumSize * 39 / 106
                , 1
                , TypedValue.COMPLEX_UNIT_PX);

        //设置位置点和数字浮标的大小与边距
        int leftMargin = ScreenUtils.dp2px(context, 20);
        int topMargin = ScreenUtils.dp2px(context, 20);

        //位置点
        FrameLayout.LayoutParams paramsLoc = (FrameLayout.LayoutParams) mViewResultLoaction.getLayoutParams();
        // The result-location view has the size of one tile and is offset by half a tile-plus-gap,
        // so it sits centered over the 2×2 grid. Example: with size 318, gap 27 and margin 60, the
        // offset is 345/2 + 60 = 232, giving a center of 232 + 159 = 391. The grid runs from 60 to
        // 723, whose center is 391.5.
        paramsLoc.height = mIntNumSize;
        paramsLoc.width = mIntNumSize;
        paramsLoc.topMargin = (mIntNumSize + mIntNumJianju) / 2 + topMargin;
        paramsLoc.leftMargin = (mIntNumSize + mIntNumJianju) / 2 + topMargin;
        mViewResultLoaction.setLayoutParams(paramsLoc);

        //数字一
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFrameNum1.getLayoutParams();
        // Tile 1 is the top-left cell. The other three are shifted by one full size+gap step per
        // column or row, the same step clickNum uses for its slide distances.
        params.height = mIntNumSize;
        params.width = mIntNumSize;
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        mFrameNum1.setLayoutParams(params);

        //数字二
        params = (FrameLayout.LayoutParams) mFrameNum2.getLayoutParams();
        params.height = mIntNumSize;
        params.width = mIntNumSize;
        params.leftMargin = leftMargin + mIntNumSize + mIntNumJianju;
        params.topMargin = topMargin;
        mFrameNum2.setLayoutParams(params);

        //数字三
        params = (FrameLayout.LayoutParams) mFrameNum3.getLayoutParams();
        params.height = mIntNumSize;
        params.width = mIntNumSize;
        params.topMargin = topMargin + mIntNumSize + mIntNumJianju;
        params.leftMargin = leftMargin;
        mFrameNum3.setLayoutParams(params);

        //数字四
        params = (FrameLayout.LayoutParams) mFrameNum4.getLayoutParams();
        params.height = mIntNumSize;
        params.width = mIntNumSize;
        params.topMargin = topMargin + mIntNumSize + mIntNumJianju;
        params.leftMargin = leftMargin + mIntNumSize + mIntNumJianju;
        mFrameNum4.setLayoutParams(params);

        // Tile taps go through mClickListener to clickNum with indices 1 to 4.
        mFrameNum1.setOnClickListener(mClickListener);
        mFrameNum2.setOnClickListener(mClickListener);
        mFrameNum3.setOnClickListener(mClickListener);
        mFrameNum4.setOnClickListener(mClickListener);

        //加减乘除
        mImageJiaHao = (ImageView) mView.findViewById(R.id.iv_jiahao);
        mImageJianHao = (ImageView) mView.findViewById(R.id.iv_jianhao);
        mImageChengHao = (ImageView) mView.findViewById(R.id.iv_chenghao);
        mImageChuHao = (ImageView) mView.findViewById(R.id.iv_chuhao);

        mViewSymbolKongBai1 = mView.findViewById(R.id.view_symbol_kongbai1);
        mViewSymbolKongBai2 = mView.findViewById(R.id.view_symbol_kongbai2);

        mRelativeJiaHao = (RelativeLayout) mView.findViewById(R.id.rl_jiahao);
        mRelativeJianHao = (RelativeLayout) mView.findViewById(R.id.rl_jianhao);
        mRelativeChengHao = (RelativeLayout) mView.findViewById(R.id.rl_chenghao);
        mRelativeChuHao = (RelativeLayout) mView.findViewById(R.id.rl_chuhao);

        // Operator taps go through mClickListener to clickFuHao with the FUHAO_TYPE codes.
        mRelativeJiaHao.setOnClickListener(mClickListener);
        mRelativeJianHao.setOnClickListener(mClickListener);
        mRelativeChengHao.setOnClickListener(mClickListener);
        mRelativeChuHao.setOnClickListener(mClickListener);

        //胜利次数
        mTextRightCnt = (TextView) mView.findViewById(R.id.tv_right_cnt);

        //禁止操作页面
        mViewForbiddenPage = mView.findViewById(R.id.view_forbidden_page);

        //重新开始\撤销
        ((ImageView) mView.findViewById(R.id.iv_replay)).setOnClickListener(mClickListener);
        ((ImageView) mView.findViewById(R.id.iv_chexiao)).setOnClickListener(mClickListener);

        //结束页面初始化
        mFrameEndPage = (FrameLayout) mView.findViewById(R.id.fl_end_page);
        // These references are taken once here so showEndPage can fill the overlay without further
        // lookups.
        mImageEndPageIcon = (ImageView) mView.findViewById(R.id.iv_end_page_icon);
        mFrameEndPageWinCnt = (FrameLayout) mView.findViewById(R.id.fl_end_page_win_cnt);
        mTextEndPageWinCnt = (TextView) mView.findViewById(R.id.tv_end_page_win_cnt);
        mTextEndPageDesTitle = (TextView) mView.findViewById(R.id.tv_end_page_des_title);
        mTextEndPageResult = (TextView) mView.findViewById(R.id.tv_end_page_result);
        mTextEndPageDesContent = (TextView) mView.findViewById(R.id.tv_end_page_des_content);

        //最后添加进去
        parent.addView(mView);
    }

    /**
     * 游戏难度类型：type_jingdian-经典，显示乘除；其他类型只有加减
     *
     * @param type
     */
    public void setType(String type) {
        // Any type other than "type_jingdian", including null, hides × and ÷ and shows the two
        // spacer views in their place. The comparison is called on the literal, so a null type
        // cannot throw.
        mStringMtype = type;

        if ("type_jingdian".equals(mStringMtype)) {
            mViewSymbolKongBai1.setVisibility(View.GONE);
            mViewSymbolKongBai2.setVisibility(View.GONE);

            mRelativeChengHao.setVisibility(View.VISIBLE);
            mRelativeChuHao.setVisibility(View.VISIBLE);
        } else {
            mViewSymbolKongBai1.setVisibility(View.VISIBLE);
            mViewSymbolKongBai2.setVisibility(View.VISIBLE);

            mRelativeChengHao.setVisibility(View.GONE);
            mRelativeChuHao.setVisibility(View.GONE);
        }
    }

    /**
     * 开始倒计时： 3、2、1；准备完成后开始游戏
     */
    public void startDjs(ISuccess isSuccess) {
        // The only guard is mView; the tile and operator fields are set in the constructor, so the
        // reset below assumes construction succeeded.
        if (mView == null) {
            return;
        }
        // The countdown overlay is looked up on each call rather than kept in a field.
        final FrameLayout flDjs = (FrameLayout) mView.findViewById(R.id.fl_djs);
        final TextView tvDjs = (TextView) mView.findViewById(R.id.tv_djs);
        flDjs.setVisibility(View.VISIBLE);
        tvDjs.setText("3");

        //开始倒数
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        //重置页面
        hideForbidden();
        hideEndPage();

        mTextNumOne.setVisibility(View.VISIBLE);
        mTextNumTwo.setVisibility(View.VISIBLE);
        mTextNumThree.setVisibility(View.VISIBLE);
        mTextNumFour.setVisibility(View.VISIBLE);
        mLinearFenShu1.setVisibility(View.INVISIBLE);
        mLinearFenShu2.setVisibility(View.INVISIBLE);
        mLinearFenShu3.setVisibility(View.INVISIBLE);
        mLinearFenShu4.setVisibility(View.INVISIBLE);
        mTextNumOne.setText("");
        mTextNumTwo.setText("");
        mTextNumThree.setText("");
        mTextNumFour.setText("");
        // Any selection or operator left over from the previous round is dropped.
        mFrameSelectNum = null;
        mCurrentFuHao = FUHAO_TYPE_NULL;

        // Clearing Z, translation and alpha returns tiles that were slid away or faded by a merge
        // to their grid cells.
        mFrameNum1.setZ(0);
        mFrameNum2.setZ(0);
        mFrameNum3.setZ(0);
        mFrameNum4.setZ(0);
        mFrameNum1.setTranslationX(0);
        mFrameNum1.setTranslationY(0);
        mFrameNum2.setTranslationX(0);
        mFrameNum2.setTranslationY(0);
        mFrameNum3.setTranslationX(0);
        mFrameNum3.setTranslationY(0);
        mFrameNum4.setTranslationX(0);
        mFrameNum4.setTranslationY(0);
        mFrameNum1.setAlpha(1);
        mFrameNum2.setAlpha(1);
        mFrameNum3.setAlpha(1);
        mFrameNum4.setAlpha(1);
        mFrameNum1.setVisibility(View.VISIBLE);
        mFrameNum2.setVisibility(View.VISIBLE);
        mFrameNum3.setVisibility(View.VISIBLE);
        mFrameNum4.setVisibility(View.VISIBLE);
        mFrameNum1.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum2.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum3.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum4.setBackgroundResource(R.mipmap.play_bg_normal);

        mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
        mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
        mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
        mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);

        // The win label is refreshed here because clearWinCnt only resets the counter.
        mTextRightCnt.setText(mIntWinCnt + "");

        // Each tick parses the overlay text and decrements it. It shows 3, then 2 after one
        // second, then 1 after two seconds; at the third second cnt reaches 0, so the overlay
        // hides and isSuccess runs. This method leaves mBooleanCanClick unchanged.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Parsing is safe only because this method wrote "3" just above and each tick
                // writes back an integer.
                int cnt = Integer.parseInt(tvDjs.getText().toString());
                cnt -= 1;
                if (cnt <= 0) {
                    //倒计时结束
                    flDjs.setVisibility(View.GONE);

                    if (isSuccess != null) {
                        isSuccess.success();
                    }
                } else {
                    tvDjs.setText(cnt + "");

                    // The runnable reposts itself, so the ticks stay on the one main-thread
                    // handler that release clears.
                    mHandler.postDelayed(this, 1 * 1000);
                }
            }
        }, 1 * 1000);
    }

    /**
     * 获取此人一共获胜总次数
     *
     * @return
     */
    public int getWinCnt() {
        // The value is counted up by win and reset by clearWinCnt.
        return mIntWinCnt;
    }

    /**
     * 重置获胜次数
     */
    public void clearWinCnt() {
        // Only the counter is reset; the on-screen label keeps its old number until startDjs,
        // initLevel or win writes it again.
        mIntWinCnt = 0;
    }

    /**
     * 初始化关卡数据
     *
     * @param levelBean
     */
    public void initLevel(LevelBean levelBean) {
        // A null level returns early and keeps whatever state the board already had, including
        // mBooleanCanClick.
        if (levelBean == null) {
            return;
        }

        // Input stays blocked while tiles are reset, and is released only at the end of the
        // method.
        mBooleanCanClick = false;

        // Undo history is dropped, so undo cannot step back into an earlier level or an earlier
        // attempt.
        mListCheXiaoBean.clear();

        this.mLevelBean = levelBean;

        //隐藏禁止操作页面
        hideForbidden();

        mTextNumOne.setVisibility(View.VISIBLE);
        mTextNumTwo.setVisibility(View.VISIBLE);
        mTextNumThree.setVisibility(View.VISIBLE);
        mTextNumFour.setVisibility(View.VISIBLE);
        mLinearFenShu1.setVisibility(View.INVISIBLE);
        mLinearFenShu2.setVisibility(View.INVISIBLE);
        mLinearFenShu3.setVisibility(View.INVISIBLE);
        mLinearFenShu4.setVisibility(View.INVISIBLE);

        mTextRightCnt.setText(mIntWinCnt + "");

        List<Integer> listNums = levelBean.getNums();
        // With fewer than four numbers the tile texts are not overwritten, so whatever text was
        // there before remains.
        if (listNums != null && listNums.size() >= 4) {
            mTextNumOne.setText(listNums.get(0) + "");
            mTextNumTwo.setText(listNums.get(1) + "");
            mTextNumThree.setText(listNums.get(2) + "");
            mTextNumFour.setText(listNums.get(3) + "");
        }

        //已选中的数字浮标
        mFrameSelectNum = null;
        //已选中的符号，0表示未选中
        mCurrentFuHao = FUHAO_TYPE_NULL;
        //恢复数字浮标状态
        mFrameNum1.setClickable(true);
        mFrameNum2.setClickable(true);
        mFrameNum3.setClickable(true);
        mFrameNum4.setClickable(true);
        mFrameNum1.setZ(0);
        mFrameNum2.setZ(0);
        mFrameNum3.setZ(0);
        mFrameNum4.setZ(0);
        mFrameNum1.setTranslationX(0);
        mFrameNum1.setTranslationY(0);
        mFrameNum2.setTranslationX(0);
        mFrameNum2.setTranslationY(0);
        mFrameNum3.setTranslationX(0);
        mFrameNum3.setTranslationY(0);
        mFrameNum4.setTranslationX(0);
        mFrameNum4.setTranslationY(0);
        mFrameNum1.setAlpha(1);
        mFrameNum2.setAlpha(1);
        mFrameNum3.setAlpha(1);
        mFrameNum4.setAlpha(1);
        mFrameNum1.setVisibility(View.VISIBLE);
        mFrameNum2.setVisibility(View.VISIBLE);
        mFrameNum3.setVisibility(View.VISIBLE);
        mFrameNum4.setVisibility(View.VISIBLE);
        mFrameNum1.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum2.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum3.setBackgroundResource(R.mipmap.play_bg_normal);
        mFrameNum4.setBackgroundResource(R.mipmap.play_bg_normal);
        //加减乘除等恢复效果
        mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
        mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
        mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
        mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);

        // From here on taps are accepted; this is the only place that enables input after a win.
        mBooleanCanClick = true;
    }

    //=====================================================

    private void onPageViewClick(View view) {
        // Replay is ignored while mBooleanCanClick is false, so it cannot interrupt a merge or
        // undo animation. It reruns initLevel with the stored level, which restores the four
        // starting numbers.
        int id = view.getId();

        if (id == R.id.rl_jiahao) {
            //加
            clickFuHao(FUHAO_TYPE_JIAHAO);
        } else if (id == R.id.rl_jianhao) {
            //减
            clickFuHao(FUHAO_TYPE_JIANHAO);
        } else if (id == R.id.rl_chenghao) {
            //乘
            clickFuHao(FUHAO_TYPE_CHENGHAO);
        } else if (id == R.id.rl_chuhao) {
            //除
            clickFuHao(FUHAO_TYPE_CHUHAO);
        } else if (id == R.id.fl_num1) {
            //数字1
            clickNum(1);
        } else if (id == R.id.fl_num2) {
            //数字2
            clickNum(2);
        } else if (id == R.id.fl_num3) {
            //数字3
            clickNum(3);
        } else if (id == R.id.fl_num4) {
            //数字4
            clickNum(4);
        } else if (id == R.id.iv_replay) {
            //重新开始
            if (!mBooleanCanClick) {
                return;
            }

            initLevel(mLevelBean);
        } else if (id == R.id.iv_chexiao) {
            //撤销
            onCheXiaoClick();
        }
    }

    /**
     * 撤销
     */
    private void onCheXiaoClick() {
        // Undo is ignored while input is blocked or when the history is empty.
        if (!mBooleanCanClick) {
            return;
        }

        if (mListCheXiaoBean == null || mListCheXiaoBean.size() <= 0) {
            return;
        }

        mBooleanCanClick = false;

        // Only the most recent merge is reversed. "left" is the tile that was selected first and
        // slid away; "right" is the tile that received the result.
        int size = mListCheXiaoBean.size();
        CheXiaoBean bean = mListCheXiaoBean.get(size - 1);

        String leftDate = bean.getLeftNum();
        int leftId = bean.getLeftNumId();
        String rightDate = bean.getRightNum();
        int rightId = bean.getRightNumId();

        FrameLayout frameLeft = null;
        TextView leftTextNum = null;
        TextView leftTextFenzi = null;
        TextView leftTextFenmu = null;
        LinearLayout llLeftFenShu = null;

        FrameLayout frameRight = null;
        TextView rightTextNum = null;
        TextView rightTextFenzi = null;
        TextView rightTextFenmu = null;
        LinearLayout llRightFenShu = null;

        //左边
        switch (leftId) {
            case 1:
                frameLeft = mFrameNum1;

                leftTextNum = mTextNumOne;
                leftTextFenzi = mTextNumFenZi1;
                leftTextFenmu = mTextNumFenMu1;
                llLeftFenShu = mLinearFenShu1;

                break;
            case 2:
                frameLeft = mFrameNum2;

                leftTextNum = mTextNumTwo;
                leftTextFenzi = mTextNumFenZi2;
                leftTextFenmu = mTextNumFenMu2;
                llLeftFenShu = mLinearFenShu2;

                break;
            case 3:
                frameLeft = mFrameNum3;

                leftTextNum = mTextNumThree;
                leftTextFenzi = mTextNumFenZi3;
                leftTextFenmu = mTextNumFenMu3;
                llLeftFenShu = mLinearFenShu3;

                break;
            case 4:
                frameLeft = mFrameNum4;

                leftTextNum = mTextNumFour;
                leftTextFenzi = mTextNumFenZi4;
                leftTextFenmu = mTextNumFenMu4;
                llLeftFenShu = mLinearFenShu4;

                break;
        }

        //右边
        switch (rightId) {
            case 1:
                frameRight = mFrameNum1;

                rightTextNum = mTextNumOne;
                rightTextFenzi = mTextNumFenZi1;
                rightTextFenmu = mTextNumFenMu1;
                llRightFenShu = mLinearFenShu1;

                break;
            case 2:
                frameRight = mFrameNum2;

                rightTextNum = mTextNumTwo;
                rightTextFenzi = mTextNumFenZi2;
                rightTextFenmu = mTextNumFenMu2;
                llRightFenShu = mLinearFenShu2;

                break;
            case 3:
                frameRight = mFrameNum3;

                rightTextNum = mTextNumThree;
                rightTextFenzi = mTextNumFenZi3;
                rightTextFenmu = mTextNumFenMu3;
                llRightFenShu = mLinearFenShu3;

                break;
            case 4:
                frameRight = mFrameNum4;

                rightTextNum = mTextNumFour;
                rightTextFenzi = mTextNumFenZi4;
                rightTextFenmu = mTextNumFenMu4;
                llRightFenShu = mLinearFenShu4;

                break;
        }

        // An entry with an id outside 1..4 or an empty value is abandoned and input is re-enabled,
        // so the history entry stays in the list.
        if (frameLeft == null || frameRight == null || TextUtils.isEmpty(leftDate) || TextUtils.isEmpty(rightDate)) {
            mBooleanCanClick = true;
            return;
        }

        // The current selection is usually the right tile, which is reset below anyway; any other
        // selected tile is put back to its normal, flat state.
        if (mFrameSelectNum != null && mFrameSelectNum != frameRight) {
            mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
            mFrameSelectNum.setZ(0);
        }

        //右边
        //清除选中
        this.mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
        this.mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
        this.mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
        this.mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
        //恢复数据
        mCurrentFuHao = FUHAO_TYPE_NULL;
        // The right tile's TextView is given the full "a/b" string even when the split view is
        // shown, because clickNum reads that TextView as the operand.
        if (rightDate.contains("/")) {
            rightTextNum.setVisibility(View.INVISIBLE);
            llRightFenShu.setVisibility(View.VISIBLE);

            String[] fenshu = rightDate.split("/");
            if (fenshu != null && fenshu.length > 1) {
                rightTextFenzi.setText(fenshu[0]);
                rightTextFenmu.setText(fenshu[1]);
            }

            rightTextNum.setText(rightDate);
        } else {
            llRightFenShu.setVisibility(View.INVISIBLE);
            rightTextNum.setVisibility(View.VISIBLE);

            rightTextNum.setText(rightDate);
        }

        //左边
        //设置数据，移动浮标
        if (leftDate.contains("/")) {
            leftTextNum.setVisibility(View.INVISIBLE);
            llLeftFenShu.setVisibility(View.VISIBLE);

            String[] fenshu = leftDate.split("/");
            if (fenshu != null && fenshu.length > 1) {
                leftTextFenzi.setText(fenshu[0]);
                leftTextFenmu.setText(fenshu[1]);
            }

            leftTextNum.setText(leftDate);
        } else {
            llLeftFenShu.setVisibility(View.INVISIBLE);
            leftTextNum.setVisibility(View.VISIBLE);

            leftTextNum.setText(leftDate);
        }

        //======================================
        //添加点击效果
        frameRight.setBackgroundResource(R.mipmap.play_bg_normal);
        frameRight.setZ(100);
        frameRight.setVisibility(View.VISIBLE);
        //左边
        frameLeft.setBackgroundResource(R.mipmap.play_bg_on);
        frameLeft.setZ(50);
        frameLeft.setVisibility(View.VISIBLE);
        //移动浮标
        Path path = new Path();
        // At the end of a merge the left tile keeps its translation, which equals the offset to
        // the right tile. The path runs from there back to (0, 0), its own grid cell.
        path.moveTo(frameLeft.getTranslationX(), frameLeft.getTranslationY());
        path.lineTo(0, 0);

        PathMeasure mPathMeasure = new PathMeasure(path, false);
        float[] mCurrentPosition = new float[2];
        float maxLength = mPathMeasure.getLength();
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxLength);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());

        FrameLayout finalRightFrame = frameRight;
        FrameLayout finalLeftFrame = frameLeft;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (mPathMeasure != null && finalLeftFrame != null) {
                    mPathMeasure.getPosTan(value, mCurrentPosition, null);
                    finalLeftFrame.setTranslationX(mCurrentPosition[0]);
                    finalLeftFrame.setTranslationY(mCurrentPosition[1]);
                }

                // Alpha rises from 0 to 1 along the path. maxLength is at least one size+gap step,
                // because clickNum never merges a tile into itself.
                float alpha = value / maxLength;

                finalLeftFrame.setAlpha(alpha);
            }
        });

        CheXiaoBean finalBean = bean;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the slide the left tile is selected again, with Z 50 and the "on"
                // background. This leaves the board as it was right after that tile was first
                // picked, minus the operator.
                finalRightFrame.setZ(0);
                finalRightFrame.setClickable(true);
                finalLeftFrame.setZ(50);
                finalLeftFrame.setClickable(true);
                mFrameSelectNum = finalLeftFrame;

                // The entry is removed by object identity, the same instance read at the start.
                mListCheXiaoBean.remove(finalBean);

                mBooleanCanClick = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();

    }

    /**
     * 点击选中了数字1\2\3\4
     *
     * @param type 1表示数字一，2表示数字二，3表示数字三，4表示数字四
     */
    private void clickNum(int type) {
        // Each call claims the input lock and releases it on every exit path, either directly or
        // at the end of an animation.
        if (!mBooleanCanClick) {
            return;
        }

        mBooleanCanClick = false;

        //确定点击的是哪个数字
        FrameLayout selectFrame = null;
        TextView textView = null;
        TextView selectTextFenzi = null;
        TextView selectTextFenmu = null;
        LinearLayout llFenShu = null;
        if (type == 1) {
            selectFrame = mFrameNum1;
            textView = mTextNumOne;
            selectTextFenzi = mTextNumFenZi1;
            selectTextFenmu = mTextNumFenMu1;
            llFenShu = mLinearFenShu1;
        } else if (type == 2) {
            selectFrame = mFrameNum2;
            textView = mTextNumTwo;
            selectTextFenzi = mTextNumFenZi2;
            selectTextFenmu = mTextNumFenMu2;
            llFenShu = mLinearFenShu2;
        } else if (type == 3) {
            selectFrame = mFrameNum3;
            textView = mTextNumThree;
            selectTextFenzi = mTextNumFenZi3;
            selectTextFenmu = mTextNumFenMu3;
            llFenShu = mLinearFenShu3;
        } else if (type == 4) {
            selectFrame = mFrameNum4;
            textView = mTextNumFour;
            selectTextFenzi = mTextNumFenZi4;
            selectTextFenmu = mTextNumFenMu4;
            llFenShu = mLinearFenShu4;
        }

        // Tapping the already selected tile does nothing; it does not deselect it.
        if (selectFrame == null || mFrameSelectNum == selectFrame) {
            mBooleanCanClick = true;
            return;
        }

        //将选中的浮标放到最顶部
        if (mCurrentFuHao == FUHAO_TYPE_NULL) {
            if (mFrameSelectNum != null) {
                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
                mFrameSelectNum.setZ(0);
            }
            mFrameSelectNum = selectFrame;
            selectFrame.setBackgroundResource(R.mipmap.play_bg_on);
            selectFrame.setZ(50);
            mBooleanCanClick = true;
            return;
        }

        // An operator can only be chosen while a tile is selected, so this guards against the case
        // where the selection was dropped while an operator stayed set.
        if (mFrameSelectNum == null) {
            showToast("请先选中一个数字");
            mBooleanCanClick = true;
            return;
        }

        //计算，移动浮标
        //判断已选中的是哪个数字
        TextView leftTextFenzi = null, leftTextFenmu = null;
        String s1;
        int from = 1;
        TextView rightTextView = null;
        LinearLayout llRightFenShu = null;
        // These four views and from all describe the previously selected tile, the first operand.
        // textView and the select* views describe the tapped tile, the second operand.
        if (mFrameSelectNum == mFrameNum1) {
            leftTextFenzi = mTextNumFenZi1;
            leftTextFenmu = mTextNumFenMu1;
            rightTextView = mTextNumOne;
            llRightFenShu = mLinearFenShu1;
        } else if (mFrameSelectNum == mFrameNum2) {
            leftTextFenzi = mTextNumFenZi2;
            leftTextFenmu = mTextNumFenMu2;
            rightTextView = mTextNumTwo;
            llRightFenShu = mLinearFenShu2;
            from = 2;
        } else if (mFrameSelectNum == mFrameNum3) {
            leftTextFenzi = mTextNumFenZi3;
            leftTextFenmu = mTextNumFenMu3;
            rightTextView = mTextNumThree;
            llRightFenShu = mLinearFenShu3;
            from = 3;
        } else if (mFrameSelectNum == mFrameNum4) {
            leftTextFenzi = mTextNumFenZi4;
            leftTextFenmu = mTextNumFenMu4;
            rightTextView = mTextNumFour;
            llRightFenShu = mLinearFenShu4;
            from = 4;
        }
        // The operands are read from the plain TextViews, which always hold the full value, for
        // example "8/3".
        s1 = rightTextView.getText().toString();

        String s2 = textView.getText().toString();

        String expression;
        // fractionOper splits on whitespace, so operators are surrounded by spaces while negative
        // values such as "-3/2" stay one token. Division is written as a backslash because "/"
        // already separates numerator and denominator.
        switch (mCurrentFuHao) {
            case FUHAO_TYPE_JIAHAO:
                expression = fractionOper(s1 + " + " + s2);

                break;
            case FUHAO_TYPE_JIANHAO:
                expression = fractionOper(s1 + " - " + s2);

                break;
            case FUHAO_TYPE_CHENGHAO:
                expression = fractionOper(s1 + " * " + s2);

                break;
            case FUHAO_TYPE_CHUHAO:
                expression = fractionOper(s1 + " \\ " + s2);

                break;
            default:
                expression = "";

                break;
        }

        // An empty result comes from division by a zero value or from having no operator. Nothing
        // has been changed yet, so the board is left as it was.
        if (TextUtils.isEmpty(expression)) {
            showToast("运算式不合法！");
            mBooleanCanClick = true;
            return;
        }

        //将点击的浮标放到最上面
        selectFrame.setZ(100);

        //记录本步骤，用于撤销
        CheXiaoBean bean = new CheXiaoBean();
        if(llRightFenShu.getVisibility() == View.VISIBLE) {
            //是分数
            bean.setLeftNum(leftTextFenzi.getText().toString() + "/" + leftTextFenmu.getText().toString());
        }else {
            bean.setLeftNum(rightTextView.getText().toString());
        }
        bean.setLeftNumId(from);
        if(llFenShu.getVisibility() == View.VISIBLE) {
            //是分数
            bean.setRightNum(selectTextFenzi.getText().toString() + "/" + selectTextFenmu.getText().toString());
        }else {
            bean.setRightNum(textView.getText().toString());
        }
        bean.setRightNumId(type);
        mListCheXiaoBean.add(bean);

        //====================================
        //计算移动距离
        int fromY = (from - 1) / 2;
        int fromX = (from - 1) % 2;
        int endY = (type - 1) / 2;
        int endX = (type - 1) % 2;
        //移动浮标
        int size = mIntNumSize;
        int gap = mIntNumJianju;
        int moveTranslationX = 0;
        int moveTranslationY = 0;
        moveTranslationX = (endX - fromX) * (size + gap);
        moveTranslationY = (endY - fromY) * (size + gap);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(moveTranslationX, moveTranslationY);

        PathMeasure mPathMeasure = new PathMeasure(path, false);
        float[] mCurrentPosition = new float[2];
        float maxLength = mPathMeasure.getLength();
        ValueAnimator animator = ValueAnimator.ofFloat(0, maxLength);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                // The selected tile slides toward the tapped tile and fades from 1 to 0 as it
                // moves.
                if (mPathMeasure != null && mFrameSelectNum != null) {
                    mPathMeasure.getPosTan(value, mCurrentPosition, null);
                    mFrameSelectNum.setTranslationX(mCurrentPosition[0]);
                    mFrameSelectNum.setTranslationY(mCurrentPosition[1]);
                }

                float alpha = value / maxLength;

                mFrameSelectNum.setAlpha(1 - alpha);
            }
        });

        FrameLayout finalFrame = selectFrame;

        // Tiles are counted before this merge hides one. When exactly two are visible and the
        // result is "24", the pass callback runs right away, before the slide animation finishes.
        int cnt = 0;
        if(mFrameNum1.getVisibility() == View.VISIBLE) {
            cnt ++;
        }

        if(mFrameNum2.getVisibility() == View.VISIBLE) {
            cnt ++;
        }

        if(mFrameNum3.getVisibility() == View.VISIBLE) {
            cnt ++;
        }

        if(mFrameNum4.getVisibility() == View.VISIBLE) {
            cnt ++;
        }

        //通关了，允许进入下一关
        if (cnt == 2 && "24".equals(expression)) {
            if (this.iOnPassSuccess != null) {
                this.iOnPassSuccess.success();
            }
        }

        TextView tvType = textView;
        LinearLayout finalLlFenShu = llFenShu;
        TextView finalSelectTextFenzi = selectTextFenzi;
        TextView finalSelectTextFenmu = selectTextFenmu;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The sliding tile is hidden and made unclickable, but it keeps its translation;
                // undo uses that translation as the starting point of its return path.
                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_normal);
                mFrameSelectNum.setZ(0);
                mFrameSelectNum.setVisibility(View.INVISIBLE);

                //不可选，直接点击无效果
                mFrameSelectNum.setClickable(false);

                // Selection moves to the tapped tile, which now holds the result and can be
                // chained into the next operation.
                mFrameSelectNum = finalFrame;

                // A fraction result such as "8/3" or "-1/6" is shown split into numerator and
                // denominator. The TextView still gets the full string so the next calculation can
                // read it.
                if(expression.contains("/")) {
                    //分数，在点击的浮标上显示
                    tvType.setVisibility(View.INVISIBLE);
                    finalLlFenShu.setVisibility(View.VISIBLE);

                    String[] fenshu = expression.split("/");
                    if (fenshu != null && fenshu.length > 1) {
                        finalSelectTextFenzi.setText(fenshu[0]);
                        finalSelectTextFenmu.setText(fenshu[1]);
                    }

                    tvType.setText(expression);
                }else {
                    //整数
                    finalLlFenShu.setVisibility(View.INVISIBLE);
                    tvType.setVisibility(View.VISIBLE);

                    tvType.setText(expression);
                }

                mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_on);
                mFrameSelectNum.setZ(50);

                //加减乘除清除选中状态
                mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
                mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
                mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
                mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
                // The operator is cleared after each merge, so every step needs a new operator
                // tap.
                mCurrentFuHao = FUHAO_TYPE_NULL;

                //统计剩余可见的浮标
                int cnt = 0;
                if(mFrameNum1.getVisibility() == View.VISIBLE) {
                    cnt ++;
                }

                if(mFrameNum2.getVisibility() == View.VISIBLE) {
                    cnt ++;
                }

                if(mFrameNum3.getVisibility() == View.VISIBLE) {
                    cnt ++;
                }

                if(mFrameNum4.getVisibility() == View.VISIBLE) {
                    cnt ++;
                }

                //只剩一个数字时判断是否得到24
                if (cnt == 1) {
                    //胜利
                    if("24".equals(tvType.getText().toString())) {
                        //移动浮标到最终答案位置
                        mListCheXiaoBean.clear();

                        mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_true);

                        // The slide target is the difference between the window positions of the
                        // result location and the tile. In window coordinates the rotated board's
                        // axes are flipped, so the delta is negated to match the tile's own
                        // translation axes.
                        int[] location = new int[2];
                        int[] location2 = new int[2];
                        mViewResultLoaction.getLocationInWindow(location);
                        mFrameSelectNum.getLocationInWindow(location2);
                        int translationX = location[0] - location2[0];
                        int translationY = location[1] - location2[1];
                        //旋转180度了，坐标反转
                        if(mBooleanNeedReserve) {
                            translationX = -translationX;
                            translationY = -translationY;
                        }

                        // The final tile slides to the center of the grid. This animation only
                        // moves the tile and does nothing when it ends.
                        Path path = new Path();
                        path.moveTo(0, 0);
                        path.lineTo(translationX, translationY);

                        PathMeasure mPathMeasure = new PathMeasure(path, false);
                        float[] mCurrentPosition = new float[2];
                        float maxLength = mPathMeasure.getLength();
                        ValueAnimator animator = ValueAnimator.ofFloat(0, maxLength);
                        animator.setDuration(300);
                        animator.setInterpolator(new AccelerateInterpolator());
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();

                                if (mPathMeasure != null && mFrameSelectNum != null) {
                                    mPathMeasure.getPosTan(value, mCurrentPosition, null);
                                    mFrameSelectNum.setTranslationX(mCurrentPosition[0]);
                                    mFrameSelectNum.setTranslationY(mCurrentPosition[1]);
                                }
                            }
                        });

                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                        animator.start();
                    }else {
                        //没得到24点，继续调整吧～
                        mFrameSelectNum.setBackgroundResource(R.mipmap.play_bg_false);

                        showToast("要得到24哦");

                        mBooleanCanClick = true;
                    }

                } else {
                    mBooleanCanClick = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();

    }

    /**
     * 点击了加减乘除
     *
     * @param type
     */
    private void clickFuHao(int type) {
        // The selection check comes before the input lock, so the hint toast can appear even while
        // input is blocked.
        if (mFrameSelectNum == null) {
            showToast("请先选中一个数字");
            return;
        }

        if (!mBooleanCanClick) {
            return;
        }

        mBooleanCanClick = false;

        // Tapping the active operator again switches it off.
        if (mCurrentFuHao == type) {
            //重复点击了，去除点击效果，相当于点击两次取消
            switch (type) {
                case FUHAO_TYPE_JIAHAO:
                    this.mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
                    break;
                case FUHAO_TYPE_JIANHAO:
                    this.mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
                    break;
                case FUHAO_TYPE_CHENGHAO:
                    this.mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
                    break;
                case FUHAO_TYPE_CHUHAO:
                    this.mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
                    break;
            }

            mCurrentFuHao = FUHAO_TYPE_NULL;

            mBooleanCanClick = true;
            return;
        }

        //清除上次显示的点击效果
        switch (mCurrentFuHao) {
            case FUHAO_TYPE_JIAHAO:
                this.mImageJiaHao.setImageResource(R.mipmap.play_btn_addoff);
                break;
            case FUHAO_TYPE_JIANHAO:
                this.mImageJianHao.setImageResource(R.mipmap.play_btn_reduceoff);
                break;
            case FUHAO_TYPE_CHENGHAO:
                this.mImageChengHao.setImageResource(R.mipmap.play_btn_xoff);
                break;
            case FUHAO_TYPE_CHUHAO:
                this.mImageChuHao.setImageResource(R.mipmap.play_btn_divisoff);
                break;
        }

        mCurrentFuHao = type;

        switch (type) {
            case FUHAO_TYPE_JIAHAO:
                this.mImageJiaHao.setImageResource(R.mipmap.play_btn_addon);
                break;
            case FUHAO_TYPE_JIANHAO:
                this.mImageJianHao.setImageResource(R.mipmap.play_btn_reduceon);
                break;
            case FUHAO_TYPE_CHENGHAO:
                this.mImageChengHao.setImageResource(R.mipmap.play_btn_xon);
                break;
            case FUHAO_TYPE_CHUHAO:
                this.mImageChuHao.setImageResource(R.mipmap.play_btn_divison);
                break;
        }

        mBooleanCanClick = true;
    }

    //===========================

    /**
     * 玩家获胜
     */
    public void win() {
        // The win counter and its label are changed together; nothing here checks whether this
        // player actually finished the level.
        mIntWinCnt += 1;

        mTextRightCnt.setText(mIntWinCnt + "");
    }

    /**
     * 显示游戏结束页面
     *
     * @param isWin
     */
    public void showEndPage(boolean isWin, int level) {
        // The forbidden overlay is hidden first so the result page can be seen and reached.
        hideForbidden();

        // Z 199 places the page above the tiles (at most 100) but below the forbidden overlay
        // (200) and the toast (1000).
        mFrameEndPage.setZ(199);

        mFrameEndPage.setVisibility(View.VISIBLE);
        mTextEndPageWinCnt.setText(mIntWinCnt + "");
        // The level number is padded with spaces on both sides around the round label.
        mTextEndPageResult.setText(" " + level + "局 ");

        if (isWin) {
            mImageEndPageIcon.setImageResource(R.mipmap.sl_bg);
            mFrameEndPageWinCnt.setBackgroundResource(R.drawable.bg_qipan_win_cnt);

            mTextEndPageDesTitle.setText("恭喜获胜");
            mTextEndPageDesContent.setText("优势战胜对方");
        } else {
            mImageEndPageIcon.setImageResource(R.mipmap.sb_bg);
            mFrameEndPageWinCnt.setBackgroundResource(R.drawable.bg_qipan_lose_cnt);

            mTextEndPageDesTitle.setText("加油哦");
            mTextEndPageDesContent.setText("劣势输给对方");
        }
    }

    /**
     * 隐藏结束页面
     */
    private void hideEndPage() {
        // The page is set to GONE, not INVISIBLE, so it takes no layout space until showEndPage
        // sets it visible again.
        if (this.mFrameEndPage == null) {
            return;
        }

        this.mFrameEndPage.setVisibility(View.GONE);
    }

    /**
     * 显示禁止操作页面
     */
    public void showForbidden() {
        if (this.mViewForbiddenPage == null) {
            return;
        }

        // Z 200 puts this overlay above the end page and every tile, so it intercepts the whole
        // board while visible.
        this.mViewForbiddenPage.setZ(200);
        this.mViewForbiddenPage.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏禁止操作页面
     */
    public void hideForbidden() {
        if (this.mViewForbiddenPage == null) {
            return;
        }

        // Input only resumes if mBooleanCanClick also allows it; this only removes the overlay.
        this.mViewForbiddenPage.setVisibility(View.GONE);
    }

    /**
     * 是否显示了禁止操作页面
     *
     * @return
     */
    public boolean hasShowForbidden() {
        if (this.mViewForbiddenPage == null) {
            return false;
        }

        // Reports only the overlay's visibility, not mBooleanCanClick.
        return this.mViewForbiddenPage.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * 浮窗提示
     *
     * @param msg
     */
    private void showToast(String msg) {
        // An empty message shows nothing and leaves any current toast and its pending hide
        // untouched.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        if (mRunnableHideToast == null) {
            mRunnableHideToast = new Runnable() {
                @Override
                public void run() {
                    if (mTextToast != null) {
                        mTextToast.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }

        // Removing the pending hide first gives each new message its full 2.5 seconds instead of
        // vanishing on the earlier timer.
        mHandler.removeCallbacks(mRunnableHideToast);

        mTextToast.clearAnimation();
        mTextToast.setText(msg);
        mTextToast.setVisibility(View.VISIBLE);
        // Z 1000 keeps the toast above the forbidden overlay and the end page.
        mTextToast.setZ(1000);

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.grid_in);
        animation.setDuration(50);
        mTextToast.startAnimation(animation);

        // The hide runs 2500 ms after the most recent message.
        mHandler.postDelayed(mRunnableHideToast, 2500);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clearing the handler stops the countdown ticks and toast hides; the value animators
        // started by clickNum and undo do not run on this handler.
        if (mHandler != null) {
            //移除所有消息
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    //=============================================

    /**
     * 撤销
     */
    class CheXiaoBean {
        //开始位置的值 与 ID
        private String leftNum;
        /**
         * The first tile selected, which slides away and is hidden. Its value is the display
         * string, integer or "a/b", and its id is the tile index 1..4.
         */
        private int leftNumId;
        //结束位置的值 与ID
        private String rightNum;
        /**
         * The tapped tile that received the result, with the value it showed before the merge.
         */
        private int rightNumId;

        /**
         * Instances are filled through the setters by clickNum and read back by onCheXiaoClick.
         */
        public CheXiaoBean() {
        }

        public String getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(String leftNum) {
            this.leftNum = leftNum;
        }

        public int getLeftNumId() {
            return leftNumId;
        }

        public void setLeftNumId(int leftNumId) {
            this.leftNumId = leftNumId;
        }

        public String getRightNum() {
            return rightNum;
        }

        public void setRightNum(String rightNum) {
            this.rightNum = rightNum;
        }

        public int getRightNumId() {
            return rightNumId;
        }

        public void setRightNumId(int rightNumId) {
            this.rightNumId = rightNumId;
        }
    }

    /**
     * 计算分数
     *
     * @param expression 两个数字和一个运算符，以空格分隔，如 1/3 + 2；除号用反斜杠
     * @return 计算结果，整数或 分子/分母 形式；运算不合法时返回空字符串
     */
    private static String fractionOper(String expression) {
        //"-10/5 + -1/6"

        //结果集
        String result = "";
        // The input must be exactly three tokens separated by single spaces, such as "8/3 * 9".
        // Fewer tokens would fail when operExp[2] is read.
        String[] operExp = expression.split("\\s");

        String numStr1 = operExp[0];
        String numStr2 = operExp[2];

        //运算符号
        char symbol = operExp[1].charAt(0);
        //分子
        int[] firstFractions = new int[2];
        //分母
        int[] secondFractions = new int[2];
        // An integer token has no "/" and gets denominator 1, so "9" is handled as 9/1.
        String[] num1 = numStr1.split("/");
        firstFractions[0] = Integer.parseInt(num1[0]);
        if (num1.length > 1) {
            secondFractions[0] = Integer.parseInt(num1[1]);
        } else {
            secondFractions[0] = 1;
        }
        String[] num2 = numStr2.split("/");
        firstFractions[1] = Integer.parseInt(num2[0]);
        if (num2.length > 1) {
            secondFractions[1] = Integer.parseInt(num2[1]);
        } else {
            secondFractions[1] = 1;
        }

        // The least common multiple is computed as (d1/g)*d2. Example: for 1/6 + 1/4, g = 2 and
        // multiple = 3*4 = 12.
        int divisor = findMaxDivisor(secondFractions[0], secondFractions[1]);
        //最小公倍数
        int multiple = (secondFractions[0] / divisor) * secondFractions[1];

        int molecular = 0;

        switch (symbol) {
            case '+':
                // Each numerator is scaled to the common denominator. Continuing the example:
                // 1*(4/2) + 1*(6/2) = 5, gcd(5, 12) = 1, and 5 % 12 ≠ 0, so the result is "5/12".
                molecular = (firstFractions[0] * (secondFractions[1] / divisor)) +
                        (firstFractions[1] * (secondFractions[0] / divisor));
                // A zero sum returns early. Besides giving "0", this keeps a zero first argument
                // out of findMaxDivisor, where min % 0 would throw.
                if (molecular == 0)
                    return "0";
                //最大公约数
                divisor = findMaxDivisor(molecular, multiple);
                // A sum that divides evenly becomes an integer. Example: 1/2 + 3/2 gives multiple
                // 2 and molecular 4, so the result is "2".
                if (molecular % multiple == 0) {
                    result = "" + molecular / multiple;
                } else {
                    if (multiple / divisor == 1) {
                        result = "" + molecular / divisor;
                    } else {
                        //有分数，没法继续缩小了
                        result = molecular / divisor + "/" + multiple / divisor;
                    }
                }
                break;

            case '-':
                // The same scaling as addition, so the result can be negative. Example: 1/3 - 1/2
                // gives multiple 6 and molecular 2 - 3 = -1, gcd 1, so the result is "-1/6".
                molecular = (firstFractions[0] * (secondFractions[1] / divisor)) -
                        (firstFractions[1] * (secondFractions[0] / divisor));
                if (molecular == 0)
                    return "0";
                divisor = findMaxDivisor(molecular, multiple);
                if (molecular % multiple == 0) {
                    result = "" + molecular / multiple;
                } else {
                    if (multiple / divisor == 1) {
                        result = "" + molecular / divisor;
                    } else {
                        result = molecular / divisor + "/" + multiple / divisor;
                    }
                }
                break;

            case '*':
                // A zero factor returns "0" early, which also keeps a zero out of the gcd call.
                if (firstFractions[0] == 0
                        || firstFractions[1] == 0)
                    return "0";

                // Numerators and denominators are multiplied, then reduced. Example: 2/3 * 3/4
                // gives 6/12, gcd 6, so the result is "1/2". Example: 8/3 * 9 gives 72/3, which
                // divides evenly with gcd 3, so the result is "24".
                molecular = firstFractions[0] * firstFractions[1];

                int denominator = secondFractions[0] * secondFractions[1];
                divisor = findMaxDivisor(molecular, denominator);

                String prefix = "";
                // The sign is taken from the product of numerator and denominator. It is only
                // applied in the non-divisible branch, where both parts are made positive before
                // reducing.
                if (molecular * denominator > 0) {
                    prefix = "";
                } else {
                    prefix = "-";
                }

                if (molecular % denominator == 0) {
                    if (Math.abs(denominator) == divisor) {
                        result = "" + molecular / denominator;
                    } else {
                        result = denominator == 1 ? "" + molecular : molecular + "/" + denominator;
                    }
                } else {
                    if (Math.abs(denominator) / divisor == 1) {
                        result = prefix + Math.abs(molecular) / divisor;
                    } else {
                        result = prefix + Math.abs(molecular) / divisor + "/" + Math.abs(denominator) / divisor;
                    }
                }
                break;

            case '\\':
                // A zero dividend gives "0". A zero divisor returns an empty string, which
                // clickNum reports as an invalid expression.
                if (firstFractions[0] == 0) {
                    return "0";
                }

                if (firstFractions[1] == 0) {
                    return "";
                }

                // a/b ÷ c/d is computed as (a·d)/(b·c). Example: 8 ÷ 3 gives 8/3, gcd 1, so the
                // result is "8/3". Example: 1 ÷ -2 gives molecular 1 and denominator -2, so the
                // prefix is "-" and the result is "-1/2".
                molecular = firstFractions[0] * secondFractions[1];
                denominator = secondFractions[0] * firstFractions[1];
                divisor = findMaxDivisor(molecular, denominator);

                prefix = "";
                if (molecular * denominator > 0) {
                    prefix = "";
                } else {
                    prefix = "-";
                }

                // Exact quotients become integers with their sign from the division itself.
                // Example: 12 ÷ 1/2 gives 24/1, so the result is "24".
                if (molecular % denominator == 0) {
                    if (divisor == Math.abs(denominator)) {
                        result = "" + molecular / denominator;
                    } else {
                        result = denominator == 1 ? "" + molecular : molecular + "/" + denominator;
                    }
                } else {
                    if (Math.abs(denominator) / divisor == 1) {
                        result = prefix + Math.abs(molecular) / divisor;
                    } else {
                        result = prefix + Math.abs(molecular) / divisor + "/" + Math.abs(denominator) / divisor;
                    }
                }
                break;
        }

        return result;
    }

    /**
     * 计算最大公约数
     *
     * @param max
     * @param min
     * @return
     */
    private static int findMaxDivisor(int max, int min) {
        // This is Euclid's algorithm, done by recursion. The smaller value is moved to max first,
        // then both are made positive. Example: (12, 18) gives 18 % 12 = 6, then (12, 6) swaps to
        // (6, 12), gives 12 % 6 = 0 and returns 6.
        if (max > min) {
            int temp = max;
            max = min;
            min = temp;
        }

        if (max < 0)
            max = -max;
        if (min < 0)
            min = -min;
        // After any swap, max must be non-zero here or the remainder throws ArithmeticException;
        // the zero checks in fractionOper keep zero numerators from reaching this point.
        int mod = min % max;
        if (mod == 0)
            return max;

        // Each call works on smaller positive values, so the recursion ends, at the latest when
        // the remainder reaches 0 with a divisor of 1.
        return findMaxDivisor(max, mod);

    }
}
