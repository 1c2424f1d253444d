package com.lz.localgame24dian.account;

import android.app.Activity;
import android.content.Intent;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Server stand-in and the start from the launcher, shared by the account, VIP and page tests. */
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
        c.get().findViewById(tab).performClick();
        idle(300);
        return c;
    }

    /** Builds and shows the activity that {@code from} started last, which must be of class cls. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the looper until the condition holds; network replies come on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle(100);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Hands the result of the finished activity to the one that started it with request. */
    static void result(Activity to, Intent request, Activity finished) {
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The entry of the all-modes tab (AllXlItem) named name. */
    static View modeItem(View root, String name) {
        if (root instanceof AllXlItem && name.contentEquals(((TextView) root.findViewById(R.id.tv_name)).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View item = modeItem(((ViewGroup) root).getChildAt(i), name);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    static String toast() {
        idle(10);
        return ShadowToast.getTextOfLatestToast();
    }

    static SharedPreferencesUtil sp(Activity a) {
        return SharedPreferencesUtil.getInstance(a);
    }

    /**
     * The QR login page that {@code from} started: the SDK's requests to WeChat are held back (no
     * WeChat here), and the test reports the scan confirmed on another phone, as the SDK would.
     */
    static void qrLogin(Activity from) throws InterruptedException {
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        WxQrLoginActivity qr = next(from, WxQrLoginActivity.class);
        idle(500);
        qr.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "qr-code");
        assertEquals(true, qr.isFinishing());
        waitFor(() -> sp(qr).getIsWxLogin());
    }
}
