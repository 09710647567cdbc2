/*
 * Finds the name of the process this code runs in and compares it with the package name or a given
 * name. getCurrentProcessName caches the first non-empty result in a static field. The lookup
 * tries ActivityThread by reflection, using a different member depending on SDK level, then the
 * ActivityManager list of running processes matched by pid, then /proc/self/cmdline. Each step
 * runs only if the steps before it gave null or an empty name. processIsRunning scans the same
 * running-process list for an exact name match.
 */
package com.wellatro.news.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.List;

/**
 * 进程相关的一般处理类
 */
public class ProcessUtil {
    private final static String TAG = ProcessUtil.class.getSimpleName();

    /**
     * Cached result. It stays empty until a lookup returns a non-empty name, so a failed lookup is
     * retried on the next call.
     */
    private static String sCurrentProcessName;

    /**
     * 获取指定pid的进程名
     */
    private static String getProcessName(Context context, int pid) {
        String processName = null;

        // 方法一：反射ActivityThread
        if (Build.VERSION.SDK_INT < 18) {
            try {
                Object activityThread = ReflectUtil.invokeStaticMethod("android.app.ActivityThread", "currentActivityThread", null);
                Object boundApplication = ReflectUtil.getFieldValue(activityThread, "mBoundApplication");
                processName = (String) ReflectUtil.getFieldValue(boundApplication, "processName");
            } catch (Throwable e) {
                // ignore
            }
        } else {
            try {
                processName = (String) ReflectUtil.invokeStaticMethod("android.app.ActivityThread", "currentProcessName", null);
            } catch (Throwable e) {
                // ignore
            }
        }

        // The fallbacks run only when reflection gave null or an empty string.
        if (TextUtils.isEmpty(processName)) {
            // 方法二：遍历正在运行的进程
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = activityManager.getRunningAppProcesses();
                if (runningAppProcessInfo != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
                        if (appProcess != null) {
                            // Only the entry with a matching pid is used. If none matches,
                            // processName keeps its null or empty value and the cmdline read
                            // follows.
                            if (appProcess.pid == pid) {
                                processName = appProcess.processName;
                                break;
                            }
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(processName)) {
                // The last resort reads the calling process's own cmdline, whatever pid was passed
                // in.
                processName = getCurProcessNameByProcInfo();
            }
        }
        return processName;
    }

    /**
     * 获取当前进程的名字
     *
     * @return 进程名，或者null
     */
    public static String getCurrentProcessName() {
        // The lookup runs again while the cached value is null or empty, and is stored once it
        // succeeds.
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = getProcessName(ContextUtil.getContext(), android.os.Process.myPid());
        }

        return sCurrentProcessName;
    }

    /**
     * 判断当前进程是否是主进程
     *
     * @return true为主进程，false为子进程
     */
    public static boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name exactly. A null current
        // name gives false, because equals(null) is false; a name like "pkg:push" also gives
        // false.
        return context.getPackageName().equals(getCurrentProcessName());
    }

    /**
     * 通过读取/proc/self/cmdline来获取进程名
     *
     * @return 当前进程名，读取失败时为null
     */
    private static String getCurProcessNameByProcInfo() {
        FileInputStream in = null;
        String processName = null;

        try {
            final String cmdline = "/proc/self/cmdline";
            in = new FileInputStream(cmdline);
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // cmdline holds arguments separated by NUL bytes. The loop stops at the first zero
            // byte or at end of stream (read returns -1), keeping only the first argument, and it
            // keeps at most 256 bytes. For example, the bytes "com.x:push\0..." yield
            // "com.x:push".
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }

            // An empty file gives null rather than an empty string.
            if (len > 0) {
                processName = new String(buffer, 0, len, "UTF-8");
            }

            // Returning here still runs the finally block, so the stream is closed on success as
            // well as on failure.
            return processName;
        } catch (Throwable e) {
            processName = null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        return processName;
    }

    /**
     * 是否存在指定名称的进程
     */
    public static boolean processIsRunning(Context context, String processName) {
        // A null or empty name returns false without querying the system.
        if (TextUtils.isEmpty(processName)) {
            return false;
        } else {
            // Any exception, such as a null manager or a null process list, is printed and the
            // method returns false.
            try {
                ActivityManager mActivityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager
                        .getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                    if (TextUtils.equals(appProcess.processName, processName)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
