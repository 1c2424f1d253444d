/*
 * Tracks live activities in the order they were created, so any code can reach the current screen
 * or a screen of a given class. The single instance synchronizes every access. The stack is only
 * as accurate as the callers' pairing of add and remove.
 */
package com.lz.localgame24dian.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 当前存活的 Activity 栈。BaseActivity 在 onCreate 时加入、onDestroy 时移除。
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    /**
     * Insertion order matters: the last element is treated as the top.
     */
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        // remove drops the first entry that is equal to the argument, so an activity added twice
        // keeps one copy.
        mActivityStack.remove(activity);
    }

    /**
     * 最上层（最后加入）的 Activity，没有时返回 null。
     */
    public synchronized Activity getTopActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * 指定类的 Activity（从栈顶找起），没有时返回 null。
     */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            // Exact class match: an instance of a subclass of cls is not returned.
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }
}
