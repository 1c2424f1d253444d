/*
 * Downloads a URL to a local file on OkHttp's background thread and hands the file to a listener
 * on the main thread. init must run first, because the failure toast uses the stored application
 * context. Every failure ends in the same toast, and the listener is then not called.
 */
package com.lz.localgame24dian.utils.FileDownLoad;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lz.localgame24dian.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载工具，启动时由 LocalGameUtil 传入 Application。
 */
public class FileDownLoadUtil {

    private static Context mContext;

    public static void init(Application application) {
        mContext = application;
    }

    public interface IDownLoadListener {
        void onSuccess(File file);
    }

    /**
     * 在子线程把 url 下载到 path，成功后在主线程回调；失败时提示
     */
    public static void download(String url, final String path, final IDownLoadListener listener) {
        // Creates a new client for each call, so it shares no connection pool or timeouts with
        // HttpUtil.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShortToast(mContext, "下载失败，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = new File(path);
                // try-with-resources closes both the body and the file stream on every path
                // through this block.
                try (ResponseBody body = response.body(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // bytes() reads the whole body into memory before writing, so the download
                    // size is bounded by available heap.
                    out.write(body.bytes());
                } catch (IOException e) {
                    // Sends non-2xx codes, a missing body and write errors to the same toast; the
                    // return keeps the success callback from firing.
                    onFailure(call, e);
                    return;
                }
                // Posted to the main looper so the listener can touch views; listener must not be
                // null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(file);
                    }
                });
            }
        });
    }
}
