package com.lz.localgame24dian;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start, as a user meets it: the launcher, the privacy dialog, the start sequence against the
 * game-server stand-in, and the four tabs. Screens it reaches go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static GameServer server;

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

    @Test
    public void agreeRegisterShowTabsThenAutoLogin() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        screenshot(dialog.getWindow().getDecorView(), "privacy");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();

        TextView mrtz = waitForText(activity, R.id.tv_start_mrtz, "开始挑战");
        String userid = SharedPreferencesUtil.getInstance(activity).getUserid();
        assertFalse("registered", userid.isEmpty());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_mrtz_lj_days)).getText().toString());
        assertTrue(mrtz.isShown());
        idle(1500);
        screenshot(activity, "home");

        int[] tabs = {R.id.rl_menu_all, R.id.rl_menu_data, R.id.rl_menu_mine, R.id.rl_menu_index};
        String[] names = {"all", "data", "mine", "home"};
        for (int i = 0; i < tabs.length; i++) {
            idle(600);
            activity.findViewById(tabs[i]).performClick();
            idle(300);
            screenshot(activity, "tab_" + names[i]);
        }
        assertTrue(mrtz.isShown());

        // A second launch on the same storage logs in with the stored user, without the dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        waitForText(again, R.id.tv_start_mrtz, "开始挑战");
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(userid, SharedPreferencesUtil.getInstance(again).getUserid());
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper (and lets the network threads answer) until the view shows the text. */
    public static TextView waitForText(Activity activity, int id, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle(100);
            View view = activity.findViewById(id);
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
                return (TextView) view;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no view showing " + text);
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    public static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
