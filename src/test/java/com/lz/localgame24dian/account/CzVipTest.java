/*
 * Tests buying VIP from the locked 数字华容道 mode, by Alipay and by WeChat, against the test's server
 * object. Each test goes from the intro to CzVipActivity and pays. On success it hands
 * CzVipActivity's result back to the intro, which must then open SzHrdActivity. The helpers follow
 * one sequence: the buy button opens the pay-type float, then a pay button either starts Alipay or
 * sends a PayReq to WeChat. WeChat's OK reply is delivered to the app by building
 * WXPayEntryActivity.
 */
package com.lz.localgame24dian.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.*;
import com.lz.localgame24dian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** VIP purchase from a locked mode: wares, login first, agreement tick, pay type, Alipay, WeChat pay. */
public class CzVipTest extends AppTest {

    @Test
    public void buyVipOpensLockedMode() throws Exception {
        server.setShowPayConfirm(true);
        WanFaIntroActivity intro = intro(launch().get(), "数字华容道");
        click(intro, R.id.fl_start_lx);
        // The intent is peeked, not consumed, before next() so that it can be passed to result()
        // at the end, when CzVipActivity has finished.
        Intent toCzVip = shadowOf(intro).peekNextStartedActivity();
        CzVipActivity czVip = next(intro, CzVipActivity.class);
        waitForText(czVip, R.id.tv_name_cz2, "年度会员");
        assertEquals("已优惠6元", text(czVip, R.id.tv_bottom_youhui_des));
        screenshot(czVip, "czvip");

        // Logged out: the login float comes first.
        ViewGroup float_ = czVip.findViewById(R.id.fl_float);
        click(czVip, R.id.fl_lijikaitong);
        // The agreement box inside the float is ticked before the QR button, the same order the
        // mine tab's login requires.
        float_.findViewById(R.id.iv_check_box).performClick();
        float_.findViewById(R.id.ll_login_sm).performClick();
        qrLogin(czVip);
        waitFor(() -> float_.getChildCount() == 0);

        click(czVip, R.id.fl_lijikaitong);
        // Buying with the page's member agreement unticked only shows a toast, so the page's box
        // is ticked next.
        assertEquals("请先同意会员服务协议", toast());
        click(czVip, R.id.iv_check_box);
        // The billing stand-in answers unpaid: the user stays non-VIP.
        buyByAlipay(czVip);
        waitFor(() -> float_.getChildCount() == 0);
        assertEquals("支付失败", toast());
        assertFalse(sp(czVip).getIsVip());

        // Paid in Alipay but not on the server: the polling gives up after 10 s and closes.
        PayTask.setPaidForTest(true);
        buyByAlipay(czVip);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loop runs at most 150 rounds of 100 ms real sleep, which is at least 15 s of wall
        // time and more than the 10 s the polling runs for.
        for (int i = 0; i < 150 && loading.isShowing(); i++) {  // the app's clock is the real one
            idle(100);
            Thread.sleep(100);
        }
        assertFalse(loading.isShowing());
        assertEquals("未查询到支付信息，请联系客服", toast());
        assertFalse(sp(czVip).getIsVip());

        buyByAlipay(czVip);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        // The order is paid on the server while the loading dialog is still polling. The next poll
        // then finds it, and the page finishes with the paysuccess extra.
        server.payAllOrders(sp(czVip).getUserid());
        waitFor(czVip::isFinishing);
        assertTrue(sp(czVip).getIsVip());
        assertTrue(shadowOf(czVip).getResultIntent().getBooleanExtra("paysuccess", false));
        result(intro, toCzVip, czVip);
        next(intro, SzHrdActivity.class);
    }

    @Test
    public void buyVipByWeChat() throws Exception {
        // A WeChat package is registered with the package manager so the pay SDK treats WeChat as
        // installed. Its metaData names the entry class the pay intent targets, which is why the
        // started intent's package is com.tencent.mm.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();  // where the SDK finds WeChat's pay page
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WanFaIntroActivity intro = intro(launch().get(), "数字华容道");
        click(intro, R.id.fl_start_lx);
        Intent toCzVip = shadowOf(intro).peekNextStartedActivity();
        CzVipActivity czVip = next(intro, CzVipActivity.class);
        waitForText(czVip, R.id.tv_name_cz1, "月度会员");
        sp(czVip).setIsWxLogin(true); // as after the app's WeChat login
        String userid = sp(czVip).getUserid();

        // WeChat reports OK, but the server has no payment for the order.
        weChatOk(payByWeChat(czVip));
        waitFor(() -> "未查询到支付信息，请联系客服".equals(toast()));
        assertFalse(sp(czVip).getIsVip());

        // The new order is paid on the server's side before WeChat reports OK.
        PayReq req = payByWeChat(czVip);
        // Each payByWeChat call leaves one order on the server, so two purchases give two ids.
        // Index 1 is taken as the order for the pending request.
        List<String> orders = server.getOrderIds(userid);
        assertEquals(2, orders.size());
        assertTrue(server.payOrder(orders.get(1)));
        weChatOk(req);
        waitFor(czVip::isFinishing);
        assertTrue(sp(czVip).getIsVip());
        assertTrue(shadowOf(czVip).getResultIntent().getBooleanExtra("paysuccess", false));
        result(intro, toCzVip, czVip);
        next(intro, SzHrdActivity.class);
    }

    /** Buys the selected ware by WeChat: the pay request the app sends WeChat. */
    private static PayReq payByWeChat(CzVipActivity czVip) throws Exception {
        // Toasts are cleared so that the later wait for the failure toast cannot be satisfied by a
        // toast left from an earlier purchase.
        ShadowToast.reset();
        click(czVip, R.id.fl_lijikaitong);
        click(czVip, R.id.tv_pay_wx);
        // The app starts WeChat asynchronously, so the test waits until an activity start is
        // recorded on the application before taking it with next().
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = next();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        // The intent extras are parsed back into a PayReq, and checkArgs must pass, so the request
        // carries every field the SDK checks.
        req.fromBundle(toWeChat.getExtras());
        assertTrue(req.checkArgs());
        return req;
    }

    /** WeChat's OK reply to the pay request, handed to the app's pay callback page. */
    private static void weChatOk(PayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The reply carries the request's prepayId back, which is how it is tied to the order the
        // app created.
        resp.prepayId = req.prepayId;
        // Building and setting up WXPayEntryActivity with the reply intent is how WeChat's
        // callback reaches the app. The controller is not kept.
        Robolectric.buildActivity(WXPayEntryActivity.class, wxReply(resp)).setup();
    }

    /** Buy the selected ware: pay type float, Alipay. */
    private static void buyByAlipay(CzVipActivity czVip) throws Exception {
        click(czVip, R.id.fl_lijikaitong);
        // The pay float names the selected ware. The monthly ware at ¥12 is expected, even though
        // the page also lists the yearly one.
        assertEquals("月度会员  ¥12", text(czVip, R.id.tv_ware));
        screenshot(czVip, "czvip_pay_type");
        click(czVip, R.id.tv_pay_ali);
    }
}
