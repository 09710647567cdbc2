/*
 * Reads the running-task list from ActivityManager and keeps only tasks whose base activity shares
 * the caller's package. It uses that list to decide whether other pages sit under the calling
 * activity and to pick a task to bring forward. Each public lookup calls getRunningTaskList again,
 * so every result reflects the list at call time. moveTaskToFront(Activity) chains
 * getRunningTaskInfo into ActivityManager.moveTaskToFront and does nothing when no task qualifies.
 */
package com.wellatro.news.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Helpers over ActivityManager.getRunningTasks. Every lookup considers only tasks whose base
 * activity belongs to this app's package.
 */
public class RunningTaskUtil {
    private static ActivityManager getActivityManager(Activity context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static List<ActivityManager.RunningTaskInfo> getRunningTaskList(Activity context) {
        ActivityManager am = getActivityManager(context);
        // Asks for at most 100 tasks. On newer platform versions only the caller's own tasks come
        // back, so the list is usually much shorter.
        return am.getRunningTasks(100);
    }

    /**
     * True as soon as one same-package task holds two or more activities. A null or empty task
     * list gives false.
     */
    public static boolean hasOneMoreActivity(Activity context) {
        List<ActivityManager.RunningTaskInfo> taskInfos = getRunningTaskList(context);
        if (taskInfos != null && !taskInfos.isEmpty()) {
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                if (TextUtils
                        .equals(taskInfo.baseActivity.getPackageName(), context.getPackageName())
                        && taskInfo.numActivities > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for the first same-package task whose base class name does not end with the caller's
     * full class name, meaning the task was rooted at another activity. Example: caller a.B with
     * base a.Main gives true, while base a.B skips that task.
     */
    public static boolean hasPageDownStack(Activity context) {
        List<ActivityManager.RunningTaskInfo> taskInfos = getRunningTaskList(context);
        if (taskInfos != null && !taskInfos.isEmpty()) {
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                String packageName = taskInfo.baseActivity.getPackageName();
                String highActivity = taskInfo.baseActivity.getClassName();
                if ((context.getPackageName().equals(packageName)) && !highActivity
                        .endsWith(context.getClass().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first same-package task with a non-empty base class that is rooted elsewhere
     * than NavibarHomeActivity or the caller, or that holds more than one activity. Example: a
     * task rooted at the caller with numActivities 1 is skipped, but with 2 it is returned. Null
     * when nothing matches.
     */
    public static ActivityManager.RunningTaskInfo getRunningTaskInfo(Activity context) {
        List<ActivityManager.RunningTaskInfo> taskInfos = getRunningTaskList(context);
        if (taskInfos != null && !taskInfos.isEmpty()) {
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                String pkg = taskInfo.baseActivity.getPackageName();
                String activity = taskInfo.baseActivity.getClassName();
                if (TextUtils.equals(pkg, context.getPackageName()) && !TextUtils.isEmpty(activity)) {
                    if (!(activity.endsWith("NavibarHomeActivity") || activity
                            .endsWith(context.getClass().getName())) || taskInfo.numActivities > 1) {
                        return taskInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Brings the given task forward by its id with no flags. target must be non-null, since its id
     * is read directly.
     */
    public static void moveTaskToFront(Activity context, ActivityManager.RunningTaskInfo target) {
        ActivityManager am = getActivityManager(context);
        am.moveTaskToFront(target.id, 0);
    }

    public static void moveTaskToFront(Activity context) {
        ActivityManager.RunningTaskInfo taskInfo = getRunningTaskInfo(context);
        if (taskInfo != null) {
            ActivityManager am = getActivityManager(context);
            am.moveTaskToFront(taskInfo.id, 0);
        }
    }
}
