/*
 * Shows the game rules as a scrolling page with overscroll bounce and a close button that finishes
 * the activity. The system UI is hidden and the status bar made translucent with dark text before
 * the scroll view is set up.
 */
package com.lz.localgame24dian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class RuleActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        initView();
    }

    private void initView() {
        //隐藏底部导航条
        ScreenUtils.hideSystemUI(this);
        //设置状态栏透明
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(this);

        ScrollView scrollView = findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    //根据设计稿设置的dp计算最终px
    private int scaleSize(float sizeDp) {
        return ScreenUtils.getFitScreenSizeDp2Px(this, sizeDp);
    }

    @Override
    public void onClick(View v) {
        // The click is handled only when the inherited mAntiShake.check returns false, and the
        // only handled id is the close icon.
        if (!mAntiShake.check(v)) {
            switch (v.getId()) {
                case R.id.iv_close:
                    RuleActivity.this.finish();
                    break;
            }
        }
    }
}
