/*
 * Shows a list of four entries keyed "szzh", "phds", "csdr" and "ssdr", and each entry opens its
 * own activity once LockUtil reports it unlocked. While an entry is locked, it carries either an
 * ad icon or a VIP icon. A click goes through mAntiShake, then LockUtil.checkUnLockStatus for that
 * key, then LockUtil.unLockScene. The callback status from unLockScene either caches the unlock
 * and enters at once (0 or 2), or parks an entry runnable in mRunnableAfterBuyVip (1 or 3). That
 * runnable runs only from onActivityResult when request code 1 returns RESULT_OK with paysuccess
 * true, and synclizeLockStatus re-reads all four lock states on every resume and after every
 * unlock.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.LockPointBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IUnlockSuccess;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.LockUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class NlxlListActivity extends BaseActivity {

    /**
     * Each entry has a pair: the VIP icon shows while the entry is locked with lock type "2", the
     * ad icon while it is locked with any other type, and both hide once it is unlocked. Only
     * synclizeLockStatus sets their visibility.
     */
    private ImageView mImageSzzhAdIcon, mImageSzzhVipIcon, mImagePhdsAdIcon, mImagePhdsVipIcon, mImageCsdrAdIcon
            , mImageCsdrVipIcon, mImageSsdrAdIcon, mImageSsdrVipIcon;
    /**
     * Container handed to LockUtil.unLockScene for each locked entry; the after-purchase runnables
     * hide it and remove its children before entering.
     */
    private FrameLayout mFrameFloat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nlxl_list);
        // initView must come after setContentView, since every findViewById in it reads the
        // inflated layout.
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        ImageView imageBack = findViewById(R.id.iv_back);
        // The back button and the four entry frames share mClickListener, so onPageViewClick tells
        // them apart only by view id.
        imageBack.setOnClickListener(mClickListener);

        mFrameFloat = findViewById(R.id.fl_float);

        FrameLayout szzhLayout = findViewById(R.id.fl_szzh);
        mImageSzzhAdIcon = findViewById(R.id.iv_szzh_ad_icon);
        mImageSzzhVipIcon = findViewById(R.id.iv_szzh_vip_icon);
        szzhLayout.setOnClickListener(mClickListener);

        FrameLayout phdsLayout = findViewById(R.id.fl_phds);
        mImagePhdsAdIcon = findViewById(R.id.iv_phds_ad_icon);
        mImagePhdsVipIcon = findViewById(R.id.iv_phds_vip_icon);
        phdsLayout.setOnClickListener(mClickListener);

        FrameLayout csdrLayout = findViewById(R.id.fl_csdr);
        mImageCsdrAdIcon = findViewById(R.id.iv_csdr_ad_icon);
        mImageCsdrVipIcon = findViewById(R.id.iv_csdr_vip_icon);
        csdrLayout.setOnClickListener(mClickListener);

        FrameLayout ssdrLayout = findViewById(R.id.fl_ssdr);
        mImageSsdrAdIcon = findViewById(R.id.iv_ssdr_ad_icon);
        mImageSsdrVipIcon = findViewById(R.id.iv_ssdr_vip_icon);
        ssdrLayout.setOnClickListener(mClickListener);

        ScrollView mScrollView = findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lock icons are recomputed on every resume rather than once in onCreate, so a state
        // stored while another screen was on top shows when this list returns.
        versionCheck();
        synclizeLockStatus();
    }

    /**
     * One shared instance, so all five clickable views end up in onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View v) {
        // A click for which mAntiShake.check returns true is ignored entirely, before the id is
        // read or any lock lookup happens.
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.fl_szzh) {

            // The bean is read fresh on each click and passed to LockUtil.unLockScene; the target
            // activity starts only from the IUnlockSuccess callback, never directly here.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("szzh");

            // Wrapped in a Runnable so the same start call serves both the immediate path and the
            // after-purchase path.
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(NlxlListActivity.this, SzzhActivity.class);
                    startActivity(intent);
                }
            };

            LockUtil.unLockScene(this, mFrameFloat, lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockstatus) {
                    // Statuses 0 and 2 enter at once, 1 and 3 only arm mRunnableAfterBuyVip and
                    // enter later, and any other value does nothing at all.
                    switch (unlockstatus) {
                        case 0:
                        case 2:
                            /*
                              直接缓存解锁状态并进入
                             */
                        {
                            // The flag is stored before synclizeLockStatus so the icon refresh
                            // runs after the state changes, and the new activity is started last.
                            SharedPreferencesUtil.getInstance(NlxlListActivity.this).setUnlockStatus("szzh", true);
                            synclizeLockStatus();
                            intoRunnable.run();
                        }
                        break;
                        case 1:
                        case 3:
                            /*
                              支付成功后执行
                             */
                        {
                            // Only one pending runnable is held, so arming it here replaces any
                            // one armed by an earlier click whose payment never succeeded.
                            setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mFrameFloat.setVisibility(View.GONE);//关闭弹框
                                    mFrameFloat.removeAllViews();
                                    SharedPreferencesUtil.getInstance(NlxlListActivity.this).setUnlockStatus("szzh", true);//缓存解锁状态
                                    synclizeLockStatus();
                                    intoRunnable.run();//进入
                                }
                            });
                            break;
                        }
                    }
                }
            });
        } else if (id == R.id.fl_phds) {

            // Same flow as the szzh branch, with key "phds" and PingHengDengShiActivity as the
            // target.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("phds");

            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(NlxlListActivity.this, PingHengDengShiActivity.class);
                    startActivity(intent);
                }
            };

            LockUtil.unLockScene(this, mFrameFloat, lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockstatus) {
                    switch (unlockstatus) {
                        case 0:
                        case 2:
                            /*
                              直接缓存解锁状态并进入
                             */
                        {
                            SharedPreferencesUtil.getInstance(NlxlListActivity.this).setUnlockStatus("phds", true);
                            synclizeLockStatus();
                            intoRunnable.run();
                        }
                        break;
                        case 1:
                        case 3:
                            /*
                              支付成功后执行
                             */
                        {
                            setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mFrameFloat.setVisibility(View.GONE);//关闭弹框
                                    mFrameFloat.removeAllViews();
                                    SharedPreferencesUtil.getInstance(NlxlListActivity.this).setUnlockStatus("phds", true);//缓存解锁结果
                                    synclizeLockStatus();
                                    intoRunnable.run();//进入
                                }
                            });
                            break;
                        }
                    }
                }
            });
        } else if (id == R.id.fl_csdr) {
            // Same flow as the szzh branch, with key "csdr" and ChaiShuDaRenActivity as the
            // target.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("csdr");

            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(NlxlListActivity.this, ChaiShuDaRenActivity.class);
                    startActivity(intent);
                }
            };

            LockUtil.unLockScene(this, mFrameFloat, lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockstatus) {
                    switch (unlockstatus) {
                        case 0:
                        case 2:
                            /*
                              直接缓存解锁状态并进入
                             */
                        {
                            SharedPreferencesUtil.getInstance(NlxlListActivity.this).setUnlockStatus("csdr", true);
                            synclizeLockStatus();
                            intoRunnable.run();
                        }
                        break;
                        case 1:
                        case 3:
                            /*
                              支付成功后执行
                             */
                        {
                            setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mFrameFloat.setVisibility(View.GONE);//关闭弹框
                                    mFrameFloat.removeAllViews();
                                    SharedPreferencesUtil.getInstance(NlxlListActivity.this).setUnlockStatus("csdr", true);//缓存解锁结果
                                    synclizeLockStatus();
                                    intoRunnable.run();//进入
                                }
                            });
                            break;
                        }
                    }
                }
            });
        } else if (id == R.id.fl_ssdr) {
            // Same flow as the szzh branch, with key "ssdr" and SuanShuDaRenActivity as the
            // target.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("ssdr");

            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(NlxlListActivity.this, SuanShuDaRenActivity.class);
                    startActivity(intent);
                }
            };

            LockUtil.unLockScene(this, mFrameFloat, lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int unlockstatus) {
                    switch (unlockstatus) {
                        case 0:
                        case 2:
                            /*
                              直接缓存解锁状态并进入
                             */
                        {
                            SharedPreferencesUtil.getInstance(NlxlListActivity.this).setUnlockStatus("ssdr", true);
                            synclizeLockStatus();
                            intoRunnable.run();
                        }
                        break;
                        case 1:
                        case 3:
                            /*
                              支付成功后执行
                             */
                        {
                            setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    mFrameFloat.setVisibility(View.GONE);//关闭弹框
                                    mFrameFloat.removeAllViews();
                                    SharedPreferencesUtil.getInstance(NlxlListActivity.this).setUnlockStatus("ssdr", true);//缓存解锁结果
                                    synclizeLockStatus();
                                    intoRunnable.run();//进入
                                }
                            });
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * For each key, maps the LockPointBean to icon visibility in three cases. Unlocked hides both
     * icons, and locked with getLocktype equal to "2" shows only the VIP icon. Any other lock
     * type, including null because "2".equals(null) is false, shows only the ad icon. For example,
     * a locked bean with lock type "1" leaves the ad icon visible and the VIP icon gone.
     */
    private void synclizeLockStatus() {
        LockPointBean szzhBean = LockUtil.checkUnLockStatus("szzh");//更新szzh入口的锁标识
        if (szzhBean.isUnlock()) {
            mImageSzzhAdIcon.setVisibility(View.GONE);
            mImageSzzhVipIcon.setVisibility(View.GONE);
        } else if ("2".equals(szzhBean.getLocktype())) {
            mImageSzzhAdIcon.setVisibility(View.GONE);
            mImageSzzhVipIcon.setVisibility(View.VISIBLE);
        } else {
            mImageSzzhAdIcon.setVisibility(View.VISIBLE);
            mImageSzzhVipIcon.setVisibility(View.GONE);
        }

        LockPointBean phdsBean = LockUtil.checkUnLockStatus("phds");//更新phds入口的锁标识
        if (phdsBean.isUnlock()) {
            mImagePhdsAdIcon.setVisibility(View.GONE);
            mImagePhdsVipIcon.setVisibility(View.GONE);
        } else if ("2".equals(phdsBean.getLocktype())) {
            mImagePhdsAdIcon.setVisibility(View.GONE);
            mImagePhdsVipIcon.setVisibility(View.VISIBLE);
        } else {
            mImagePhdsAdIcon.setVisibility(View.VISIBLE);
            mImagePhdsVipIcon.setVisibility(View.GONE);
        }

        LockPointBean csdrBean = LockUtil.checkUnLockStatus("csdr");//更新csdr入口的锁标识
        if (csdrBean.isUnlock()) {
            mImageCsdrAdIcon.setVisibility(View.GONE);
            mImageCsdrVipIcon.setVisibility(View.GONE);
        } else if ("2".equals(csdrBean.getLocktype())) {
            mImageCsdrAdIcon.setVisibility(View.GONE);
            mImageCsdrVipIcon.setVisibility(View.VISIBLE);
        } else {
            mImageCsdrAdIcon.setVisibility(View.VISIBLE);
            mImageCsdrVipIcon.setVisibility(View.GONE);
        }

        LockPointBean ssdrBean = LockUtil.checkUnLockStatus("ssdr");//更新ssdr入口的锁标识
        if (ssdrBean.isUnlock()) {
            mImageSsdrAdIcon.setVisibility(View.GONE);
            mImageSsdrVipIcon.setVisibility(View.GONE);
        } else if ("2".equals(ssdrBean.getLocktype())) {
            mImageSsdrAdIcon.setVisibility(View.GONE);
            mImageSsdrVipIcon.setVisibility(View.VISIBLE);
        } else {
            mImageSsdrAdIcon.setVisibility(View.VISIBLE);
            mImageSsdrVipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Single pending action, set by the status 1 or 3 paths and consumed by onActivityResult; null
     * when nothing is waiting.
     */
    private Runnable mRunnableAfterBuyVip;

    /**
     * Public, so callers outside this class can also arm the action; whichever call comes last is
     * the one that runs.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent returns here and leaves any pending runnable stored for a
        // later result.
        if (data == null) return;
        // Any other request code, result code or a false paysuccess also leaves the pending
        // runnable untouched.
        if (1 == requestCode && RESULT_OK == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess) {
                //支付成功
                if (null != mRunnableAfterBuyVip) {
                    mRunnableAfterBuyVip.run();
                    // Cleared after running so a later successful result cannot run the same entry
                    // action a second time.
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}
