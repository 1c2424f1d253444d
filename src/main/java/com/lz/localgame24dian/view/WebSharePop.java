/*
 * Builds one bottom popup in the constructor with a share button and a cancel button. setShareData
 * then supplies the activity, title and share config, and showPopup anchors the popup to the
 * bottom of that activity's window. setShareData should run before a share tap, since the share
 * button hands the stored config to MyShareSdkUtil unchanged.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.ShareSdk.MyShareSdkUtil;

import java.net.URLDecoder;

/**
 * 网页配置的分享面板：底部弹出，分享到微信（交给 MyShareSdkUtil）
 */
public class WebSharePop {

    public PopupWindow popWindow;
    private Activity mActivity;
    private String mStringConfig;
    private TextView mTextTitle;

    public WebSharePop(Activity activity) {
        mActivity = activity;
        View view = View.inflate(activity, R.layout.pop_web_share, null);
        mTextTitle = view.findViewById(R.id.tv_title);
        // One listener serves both buttons: only the share button shares, and either tap
        // dismisses.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_share_wx) {
                    MyShareSdkUtil.share(mActivity, mStringConfig);
                }
                popWindow.dismiss();
            }
        };
        view.findViewById(R.id.tv_share_wx).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        // Focusable, with a transparent background and outside touches enabled, so a tap outside
        // closes it.
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * @param title  面板标题，空时用默认
     * @param config 分享内容，原样交给 MyShareSdkUtil
     */
    public void setShareData(Activity activity, String title, String config) {
        mActivity = activity;
        mStringConfig = config;
        if (!TextUtils.isEmpty(title)) {
            // The title arrives URL-encoded, e.g. a%20b shows as "a b"; an empty title keeps
            // whatever text is already shown.
            mTextTitle.setText(URLDecoder.decode(title));
        }
    }

    public void showPopup() {
        popWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
