package com.lz.localgame24dian.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.WxQrLoginActivity;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.view.AllXlItem;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static com.lz.localgame24dian.StartTest.idle;
import static com.lz.localgame24dian.StartTest.waitForText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Server stand-in, start from the launcher and WeChat replies for the account and VIP tests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
        System.setProperty("puzzle.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("puzzle.server");
    }

    /** Launches the app, agrees to the privacy dialog, waits for the tabs and taps the given tab. */
    static ActivityController<IndexActivity> start(int tab) throws Exception {
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitForText(c.get(), R.id.tv_start_mrtz, "开始挑战");
        idle(1500);
        click(c.get(), tab);
        return c;
    }

    static void click(Activity a, int id) {
        idle(600);
        a.findViewById(id).performClick();
        idle(300);
    }

    /** Builds the activity that from started last, which must be a cls. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void result(Activity to, Intent request, Activity finished) {
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Runs the looper until the condition holds; network replies come on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static String toast() {
        idle(10);
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static SharedPreferencesUtil sp(Activity a) {
        return SharedPreferencesUtil.getInstance(a);
    }

    /** The entry (AllXlItem) of the all-modes tab named name. */
    static View modeItem(View v, String name) {
        if (v instanceof AllXlItem && name.equals(text(v, R.id.tv_name))) {
            return v;
        }
        View item = null;
        for (int i = 0; item == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            item = modeItem(((ViewGroup) v).getChildAt(i), name);
        }
        return item;
    }

    /** The login reply the WeChat app sends to WXEntryActivity (the SDK checks its checksum). */
    static Intent wxReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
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

    /**
     * The QR login page that from started: the SDK's calls to WeChat are held back (no network to
     * it here) and the test reports the scan confirmed on another phone, as the SDK would.
     */
    static void qrLogin(Activity from) throws InterruptedException {
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        WxQrLoginActivity qr = next(from, WxQrLoginActivity.class);
        idle(500);
        qr.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "qr-code");
        assertTrue(qr.isFinishing());
        waitFor(() -> sp(qr).getIsWxLogin());
    }
}
