/*
 * Builds the "my" profile screen for a WeChat-login account, sizing its header and menu from the
 * screen width and switching its widgets between logged-in and logged-out looks. onResume reads
 * the stored login flag and, when it is set, fetches VIP and user info over HTTP and fills the
 * header from the replies. One click handler routes every menu tap, and VIP-gated entries send the
 * user to the recharge flow first. Login sends a WeChat auth request after registering a result
 * callback on IndexActivity. Logout posts to the server and resets the widgets, and
 * onActivityResult replays clicks after account deletion or payment.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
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
import com.lz.localgame24dian.utils.LayoutParamsUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.UserAccountUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared fields hold views that onResume, the click handler and the network callbacks all update,
 * so each of those paths must set the same group of widgets to keep the logged-in and logged-out
 * looks consistent.
 */
public class MyActivity extends BaseActivity {
    private ImageView mImageLogStatus;
    private LinearLayout mLinearYonghuxieyi_Yingsizhengce;
    private ImageView mImageCheck;
    /**
     * Tracks whether the agreement checkbox is ticked, and login is refused while it is false;
     * every path that shows the logged-out look resets it to false along with the unticked image.
     */
    private boolean mBooleanIsCheckBox;
    /**
     * Set while a logout request is in flight so repeated taps do not send a second request; the
     * callbacks clear it again.
     */
    private boolean mBooleanIsLogout;
    private FrameLayout mFrameGeRenZiLiao;
    private FrameLayout mFrameMyResult;
    private FrameLayout mFrameMyError;
    /**
     * Text handed to the share screen, taken from the intent extra or built from the app name and
     * package name when the extra is empty.
     */
    private String mStringShareInfo;
    /**
     * Screen width in pixels, the base of all layout sizes below, which treat the design as 375
     * units wide (750 for the top block).
     */
    private int mIntScreenWidth;
    private ImageView mImageHead, mImageHeadVipIcon;
    private TextView mTextNotLogin, mTextNickName, mTextVipInfo;
    private View mViewClickAfterCzVIP;//记录点击VIP列表后又点了充VIP的View
    /**
     * Routes every registered click into onPageViewClick, so new clickable views only need this
     * listener and a branch there.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up all of its views by
        // id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        initView();
    }

    /**
     * Hides system UI, makes the status bar translucent with dark text, then sizes and wires every
     * widget; it sets only the static layout, and the login-dependent looks are left to onResume.
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        mStringShareInfo = getIntent().getStringExtra("shareinfo");
        if (TextUtils.isEmpty(mStringShareInfo)) {
            // Fallback share text is the app name, a full-width colon, then a download address
            // ending in this package name.
            mStringShareInfo = SharedPreferencesUtil.getInstance(this).getAppName() + "："
                    + "http://www.gamedown.example/down.aspx?pn=" + getPackageName();
        }


        //上半部分
        FrameLayout mFrameTop = findViewById(R.id.fl_top);
        // Top block height keeps a 750:572 ratio with the width; for example a 1080 px wide screen
        // gives 1080*572/750 = 823 px, with integer division dropping the fraction.
        int mIntTopHeight = mIntScreenWidth * 572 / 750;
        LayoutParamsUtil.setLinearLayoutParams(mFrameTop, -1, mIntTopHeight, null);

        ImageView mImageBack = findViewById(R.id.iv_back);
        // Back button is 44x51 design units with a 30-unit top margin; on a 375 px wide screen
        // these map one to one, and on 750 px they double to 88x102 with a 60 px margin.
        LayoutParamsUtil.setFrameLayoutParams(mImageBack,
                mIntScreenWidth * 44 / 375,
                mIntScreenWidth * 51 / 375,
                new int[]{0, mIntScreenWidth * 30 / 375, 0, 0});
        // Padding enlarges the tap area without changing the 44x51 box size, since the icon is
        // drawn inside the padded region.
        int mIntImagePadding = mIntScreenWidth * 15 / 375;
        mImageBack.setPadding(mIntImagePadding, mIntImagePadding, mIntImagePadding, mIntImagePadding);
        mImageBack.setOnClickListener(mClickListener);

        LinearLayout mLinearShare = findViewById(R.id.ll_share);
        // Share row keeps wrap/match sizing (-1) and only gets a top margin, so its position
        // scales with the screen.
        LayoutParamsUtil.setFrameLayoutParams(mLinearShare, -1, -1,
                new int[]{0, mIntScreenWidth * 25 / 375, 0, 0});
        int mIntLinearPadding = mIntScreenWidth * 17 / 375;
        mLinearShare.setPadding(mIntLinearPadding, mIntLinearPadding, mIntLinearPadding, mIntLinearPadding);
        mLinearShare.setOnClickListener(mClickListener);

        FrameLayout mFrameHead = findViewById(R.id.fl_head);
        mImageHead = findViewById(R.id.iv_head);
        mImageHeadVipIcon = findViewById(R.id.iv_head_vip_icon);
        LayoutParamsUtil.setFrameLayoutParams(mFrameHead,
                mIntScreenWidth * 88 / 375,
                mIntScreenWidth * 88 / 375,
                new int[]{0, mIntScreenWidth * 91 / 375, 0, 0});
        // The last two margins are positive right and negative bottom values, so the VIP badge is
        // pulled 5 units below the avatar frame's edge and overlaps it.
        LayoutParamsUtil.setFrameLayoutParams(mImageHeadVipIcon,
                mIntScreenWidth * 22 / 375,
                mIntScreenWidth * 22 / 375,
                new int[]{0, 0, mIntScreenWidth * 4 / 375, -mIntScreenWidth * 5 / 375});


        // The not-logged-in text and the nickname/VIP lines share the header area at different top
        // offsets; onResume shows one set or the other.
        mTextNotLogin = findViewById(R.id.tv_not_login);
        LayoutParamsUtil.setFrameLayoutParams(mTextNotLogin, -1, -1,
                new int[]{0, mIntScreenWidth * 217 / 375, 0, 0});
        mTextNickName = findViewById(R.id.tv_nick_name);
        LayoutParamsUtil.setFrameLayoutParams(mTextNickName, -1, -1,
                new int[]{0, mIntScreenWidth * 196 / 375, 0, 0});
        mTextVipInfo = findViewById(R.id.tv_vip_info);
        LayoutParamsUtil.setFrameLayoutParams(mTextVipInfo, -1, -1,
                new int[]{0, mIntScreenWidth * 224 / 375, 0, 0});

        //下半部分
        LinearLayout mLinearBottom = findViewById(R.id.ll_bottom);
        // Negative top margin of 17 units pulls the bottom panel up so it overlaps the top block.
        LayoutParamsUtil.setLinearLayoutParams(mLinearBottom, -1, -1,
                new int[]{0, -mIntScreenWidth * 17 / 375, 0, 0});

        mFrameMyResult = findViewById(R.id.fl_my_result);
        mFrameMyResult.setOnClickListener(mClickListener);
        mFrameMyError = findViewById(R.id.fl_my_error);
        mFrameMyError.setOnClickListener(mClickListener);
        mFrameGeRenZiLiao = findViewById(R.id.fl_gerenziliao);
        mFrameGeRenZiLiao.setOnClickListener(mClickListener);

        FrameLayout mFrameYongHuXieYi = findViewById(R.id.fl_yonghuxieyi);
        mFrameYongHuXieYi.setOnClickListener(mClickListener);
        FrameLayout mFrameYinSiZhengCe = findViewById(R.id.fl_yinsizhengce);
        mFrameYinSiZhengCe.setOnClickListener(mClickListener);
        FrameLayout mFrameYiJianFanKui = findViewById(R.id.fl_yijianfankui);
        mFrameYiJianFanKui.setOnClickListener(mClickListener);
        FrameLayout mFrameOMine = findViewById(R.id.fl_about_us);
        mFrameOMine.setOnClickListener(mClickListener);

        mImageLogStatus = findViewById(R.id.iv_log_status);
        // Uses a floating width of 174.5 units, so the product is computed as a double and then
        // truncated to int.
        LayoutParamsUtil.setLinearLayoutParams(mImageLogStatus,
                (int) (mIntScreenWidth * 174.5 / 375),
                mIntScreenWidth * 51 / 375, null);
        mImageLogStatus.setOnClickListener(mClickListener);

        mLinearYonghuxieyi_Yingsizhengce = findViewById(R.id.ll_yonghuxieyi_yinsizhengce);
        TextView mTvYinsi = findViewById(R.id.tv_yinsi);
        mTvYinsi.setOnClickListener(mClickListener);
        TextView mTvXieyi = findViewById(R.id.tv_xieyi);
        mTvXieyi.setOnClickListener(mClickListener);
        mImageCheck = findViewById(R.id.iv_check_box);
        // Starts with the unticked image, matching the false flag set next; the two must change
        // together.
        mImageCheck.setImageResource(R.mipmap.fc_gx);
        mBooleanIsCheckBox = false;
        mImageCheck.setOnClickListener(mClickListener);

        //竖向弹性滚动
        ScrollView mScrollView = findViewById(R.id.scrollview);
        // Adds elastic over-scroll to the vertical scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
    }

    @Override
    protected void onResume() {
        // Login state is re-read on every resume, so changes made elsewhere (for example on the
        // account screen) are reflected when the user comes back.
        super.onResume();

        boolean isWxLogin = SharedPreferencesUtil.getInstance(this).getIsWxLogin();
        // The logged-in look hides the agreement row and shows the nickname, VIP line and account
        // entry; the avatar is reset to the default image until getUserData loads the real one.
        if (isWxLogin) {
            mImageLogStatus.setImageResource(R.mipmap.tc_an);
            mLinearYonghuxieyi_Yingsizhengce.setVisibility(View.GONE);
            mTextNotLogin.setVisibility(View.INVISIBLE);
            mTextVipInfo.setVisibility(View.VISIBLE);
            mTextNickName.setVisibility(View.VISIBLE);
            mImageHead.setImageResource(R.mipmap.tx_mr);
            mImageHeadVipIcon.setVisibility(View.VISIBLE);
            mFrameGeRenZiLiao.setVisibility(View.VISIBLE);
            // Both requests are fired together and fill different widgets, so their replies may
            // arrive in either order.
            getUserVipData();
            getUserData();
        } else {
            // The logged-out look also unticks the agreement checkbox, so the user must tick it
            // again before each login.
            mImageLogStatus.setImageResource(R.mipmap.dl_an);
            mLinearYonghuxieyi_Yingsizhengce.setVisibility(View.VISIBLE);
            mImageCheck.setImageResource(R.mipmap.fc_gx);
            mBooleanIsCheckBox = false;
            mTextNotLogin.setVisibility(View.VISIBLE);
            mTextVipInfo.setVisibility(View.INVISIBLE);
            mTextNickName.setVisibility(View.INVISIBLE);
            mImageHead.setImageResource(R.mipmap.tx_mr);
            mImageHeadVipIcon.setVisibility(View.INVISIBLE);
            mFrameGeRenZiLiao.setVisibility(View.GONE);
        }
    }

    /**
     * 获取VIP信息
     */
    public void getUserVipData() {
        // Posts the getUserVipInfo action and, on a zero status, stores whether the user is VIP
        // and shows either the VIP badge with its expiry text or the grey badge with empty text.
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("action", "getUserVipInfo");

        HttpUtil.getInstance().postFormRequest(this, "https://app.gameapi.example//miniapp/com/vip/vip.ashx", mapParams, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty reply is ignored and leaves the previous VIP display untouched.
                if (TextUtils.isEmpty(result)) return;
                VipInfoBean mVipInfoBean = mGson.fromJson(result, VipInfoBean.class);
                int status = mVipInfoBean.getStatus();
                // Any non-zero status is passed to the shared error handler and nothing on screen
                // changes.
                if (status != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(MyActivity.this, result);
                    return;
                }
                String isvip = mVipInfoBean.getIsvip();//“1”为VIP
                // The stored VIP flag is written before the widgets are updated, and only the
                // exact string "1" counts as VIP; null or any other value stores false.
                SharedPreferencesUtil.getInstance(MyActivity.this).setIsVip("1".equals(isvip));
                if ("1".equals(isvip)) {
                    mImageHeadVipIcon.setImageResource(R.mipmap.vip_s);
                    String exp = mVipInfoBean.getExpire_date();
                    // Expiry text is shown exactly as the server sent it.
                    mTextVipInfo.setText("VIP到期时间：" + exp);
                } else {
                    mImageHeadVipIcon.setImageResource(R.mipmap.vip_sg);
                    mTextVipInfo.setText("");
                }
            }

            // Network failures are silently ignored, leaving the default avatar and empty VIP
            // text.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserData() {
        // Posts the getUserInfo action and, on a zero status, loads the avatar as a circle and
        // shows the decoded nickname; empty fields are skipped so the defaults stay in place.
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("action", "getUserInfo");

        HttpUtil.getInstance().postFormRequest(this, "https://app.gameapi.example//webservice/account/UserInfo.ashx", mapParams, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) return;
                UserInfoBean mUserInfoBean = mGson.fromJson(result, UserInfoBean.class);
                int status = mUserInfoBean.getStatus();
                if (status != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(MyActivity.this, result);
                    return;
                }
                String headurl = mUserInfoBean.getHeadurl();
                if (!TextUtils.isEmpty(headurl)) {
                    // The avatar address arrives URL-encoded and is decoded before Glide loads it.
                    GlideUtil.loadCircleBitmap(MyActivity.this, mImageHead, URLDecoder.decode(headurl));
                }
                String nickname = mUserInfoBean.getNickname();
                if (!TextUtils.isEmpty(nickname)) {
                    String mStringNickName = URLDecoder.decode(nickname);
                    mStringNickName = unicodeToString(mStringNickName);
                    mTextNickName.setText(mStringNickName);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    private String unicodeToString(String str) {
        if (TextUtils.isEmpty(str)) return "";
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }

    private void onPageViewClick(View view) {
        // Clicks rejected by the anti-shake check are dropped before any branch runs.
        if (mAntiShake.check(view)) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.ll_share) {
            //分享sharinfo;
            Intent mIntentShare = new Intent(this, ActivityShare.class);
            // The share screen reads this under the key "shareInfo"; note the capital I, unlike
            // the "shareinfo" key read in initView.
            mIntentShare.putExtra("shareInfo", mStringShareInfo);
            startActivity(mIntentShare);
            // Replaces the default exit animation of this screen with the bottom_silent one and
            // uses no enter animation.
            overridePendingTransition(0, R.anim.bottom_silent);
        } else if (view.getId() == R.id.fl_my_result) {//答题记录
            // Answer records need VIP access; without it the view is remembered so a successful
            // payment can replay this click from onActivityResult.
            if (!UserAccountUtil.canUseVip(this)) {
                //跳转到会员开通
                mViewClickAfterCzVIP = mFrameMyResult;
                ClickBean mClickBean = new ClickBean();
                mClickBean.setMethod("czVip");
                ClickUtil.click(this, mClickBean);
            } else {
                Intent mIntentMyResult = new Intent(this, MyResultActivity.class);
                startActivity(mIntentMyResult);
            }
        } else if (view.getId() == R.id.fl_my_error) {
            // Same VIP gate as the records entry, remembering the error-book view instead.
            if (!UserAccountUtil.canUseVip(this)) {
                //跳转到会员开通
                mViewClickAfterCzVIP = mFrameMyError;
                ClickBean mClickBean = new ClickBean();
                mClickBean.setMethod("czVip");
                ClickUtil.click(this, mClickBean);
            } else {
                Intent mIntentMyResult = new Intent(this, MyErrorActivity.class);
                startActivity(mIntentMyResult);
            }
        } else if (view.getId() == R.id.fl_yinsizhengce || view.getId() == R.id.tv_yinsi) {//隐私政策
            // Opens the bundled privacy policy page through the shared click router; the JSON
            // config carries only the asset address.
            try {
                ClickBean mClickBean = new ClickBean();
                JSONObject mJsonObject = new JSONObject();
                mClickBean.setMethod("WebViewWithoutParams");
                mJsonObject.put("url", "file:///android_asset/yinsizhengce.html");
                mClickBean.setConfig(mJsonObject.toString());
                ClickUtil.click(this, mClickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.fl_yonghuxieyi || view.getId() == R.id.tv_xieyi) {//用户协议
            try {
                ClickBean mClickBean = new ClickBean();
                JSONObject mJsonObject = new JSONObject();
                mClickBean.setMethod("WebViewWithoutParams");
                mJsonObject.put("url", "file:///android_asset/yonghuxieyi.html");
                mClickBean.setConfig(mJsonObject.toString());
                ClickUtil.click(this, mClickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.iv_check_box) {
            //选中，未选中状态
            if (mBooleanIsCheckBox) {
                mImageCheck.setImageResource(R.mipmap.fc_gx);
            } else {
                mImageCheck.setImageResource(R.mipmap.gx_xz);
            }
            mBooleanIsCheckBox = !mBooleanIsCheckBox;
        } else if (view.getId() == R.id.fl_yijianfankui) {//意见反馈
            ClickBean mClickBean = new ClickBean();
            mClickBean.setMethod("OpenFanKui");
            ClickUtil.click(this, mClickBean);
        } else if (view.getId() == R.id.fl_about_us) {//关于我们
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (view.getId() == R.id.fl_gerenziliao) {//账号账户
            // The account entry is hidden when logged out, and this check also blocks a tap if the
            // stored flag has already been cleared; the result comes back under request code 0.
            boolean isWxLogin = SharedPreferencesUtil.getInstance(this).getIsWxLogin();
            if (!isWxLogin) return;
            startActivityForResult(new Intent(this, AccountActivity.class), 0);
        } else if (view.getId() == R.id.iv_log_status) {//点击状态切换

            boolean isWxLogin = SharedPreferencesUtil.getInstance(this).getIsWxLogin();
            // The same button logs out or logs in depending on the stored flag, not on which image
            // is currently shown.
            if (isWxLogin) {//退出登录
                // Widgets and the stored flag are reset only after the server confirms logout, so
                // a failed request leaves the user logged in.
                logout(new ISuccess() {
                    @Override
                    public void success() {
                        mImageLogStatus.setImageResource(R.mipmap.dl_an);
                        mLinearYonghuxieyi_Yingsizhengce.setVisibility(View.VISIBLE);
                        mImageCheck.setImageResource(R.mipmap.fc_gx);
                        mBooleanIsCheckBox = false;
                        mTextNotLogin.setVisibility(View.VISIBLE);
                        mTextVipInfo.setVisibility(View.INVISIBLE);
                        mTextVipInfo.setText("");
                        mTextNickName.setVisibility(View.INVISIBLE);
                        mTextNickName.setText("");
                        mImageHead.setImageResource(R.mipmap.tx_mr);
                        mImageHeadVipIcon.setVisibility(View.INVISIBLE);
                        mFrameGeRenZiLiao.setVisibility(View.GONE);
                        SharedPreferencesUtil.getInstance(MyActivity.this).setIsWxLogin(false);
                    }
                });
            } else {//登录
                // Login requires the agreement checkbox; without it only a toast is shown.
                if (!mBooleanIsCheckBox) {
                    ToastUtils.showShortToast(this, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                // The WeChat package is checked here and the SDK checks again below; either
                // failure shows the same toast.
                boolean mBooleanIsWxInstall = ApkFile.isAPKinstall(this, "com.tencent.mm");
                if (mBooleanIsWxInstall) {


                    // The login result is delivered through IndexActivity, so the callback must be
                    // registered there before the auth request is sent; if IndexActivity is not in
                    // the managed stack, no callback is set and this screen only updates on its
                    // next onResume.
                    Activity mIndexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
                    if (mIndexActivity != null) {
                        ((IndexActivity) mIndexActivity).setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                            @Override
                            public void onBindOrLoginResult(UserAccountBean userAccountBean) {//登录结果回调
                                // Stores the logged-in flag first, then shows the logged-in look
                                // with empty texts and no badge image until the two requests below
                                // fill them.
                                SharedPreferencesUtil.getInstance(MyActivity.this).setIsWxLogin(true);

                                mImageLogStatus.setImageResource(R.mipmap.tc_an);
                                mLinearYonghuxieyi_Yingsizhengce.setVisibility(View.GONE);
                                mTextNotLogin.setVisibility(View.INVISIBLE);
                                mTextVipInfo.setVisibility(View.VISIBLE);
                                mTextVipInfo.setText("");
                                mTextNickName.setVisibility(View.VISIBLE);
                                mTextNickName.setText("");
                                mImageHead.setImageResource(R.mipmap.tx_mr);
                                mImageHeadVipIcon.setVisibility(View.VISIBLE);
                                mImageHeadVipIcon.setImageDrawable(null);
                                mFrameGeRenZiLiao.setVisibility(View.VISIBLE);

                                getUserVipData();//更新会员信息
                                getUserData();
                            }
                        });
                    }


                    //微信登录
                    String APP_ID = "YOUR_WECHAT_APP_ID";
                    // Registers the app with WeChat before asking whether the client is installed
                    // and sending the auth request.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, false);
                    api.registerApp(APP_ID);
                    boolean isSuccess = api.isWXAppInstalled();
                    if (isSuccess) {
                        SendAuth.Req req = new SendAuth.Req();
                        // Requests user-info scope; the fixed state string is sent with the
                        // request.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_login";
                        api.sendReq(req);
                    } else {
                        ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                    }
                } else {
                    ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                }
            }
        }
    }


    /**
     * 退出登录
     */
    private void logout(final ISuccess onSuccess) {
        // Returns at once while an earlier logout is still pending, so onSuccess runs at most once
        // per request.
        if (mBooleanIsLogout) return;
        mBooleanIsLogout = true;

        HttpUtil.getInstance().postFormRequest(this, "https://app.gameapi.example//webservice/account/LoginOut.ashx", null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject mJsonObj = new JSONObject(result);
                // A missing status field reads as -1 and is treated as an error.
                int mStatus = JsonUtil.getIntInJson(mJsonObj, "status", -1);
                if (mStatus != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(MyActivity.this, result);
                } else {
                    if (onSuccess != null) {
                        onSuccess.success();
                    }
                }
                // The in-flight flag is cleared after either outcome of a parsed reply, so the
                // user can retry.
                mBooleanIsLogout = false;
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络!");
                // On a network failure the flag is also cleared after the toast, and the login
                // state is kept.
                mBooleanIsLogout = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so both replays below need an intent carrying their
        // boolean extra.
        if (data == null) {
            return;
        }
        // Request code 0 is the account screen; when it reports account deletion, clicking the
        // login button runs the logout path, because the stored flag is still set.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            boolean zhuxiao_status = data.getBooleanExtra("zhuxiao_status", false);
            if (zhuxiao_status) {
                //注销按钮执行的代码
                mImageLogStatus.performClick();
            }
        }
        // Request code 1 with paysuccess replays the VIP-gated click that started the purchase,
        // then clears the stored view so it replays only once.
        if (1 == requestCode && RESULT_OK == resultCode) {
            boolean isPaySuccess = data.getBooleanExtra("paysuccess", false);
            if (isPaySuccess && mViewClickAfterCzVIP != null) {
                mViewClickAfterCzVIP.performClick();
                mViewClickAfterCzVIP = null;
            }
        }
    }
}
