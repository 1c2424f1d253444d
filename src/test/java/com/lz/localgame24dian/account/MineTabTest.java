/*
 * Exercises the account features of the mine tab and of MyActivity: WeChat and QR login, logout,
 * write-off, feedback and sharing. WeChat's side is played by building WXEntryActivity with a
 * SendAuth.Resp intent. After that the stored WeChat-login flag turns on and the page shows 玩家
 * followed by the user id. loggedIn() is the shared setup for logout and write-off. The write-off
 * test passes ZhuXiaoActivity's and AccountActivity's results back through the intents peeked when
 * each was opened, stopping and restarting the index controller around them.
 */
package com.lz.localgame24dian.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.*;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.utils.ClickUtil;
import com.lz.localgame24dian.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the old mine page: login, logout, write-off, feedback, sharing. */
public class MineTabTest extends AppTest {

    @Test
    public void wechatLoginShowsUser() throws Exception {
        ActivityController<IndexActivity> c = launch(R.id.rl_menu_mine);
        IndexActivity index = c.get();
        // Two refusals come in order: first for the unticked agreement, then for the missing
        // WeChat app. Only the second toast proves the tick was accepted.
        click(index, R.id.fl_login_wx);
        assertEquals("请先勾选同意用户协议与隐私政策", toast());
        click(index, R.id.iv_check_box);
        click(index, R.id.fl_login_wx);
        assertEquals("您的设备未安装微信客户端", toast());
        // WeChat (on a phone that has it) answers with the code; then the app is back in front.
        c.pause().stop();
        // WXEntryActivity must be finishing right after it handles the reply, so it never stays on
        // screen.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wxReply(login("wx-1"))).setup().get().isFinishing());
        // The flag is awaited before restart and resume, so the resumed index reads a logged-in
        // state.
        waitFor(() -> sp(index).getIsWxLogin());
        c.restart().resume();
        waitForText(index, R.id.tv_nick_name, "玩家" + sp(index).getUserid());
        ImageView head = index.findViewById(R.id.iv_head);
        // The head image arrives asynchronously. Its pixel can only be read once the drawable has
        // become a BitmapDrawable.
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xff3366cc, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(30, 30));
        ImageView vip = index.findViewById(R.id.iv_head_vip_icon);
        // A freshly logged-in WeChat user gets the gray VIP icon on this tab.
        assertEquals(R.mipmap.gn_vip_gray, shadowOf(vip.getDrawable()).getCreatedFromResId());
        screenshot(index, "mine_wx_login");
    }

    /** QR login from the mine tab, which then shows the user. */
    static ActivityController<IndexActivity> loggedIn() throws Exception {
        // The controller is returned rather than the activity, so callers can drive the lifecycle,
        // as writeOffClearsAccount does.
        ActivityController<IndexActivity> c = launch(R.id.rl_menu_mine);
        click(c.get(), R.id.iv_check_box);
        click(c.get(), R.id.fl_login_sm);
        qrLogin(c.get());
        waitForText(c.get(), R.id.tv_nick_name, "玩家" + sp(c.get()).getUserid());
        return c;
    }

    @Test
    public void qrLoginThenLogout() throws Exception {
        IndexActivity index = loggedIn().get();
        String userid = sp(index).getUserid();
        click(index, R.id.iv_log_out);
        // Logout brings back the login area and clears the WeChat flag, but the stored user id
        // stays the same.
        waitFor(() -> index.findViewById(R.id.ll_login_area).isShown());
        assertTrue(index.findViewById(R.id.tv_not_login).isShown());
        assertFalse(sp(index).getIsWxLogin());
        assertEquals(userid, sp(index).getUserid());
    }

    @Test
    public void writeOffClearsAccount() throws Exception {
        ActivityController<IndexActivity> c = loggedIn();
        IndexActivity index = c.get();
        // The credentials are captured before write-off because the stored userid is empty
        // afterwards. They are used at the end to query the server directly.
        String user = "userid=" + sp(index).getUserid() + "&token=" + sp(index).getToken();
        click(index, R.id.fl_gerenziliao);
        // The index is stopped while AccountActivity covers it. It is restarted before its result
        // is delivered and resumed after, in the order Android uses on return.
        c.pause().stop();
        Intent toAccount = shadowOf(index).peekNextStartedActivity();
        AccountActivity account = next(index, AccountActivity.class);
        waitForText(account, R.id.tv_nick_name, "玩家" + sp(index).getUserid());
        click(account, R.id.tv_zhuxiao);
        Intent toZhuXiao = shadowOf(account).peekNextStartedActivity();
        ZhuXiaoActivity zhuXiao = next(account, ZhuXiaoActivity.class);
        click(zhuXiao, R.id.tv_start_zhuxiao);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        // The success dialog replaces the confirm dialog. Waiting for a different latest dialog is
        // how the test sees the write-off request has answered.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(done, R.id.tv_dialog_content).contains("已注销成功"));
        done.findViewById(R.id.tv_dialog_confirm).performClick();
        // Each finished page's result goes to the page that opened it, using the intent peeked at
        // open time: first ZhuXiao to AccountActivity, then AccountActivity to the index.
        result(account, toZhuXiao, zhuXiao);
        // AccountActivity must finish on ZhuXiao's result, and only then can its own result be
        // delivered to the index.
        assertTrue(account.isFinishing());
        c.restart();
        result(index, toAccount, account);
        c.resume();
        assertEquals("", sp(index).getUserid());
        assertTrue(index.findViewById(R.id.tv_not_login).isShown());
        assertTrue(index.findViewById(R.id.ll_login_area).isShown());
        // AutoLogin with the old credentials must answer with status -7. That shows the write-off
        // reached the server, not only local storage.
        String reply = new Scanner(new URL(server.getBaseUrl() + "/webservice/base/AutoLogin.ashx?" + user)
                .openStream(), "UTF-8").next();
        assertTrue(reply, reply.contains("\"status\":-7"));
    }

    @Test
    public void feedbackIsPosted() throws Exception {
        IndexActivity index = launch(R.id.rl_menu_mine).get();
        click(index, R.id.fl_yijianfankui);
        FanKuiActivity fanKui = next(index, FanKuiActivity.class);
        // An empty submit only shows a toast and stays on the page. The filled text must then be
        // the single feedback the server received.
        click(fanKui, R.id.tv_submit);
        assertEquals("请输入反馈内容", toast());
        ((EditText) fanKui.findViewById(R.id.et_content)).setText("希望增加更多关卡");
        click(fanKui, R.id.tv_submit);
        waitFor(fanKui::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        assertEquals(Collections.singletonList("希望增加更多关卡"), server.getFeedbacks());
    }

    @Test
    public void shareTextQrCodeAndWeChat() throws Exception {
        IndexActivity index = launch(R.id.rl_menu_mine).get();
        click(index, R.id.ll_share);
        ActivityShare share = next(index, ActivityShare.class);
        String text = "24点：http://www.site.example/down.aspx?pn=com.lz.localgame24dian";
        assertEquals(text, text(share, R.id.tv_share_info));
        ImageView qr = share.findViewById(R.id.iv_qr);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bm = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bm.getWidth(), h = bm.getHeight();
        // getPixels fills px row by row with stride w, the layout RGBLuminanceSource takes, so
        // ZXing can read the code straight from the ImageView's bitmap.
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        // The code holds the share address from the app config (the text where there is none).
        assertEquals(sp(share).getShareUrl(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
        screenshot(share, "share");
        // No WeChat package is installed in this test, so sharing to WeChat shows a toast instead
        // of opening it.
        click(share, R.id.tv_share_wx);
        assertEquals("请先安装微信", toast());
        // The share panel that a page's config opens.
        ClickBean bean = new ClickBean();
        bean.setMethod("ShowSharePannel");
        bean.setConfig("{\"des\":\"" + text + "\"}");
        // ShowSharePannel is the method a page config uses to open the panel, and des carries the
        // share text. The panel must appear as the application's latest PopupWindow.
        ClickUtil.click(index, bean);
        PopupWindow pop = shadowOf(index.getApplication()).getLatestPopupWindow();
        // The toast is reset so the assertion below reads the panel's toast, not the identical one
        // shown earlier.
        ShadowToast.reset();
        pop.getContentView().findViewById(R.id.tv_share_wx).performClick();
        // Clicking WeChat in the panel must both dismiss the panel and show the toast.
        assertFalse(pop.isShowing());
        assertEquals("请先安装微信", toast());
    }

    @Test
    public void oldMinePage() throws Exception {
        IndexActivity index = launch(R.id.rl_menu_mine).get();
        // MyActivity is built on its own over the launched index. Both read the same stored state,
        // so the index's flag also reflects a login started from MyActivity.
        ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity my = c.get();
        assertTrue(my.findViewById(R.id.tv_not_login).isShown());
        screenshot(my, "my_page_out");
        click(my, R.id.iv_log_status);
        assertEquals("请先勾选同意用户协议与隐私政策", toast());
        click(my, R.id.iv_check_box);
        click(my, R.id.iv_log_status);
        assertEquals("您的设备未安装微信客户端", toast());
        Robolectric.buildActivity(WXEntryActivity.class, wxReply(login("wx-2"))).setup();
        waitFor(() -> sp(index).getIsWxLogin());
        // The pause and resume is what makes MyActivity show the logged-in user once the flag is
        // set.
        c.pause().resume();
        waitForText(my, R.id.tv_nick_name, "玩家" + sp(index).getUserid());
        ImageView vip = my.findViewById(R.id.iv_head_vip_icon);
        // This page's VIP icon loads later than the nickname, so the test waits until it is set
        // from vip_sg.
        waitFor(() -> vip.getDrawable() != null && shadowOf(vip.getDrawable()).getCreatedFromResId() == R.mipmap.vip_sg);
        waitFor(() -> ((ImageView) my.findViewById(R.id.iv_head)).getDrawable() instanceof BitmapDrawable);
        screenshot(my, "my_page");
        // links and pages are parallel arrays: clicking links[i] must start pages[i], and
        // fl_my_error leads to CzVipActivity. getNextStartedActivity consumes each intent, so each
        // check sees only its own click.
        int[] links = {R.id.fl_yonghuxieyi, R.id.fl_about_us, R.id.fl_yijianfankui, R.id.fl_my_error, R.id.ll_share};
        Class<?>[] pages = {CommonWebViewWithoutParams.class, AboutUsActivity.class, FanKuiActivity.class,
                CzVipActivity.class, ActivityShare.class};
        for (int i = 0; i < links.length; i++) {
            click(my, links[i]);
            assertEquals(pages[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** WeChat's reply to the app's login request. */
    private static SendAuth.Resp login(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The code differs per test. The state is fixed to wechat_sdk_login, the value this reply
        // carries.
        resp.state = "wechat_sdk_login";
        return resp;
    }
}
