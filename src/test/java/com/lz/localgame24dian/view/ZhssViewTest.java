package com.lz.localgame24dian.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.ZhssTmBean;
import com.lz.localgame24dian.interfac.IAnswerZhssStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZhssViewTest {

    @Test
    public void rightFillCallsOnRightWrongFillCallsOnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZhssView view = new ZhssView(activity, null);
        activity.setContentView(view);
        final List<String> calls = new ArrayList<>();
        view.setiAnswerZhssStatus(new IAnswerZhssStatus() {
            @Override
            public void onRight(ZhssTmBean zhssTmBean) {
                calls.add("right");
            }

            @Override
            public void onCzVip(Runnable runnableRefresh) {
            }

            @Override
            public void onError(ZhssTmBean zhssTmBean) {
                calls.add("error");
            }
        });
        ZhssTmBean bean = new Gson().fromJson(new InputStreamReader(activity.getAssets().open("levels_zhss/1.txt"), "UTF-8"), ZhssTmBean.class);
        List<Integer> blanks = new ArrayList<>();
        List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (!bean.getListDefaultFillIndex().contains(i)) {
                blanks.add(i);
                digits.add(bean.getListNums().get(i));
            }
        }

        // 前两个空格的数字对调
        List<Integer> wrong = new ArrayList<>(digits);
        wrong.set(0, digits.get(1));
        wrong.set(1, digits.get(0));
        view.loadLevel(bean);
        fill(view, blanks, wrong);
        assertEquals("[error]", calls.toString());

        view.loadLevel(bean);
        fill(view, blanks, digits);
        assertEquals("[error, right]", calls.toString());
    }

    private void fill(ZhssView view, List<Integer> blanks, List<Integer> digits) {
        FrameLayout board = view.findViewById(R.id.fl_zhss_board);
        LinearLayout keys = view.findViewById(R.id.ll_zhss_keys);
        for (int i = 0; i < blanks.size(); i++) {
            board.getChildAt(blanks.get(i)).performClick();
            for (int k = 0; k < keys.getChildCount(); k++) {
                if (((TextView) keys.getChildAt(k)).getText().toString().equals("" + digits.get(i))) {
                    keys.getChildAt(k).performClick();
                }
            }
        }
    }
}
