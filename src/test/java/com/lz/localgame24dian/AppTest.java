/*
 * Base class for the Robolectric UI tests, which drive the app the way a user would. Each test
 * gets a fresh GameServer whose base URL is published under the puzzle.server property. Static
 * state left over from an earlier test is reset, and the server and the test-pay flag are undone
 * afterwards. The helpers share a pattern: click with pauses, read the activity the app started,
 * build it with Robolectric, then poll the main looper with waitFor until the screen shows the
 * expected text. Higher-level helpers chain these into launch, mode intros, VIP purchase, QR
 * login, WeChat replies and replaying a 24-point tip on the four cards.
 */
package com.lz.localgame24dian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lz.localgame24dian.activity.CzVipActivity;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.activity.WanFaIntroActivity;
import com.lz.localgame24dian.activity.WxQrLoginActivity;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.MtypeTjManager;
import com.lz.localgame24dian.view.AllXlItem;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.modelbase.BaseResp;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh game-server stand-in for each test, the start from the launcher as a new
 * user, the way to a screen, VIP bought on the billing and server stand-ins, taps that play a 24-point
 * tip. Screens go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    /**
     * CARDS and TEXTS are index-aligned: entry k of each is the frame and the number text of the
     * same card. play relies on this when it maps a number to the card to click.
     */
    public static final int[] CARDS = {R.id.fl_num1, R.id.fl_num2, R.id.fl_num3, R.id.fl_num4};
    public static final int[] TEXTS = {R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4};
    protected static GameServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so orders and users from one test never reach another.
        server = GameServer.start();
        System.setProperty("puzzle.server", server.getBaseUrl());
        // A new process: the stats keeper and the activity stack would still hold an earlier test's.
        ReflectionHelpers.setStaticField(MtypeTjManager.class, "instance", null);
        ((Stack<?>) ReflectionHelpers.getField(AppManager.getInstance(), "mActivityStack")).clear();
    }

    @After
    public void stopServer() {
        // Undoes everything startServer and pay set, so the next test starts with no property and
        // paying off.
        server.stop();
        System.clearProperty("puzzle.server");
        PayTask.setPaidForTest(false);
    }

    public static void idle(long ms) {
        // Advances the paused main looper's clock, running everything posted within that time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper, letting the network and worker threads answer, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time plus 20 ms real sleep, which gives other
        // threads time to post their replies. After about 30 s of looper time and 6 s of real
        // time, the final assert fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        // Checked once more so a timeout fails here, naming this helper in the trace.
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the view shows the text. */
    public static TextView waitForText(Activity activity, int id, String text) throws InterruptedException {
        idle(100);
        // The view is looked up again on every poll because the screen may replace it while
        // loading.
        waitFor(() -> shows(activity.findViewById(id), text));
        return activity.findViewById(id);
    }

    /** Waits until a shown view of the activity has the text; returns it. */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    public static void screenshot(View root, String name) throws Exception {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run; mkdirs is harmless when the directory
        // exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Launches the app, agrees to the privacy dialog and waits for the home tab. */
    public static ActivityController<IndexActivity> launch() throws Exception {
        // setup() takes the activity through create, start and resume. The latest dialog at that
        // point is expected to be the privacy prompt.
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Reaching the challenge button's label means the home tab has loaded for the newly
        // created user.
        waitForText(c.get(), R.id.tv_start_mrtz, "开始挑战");
        return c;
    }

    /** Launches the app and taps the given tab. */
    public static ActivityController<IndexActivity> launch(int tab) throws Exception {
        ActivityController<IndexActivity> c = launch();
        // Pause after the home tab loads before tapping the tab.
        idle(1500);
        click(c.get(), tab);
        return c;
    }

    /** The intro page of the named mode, from its item in the all-modes tab. */
    public static WanFaIntroActivity intro(Activity index, String name) {
        click(index, R.id.rl_menu_all);
        // Searches every AllXlItem under the window depth first and opens the first whose tv_name
        // matches. The name appears in the AssertionError when no item has it.
        for (AllXlItem item : all(index.getWindow().getDecorView(), AllXlItem.class)) {
            if (name.equals(text(item, R.id.tv_name))) {
                return open(item);
            }
        }
        throw new AssertionError(name);
    }

    /** Clicks the view, with time between clicks for the app's double-tap guard. */
    public static void click(View view) {
        idle(600);
        // performClick returns false when no click listener took the click, so a dead button fails
        // the test here.
        assertTrue(view.performClick());
        idle(300);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks the item with the text in the popup shown last. */
    public static void pick(String item) {
        // Uses the application-wide latest popup, so a popup must have been shown just before.
        click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item));
    }

    /** The next activity the app started, or null. */
    public static Intent next() {
        // Reads from the application's queue, which also removes the intent, so a second call
        // returns the following one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity that from started last, which must be a cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when the app started something else.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the view and builds the activity the click starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(View view) {
        click(view);
        // The started activity's class is read from the intent's component, so any activity type
        // can be built without the caller naming it.
        Intent intent = next();
        try {
            T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // Gives the new screen time to load before the caller uses it.
            idle(600);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result of the finished activity to the one that started it. */
    public static void result(Activity to, Intent request, Activity finished) {
        // Delivers the finished activity's result code and data to the starter, as the framework
        // would when it returns.
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Buys VIP on the VIP screen the host started, as a WeChat-logged-in user, by the app's Alipay route. */
    public static void buyVip(Activity host) throws Exception {
        // Only peeks, because next(host, …) below consumes the same intent, and the request is
        // still needed to deliver the result.
        Intent request = shadowOf(host).peekNextStartedActivity();
        CzVipActivity cz = next(host, CzVipActivity.class);
        // The first plan's name appearing means the plan list has arrived from the server.
        waitForText(cz, R.id.tv_name_cz1, "月度会员");
        sp(cz).setIsWxLogin(true); // as after the app's WeChat login
        pay(host, request, cz);
    }

    /** Pays on the VIP screen by Alipay, this test's own calls paying on both stand-ins; the host gets the result. */
    public static void pay(Activity host, Intent request, CzVipActivity cz) throws Exception {
        // The flag must be on before the Alipay tap, and it is reset after the wait so later steps
        // see normal behaviour.
        PayTask.setPaidForTest(true);
        click(cz, R.id.fl_lijikaitong);
        click(cz, R.id.tv_pay_ali);
        waitFor(() -> {
            // The server pays all of the user's open orders on each poll, since the order may only
            // exist after some rounds. The wait ends when the VIP screen closes itself.
            server.payAllOrders(sp(cz).getUserid());
            return cz.isFinishing();
        });
        PayTask.setPaidForTest(false);
        // The result is delivered with the request the host started, so the host's result handler
        // runs as in the app.
        result(host, request, cz);
    }

    /**
     * The QR login page that from started: the SDK's calls to WeChat are held back (no network to
     * it here) and the test reports the scan confirmed on another phone, as the SDK would.
     */
    public static void qrLogin(Activity from) throws InterruptedException {
        // Every AsyncTask submitted from now on is dropped without running.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        WxQrLoginActivity qr = next(from, WxQrLoginActivity.class);
        idle(500);
        // Reports a confirmed scan with an OK code; the page must close at once.
        qr.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "qr-code");
        assertTrue(qr.isFinishing());
        // The flag is set by WXEntryActivity.wxLogin once the server accepts the code, so this
        // waits for the login round trip.
        waitFor(() -> sp(qr).getIsWxLogin());
    }

    /** The reply the WeChat app sends to the app's WeChat callback page (the SDK checks its checksum). */
    public static Intent wxReply(BaseResp resp) {
        Bundle extras = new Bundle();
        // The response writes its own fields into the extras first; the SDK keys below are added
        // on top.
        resp.toBundle(extras);
        // The SDK version and the package name go both into the extras and into the checksum call,
        // so the two must stay in step.
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent().putExtras(extras).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, "com.tencent.mm"))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    public static SharedPreferencesUtil sp(Activity a) {
        return SharedPreferencesUtil.getInstance(a);
    }

    public static String toast() {
        // A short idle lets a toast posted just before be shown. The result is null when none has
        // been shown.
        idle(10);
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown TextView under root with the text, or null. */
    public static TextView find(View root, String text) {
        // Depth first, returning the first shown match, so with duplicate texts the one earlier in
        // the tree wins.
        for (TextView v : all(root, TextView.class)) {
            if (shows(v, text)) {
                return v;
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too. Hidden
        // views and views of other types never match.
        return v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText());
    }

    /** The views of type cls under root, depth first. */
    public static <T> List<T> all(View root, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // The root itself counts, so a search for TextView on a TextView returns that view.
        if (cls.isInstance(root)) {
            list.add(cls.cast(root));
        }
        // Only a ViewGroup has children to descend into.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            list.addAll(all(((ViewGroup) root).getChildAt(i), cls));
        }
        return list;
    }

    public static String[] cards(View board) {
        String[] texts = new String[4];
        // Always exactly four, in card order.
        for (int k = 0; k < 4; k++) texts[k] = text(board, TEXTS[k]);
        return texts;
    }

    public static int[] ints(String... nums) {
        int[] n = new int[4];
        // Spaces around the numbers are trimmed. Non-numeric text throws NumberFormatException,
        // and fewer than four strings throws an index error.
        for (int k = 0; k < 4; k++) n[k] = Integer.parseInt(nums[k].trim());
        return n;
    }

    /** Takes a hint ("tip=24" on the screen) and plays the tip; returns it. */
    public static String hintAndPlay(Activity game) {
        click(game, R.id.fl_tishi);
        String tip = text(game, R.id.tv_tishi);
        // A hint shown as "((12/4)+3)*4=24" is played as "((12/4)+3)*4".
        play(game.getWindow().getDecorView(), tip.replace("=24", ""));
        return tip;
    }

    /**
     * Plays a tip such as "((12/4)+3)*4" on a board of four cards: for each operation its left card, the
     * operator, its right card. Returns the index of the card that holds the result.
     */
    public static int play(View board, String tip) {
        // A recursive-descent reader over the tip. Each expression is exactly one binary operation
        // (term, operator, term) with no precedence, so the tip must be fully parenthesised. A
        // term is either a bracketed expression or a number matched to the first unused card that
        // shows it. Trace for "((12/4)+3)*4": cards 12 and 4 are divided, and the result sits in
        // the 4's card. That card is then added to the 3, and the 3's card is multiplied by the
        // remaining 4, whose index is returned.
        return new Object() {
            int pos;
            // Marks cards already consumed, so a repeated number such as the second 4 picks a
            // different card.
            boolean[] used = new boolean[4];

            int term() {
                if (tip.charAt(pos) == '(') {
                    // Steps past the opening bracket. The pos++ after the inner expr skips the
                    // closing bracket without checking it.
                    pos++;
                    int card = expr();
                    pos++;
                    return card;
                }
                int end = pos;
                while (end < tip.length() && Character.isDigit(tip.charAt(end))) end++;
                String n = tip.substring(pos, end);
                pos = end;
                for (int k = 0; k < 4; k++) {
                    // Board texts are read at parse time, after earlier operations of the tip have
                    // already been clicked. Only unused cards are matched, so changed cards are
                    // not picked again.
                    if (!used[k] && n.equals(text(board, TEXTS[k]))) {
                        used[k] = true;
                        return k;
                    }
                }
                throw new AssertionError("no card " + n);
            }

            int expr() {
                int left = term();
                int op = "+-*/".indexOf(tip.charAt(pos++));
                int right = term();
                click(board.findViewById(CARDS[left]));
                click(board.findViewById(new int[]{R.id.rl_jiahao, R.id.rl_jianhao, R.id.rl_chenghao, R.id.rl_chuhao}[op]));
                click(board.findViewById(CARDS[right]));
                // The right card is taken to hold the operation's result, so the enclosing
                // operation uses it as its operand.
                return right;
            }
        }.expr();
    }
}
