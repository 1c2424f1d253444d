/*
 * Shows modal overlay panels inside a container ViewGroup that the caller supplies, and starts ad
 * playback for the unlock and hint flows. Each float method inflates one layout, adds it as the
 * container's only child, makes the container visible and wires up its buttons. Closing a float
 * sets the container to GONE and removes all of its children. The container's child count is the
 * shared state: a call made while any child is present returns without doing anything, so only one
 * float shows per container and a close must happen before the next one. User choices go back
 * through IOnBtnClick codes or IOnStatus callbacks, and ad successes are also reported through
 * GameActionUpLoadUtil.
 */
package com.lz.localgame24dian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.WxQrLoginActivity;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnStatus;
import com.lz.localgame24dian.interfac.IOnWxLoginOrBind;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.view.CheckBoxView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static helpers; everything a float needs to know about being open or closed lives in
 * the root container passed to each call.
 */
public class FloatShowUtil {
    /**
     * 微信登录/绑定浮窗
     */
    public static void showWxLoginFloat(final Context context, final ViewGroup root, final IOnWxLoginOrBind iOnWxLoginOrBind) {
        // These guards end the call silently on a null context or root, or when root already holds
        // a child because another float is still open, so nothing is inflated on top of an
        // existing float.
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_wx_login, null);
        root.addView(view);

        final CheckBoxView ivCheck = view.findViewById(R.id.iv_check_box);
        // The agreement box starts unchecked on every show, and both login rows below refuse to
        // continue until the user ticks it.
        ivCheck.setChecked(false);
        //隐私政策
        TextView tvYinsi;
        tvYinsi = view.findViewById(R.id.tv_yinsi);
        // Both agreement links build a ClickBean with method WebViewWithoutParams and a JSON
        // config holding only the asset URL, then pass it to ClickUtil.click; JSONObject.put
        // declares JSONException, which is only printed here.
        tvYinsi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    config.put("url", "file:///android_asset/yinsizhengce.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(context, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //用户协议
        TextView tvXieyi;
        // Same pattern as the privacy link, differing only in the asset page it opens.
        tvXieyi = view.findViewById(R.id.tv_xieyi);
        tvXieyi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    config.put("url", "file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(context, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //微信
        view.findViewById(R.id.ll_login_wx).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // The agreement check runs first, so the user sees the agreement prompt even on a
                // device without WeChat; the package check for com.tencent.mm comes second.
                if (!ivCheck.isChecked()) {
                    ToastUtils.showShortToast(context, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                if (!ApkFile.isAPKinstall(context, "com.tencent.mm")) {
                    ToastUtils.showShortToast(context, "您的设备未安装微信客户端");
                    return;
                }
                // The caller's IOnWxLoginOrBind is stored on the running IndexActivity, found
                // through AppManager, before WeChat is launched; if no IndexActivity is found the
                // request is still sent, but the callback is not registered there.
                Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                if (activity != null)
                    ((IndexActivity) activity).setiOnWxLoginOrBind(iOnWxLoginOrBind);

                // A fresh IWXAPI is created and registered on every tap; isWXAppInstalled repeats
                // the install check through the SDK and aborts with the same toast if it fails.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
                api.registerApp("YOUR_WX_APP_ID");
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShortToast(context, "您的设备未安装微信客户端");
                    return;
                }
                // This is a SendAuth request with the snsapi_userinfo scope and a fixed state
                // string; sendReq only hands the request to WeChat, so the login outcome arrives
                // later, outside this method.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";

                api.sendReq(req);
            }
        });

        //扫码
        view.findViewById(R.id.ll_login_sm).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // QR-code login shares the agreement gate and the callback registration but does
                // not need WeChat installed; it opens WxQrLoginActivity instead.
                if (!ivCheck.isChecked()) {
                    ToastUtils.showShortToast(context, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                if (activity != null)
                    ((IndexActivity) activity).setiOnWxLoginOrBind(iOnWxLoginOrBind);

                Intent intent = new Intent(context, WxQrLoginActivity.class);
                context.startActivity(intent);
            }
        });


        //关闭
        final ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // The container is hidden before it is emptied; removing all children is what
                // reopens the child-count guard for the next float.
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap on fl_root reuses the close handler through performClick, so both exits
                // share one code path.
                ivClose.performClick();
            }
        });

        LinearLayout llFloat = view.findViewById(R.id.ll_float);
        // Only the ll_float card runs the main_in animation; the container itself appears at once.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.main_in);
        llFloat.startAnimation(animation);
    }

    /**
     * 看激励视频广告解锁新模式
     */
    public static void showUnLockScanAdOrBuyVipFloat(final Activity activity, final ViewGroup root, final String mtype, final IOnStatus iOnStatus) {
        // Nothing is inflated into root here. Playback is delegated to AdPlayUtil.playJlAd, and
        // only the toast in playShow separates this from the hint variant below.
        AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playShow(AdShowBean bean) {
                ToastUtils.showShortToast("观看广告，解锁新模式！");
            }

            @Override
            public void playSuccess(AdSuccessBean bean) {
                // The caller is told about success before the ad action is uploaded; a null bean
                // still reaches showSuccess but skips the upload, because codeid, type and
                // clickCnt all come from the bean.
                if (iOnStatus != null)
                    iOnStatus.showSuccess(bean);

                if (bean != null) {
                    String codeid = bean.getCodeid();
                    String type = bean.getType();
                    int clickCnt = bean.getClickCnt();

                    // mtype is passed straight through from the caller to tag the uploaded ad
                    // action.
                    GameActionUpLoadUtil.submitAdAction(activity, mtype, type, codeid, clickCnt);
                }
            }

            @Override
            public void playFailed(AdErrorBean error) {
                // Failures are only forwarded to the caller; nothing is uploaded and nothing is
                // shown.
                if (iOnStatus != null)
                    iOnStatus.showFailed(error);
            }
        });
    }

    /**
     * 看激励视频广告获取提示
     */
    public static void showTiShiScanAdOrBuyVipFloat(final Activity activity, final ViewGroup root, final String mtype, final IOnStatus iOnStatus) {
        // Same flow as the unlock variant, except that playShow shows no toast.
        AdPlayUtil.getInstance(activity).playJlAd(activity, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playShow(AdShowBean bean) {

            }

            @Override
            public void playSuccess(AdSuccessBean bean) {
                // Success is handled the same way as in the unlock variant: notify the caller
                // first, then upload when a bean is present.
                if (iOnStatus != null)
                    iOnStatus.showSuccess(bean);

                if (bean != null) {
                    String codeid = bean.getCodeid();
                    String type = bean.getType();
                    int clickCnt = bean.getClickCnt();

                    GameActionUpLoadUtil.submitAdAction(activity, mtype, type, codeid, clickCnt);
                }
            }

            @Override
            public void playFailed(AdErrorBean error) {
                if (iOnStatus != null)
                    iOnStatus.showFailed(error);
            }
        });
    }

    /**
     * 确认支付浮窗
     */
    public static void showConfirmPayFloat(final Context context, final ViewGroup root, String money, String des, final IOnBtnClick iOnBtnClick) {
        // Besides the usual container guards, a null or empty money or des also cancels the float,
        // so the price and description views are never shown blank.
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        if (TextUtils.isEmpty(money)) return;
        if (TextUtils.isEmpty(des)) return;

        root.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_confirm_pay_float, null);
        root.addView(view);
        LinearLayout llFloat = view.findViewById(R.id.ll_float);

        // The card background is built in code as a white GradientDrawable, using the scaled
        // radius r.
        GradientDrawable gdFloat = new GradientDrawable();
        gdFloat.setColor(Color.parseColor("#ffffff"));
        // ScreenUtils.getFitScreenSizeDp2Px converts a design size in dp to pixels; every margin,
        // padding and size in this method goes through it.
        int r = ScreenUtils.getFitScreenSizeDp2Px(context, 10);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so the array r,r,r,r,0,0,0,0 rounds only the two top corners and leaves the
        // bottom edge square.
        gdFloat.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        llFloat.setBackground(gdFloat);

        TextView tvPayTitle = view.findViewById(R.id.tv_pay_title);
        // Only the second entry of the int array is non-zero, giving the title a scaled 23 dp
        // offset through LayoutParamsUtil.
        LayoutParamsUtil.setFrameLayoutParams(tvPayTitle, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, new int[]{0, ScreenUtils.getFitScreenSizeDp2Px(context, 23), 0, 0});

        final ImageView ivClose = view.findViewById(R.id.iv_close);
        // The padding is 17 dp on the sides and 24 dp on the top and bottom, both scaled, which
        // enlarges the tap area around the close icon.
        ivClose.setPadding(
                ScreenUtils.getFitScreenSizeDp2Px(context, 17),
                ScreenUtils.getFitScreenSizeDp2Px(context, 24),
                ScreenUtils.getFitScreenSizeDp2Px(context, 17),
                ScreenUtils.getFitScreenSizeDp2Px(context, 24)
        );
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        LinearLayout llPrice = view.findViewById(R.id.ll_price);
        LayoutParamsUtil.setLinearLayoutParams(llPrice, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, new int[]{0, ScreenUtils.getFitScreenSizeDp2Px(context, 8), 0, 0});

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                ivClose.performClick();
            }
        });


        TextView tvPrice = view.findViewById(R.id.tv_money);
        // money and des are displayed exactly as passed; no formatting or currency sign is added
        // here.
        tvPrice.setText(money);

        TextView tvDes = view.findViewById(R.id.tv_des);
        LayoutParamsUtil.setLinearLayoutParams(tvDes, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, new int[]{0, ScreenUtils.getFitScreenSizeDp2Px(context, 10), 0, 0});
        tvDes.setText(des);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // The confirm button is 43 dp tall (scaled), with 15 dp side margins, and sits on a green
        // background rounded to 5 dp.
        LayoutParamsUtil.setLinearLayoutParams(tvConfirm, LayoutParams.MATCH_PARENT, ScreenUtils.getFitScreenSizeDp2Px(context, 43),
                new int[]{ScreenUtils.getFitScreenSizeDp2Px(context, 15), ScreenUtils.getFitScreenSizeDp2Px(context, 42), ScreenUtils.getFitScreenSizeDp2Px(context, 15), ScreenUtils.getFitScreenSizeDp2Px(context, 15)});
        GradientDrawable gdConfirm = new GradientDrawable();
        gdConfirm.setColor(Color.parseColor("#34ad4d"));
        gdConfirm.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(context, 5));
        tvConfirm.setBackground(gdConfirm);

        tvConfirm.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // The float is closed first, which empties root, and only then is onClick() fired;
                // a callback that opens another float on the same root therefore passes the
                // child-count guard.
                ivClose.performClick();
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick();
            }
        });
    }

    /**
     * 广告解锁/开通VIP浮窗
     *
     * @param iOnBtnClick 0-看广告，1-开通VIP
     */
    public static void showAdUnLockFloat(Context context, final ViewGroup root, final IOnBtnClick iOnBtnClick) {
        // Both iv_close and fl_root dismiss the float without telling the caller; only the two
        // action rows report back, with 0 for ll_see_ad and 1 for ll_czvip.
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_jiesuo, null);
        root.addView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        LinearLayout llSeeAd = view.findViewById(R.id.ll_see_ad);
        llSeeAd.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // Neither action row closes the float; dismissing it after a choice is up to the
                // caller, for example through HideFC.
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(0);
            }
        });

        LinearLayout llCzvip = view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(1);
            }
        });
    }

    /**
     * 开通VIP解锁浮窗
     */
    public static void showVipUnLockFloat(Context context, final ViewGroup root, final IOnBtnClick iOnBtnClick) {
        // This is the VIP-only version: close and fl_root dismiss silently, and ll_czvip calls the
        // no-argument onClick() without closing the float.
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_vip_jiesuo, null);
        root.addView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        LinearLayout llCzvip = view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick();
            }
        });
    }

    /**
     * 规则浮窗
     */
    public static void showHfRuleFloat(Context context, final ViewGroup root) {
        // The rules layout needs no wiring beyond the two dismiss handlers.
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_hf_rule, null);
        root.addView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });
    }

    /**
     * 没有更多关卡了
     */
    public static void showNoMoreLevelFloat(final Activity activity, final ViewGroup root) {
        // This takes an Activity rather than a Context because its only action ends the screen.
        if (activity == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(activity, R.layout.view_no_more_level_float, null);
        root.addView(view);

        FrameLayout flFinish = view.findViewById(R.id.fl_finish);
        flFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // The float is removed and the hosting activity is then finished; fl_finish is the
                // only view wired here, so every exit through this float finishes the activity.
                root.setVisibility(View.GONE);
                root.removeAllViews();
                activity.finish();
            }
        });

        FrameLayout flFloat = view.findViewById(R.id.fl_float);
        // Like the login float, only the inner fl_float frame animates in.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.main_in);
        flFloat.startAnimation(animation);


    }

    /**
     * 关于玩法介绍浮窗
     */
    public static void showAboutClassFloat(final Context context, final ViewGroup root, final String lingmoType) {
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_about_class, null);
        root.addView(view);

        view.findViewById(R.id.iv_close).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        // Unlike the login and payment floats, fl_root repeats the close code here instead of
        // calling performClick; both give the same result.
        view.findViewById(R.id.fl_root).setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDes = view.findViewById(R.id.tv_des);
        TextView tvHaochu = view.findViewById(R.id.tv_haochu);
        TextView tvHexinyuanli = view.findViewById(R.id.tv_hexinyuanli);

        // All three spans stay null when lingmoType matches none of 24dian, szlj or ks; the null
        // checks at the end then leave the layout's own texts in place, and the title stays
        // untouched as well.
        SpannableString ssDes = null;
        SpannableString ssHaochu = null;
        SpannableString ssHexinyuanli = null;

        if ("24dian".equals(lingmoType)) {
            tvTitle.setText("24点");
            //简介
            String s1 = "24点是一种经典的数字益智游戏，通常以 4 个随机整数（1-13）组合为算式，最终使结果等于 24。";
            ssDes = new SpannableString(s1);
            // The heading word gets three spans over the same range, 0 to "24点".length() = 3: an
            // absolute size of 19 dp scaled (in pixels), a yellow colour, and bold.
            ssDes.setSpan(new AbsoluteSizeSpan(ScreenUtils.getFitScreenSizeDp2Px(context, 19)), 0, "24点".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssDes.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcd56")), 0, "24点".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssDes.setSpan(new StyleSpan(Typeface.BOLD), 0, "24点".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Span bounds are computed from literal prefixes of s1, so each prefix must match s1
            // character for character; here the bold run covers 9 to 15, which is 数字益智游戏.
            ssDes.setSpan(new StyleSpan(Typeface.BOLD), "24点是一种经典的".length(), "24点是一种经典的数字益智游戏".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //好处
            String s2 = "24点的练习可以提升数字敏感度与运算灵活性，强化逆向思维与策略规划能力，锻炼专注力与抗挫折能力。";
            ssHaochu = new SpannableString(s2);
            String[] mHaochuValue = {"数字敏感度", "运算灵活性", "逆向思维", "策略规划能力", "专注力", "抗挫折能力"};
            // Each keyword is searched from the end of the previous match, so the array must list
            // keywords in the order they appear in s2, and every keyword must be present; a miss
            // gives indexOf -1 and an invalid span range. Trace: 数字敏感度 is found at 10 and bolded
            // from 10 to 15, start becomes 15, and 运算灵活性 is then found at 16 and bolded from 16 to
            // 21.
            int start = 0;
            for (int i = 0; i < mHaochuValue.length; i++) {
                start = s2.indexOf(mHaochuValue[i], start);
                ssHaochu.setSpan(new StyleSpan(Typeface.BOLD), start, start + mHaochuValue[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += mHaochuValue[i].length();
            }

            //核心原理
            String s3 = "24点的本质是数字分解与组合的逆向推导，主要涉及目标导向的逆向思维和四则运算的规则整合。";
            ssHexinyuanli = new SpannableString(s3);
            // The prefix 24点的本质是 has length 7 and the longer prefix has length 19, so 数字分解与组合的逆向推导
            // is bold from 7 to 19.
            ssHexinyuanli.setSpan(new StyleSpan(Typeface.BOLD), "24点的本质是".length(), "24点的本质是数字分解与组合的逆向推导".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if ("szlj".equals(lingmoType)) {
            tvTitle.setText("数字逻辑");

            String s1 = "数字逻辑是指通过分析数字序列、图形中的数字关系、数字谜题，发现其中隐藏的规律，并基于规律解决问题的思维过程，是 “抽象逻辑思维” 在数字领域的体现。";
            ssDes = new SpannableString(s1);
            // The same three heading spans are applied, this time over 0 to 4 for 数字逻辑.
            ssDes.setSpan(new AbsoluteSizeSpan(ScreenUtils.getFitScreenSizeDp2Px(context, 19)), 0, "数字逻辑".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssDes.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcd56")), 0, "数字逻辑".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssDes.setSpan(new StyleSpan(Typeface.BOLD), 0, "数字逻辑".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssDes.setSpan(new StyleSpan(Typeface.BOLD), "数字逻辑是指通过".length(), "数字逻辑是指通过分析数字序列、图形中的数字关系、数字谜题".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The start prefix ends with the space and the opening quote, so the bold begins after
            // the quote and stops before the closing quote, covering only 抽象逻辑思维.
            ssDes.setSpan(new StyleSpan(Typeface.BOLD), "数字逻辑是指通过分析数字序列、图形中的数字关系、数字谜题，发现其中隐藏的规律，并基于规律解决问题的思维过程，是 “".length(), "数字逻辑是指通过分析数字序列、图形中的数字关系、数字谜题，发现其中隐藏的规律，并基于规律解决问题的思维过程，是 “抽象逻辑思维".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String s2 = "数字逻辑通常是培养抽象逻辑思维能力、提升问题解决能力与创新思维、增强大脑的 “规律感知” 与 “预测能力”的不二法门。";
            ssHaochu = new SpannableString(s2);
            // 加粗：抽象逻辑思维能力、问题解决能力与创新思维、规律感知、“规律感知”、“预测能力”
            ssHaochu.setSpan(new StyleSpan(Typeface.BOLD), 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssHaochu.setSpan(new StyleSpan(Typeface.BOLD), 20, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssHaochu.setSpan(new StyleSpan(Typeface.BOLD), 20, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssHaochu.setSpan(new StyleSpan(Typeface.BOLD), 39, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssHaochu.setSpan(new StyleSpan(Typeface.BOLD), 38, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssHaochu.setSpan(new StyleSpan(Typeface.BOLD), 47, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String s3 = "数字逻辑的本质是“从具体数字中提取抽象规律，并通过规律进行推理”，包括模式识别与归纳推理、演绎推理与逻辑验证和多维度思维与信息整合三大部分。";
            ssHexinyuanli = new SpannableString(s3);
            // The opening quote belongs to the start prefix and the end prefix stops before the
            // closing quote, so only the quoted sentence itself is bold.
            ssHexinyuanli.setSpan(new StyleSpan(Typeface.BOLD), "数字逻辑的本质是“".length(), "数字逻辑的本质是“从具体数字中提取抽象规律，并通过规律进行推理".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if ("ks".equals(lingmoType)) {
            tvTitle.setText("口算");

            String s1 = "口算是指不借助笔、计算器等工具，仅通过大脑对数字和运算符号进行加工，直接得出结果的计算方式，是数学认知的 “基础能力模块”，涵盖整数、小数、分数的加减乘除及混合运算。";
            ssDes = new SpannableString(s1);
            // The heading spans cover 0 to 2, the length of 口算.
            ssDes.setSpan(new AbsoluteSizeSpan(ScreenUtils.getFitScreenSizeDp2Px(context, 19)), 0, "口算".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssDes.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcd56")), 0, "口算".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssDes.setSpan(new StyleSpan(Typeface.BOLD), 0, "口算".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The same quote handling as in the szlj branch applies: only 基础能力模块 inside the quotes
            // is bold.
            ssDes.setSpan(new StyleSpan(Typeface.BOLD), "口算是指不借助笔、计算器等工具，仅通过大脑对数字和运算符号进行加工，直接得出结果的计算方式，是数学认知的 “".length(), "口算是指不借助笔、计算器等工具，仅通过大脑对数字和运算符号进行加工，直接得出结果的计算方式，是数学认知的 “基础能力模块".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String s2 = "口算能力通常是奠定数学学习的核心基础，可以提升认知加工速度与注意力，并增强生活中的数字应用能力。";
            ssHaochu = new SpannableString(s2);
            String[] mHaochuValue = {"数学学习", "加工速度与注意力", "数字应用能力"};
            int start = 0;
            // This is the same ordered keyword search as the 24dian branch; 数学学习 is found at 9 and
            // bolded from 9 to 13, and each later search starts past the previous match.
            for (int i = 0; i < mHaochuValue.length; i++) {
                start = s2.indexOf(mHaochuValue[i], start);
                ssHaochu.setSpan(new StyleSpan(Typeface.BOLD), start, start + mHaochuValue[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += mHaochuValue[i].length();
            }

            String s3 = "口算的本质是“大脑对数字信息的快速编码与提取”，依赖工作记忆的即时加工和数学事实的自动化提取这两大认知机制。";
            ssHexinyuanli = new SpannableString(s3);
            // Here the start prefix stops before the opening quote and the end prefix includes the
            // closing one, so unlike the szlj branch both quote marks are bold too.
            ssHexinyuanli.setSpan(new StyleSpan(Typeface.BOLD), "口算的本质是".length(), "口算的本质是“大脑对数字信息的快速编码与提取”".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // Each text view is set only when its span was built, so an unknown type keeps whatever
        // text the layout defines.
        if (ssDes != null)
            tvDes.setText(ssDes);
        if (ssHaochu != null)
            tvHaochu.setText(ssHaochu);
        if (ssHexinyuanli != null)
            tvHexinyuanli.setText(ssHexinyuanli);
    }

    /**
     * 没有体力-广告解锁/开通VIP浮窗
     *
     * @param iOnBtnClick -1-关闭，0-看广告，1/2-开通VIP
     */
    public static void showNoTiliFloat(Context context, ViewGroup root, String mtype, boolean forbidden, IOnBtnClick iOnBtnClick) {
        // Guards run here and again inside the chosen helper; TiLiUtil.checkFloatType decides the
        // layout, and any result other than AD_VIP gets the VIP-only float.
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;

        TiLiUtil.TiliFloatType type = TiLiUtil.checkFloatType(context, mtype);
        if (type != TiLiUtil.TiliFloatType.AD_VIP) {
            showNoTiliFloatVip(context, root, forbidden, iOnBtnClick);
        } else {
            showNoTiliFloatAd(context, root, mtype, forbidden, iOnBtnClick);
        }
    }

    /**
     * This is the VIP-only no-stamina float: close reports -1, ll_czvip reports 2, and forbidden
     * turns it into a blocking dialog.
     */
    private static void showNoTiliFloatVip(Context context, ViewGroup root, boolean forbidden, final IOnBtnClick iOnBtnClick) {
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_no_tili_vip, null);
        root.addView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();

                // With forbidden set, closing also finishes the host screen when context is an
                // Activity, and the close is still reported as -1 after that.
                if (forbidden && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(-1);
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // A forbidden float ignores taps on fl_root, so the only ways out are the close
                // button, which may end the activity, or one of the choices.
                if (forbidden) return;

                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        LinearLayout llCzvip = view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // This reports 2, distinct from the 1 sent by the ad-and-VIP variant, so the
                // caller can tell which layout the VIP choice came from.
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(2);
            }
        });
    }

    /**
     * This is the ad-and-VIP variant: it follows the same close and forbidden rules as the
     * VIP-only one, and adds ll_more_chance reporting 0 while ll_czvip reports 1.
     */
    private static void showNoTiliFloatAd(Context context, ViewGroup root, String mtype, boolean forbidden, final IOnBtnClick iOnBtnClick) {
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_no_tili_ad, null);
        root.addView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();

                if (forbidden && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(-1);
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (forbidden) return;

                root.setVisibility(View.GONE);
                root.removeAllViews();
            }
        });

        TextView tvUnLockCnt = view.findViewById(R.id.tv_unlock_cnt);
        // The empty-string concatenation converts the value from TiLiUtil.getDefaultTiliCnt(mtype)
        // to text before it is passed to setText.
        tvUnLockCnt.setText("" + TiLiUtil.getDefaultTiliCnt(mtype));

        LinearLayout llSeeAd = view.findViewById(R.id.ll_more_chance);
        llSeeAd.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // Choice rows do not close the float; the caller decides what happens next.
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(0);
            }
        });

        LinearLayout llCzvip = view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(1);
            }
        });
    }


    /**
     * 没有提示次数-广告解锁/开通VIP浮窗
     *
     * @param iOnBtnClick -1-关闭，0-看广告，1/2-开通VIP
     */
    public static void showNoTiShiFloat(Context context, ViewGroup root, String mtype, final IOnBtnClick iOnBtnClick) {
        // This is the hint counterpart of showNoTiliFloat, with the same TiLiUtil.checkFloatType
        // split but no forbidden mode, so neither hint float can finish the activity.
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;

        TiLiUtil.TiliFloatType type = TiLiUtil.checkFloatType(context, mtype);
        if (type != TiLiUtil.TiliFloatType.AD_VIP) {
            showNoTiShiFloatVip(context, root, iOnBtnClick);
        } else {
            showNoTiShiFloatAd(context, root, mtype, iOnBtnClick);
        }
    }

    private static void showNoTiShiFloatVip(Context context, ViewGroup root, final IOnBtnClick iOnBtnClick) {
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_no_tishi_vip, null);
        root.addView(view);

        // Both hint floats route fl_root through ivClose.performClick, so a tap there also reports
        // -1, unlike the stamina floats, where fl_root closes silently.
        final ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();

                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(-1);
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                ivClose.performClick();
            }
        });

        LinearLayout llCzvip = view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // The VIP row reports 2, matching the stamina VIP-only float.
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(2);
            }
        });
    }

    /**
     * This matches the hint VIP float, plus an ad row reporting 0; its VIP row reports 1.
     */
    private static void showNoTiShiFloatAd(Context context, ViewGroup root, String mtype, final IOnBtnClick iOnBtnClick) {
        if (context == null) return;
        if (root == null) return;
        if (root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_float_no_tishi_ad, null);
        root.addView(view);

        final ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                root.setVisibility(View.GONE);
                root.removeAllViews();

                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(-1);
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                ivClose.performClick();
            }
        });

        TextView tvUnLockCnt = view.findViewById(R.id.tv_unlock_cnt);
        // The unlock count comes from the same TiLiUtil.getDefaultTiliCnt(mtype) lookup that the
        // stamina ad float shows.
        tvUnLockCnt.setText("" + TiLiUtil.getDefaultTiliCnt(mtype));

        LinearLayout llSeeAd = view.findViewById(R.id.ll_more_chance);
        llSeeAd.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(0);
            }
        });

        LinearLayout llCzvip = view.findViewById(R.id.ll_czvip);
        llCzvip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                if (iOnBtnClick != null)
                    iOnBtnClick.onClick(1);
            }
        });
    }

    /**
     * 显示浮窗
     */
    public static void ShowFC(ViewGroup root, View ftView) {
        // This is a generic show for a view built by the caller and obeys the same one-child rule:
        // it adds nothing when root is null or already has a child.
        if (root == null || root.getChildCount() > 0) return;
        root.setVisibility(View.VISIBLE);
        root.addView(ftView);
    }

    /**
     * 隐藏浮窗
     */
    public static void HideFC(ViewGroup root) {
        // This is a generic dismiss that works for any float above; a null or already empty root
        // is left alone, so calling it twice has no further effect.
        if (root == null || root.getChildCount() == 0) return;
        root.setVisibility(View.GONE);
        root.removeAllViews();
    }

}
