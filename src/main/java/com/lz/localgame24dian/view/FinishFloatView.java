/*
 * End-of-level overlay that shows a success panel, a failure panel with a continue option, or a
 * failure panel used when TiLiUtil.hasTili is false. The host first calls setTiliScene to pick and
 * fill the panel, then receives button presses through INoFinishFloatComplete after a repeat-click
 * filter. Most buttons close the overlay by hiding and emptying its parent before calling back.
 * The VIP path opens the VIP page and parks a continue action that runs only when the host later
 * calls doAfterCzVip.
 */
package com.lz.localgame24dian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.ShakeUtils.AntiShake;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.Time2StringUtil;
import com.lz.localgame24dian.utils.UserAccountUtil;

public class FinishFloatView extends FrameLayout {

    private String mtype;
    private String tiliScene;
    private int level;
    public AntiShake mAntiShake;
    /**
     * Host callbacks; every branch checks for null, so without one a close button only closes the
     * overlay and the VIP button does nothing.
     */
    private INoFinishFloatComplete complete;

    public INoFinishFloatComplete getComplete() {
        return complete;
    }

    public void setComplete(INoFinishFloatComplete complete) {
        this.complete = complete;
    }

    private FrameLayout fl_success;
    private FrameLayout fl_fail;
    private TextView tv_wrong_cnt;
    private TextView tv_wrong_limit;
    private TextView tv_continue_vip;

    private FrameLayout fl_fail_wtl;

    public FinishFloatView(Context context) {
        this(context, null, 0);
    }

    private TextView mTextWrongCnt_success_page;
    private TextView mTextTime_success_page;

    public FinishFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_finish_float, null);
        // -1 is MATCH_PARENT, so the inflated layout fills this frame.
        addView(view, new LinearLayout.LayoutParams(-1, -1));

        mAntiShake = new AntiShake();

        fl_success = view.findViewById(R.id.fl_success);
        fl_fail = view.findViewById(R.id.fl_fail);

        // These are looked up on this frame instead of on the inflated view, which works because
        // that view was already added above.
        tv_wrong_cnt = findViewById(R.id.tv_wrong_cnt);
        tv_wrong_limit = findViewById(R.id.tv_wrong_limit);
        tv_continue_vip = findViewById(R.id.tv_continue_vip);

        fl_fail_wtl = view.findViewById(R.id.fl_fail_wtl);

        mTextWrongCnt_success_page = view.findViewById(R.id.tv_wrong_cnt_success_page);
        mTextTime_success_page = view.findViewById(R.id.tv_time_success_page);


        // No branch in onPageViewClick matches the root, but giving it a listener makes it
        // clickable, so taps on the backdrop are consumed instead of reaching the views behind.
        view.findViewById(R.id.fl_root).setOnClickListener(mClickListener);
        view.findViewById(R.id.btn_next).setOnClickListener(mClickListener);
        view.findViewById(R.id.tv_back_index).setOnClickListener(mClickListener);
        view.findViewById(R.id.btn_close_2).setOnClickListener(mClickListener);
        view.findViewById(R.id.btn_restart).setOnClickListener(mClickListener);
        view.findViewById(R.id.btn_continue).setOnClickListener(mClickListener);
        view.findViewById(R.id.btn_close_3).setOnClickListener(mClickListener);
        view.findViewById(R.id.btn_getvip_3).setOnClickListener(mClickListener);

    }

    /**
     * Each branch sets all three panels, so exactly one of them is visible afterwards.
     */
    public void setTiliScene(String mtype, String tiliScene, int level, boolean isSuccess, int wrongCnt, int wrongLimit, long timeMis) {
        this.mtype = mtype;
        this.tiliScene = tiliScene;
        this.level = level;

        boolean hasTili = TiLiUtil.hasTili(getContext(), tiliScene);
        if (isSuccess) {//通关成功
            fl_success.setVisibility(VISIBLE);
            fl_fail.setVisibility(GONE);
            fl_fail_wtl.setVisibility(GONE);
            mTextWrongCnt_success_page.setText(wrongCnt + "");
            // Integer division drops the sub-second part, e.g. 65500 becomes 65 before formatting.
            mTextTime_success_page.setText(Time2StringUtil.second2TimeSecond(timeMis / 1000));
        } else {//通关失败
            fl_success.setVisibility(GONE);
            if (hasTili) {
                fl_fail.setVisibility(VISIBLE);
                fl_fail_wtl.setVisibility(GONE);
                // The VIP marker is shown only when the user cannot use VIP; onPageViewClick reads
                // this visibility to decide whether continuing must go through the VIP page first.
                if (UserAccountUtil.canUseVip(getContext())) {
                    tv_continue_vip.setVisibility(View.GONE);
                } else {
                    tv_continue_vip.setVisibility(View.VISIBLE);
                }
                tv_wrong_cnt.setText("" + wrongCnt);
                tv_wrong_limit.setText("" + wrongLimit);
            } else {//失败且没有体力
                fl_fail.setVisibility(GONE);
                fl_fail_wtl.setVisibility(VISIBLE);
            }
        }
    }


    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Hides the parent container and removes all of its children, this overlay included, so the
     * overlay must be added again to be shown again.
     */
    private void Close() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.setVisibility(GONE);
            viewGroup.removeAllViews();
        }
    }

    private void onPageViewClick(View v) {
        // A click is dropped when mAntiShake.check returns true for it.
        if (mAntiShake.check(v)) {
            return;
        }
        if (v.getId() == R.id.tv_back_index || v.getId() == R.id.btn_close_2 || v.getId() == R.id.btn_close_3) {
            Close();
            if (complete != null) {
                complete.close();
            }
        } else if (v.getId() == R.id.btn_next) {
            //下一关
            Close();
            if (complete != null) {
                complete.nextLevel();
            }
        } else if (v.getId() == R.id.btn_restart) {
            //重新开始
            Close();
            if (complete != null) {
                complete.restart();
            }
        } else if (v.getId() == R.id.btn_continue) {
            //继续
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Close();
                    if (complete != null) {
                        complete.continueGame();
                    }
                }
            };
            // The continue action is parked in mRunnableAfterCzVip and runs only when the host
            // later calls doAfterCzVip; a later VIP click replaces any action already parked.
            if (tv_continue_vip.getVisibility() == VISIBLE) {
                if (complete != null) {
                    complete.onOpenVipPage();
                    mRunnableAfterCzVip = runnable;
                }
            } else {
                runnable.run();
            }
        } else if (v.getId() == R.id.btn_getvip_3) {
            if (complete != null) {
                complete.onOpenVipPage();
                mRunnableAfterCzVip = new Runnable() {
                    @Override
                    public void run() {
                        Close();
                        if (complete != null) {
                            complete.continueGame();
                        }
                    }
                };
            }
        }
    }

    private Runnable mRunnableAfterCzVip;

    /**
     * Runs the parked action at most once: it is cleared after running, and with nothing parked
     * the call does nothing.
     */
    public void doAfterCzVip() {
        if (mRunnableAfterCzVip == null) {
            return;
        }
        mRunnableAfterCzVip.run();
        mRunnableAfterCzVip = null;
    }

    /**
     * Implemented by the host; close, continueGame, restart and nextLevel are called after the
     * overlay has closed, while onOpenVipPage leaves it in place.
     */
    public interface INoFinishFloatComplete {
        void close();

        void onOpenVipPage();

        void continueGame();

        void restart();

        void nextLevel();

    }

}
