/*
 * Tests the app's start: the privacy dialogs on a first IndexActivity, the login prompt when the
 * server refuses the stored token, the four tabs and their highlight, the splash shown on a return
 * after the cooldown, and the posting of tab taps. press reads the latest dialog's text and then
 * clicks one of its buttons, returning the text seen before the click, so the texts of dialogs in
 * turn can be compared.
 */
package com.lz.localgame24dian;

import android.app.Dialog;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.SplashActivity;
import com.lz.localgame24dian.server.GameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: privacy dialogs, login, the four tabs, the return splash, tap statistics. */
public class StartFlowTest extends AppTest {

    private static String press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String content = text(dialog.getWindow().getDecorView(), R.id.tv_dialog_content);
        // The text is read before the click, since the click can replace the dialog.
        dialog.findViewById(button).performClick();
        idle(600);
        return content;
    }

    @Test
    public void disagreeTwiceThenAgree() throws Exception {
        // Built directly rather than through launch(), and the first privacy dialog shows here.
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        String first = press(R.id.tv_dialog_cancel);
        screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "privacy_second");
        String second = press(R.id.tv_dialog_cancel);
        // After two refusals no user id has been stored.
        assertTrue(sp(a).getUserid().isEmpty());
        String third = press(R.id.tv_dialog_confirm);
        // Each press met a different dialog text.
        assertNotEquals(first, second);
        assertNotEquals(second, third);
        waitForText(a, R.id.tv_start_mrtz, "开始挑战");
        assertTrue(sp(a).getHasShowysxy());
    }

    @Test
    public void refusedTokenShowsLogin() throws Exception {
        launch();
        // A fresh stand-in knows no user, so it refuses the stored token with -7.
        server.stop();
        server = GameServer.start();
        System.setProperty("puzzle.server", server.getBaseUrl());
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        Intent login = null;
        // Polls up to 100 times, idling and sleeping between tries, until the token check starts
        // an Intent.
        for (int i = 0; i < 100 && login == null; i++) {
            idle(100);
            Thread.sleep(20);
            login = next();
        }
        assertEquals("login", login.getStringExtra("type"));
        // Hands the "login" Intent back to IndexActivity, which then shows the WeChat login page.
        c.newIntent(login);
        idle(300);
        assertTrue(c.get().findViewById(R.id.fl_wx_login_page).isShown());
        screenshot(c.get(), "login_overlay");
    }

    @Test
    public void tabsSwitchAndHighlight() throws Exception {
        IndexActivity a = launch().get();
        int[] tabs = {R.id.rl_menu_all, R.id.rl_menu_data, R.id.rl_menu_mine, R.id.rl_menu_index};
        int[] texts = {R.id.tv_menu_all, R.id.tv_menu_data, R.id.tv_menu_mine, R.id.tv_menu_index};
        // content[i] is a view that must be shown once tabs[i] is pressed; the last press returns
        // to the home tab.
        int[] content = {R.id.iv_about_24dian, R.id.tv_tz_cj, R.id.fl_vip_info, R.id.tv_start_mrtz};
        for (int i = 0; i < tabs.length; i++) {
            idle(600);
            a.findViewById(tabs[i]).performClick();
            idle(300);
            assertTrue(a.findViewById(content[i]).isShown());
            for (int t = 0; t < texts.length; t++) {
                int color = ((TextView) a.findViewById(texts[t])).getCurrentTextColor();
                // Only the pressed tab's label takes #03aa93; the others stay #bfc2c9.
                assertEquals(Color.parseColor(t == i ? "#03aa93" : "#bfc2c9"), color);
            }
        }
    }

    @Test
    public void returnAfterCooldownShowsSplash() throws Exception {
        // Sets a 2 s cooldown before launch, so the app reads it at start.
        server.setKpCdSec(2);
        // Android creates the manifest's providers when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<IndexActivity> c = launch();
        c.pause().stop();
        idle(1000);
        c.restart().resume();
        // A 1 s stay in the background is shorter than the cooldown, so no splash starts.
        assertNull(next());
        c.pause().stop();
        idle(1000);
        Thread.sleep(2100); // the app times the background with the wall clock
        c.restart().resume();
        Intent splash = next();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        idle(2000);
        // The splash ends itself within 2 s of being shown.
        assertTrue(s.isFinishing());
    }

    @Test
    public void tapOnTjPointIsPosted() throws Exception {
        IndexActivity a = launch().get();
        idle(600);
        a.findViewById(R.id.rl_menu_all).performClick();
        idle(600);
        a.findViewById(R.id.rl_menu_data).performClick();
        // Waits up to 100 rounds of 20 ms for the server to record a tap.
        for (int i = 0; i < 100 && server.getTaps().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Only the data tab's tap is posted; the all-modes tap pressed before it posts nothing.
        assertEquals("[tab_data]", server.getTaps().toString());
    }
}
