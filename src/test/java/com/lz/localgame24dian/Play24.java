package com.lz.localgame24dian;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.server.GameServer;
import com.lz.localgame24dian.utils.MtypeManager;
import com.lz.localgame24dian.view.AllXlItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.lz.localgame24dian.StartTest.idle;
import static com.lz.localgame24dian.StartTest.waitForText;
import static org.robolectric.Shadows.shadowOf;

/** Base of the 24-point screen tests: the server stand-in, the start as a new user, the way to a screen, taps that play a tip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Play24 {

    public static final int[] CARDS = {R.id.fl_num1, R.id.fl_num2, R.id.fl_num3, R.id.fl_num4};
    public static final int[] TEXTS = {R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4};
    protected static GameServer server;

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

    /** The launcher with the privacy dialog agreed and the user registered. */
    public static IndexActivity start() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        waitForText(index, R.id.tv_start_mrtz, "开始挑战");
        return index;
    }

    /** The intro page of a mode, from its item in the all-modes tab. */
    public static Activity intro(IndexActivity index, String mtype) {
        click(index.findViewById(R.id.rl_menu_all));
        for (View v : all(index.getWindow().getDecorView())) {
            if (v instanceof AllXlItem && shown(v, R.id.tv_name).equals(MtypeManager.getMtypeBean(mtype).getName())) {
                return open(index, v);
            }
        }
        throw new AssertionError(mtype);
    }

    /** Clicks the view and builds the activity the click starts. */
    public static <T extends Activity> T open(Activity from, View view) {
        click(view);
        return started(from);
    }

    /** Builds the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            idle(600);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(View view) {
        view.performClick();
        idle(600);
    }

    public static String shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    public static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the looper, letting worker threads answer, until the view is shown. */
    public static void waitShown(View view) throws InterruptedException {
        for (int i = 0; i < 100 && !view.isShown(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        if (!view.isShown()) throw new AssertionError("not shown");
    }

    public static View text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** The shown view under root whose text is text. */
    public static View text(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        }
        throw new AssertionError(text);
    }

    public static List<View> all(View root) {
        List<View> list = new ArrayList<>();
        list.add(root);
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; list.get(i) instanceof ViewGroup && j < ((ViewGroup) list.get(i)).getChildCount(); j++) {
                list.add(((ViewGroup) list.get(i)).getChildAt(j));
            }
        }
        return list;
    }

    public static String[] cards(View board) {
        String[] texts = new String[4];
        for (int k = 0; k < 4; k++) texts[k] = shown(board, TEXTS[k]);
        return texts;
    }

    public static int[] ints(String... nums) {
        int[] n = new int[4];
        for (int k = 0; k < 4; k++) n[k] = Integer.parseInt(nums[k].trim());
        return n;
    }

    /** Takes a hint ("tip=24" on the screen) and plays the tip; returns it. */
    public static String hintAndPlay(Activity game) {
        click(game.findViewById(R.id.fl_tishi));
        String tip = shown(game, R.id.tv_tishi);
        play(game.getWindow().getDecorView(), tip.replace("=24", ""));
        return tip;
    }

    /**
     * Plays a tip such as "((12/4)+3)*4" on a board of four cards: for each operation its left card, the
     * operator, its right card. Returns the index of the card that holds the result.
     */
    public static int play(View board, String tip) {
        return new Object() {
            int pos;
            boolean[] used = new boolean[4];

            int term() {
                if (tip.charAt(pos) == '(') {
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
                    if (!used[k] && n.equals(shown(board, TEXTS[k]))) {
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
                return right;
            }
        }.expr();
    }
}
