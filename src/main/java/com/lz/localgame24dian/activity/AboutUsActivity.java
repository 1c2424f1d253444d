/*
 * Shows the app label, versionName and a short description, and holds two static helpers that the
 * other pages call to set up the shared title bar and text body. The helpers look views up in the
 * current layout, so they must run after setContentView.
 */
package com.lz.localgame24dian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;

/**
 * 关于我们：应用名称、版本与简介
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        // Stays empty if the package lookup throws, so the page still opens with a blank version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTextPage(this, "关于我们", appName + "\n版本：" + version + "\n\n"
                + appName + "是一款数学益智游戏，包含经典24点、口算练习和数字逻辑等多种玩法，"
                + "在游戏中锻炼计算能力和逻辑思维。\n\n"
                + "如有问题或建议，欢迎通过“我的 - 意见反馈”告诉我们。");
    }

    /**
     * 文字页（activity_text_page）：标题栏加正文
     */
    static void initTextPage(BaseActivity activity, String title, String content) {
        // Needs a layout with tv_title, tv_back and tv_content; the title part is done by
        // initTitle.
        initTitle(activity, title);
        ((TextView) activity.findViewById(R.id.tv_content)).setText(content);
    }

    /**
     * 各普通页面共用的标题栏（view_page_title）：白色状态栏、标题和返回
     */
    static void initTitle(final BaseActivity activity, String title) {
        // Status bar styling is applied here so every page using this title bar gets the same
        // white status bar.
        StatusBarUtils.setStatusBarBg(activity, activity.getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(activity, true);
        ((TextView) activity.findViewById(R.id.tv_title)).setText(title);
        // Back only finishes the activity and sets no result, so callers see the default result.
        activity.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
