/*
 * Collects the addresses the app uses as compile-time constants. isDebug picks between the test
 * host and the production host for every server address, while the two agreement pages point at
 * files bundled in the app's assets and ignore the flag. Each value is a static final String built
 * only from constants, so Java inlines it into the classes that use it. Changing isDebug or a host
 * therefore only takes effect once those classes are recompiled.
 */
package com.lz.localgame24dian.bean;

public class UrlFianl {
    /**
     * Fixed at false, so every ternary below resolves to HOST_URL; flipping it moves all server
     * addresses to TEST_HOST_URL together.
     */
    public static final boolean isDebug = false;

    /**
     * Only reached when isDebug is true.
     */
    public static final String TEST_HOST_URL = "http://apptest.puzzlehost.example/";
    public static final String HOST_URL = "https://app.puzzlehost.example/";

    public static final String STARTAPP_CONFIG =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/config/appConfig.ashx";
    public static final String SCENE_LOGIN =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/config/sceneConfig.ashx";
    public static final String AD_CONFIG =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/config/adConfig.ashx";
    public static final String USER_XIEYI =  "file:///android_asset/yonghuxieyi.html";
    public static final String USER_ZHENGCE =  "file:///android_asset/yinsizhengce.html";
    public static final String USER_REGISTER =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/base/UserReg.ashx";
    public static final String AUTO_LOGIN =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/base/AutoLogin.ashx";
    public static final String WX_LOGIN =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/base/LoginWeChat.ashx";
    public static final String USER_INFO =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/account/UserInfo.ashx";
    public static final String LOGINOUT =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/account/LoginOut.ashx";
    public static final String VERISON_CHECK =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/base/VersionCheck.ashx";
    public static final String ACCOUNT =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/account/account.ashx";
    public static final String TONGJI =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/webservice/game/tongji.ashx";
    public static final String FEEDBACK = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/com/feedback.ashx";
    public static final String VIP = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/com/vip/vip.ashx";
    /**
     * Each payment path comes as a create-order and a query-order pair; the WX group has one extra
     * create variant ending in _qr.
     */
    public static final String ALIPAY_CREATE_ORDER = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/com/vip/pay/alipay/createOrder.ashx";
    public static final String ALIPAY_CHECK_ORDER = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/com/vip/pay/alipay/queryOrder.ashx";
    public static final String WXPAY_CREATE_ORDER = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/com/vip/pay/wx/createOrder.ashx";
    public static final String WXPAY_CREATE_ORDER_QR = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/com/vip/pay/wx/createOrder_qr.ashx";
    public static final String WXPAY_CHECK_ORDER = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/com/vip/pay/wx/queryOrder.ashx";
    /**
     * A page address (.aspx) rather than a handler, like rule_shufang below.
     */
    public static final String VIP_XIEYI =  (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/com/page/vip_fwxy.aspx";
    public static final String SHUFANG = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/sf/sf.ashx";
    /**
     * The path holds non-ASCII characters and points at a static index.html page.
     */
    public static final String rule_shufang = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/sf/page/数方规则/index.html";
    public static final String SZ = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/sz/sz.ashx";
    public static final String QWZGL = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/zgl/zgl.ashx";
    public static final String ESSDKS = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/essdks/essdks.ashx";
    public static final String ShuDu = (isDebug ? TEST_HOST_URL : HOST_URL) + "/miniapp/yesd/yesd.ashx";

}
