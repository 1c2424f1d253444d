package com.lz.localgame24dian;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.MtypeTjManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.lz.localgame24dian.StartTest.waitForText;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests that start from the launcher: a fresh game-server stand-in for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start();
        System.setProperty("puzzle.server", server.getBaseUrl());
        // A new process: the stats keeper would still hold an earlier test's Context.
        ReflectionHelpers.setStaticField(MtypeTjManager.class, "instance", null);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("puzzle.server");
        ReflectionHelpers.setStaticField(MtypeTjManager.class, "instance", null);
    }

    /** Launches the app, agrees to the privacy dialog and waits for the home tab. */
    static ActivityController<IndexActivity> launch() throws Exception {
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitForText(c.get(), R.id.tv_start_mrtz, "开始挑战");
        return c;
    }

    /** The next activity the app started, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void find(View v, Class<?> cls, List<View> out) {
        if (cls.isInstance(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
