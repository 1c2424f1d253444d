/*
 * Attaches click handling to the cells from AnswerBtnsShowAdapter in two modes. In the first, one
 * tapped cell's text is compared with an expected string. In the second, tapping toggles a cell
 * and the selected numbers are summed against a target. The shared canGameClick flag gates every
 * tap and is cleared as each tap is handled. Only the sum mode turns it back on, while the sum is
 * still below the target; after any other outcome the caller must call setCanGameClick(true)
 * again. Outcomes go to IOplayGameStatus callbacks, and sounds play through SoundPoolUtil.
 */
package com.lz.localgame24dian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOplayGameStatus;
import com.lz.localgame24dian.utils.LitteGameUtils.SoundPoolUtil;

import java.util.List;

public class AnswerQuestionAdapter{
    /**
     * These values are stored in AnswerGrids.status; they only need to differ from each other.
     */
    public static final int grid_answer_status_unused = 7;
    public static final int grid_answer_status_used = 8;
    /**
     * Starts false, so no tap counts until the caller enables input.
     */
    private boolean canGameClick = false;

    public boolean isCanGameClick() {
        return canGameClick;
    }

    public void setCanGameClick(boolean canGameClick) {
        this.canGameClick = canGameClick;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 给函数答案格子添加响应后的响应事件
     */
    public void setAnswerQuestionLevel(Context context, final List<AnswerBtnsShowAdapter.AnswerGrids> labAnswerGrids,
                                       final String answer,
                                       final IOplayGameStatus iOplayGameStatus) {
        // Returns without attaching listeners when the list is null or the expected answer is
        // empty; null entries are skipped one by one.
        if (labAnswerGrids == null) {
            return;
        }
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        for (AnswerBtnsShowAdapter.AnswerGrids answerGrids : labAnswerGrids) {
            if (answerGrids == null) {
                continue;
            }
            View view = answerGrids.getViewGrid();
            final TextView textAnswer = (TextView) view.findViewById(R.id.tv_grid);
            textAnswer.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!canGameClick){
                        return;
                    }
                    // Clearing the flag before any other work means a quick second tap is ignored,
                    // so each unlock yields one outcome.
                    canGameClick = false;
                    if (iOplayGameStatus != null){
                        iOplayGameStatus.onGridClick();
                    }
                    String strRes = textAnswer.getText().toString();
                    // An exact string match against the cell text decides the outcome; in both
                    // branches the flag stays false.
                    if (answer.equals(strRes)) {
                        textAnswer.setBackgroundResource(R.mipmap.play_bg_on);
                        SoundPoolUtil.getInstance().playFillOk(context);
                        textAnswer.setTextColor(Color.parseColor("#ffffff"));
                        if (iOplayGameStatus != null){
                            iOplayGameStatus.onGameSuccess(strRes);
                        }
                    }else{
                        textAnswer.setBackgroundResource(R.mipmap.play_bg_red);
                        textAnswer.setTextColor(Color.parseColor("#ffffff"));
                        SoundPoolUtil.getInstance().playFillError(context);
                        if (iOplayGameStatus != null){
                            iOplayGameStatus.onGameFailed(strRes);
                        }
                    }
                }
            });
        }
    }
    /**
     * 给函数答案格子添加响应后的响应事件
     */
    public void setAnswerCsdrQuestionLevel(Context context,
                                           final List<AnswerBtnsShowAdapter.AnswerGrids> labAnswerGrids,
                                           final int answer,
                                           final IOplayGameStatus iOplayGameStatus) {
        if (labAnswerGrids == null) {
            return;
        }
        // A target of zero or less attaches no listeners.
        if (answer <= 0) {
            return;
        }
        for (final AnswerBtnsShowAdapter.AnswerGrids answerGrids : labAnswerGrids) {
            if (answerGrids == null) {
                continue;
            }
            View view = answerGrids.getViewGrid();
            final TextView textAnswer = (TextView) view.findViewById(R.id.tv_grid);
            textAnswer.setOnClickListener(new CustClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (!canGameClick){
                        return;
                    }
                    canGameClick = false;
                    if (iOplayGameStatus != null){
                        iOplayGameStatus.onGridClick();
                    }
                    // Flips this cell between used and unused.
                    if (answerGrids.getStatus() == grid_answer_status_unused) {
                        answerGrids.setStatus(grid_answer_status_used);
                    } else {
                        answerGrids.setStatus(grid_answer_status_unused);
                    }
                    // The sum is rebuilt from every used cell on each tap, so a deselect drops its
                    // value. Example: used cells 3 and 5 give receivedCount 8 and strRes "3+5+".
                    int receivedCount = 0;
                    String strRes = "";
                    for (AnswerBtnsShowAdapter.AnswerGrids gridsTemp : labAnswerGrids) {
                        if (gridsTemp.getStatus() == grid_answer_status_used) {
                            TextView textAnswer = (TextView) (gridsTemp.getViewGrid().findViewById(R.id.tv_grid));
                            receivedCount = receivedCount + Integer.parseInt(textAnswer.getText().toString());
                            strRes = strRes + textAnswer.getText().toString() + "+";
                        }
                    }
                    // Drops the trailing '+' and prefixes the target: with target 8, the result is
                    // "8,3+5". With nothing selected, strRes stays empty.
                    if (!TextUtils.isEmpty(strRes)) {
                        String strRestemp = strRes.substring(0, strRes.length() - 1);
                        strRes = answer + "," + strRestemp;
                    }
                    // Overshooting marks every selected cell red, reports failure and leaves input
                    // locked.
                    if (receivedCount > answer) {
                        for (AnswerBtnsShowAdapter.AnswerGrids gridsTemp : labAnswerGrids) {
                            if (gridsTemp.getStatus() == grid_answer_status_used) {
                                TextView textAnswer = (TextView) (gridsTemp.getViewGrid().findViewById(R.id.tv_grid));
                                textAnswer.setBackgroundResource(R.mipmap.play_bg_red);
                                textAnswer.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                        SoundPoolUtil.getInstance().playFillError(context);
                        if (iOplayGameStatus != null){
                            iOplayGameStatus.onGameFailed(strRes);
                        }
                    }else{
                        // Otherwise only the tapped cell is restyled: grey if it was just
                        // deselected, highlighted if it was just selected.
                        boolean isAdded = false;
                        if (answerGrids.getStatus() ==grid_answer_status_unused){
                            textAnswer.setBackgroundResource(R.mipmap.play_bg_grey);
                            textAnswer.setTextColor(Color.parseColor("#353a45"));
                        }else{
                            textAnswer.setBackgroundResource(R.mipmap.play_bg_on);
                            textAnswer.setTextColor(Color.parseColor("#ffffff"));
                            isAdded = true;
                        }
                        // An exact sum wins and input stays locked. A lower sum plays a select or
                        // deselect sound and turns input back on.
                        if (receivedCount == answer) {
                            SoundPoolUtil.getInstance().playFillOk(context);
                            if (iOplayGameStatus != null){
                                iOplayGameStatus.onGameSuccess(strRes);
                            }
                        }else{
                            if (isAdded) {
                                SoundPoolUtil.getInstance().playFillChar(context);
                            }else{
                                SoundPoolUtil.getInstance().playSelGrid(context);
                            }
                            canGameClick = true;
                        }
                    }
                }
            });
        }
    }
    /**
     * Only blocks taps; the listeners stay attached to the pooled views.
     */
    public void clearLevel(){
        canGameClick = false;
    }
    /**
     * Drops any pending callbacks on the main-thread handler and nulls it, so a second call does
     * nothing.
     */
    public void release(){
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
