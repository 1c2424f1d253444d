/*
 * Builds the page of five arithmetic practice cards and gates entry to each one through a lock
 * check. initView binds each card's frame, ad badge and VIP badge, and sends all five card clicks
 * to onPageViewClick. onPageViewClick reads the card's lock state from LockUtil, hands it to
 * LockUtil.unLockScene with the activity's floating frame, and branches on the integer type
 * reported back. Types 0 and 2 store the card as unlocked and open its activity at once; types 1
 * and 3 park the same steps in a runnable on the activity. synclizeLockStatus redraws all ten
 * badges from LockUtil each time the page becomes visible and after every unlock.
 */
package com.lz.localgame24dian.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.ChaiShuDaRenActivity;
import com.lz.localgame24dian.activity.KouSuanLianXiActivity;
import com.lz.localgame24dian.activity.PingHengDengShiActivity;
import com.lz.localgame24dian.activity.SuanShuDaRenActivity;
import com.lz.localgame24dian.activity.SzzhActivity;
import com.lz.localgame24dian.bean.LockPointBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IUnlockSuccess;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.LockUtil;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 口算练习
 */

public class FragmentKs extends BaseLazyFragment {

    /**
     * Set to true in initView and cleared on the next onPageVisible; no other code shown reads it.
     */
    private boolean mBooleanIsFirstVisible;

    /**
     * Badge pairs, one pair per card. synclizeLockStatus keeps at most one of each pair visible.
     * All ten are bound in initView, so synclizeLockStatus must not run before initView.
     */
    private ImageView mImageKslxAdIcon, mImageKslxVipIcon;
    private ImageView mImageSzzhAdIcon, mImageSzzhVipIcon;
    private ImageView mImagePhdsAdIcon, mImagePhdsVipIcon;
    private ImageView mImageCsdrAdIcon, mImageCsdrVipIcon;
    private ImageView mImageSsdrAdIcon, mImageSsdrVipIcon;

    /**
     * Runs each time the page becomes visible. The activity's version check runs only when the
     * activity allows it. The badges are redrawn on every visit, so lock changes made while
     * another page was shown still appear here.
     */
    @Override
    protected void onPageVisible() {
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }

        if (mBooleanIsFirstVisible) {
            mBooleanIsFirstVisible = false;
        }
        synclizeLockStatus();
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_ks;
    }

    /**
     * Uses the layout from onLayoutRes. Every frame and badge id below must exist in that layout,
     * or findViewById returns null and the later calls fail.
     */
    @Override
    protected void initView(View parentView) {
        mBooleanIsFirstVisible = true;

        FrameLayout fl_kslx = parentView.findViewById(R.id.fl_kslx);
        mImageKslxAdIcon = parentView.findViewById(R.id.iv_kslx_ad_icon);
        mImageKslxVipIcon = parentView.findViewById(R.id.iv_kslx_vip_icon);
        // All five frames share one listener, so onPageViewClick tells the cards apart by view id.
        fl_kslx.setOnClickListener(mClickListener);

        FrameLayout fl_szzh = parentView.findViewById(R.id.fl_szzh);
        mImageSzzhAdIcon = parentView.findViewById(R.id.iv_szzh_ad_icon);
        mImageSzzhVipIcon = parentView.findViewById(R.id.iv_szzh_vip_icon);
        fl_szzh.setOnClickListener(mClickListener);

        FrameLayout fl_phds = parentView.findViewById(R.id.fl_phds);
        mImagePhdsAdIcon = parentView.findViewById(R.id.iv_phds_ad_icon);
        mImagePhdsVipIcon = parentView.findViewById(R.id.iv_phds_vip_icon);
        fl_phds.setOnClickListener(mClickListener);

        FrameLayout fl_csdr = parentView.findViewById(R.id.fl_csdr);
        mImageCsdrAdIcon = parentView.findViewById(R.id.iv_csdr_ad_icon);
        mImageCsdrVipIcon = parentView.findViewById(R.id.iv_csdr_vip_icon);
        fl_csdr.setOnClickListener(mClickListener);

        FrameLayout fl_ssdr = parentView.findViewById(R.id.fl_ssdr);
        mImageSsdrAdIcon = parentView.findViewById(R.id.iv_ssdr_ad_icon);
        mImageSsdrVipIcon = parentView.findViewById(R.id.iv_ssdr_vip_icon);
        fl_ssdr.setOnClickListener(mClickListener);

        // Adds an over-scroll bounce to the page's ScrollView through the overscroll decorator
        // library.
        ScrollView scrollView = parentView.findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * Kept in a field so initView can attach the same instance to all five cards; each click is
     * forwarded unchanged to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Each card runs the same sequence with its own key and activity: read the lock state, wrap
     * the launch in a runnable, then let LockUtil.unLockScene decide. The key string ("kslx",
     * "szzh", "phds", "csdr", "ssdr") must match in checkUnLockStatus, setUnlockStatus and
     * synclizeLockStatus, or the badge and the stored state drift apart.
     */
    private void onPageViewClick(View view) {

        //防抖动
        if (mAntiShake.check(view)) {
            // A click that the anti-shake check flags is dropped, so a quick double tap does not
            // start the unlock flow twice.
            return;
        }

        // An id that matches none of the five cards falls through every branch and does nothing.
        int viewId = view.getId();
        if (R.id.fl_kslx == viewId) {
            // The lock state is read at click time, not cached. A card unlocked since the last
            // redraw is judged by its current state.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("kslx");
            // Holds the launch of the game screen so it can run now or later from the deferred
            // runnable. The Intent is built on mActivity, but startActivity is called on the
            // fragment.
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, KouSuanLianXiActivity.class);
                    startActivity(intent);
                }
            };
            // The lock state and the activity's floating frame go to LockUtil.unLockScene, which
            // reports back through onSuccess with an integer type. Only types 0 to 3 do anything
            // here.
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int type) {
                    switch (type) {
                        // Types 0 and 2 unlock right away. The "kslx" flag is saved first, then
                        // the badges are redrawn and the game opens, so on return the card shows
                        // no badge.
                        case 0:
                        case 2:
                            SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("kslx", true);
                            synclizeLockStatus();
                            intoRunnable.run();
                            break;

                        // Types 1 and 3 do not open the game now. They store a runnable on the
                        // activity through setmRunnableAfterBuyVip. A later type 1 or 3 on any
                        // card replaces it, because the setter holds one runnable.
                        case 1:
                        case 3:
                            mActivity.setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    // When the activity runs the stored runnable, it first hides
                                    // and empties the floating frame that was passed to
                                    // unLockScene. It then saves the unlock, redraws the badges
                                    // and opens the game, in the same order as the immediate path.
                                    mActivity.getmFrameFloat().setVisibility(View.GONE);
                                    mActivity.getmFrameFloat().removeAllViews();
                                    SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("kslx", true);
                                    synclizeLockStatus();
                                    intoRunnable.run();
                                }
                            });
                            break;

                        // Any other type leaves the card locked and opens nothing.
                        default:
                            break;
                    }
                }
            });

        } else if (R.id.fl_szzh == viewId) {
            // Same flow as the first card, keyed "szzh" and opening SzzhActivity.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("szzh");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, SzzhActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int type) {
                    switch (type) {
                        case 0:
                        case 2:
                            SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("szzh", true);
                            synclizeLockStatus();
                            intoRunnable.run();
                            break;

                        case 1:
                        case 3:
                            mActivity.setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.getmFrameFloat().setVisibility(View.GONE);
                                    mActivity.getmFrameFloat().removeAllViews();
                                    SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("szzh", true);
                                    synclizeLockStatus();
                                    intoRunnable.run();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }
            });

        } else if (R.id.fl_phds == viewId) {
            // Same flow keyed "phds", opening PingHengDengShiActivity.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("phds");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, PingHengDengShiActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int type) {
                    switch (type) {
                        case 0:
                        case 2:
                            SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("phds", true);
                            synclizeLockStatus();
                            intoRunnable.run();
                            break;

                        case 1:
                        case 3:
                            mActivity.setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.getmFrameFloat().setVisibility(View.GONE);
                                    mActivity.getmFrameFloat().removeAllViews();
                                    SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("phds", true);
                                    synclizeLockStatus();
                                    intoRunnable.run();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }
            });

        } else if (R.id.fl_csdr == viewId) {
            // Same flow keyed "csdr", opening ChaiShuDaRenActivity.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("csdr");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, ChaiShuDaRenActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int type) {
                    switch (type) {
                        case 0:
                        case 2:
                            SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("csdr", true);
                            synclizeLockStatus();
                            intoRunnable.run();
                            break;

                        case 1:
                        case 3:
                            mActivity.setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.getmFrameFloat().setVisibility(View.GONE);
                                    mActivity.getmFrameFloat().removeAllViews();
                                    SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("csdr", true);
                                    synclizeLockStatus();
                                    intoRunnable.run();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }
            });
        } else if (R.id.fl_ssdr == viewId) {
            // Same flow keyed "ssdr", opening SuanShuDaRenActivity. It is the last branch, so any
            // other id ends here with no action.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("ssdr");
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mActivity, SuanShuDaRenActivity.class);
                    startActivity(intent);
                }
            };
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int type) {
                    switch (type) {
                        case 0:
                        case 2:
                            SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("ssdr", true);
                            synclizeLockStatus();
                            intoRunnable.run();
                            break;

                        case 1:
                        case 3:
                            mActivity.setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.getmFrameFloat().setVisibility(View.GONE);
                                    mActivity.getmFrameFloat().removeAllViews();
                                    SharedPreferencesUtil.getInstance(mActivity).setUnlockStatus("ssdr", true);
                                    synclizeLockStatus();
                                    intoRunnable.run();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Redraws the badge pair of each card from its current LockUtil state. The rule is the same
     * for every card: unlocked hides both badges, lock type "2" shows only the VIP badge, and any
     * other lock type shows only the ad badge. For example, a locked "phds" card with lock type
     * "2" shows the VIP badge with the ad badge hidden. Once the card is unlocked through type 0
     * or 2, the next call hides both.
     */
    private void synclizeLockStatus() {
        //口算练习
        LockPointBean lockPointBean = LockUtil.checkUnLockStatus("kslx");
        if (lockPointBean.isUnlock()) {
            mImageKslxAdIcon.setVisibility(View.GONE);
            mImageKslxVipIcon.setVisibility(View.GONE);

        } else {
            // The string compare is written with "2" first, so a null lock type raises no
            // exception and falls to the ad-badge branch.
            if ("2".equals(lockPointBean.getLocktype())) {
                mImageKslxVipIcon.setVisibility(View.VISIBLE);
                mImageKslxAdIcon.setVisibility(View.GONE);
            } else {
                mImageKslxVipIcon.setVisibility(View.GONE);
                mImageKslxAdIcon.setVisibility(View.VISIBLE);
            }
        }

        //数字之和
        lockPointBean = LockUtil.checkUnLockStatus("szzh");
        if (lockPointBean.isUnlock()) {
            mImageSzzhAdIcon.setVisibility(View.GONE);
            mImageSzzhVipIcon.setVisibility(View.GONE);

        } else {
            // In this block and the next three, the ad badge is set before the VIP badge. The
            // first block sets them in the other order, with the same end result.
            if ("2".equals(lockPointBean.getLocktype())) {
                mImageSzzhAdIcon.setVisibility(View.GONE);
                mImageSzzhVipIcon.setVisibility(View.VISIBLE);
            } else {
                mImageSzzhAdIcon.setVisibility(View.VISIBLE);
                mImageSzzhVipIcon.setVisibility(View.GONE);
            }
        }

        //平衡等式
        lockPointBean = LockUtil.checkUnLockStatus("phds");
        if (lockPointBean.isUnlock()) {
            mImagePhdsAdIcon.setVisibility(View.GONE);
            mImagePhdsVipIcon.setVisibility(View.GONE);

        } else {
            if ("2".equals(lockPointBean.getLocktype())) {
                mImagePhdsAdIcon.setVisibility(View.GONE);
                mImagePhdsVipIcon.setVisibility(View.VISIBLE);
            } else {
                mImagePhdsAdIcon.setVisibility(View.VISIBLE);
                mImagePhdsVipIcon.setVisibility(View.GONE);
            }
        }

        //拆数达人
        lockPointBean = LockUtil.checkUnLockStatus("csdr");
        if (lockPointBean.isUnlock()) {
            mImageCsdrAdIcon.setVisibility(View.GONE);
            mImageCsdrVipIcon.setVisibility(View.GONE);

        } else {
            if ("2".equals(lockPointBean.getLocktype())) {
                mImageCsdrAdIcon.setVisibility(View.GONE);
                mImageCsdrVipIcon.setVisibility(View.VISIBLE);
            } else {
                mImageCsdrAdIcon.setVisibility(View.VISIBLE);
                mImageCsdrVipIcon.setVisibility(View.GONE);
            }
        }

        //算术达人
        lockPointBean = LockUtil.checkUnLockStatus("ssdr");
        // Last card. Its badges follow the same three cases as the four above.
        if (lockPointBean.isUnlock()) {
            mImageSsdrAdIcon.setVisibility(View.GONE);
            mImageSsdrVipIcon.setVisibility(View.GONE);

        } else {
            if ("2".equals(lockPointBean.getLocktype())) {
                mImageSsdrAdIcon.setVisibility(View.GONE);
                mImageSsdrVipIcon.setVisibility(View.VISIBLE);
            } else {
                mImageSsdrAdIcon.setVisibility(View.VISIBLE);
                mImageSsdrVipIcon.setVisibility(View.GONE);
            }
        }
    }
}
