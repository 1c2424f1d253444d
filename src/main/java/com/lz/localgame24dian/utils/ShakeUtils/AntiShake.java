/*
 * Drops a repeated click on the same object if it comes within 500 ms of the last accepted one.
 * Times are kept per instance in a weak map, so released views are not held.
 */
package com.lz.localgame24dian.utils.ShakeUtils;

import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防抖：同一个 View 在短时间内的重复点击被丢弃。
 */
public class AntiShake {

    private static final long SHAKE_TIME = 500;//防抖间隔，毫秒
    private final Map<Object, Long> mLastClickTimes = new WeakHashMap<>();

    /**
     * @return true 表示这次点击要丢弃
     */
    public boolean check(Object view) {
        long now = SystemClock.uptimeMillis();
        Long last = mLastClickTimes.get(view);
        // A dropped click does not update the time. Example: clicks at 0, 300 and 600 ms drop 300
        // and accept 600.
        if (last != null && now - last < SHAKE_TIME) {
            return true;
        }
        mLastClickTimes.put(view, now);
        return false;
    }
}
