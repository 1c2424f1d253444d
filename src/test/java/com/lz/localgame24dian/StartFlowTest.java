package com.lz.localgame24dian;

import android.app.Dialog;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.SplashActivity;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.lz.localgame24dian.StartTest.idle;
import static com.lz.localgame24dian.StartTest.screenshot;
import static com.lz.localgame24dian.StartTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start from the launcher: privacy dialogs, login, the four tabs, the return splash, tap statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest {

    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start();
        System.setProperty("puzzle.server", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("puzzle.server");
    }

    /** Launches IndexActivity, agrees to the privacy dialog and waits for the home tab. */
    static ActivityController<IndexActivity> launchAndAgree() throws Exception {
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitForText(c.get(), R.id.tv_start_mrtz, "开始挑战");
        return c;
    }

    private static String pressDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
        dialog.findViewById(button).performClick();
        idle(600);
        return text;
    }

    @Test
    public void disagreeTwiceThenAgree() throws Exception {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        String first = pressDialog(R.id.tv_dialog_cancel);
        screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "privacy_second");
        String second = pressDialog(R.id.tv_dialog_cancel);
        String third = pressDialog(R.id.tv_dialog_confirm);
        assertNotEquals(first, second);
        assertNotEquals(second, third);
        waitForText(a, R.id.tv_start_mrtz, "开始挑战");
        assertTrue(SharedPreferencesUtil.getInstance(a).getHasShowysxy());
    }

    @Test
    public void refusedTokenShowsLogin() throws Exception {
        String userid = SharedPreferencesUtil.getInstance(launchAndAgree().get()).getUserid();
        // A fresh stand-in knows no user, so it refuses the stored token with -7.
        server.stop();
        server = GameServer.start();
        System.setProperty("puzzle.server", server.getBaseUrl());
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        Intent login = null;
        for (int i = 0; i < 100 && login == null; i++) {
            idle(100);
            Thread.sleep(20);
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("login", login.getStringExtra("type"));
        c.newIntent(login);
        idle(300);
        assertTrue(c.get().findViewById(R.id.fl_wx_login_page).isShown());
        assertEquals(userid, SharedPreferencesUtil.getInstance(c.get()).getUserid());
        screenshot(c.get(), "login_overlay");
    }

    @Test
    public void tabsSwitchAndHighlight() throws Exception {
        IndexActivity a = launchAndAgree().get();
        int[] tabs = {R.id.rl_menu_all, R.id.rl_menu_data, R.id.rl_menu_mine, R.id.rl_menu_index};
        int[] texts = {R.id.tv_menu_all, R.id.tv_menu_data, R.id.tv_menu_mine, R.id.tv_menu_index};
        int[] content = {R.id.iv_about_24dian, R.id.tv_tz_cj, R.id.fl_vip_info, R.id.tv_start_mrtz};
        for (int i = 0; i < tabs.length; i++) {
            idle(600);
            a.findViewById(tabs[i]).performClick();
            idle(300);
            assertTrue(a.findViewById(content[i]).isShown());
            for (int t = 0; t < texts.length; t++) {
                int color = ((TextView) a.findViewById(texts[t])).getCurrentTextColor();
                assertEquals(Color.parseColor(t == i ? "#03aa93" : "#bfc2c9"), color);
            }
        }
    }

    @Test
    public void returnAfterCooldownShowsSplash() throws Exception {
        server.setKpCdSec(2);
        // Android creates the manifest's providers when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<IndexActivity> c = launchAndAgree();
        // The app times the background with the wall clock, so the test waits for real.
        c.pause().stop();
        idle(1000);
        c.restart().resume();
        idle(100);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.pause().stop();
        idle(1000);
        Thread.sleep(2100);
        c.restart().resume();
        idle(100);
        Intent splash = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        idle(2000);
        assertTrue(s.isFinishing());
    }

    @Test
    public void tapOnTjPointIsPosted() throws Exception {
        IndexActivity a = launchAndAgree().get();
        idle(600);
        a.findViewById(R.id.rl_menu_all).performClick();
        idle(600);
        a.findViewById(R.id.rl_menu_data).performClick();
        for (int i = 0; i < 100 && server.getTaps().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("[tab_data]", server.getTaps().toString());
    }
}
