/*
 * Profile page: shows the locally stored user ID at once, then fetches nickname and avatar from
 * the server. It opens ZhuXiaoActivity with request code 0. When that page returns OK with
 * zhuxiao_status true, the same Intent goes up as this page's result and this page closes, so the
 * caller gets the cancellation result without handling ZhuXiaoActivity itself.
 */
package com.lz.localgame24dian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.UserInfoBean;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.GlideUtils.GlideUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.view.UnicodeUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 个人资料：头像、昵称、用户ID，入口“注销账号”。注销成功后把 zhuxiao_status 结果原样交回调用方。
 */
public class AccountActivity extends BaseActivity {

    private ImageView mImageHead;
    private TextView mTextNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        AboutUsActivity.initTitle(this, "个人资料");
        mImageHead = findViewById(R.id.iv_head);
        mTextNickName = findViewById(R.id.tv_nick_name);
        ((TextView) findViewById(R.id.tv_userid)).setText("ID：" + SharedPreferencesUtil.getInstance(this).getUserid());
        findViewById(R.id.tv_zhuxiao).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Clicks that mAntiShake.check flags are dropped, so rapid taps do not open the
                // cancellation page twice.
                if (mAntiShake.check(v)) {
                    return;
                }
                startActivityForResult(new Intent(AccountActivity.this, ZhuXiaoActivity.class), 0);
            }
        });
        getUserData();
    }

    /**
     * Posts action=getUserInfo as a form; only the avatar and nickname come from the reply, while
     * the ID was already read from preferences.
     */
    private void getUserData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/account/UserInfo.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                UserInfoBean bean = mGson.fromJson(result, UserInfoBean.class);
                // Any non-zero status goes to RequestFailStausUtil, and the views keep their
                // layout defaults.
                if (bean.getStatus() != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(AccountActivity.this, result);
                    return;
                }
                // Empty fields leave the current view content untouched rather than clearing it.
                if (!TextUtils.isEmpty(bean.getHeadurl())) {
                    GlideUtil.loadCircleBitmap(AccountActivity.this, mImageHead, URLDecoder.decode(bean.getHeadurl()));
                }
                if (!TextUtils.isEmpty(bean.getNickname())) {
                    // The nickname is URL-decoded first, then UnicodeUtil turns its escaped code
                    // points back into text.
                    mTextNickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(bean.getNickname())));
                }
            }

            // Network failures are ignored; the page still shows the ID, just without profile
            // data.
            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 账号已注销：结果转交调用方（MyActivity / IndexActivity 按请求码 0 读取）
        if (requestCode == 0 && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("zhuxiao_status", false)) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
