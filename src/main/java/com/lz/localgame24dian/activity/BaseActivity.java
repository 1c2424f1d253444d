/*
 * Base class for all pages. It creates a Gson and an AntiShake per activity and keeps the activity
 * registered in AppManager from onCreate to onDestroy. It also runs the update flow: versionCheck
 * asks the server once per Application instance and offers a dialog when a newer version_code
 * exists. On confirm it downloads the apk and passes it to ApkFile.install. If installing first
 * needs permission request 101, the stored path lets onRequestPermissionsResult resume the
 * install.
 */
package com.lz.localgame24dian.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgame24dian.bean.UrlFianl;
import com.lz.localgame24dian.interfac.IOnBtnClick;
import com.lz.localgame24dian.utils.ApkFile;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.DialogUtil;
import com.lz.localgame24dian.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ShakeUtils.AntiShake;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Request;

/**
 * 所有页面的基类：提供 Gson、点击防抖，并把自己登记到 AppManager。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Public so subclasses and their anonymous callbacks can parse replies without building their
     * own Gson.
     */
    public Gson mGson;
    public AntiShake mAntiShake;

    private String mStringInstallPath;//等待安装权限的apk路径
    /**
     * Static, so the marker is shared across activities; comparing it with the current Application
     * makes a new process check again while later calls in the same process return early.
     */
    private static Object mVersionCheckedApp;//每次运行（Application）只检查一次版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGson = new Gson();
        mAntiShake = new AntiShake();
        // Paired with removeActivity in onDestroy; subclasses that override either method must
        // call super, or AppManager keeps or misses the activity.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Holds the apk path that onRequestPermissionsResult installs from once permission 101 is
     * granted.
     */
    public void setmStringInstallPath(String path) {
        mStringInstallPath = path;
    }

    /**
     * ApkFile.install 申请安装权限（101）通过后继续安装
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a denial or a missing path ends the flow without
        // feedback.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && !TextUtils.isEmpty(mStringInstallPath)) {
            ApkFile.install(this, new File(mStringInstallPath));
        }
    }

    /**
     * 版本检查，每次运行只请求一次。服务器版本号（version_code）比本机新时提示更新，
     * 确认后从 down_url 下载安装包并交给系统安装
     */
    public void versionCheck() {
        if (mVersionCheckedApp == getApplication()) {
            return;
        }
        // Marked before the request is sent, so a failed or ignored request is not retried in this
        // process.
        mVersionCheckedApp = getApplication();
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.VERISON_CHECK, null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject json = new JSONObject(result);
                // A missing status reads as -1 and is treated as an error.
                int status = JsonUtil.getIntInJson(json, "status", -1);
                if (status != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(BaseActivity.this, result);
                    return;
                }
                final String url = json.optString("down_url");
                int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                // Example: server 12 and local 11 continue; server 11, or an empty down_url, stops
                // here. A missing version_code reads as 0 and never prompts.
                if (json.optInt("version_code") <= versionCode || TextUtils.isEmpty(url)) {
                    return;
                }
                DialogUtil.getInstance().showZhuxiaoDialog(BaseActivity.this, "发现新版本",
                        URLDecoder.decode(json.optString("update_msg")), "立即更新", "以后再说", true, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... objects) {
                                // Only index 0 in objects[0] starts the download; any other value
                                // dismisses without action.
                                if ((int) objects[0] != 0) {
                                    return;
                                }
                                // Saved as update.apk under ApkFile's download path; only success
                                // is handled, so a failed download gives no feedback.
                                FileDownLoadUtil.download(url, ApkFile.getDownLoadPath(BaseActivity.this, "update.apk"),
                                        new FileDownLoadUtil.IDownLoadListener() {
                                            @Override
                                            public void onSuccess(File file) {
                                                ApkFile.install(BaseActivity.this, file);
                                            }
                                        });
                            }
                        });
            }

            // Failures are ignored, and because the marker is already set, there is no further
            // check in this process.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }
}
