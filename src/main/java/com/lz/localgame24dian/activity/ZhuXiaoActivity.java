/*
 * Shows a screen with a back button and a button that starts a server request with the action
 * WriteOff. The start button opens a confirmation dialog, and only its status 0 answer sends the
 * form request. If the JSON reply has status 0, a one-button dialog is shown; pressing it clears
 * the data held by SharedPreferencesUtil and finishes with RESULT_OK and a zhuxiao_status extra
 * set to true, which the calling screen can check.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.DialogUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;

import java.io.IOException;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * function:注销页面
 */

public class ZhuXiaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zhuxiao);

        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);

        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(mClickListener);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        TextView mTextStart = (TextView) findViewById(R.id.tv_start_zhuxiao);
        mTextStart.setOnClickListener(mClickListener);

    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * 页面点击处理
     *
     * @param v
     */
    private void onPageViewClick(View v) {
        // A click is dropped when mAntiShake.check reports it, so a fast double tap cannot open
        // two dialogs.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_start_zhuxiao:
                DialogUtil.getInstance().showZhuxiaoDialog(this, "温馨提示", "请谨记：注销帐号，你将无法再使用本帐号或找回你添加或绑定的任何内容或信息!", "开始注销", "取消注销", true, new IOnBtnClick() {
                    @Override
                    public void onClick(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            int status = (int) objects[0];
                            // Only status 0 from the dialog sends the request; any other status
                            // simply closes the dialog.
                            if (status == 0) {
                                startZhuxiao();
                            }
                        }
                    }
                });

                break;
        }

    }

    /**
     * 开始注销
     */
    private void startZhuxiao() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "WriteOff");

        // The form holds only the action field and is posted with an empty string as the fourth
        // argument; a network failure reaches the empty requestFailure, so the screen stays as it
        // is.
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/account/account.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty reply is ignored, and no dialog is shown.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(result);
                // A reply without a status field keeps -1, so it is handled like a refusal.
                int status = -1;
                if (jsonObject.has("status")) {
                    status = jsonObject.getInt("status");
                }

                // Any status other than 0 does nothing, and the user stays on this screen.
                if (status == 0) {

                    DialogUtil.getInstance().showZhuxiaoDialog(ZhuXiaoActivity.this, "温馨提示", "感谢使用，您的账号已注销成功！", "知道了", "", false, new IOnBtnClick() {
                        @Override
                        public void onClick(Object... objects) {
                            if (objects != null && objects.length > 0) {
                                int status = (int) objects[0];
                                if (status == 0) {

                                    // Local data is cleared only after the user presses the dialog
                                    // button, not as soon as the server replies.
                                    SharedPreferencesUtil.getInstance(ZhuXiaoActivity.this).clearData();

                                    Intent intent = new Intent();
                                    intent.putExtra("zhuxiao_status", true);
                                    // The result tells the calling activity, through the
                                    // zhuxiao_status extra, that the request succeeded.
                                    setResult(RESULT_OK, intent);
                                    finish();

                                }
                            }
                        }
                    });

                }
            }
        });
    }

}
