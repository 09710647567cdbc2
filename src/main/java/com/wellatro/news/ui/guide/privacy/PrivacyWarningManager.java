/*
 * On first run, blocks the calling thread until the privacy prompt is answered. execute returns at
 * once if the preference records an earlier SUCCESS. Otherwise it starts ConnectionWarningThread,
 * which creates a Looper, launches PrivacyWarningActivity with a Messenger for InnerHandler, and
 * loops. InnerHandler stores the result in CacheUtil's force-close flag and the preference, then
 * sets sCompleted and notifies sLock. That wakes execute, which then quits the worker's Looper.
 */
package com.wellatro.news.ui.guide.privacy;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.util.CacheUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PrivacyWarningManager {
    /**
     * sLock is the monitor that execute waits on and InnerHandler notifies. sCompleted is checked
     * around each wait, so a notify that comes before the wait costs at most one 4000 ms timeout.
     */
    private static final Object sLock = new Object();
    private static AtomicBoolean sCompleted = new AtomicBoolean();
    public static final String PRIVACY_WARNING_SP = "privacy_warning_sp";
    private static final String HAS_SHOW_PRIVACY_WARNING = "hasShowPrivacyWarning";

    public static void execute(Context context) {
        // Check if we need to show network connection warning
        // in PrivacyWarningActivity.
        if (!needShowNetworkConnectionWarning(context)) {
            return;
        }

        ActivityMsgHooker msgHooker = new ActivityMsgHooker();
        msgHooker.hookActivityThreadHandler();
        // The hooker's answer picks the branch. Without an activity intent, the process marks
        // itself for force close and kills itself instead of showing the prompt.
        if (!msgHooker.isActivityIntent()) {
            CacheUtil.setForceCloseApp(true);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ConnectionWarningThread connectionWarningThread = new ConnectionWarningThread(context);
            connectionWarningThread.start();

            // The wait runs in 4000 ms slices, so the loop can also notice the privacy process
            // ending without ever replying.
            int delayTime = 4000;
            while (!sCompleted.get()) {
                synchronized (sLock) {
                    try {
                        sLock.wait(delayTime);

                        // Keep waiting while the privacy process may still be running.
                        if (sCompleted.get()
                                || isRunningTaskExist(context, (context.getPackageName() + ":privacy"))) {
                            // While the :privacy process is still listed, or once a result exists,
                            // the loop goes round again. The while test then exits as soon as
                            // sCompleted is true.
                            continue;
                        }

                        // With no reply and no privacy process, a preference that was never
                        // written means the app is marked for force close; otherwise the flag is
                        // cleared.
                        if (needShowNetworkConnectionWarning(context)) {
                            CacheUtil.setForceCloseApp(true);
                        } else {
                            CacheUtil.setForceCloseApp(false);
                        }
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Quits the worker's Looper so its thread can end. This does nothing if run has not
            // yet created the Looper.
            connectionWarningThread.exit();
        }
    }

    /**
     * Returns true when it cannot tell (no ActivityManager, or a null or empty list), when
     * processName is listed, or when the app's main process is missing. Example: a list holding
     * only the package's own process gives false.
     */
    private static boolean isRunningTaskExist(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }

        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        if (processList != null) {
            if (processList.isEmpty()) {
                return true;
            }

            boolean mainProcessExist = false;
            for (ActivityManager.RunningAppProcessInfo info : processList) {
                if (info == null || TextUtils.isEmpty(info.processName)) {
                    continue;
                }

                if (info.processName.equals(processName)) {
                    return true;
                }

                if (info.processName.equals(context.getPackageName())) {
                    mainProcessExist = true;
                }
            }

            return !mainProcessExist;
        }

        return true;
    }

    private static boolean needShowNetworkConnectionWarning(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PRIVACY_WARNING_SP, Context.MODE_PRIVATE);
        return !sp.getBoolean(HAS_SHOW_PRIVACY_WARNING, false);
    }

    /**
     * The worker thread creates this after Looper.prepare, so replies are handled on that thread's
     * Looper. SUCCESS clears the force-close flag and stores hasShowPrivacyWarning, so later
     * execute calls return early. FAIL, or any unknown what value, sets the flag.
     */
    private static class InnerHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MESSAGE_TYPE.SUCCESS:{
                    CacheUtil.setForceCloseApp(false);
                    Application app = HipuApplication.getInstance().getApplication();
                    SharedPreferences sp = app.getSharedPreferences(PRIVACY_WARNING_SP, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(HAS_SHOW_PRIVACY_WARNING, true);
                    editor.apply();
                    break;
                }
                case MESSAGE_TYPE.FAIL:
                default:{
                    CacheUtil.setForceCloseApp(true);
                    break;
                }
            }

            sCompleted.set(true);
            synchronized (sLock) {
                sLock.notify();
            }
        }
    }

    private static class ConnectionWarningThread extends Thread{
        private Context mContext;
        private Looper mLooper;
        private Handler mHandler;

        ConnectionWarningThread(Context context){
            super("show-connectionWaring");
            mContext = context;
        }

        @Override
        public void run() {
            super.run();
            Looper.prepare();
            mLooper = Looper.myLooper();
            mHandler = new InnerHandler();
            Messenger messenger = new Messenger(mHandler);

            Intent intent = new Intent(mContext, PrivacyWarningActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("MESSENGER", messenger);
            mContext.startActivity(intent);

            // Blocks this thread, handling messages, until exit quits the Looper.
            Looper.loop();
        }

        void exit(){
            if(mLooper != null) {
                mLooper.quit();
            }
        }
    }

    /**
     * Source-only int constants for Message.what. The annotation limits onFinish's argument to
     * these values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MESSAGE_TYPE {
        int FAIL = 0;
        int SUCCESS = 1;
    }
}
