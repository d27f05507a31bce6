/*
 * Tracks open activities in a stack. addActivity pushes each one, getTopActivity returns the most
 * recently added one, and popActivity finishes an activity and removes it. popAllActivities keeps
 * popping the top until the stack is empty.
 */
package com.dalmeren.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理类，用于管理Activity栈，获取最上面的Activity
 *
 */
public class ActivityManager {
    private static ActivityManager instance;

    /**
     * Created lazily by addActivity, so getTopActivity returns null until the first add.
     */
    private Stack<Activity> activityStack;

    private ActivityManager() {

    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        } // end if ()
        return instance;
    } // end method getInstance()

    /**
     * 得到栈顶当前最上层的Activity
     */
    public Activity getTopActivity() {
        if (activityStack != null && !activityStack.empty()) {
            Activity activity = activityStack.lastElement();
            return activity;
        }
        return null;
    }

    /**
     * 关闭并移除指定的Activity
     */
    public void popActivity(Activity activity) {
        LogUtils.logError("popActivity:"+activity.getLocalClassName());
        activity.finish();
        // popAllActivities depends on this removal to end, because its loop stops only when
        // getTopActivity finds nothing.
        activityStack.remove(activity);
    }

    /**
     * 移除所有Activity
     */
    public void popAllActivities() {
        while (true) {
            Activity activity = getTopActivity();
            if (activity == null)
                break;
            popActivity(activity);
        }
    }

    /**
     * 推入一个新的Activity
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        LogUtils.logError("addActivity:"+activity.getLocalClassName());
        activityStack.add(activity);
    }

}
