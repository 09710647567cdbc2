/*
 * On devices below Lollipop, decides whether the main process must wait for secondary dex
 * installation, and if so blocks the calling thread until it is done. erectDex starts a looper
 * thread that launches DexLoadActivity with a Messenger. When the activity's message arrives, the
 * handler sets the shared sCompleted flag, wakes the waiter through sLock, and stores the app
 * version and a ready flag in preferences, so later launches of the same version skip the wait.
 * The calling thread then quits that looper and installs MultiDex itself.
 */
package com.wellatro.news.multidex;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class MultidexErector {
    public static final String PROCESS_SUFFIX_LOAD_DEX = ":loaddex";
    private static final String MULTIDEX_INSTALL = "multidex.install";
    /**
     * Shared between the thread waiting in erectDex and the installer thread's handler; the flag
     * keeps a wakeup that happens before wait is reached from being lost.
     */
    private static final Object sLock = new Object();
    private static final AtomicBoolean sCompleted = new AtomicBoolean();
    /**
     * Cached after the first successful lookup; it stays null when the current pid is not found.
     */
    private static String sCurrentProcessName;
    private static int sCurrentVersion;

    /**
     * 安装所有的dex包, 如果需要的话, 启动DexLoadActivity来安装dex包并等待其完成
     */
    public static void erectDex(Context context) {
        if (shouldWaitForMultidex(context)) {
            DexInstallDeamonThread installer = new DexInstallDeamonThread(context);
            installer.start();
            // The flag is re-checked after every wakeup, so interrupts (which are only printed)
            // and spurious wakeups go back to waiting.
            while (!sCompleted.get()) {
                synchronized (sLock) {
                    try {
                        // 在锁内再次检查, 避免错过notifyAll
                        if (!sCompleted.get()) {
                            sLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            installer.exit();
        }
        // Called on every path, so this process also installs the dex files after waiting.
        MultiDex.install(context);
    }

    /**
     * 判断是否是主进程
     */
    private static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        // A name containing a colon belongs to a secondary process, such as one ending in
        // PROCESS_SUFFIX_LOAD_DEX; an unknown (null) name also counts as not main.
        if (processName != null && processName.contains(":")) {
            return false;
        }
        return processName != null && processName.equals(context.getPackageName());
    }

    private static String getCurrentProcessName(Context context) {
        // Returns null when the pid is not listed or the lookup throws; null is not cached, so
        // later calls retry.
        if (!TextUtils.isEmpty(sCurrentProcessName)) return sCurrentProcessName;
        int pid;
        try {
            pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    sCurrentProcessName = appProcess.processName;
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否需要等待MultiDex加载完成, 主进程在安卓版本小于5.0时, 并且没有加载过Dex需要等待所有Dex加载完成
     */
    private static boolean shouldWaitForMultidex(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && isMainProcess(context)) {
            SharedPreferences sp = context.getSharedPreferences(MULTIDEX_INSTALL, Context
                    .MODE_PRIVATE);
            // Example: preferences hold version 12 with ready true and the app is still 12, so
            // there is no wait; after an update to 13 the versions differ, and it waits even
            // though ready is still true.
            int oldVersion = sp.getInt("multidex-app-version", 0);
            int newVersion = 0;
            newVersion = getCurrentApplicationVersion(context);
            if (oldVersion == newVersion) {
                return !sp.getBoolean("multidex-isready", false);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private static int getCurrentApplicationVersion(Context context) {
        int version = sCurrentVersion;
        // Zero doubles as "not yet read", so a failed lookup returns 0 and is retried on the next
        // call.
        if (version == 0) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    version = packageInfo.versionCode;
                    sCurrentVersion = version;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    private static class DexInstallDeamonThread extends Thread {
        private final Context mContext;
        private Looper mLooper;
        private Handler mHandler;

        DexInstallDeamonThread(Context context) {
            super("multidex-installer");
            mContext = context;
        }

        @Override
        public void run() {
            super.run();
            Looper.prepare();
            mLooper = Looper.myLooper();
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The flag is set before notifyAll so the waiter's re-check inside the lock
                    // sees it; any message counts as completion.
                    sCompleted.set(true);
                    synchronized (sLock) {
                        sLock.notifyAll();
                    }
                    SharedPreferences sp = mContext.getSharedPreferences(MULTIDEX_INSTALL, Context
                            .MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    int version = getCurrentApplicationVersion(mContext);
                    editor.putInt("multidex-app-version", version);
                    editor.putBoolean("multidex-isready", true);
                    editor.apply();
                }
            };
            Messenger messenger = new Messenger(mHandler);
            Intent intent = new Intent(mContext, DexLoadActivity.class);
            // Required because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("MESSENGER", messenger);
            mContext.startActivity(intent);
            // Blocks this thread to deliver the completion message until exit quits the looper.
            Looper.loop();
        }

        /**
         * erectDex calls this only after the handler has run, by which point mLooper has been
         * assigned.
         */
        void exit(){
            if (mLooper != null)
                mLooper.quit();
        }
    }

}
