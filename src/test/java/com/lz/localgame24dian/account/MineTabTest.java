package com.lz.localgame24dian.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.About24DianActivity;
import com.lz.localgame24dian.activity.AboutSkillsActivity;
import com.lz.localgame24dian.activity.AboutUsActivity;
import com.lz.localgame24dian.activity.AccountActivity;
import com.lz.localgame24dian.activity.ActivityShare;
import com.lz.localgame24dian.activity.CommonWebView;
import com.lz.localgame24dian.activity.CommonWebViewWithoutParams;
import com.lz.localgame24dian.activity.CzVipActivity;
import com.lz.localgame24dian.activity.FanKuiActivity;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.SfActivity;
import com.lz.localgame24dian.activity.WanFaIntroActivity;
import com.lz.localgame24dian.activity.ZhuXiaoActivity;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import static com.lz.localgame24dian.StartTest.idle;
import static com.lz.localgame24dian.StartTest.screenshot;
import static com.lz.localgame24dian.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: WeChat and QR login, profile, write-off and logout, feedback, sharing, pages. */
public class MineTabTest extends AppTestBase {

    /** The login reply the WeChat app sends to WXEntryActivity (the SDK checks its checksum). */
    static Intent wxReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent().putExtras(extras).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, "com.tencent.mm"))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void wechatLoginShowsUser() throws Exception {
        ActivityController<IndexActivity> c = start(R.id.rl_menu_mine);
        IndexActivity index = c.get();
        index.findViewById(R.id.fl_login_wx).performClick();
        assertEquals("请先勾选同意用户协议与隐私政策", toast());
        index.findViewById(R.id.iv_check_box).performClick();
        idle(600);
        index.findViewById(R.id.fl_login_wx).performClick();
        assertEquals("您的设备未安装微信客户端", toast());

        // WeChat (on a phone that has it) answers with the code; the app comes back to the front.
        c.pause().stop();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wxReply("wx-1")).setup().get();
        assertTrue(entry.isFinishing());
        waitFor(() -> sp(index).getIsWxLogin());
        c.restart().resume();
        String userid = sp(index).getUserid();
        waitForText(index, R.id.tv_nick_name, "玩家" + userid);
        ImageView head = index.findViewById(R.id.iv_head);
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xff3366cc, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(30, 30));
        assertEquals(R.mipmap.gn_vip_gray, shadowOf(((ImageView) index.findViewById(R.id.iv_head_vip_icon)).getDrawable()).getCreatedFromResId());
        screenshot(index, "mine_wx_login");
    }

    @Test
    public void qrLoginThenLogout() throws Exception {
        IndexActivity index = start(R.id.rl_menu_mine).get();
        index.findViewById(R.id.iv_check_box).performClick();
        index.findViewById(R.id.fl_login_sm).performClick();
        qrLogin(index);
        String userid = sp(index).getUserid();
        waitForText(index, R.id.tv_nick_name, "玩家" + userid);
        assertTrue(index.findViewById(R.id.iv_log_out).isShown());

        index.findViewById(R.id.iv_log_out).performClick();
        waitFor(() -> index.findViewById(R.id.ll_login_area).isShown());
        assertTrue(index.findViewById(R.id.tv_not_login).isShown());
        assertFalse(sp(index).getIsWxLogin());
        assertEquals(userid, sp(index).getUserid());
    }

    @Test
    public void writeOffClearsAccount() throws Exception {
        ActivityController<IndexActivity> c = start(R.id.rl_menu_mine);
        IndexActivity index = c.get();
        index.findViewById(R.id.iv_check_box).performClick();
        index.findViewById(R.id.fl_login_sm).performClick();
        qrLogin(index);
        String userid = sp(index).getUserid(), token = sp(index).getToken();
        waitForText(index, R.id.tv_nick_name, "玩家" + userid);

        index.findViewById(R.id.fl_gerenziliao).performClick();
        c.pause().stop();
        Intent toAccount = shadowOf(index).peekNextStartedActivity();
        AccountActivity account = next(index, AccountActivity.class);
        waitForText(account, R.id.tv_nick_name, "玩家" + userid);
        account.findViewById(R.id.tv_zhuxiao).performClick();
        Intent toZhuXiao = shadowOf(account).peekNextStartedActivity();
        ZhuXiaoActivity zhuXiao = next(account, ZhuXiaoActivity.class);
        zhuXiao.findViewById(R.id.tv_start_zhuxiao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString().contains("已注销成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(zhuXiao.isFinishing());
        result(account, toZhuXiao, zhuXiao);
        assertTrue(account.isFinishing());
        c.restart();
        result(index, toAccount, account);
        c.resume();

        assertEquals("", sp(index).getUserid());
        assertTrue(index.findViewById(R.id.tv_not_login).isShown());
        assertTrue(index.findViewById(R.id.ll_login_area).isShown());
        // The stand-in no longer knows the user.
        String reply = new Scanner(new URL(server.getBaseUrl() + "/webservice/base/AutoLogin.ashx?userid=" + userid
                + "&token=" + token).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(reply, reply.contains("-7"));
    }

    @Test
    public void feedbackIsPosted() throws Exception {
        IndexActivity index = start(R.id.rl_menu_mine).get();
        index.findViewById(R.id.fl_yijianfankui).performClick();
        FanKuiActivity fanKui = next(index, FanKuiActivity.class);
        fanKui.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", toast());
        ((EditText) fanKui.findViewById(R.id.et_content)).setText("希望增加更多关卡");
        idle(600);
        fanKui.findViewById(R.id.tv_submit).performClick();
        waitFor(fanKui::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertEquals(Collections.singletonList("希望增加更多关卡"), server.getFeedbacks());
    }

    @Test
    public void shareTextQrCodeAndWeChat() throws Exception {
        IndexActivity index = start(R.id.rl_menu_mine).get();
        index.findViewById(R.id.ll_share).performClick();
        ActivityShare share = next(index, ActivityShare.class);
        String text = "24点：http://www.site.example/down.aspx?pn=com.lz.localgame24dian";
        assertEquals(text, ((TextView) share.findViewById(R.id.tv_share_info)).getText().toString());
        ImageView qr = share.findViewById(R.id.iv_qr);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bm = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        Map<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.PURE_BARCODE, true);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        assertEquals(text, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))), hints).getText());
        screenshot(share, "share");
        share.findViewById(R.id.tv_share_wx).performClick();
        assertEquals("请先安装微信", toast());

        // The share panel a page's config opens.
        ClickBean bean = new ClickBean();
        bean.setMethod("ShowSharePannel");
        bean.setConfig("{\"des\":\"" + text + "\"}");
        ClickUtil.click(index, bean);
        PopupWindow pop = shadowOf(index.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_share_wx).performClick();
        assertFalse(pop.isShowing());
        ShadowToast.reset();
        assertEquals("请先安装微信", toast());
    }

    @Test
    public void agreementAboutAndRulePages() throws Exception {
        ActivityController<IndexActivity> c = start(R.id.rl_menu_mine);
        IndexActivity index = c.get();
        int[] entries = {R.id.fl_yonghuxieyi, R.id.fl_yinsizhengce};
        String[] pages = {"yonghuxieyi.html", "yinsizhengce.html"};
        for (int i = 0; i < 2; i++) {
            index.findViewById(entries[i]).performClick();
            assertEquals("file:///android_asset/" + pages[i], loaded(next(index, CommonWebViewWithoutParams.class)));
            index.getAssets().open(pages[i]).close();
        }
        index.findViewById(R.id.fl_about_us).performClick();
        assertTrue(page(next(index, AboutUsActivity.class), "关于我们").contains("版本：1.0"));
        index.findViewById(R.id.rl_menu_index).performClick();
        idle(300);
        index.findViewById(R.id.fl_about_24dian).performClick();
        assertTrue(page(next(index, About24DianActivity.class), "关于24点").contains("算成24"));
        index.findViewById(R.id.fl_jtjq).performClick();
        assertTrue(page(next(index, AboutSkillsActivity.class), "解题技巧").contains("找因数"));

        String user = "?userid=" + sp(index).getUserid() + "&token=" + sp(index).getToken();
        index.findViewById(R.id.rl_menu_mine).performClick();
        idle(300);
        index.findViewById(R.id.fl_vip_info).performClick();
        CzVipActivity czVip = next(index, CzVipActivity.class);
        czVip.findViewById(R.id.tv_huiyuanxieyi).performClick();
        assertTrue(loaded(next(czVip, CommonWebView.class)).endsWith("/miniapp/com/page/vip_fwxy.aspx" + user));

        index.findViewById(R.id.rl_menu_all).performClick();
        idle(300);
        modeItem(index.getWindow().getDecorView(), "数方").performClick();
        WanFaIntroActivity intro = next(index, WanFaIntroActivity.class);
        intro.findViewById(R.id.fl_start_lx).performClick();
        SfActivity sf = next(intro, SfActivity.class);
        sf.findViewById(R.id.iv_help).performClick();
        assertTrue(loaded(next(sf, CommonWebView.class)).endsWith("/miniapp/sf/page/数方规则/index.html" + user));
    }

    static String loaded(CommonWebView page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The title must be the given one; returns the page text. */
    static String page(Activity page, String title) {
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        return ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
    }
}
