/*
 * Runs the "mine" tab page, whose look depends on a stored WeChat-login flag: onPageVisible reads
 * that flag on each visit and switches between a logged-out layout (login buttons, agreement
 * checkbox, default avatar and banner) and a logged-in layout, then requests VIP and profile data
 * to fill the badge, banner, avatar and nickname. Every view field is bound in initView, so
 * initView has to run before any other method here touches the views. All taps go through one
 * shared listener into onPageViewClick, which dispatches by view id. Both login paths hand
 * IndexActivity a callback that stores the flag and applies the logged-in layout, and logout
 * restores the logged-out layout only after the server confirms.
 */
package com.lz.localgame24dian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.AboutUsActivity;
import com.lz.localgame24dian.activity.AccountActivity;
import com.lz.localgame24dian.activity.ActivityShare;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.MyErrorActivity;
import com.lz.localgame24dian.activity.WxQrLoginActivity;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.UserAccountBean;
import com.lz.localgame24dian.bean.UserInfoBean;
import com.lz.localgame24dian.bean.VipInfoBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnWxLoginOrBind;
import com.lz.localgame24dian.interfac.ISuccess;
import com.lz.localgame24dian.utils.ApkFile;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.GlideUtils.GlideUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.UserAccountUtil;
import com.lz.localgame24dian.view.FitSizeImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMine extends BaseLazyFragment {

    /**
     * One listener is shared by every clickable view on the page and forwards each tap to
     * onPageViewClick, so the mAntiShake check there applies to all of them.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    //是否是第一次可见
    private boolean mBooleanIsFirstVisible;
    //是否勾选了复选框
    private boolean mBooleanIsCheckBox;
    //用户协议勾选框
    private ImageView mImageCheck;

    private LinearLayout mLinearLoginArea;
    private LinearLayout mLinearYonghuxieyi_Yingsizhengce;

    private FrameLayout mFrameMyError;
    private FitSizeImageView mImageHead;
    private ImageView mImageHeadVipIcon;
    private FrameLayout mFrameVipInfo;
    private TextView mTextVipInfo;

    private TextView mTextNickName;
    private TextView mTextNotLogin;
    private ImageView mImageLogOut;
    private FrameLayout mFrameGeRenZiLiao;

    private int mIntScreenWidth;

    /**
     * Set before the logout request is sent and cleared in both the success and the failure
     * callback, so a second tap while a request is pending returns at once instead of posting
     * again.
     */
    private boolean mBooleanIsLogout;

    /**
     * Rebuilds the whole login-dependent layout from the stored flag on every visit rather than
     * from field state, so a login or logout finished elsewhere shows up the next time the tab is
     * shown.
     */
    @Override
    protected void onPageVisible() {
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }
        mActivity.setTabBgColor(Color.parseColor("#ffffff"));
        if (mBooleanIsFirstVisible) {
            mBooleanIsFirstVisible = false;
        }
        //登录之后 不显示登录区域
        boolean wxLogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
        // Logged-in branch: the login area and agreement row are hidden and the nickname, badge
        // and profile row are shown, while their contents come from the two requests below.
        if (wxLogin) {
            //登出点击区域显示
            mImageLogOut.setVisibility(View.VISIBLE);
            mLinearLoginArea.setVisibility(View.GONE);
            mLinearYonghuxieyi_Yingsizhengce.setVisibility(View.GONE);
            mTextNotLogin.setVisibility(View.INVISIBLE);
            mTextNickName.setVisibility(View.VISIBLE);
            // The avatar stroke colour changes with the login state, and the logged-out branch
            // puts the white stroke back.
            mImageHead.setStroke(ScreenUtils.dp2px(mActivity, 1), Color.parseColor("#b3ecda"));
            mImageHeadVipIcon.setVisibility(View.VISIBLE);
            mFrameGeRenZiLiao.setVisibility(View.VISIBLE);
            // The two requests are independent, and each reply writes only its own views, so the
            // order in which the replies arrive does not matter. They are sent again on every
            // visit.
            getUserVipData();
            getUserData();
        }else{
            //登出点击区域隐藏
            mImageLogOut.setVisibility(View.GONE);
            mLinearLoginArea.setVisibility(View.VISIBLE);
            mLinearYonghuxieyi_Yingsizhengce.setVisibility(View.VISIBLE);
            // The agreement checkbox goes back to unchecked on every logged-out visit, so the user
            // has to tick it again before either login button will act.
            mImageCheck.setImageResource(R.mipmap.fc_gx);
            mBooleanIsCheckBox = false;
            mTextNotLogin.setVisibility(View.VISIBLE);
            mTextVipInfo.setText("寓教于乐 经典数字益智练习");
            mFrameVipInfo.setBackgroundResource(R.mipmap.mine_vip_banner1);
            mTextNickName.setVisibility(View.INVISIBLE);
            mImageHead.setStroke(ScreenUtils.dp2px(mActivity, 1), Color.parseColor("#ffffff"));
            mImageHead.setImageResource(R.mipmap.mine_mrtx);
            mImageHeadVipIcon.setVisibility(View.INVISIBLE);
            mFrameGeRenZiLiao.setVisibility(View.GONE);
        }
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View convertView) {

        mBooleanIsFirstVisible = true;

        // Read once when the view is built; no shown method reads it afterwards.
        mIntScreenWidth = ScreenUtils.getScreenWidth(mActivity);
        convertView.findViewById(R.id.ll_share).setOnClickListener(mClickListener);

        mImageHead = convertView.findViewById(R.id.iv_head);
        mImageHeadVipIcon = convertView.findViewById(R.id.iv_head_vip_icon);

        mTextNotLogin = convertView.findViewById(R.id.tv_not_login);
        mTextNickName = convertView.findViewById(R.id.tv_nick_name);

        mTextVipInfo = convertView.findViewById(R.id.tv_vip_info);
        mFrameVipInfo = convertView.findViewById(R.id.fl_vip_info);
        mFrameVipInfo.setOnClickListener(mClickListener);

        mFrameMyError = convertView.findViewById(R.id.fl_my_error);
        mFrameMyError.setOnClickListener(mClickListener);

        mFrameGeRenZiLiao = convertView.findViewById(R.id.fl_gerenziliao);
        mFrameGeRenZiLiao.setOnClickListener(mClickListener);


        FrameLayout mFrameYongHuXieYi = convertView.findViewById(R.id.fl_yonghuxieyi);
        mFrameYongHuXieYi.setOnClickListener(mClickListener);

        FrameLayout mFrameYinSiZhengCe = convertView.findViewById(R.id.fl_yinsizhengce);
        mFrameYinSiZhengCe.setOnClickListener(mClickListener);

        FrameLayout mFrameYiJianFanKui = convertView.findViewById(R.id.fl_yijianfankui);
        mFrameYiJianFanKui.setOnClickListener(mClickListener);

        FrameLayout mFrameGuanYuWoMen = convertView.findViewById(R.id.fl_about_us);
        mFrameGuanYuWoMen.setOnClickListener(mClickListener);

        mImageLogOut = convertView.findViewById(R.id.iv_log_out);
        mImageLogOut.setOnClickListener(mClickListener);

        // The login area holds the QR-code and WeChat buttons, and onPageViewClick blocks both
        // until the checkbox below is ticked.
        mLinearLoginArea = convertView.findViewById(R.id.ll_login_area);
        //扫码登录
        convertView.findViewById(R.id.fl_login_sm).setOnClickListener(mClickListener);
        //微信登录
        convertView.findViewById(R.id.fl_login_wx).setOnClickListener(mClickListener);

        mLinearYonghuxieyi_Yingsizhengce = convertView.findViewById(R.id.ll_yonghuxieyi_yinsizhengce);
        TextView textViewYinSi = convertView.findViewById(R.id.tv_yinsi);
        textViewYinSi.setOnClickListener(mClickListener);
        TextView textViewYonghu = convertView.findViewById(R.id.tv_xieyi);
        textViewYonghu.setOnClickListener(mClickListener);

        mImageCheck = convertView.findViewById(R.id.iv_check_box);
        // The image and mBooleanIsCheckBox stand for the same state and must always change
        // together: fc_gx is the unchecked picture and gx_xz the checked one.
        mImageCheck.setImageResource(R.mipmap.fc_gx);
        mBooleanIsCheckBox = false;
        mImageCheck.setOnClickListener(mClickListener);
        ScrollView mScrollView = convertView.findViewById(R.id.scrollview);
        // Adds overscroll bounce to the page's ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
    }

    /**
     * Posts action=getUserVipInfo. An empty reply is ignored, status 0 updates the VIP badge and
     * banner, and any other status is passed to RequestFailStausUtil. A network failure leaves the
     * views unchanged.
     */
    public void getUserVipData() {
        Map<String, String> maps = new HashMap<>();
        maps.put("action", "getUserVipInfo");

        HttpUtil.getInstance().postFormRequest(mActivity,
                "https://api.example//miniapp/com/vip/vip.ashx",
                maps, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }

                        VipInfoBean vipInfoBean = mGson.fromJson(result, VipInfoBean.class);

                        if (vipInfoBean.getStatus() == 0) {
                            String isVip = vipInfoBean.getIsvip();
                            // Only the exact string "1" counts as VIP, so a missing or null isvip
                            // is stored as not VIP.
                            SharedPreferencesUtil.getInstance(mActivity).setIsVip("1".equals(isVip));
                            if ("1".equals(isVip)) {
                                mImageHeadVipIcon.setImageResource(R.mipmap.gn_vip_on);
                                String expire_date = vipInfoBean.getExpire_date();
                                // The banner shows the prefix followed by the expire_date string
                                // exactly as the server sent it, with no reformatting.
                                mTextVipInfo.setText("VIP：" + expire_date);
                                mFrameVipInfo.setBackgroundResource(R.mipmap.mine_vip_banner2);
                            } else {
                                mImageHeadVipIcon.setImageResource(R.mipmap.gn_vip_gray);
                                mTextVipInfo.setText("寓教于乐 经典数字益智练习");
                                mFrameVipInfo.setBackgroundResource(R.mipmap.mine_vip_banner1);
                            }
                        } else {
                            //请求失败处理
                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });
    }

    /**
     * Posts action=getUserInfo and on status 0 fills the avatar and nickname. An empty headurl or
     * nickname leaves that view as it was, and other statuses go to RequestFailStausUtil.
     */
    public void getUserData() {
        Map<String, String> maps = new HashMap<>();
        maps.put("action", "getUserInfo");

        HttpUtil.getInstance().postFormRequest(mActivity,
                "https://api.example//webservice/account/UserInfo.ashx",
                maps, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }

                        UserInfoBean userInfoBean = mGson.fromJson(result, UserInfoBean.class);

                        if (userInfoBean.getStatus() == 0) {

                            String headurl = userInfoBean.getHeadurl();

                            if (!TextUtils.isEmpty(headurl)) {
                                // The avatar URL arrives URL-encoded and is decoded before being
                                // handed to GlideUtil as a round bitmap.
                                GlideUtil.loadRoundBitmap(mActivity,mImageHead,URLDecoder.decode(headurl),scaleSize(15f),scaleSize(70f));

                            }
                            String nickname = userInfoBean.getNickname();
                            if(!TextUtils.isEmpty(nickname)){
                                String decode = URLDecoder.decode(nickname);
                                String unicode = unicodeToString(decode);
                                mTextNickName.setText(unicode);
                            }
                        } else {
                            //请求失败处理
                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });
    }

    private String unicodeToString(String str) {
        if(TextUtils.isEmpty(str)){
            return "";
        }
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }

    private void onPageViewClick(View v) {
        // A tap is dropped whenever mAntiShake.check(v) returns true.
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_share) {
            //跳转到分享界面

            Intent intent = new Intent(mActivity, ActivityShare.class);
            intent.putExtra("shareInfo", mActivity.getmStringShareInfo());
            startActivity(intent);
            // Passes 0 as the enter animation, so the share page comes up with no enter animation
            // while bottom_silent runs as the exit animation.
            mActivity.overridePendingTransition(0, R.anim.bottom_silent);
        } else if (id == R.id.fl_my_error) {

            // For a non-VIP user, a runnable that clicks the error row again is stored on the
            // activity before the purchase flow starts, so that once the activity runs it the tap
            // re-enters this branch and opens the page if VIP can now be used.
            if (!UserAccountUtil.canUseVip(mActivity)) {
                mActivity.setmRunnableAfterBuyVip(new Runnable() {
                    @Override
                    public void run() {
                        mFrameMyError.performClick();
                    }
                });
                ClickBean bean = new ClickBean();
                bean.setMethod("czVip");
                ClickUtil.click(mActivity, bean);
            } else {
                startActivity(new Intent(mActivity, MyErrorActivity.class));
            }
        } else if (id == R.id.fl_vip_info) {
            // Clears any runnable left by an earlier error-row tap, so buying from the banner does
            // not also open the error page.
            mActivity.setmRunnableAfterBuyVip(null);
            ClickBean bean = new ClickBean();
            bean.setMethod("czVip");
            ClickUtil.click(mActivity, bean);
        } else if (id == R.id.fl_yinsizhengce || id == R.id.tv_yinsi) {
            // The list row and the link under the login buttons both open the same bundled asset
            // page through the WebViewWithoutParams click method, which takes its target as a JSON
            // config holding a "url" key.
            try {
                ClickBean bean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                bean.setMethod("WebViewWithoutParams");
                jsonObject.put("url", "file:///android_asset/yinsizhengce.html");
                bean.setConfig(jsonObject.toString());
                ClickUtil.click(mActivity, bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.fl_yonghuxieyi || id == R.id.tv_xieyi) {
            try {
                ClickBean bean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                bean.setMethod("WebViewWithoutParams");
                jsonObject.put("url", "file:///android_asset/yonghuxieyi.html");
                bean.setConfig(jsonObject.toString());
                ClickUtil.click(mActivity, bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_check_box) {

            // Flips the image and the flag together, and that flag is the only thing checked by
            // the two login branches.
            if (mBooleanIsCheckBox) {
                mImageCheck.setImageResource(R.mipmap.fc_gx);
            } else {
                mImageCheck.setImageResource(R.mipmap.gx_xz);
            }
            mBooleanIsCheckBox = !mBooleanIsCheckBox;

        } else if (id == R.id.fl_yijianfankui) {
            ClickBean bean = new ClickBean();
            bean.setMethod("OpenFanKui");
            ClickUtil.click(mActivity, bean);
        } else if (id == R.id.fl_about_us) {
            startActivity(new Intent(mActivity, AboutUsActivity.class));
        } else if (id == R.id.fl_gerenziliao) {
            // Opens the account page only when logged in. It is started through the activity with
            // request code 0, so the result goes to the activity rather than to this fragment.
            boolean wxLogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
            if (!wxLogin) {
                return;
            }
            Intent intent = new Intent(mActivity, AccountActivity.class);
            mActivity.startActivityForResult(intent, 0);
        } else if (id == R.id.iv_log_out) {
            boolean wxLogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
            if (!wxLogin) {
                return;
            }
            // The logged-out layout is applied only inside the success callback, after the server
            // returns status 0, so a failed logout leaves the page and the stored flag as they
            // were.
            logout(new ISuccess() {
                @Override
                public void success() {
                    //登出点击区域隐藏
                    mImageLogOut.setVisibility(View.GONE);
                    mLinearLoginArea.setVisibility(View.VISIBLE);
                    mLinearYonghuxieyi_Yingsizhengce.setVisibility(View.VISIBLE);
                    mImageCheck.setImageResource(R.mipmap.fc_gx);
                    mBooleanIsCheckBox = false;
                    mTextNotLogin.setVisibility(View.VISIBLE);

                    mTextVipInfo.setText("寓教于乐 经典数字益智练习");
                    mFrameVipInfo.setBackgroundResource(R.mipmap.mine_vip_banner1);
                    mTextNickName.setVisibility(View.INVISIBLE);
                    // The nickname text is cleared so that a later login shows a blank name until
                    // getUserData replies.
                    mTextNickName.setText("");

                    mImageHead.setImageResource(R.mipmap.mine_mrtx);
                    mImageHeadVipIcon.setVisibility(View.INVISIBLE);
                    mFrameGeRenZiLiao.setVisibility(View.GONE);
                    //退出登录
                    SharedPreferencesUtil.getInstance(mActivity).setIsWxLogin(false);

                }
            });
        } else if (id == R.id.fl_login_wx) {

            // WeChat login needs the agreement ticked and the com.tencent.mm package installed.
            // Each check shows a toast and stops if it fails.
            if (!mBooleanIsCheckBox) {
                ToastUtils.showShortToast(mActivity, "请先勾选同意用户协议与隐私政策");
                return;
            } else {
                boolean isAPKinstall = ApkFile.isAPKinstall(mActivity, "com.tencent.mm");
                if (!isAPKinstall) {
                    ToastUtils.showShortToast(mActivity, "您的设备未安装微信客户端");
                    return;
                }
            }
            // The login callback is registered only when AppManager holds an IndexActivity. If
            // none is found, no callback is set, but the auth request below is still sent.
            Activity indexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
            if(indexActivity!=null) {
                IndexActivity indexActivity1 = (IndexActivity) indexActivity;
                indexActivity1.setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean uaBean) {
                        //登录之后 不显示登录区域
                        SharedPreferencesUtil.getInstance(mActivity).setIsWxLogin(true);
                        //登出点击区域显示
                        mImageLogOut.setVisibility(View.VISIBLE);
                        mLinearLoginArea.setVisibility(View.GONE);
                        mLinearYonghuxieyi_Yingsizhengce.setVisibility(View.GONE);
                        mTextNotLogin.setVisibility(View.INVISIBLE);

                        mTextNickName.setVisibility(View.VISIBLE);
                        // The nickname is blanked and the badge image removed, so stale values
                        // from an earlier account are not shown until the VIP and profile replies
                        // arrive.
                        mTextNickName.setText("");

                        mImageHeadVipIcon.setVisibility(View.VISIBLE);
                        mImageHeadVipIcon.setImageDrawable(null);
                        mFrameGeRenZiLiao.setVisibility(View.VISIBLE);
                        getUserVipData();
                        getUserData();
                    }
                });
            }
            //微信登录
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
            wxapi.registerApp("YOUR_WX_APP_ID");
            if (!wxapi.isWXAppInstalled()) {
                ToastUtils.showShortToast(mActivity, "您的设备未安装微信客户端");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_login";
            wxapi.sendReq(req);
        } else if (id == R.id.fl_login_sm) {
            // QR-code login needs only the ticked agreement, not the WeChat app. It registers the
            // same callback and then opens WxQrLoginActivity.
            if (!mBooleanIsCheckBox) {
                ToastUtils.showShortToast(mActivity, "请先勾选同意用户协议与隐私政策");
                return;
            }
            Activity indexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
            if(indexActivity!=null) {
                IndexActivity indexActivity1 = (IndexActivity) indexActivity;
                indexActivity1.setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean uaBean) {
                        //登录之后 不显示登录区域
                        SharedPreferencesUtil.getInstance(mActivity).setIsWxLogin(true);
                        //登出点击区域显示
                        mImageLogOut.setVisibility(View.VISIBLE);
                        mLinearLoginArea.setVisibility(View.GONE);
                        mLinearYonghuxieyi_Yingsizhengce.setVisibility(View.GONE);
                        mTextNotLogin.setVisibility(View.INVISIBLE);

                        mTextNickName.setVisibility(View.VISIBLE);
                        mTextNickName.setText("");

                        mImageHeadVipIcon.setVisibility(View.VISIBLE);
                        mImageHeadVipIcon.setImageDrawable(null);
                        mFrameGeRenZiLiao.setVisibility(View.VISIBLE);
                        getUserVipData();
                        getUserData();
                    }
                });
            }
            Intent intent = new Intent(mActivity, WxQrLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Posts with no form fields. The status is read with -1 as the default, so a reply without a
     * status counts as a failure. onSuccess runs only on status 0, and the network-failure path
     * shows a toast.
     */
    private void logout(ISuccess onSuccess) {
        if (mBooleanIsLogout) {
            return;
        }
        mBooleanIsLogout = true;
        HttpUtil.getInstance().postFormRequest(mActivity,
                "https://api.example//webservice/account/LoginOut.ashx",
                null, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        JSONObject resultJSONObject = new JSONObject(result);
                        int status = JsonUtil.getIntInJson(resultJSONObject, "status", -1);

                        if (status == 0) {
                            if (onSuccess != null) {
                                onSuccess.success();
                            }
                        } else {
                            //请求失败处理
                            RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                        }
                        // Clears the guard after either outcome of a parsed reply, so a later tap
                        // can try again.
                        mBooleanIsLogout = false;
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtils.showShortToast("请检查当前网络!");
                        mBooleanIsLogout = false;
                    }
                });
    }

    /**
     * Reuses the logout button's click path, which has the same logged-in check, the same
     * mAntiShake filter and the same server request. Before initView has bound the button it does
     * nothing.
     */
    public void onZhuXiaoSuccess() {
        if(mImageLogOut!=null) {
            mImageLogOut.performClick();
        }
    }
}
