/*
 * Sends form-encoded POST requests on a shared OkHttp client and returns the body text or the
 * error on the main thread. postFormRequest builds the form from the caller's map plus the saved
 * userid and token. It may redirect the host through getServerUrl, then enqueues the call.
 * onResponse and onFailure both go through mHandler, so callbacks can update the UI. A null
 * callback means the result is never delivered to anyone.
 */
package com.lz.localgame24dian.utils.HTTPUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 表单 POST 请求。每个请求都带上保存的 userid 和 token；两个回调都在主线程执行。
 */
public class HttpUtil {

    private static HttpUtil instance;

    /**
     * One client serves all requests, so connections are pooled; connecting and reading each give
     * up after 10 seconds.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public interface DataCallBack {
        /**
         * May throw; postFormRequest catches and prints any exception, so a failed parse does not
         * propagate out of the main-thread Runnable.
         */
        void requestSuccess(String result) throws Exception;

        void requestFailure(Request request, IOException e);
    }

    /**
     * @param params 可为 null
     * @param tag    非空时作为请求的 tag
     * @param cb     可为 null（不关心结果）
     */
    public void postFormRequest(Context ctx, String url, Map<String, String> params, String tag, final DataCallBack cb) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped rather than sent as empty fields.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        //公共参数：用户标识
        if (ctx != null) {
            // Read fresh on every call, so a new login takes effect on the next request. These
            // fields are appended after params, so a caller-supplied userid would be sent twice.
            String userid = SharedPreferencesUtil.getInstance(ctx).getUserid();
            String token = SharedPreferencesUtil.getInstance(ctx).getToken();
            if (!TextUtils.isEmpty(userid)) {
                form.add("userid", userid);
            }
            if (!TextUtils.isEmpty(token)) {
                form.add("token", token);
            }
        }
        Request.Builder builder = new Request.Builder().url(getServerUrl(url)).post(form.build());
        if (!TextUtils.isEmpty(tag)) {
            // Attaches the string to the Request, where request.tag() can later retrieve it.
            builder.tag(tag);
        }
        final Request request = builder.build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(request, e, cb);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result;
                try (ResponseBody body = response.body()) {
                    // A non-2xx status is treated as a failure; a missing body becomes an empty
                    // string passed to requestSuccess.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = body == null ? "" : body.string();
                } catch (IOException e) {
                    deliverFailure(request, e, cb);
                    return;
                }
                // Checked after reading, so the body is still consumed and closed even when there
                // is no callback.
                if (cb == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cb.requestSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared by network errors and HTTP status errors, so requestFailure covers both; it does
     * nothing without a callback.
     */
    private void deliverFailure(final Request request, final IOException e, final DataCallBack cb) {
        if (cb == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.requestFailure(request, e);
            }
        });
    }

    /**
     * 设置了系统属性 puzzle.server（如 http://127.0.0.1:8080）时，用它替换地址的协议和主机（含端口），
     * 并把路径中重复的 "/" 合并。
     */
    private static String getServerUrl(String url) {
        String server = System.getProperty("puzzle.server");
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "/" : url.substring(pathStart).replaceAll("/{2,}", "/");
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + path;
    }
}
