/*
 * Shows the introduction page for one game mode, chosen by the "mtype" intent extra, and launches
 * that mode once the player is allowed to play it. initView picks one of three intro views for the
 * mode and passes this activity to it as the third constructor argument, and onOpenMtype is called
 * with the chosen mode, level and rule bean. onOpenMtype builds a launch action, then runs it
 * directly or after the unlock, stamina or purchase flows, all shown in the fl_float container.
 * The purchase flows park the action in mRunnableAfterBuyVip, and onActivityResult runs it once a
 * payment result comes back as successful.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.KsRuleBean;
import com.lz.localgame24dian.bean.LockPointBean;
import com.lz.localgame24dian.bean.MtypeBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnOpenMtype;
import com.lz.localgame24dian.interfac.IUnlockSuccess;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.FloatShowUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.LockUtil;
import com.lz.localgame24dian.utils.MtypeManager;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.TiLiUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.WanFaIntroView_Detail;
import com.lz.localgame24dian.view.WanFaIntroView_Kslx_Detail;
import com.lz.localgame24dian.view.WanFaIntroView_Level_Detail;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

/**
 * Implements IOnOpenMtype so the intro views built in initView can report which mode and level to
 * open.
 */
public class WanFaIntroActivity extends BaseActivity implements IOnOpenMtype {

    /**
     * Set only for modes in the second group of initView and null for all others, so both onResume
     * and the locked shortcut in onOpenMtype apply only to those modes.
     */
    private WanFaIntroView_Detail mWanFaIntroView_Detail;
    /**
     * Holds the unlock, no-stamina and purchase floats; it is hidden and emptied before a mode is
     * launched from those floats.
     */
    private FrameLayout mFrameFloat;
    /**
     * One pending action for after a purchase; each new request overwrites the previous one, and
     * it is cleared once it has run.
     */
    private Runnable mRunnableAfterBuyVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wanfa_intro);

        initView();
    }

    private void initView() {
        // Window styling is applied before any content is read, so the page is drawn full screen
        // with a translucent status bar and dark status bar text.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        // The mode key must arrive as an intent extra; an empty or missing value calls finish().
        String mtype = getIntent().getStringExtra("mtype");
        if (TextUtils.isEmpty(mtype)) {
            finish();
        }

        mFrameFloat = findViewById(R.id.fl_float);

        // The mode bean supplies the page title and the large mode icon.
        MtypeBean mtypeBean = MtypeManager.getMtypeBean(mtype);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(mtypeBean.getName());
        ImageView ivMtypeIcon = (ImageView) findViewById(R.id.iv_mtype_icon);
        ivMtypeIcon.setImageResource(mtypeBean.getImg_b());
        FrameLayout flContentContainer = findViewById(R.id.fl_content_container);

        // Modes in this first group get the level-based intro view; a key outside all three groups
        // adds no content view.
        if ("24_pt".equals(mtype) || "24_easy".equals(mtype) || "24_nt".equals(mtype) || "sz_9g".equals(mtype) || "szzgl".equals(mtype) || "24_fpl".equals(mtype) || "24_xs".equals(mtype) || "zhss".equals(mtype)) {
            // Both -1 arguments are ViewGroup.LayoutParams.MATCH_PARENT, so the intro view fills
            // the container in width and height.
            flContentContainer.addView(new WanFaIntroView_Level_Detail(this, mtype, this), -1, -1);
        } else if ("24_js".equals(mtype) || "24_xp".equals(mtype) || "24_xc".equals(mtype) || "24_pk".equals(mtype) || "szzh".equals(mtype) || "phds".equals(mtype) || "csdr".equals(mtype) || "ssdr".equals(mtype) || "hf_3".equals(mtype)
                || "szhrd".equals(mtype) || "sf".equals(mtype) || "sz".equals(mtype)) {
            // Only this variant is kept in a field, because onResume has to refresh it and
            // onOpenMtype checks it.
            mWanFaIntroView_Detail = new WanFaIntroView_Detail(this, mtype, this);
            flContentContainer.addView(mWanFaIntroView_Detail, -1, -1);
        } else if ("kslx".equals(mtype)) {
            // The kslx intro view is the only one whose callback is expected to carry a
            // KsRuleBean, used when launching its practice screen.
            flContentContainer.addView(new WanFaIntroView_Kslx_Detail(this, mtype, this), -1, -1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the detail view each time the page returns to the foreground, for example
        // after a game or a purchase screen closes.
        if (mWanFaIntroView_Detail!=null) {
            mWanFaIntroView_Detail.resumeData();
        }
    }

    /**
     * Routes clicks from this page's views to onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    private void onPageViewClick(View view) {
        // The click is ignored when the inherited mAntiShake check returns true for this view.
        if (mAntiShake.check(view)) return;
        if (view.getId()==R.id.iv_back) {
            finish();
        }
    }

    /**
     * Entry point from the intro views: it decides whether the mode can be opened now, must be
     * unlocked, needs stamina, or needs a purchase first.
     */
    @Override
    public void onOpenMtype(String mtype, int level, KsRuleBean ksRuleBean) {
        // Maps the mode key to its game screen and extras without checking anything; for example,
        // 24_pt with level 3 starts GameActivity with type "type_jingdian" and level 3.
        final Runnable intoRunnable = new Runnable() {
            @Override
            public void run() {
                if ("24_pt".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, GameActivity.class);
                    intent.putExtra("type", "type_jingdian");
                    intent.putExtra("level", level);
                    startActivity(intent);
                } else if ("24_easy".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, GameActivity.class);
                    intent.putExtra("type", "type_jiandan");
                    intent.putExtra("level", level);
                    startActivity(intent);
                } else if ("24_js".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, GameActivity.class);
                    // This mode sends no level extra, so the level argument is ignored.
                    intent.putExtra("type", "type_jingsu");
                    startActivity(intent);
                } else if ("24_fpl".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, GameActivity.class);
                    intent.putExtra("type", mtype);
                    intent.putExtra("level", level);
                    startActivity(intent);
                } else if ("24_xs".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, GameActivity.class);
                    intent.putExtra("type", mtype);
                    intent.putExtra("level", level);
                    startActivity(intent);
                } else if ("24_nt".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, NtActivity.class);
                    intent.putExtra("level", level);
                    startActivity(intent);
                } else if ("24_xp".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, XuanPaiActivity.class);
                    startActivity(intent);
                } else if ("24_xc".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, XiaoChuActivity.class);
                    startActivity(intent);
                } else if ("24_pk".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, DuiZhanActivity.class);
                    startActivity(intent);
                } else if ("szzh".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, SzzhActivity.class);
                    startActivity(intent);
                } else if ("phds".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, PingHengDengShiActivity.class);
                    startActivity(intent);
                } else if ("csdr".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, ChaiShuDaRenActivity.class);
                    startActivity(intent);
                } else if ("ssdr".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, SuanShuDaRenActivity.class);
                    startActivity(intent);
                } else if ("hf_3".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, HfLevelActivity.class);
                    // The mode key is passed on because the target screen reads "mtype" as well.
                    intent.putExtra("mtype", "hf_3");
                    startActivity(intent);
                } else if ("szhrd".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, SzHrdActivity.class);
                    startActivity(intent);
                } else if ("sf".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, SfActivity.class);
                    startActivity(intent);
                } else if ("sz".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, SzGameActivity.class);
                    startActivity(intent);
                } else if ("zhss".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, ZhssActivity.class);
                    intent.putExtra("level", level);
                    startActivity(intent);
                } else if ("sz_9g".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, SzSdActivity.class);
                    intent.putExtra("mtype", "sz_9g");
                    intent.putExtra("level", level);
                    startActivity(intent);
                } else if ("szzgl".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, SzzglExciseActivity.class);
                    intent.putExtra("level", level);
                    startActivity(intent);
                } else if ("kslx".equals(mtype)) {
                    Intent intent = new Intent(WanFaIntroActivity.this, KouSuanLianXiActivity.class);
                    Bundle bundle = new Bundle();
                    // The rule bean travels as a Serializable extra under "ruleBean"; it is only
                    // used for kslx.
                    bundle.putSerializable("ruleBean", ksRuleBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        };
        // The lock state from LockUtil is used by both the shortcut below and the unlock flow.
        LockPointBean lockBean = LockUtil.checkUnLockStatus(mtype);
        // For detail-view modes that are still locked, the unlock float is skipped and the
        // purchase flow starts at once, with the launch parked until a successful payment.
        if (mWanFaIntroView_Detail!=null && !lockBean.isUnlock()) {
            setmRunnableAfterBuyVip(new Runnable() {
                @Override
                public void run() {
                    intoRunnable.run();
                }
            });
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(WanFaIntroActivity.this, clickBean);
            return;
        }
        // In all other cases LockUtil shows its unlock UI in mFrameFloat and reports an int
        // result; results other than 0 to 3 do nothing.
        LockUtil.unLockScene(WanFaIntroActivity.this, mFrameFloat, lockBean, new IUnlockSuccess() {
            @Override
            public void onSuccess(int result) {
                // Results 0 and 2 mean the mode may be opened now; the unlock is saved before
                // stamina is checked.
                if (result==0 || result==2) {
                    SharedPreferencesUtil.getInstance(WanFaIntroActivity.this).setUnlockStatus(mtype, true);
                    // Stamina is tracked per scene, mapped from the mode by LockUtil.getTiliScene;
                    // with enough stamina the mode launches at once.
                    if (TiLiUtil.hasTili(WanFaIntroActivity.this, LockUtil.getTiliScene(mtype))) {
                        intoRunnable.run();
                    } else {
                        FloatShowUtil.showNoTiliFloat(WanFaIntroActivity.this, mFrameFloat, LockUtil.getTiliScene(mtype), false, new IOnBtnClick() {
                            private boolean isShowAd;

                            @Override
                            public void onClick(Object... args) {
                                // The float reports its button as args[0]; a call without
                                // arguments is ignored.
                                if (args==null || args.length<=0) {
                                    return;
                                }
                                int result = (int) args[0];
                                // Choice 0 plays a rewarded ad that grants entry; choices 1 and 2
                                // go to the purchase flow.
                                if (result==0) { //播放激励
                                    // The flag blocks a second ad request while one is still
                                    // playing; it is reset on both success and failure.
                                    if (isShowAd) {
                                        return;
                                    }
                                    isShowAd = true;
                                    AdPlayUtil.getInstance(WanFaIntroActivity.this).playJlAd(WanFaIntroActivity.this, new AdPlayUtil.AdPlayStatus() {
                                        @Override
                                        public void playShow(AdShowBean showBean) {

                                        }

                                        @Override
                                        public void playSuccess(AdSuccessBean successBean) {
                                            // Order matters: the ad view count is raised, the
                                            // float removed and the scene's stamina cleared before
                                            // the launch runs.
                                            TiLiUtil.addAdTimes(WanFaIntroActivity.this, LockUtil.getTiliScene(mtype));
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            TiLiUtil.clearTili(WanFaIntroActivity.this, LockUtil.getTiliScene(mtype));
                                            intoRunnable.run();
                                            isShowAd = false;
                                            // The ad action is reported under "tili_" plus the
                                            // scene name, with the ad's code id, type and click
                                            // count.
                                            if (successBean!=null) {
                                                String subject = successBean.getCodeid();
                                                String type = successBean.getType();
                                                int showTotal = successBean.getClickCnt();
                                                GameActionUpLoadUtil.submitAdAction(WanFaIntroActivity.this, "tili_"+LockUtil.getTiliScene(mtype), type, subject, showTotal);
                                            }
                                        }

                                        @Override
                                        public void playFailed(AdErrorBean errorBean) {
                                            isShowAd = false;
                                            // An error code of -1 gives no toast; any other
                                            // non-null error shows the load-failure message.
                                            if(errorBean!=null && errorBean.getErrorCode()!=-1){
                                                ToastUtils.showShortToast("广告加载失败");
                                            }
                                        }
                                    });
                                } else if (result==1 || result==2) { //购买or开通vip
                                    // After a successful purchase, the float is closed and the
                                    // mode launches; the unlock was already saved before the
                                    // stamina check.
                                    setmRunnableAfterBuyVip(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFrameFloat.setVisibility(View.GONE);
                                            mFrameFloat.removeAllViews();
                                            intoRunnable.run();
                                        }
                                    });
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(WanFaIntroActivity.this, clickBean);
                                }
                            }
                        });
                    }
                } else if (result==1 || result==3) {
                    // Results 1 and 3 start no launch now; the launch waits for a successful
                    // purchase, which also saves the unlock.
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            mFrameFloat.setVisibility(View.GONE);
                            mFrameFloat.removeAllViews();
                            SharedPreferencesUtil.getInstance(WanFaIntroActivity.this).setUnlockStatus(mtype, true);
                            intoRunnable.run();
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces any pending action; only the most recent one runs after payment.
     */
    public void setmRunnableAfterBuyVip(Runnable runnableAfterBuyVip) {
        mRunnableAfterBuyVip = runnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is dropped, so the pending action stays in place.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Only request code 1 with RESULT_OK and a true "paysuccess" extra counts as a
                // successful purchase.
                if (Activity.RESULT_OK == resultCode) {
                    //购买vip成功
                    boolean paysuccess = data.getBooleanExtra("paysuccess", false);
                    if (paysuccess) {
                        if (mRunnableAfterBuyVip != null) {
                            mRunnableAfterBuyVip.run();
                            // Cleared after running so that a later result cannot launch the same
                            // mode a second time.
                            mRunnableAfterBuyVip = null;
                        }
                    }
                }
                break;
        }
    }


}
