/*
 * Lets the user enter four numbers into four tappable slots with an on-screen keypad, then lists
 * the ways to reach 24 that Calculate24 returns for them. Every tap goes through one
 * CustClickListener into onPageViewClick. That method sends slot taps to clickNum and selectNum,
 * keypad taps to clickKeyBoard and the answer button to findAnswer. The shared field mTextSelect
 * holds the slot the keypad writes into; selectNum sets it and findAnswer clears it, so typing
 * works only after a slot has been chosen. Four blinking indicator views mark the active slot,
 * with their animations started once in initView and stopped in onDestroy.
 */
package com.lz.localgame24dian.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.Calculate24;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ToastUtils;
import com.lz.localgame24dian.view.FitSizeFrameLayout;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class Jtq24DianActivity extends BaseActivity {

    /**
     * Slot text view that keypad input edits; it is null after findAnswer, which makes
     * clickKeyBoard ignore presses until a slot is tapped again.
     */
    private TextView mTextSelect;
    private FitSizeFrameLayout mFrameNum1, mFrameNum2, mFrameNum3, mFrameNum4;
    private LinearLayout mLinearKeyBoard, mLinearAnswerStatus;
    private TextView mTextNum1, mTextNum2, mTextNum3, mTextNum4, mTextAllAnswer;
    private View mViewIndicator1, mViewIndicator2, mViewIndicator3, mViewIndicator4;
    /**
     * Handles to the endless blink animations, kept so onDestroy can stop them.
     */
    private YoYo.YoYoString mIndicatorAnim1, mIndicatorAnim2, mIndicatorAnim3, mIndicatorAnim4;
    /**
     * Shared by all clickable views on this page, so every tap ends up in onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_24dian_jtq);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mLinearKeyBoard = (LinearLayout) findViewById(R.id.ll_keyboard);
        findViewById(R.id.fl_keyboard_num0).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_num1).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_num2).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_num3).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_num4).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_num5).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_num6).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_num7).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_num8).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_num9).setOnClickListener(mClickListener);
        findViewById(R.id.fl_keyboard_del).setOnClickListener(mClickListener);
        mLinearAnswerStatus = (LinearLayout) findViewById(R.id.ll_answer_status);
        mTextAllAnswer = (TextView) findViewById(R.id.tv_all_answer);
        findViewById(R.id.fl_find_answer).setOnClickListener(mClickListener);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        mFrameNum1 = (FitSizeFrameLayout) findViewById(R.id.fl_num1);
        mFrameNum2 = (FitSizeFrameLayout) findViewById(R.id.fl_num2);
        mFrameNum3 = (FitSizeFrameLayout) findViewById(R.id.fl_num3);
        mFrameNum4 = (FitSizeFrameLayout) findViewById(R.id.fl_num4);
        mTextNum1 = (TextView) findViewById(R.id.tv_num1);
        mTextNum2 = (TextView) findViewById(R.id.tv_num2);
        mTextNum3 = (TextView) findViewById(R.id.tv_num3);
        mTextNum4 = (TextView) findViewById(R.id.tv_num4);
        mViewIndicator1 = (View) findViewById(R.id.view_indicator1);
        mViewIndicator2 = (View) findViewById(R.id.view_indicator2);
        mViewIndicator3 = (View) findViewById(R.id.view_indicator3);
        mViewIndicator4 = (View) findViewById(R.id.view_indicator4);
        // Each indicator fades its alpha from 1 to 0 over 1000 ms and repeats without end. Which
        // indicator the user sees blinking is decided only by visibility, which selectNum and
        // findAnswer set.
        mIndicatorAnim1 = YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "alpha", 1, 0)
                );
            }
        }).duration(1000).repeat(YoYo.INFINITE).playOn(mViewIndicator1);
        mIndicatorAnim2 = YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "alpha", 1, 0)
                );
            }
        }).duration(1000).repeat(YoYo.INFINITE).playOn(mViewIndicator2);
        mIndicatorAnim3 = YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "alpha", 1, 0)
                );
            }
        }).duration(1000).repeat(YoYo.INFINITE).playOn(mViewIndicator3);
        mIndicatorAnim4 = YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "alpha", 1, 0)
                );
            }
        }).duration(1000).repeat(YoYo.INFINITE).playOn(mViewIndicator4);

        mViewIndicator1.setVisibility(View.VISIBLE);
        mFrameNum1.setOnClickListener(mClickListener);
        mFrameNum2.setOnClickListener(mClickListener);
        mFrameNum3.setOnClickListener(mClickListener);
        mFrameNum4.setOnClickListener(mClickListener);

        // Start in input mode: answer area and keypad shown, first slot active, no answer text.
        setAnswerStatus(true);
        setKeyBoardStatus(true);

        selectNum(0);
        mTextAllAnswer.setText("");
    }

    /**
     * Makes slot type (0 to 3) the active one; A is the chosen slot and B, C, D are the other
     * three in their original order. Any value other than 0, 1 or 2 selects the fourth slot.
     * Example: type 2 gives A = slot 3 and B, C, D = slots 1, 2 and 4.
     */
    private void selectNum(int type) {

        FitSizeFrameLayout mFrameNumA;
        TextView mTextA;
        View mViewA;

        FitSizeFrameLayout mFrameNumB;
        TextView mTextB;
        View mViewB;

        FitSizeFrameLayout mFrameNumC;
        TextView mTextC;
        View mViewC;

        FitSizeFrameLayout mFrameNumD;
        TextView mTextD;
        View mViewD;

        if (type == 0) {
            mFrameNumA = mFrameNum1;
            mTextA = mTextNum1;
            mViewA = mViewIndicator1;

            mFrameNumB = mFrameNum2;
            mTextB = mTextNum2;
            mViewB = mViewIndicator2;

            mFrameNumC = mFrameNum3;
            mTextC = mTextNum3;
            mViewC = mViewIndicator3;

            mFrameNumD = mFrameNum4;
            mTextD = mTextNum4;
            mViewD = mViewIndicator4;
        } else if (type == 1) {
            mFrameNumA = mFrameNum2;
            mTextA = mTextNum2;
            mViewA = mViewIndicator2;

            mFrameNumB = mFrameNum1;
            mTextB = mTextNum1;
            mViewB = mViewIndicator1;

            mFrameNumC = mFrameNum3;
            mTextC = mTextNum3;
            mViewC = mViewIndicator3;

            mFrameNumD = mFrameNum4;
            mTextD = mTextNum4;
            mViewD = mViewIndicator4;
        } else if (type == 2) {
            mFrameNumA = mFrameNum3;
            mTextA = mTextNum3;
            mViewA = mViewIndicator3;

            mFrameNumB = mFrameNum1;
            mTextB = mTextNum1;
            mViewB = mViewIndicator1;

            mFrameNumC = mFrameNum2;
            mTextC = mTextNum2;
            mViewC = mViewIndicator2;

            mFrameNumD = mFrameNum4;
            mTextD = mTextNum4;
            mViewD = mViewIndicator4;
        } else {
            mFrameNumA = mFrameNum4;
            mTextA = mTextNum4;
            mViewA = mViewIndicator4;

            mFrameNumB = mFrameNum1;
            mTextB = mTextNum1;
            mViewB = mViewIndicator1;

            mFrameNumC = mFrameNum2;
            mTextC = mTextNum2;
            mViewC = mViewIndicator2;

            mFrameNumD = mFrameNum3;
            mTextD = mTextNum3;
            mViewD = mViewIndicator3;
        }

        // From here on, keypad presses edit this slot's text.
        mTextSelect = mTextA;

        // Only the active slot gets a stroke whose color differs from its fill, plus a visible
        // indicator.
        mFrameNumA.setBackgroundColor(Color.parseColor("#e6f8f2"));
        mFrameNumA.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#78d5c5"));
        mViewA.setVisibility(View.VISIBLE);

        mViewB.setVisibility(View.INVISIBLE);
        mViewC.setVisibility(View.INVISIBLE);
        mViewD.setVisibility(View.INVISIBLE);

        // Inactive slots use a stroke equal to their fill, so no border shows. Empty and filled
        // slots get different fills, so the user can see which numbers are still missing.
        if (TextUtils.isEmpty(mTextB.getText().toString())) {
            mFrameNumB.setBackgroundColor(Color.parseColor("#eaedf5"));
            mFrameNumB.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#eaedf5"));
        } else {
            mFrameNumB.setBackgroundColor(Color.parseColor("#e6f8f2"));
            mFrameNumB.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#e6f8f2"));
        }

        if (TextUtils.isEmpty(mTextC.getText().toString())) {
            mFrameNumC.setBackgroundColor(Color.parseColor("#eaedf5"));
            mFrameNumC.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#eaedf5"));
        } else {
            mFrameNumC.setBackgroundColor(Color.parseColor("#e6f8f2"));
            mFrameNumC.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#e6f8f2"));
        }

        if (TextUtils.isEmpty(mTextD.getText().toString())) {
            mFrameNumD.setBackgroundColor(Color.parseColor("#eaedf5"));
            mFrameNumD.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#eaedf5"));
        } else {
            mFrameNumD.setBackgroundColor(Color.parseColor("#e6f8f2"));
            mFrameNumD.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#e6f8f2"));
        }
    }

    private void setAnswerStatus(boolean show) {
        mLinearAnswerStatus.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setKeyBoardStatus(boolean show) {
        mLinearKeyBoard.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Routes clicks by view id. Slots become indices 0 to 3, the delete key becomes -1 and digit
     * keys become their own value, which is the encoding clickKeyBoard expects.
     */
    private void onPageViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
        if (id == R.id.fl_num1) {
            clickNum(0);
            return;
        }
        if (id == R.id.fl_num2) {
            clickNum(1);
            return;
        }
        if (id == R.id.fl_num3) {
            clickNum(2);
            return;
        }
        if (id == R.id.fl_num4) {
            clickNum(3);
            return;
        }
        if (id == R.id.fl_keyboard_del) {
            clickKeyBoard(-1);
            return;
        }
        if (id == R.id.fl_keyboard_num0) {
            clickKeyBoard(0);
            return;
        }
        if (id == R.id.fl_keyboard_num1) {
            clickKeyBoard(1);
            return;
        }
        if (id == R.id.fl_keyboard_num2) {
            clickKeyBoard(2);
            return;
        }
        if (id == R.id.fl_keyboard_num3) {
            clickKeyBoard(3);
            return;
        }
        if (id == R.id.fl_keyboard_num4) {
            clickKeyBoard(4);
            return;
        }
        if (id == R.id.fl_keyboard_num5) {
            clickKeyBoard(5);
            return;
        }
        if (id == R.id.fl_keyboard_num6) {
            clickKeyBoard(6);
            return;
        }
        if (id == R.id.fl_keyboard_num7) {
            clickKeyBoard(7);
            return;
        }
        if (id == R.id.fl_keyboard_num8) {
            clickKeyBoard(8);
            return;
        }
        if (id == R.id.fl_keyboard_num9) {
            clickKeyBoard(9);
            return;
        }
        if (id == R.id.fl_find_answer) {
            findAnswer();
        }
    }

    /**
     * 查找答案
     */
    private void findAnswer() {
        // The slot texts can only hold 1 to 13 or nothing, because clickKeyBoard refuses anything
        // else. So once all four are non-empty, the parseInt calls below get plain digits.
        String num1 = mTextNum1.getText().toString();
        String num2 = mTextNum2.getText().toString();
        String num3 = mTextNum3.getText().toString();
        String num4 = mTextNum4.getText().toString();

        // Any empty slot stops the search with a toast and leaves input mode unchanged.
        if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2) || TextUtils.isEmpty(num3) || TextUtils.isEmpty(num4)) {
            ToastUtils.showShortToast("请输入4个数字");
            return;
        }

        // Switch to result mode: keypad hidden, no indicator, and every slot drawn with matching
        // fill and stroke so none looks selected.
        setAnswerStatus(true);
        setKeyBoardStatus(false);

        mViewIndicator1.setVisibility(View.INVISIBLE);
        mViewIndicator2.setVisibility(View.INVISIBLE);
        mViewIndicator3.setVisibility(View.INVISIBLE);
        mViewIndicator4.setVisibility(View.INVISIBLE);

        mFrameNum1.setBackgroundColor(Color.parseColor("#e6f8f2"));
        mFrameNum1.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#e6f8f2"));
        mFrameNum2.setBackgroundColor(Color.parseColor("#e6f8f2"));
        mFrameNum2.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#e6f8f2"));
        mFrameNum3.setBackgroundColor(Color.parseColor("#e6f8f2"));
        mFrameNum3.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#e6f8f2"));
        mFrameNum4.setBackgroundColor(Color.parseColor("#e6f8f2"));
        mFrameNum4.setStroke(ScreenUtils.dp2px(this, 2), Color.parseColor("#e6f8f2"));

        // Drops the active slot so keypad input is ignored until a slot is tapped, which also
        // brings the keypad back through clickNum.
        mTextSelect = null;

        // Numbers are passed in slot order; each returned string is one expression, formatted
        // below.
        List<String> answers = Calculate24.getAnswers(new int[]{Integer.parseInt(num1), Integer.parseInt(num2), Integer.parseInt(num3), Integer.parseInt(num4)});

        if (answers != null && answers.size() > 0) {

            String text = "";
            for (int i = 0; i < answers.size(); i++) {
                String answer = answers.get(i);

                // The order of these replacements matters. '=' is spaced and '/' replaced before
                // any tag is inserted, because the inserted tags contain '=' in color=# and '/' in
                // </font> and would otherwise be rewritten too. '/' and '*' are shown as ÷ and ×,
                // operators and parentheses get separate colors, and regex metacharacters are
                // escaped.
                answer = answer.replaceAll("=", " = ");
                answer = answer.replaceAll("/", "<font color=#53b998>÷</font>");
                answer = answer.replaceAll("\\+", "<font color=#53b998>+</font>");
                answer = answer.replaceAll("-", "<font color=#53b998>-</font>");
                answer = answer.replaceAll("\\*", "<font color=#53b998>×</font>");
                answer = answer.replaceAll("\\(", "<font color=#afb3be>(</font>");
                answer = answer.replaceAll("\\)", "<font color=#afb3be>)</font>");

                // Label carrying the 1-based index of the method, e.g. 1 for the first answer.
                String strNum = "第<b><font color=#53b998>" + (i + 1) + "</font></b>种方法：";

                // Answers are joined with <br/> so each sits on its own line; only the first has
                // no leading break.
                if (i == 0) {
                    text = strNum + "<b>" + answer + "</b>";
                } else {
                    text = text + "<br/>" + strNum + "<b>" + answer + "</b>";
                }
            }
            mTextAllAnswer.setText(Html.fromHtml(text));
        } else {
            // A null or empty list shows a fixed message in its own color.
            mTextAllAnswer.setText(Html.fromHtml("<b><font color=#ff7f81>无法凑成24点哦~<br/>换几个数字试试吧</font></b>"));
        }
    }

    /**
     * 通过键盘输入数字
     */
    private void clickKeyBoard(int number) {
        // number is -1 for delete or a digit 0 to 9. With no active slot, as after findAnswer, the
        // key is ignored.
        if (mTextSelect == null) {
            return;
        }

        String strTip = mTextSelect.getText().toString();
        // Delete removes the last character; on an empty slot it does nothing.
        if (number < 0) {
            if (TextUtils.isEmpty(strTip)) {
                return;
            }
            strTip = strTip.substring(0, strTip.length() - 1);
            mTextSelect.setText(strTip);
        } else {

            // A leading zero is refused, so a slot never starts with 0.
            if (TextUtils.isEmpty(strTip) && number == 0) {
                return;
            }

            if (TextUtils.isEmpty(strTip)) {
                strTip = strTip + number;
            } else {
                strTip = strTip + number;
            }

            // Values above 13 are refused and the slot keeps its old text. Example: '1' then 3
            // gives 13 and is kept, '1' then 4 gives 14 and is dropped, and '13' then 0 gives 130
            // and is dropped. A slot therefore holds 1 to 13 or nothing.
            if (Integer.parseInt(strTip) > 13) {
                return;
            }
            mTextSelect.setText(strTip);
        }
    }

    /**
     * 点击需要解密的数字内容
     */
    private void clickNum(int type) {

        // Returns to input mode for the tapped slot and clears old answers, which may no longer
        // match once a number is edited.
        setAnswerStatus(true);
        setKeyBoardStatus(true);
        selectNum(type);
        mTextAllAnswer.setText("");
    }

    @Override
    protected void onDestroy() {
        // The animations were set to repeat without end, so they are stopped here before the
        // activity is torn down.
        mIndicatorAnim1.stop();
        mIndicatorAnim2.stop();
        mIndicatorAnim3.stop();
        mIndicatorAnim4.stop();
        super.onDestroy();
    }
}
