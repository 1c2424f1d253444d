/*
 * Feedback form. The submit button is debounced through mAntiShake. The input is trimmed, empty
 * text is rejected with a toast, and the rest is posted as the content field to UrlFianl.FEEDBACK.
 * Status 0 shows a thank-you toast and closes the page. Other statuses go to RequestFailStausUtil,
 * and network failures show a toast.
 */
package com.lz.localgame24dian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.UrlFianl;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ToastUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 意见反馈：提交反馈内容，成功后提示并关闭
 */
public class FanKuiActivity extends BaseActivity {

    private EditText mEditContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        AboutUsActivity.initTitle(this, "意见反馈");
        mEditContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes whitespace-only input count as empty, so it is never sent.
        String content = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(this, "请输入反馈内容");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.FEEDBACK, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // A missing status reads as -1 and is handled as an error; a reply that is not
                // JSON makes requestSuccess throw.
                if (JsonUtil.getIntInJson(new JSONObject(result), "status", -1) == 0) {
                    ToastUtils.showShortToast(FanKuiActivity.this, "提交成功，感谢您的反馈");
                    finish();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(FanKuiActivity.this, result, true);
                }
            }

            // The page stays open with the typed text, so the user can retry.
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast(FanKuiActivity.this, "请检查当前网络");
            }
        });
    }
}
