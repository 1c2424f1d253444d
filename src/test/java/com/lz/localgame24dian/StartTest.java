/*
 * Drives a first launch of IndexActivity from start to finish. It confirms the privacy dialog,
 * waits until the home tab shows its start text, clicks through the four tabs taking screenshots,
 * and then launches a second IndexActivity on the same storage. Both launches share the stored
 * user id, so the second launch must reuse it and must not add a dialog.
 */
package com.lz.localgame24dian;

import android.app.Dialog;
import android.widget.TextView;

import com.lz.localgame24dian.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start, as a user meets it: the launcher, the privacy dialog, the start sequence against the
 * game-server stand-in, and the four tabs. Screens it reaches go to target/screens/.
 */
public class StartTest extends AppTest {

    @Test
    public void agreeRegisterShowTabsThenAutoLogin() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The privacy dialog must be the newest dialog right after setup. Clicking its confirm
        // view is what lets the start sequence go on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        screenshot(dialog.getWindow().getDecorView(), "privacy");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();

        TextView mrtz = waitForText(activity, R.id.tv_start_mrtz, "开始挑战");
        // The user id is read only after the home text appears, because registration must be done
        // by then. It is kept so the second launch can be compared with it.
        String userid = sp(activity).getUserid();
        assertFalse("registered", userid.isEmpty());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_mrtz_lj_days)).getText().toString());
        assertTrue(mrtz.isShown());
        idle(1500);
        screenshot(activity, "home");

        // The two arrays are parallel: tabs[i] is screenshotted as "tab_" + names[i]. The order
        // ends on the home tab, so the check after the loop sees the start button again.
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
        // The dialog recorded before the second launch must still be the latest, which proves no
        // new dialog was shown. The equal user id shows the login reused the stored user instead
        // of registering again.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(userid, sp(again).getUserid());
    }
}
