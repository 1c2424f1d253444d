package com.lz.localgame24dian.view;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.SzzglLevelBean;
import com.lz.localgame24dian.interfac.IOnLevelStatus;
import com.lz.localgame24dian.server.ZglLevels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SzzglHardInstanceTest {

    @Test
    public void rightChoicePassesLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SzzglLevelBean bean = new Gson().fromJson(ZglLevels.reply("queryLevel_sz_xz",
                Collections.singletonMap("lv", "40")), SzzglLevelBean.class);
        final List<String> calls = new ArrayList<>();
        SzzglHardInstance.getInstance().setPageData(activity, container, bean, false, new FrameLayout(activity), new IOnLevelStatus() {
            @Override
            public void onPassLevel() {
                calls.add("pass");
            }

            @Override
            public void onLevelTimeTick(long millisUntilFinished) {
                calls.add("" + millisUntilFinished);
            }

            @Override
            public void onCzVip(Runnable runnableRefresh) {
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("[0, 1, 2]", calls.toString());

        LinearLayout options = container.findViewById(R.id.ll_szzgl_options);
        TextView right = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i);
            if (option.getText().toString().equals(bean.getAnswer())) {
                right = option;
            } else {
                option.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[0, 1, 2, 3]", calls.toString());
        right.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[0, 1, 2, 3, pass]", calls.toString());
        SzzglHardInstance.getInstance().release();
    }
}
