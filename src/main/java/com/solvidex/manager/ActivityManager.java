/*
 * Keeps one process-wide stack of activities, created on first use; activities are pushed when
 * added and removed by identity when they go.
 */
package com.solvidex.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的Activity的栈。
 */
public class ActivityManager {
    private static ActivityManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        // Stack.remove drops the first equal element at any depth, not only the top; an activity
        // never pushed leaves the stack as it was.
        activityStack.remove(activity);
    }
}
