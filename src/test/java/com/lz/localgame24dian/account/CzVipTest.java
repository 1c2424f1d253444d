package com.lz.localgame24dian.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.CzVipActivity;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.SzHrdActivity;
import com.lz.localgame24dian.activity.WanFaIntroActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.lz.localgame24dian.StartTest.idle;
import static com.lz.localgame24dian.StartTest.screenshot;
import static com.lz.localgame24dian.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP purchase from a locked mode: wares, login first, agreement tick, pay type, Alipay. */
public class CzVipTest extends AppTestBase {

    @After
    public void unpay() {
        PayTask.setPaidForTest(false);
        server.setShowPayConfirm(false);
    }

    @Test
    public void buyVipOpensLockedMode() throws Exception {
        server.setShowPayConfirm(true);
        IndexActivity index = start(R.id.rl_menu_all).get();
        modeItem(index.getWindow().getDecorView(), "数字华容道").performClick();
        WanFaIntroActivity intro = next(index, WanFaIntroActivity.class);
        intro.findViewById(R.id.fl_start_lx).performClick();
        Intent toCzVip = shadowOf(intro).peekNextStartedActivity();
        CzVipActivity czVip = next(intro, CzVipActivity.class);
        waitForText(czVip, R.id.tv_name_cz2, "年度会员");
        assertEquals("已优惠6元", ((TextView) czVip.findViewById(R.id.tv_bottom_youhui_des)).getText().toString());
        screenshot(czVip, "czvip");

        // Logged out: the login float comes first.
        ViewGroup float_ = czVip.findViewById(R.id.fl_float);
        czVip.findViewById(R.id.fl_lijikaitong).performClick();
        assertNotNull(float_.findViewById(R.id.ll_login_sm));
        float_.findViewById(R.id.iv_check_box).performClick();
        float_.findViewById(R.id.ll_login_sm).performClick();
        qrLogin(czVip);
        waitFor(() -> float_.getChildCount() == 0);

        idle(600);
        czVip.findViewById(R.id.fl_lijikaitong).performClick();
        assertEquals("请先同意会员服务协议", toast());
        czVip.findViewById(R.id.iv_check_box).performClick();
        // The billing stand-in answers unpaid: the user stays non-VIP.
        buyByAlipay(czVip);
        waitFor(() -> float_.getChildCount() == 0);
        assertEquals("支付失败", toast());
        assertFalse(sp(czVip).getIsVip());

        // Paid in Alipay but not yet on the server: polling gives up after 10 s and closes.
        PayTask.setPaidForTest(true);
        buyByAlipay(czVip);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 150 && loading.isShowing(); i++) {  // 10 s of real time (the app's clock)
            idle(100);
            Thread.sleep(100);
        }
        assertFalse(loading.isShowing());
        assertEquals("未查询到支付信息，请联系客服", toast());
        assertFalse(sp(czVip).getIsVip());

        // Paid on both sides.
        buyByAlipay(czVip);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        server.payAllOrders(sp(czVip).getUserid());
        waitFor(czVip::isFinishing);
        assertTrue(sp(czVip).getIsVip());
        assertTrue(shadowOf(czVip).getResultIntent().getBooleanExtra("paysuccess", false));
        result(intro, toCzVip, czVip);
        next(intro, SzHrdActivity.class);
    }

    /** Buy the selected ware, pay type float, Alipay. */
    private static void buyByAlipay(CzVipActivity czVip) {
        idle(600);
        czVip.findViewById(R.id.fl_lijikaitong).performClick();
        assertEquals("月度会员  ¥12", ((TextView) czVip.findViewById(R.id.tv_ware)).getText().toString());
        czVip.findViewById(R.id.tv_pay_ali).performClick();
    }
}
