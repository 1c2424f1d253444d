/*
 * Runs the app's main screen: a splash overlay shown first, a four-tab bottom navigation over four
 * fragments, and a floating login panel. Startup is a chain. initView sets up the views and, once
 * the privacy agreement is accepted, doAfterYinsi initializes the ad SDKs and calls getAppConfig.
 * That response caches settings, rebuilds the stored ad play configuration for each ad type, may
 * play a splash ad, and then leads to loadUser. A successful loadUser builds the tabs in
 * startMainPage and fetches scene configuration, which public lookup methods expose along with the
 * tracking and lock points. A process-lifecycle observer records when the app goes to the
 * background and reopens the splash screen after a cooldown, while login and payment results
 * return through stored callbacks and onActivityResult.
 */
package com.lz.localgame24dian.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.bean.LockPointBean;
import com.lz.localgame24dian.bean.StartAppConfigBean;
import com.lz.localgame24dian.bean.TiliBean;
import com.lz.localgame24dian.bean.TjPointBean;
import com.lz.localgame24dian.bean.UserAccountBean;
import com.lz.localgame24dian.fragment.FragmentAll;
import com.lz.localgame24dian.fragment.FragmentData;
import com.lz.localgame24dian.fragment.FragmentIndex;
import com.lz.localgame24dian.fragment.FragmentMine;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.interfac.IOnPaySuccess;
import com.lz.localgame24dian.interfac.IOnWxLoginOrBind;
import com.lz.localgame24dian.utils.ApkFile;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.utils.DialogUtil;
import com.lz.localgame24dian.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.OaidHelper;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.utils.UserAccountUtil;
import com.lz.localgame24dian.view.FitSizeImageView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdPlayDetailBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.bean.Adids;
import com.lz.lzadutis.utils.AdAndOcpcInitUtil;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;
import com.lz.lzadutis.utils.ocpc.BaiduOcpcUtil;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 **/
public class IndexActivity extends BaseActivity implements LifecycleObserver {

    /**
     * Tab identifiers that toMenuPage accepts through the "tabid" extra of a "menu" intent; each
     * maps to one fragment class.
     */
    public static String MENU_INDEX = "menu_index";
    public static String MENU_ALL = "menu_all";
    public static String MENU_DATA = "menu_data";
    public static String MENU_MINE = "menu_mine";
    private EasyNavigationBar mEasyNatigationBar;
    private FragmentIndex mFragmentIndex;
    private FragmentAll mFragmentAll;
    private FragmentData mFragmentData;
    private FragmentMine mFragmentMine;
    private FitSizeImageView mImageIndex;
    private TextView mTextIndex;
    private FitSizeImageView mImageAll;
    private FitSizeImageView mImageData;
    private FitSizeImageView mImageMine;
    private TextView mTextAll;
    private TextView mTextData;
    private TextView mTextMine;
    private RelativeLayout mRelativeIndex;
    private RelativeLayout mRelativeAll;
    private RelativeLayout mRelativeData;
    private RelativeLayout mRelativeMine;
    /**
     * One listener is shared by all four bottom-menu containers, which startMainPage registers;
     * onPageViewClick tells them apart by view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Filled in initView in the fixed order index, all, data, mine. That order defines tab
     * positions 0 to 3, which startMenuAnimator's switch and getPagePosition rely on.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Used for the bottom splash image height and as the width passed to the splash ad.
     */
    private int mIntScreenWidth;
    /**
     * Screen height plus status bar height, so the splash ad container is sized to reach under the
     * translucent status bar set in initView.
     */
    private int mIntKpAdHeight;
    /**
     * Once-only guard for hideSpalshAd. Several paths call it (ad success, ad failure, the 1 s
     * delay, config failures), and only the first one fades the overlay and starts the version
     * check.
     */
    private boolean mBooleanAdComplete;
    private FrameLayout mFrameLayoutSplashAdContainer;
    private LinearLayout mLinearSplash;
    /**
     * Set only by a successful loadUser. The login callbacks read it to choose between retrying
     * loadUser and refreshing the index fragment.
     */
    private boolean mBoolenLoadSuccess;//用户信息是否加载成功
    private IOnWxLoginOrBind iOnWxLoginOrBind;
    private IOnPaySuccess iOnPaySuccess;
    private long mLongSplashCdSec;//开屏广告冷却间隔，秒
    /**
     * Zero means no pending background period; onAppForeground resets it to 0 after each
     * comparison.
     */
    private long mLongAppBackgroundTime;//开屏冷却期使用，记录app在后台的时间

    private String mStringShow_pay_confirm;//支付确认提示配置
    private String mStringShareInfo;//分享内容


    /**
     * Becomes true only inside hideSpalshAd, so callers can use it to tell whether the splash
     * phase has ended.
     */
    public boolean isCanVercheck() {
        return canVercheck;
    }

    private boolean canVercheck;


    /**
     * Starts as the app name plus a download link built in initView, and is replaced by the
     * server's share text when getAppConfig returns status 0.
     */
    public String getmStringShareInfo() {
        return mStringShareInfo;
    }

    /**
     * Overlay container that onActivityResult hides and empties after a successful payment result.
     */
    public FrameLayout getmFrameFloat() {
        return mFrameFloat;
    }

    private FrameLayout mFrameFloat;//浮层


    /**
     * Stays null until getAppConfig receives status 0.
     */
    public String getmStringShow_pay_confirm() {
        return mStringShow_pay_confirm;
    }

    /**
     * The launch intent goes to handleScheme before initView builds the screen; later intents
     * reach handleScheme through onNewIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        handleScheme(this.getIntent());
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Removes the observer that getAppConfig adds to the process-wide lifecycle, so a destroyed
     * activity no longer gets foreground callbacks or starts SplashActivity. Removing an observer
     * that was never added, as when config loading failed, does nothing.
     */
    @Override
    protected void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Hides system UI and makes the status bar translucent with its font color set, before the
        // screen dimensions are read below.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        // Default share text until getAppConfig overwrites it with the server's share text.
        mStringShareInfo = SharedPreferencesUtil.getInstance(this).getAppName() + "：http://www.site.example/down.aspx?pn=" + getPackageName();

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // Example: a 1920 px screen with a 63 px status bar gives a 1983 px splash ad height.
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);

        ImageView mImageViewBottomBg = (ImageView) findViewById(R.id.iv_bottom_bg_splash);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mImageViewBottomBg.getLayoutParams();
        // Keeps a 750:246 aspect ratio using integer math. For a 1080 px wide screen, 1080 * 246 /
        // 750 = 354.24, which truncates to 354 px.
        params1.height = mIntScreenWidth * 246 / 750;
        mImageViewBottomBg.setLayoutParams(params1);
        SharedPreferencesUtil.getInstance(this).setNewVerison("");//重置，避免底部红点显示

        // Recorded once, as a millisecond timestamp string, on the first run that finds it empty;
        // later runs leave it unchanged.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getFirstInTime())) {//没有设置过，则设置为第一次启动时间
            SharedPreferencesUtil.getInstance(this).setFirstInTime(System.currentTimeMillis() + "");
        }
        //初始化启动次数
        int mIntLaunchTimes = SharedPreferencesUtil.getInstance(this).getLaunchTimes();
        // Incremented each time initView runs, which includes every recreation of this activity,
        // not only cold starts.
        mIntLaunchTimes++;
        SharedPreferencesUtil.getInstance(this).setLaunchTimes(mIntLaunchTimes);

        mFrameLayoutSplashAdContainer = (FrameLayout) findViewById(R.id.splash_container);
        mLinearSplash = (LinearLayout) findViewById(R.id.ll_splashad);
        // The splash overlay covers the screen from the start until hideSpalshAd fades it out.
        mLinearSplash.setVisibility(View.VISIBLE);
        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);

        mEasyNatigationBar = (EasyNavigationBar) findViewById(R.id.navigationBar);
        mImageIndex = (FitSizeImageView) findViewById(R.id.iv_menu_index);
        mImageAll = (FitSizeImageView) findViewById(R.id.iv_menu_all);
        mImageData = (FitSizeImageView) findViewById(R.id.iv_menu_data);
        mImageMine = (FitSizeImageView) findViewById(R.id.iv_menu_mine);
        mTextIndex = (TextView) findViewById(R.id.tv_menu_index);
        mTextAll = (TextView) findViewById(R.id.tv_menu_all);
        mTextData = (TextView) findViewById(R.id.tv_menu_data);
        mTextMine = (TextView) findViewById(R.id.tv_menu_mine);
        mRelativeIndex = (RelativeLayout) findViewById(R.id.rl_menu_index);
        mRelativeAll = (RelativeLayout) findViewById(R.id.rl_menu_all);
        mRelativeData = (RelativeLayout) findViewById(R.id.rl_menu_data);
        mRelativeMine = (RelativeLayout) findViewById(R.id.rl_menu_mine);

        // The fragments are only created here; they are attached when startMainPage builds the
        // navigation bar after a successful user load.
        mFragmentIndex = new FragmentIndex();
        mFragmentAll = new FragmentAll();
        mFragmentData = new FragmentData();
        mFragmentMine = new FragmentMine();


        mFragments.add(mFragmentIndex);
        mFragments.add(mFragmentAll);
        mFragments.add(mFragmentData);
        mFragments.add(mFragmentMine);

        // Privacy consent chain with up to three dialogs. A first-click code of 0 accepts and
        // continues to doAfterYinsi, while 1 opens a second dialog and then, on another 1, a
        // third. In the third dialog only 0 continues. Any other code, or declining three times,
        // leaves the splash overlay on screen with nothing loaded. data[0] must be an Integer, or
        // the cast throws.
        if (!SharedPreferencesUtil.getInstance(this).getHasShowysxy()) {
            DialogUtil d = DialogUtil.getInstance();
            d.showYinSiXieYiDialog(this, new IOnBtnClick() {
                @Override
                public void onClick(Object... data) {
                    if ((Integer) data[0] == 0) {
                        doAfterYinsi();
                    } else if (1 == (Integer) data[0]) {
                        DialogUtil.getInstance().showDisagreeYinsiXieYiDialog(IndexActivity.this, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... data) {
                                if ((Integer) data[0] == 0) {
                                    doAfterYinsi();
                                } else if (1 == (Integer) data[0]) {
                                    DialogUtil.getInstance().showDisagreeYinsiXieYiDialogAgain(IndexActivity.this, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... data) {
                                            if ((Integer) data[0] == 0) {
                                                doAfterYinsi();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // Consent was given on an earlier run, so startup continues at once.
            doAfterYinsi();
        }

    }

    /**
     * Reached only after consent, so reading ANDROID_ID, initializing the ad SDKs and requesting
     * app config all wait for the user to agree.
     */
    private void doAfterYinsi() {
        /**获得必要参数start**/
        String mStringAnzhuoid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Stores the device's ANDROID_ID in preferences.
        SharedPreferencesUtil.getInstance(this).setAnZhuoid(mStringAnzhuoid);

        /**获得必要参数end**/

        /**初始化广告和ocpc start*/
        AdAndOcpcInitUtil.initAdSdks(this);
        /**初始化广告和ocpc end*/

        getAppConfig();
    }

    /**
     * Returns the first tracking point whose URL-decoded tjpath equals the argument. For example,
     * a stored "a%2Fb" matches "a/b". It returns null before getAppConfig has filled the list, for
     * an empty tjpath, when AppManager reports no top activity or that activity's simple name is
     * empty, or when nothing matches. Entries with an empty tjid or tjpath are skipped.
     */
    public TjPointBean getTjPointBnea(String tjpath) {
        if (mListTjBeans != null && mListTjBeans.size() > 0) {
            if (TextUtils.isEmpty(tjpath)) {
                return null;
            }
            Activity mActivity = AppManager.getInstance().getTopActivity();
            if (mActivity == null) {
                return null;
            }
            String mStringTjid = mActivity.getClass().getSimpleName();
            if (TextUtils.isEmpty(mStringTjid)) {
                return null;
            }
            for (TjPointBean bean : mListTjBeans) {
                String tjid = bean.getTjid();
                String tjpath2 = bean.getTjpath();
                if (TextUtils.isEmpty(tjid) || TextUtils.isEmpty(tjpath2)) {
                    continue;
                }
                // URLDecoder.decode(String) uses the platform default charset and throws
                // IllegalArgumentException on a malformed escape such as "%zz".
                if (tjpath.equals(URLDecoder.decode(tjpath2))) {
                    return bean;
                }
            }
        }
        return null;
    }


    /**
     * 根据场景，返回解锁对象
     */
    public LockPointBean getUnLockBean(String scene) {
        // The first exact scene match wins. It returns null for an empty scene, before
        // getAppConfig has loaded the lock points, or when no entry matches.
        if (TextUtils.isEmpty(scene)) {
            return null;
        }
        if (mListLockBeans == null || mListLockBeans.size() <= 0) {
            return null;
        }
        for (LockPointBean lockPointBean : mListLockBeans) {
            String scene2 = lockPointBean.getScene();
            if (scene.equals(scene2)) {
                return lockPointBean;
            }
        }
        return null;
    }


    /**
     * Read in startMainPage, where only the value "1" can enable the activation panel. If config
     * loading failed, it stays null and the panel stays hidden.
     */
    private String force_active;//强制激活
    /**
     * These two lists are replaced as a whole on each status-0 config response and read by
     * getUnLockBean and getTjPointBnea.
     */
    private List<LockPointBean> mListLockBeans;
    private List<TjPointBean> mListTjBeans;
    /**
     * Set by the OAID timeout runnable so that a late OAID callback does not call loadUser a
     * second time.
     */
    private boolean mBooleanIsGetOaidTimeOut;

    /**
     * Posts action=getAppConfig. An empty body, a null bean, a non-zero status or a network
     * failure all hide the splash and go straight to loadUser. On status 0 it stores the settings,
     * registers the lifecycle observer, rebuilds the ad play config for each type, stores the ad
     * ids, plays or skips the splash ad, and resolves the OAID before calling loadUser.
     */
    private void getAppConfig() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getAppConfig");
        String mStringUrl = "https://app.api.example//webservice/config/appConfig.ashx";
        HttpUtil.getInstance().postFormRequest(this, mStringUrl, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    hideSpalshAd();
                    loadUser();
                    return;
                }
                StartAppConfigBean bean = mGson.fromJson(result, StartAppConfigBean.class);
                // A body that parses to null takes the same fallback as an empty body, so the app
                // still moves on to the user login.
                if (bean == null) {
                    hideSpalshAd();
                    loadUser();
                    return;
                }
                int status = bean.getStatus();
                if (status == 0) {
                    String aw_plat_cfg = bean.getAw_plat_cfg();
                    String kp_plat_cfg = bean.getKp_plat_cfg();
                    String qp_plat_cfg = bean.getQp_plat_cfg();
                    String cp_plat_cfg = bean.getCp_plat_cfg();

                    String csj_aw_codeid = bean.getCsj_aw_codeid();
                    String csj_kp_codeid = bean.getCsj_kp_codeid();
                    String csj_qp_codeid = bean.getCsj_qp_codeid();
                    String csj_cp_codeid = bean.getCsj_cp_codeid();

                    String gdt_aw_codeid = bean.getGdt_aw_codeid();
                    String gdt_kp_codeid = bean.getGdt_kp_codeid();
                    String gdt_qp_codeid = bean.getGdt_qp_codeid();
                    String gdt_cp_codeid = bean.getGdt_cp_codeid();

                    String csj_xxl_codeid = bean.getCsj_xxl_codeid();

                    String share_url = bean.getShare_url();
                    if (!TextUtils.isEmpty(share_url)) {
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setShareUrl(URLDecoder.decode(share_url));
                    }

                    // These values are kept in fields for later use: force_active in
                    // startMainPage, the lists in the lookup methods, and the strings in their
                    // getters.
                    force_active = bean.getForce_active();
                    mListTjBeans = bean.getTj_points();
                    mListLockBeans = bean.getLocked_points();

                    mStringShow_pay_confirm = bean.getShow_pay_confirm();
                    mStringShareInfo = bean.getShare_text();

                    // An empty or null feed code id is stored as "", so the preference never
                    // receives null.
                    if (TextUtils.isEmpty(csj_xxl_codeid)) {
                        csj_xxl_codeid = "";
                    }
                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setCsjXxlId(csj_xxl_codeid);

                    // The cooldown is stored before the observer is registered. Registering
                    // delivers catch-up events at once, including ON_START, and onAppForeground
                    // ignores that one because mLongAppBackgroundTime is still 0.
                    mLongSplashCdSec = bean.getKp_cd_sec();
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(IndexActivity.this);//设置生命周期监听

                    /**aw_plat_cfg start*/
                    if (!TextUtils.isEmpty(aw_plat_cfg)) {
                        String aw_plat_cfg2 = URLDecoder.decode(aw_plat_cfg);
                        JSONArray mJSONArrayAwConfig = new JSONArray(aw_plat_cfg2);
                        JSONArray mJSONArrayFilter = new JSONArray();
                        for (int i = 0; i < mJSONArrayAwConfig.length(); i++) {
                            JSONObject mJSONObjectAwConfig = mJSONArrayAwConfig.getJSONObject(i);
                            if (mJSONObjectAwConfig == null) {
                                continue;
                            }
                            String mStringPlatAw = "";
                            if (mJSONObjectAwConfig.has("plat")) {
                                mStringPlatAw = mJSONObjectAwConfig.getString("plat");
                            }
                            if (!"csj".equals(mStringPlatAw) && !"gdt".equals(mStringPlatAw) && !"lz".equals(mStringPlatAw)) {
                                continue;
                            }
                            mJSONArrayFilter.put(mJSONObjectAwConfig);
                        }
                        String mStringPlatAwFilter = mJSONArrayFilter.toString();
                        String mStringCjPlatAwConfigCache = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowJlConfigRelease();
                        // The rebuild below gives each new jl entry a play count of 0. Skipping it
                        // when the filtered config is unchanged keeps the play counts already
                        // stored for jl.
                        boolean mBooleanCjConfigEnable = TextUtils.isEmpty(mStringCjPlatAwConfigCache) || !mStringCjPlatAwConfigCache.equals(mStringPlatAwFilter);
                        if (mBooleanCjConfigEnable) {
                            //缓存过滤后的激励广告配置
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowJlConfigRelease(mStringPlatAwFilter);
                            //获得缓存的广告配置
                            String mStringAdShowConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                            ArrayList<AdPlayDetailBean> mListAdShowConfig;
                            if (!TextUtils.isEmpty(mStringAdShowConfig)) {
                                mListAdShowConfig = mGson.fromJson(mStringAdShowConfig, new TypeToken<List<AdPlayDetailBean>>() {
                                }.getType());
                            } else {
                                mListAdShowConfig = new ArrayList<>();
                            }
                            // Stepping i back after a removal re-examines the element that shifted
                            // into slot i. For [jl, jl, kp], removing index 0 brings the second jl
                            // to index 0, which is checked next instead of being skipped.
                            if (mListAdShowConfig != null && mListAdShowConfig.size() > 0) {
                                for (int i = 0; i < mListAdShowConfig.size(); i++) {
                                    AdPlayDetailBean bean2 = mListAdShowConfig.get(i);
                                    if (bean2 == null) {
                                        continue;
                                    }
                                    String type2 = bean2.getType();
                                    if (TextUtils.isEmpty(type2)) {
                                        continue;
                                    }

                                    if ("jl".equals(type2)) {
                                        mListAdShowConfig.remove(i);
                                        i--;
                                    }
                                }
                            }
                            // The raw config is parsed again here, but unknown plats still end in
                            // continue, so the entries added match the filtered array. A missing
                            // "cnt" gives a target play count of 0.
                            String aw_plat_cfg3 = aw_plat_cfg;
                            if (!TextUtils.isEmpty(aw_plat_cfg3)) {
                                aw_plat_cfg3 = URLDecoder.decode(aw_plat_cfg3);
                                JSONArray jsonArray = new JSONArray(aw_plat_cfg3);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object == null) {
                                        continue;
                                    }
                                    String mStringPlat = "";
                                    if (object.has("plat")) {
                                        mStringPlat = object.getString("plat");
                                    }
                                    int mIntCnt = 0;
                                    if (object.has("cnt")) {
                                        mIntCnt = object.getInt("cnt");
                                    }
                                    AdPlayDetailBean adPlayDetailBean = new AdPlayDetailBean();
                                    adPlayDetailBean.setTargetPlayCount(mIntCnt);
                                    adPlayDetailBean.setHasPlayCount(0);
                                    adPlayDetailBean.setType("jl");
                                    adPlayDetailBean.setOritation(1);
                                    // Maps each server plat code to the ad library's constant, for
                                    // example "gdt" becomes "plat_gdt".
                                    if ("csj".equals(mStringPlat)) {
                                        adPlayDetailBean.setPlat("plat_csj");
                                    } else if ("gdt".equals(mStringPlat)) {
                                        adPlayDetailBean.setPlat("plat_gdt");
                                    } else if ("lz".equals(mStringPlat)) {
                                        adPlayDetailBean.setPlat("plat_lz");
                                    } else {
                                        continue;
                                    }
                                    mListAdShowConfig.add(adPlayDetailBean);
                                }
                            }

                            // Writes the merged list back. The kp, qp and cp sections then read
                            // this result, so the sections must run in sequence.
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(mListAdShowConfig));
                        }
                    }
                    /**aw_plat_cfg end*/

                    /**kp_plat_cfg start*/
                    if (!TextUtils.isEmpty(kp_plat_cfg)) {
                        String kp_plat_cfg2 = URLDecoder.decode(kp_plat_cfg);
                        JSONArray mJSONArrayKpConfig = new JSONArray(kp_plat_cfg2);
                        JSONArray mJSONArrayFilter = new JSONArray();
                        for (int i = 0; i < mJSONArrayKpConfig.length(); i++) {
                            JSONObject mJSONObjectKpConfig = mJSONArrayKpConfig.getJSONObject(i);
                            if (mJSONObjectKpConfig == null) {
                                continue;
                            }
                            String mStringPlatKp = "";
                            if (mJSONObjectKpConfig.has("plat")) {
                                mStringPlatKp = mJSONObjectKpConfig.getString("plat");
                            }
                            if ("csj".equals(mStringPlatKp) || "gdt".equals(mStringPlatKp) || "lz".equals(mStringPlatKp)) {
                                mJSONArrayFilter.put(mJSONObjectKpConfig);
                            }
                        }
                        boolean mBooleanKpConfigEnable = true;
                        String mStringPlatKpFilter = mJSONArrayFilter.toString();
                        String mStringCjPlatKpConfigCache = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowKpConfigRelease();
                        // If the cached filtered text matches, the flag turns off and the stored
                        // kp entries and their play counts are kept.
                        if (!TextUtils.isEmpty(mStringCjPlatKpConfigCache) && mStringCjPlatKpConfigCache.equals(mStringPlatKpFilter)) {//走缓存
                            mBooleanKpConfigEnable = false;
                        }
                        if (mBooleanKpConfigEnable) {//走接口
                            //缓存过滤后的开屏广告配置
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowKpConfigRelease(mStringPlatKpFilter);
                            //获得缓存的广告配置
                            String mStringAdShowConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                            ArrayList<AdPlayDetailBean> mListAdShowConfig;
                            if (!TextUtils.isEmpty(mStringAdShowConfig)) {
                                mListAdShowConfig = mGson.fromJson(mStringAdShowConfig, new TypeToken<List<AdPlayDetailBean>>() {
                                }.getType());
                            } else {
                                mListAdShowConfig = new ArrayList<>();
                            }
                            if (mListAdShowConfig != null && mListAdShowConfig.size() > 0) {
                                for (int i = 0; i < mListAdShowConfig.size(); i++) {
                                    AdPlayDetailBean bean2 = mListAdShowConfig.get(i);
                                    if (bean2 == null) {
                                        continue;
                                    }
                                    String type2 = bean2.getType();
                                    if (TextUtils.isEmpty(type2)) {
                                        continue;
                                    }

                                    // Removes only kp entries, using the same step back on i so
                                    // that adjacent matches are not skipped.
                                    if ("kp".equals(type2)) {
                                        mListAdShowConfig.remove(i);
                                        i--;
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(kp_plat_cfg)) {
                                kp_plat_cfg = URLDecoder.decode(kp_plat_cfg);
                                JSONArray jsonArray = new JSONArray(kp_plat_cfg);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object == null) {
                                        continue;
                                    }
                                    String mStringPlat = "";
                                    if (object.has("plat")) {
                                        mStringPlat = object.getString("plat");
                                    }
                                    int mIntCnt = 0;
                                    if (object.has("cnt")) {
                                        mIntCnt = object.getInt("cnt");
                                    }
                                    AdPlayDetailBean adPlayDetailBean = new AdPlayDetailBean();
                                    // Each rebuilt entry starts with its target count from "cnt"
                                    // (0 if missing) and a play count of 0, with orientation 1.
                                    adPlayDetailBean.setTargetPlayCount(mIntCnt);
                                    adPlayDetailBean.setHasPlayCount(0);
                                    adPlayDetailBean.setType("kp");
                                    adPlayDetailBean.setOritation(1);
                                    if ("csj".equals(mStringPlat)) {
                                        adPlayDetailBean.setPlat("plat_csj");
                                    } else if ("gdt".equals(mStringPlat)) {
                                        adPlayDetailBean.setPlat("plat_gdt");
                                    } else if ("lz".equals(mStringPlat)) {
                                        adPlayDetailBean.setPlat("plat_lz");
                                    } else {
                                        continue;
                                    }
                                    mListAdShowConfig.add(adPlayDetailBean);
                                }
                            }

                            // Persists the list with its kp entries replaced; the qp section reads
                            // this stored result next.
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(mListAdShowConfig));
                        }
                    }
                    /**kp_plat_cfg end*/


                    /**qp_plat_cfg start*/
                    if (!TextUtils.isEmpty(qp_plat_cfg)) {
                        // Full-screen (qp) section. The filter, cache comparison and rebuild rules
                        // are the same as for jl and kp, applied to qp entries only.
                        String qp_plat_cfg2 = URLDecoder.decode(qp_plat_cfg);
                        JSONArray mJSONArrayQpConfig = new JSONArray(qp_plat_cfg2);
                        JSONArray mJSONArrayFilter = new JSONArray();
                        for (int i = 0; i < mJSONArrayQpConfig.length(); i++) {
                            JSONObject mJSONObjectQpConfig = mJSONArrayQpConfig.getJSONObject(i);
                            if (mJSONObjectQpConfig == null) {
                                continue;
                            }
                            String mStringPlatQp = "";
                            if (mJSONObjectQpConfig.has("plat")) {
                                mStringPlatQp = mJSONObjectQpConfig.getString("plat");
                            }
                            if ("csj".equals(mStringPlatQp) || "gdt".equals(mStringPlatQp) || "lz".equals(mStringPlatQp)) {
                                mJSONArrayFilter.put(mJSONObjectQpConfig);
                            }
                        }
                        String mStringPlatQpFilter = mJSONArrayFilter.toString();
                        String mStringCjPlatQpConfigCache = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowQpConfigRelease();
                        // The rebuild runs when there is no cached text or it differs from the
                        // newly filtered text.
                        boolean mBooleanCjQpConfigEnable = TextUtils.isEmpty(mStringCjPlatQpConfigCache) || !mStringCjPlatQpConfigCache.equals(mStringPlatQpFilter);
                        if (mBooleanCjQpConfigEnable) {
                            //缓存过滤后的全屏广告配置
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowQpConfigRelease(mStringPlatQpFilter);
                            //获得缓存的广告配置
                            String mStringAdShowConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                            ArrayList<AdPlayDetailBean> mListAdShowConfig;
                            if (!TextUtils.isEmpty(mStringAdShowConfig)) {
                                mListAdShowConfig = mGson.fromJson(mStringAdShowConfig, new TypeToken<List<AdPlayDetailBean>>() {
                                }.getType());
                            } else {
                                mListAdShowConfig = new ArrayList<>();
                            }
                            if (mListAdShowConfig != null && mListAdShowConfig.size() > 0) {
                                for (int i = 0; i < mListAdShowConfig.size(); i++) {
                                    AdPlayDetailBean bean2 = mListAdShowConfig.get(i);
                                    if (bean2 == null) {
                                        continue;
                                    }
                                    String type2 = bean2.getType();
                                    if (TextUtils.isEmpty(type2)) {
                                        continue;
                                    }

                                    // Drops only the qp entries and steps i back so that
                                    // consecutive qp entries are all removed.
                                    if ("qp".equals(type2)) {
                                        mListAdShowConfig.remove(i);
                                        i--;
                                    }
                                }
                            }
                            String qp_plat_cfg3 = qp_plat_cfg;
                            if (!TextUtils.isEmpty(qp_plat_cfg3)) {
                                qp_plat_cfg3 = URLDecoder.decode(qp_plat_cfg3);
                                JSONArray jsonArray = new JSONArray(qp_plat_cfg3);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object == null) {
                                        continue;
                                    }
                                    String mStringPlat = "";
                                    if (object.has("plat")) {
                                        mStringPlat = object.getString("plat");
                                    }
                                    int mIntCnt = 0;
                                    if (object.has("cnt")) {
                                        mIntCnt = object.getInt("cnt");
                                    }
                                    AdPlayDetailBean adPlayDetailBean = new AdPlayDetailBean();
                                    adPlayDetailBean.setTargetPlayCount(mIntCnt);
                                    adPlayDetailBean.setHasPlayCount(0);
                                    // The new qp entries keep plat order from the config and start
                                    // with zero plays.
                                    adPlayDetailBean.setType("qp");
                                    adPlayDetailBean.setOritation(1);
                                    if ("csj".equals(mStringPlat)) {
                                        adPlayDetailBean.setPlat("plat_csj");
                                    } else if ("gdt".equals(mStringPlat)) {
                                        adPlayDetailBean.setPlat("plat_gdt");
                                    } else if ("lz".equals(mStringPlat)) {
                                        adPlayDetailBean.setPlat("plat_lz");
                                    } else {
                                        continue;
                                    }
                                    mListAdShowConfig.add(adPlayDetailBean);
                                }
                            }

                            // Persists the list with its qp entries replaced, before the cp
                            // section reads it.
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(mListAdShowConfig));
                        }
                    }
                    /**qp_plat_cfg end*/

                    /**cp_plat_cfg start*/
                    boolean mBooleanCjCpConfigEnable = true;
                    // Interstitial (cp) section. Unlike the three above, it runs even when
                    // cp_plat_cfg is empty and compares the raw string without filtering. An empty
                    // config therefore removes every stored cp entry and adds none.
                    String mStringPlatCpFilter = cp_plat_cfg;
                    String mStringCjPlatCpConfigCache = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowCpConfigRelease();
                    // The stored cp entries are kept only when the cache is non-empty and exactly
                    // equals the new raw string.
                    if (!TextUtils.isEmpty(mStringCjPlatCpConfigCache) && mStringCjPlatCpConfigCache.equals(mStringPlatCpFilter)) {//走缓存
                        mBooleanCjCpConfigEnable = false;
                    }

                    if (mBooleanCjCpConfigEnable) {//走接口
                        //缓存插屏广告配置
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowCpConfigRelease(mStringPlatCpFilter);
                        //获得缓存的广告配置
                        String mStringAdShowConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                        ArrayList<AdPlayDetailBean> mListAdShowConfig;
                        if (!TextUtils.isEmpty(mStringAdShowConfig)) {
                            mListAdShowConfig = mGson.fromJson(mStringAdShowConfig, new TypeToken<List<AdPlayDetailBean>>() {
                            }.getType());
                        } else {
                            mListAdShowConfig = new ArrayList<>();
                        }
                        if (mListAdShowConfig != null && mListAdShowConfig.size() > 0) {
                            for (int i = 0; i < mListAdShowConfig.size(); i++) {
                                AdPlayDetailBean bean2 = mListAdShowConfig.get(i);
                                if (bean2 == null) {
                                    continue;
                                }
                                String type2 = bean2.getType();
                                if (TextUtils.isEmpty(type2)) {
                                    continue;
                                }

                                // Removes cp entries with the same index step-back used in the
                                // other sections.
                                if ("cp".equals(type2)) {
                                    mListAdShowConfig.remove(i);
                                    i--;
                                }
                            }
                        }
                        String cp_plat_cfg3 = cp_plat_cfg;
                        if (!TextUtils.isEmpty(cp_plat_cfg3)) {
                            cp_plat_cfg3 = URLDecoder.decode(cp_plat_cfg3);
                            JSONArray jsonArray = new JSONArray(cp_plat_cfg3);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object == null) {
                                    continue;
                                }
                                String mStringPlat = "";
                                if (object.has("plat")) {
                                    mStringPlat = object.getString("plat");
                                }
                                int mIntCnt = 0;
                                if (object.has("cnt")) {
                                    mIntCnt = object.getInt("cnt");
                                }
                                AdPlayDetailBean adPlayDetailBean = new AdPlayDetailBean();
                                adPlayDetailBean.setTargetPlayCount(mIntCnt);
                                adPlayDetailBean.setHasPlayCount(0);
                                adPlayDetailBean.setType("cp");
                                adPlayDetailBean.setOritation(1);
                                // Plats other than csj, gdt and lz are skipped here, since cp has
                                // no earlier filter step.
                                if ("csj".equals(mStringPlat)) {
                                    adPlayDetailBean.setPlat("plat_csj");
                                } else if ("gdt".equals(mStringPlat)) {
                                    adPlayDetailBean.setPlat("plat_gdt");
                                } else if ("lz".equals(mStringPlat)) {
                                    adPlayDetailBean.setPlat("plat_lz");
                                } else {
                                    continue;
                                }
                                mListAdShowConfig.add(adPlayDetailBean);
                            }
                        }

                        // Final write of the combined ad play list after all four type sections
                        // have run.
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(mListAdShowConfig));
                    }
                    /**cp_plat_cfg end*/

                    /**初始化id start**/
                    String mStringLzIds = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowIds();
                    // The eight code ids joined into one string, used to detect a change since the
                    // last stored value; the feed id is stored separately above.
                    String mCurrentLzIds = csj_aw_codeid + csj_kp_codeid + gdt_aw_codeid + gdt_kp_codeid + csj_qp_codeid + csj_cp_codeid + gdt_qp_codeid + gdt_cp_codeid;

                    // When the stored value is empty or differs, the eight code ids are packed
                    // into an Adids object and saved as JSON through setAdShowIds.
                    if (TextUtils.isEmpty(mStringLzIds) || !mStringLzIds.equals(mCurrentLzIds)) {
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(mCurrentLzIds);
                        Adids mAdids = new Adids();
                        mAdids.setCsj_aw_codeid(csj_aw_codeid);
                        mAdids.setCsj_kp_codeid(csj_kp_codeid);
                        mAdids.setGdt_aw_codeid(gdt_aw_codeid);
                        mAdids.setGdt_kp_codeid(gdt_kp_codeid);
                        mAdids.setCsj_qp_codeid(csj_qp_codeid);
                        mAdids.setCsj_cp_codeid(csj_cp_codeid);
                        mAdids.setGdt_qp_codeid(gdt_qp_codeid);
                        mAdids.setGdt_cp_codeid(gdt_cp_codeid);
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(mGson.toJson(mAdids));
                    }
                    /**初始化id end**/


                    /**开屏广告 start***/
                    if (!UserAccountUtil.canUseVip(IndexActivity.this) && !TextUtils.isEmpty(kp_plat_cfg)) {
                        kp_plat_cfg = URLDecoder.decode(kp_plat_cfg);
                        JSONArray mJSONArrayKpConfig = new JSONArray(kp_plat_cfg);
                        if (mJSONArrayKpConfig.length() > 0) {
                            AdPlayUtil.getInstance(IndexActivity.this).playKpAd(IndexActivity.this, mFrameLayoutSplashAdContainer, mIntScreenWidth, mIntKpAdHeight, new AdPlayUtil.AdPlayStatus() {
                                @Override
                                public void playSuccess(AdSuccessBean bean) {
                                    hideSpalshAd();
                                    if (bean != null) {
                                        String mStringAdcodeid = bean.getCodeid();
                                        String mStringType = bean.getType();
                                        int mIntClickCnt = bean.getClickCnt();
                                        GameActionUpLoadUtil.submitAdAction(IndexActivity.this, "kp1", mStringType, mStringAdcodeid, mIntClickCnt);
                                    }
                                }

                                @Override
                                public void playFailed(AdErrorBean bean) {
                                    hideSpalshAd();
                                }

                                @Override
                                public void playShow(AdShowBean bean) {

                                }
                            });
                        } else {
                            // With an empty kp array, the overlay simply stays for 1000 ms.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideSpalshAd();
                                }
                            }, 1000);
                        }
                    } else {
                        // For VIP users or an empty kp config, the splash is a fixed 1000 ms
                        // delay.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideSpalshAd();
                            }
                        }, 1000);
                    }

                    /**开屏广告 end ***/

                    String oaid_cert = bean.getOaid_cert();


                    // OAID lookup with a 1000 ms timeout; whichever finishes first calls loadUser.
                    // If the ids arrive at 300 ms, the callback cancels the timeout, saves the
                    // OAID and loads the user. If they arrive at 1500 ms, the timeout already
                    // loaded the user at 1000 ms, so the late callback only saves the OAID.
                    if (!TextUtils.isEmpty(oaid_cert)) {
                        try {
                            final Runnable mRunnableTimeOut = new Runnable() {
                                @Override
                                public void run() {
                                    mBooleanIsGetOaidTimeOut = true;
                                    loadUser();
                                }
                            };
                            mHandler.postDelayed(mRunnableTimeOut, 1000);
                            OaidHelper helper = new OaidHelper(new OaidHelper.AppIdsUpdater() {
                                @Override
                                public void OnIdsAvalid(String oaid) {
                                    // Cancelling the pending timeout here keeps the timeout from
                                    // calling loadUser as well.
                                    mHandler.removeCallbacks(mRunnableTimeOut);
                                    if (!TextUtils.isEmpty(oaid)) {
                                        SharedPreferencesUtil.getInstance(IndexActivity.this).setOaid(oaid);
                                    }
                                    if (!mBooleanIsGetOaidTimeOut) {
                                        loadUser();
                                    }
                                }
                            });
                            // The certificate is passed URL-decoded. An exception thrown while
                            // setting up the helper falls through to loadUser in the catch.
                            helper.getDeviceIds(IndexActivity.this, URLDecoder.decode(oaid_cert));
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadUser();
                        }
                    } else {
                        // Without a certificate, the OAID step is skipped and loadUser runs at
                        // once.
                        loadUser();
                    }
                } else {
                    // A non-zero status takes the same fallback as an empty body.
                    hideSpalshAd();
                    loadUser();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure still hides the splash and attempts the user login, so the app
                // can start without any config.
                hideSpalshAd();
                loadUser();
            }
        });
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP when the whole app leaves the foreground, not when this
     * activity alone stops. The time is stored in seconds to match the cooldown unit.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        Log.e("test", "LifecycleChecker onAppBackground ON_STOP");
        mLongAppBackgroundTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Reopens the splash screen when the app returns after at least mLongSplashCdSec seconds away.
     * With a cooldown of 30, leaving at 1000 s and returning at 1025 s shows nothing, while
     * returning at 1030 s starts SplashActivity. Nothing happens when either value is 0, and users
     * with VIP access are skipped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        if (UserAccountUtil.canUseVip(this)) {
            return;
        }
        Log.e("test", "LifecycleChecker onAppForeground ON_START");
        long mLongCurrentTimeSec = System.currentTimeMillis() / 1000;
        if (mLongAppBackgroundTime > 0 && mLongSplashCdSec > 0) {
            if (mLongCurrentTimeSec >= (mLongAppBackgroundTime + mLongSplashCdSec)) {
                Intent i = new Intent(this, SplashActivity.class);
                startActivity(i);
            }
            // Cleared after every check, so one background period can trigger at most one splash.
            mLongAppBackgroundTime = 0;
        }
    }

    /**
     * The flag is set before the animation starts, so calls that arrive during the fade return at
     * once. When the fade ends, the overlay is hidden and the ad container is emptied. canVercheck
     * is set and versionCheck is called right away, without waiting for the animation.
     */
    private void hideSpalshAd() {
        if (mBooleanAdComplete) {
            return;
        }
        mBooleanAdComplete = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearSplash.setVisibility(View.GONE);
                mFrameLayoutSplashAdContainer.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearSplash.startAnimation(animation);
        canVercheck = true;
        versionCheck();
    }

    /**
     * Uses the auto-login endpoint when both a user id and a token are stored, and the
     * registration endpoint otherwise. No form parameters are sent. If the body is empty, the bean
     * is null or the network fails, nothing follows: startMainPage is not reached and the
     * navigation bar stays unbuilt.
     */
    private void loadUser() {
        String userId = SharedPreferencesUtil.getInstance(this).getUserid();
        String csrfToken = SharedPreferencesUtil.getInstance(this).getToken();
        String mStringUrl = "";
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(csrfToken)) {
            mStringUrl = "https://app.api.example//webservice/base/AutoLogin.ashx";
        } else {
            mStringUrl = "https://app.api.example//webservice/base/UserReg.ashx";
        }
        HttpUtil.getInstance().postFormRequest(this, mStringUrl, null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserAccountBean bean = mGson.fromJson(result, UserAccountBean.class);
                if (bean == null) {
                    return;
                }
                int status = bean.getStatus();
                if (status == 0) {
                    String userid = bean.getUserid();
                    String token = bean.getToken();
                    // The user id is overwritten only by a non-empty value, but the token is
                    // always saved, even when it is empty.
                    if (!TextUtils.isEmpty(userid)) {
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setUserid(userid);
                    }
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setToken(token);
                    SharedPreferencesUtil.getInstance(IndexActivity.this).resetData();
                    mBoolenLoadSuccess = true;
                    // The tabs are built only after login succeeds, and scene config is requested
                    // afterwards because it needs the logged-in session.
                    startMainPage();
                    //登录成功后
                    getAllSceneConfig();

                    // The flag is saved before the upload, so the registration event is sent at
                    // most once per install even if that upload fails.
                    if (!SharedPreferencesUtil.getInstance(IndexActivity.this).getHasUploadBaiduOcpc()) {//只上传一次注册
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setHasUploadBaiduOcpc(true);
                        BaiduOcpcUtil.upLoadRegister(IndexActivity.this);
                    }
                } else {
                    //异常处理
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }

    /**
     * Builds the navigation bar over mFragments. The bar's own icons are the same drawable in
     * every state, and the visible tab look comes from the custom menu views that
     * startMenuAnimator updates. canScroll(false) disables swiping, so pages change only through
     * taps and toMenuPage.
     */
    private void startMainPage() {
        String[] mTabTitle = new String[]{"首页", "全部", "数据", "我的"};
        int[] selectIcons = { R.mipmap.toolbar_index_gray,R.mipmap.toolbar_index_gray , R.mipmap.toolbar_index_gray,R.mipmap.toolbar_index_gray};
        int[] selectDrawableIcons = {R.mipmap.toolbar_index_gray,R.mipmap.toolbar_index_gray, R.mipmap.toolbar_index_gray,R.mipmap.toolbar_index_gray };

        mEasyNatigationBar.titleItems(mTabTitle).normalIconItems(selectIcons).selectIconItems(selectDrawableIcons).scaleType(ImageView.ScaleType.FIT_XY).setTabContentRule(-1).tabTextSize(11).iconSize(21).setSelectIconSize(21).setTabContentBottomMargin(5).navigationBackground(Color.parseColor("#00000000")).navigationHeight(ScreenUtils.getFitScreenSizeDp2Px(this, 55.0F)).normalTextColor(Color.parseColor("#3d3d3d")).selectTextColor(Color.parseColor("#3da477")).canScroll(false).smoothScroll(false).fragmentList(mFragments).fragmentManager(getSupportFragmentManager()).build();

        mRelativeIndex.setOnClickListener(mClickListener);
        mRelativeAll.setOnClickListener(mClickListener);
        mRelativeData.setOnClickListener(mClickListener);
        mRelativeMine.setOnClickListener(mClickListener);

        // The activation panel appears only when the manifest meta-data PCDD_CHANNEL_ID is 1, the
        // server's force_active is "1", and activation was not recorded before. If metaData is
        // null, the exception is caught and the panel stays hidden. A missing key reads as 0.
        boolean showJihuo = false;
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            int pcdd_channel_id = appInfo.metaData.getInt("PCDD_CHANNEL_ID");
            if (pcdd_channel_id == 1) {
                showJihuo = "1".equals(force_active);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final FrameLayout mFrameJihuo = (FrameLayout) findViewById(R.id.fl_jihuo);
        ImageView mImageViewJihuoClick = (ImageView) findViewById(R.id.iv_jihuo);
        if (!SharedPreferencesUtil.getInstance(IndexActivity.this).getJiHuoStatus() && showJihuo) {
            mFrameJihuo.setVisibility(View.VISIBLE);
            // A tap hides the panel and records activation before the rewarded ad plays, so the
            // panel does not return even if the ad fails. A successful play uploads a "jh" ad
            // action.
            mImageViewJihuoClick.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View view) {
                    mFrameJihuo.setVisibility(View.GONE);
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setJiHuoStatus(true);
                    AdPlayUtil.getInstance(IndexActivity.this).playJlAd(IndexActivity.this, new AdPlayUtil.AdPlayStatus() {
                        @Override
                        public void playSuccess(AdSuccessBean bean) {
                            if (bean != null) {
                                String mStringAdcodeid = bean.getCodeid();
                                String mStringType = bean.getType();
                                int mIntClickCnt = bean.getClickCnt();
                                GameActionUpLoadUtil.submitAdAction(IndexActivity.this, "jh", mStringType, mStringAdcodeid, mIntClickCnt);
                            }
                        }

                        @Override
                        public void playFailed(AdErrorBean bean) {
                        }

                        @Override
                        public void playShow(AdShowBean bean) {

                        }
                    });
                }
            });
        } else {
            mFrameJihuo.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the color straight to the navigation bar's tab background.
     */
    public void setTabBgColor(int color) {
        mEasyNatigationBar.setTabBgColor(color);
    }

    /**
     * Runs two passes over the scene list. The first finds the parent scene name of the first
     * entry matching scene, and the second returns the entry whose scene equals that name. With A
     * (no parent) and B (parent "A"), getParentScene("B") returns A and getParentScene("A")
     * returns null. It also returns null before scene config has loaded.
     */
    public TiliBean getParentScene(String scene) {
        String mStringParentScene = "";
        if (TextUtils.isEmpty(scene)) {
            return null;
        }
        if (mListTiliBeans == null || mListTiliBeans.size() <= 0) {
            return null;
        }
        Iterator<TiliBean> iterator = mListTiliBeans.iterator();
        while (iterator.hasNext()) {
            TiliBean tiliBean = iterator.next();
            String scene2 = tiliBean.getScene();
            if (scene.equals(scene2)) {
                mStringParentScene = tiliBean.getParent_scene();
                break;
            }
        }
        if (TextUtils.isEmpty(mStringParentScene)) {
            return null;
        }
        for (TiliBean tiliBean : mListTiliBeans) {
            String scene2 = tiliBean.getScene();
            if (mStringParentScene.equals(scene2)) {
                return tiliBean;
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose scene equals the argument, or null when scene is empty, the
     * list is not loaded, or nothing matches.
     */
    public TiliBean getCurrentScene(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return null;
        }
        if (mListTiliBeans == null || mListTiliBeans.size() <= 0) {
            return null;
        }
        for (TiliBean tiliBean : mListTiliBeans) {
            String scene2 = tiliBean.getScene();
            if (scene.equals(scene2)) {
                return tiliBean;
            }
        }
        return null;
    }

    /**
     * Filled only by getAllSceneConfig after a successful login; until then both scene lookups
     * return null.
     */
    private List<TiliBean> mListTiliBeans;

    //从网络获取场景信息
    private void getAllSceneConfig() {
        // Posts action=queryScenesConfig. A missing status reads as -1 and goes to the error
        // handler. With status 0 but no items, the previous scene list is kept. Otherwise the
        // items array replaces the list as a whole, and network failures are ignored.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "queryScenesConfig");
        String mStringUrl = "https://app.api.example//webservice/config/sceneConfig.ashx";
        HttpUtil.getInstance().postFormRequest(this, mStringUrl, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject mJSONObject = new JSONObject(result);
                int status = JsonUtil.getIntInJson(mJSONObject, "status", -1);
                if (status == 0) {
                    JSONArray mJSONArray = JsonUtil.getJSONArrayInJson(mJSONObject, "items");
                    if (mJSONArray == null || mJSONArray.length() <= 0) {
                        return;
                    }

                    String mStringItemValue = mJSONArray.toString();
                    mListTiliBeans = mGson.fromJson(mStringItemValue, new TypeToken<List<TiliBean>>() {
                    }.getType());

                } else {
                    //异常处理
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet.
     */
    private long exitTime = 0;

    /**
     * Double-back to exit. A press at 10,000 ms shows the toast and records that time. A second
     * press at 11,500 ms is within 2000 ms and finishes the activity, while one at 12,500 ms shows
     * the toast again. The event is consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShortToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 底部菜单点击事件处理
     */

    private void onPageViewClick(View view) {
        // When mAntiShake.check returns true, the tap is dropped before any tab logic runs.
        if (mAntiShake.check(view)) {
            return;
        }
        int i = view.getId();
        // Each branch finds its fragment's position, then switches without a smooth scroll and
        // repaints the custom tab visuals. It does nothing when the fragment is already showing or
        // not found.
        if (i == R.id.rl_menu_index) {
            //防止重复跳转
            int currCurrentPosition = mEasyNatigationBar.getCurrentPosition();
            int skipPos = getPagePosition(FragmentIndex.class);
            if (skipPos >= 0 && skipPos != currCurrentPosition) {
                mEasyNatigationBar.selectTab(skipPos, false);
                startMenuAnimator(skipPos);
            }


        } else if (i == R.id.rl_menu_all) {      //防止重复跳转
            int currCurrentPosition = mEasyNatigationBar.getCurrentPosition();
            int skipPos = getPagePosition(FragmentAll.class);
            if (skipPos >= 0 && skipPos != currCurrentPosition) {
                mEasyNatigationBar.selectTab(skipPos, false);
                startMenuAnimator(skipPos);
            }

        } else if (i == R.id.rl_menu_data) {//防止重复跳转
            int currCurrentPosition = mEasyNatigationBar.getCurrentPosition();
            int skipPos = getPagePosition(FragmentData.class);
            if (skipPos >= 0 && skipPos != currCurrentPosition) {
                mEasyNatigationBar.selectTab(skipPos, false);
                startMenuAnimator(skipPos);
            }

        } else if (i == R.id.rl_menu_mine) {//防止重复跳转
            int currCurrentPosition = mEasyNatigationBar.getCurrentPosition();
            int skipPos = getPagePosition(FragmentMine.class);
            if (skipPos >= 0 && skipPos != currCurrentPosition) {
                mEasyNatigationBar.selectTab(skipPos, false);
                startMenuAnimator(skipPos);
            }

        }
    }

    /**
     * Repaints all four menu items to gray and the default color, then highlights only the item at
     * pos. Positions follow the mFragments order, and a pos outside 0 to 3 leaves every item gray.
     * The null guard returns early if any menu view was not found.
     */
    private void startMenuAnimator(int pos) {
        if (mImageIndex == null || mImageAll == null || mImageData == null || mImageMine == null
                || mTextIndex == null || mTextAll == null || mTextData == null || mTextMine == null) {
            return;
        }
        mImageIndex.setImageResource(R.mipmap.tab_index_gray);
        mImageAll.setImageResource(R.mipmap.tab_qb_gray);
        mImageData.setImageResource(R.mipmap.tab_sj_gray);
        mImageMine.setImageResource(R.mipmap.tab_mine_gray);
        int mIntDefaultColor = Color.parseColor("#bfc2c9");
        mTextIndex.setTextColor(mIntDefaultColor);
        mTextAll.setTextColor(mIntDefaultColor);
        mTextData.setTextColor(mIntDefaultColor);
        mTextMine.setTextColor(mIntDefaultColor);

        int mIntCurrentColor = Color.parseColor("#03aa93");
        switch (pos) {
            case 0:
                mImageIndex.setImageResource(R.mipmap.tab_index_on);
                mTextIndex.setTextColor(mIntCurrentColor);
                break;
            case 1:
                mImageAll.setImageResource(R.mipmap.tab_qb_on);
                mTextAll.setTextColor(mIntCurrentColor);
                break;
            case 2:
                mImageData.setImageResource(R.mipmap.tab_sj_on);
                mTextData.setTextColor(mIntCurrentColor);
                break;
            case 3:
                mImageMine.setImageResource(R.mipmap.tab_mine_on);
                mTextMine.setTextColor(mIntCurrentColor);
                break;
            default:

        }
    }

    /**
     * Compares the pager's current item with the given class by exact class, so a subclass of the
     * requested fragment type does not match. It returns false when the bar, pager or class is
     * missing, or when the index is past the end of mFragments.
     */
    public boolean isSelectedPage(Class<?> classInfo) {
        if (mEasyNatigationBar == null || classInfo == null) {
            return false;
        }
        ViewPager mViewPager = mEasyNatigationBar.getViewPager();
        if (mViewPager == null) {
            return false;
        }
        int currentPosition = mViewPager.getCurrentItem();
        if (currentPosition >= mFragments.size()) {
            return false;
        }
        Fragment currentFragment = mFragments.get(currentPosition);
        if (currentFragment == null) {
            return false;
        }
        Class<?> mClassFragment = currentFragment.getClass();
        if (classInfo.equals(mClassFragment)) {
            return true;
        }
        return false;
    }


    /**
     * Returns the index of the first fragment whose class exactly equals classInfo, or -1 when the
     * list is empty, classInfo is null, or nothing matches.
     */
    private int getPagePosition(Class<?> classInfo) {
        if (mFragments == null || classInfo == null) {
            return -1;
        }
        if (mFragments.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (fragment == null) {
                continue;
            }
            Class<?> mSuperClassFragment = fragment.getClass();
            if (classInfo.equals(mSuperClassFragment)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // An intent with type "login" opens the login panel. Type "menu" switches tabs using the
        // "tabid" extra, and any other intent goes to handleScheme.
        String type = intent.getStringExtra("type");
        if ("login".equals(type)) {//主动要求弹窗登录
            showLogin();
        } else if ("menu".equals(type)) {//跳到某个菜单页面
            String tabId = intent.getStringExtra("tabid");
            String tagId = intent.getStringExtra("tagid");
            toMenuPage(tabId, tagId);

        } else {
            handleScheme(intent);
        }
    }

    /**
     * Maps a tab identifier to a fragment position. Unknown identifiers leave -1, and nothing
     * changes when the target is already the current tab or the bar does not exist.
     */
    private void toMenuPage(String tid, String tagid) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        if (mEasyNatigationBar == null) {
            return;
        }
        int mPosition = -1;
        if (MENU_INDEX.equals(tid)) {
            mPosition = getPagePosition(FragmentIndex.class);

        } else if (MENU_MINE.equals(tid)) {
            mPosition = getPagePosition(FragmentMine.class);

        } else if (MENU_ALL.equals(tid)) {
            mPosition = getPagePosition(FragmentAll.class);

        } else if (MENU_DATA.equals(tid)) {
            mPosition = getPagePosition(FragmentData.class);

        }
        if (mPosition >= 0 && mPosition != mEasyNatigationBar.getCurrentPosition()) {
            mEasyNatigationBar.selectTab(mPosition, false);
            startMenuAnimator(mPosition);
        }

    }

    /**
     * Returns early while the panel is already visible, which keeps the listeners from being
     * re-registered. Each new showing resets the agreement box to unchecked, both in its image and
     * in its Boolean tag.
     */
    private void showLogin() {
        final FrameLayout mLayoutWxLogin = (FrameLayout) findViewById(R.id.fl_wx_login_page);
        if (mLayoutWxLogin.getVisibility() == View.VISIBLE) {
            return;
        }
        mLayoutWxLogin.setVisibility(View.VISIBLE);
        final ImageView ivCheck = (ImageView) findViewById(R.id.iv_check_box_float);
        ivCheck.setImageResource(R.mipmap.fc_gx);
        ivCheck.setTag(false);
        ivCheck.setOnClickListener(new CustClickListener() {
            // Mirrors the tag value. It starts false to match the tag set above, and each tap
            // flips both the image and the tag.
            boolean check;

            @Override
            public void onViewClick(View v) {
                if (check) {
                    ivCheck.setImageResource(R.mipmap.fc_gx);
                } else {
                    ivCheck.setImageResource(R.mipmap.gx_xz);
                }
                check = !check;
                ivCheck.setTag(check);
            }
        });
        TextView mTextYinSi = (TextView) findViewById(R.id.tv_yinsi_float);
        // Opens the bundled privacy policy page through ClickUtil as a "WebViewWithoutParams"
        // action, with the page path in the config JSON.
        mTextYinSi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                try {

                    ClickBean clickBean = new ClickBean();
                    JSONObject mJSONObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    mJSONObject.put("url", "file:///android_asset/yinsizhengce.html");
                    clickBean.setConfig(mJSONObject.toString());
                    ClickUtil.click(IndexActivity.this, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView mTextXieyi = (TextView) findViewById(R.id.tv_xieyi_float);
        // Opens the bundled user agreement page the same way as the privacy link.
        mTextXieyi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                try {

                    ClickBean clickBean = new ClickBean();
                    JSONObject mJSONObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    mJSONObject.put("url", "file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(mJSONObject.toString());
                    ClickUtil.click(IndexActivity.this, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        TextView mTextLogin = (TextView) findViewById(R.id.tv_login_float);
        mTextLogin.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                // The tag always holds a Boolean here, because showLogin sets it before this
                // listener can run.
                final boolean isCheck = (boolean) ivCheck.getTag();
                if (!isCheck) {
                    ToastUtils.showShortToast(IndexActivity.this, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                // Checks whether the WeChat app is installed by its package name before
                // registering the callback and building the API client.
                if (!ApkFile.isAPKinstall(IndexActivity.this, "com.tencent.mm")) {
                    ToastUtils.showShortToast(IndexActivity.this, "您的设备未安装微信客户端");
                } else {
                    // The callback is stored before the auth request is sent, so that whatever
                    // later reads getiOnWxLoginOrBind finds this handler. It hides the panel, then
                    // retries loadUser if the startup load never succeeded, or refreshes the index
                    // fragment if it did.
                    setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                        @Override
                        public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                            mLayoutWxLogin.setVisibility(View.GONE);
                            if (!mBoolenLoadSuccess) {
                                loadUser();
                            } else {    //闪屏显示结束，首页再显示登录浮层，登录完成后，刷新首页数据
                                if (mFragmentIndex != null) {
                                    mFragmentIndex.onPageResume();
                                }
                            }

                        }
                    });
                    IWXAPI api = WXAPIFactory.createWXAPI(IndexActivity.this, "YOUR_WX_APP_ID", false);
                    // 将该app注册到微信
                    api.registerApp("YOUR_WX_APP_ID");
                    if (!api.isWXAppInstalled()) {
                        ToastUtils.showShortToast(IndexActivity.this, "您的设备未安装微信客户端");
                    } else {
                        // 发送授权请求
                        SendAuth.Req req = new SendAuth.Req();
                        // Requests the user-info scope with a fixed state value through the WeChat
                        // open SDK; the result is delivered outside this method.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_login";
                        api.sendReq(req);
                    }
                }
            }
        });

        // QR-code login follows the same checkbox rule and registers the same result callback,
        // then opens WxQrLoginActivity instead of sending an auth request.
        findViewById(R.id.tv_login_index_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isCheck = (boolean) ivCheck.getTag();
                if (!isCheck) {
                    ToastUtils.showShortToast(IndexActivity.this, "请先勾选同意用户协议与隐私政策");
                    return;
                }

                setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        mLayoutWxLogin.setVisibility(View.GONE);
                        if (!mBoolenLoadSuccess) {
                            loadUser();
                        } else {    //闪屏显示结束，首页再显示登录浮层，登录完成后，刷新首页数据
                            if (mFragmentIndex != null) {
                                mFragmentIndex.onPageResume();
                            }
                        }
                    }
                });

                Intent intent = new Intent(IndexActivity.this, WxQrLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reports whether the login panel is currently visible, by looking the view up each time.
     */
    public boolean isShowLogin() {
        final FrameLayout mLayoutWxLogin = (FrameLayout) findViewById(R.id.fl_wx_login_page);
        return mLayoutWxLogin.getVisibility() == View.VISIBLE;

    }

    /**
     * Only one login callback is held at a time; each setter call replaces the previous one.
     */
    public IOnWxLoginOrBind getiOnWxLoginOrBind() {
        return iOnWxLoginOrBind;
    }

    public void setiOnWxLoginOrBind(IOnWxLoginOrBind iOnWxLoginOrBind) {
        this.iOnWxLoginOrBind = iOnWxLoginOrBind;
    }

    /**
     * Holds a single payment callback; setting a new one replaces the previous.
     */
    public IOnPaySuccess getiOnPaySuccess() {
        return iOnPaySuccess;
    }

    public void setiOnPaySuccess(IOnPaySuccess iOnPaySuccess) {
        this.iOnPaySuccess = iOnPaySuccess;
    }


    /**
     * Bound to the main looper; it runs the 1000 ms splash delays and the OAID timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One-shot action that onActivityResult runs after a successful payment and then clears, so it
     * never runs twice.
     */
    private Runnable mRunnableAfterBuyVip;

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    /**
     * Results with null data are ignored. For request code 0, an OK result with zhuxiao_status
     * true notifies the mine fragment. For request code 1, an OK result with paysuccess true runs
     * the pending action once and then hides and empties the float overlay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            boolean zhuxiao_status = data.getBooleanExtra("zhuxiao_status", false);
            if (zhuxiao_status) {
                if (mFragmentMine != null) {
                    mFragmentMine.onZhuXiaoSuccess();
                }
            }
        }

        if (1 == requestCode && Activity.RESULT_OK == resultCode) {//刷新vip
            boolean mBoolenSuccess = data.getBooleanExtra("paysuccess", false);
            if (mBoolenSuccess) {
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
                if (mFrameFloat != null) {
                    mFrameFloat.setVisibility(View.GONE);
                    mFrameFloat.removeAllViews();
                }
            }
        }

    }


    /**
     * Receives the launch intent from onCreate and every onNewIntent intent whose type is neither
     * "login" nor "menu".
     */
    private void handleScheme(Intent intent) {
    }


}
