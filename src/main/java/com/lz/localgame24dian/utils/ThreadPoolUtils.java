/*
 * Runs background tasks one at a time on a single shared worker thread, so they finish in the
 * order they were submitted.
 */
package com.lz.localgame24dian.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务。只有一个工作线程，任务按提交顺序执行（调用方依赖这个顺序配对结果）。
 */
public class ThreadPoolUtils {

    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
