/*
 * Gets the device OAID through the MdidSdkHelper SDK and passes it to an AppIdsUpdater.
 * getDeviceIds initialises the certificate once per instance, sets a timeout, and starts the SDK
 * with this object as the listener. The SDK delivers ids through onSupport, which forwards the
 * OAID. For most failure codes, getDeviceIds calls onSupport itself with an empty IdSupplierImpl,
 * so the listener still gets a call. loadPemFromAssetFile reads certificate text from assets.
 */
package com.lz.localgame24dian.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OaidHelper implements IIdentifierListener {
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    public static final String TAG = "DemoHelper";

    public static final int HELPER_VERSION_CODE = 20240310;

    private AppIdsUpdater _listener;

    public OaidHelper(AppIdsUpdater listener) {
        // A version mismatch between the SDK and this helper is only logged; construction
        // continues either way.
        if(MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }
        _listener = listener;
    }

    public void getDeviceIds(Context cxt, String certResourceName) {
        // isCertInit belongs to each instance, so a new OaidHelper runs certificate init again. If
        // init fails, the failure is logged and the SDK is still started.
        if (!isCertInit) {
            try {
                isCertInit = MdidSdkHelper.InitCert(cxt, certResourceName);
            } catch (Error e) {
                e.printStackTrace();
            }

            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        try {
            // 设置全局超时时间
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error e) {
            e.printStackTrace();
        }

        // Stays 0 if InitSdk throws. That value falls into the unknown-code branch, which does not
        // call the listener.
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, this);
        } catch (Error e) {
            e.printStackTrace();
        }


        IdSupplierImpl _supplier = new IdSupplierImpl();
        // The async code and the sync-ok code do not call onSupport here; every other listed code
        // does, with an empty supplier.
        if (errCode == 1008616) {
            // 证书未初始化或证书无效
            Log.w(TAG, "cert not init or check not pass");
            onSupport(_supplier);
        } else if (errCode == 1008612) {
            // 不支持的设备
            Log.w(TAG, "device not supported");
            onSupport(_supplier);
        } else if (errCode == 1008613) {
            // 加载配置文件出错
            Log.w(TAG, "failed to load config file");
            onSupport(_supplier);
        } else if (errCode == 1008611) {
            // 不支持的设备厂商
            Log.w(TAG, "manufacturer not supported");
            onSupport(_supplier);
        } else if (errCode == 1008614) {
            // 结果异步返回，在回调中处理
            Log.i(TAG, "result delay (async)");
        } else if (errCode == 1008615) {
            // SDK调用出错
            Log.w(TAG, "sdk call error");
            onSupport(_supplier);
        } else if (errCode == 1008610) {
            // 同步返回结果
            Log.i(TAG, "result ok (sync)");
        } else {
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }
    }

    // 从assets读取证书内容
    public static String loadPemFromAssetFile(Context ctx, String assetsCertFileName) {
        try {
            InputStream is = ctx.getAssets().open(assetsCertFileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder result = new StringBuilder();
            String line;

            // Each line is joined back with '\n', so the PEM keeps its line breaks and ends with a
            // newline.
            while ((line = br.readLine()) != null) {
                result.append(line);
                result.append('\n');
            }

            return result.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }

        // An asset that cannot be read gives "" instead of an exception.
        return "";
    }

    private boolean isCertInit = false;

    @Override
    public void onSupport(IdSupplier _supplier) {
        // A null supplier is dropped, and the listener is not called.
        if (_supplier == null) {
            return;
        }
        String oaid   = _supplier.getOAID();
        if(_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    // 是否打印SDK日志
    public boolean isSDKLogOn = true;
}
