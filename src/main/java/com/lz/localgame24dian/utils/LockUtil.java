/*
 * Decides whether a game scene is locked and runs the unlock flow. checkUnLockStatus builds a
 * LockPointBean from several inputs: the lock config held by the running IndexActivity, the
 * install version code, VIP status and a per-scene unlock flag in SharedPreferences. unLockScene
 * takes that bean and either reports success at once or shows a VIP float or a rewarded-ad float
 * in flFloat, and it tells the caller which route was taken through IUnlockSuccess.onSuccess. A
 * watched ad stores the scene's unlock flag, which checkUnLockStatus reads back for lock type "1",
 * and clears the tili entry chosen by getTiliScene. getTiShiScene maps scenes onto a parallel
 * "ts_" key set.
 */
package com.lz.localgame24dian.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.LockPointBean;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IUnlockSuccess;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

public class LockUtil {

    /**
     * The result starts out unlocked, and only a matched lock config can lock it. So a missing
     * IndexActivity, an empty scene, an unknown scene or a lock type other than "1" or "2" all
     * give unlock true. Example: type "1", install version 1082, no VIP and a stored flag of false
     * give unlock false; the same inputs with version 1081 give true.
     */
    public static LockPointBean checkUnLockStatus(String scene) {
        LockPointBean result = new LockPointBean();
        result.setScene(scene);
        result.setUnlock(true);
        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        if(activity == null) {
            return result;
        }
        IndexActivity indexActivity = (IndexActivity) activity;
        if(indexActivity == null) {
            return result;
        }
        if(!TextUtils.isEmpty(scene)) {
            LockPointBean unLockBean = indexActivity.getUnLockBean(scene);
            if(unLockBean == null) {
                return result;
            }
            String locktype = unLockBean.getLocktype();
            result.setLocktype(locktype);
            //当版本大于1081时候，才按照服务器的来，否则服务器的不进行控制，全部开放
            if(!"2".equals(locktype)) {
                int durCode = SharedPreferencesUtil.getInstance(indexActivity).getInstallVerisonCode();
                if(durCode > 0
                        && durCode <= 1081
                ) {
                    return result;
                }
            }
            // Type "2" depends on VIP status alone; the stored per-scene flag is not read.
            if("2".equals(locktype)) {
                boolean canUseVip = UserAccountUtil.canUseVip(indexActivity);
                if(canUseVip) {
                    result.setUnlock(true);
                } else {
                    result.setUnlock(false);
                }
            }
            // Type "1" unlocks for VIP users. Otherwise it falls back to the stored flag, which
            // unLockScene writes after a watched ad or when it is given an already-unlocked bean.
            if("1".equals(locktype)) {
                boolean canUseVip = UserAccountUtil.canUseVip(indexActivity);
                if(canUseVip) {
                    result.setUnlock(true);
                } else {
                    boolean unlock = SharedPreferencesUtil.getInstance(indexActivity).getUnlockStatus(scene);
                    result.setUnlock(unlock);
                }
            }
        }

        return result;
    }

    /**
     * The code passed to onSuccess tells the caller which route was taken. It is 0 for invalid
     * input, an already-unlocked bean or an unrecognised lock type; 1 when the VIP float's button
     * is pressed; 2 after a rewarded ad finishes; and 3 when the ad float's VIP button is pressed.
     * Within this method, only code 2 hides and empties flFloat.
     */
    public static void unLockScene(final Activity activity, final FrameLayout flFloat, LockPointBean bean, final IUnlockSuccess iOnSuccess) {
        if(activity == null || bean == null || flFloat == null || TextUtils.isEmpty(bean.getScene())) {
            if(iOnSuccess != null) {
                iOnSuccess.onSuccess(0);
            }
            return;
        }
        final String scene = bean.getScene();
        final String tiliScene = getTiliScene(scene);
        // An unlocked bean also saves the flag. So a scene that was opened through VIP or the
        // version gate still reads as unlocked in later type "1" checks, even when VIP no longer
        // applies.
        if(bean.isUnlock()) {
            SharedPreferencesUtil.getInstance(activity).setUnlockStatus(scene, true);
            if(iOnSuccess != null) {
                iOnSuccess.onSuccess(0);
            }
            return;
        }

        final String locktype = bean.getLocktype();
        if("2".equals(locktype)) {
            // The callback fires before the czVip click is dispatched, and the float is not hidden
            // here.
            FloatShowUtil.showVipUnLockFloat(activity, flFloat, new IOnBtnClick() {
                @Override
                public void onClick(Object... params) {
                    if(iOnSuccess != null) {
                        iOnSuccess.onSuccess(1);
                    }
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(activity, clickBean);
                }
            });

            return;
        }

        if("1".equals(locktype)) {
            FloatShowUtil.showAdUnLockFloat(activity, flFloat, new IOnBtnClick() {
                // Set while an ad request is in flight, so repeated taps on the watch button start
                // only one ad; it is cleared on failure or success. It belongs to this listener,
                // so each float that is shown has its own guard.
                private boolean isShowAd;

                @Override
                public void onClick(Object... params) {
                    // params[0] says which float button was pressed: 0 plays a rewarded ad and 1
                    // takes the VIP route; any other value does nothing.
                    if(params == null || params.length <=0) {
                        return;
                    }
                    int index = (Integer) params[0];
                    if(index == 0) {
                        if(isShowAd) {
                            return;
                        }
                        isShowAd = true;
                        AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {

                            @Override
                            public void playFailed(AdErrorBean adErrorBean) {
                                isShowAd = false;
                                // A null error or an error code of -1 returns without a toast; any
                                // other code shows the failure toast.
                                if(adErrorBean == null || adErrorBean.getErrorCode() == -1) {
                                    return;
                                }
                                ToastUtils.showShortToast("广告加载失败");
                            }

                            @Override
                            public void playShow(AdShowBean adShowBean) {

                            }

                            @Override
                            public void playSuccess(AdSuccessBean adSuccessBean) {
                                // The float is hidden and cleared before the unlock is saved and
                                // the caller is notified, so the caller sees the scene unlocked
                                // with the overlay already gone.
                                flFloat.setVisibility(View.GONE);
                                flFloat.removeAllViews();
                                SharedPreferencesUtil.getInstance(activity).setUnlockStatus(scene, true);
                                // tiliScene was worked out from the scene once, when unLockScene
                                // started. A scene without a tl_ mapping clears the entry named by
                                // the scene itself.
                                TiLiUtil.clearTili(activity, tiliScene);
                                if(iOnSuccess != null) {
                                    iOnSuccess.onSuccess(2);
                                }
                                isShowAd = false;
                                // The ad action is uploaded only when a success bean is supplied;
                                // the unlock does not depend on it.
                                if(adSuccessBean != null) {
                                    String codeid = adSuccessBean.getCodeid();
                                    String type = adSuccessBean.getType();
                                    int clickcnt = adSuccessBean.getClickCnt();
                                    GameActionUpLoadUtil.submitAdAction(activity, scene, type, codeid, clickcnt);
                                }
                            }
                        });
                        return;
                    }

                    if(index == 1) {
                        if(iOnSuccess != null) {
                            iOnSuccess.onSuccess(3);
                        }
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(activity, clickBean);
                    }
                }
            });
            return;
        }
        // Lock types other than "1" and "2" are treated as having nothing to unlock.
        if(iOnSuccess != null) {
            iOnSuccess.onSuccess(0);
        }
    }

    /**
     * Maps a scene id to its tili key by adding the prefix "tl_" for the 26 listed scenes, e.g.
     * "24_pk" gives "tl_24_pk". Any other value, null included, is returned unchanged.
     */
    public static String getTiliScene(String scene) {
        if("24_easy".equals(scene)) {
            return "tl_24_easy";
        }
        if("24_pt".equals(scene)) {
            return "tl_24_pt";
        }
        if("24_js".equals(scene)) {
            return "tl_24_js";
        }
        if("24_nt".equals(scene)) {
            return "tl_24_nt";
        }
        if("24_pk".equals(scene)) {
            return "tl_24_pk";
        }
        if("csdr".equals(scene)) {
            return "tl_csdr";
        }
        if("kslx".equals(scene)) {
            return "tl_kslx";
        }
        if("phds".equals(scene)) {
            return "tl_phds";
        }
        if("ssdr".equals(scene)) {
            return "tl_ssdr";
        }
        if("szzh".equals(scene)) {
            return "tl_szzh";
        }
        if("hf_3".equals(scene)) {
            return "tl_hf_3";
        }
        if("hf_4".equals(scene)) {
            return "tl_hf_4";
        }
        if("hf_5".equals(scene)) {
            return "tl_hf_5";
        }
        if("szhrd".equals(scene)) {
            return "tl_szhrd";
        }
        if("sf".equals(scene)) {
            return "tl_sf";
        }
        if("sz".equals(scene)) {
            return "tl_sz";
        }
        if("zhss".equals(scene)) {
            return "tl_zhss";
        }
        if("sz_3g".equals(scene)) {
            return "tl_sz_3g";
        }
        if("sz_4g".equals(scene)) {
            return "tl_sz_4g";
        }
        if("sz_6g".equals(scene)) {
            return "tl_sz_6g";
        }
        if("sz_9g".equals(scene)) {
            return "tl_sz_9g";
        }
        if("szzgl".equals(scene)) {
            return "tl_szzgl";
        }
        if("24_fpl".equals(scene)) {
            return "tl_24_fpl";
        }

        if("24_xs".equals(scene)) {
            return "tl_24_xs";
        }
        if("24_xp".equals(scene)) {
            return "tl_24_xp";
        }
        if("24_xc".equals(scene)) {
            return "tl_24_xc";
        }
        return scene;
    }

    /**
     * Works like getTiliScene but adds the prefix "ts_" and covers 20 scenes. "24_pk", "csdr",
     * "kslx", "phds", "ssdr" and "szhrd" have no ts_ entry, so they come back unchanged.
     */
    public static String getTiShiScene(String scene) {
        if("24_pt".equals(scene)) {
            return "ts_24_pt";
        }
        if("24_easy".equals(scene)) {
            return "ts_24_easy";
        }
        if("24_js".equals(scene)) {
            return "ts_24_js";
        }
        if("24_fpl".equals(scene)) {
            return "ts_24_fpl";
        }
        if("24_nt".equals(scene)) {
            return "ts_24_nt";
        }
        if("24_xp".equals(scene)) {
            return "ts_24_xp";
        }
        if("24_xs".equals(scene)) {
            return "ts_24_xs";
        }
        if("24_xc".equals(scene)) {
            return "ts_24_xc";
        }
        if("szzh".equals(scene)) {
            return "ts_szzh";
        }
        if("hf_3".equals(scene)) {
            return "ts_hf_3";
        }
        if("hf_4".equals(scene)) {
            return "ts_hf_4";
        }
        if("hf_5".equals(scene)) {
            return "ts_hf_5";
        }
        if("sf".equals(scene)) {
            return "ts_sf";
        }
        if("sz".equals(scene)) {
            return "ts_sz";
        }
        if("zhss".equals(scene)) {
            return "ts_zhss";
        }
        if("sz_3g".equals(scene)) {
            return "ts_sz_3g";
        }
        if("sz_4g".equals(scene)) {
            return "ts_sz_4g";
        }
        if("sz_6g".equals(scene)) {
            return "ts_sz_6g";
        }
        if("sz_9g".equals(scene)) {
            return "ts_sz_9g";
        }
        if("szzgl".equals(scene)) {
            return "ts_szzgl";
        }
        return scene;
    }
}
