/*
 * Checks the pages reachable from the launcher and the update offered at start. The first test
 * clicks each entry. For web pages it compares the URL the WebView last loaded, and for native
 * pages it checks the title and text. Pages served by the server get the stored userid and token
 * as their query. The second test has the server offer version 2, confirms the offer dialog,
 * grants the install permission through onRequestPermissionsResult, and checks both the installer
 * intent and the downloaded file.
 */
package com.lz.localgame24dian.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.WebView;

import com.lz.localgame24dian.AppTest;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher: the agreement, about and rule pages, and the update offered at the start. */
public class LauncherPagesTest extends AppTest {

    @Test
    public void agreementAboutAndRulePages() throws Exception {
        IndexActivity index = launch(R.id.rl_menu_mine).get();
        // Both local pages open CommonWebViewWithoutParams with an asset URL. Opening the asset
        // afterwards proves the HTML file really ships in the assets, not just that the URL string
        // is right.
        for (String page : new String[]{"yonghuxieyi", "yinsizhengce"}) {
            click(index, page.equals("yonghuxieyi") ? R.id.fl_yonghuxieyi : R.id.fl_yinsizhengce);
            assertEquals("file:///android_asset/" + page + ".html", loaded(next(index, CommonWebViewWithoutParams.class)));
            index.getAssets().open(page + ".html").close();
        }
        click(index, R.id.fl_about_us);
        assertTrue(page(next(index, AboutUsActivity.class), "关于我们").contains("版本：1.0"));
        // This query suffix is built from the stored userid and token. The server-hosted pages
        // below must end with it, while the asset pages carry none.
        String user = "?userid=" + sp(index).getUserid() + "&token=" + sp(index).getToken();
        click(index, R.id.fl_vip_info);
        CzVipActivity czVip = next(index, CzVipActivity.class);
        click(czVip, R.id.tv_huiyuanxieyi);
        assertTrue(loaded(next(czVip, CommonWebView.class)).endsWith("/miniapp/com/page/vip_fwxy.aspx" + user));

        // The about and skills entries and the mode intros clicked next live on the index tab, so
        // the test switches back to it first.
        click(index, R.id.rl_menu_index);
        click(index, R.id.fl_about_24dian);
        assertTrue(page(next(index, About24DianActivity.class), "关于24点").contains("算成24"));
        click(index, R.id.fl_jtjq);
        assertTrue(page(next(index, AboutSkillsActivity.class), "解题技巧").contains("找因数"));

        WanFaIntroActivity intro = intro(index, "数方");
        click(intro, R.id.fl_start_lx);
        SfActivity sf = next(intro, SfActivity.class);
        click(sf, R.id.iv_help);
        assertTrue(loaded(next(sf, CommonWebView.class)).endsWith("/miniapp/sf/page/数方规则/index.html" + user));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        server.offerVersion(2);
        IndexActivity index = launch(R.id.rl_menu_index).get();
        // The wait checks the title text, not just any latest dialog, so it cannot end on a
        // different dialog shown during start.
        waitFor(() -> "发现新版本".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_title)));
        Dialog offer = ShadowDialog.getLatestDialog();
        screenshot(offer.getWindow().getDecorView(), "update_offer");
        offer.findViewById(R.id.tv_dialog_confirm).performClick();
        // Installing needs the user's leave for this app (request 101), then the installer opens.
        waitFor(() -> shadowOf(index).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        // The package manager is set to allow install requests before the result is delivered, so
        // the app sees the same state as after a real grant.
        shadowOf(index.getPackageManager()).setCanRequestPackageInstalls(true);
        index.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent install = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI goes through the app's file provider and points into the app-specific Download
        // folder. The file's bytes are checked next.
        assertEquals("content://com.lz.localgame24dian.fileprovider/external_files/Download/update.apk", install.getDataString());
        File apk = new File(index.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals("stand-in update", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    /**
     * Reads the last URL loaded into the page's webview, which is how the tests tell which page
     * opened without rendering it.
     */
    static String loaded(CommonWebView page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The title must be the given one; returns the page text. */
    static String page(Activity page, String title) {
        assertEquals(title, text(page, R.id.tv_title));
        return text(page, R.id.tv_content);
    }
}
