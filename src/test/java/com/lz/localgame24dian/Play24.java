package com.lz.localgame24dian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.utils.MtypeManager;
import com.lz.localgame24dian.view.AllXlItem;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.lz.localgame24dian.StartTest.idle;
import static com.lz.localgame24dian.StartTest.waitForText;
import static org.robolectric.Shadows.shadowOf;

/** Steps the 24-point screen tests share: the start as a new user, the way to a screen, taps that play a tip. */
public class Play24 {

    public static final int[] CARDS = {R.id.fl_num1, R.id.fl_num2, R.id.fl_num3, R.id.fl_num4};
    public static final int[] TEXTS = {R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4};

    /** The launcher with the privacy dialog agreed and the user registered. */
    public static IndexActivity start() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        waitForText(index, R.id.tv_start_mrtz, "开始挑战");
        return index;
    }

    /** The intro page of a mode, from its item in the all-modes tab. */
    public static Activity intro(IndexActivity index, String mtype) {
        click(index.findViewById(R.id.rl_menu_all));
        String name = MtypeManager.getMtypeBean(mtype).getName();
        for (View v : all(index.getWindow().getDecorView())) {
            if (v instanceof AllXlItem && name.contentEquals(((TextView) v.findViewById(R.id.tv_name)).getText())) {
                return open(index, v);
            }
        }
        throw new AssertionError("no item " + mtype);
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
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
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

    /** The shown view under root whose text is text. */
    public static TextView text(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no text " + text);
    }

    public static java.util.List<View> all(View root) {
        java.util.List<View> list = new java.util.ArrayList<>();
        list.add(root);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) list.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    list.add(g.getChildAt(j));
                }
            }
        }
        return list;
    }

    /** The texts of the four cards. */
    public static String[] cards(View board) {
        String[] texts = new String[4];
        for (int k = 0; k < 4; k++) {
            texts[k] = ((TextView) board.findViewById(TEXTS[k])).getText().toString();
        }
        return texts;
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
                    if (!used[k] && n.contentEquals(((TextView) board.findViewById(TEXTS[k])).getText())) {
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
