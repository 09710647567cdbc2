/*
 * Keeps one process-wide wrapper around the Umeng PushAgent, built from the application context.
 * The first init call queues a task on the logic thread that configures the agent, installs
 * YdUmengPushHandler and YdUmengNotifiyClickHandler, and registers with UmengRegistCallback.
 * onAppStart, resumePushService and pausePushService do nothing until that task has set the init
 * flag. The flag is set only when the queued task runs, so a call made right after init can still
 * find it false and return without acting.
 */
package com.wellatro.news.push.umeng;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ProcessUtil;
import com.wellatro.news.util.PushInfoUtil;

/**
 * 这是umeng 推送的接口
 */
@SuppressWarnings("unused")
public class UmengPushDelegate {
    /**
     * Volatile so that a thread reading a non-null reference also sees the fully constructed
     * instance in the double-checked getInstance.
     */
    private static volatile UmengPushDelegate pushDelegate;
    public static String TAG = "UmengPushDelegateLog";
    private final Context mContext;
    /**
     * Set at the start of the queued setup task and never reset; it gates every later call on the
     * agent.
     */
    private boolean init;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance. The context
     * argument is used only on the very first call.
     */
    public static UmengPushDelegate getInstance(@NonNull Context context) {
        if (pushDelegate == null) {
            synchronized (UmengPushDelegate.class) {
                if (pushDelegate == null) {
                    pushDelegate = new UmengPushDelegate(context);
                }
            }
        }
        return pushDelegate;
    }

    private UmengPushDelegate(@NonNull Context context) {
        // Holding the application context means the singleton keeps no Activity alive, whichever
        // context the first caller passed.
        mContext = context.getApplicationContext();
    }

    /**
     * Before setup, every call queues another setup task; the re-check inside the task makes the
     * extra ones return at once. After setup, the push service is re-enabled only when
     * processIsRunning reports that the package's process is not running.
     */
    public void init(final boolean mainProcess) {
        if (!init) {
            realInitUsingThread(mainProcess);
        } else {
            if (!ProcessUtil.processIsRunning(mContext, mContext.getPackageName())) {
                resumePushService();
            }
        }
    }

    private void realInitUsingThread(final boolean mainProcess) {
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                LogUtils.e(TAG, "initReal start =  " + mainProcess + " = " + startTime);
                // A second queued task gets here with init already true and returns, so the agent
                // is configured and registered only once.
                if (!init) {
                    init = true;
                } else {
                    return;
                }
                PushAgent pushAgent = PushAgent.getInstance(mContext);
                pushAgent.onAppStart();

                pushAgent.setMessageHandler(new YdUmengPushHandler(mContext.getMainLooper()));
                pushAgent.setNotificationClickHandler(new YdUmengNotifiyClickHandler());
                pushAgent.setDisplayNotificationNumber(0);
                pushAgent.setNotificationPlaySound(0);
                // Arguments read as start hour, start minute, end hour and end minute, giving a
                // quiet window from 23:00 to 07:00. The sound rule in
                // YdUmengPushHandler.getNotification uses the same hours.
                pushAgent.setNoDisturbMode(23, 0, 7, 0);
                pushAgent.setNotificaitonOnForeground(true);

                UmengRegistCallback callback = new UmengRegistCallback();
                pushAgent.register(callback);

                LogUtils.d("PushHelper", "UmengPushDelegate:init()");

                // Only in the main process, and only when the stored flag asks for it, register is
                // called a second time with the same callback. The flag is cleared first, so this
                // extra registration happens once each time the flag is set.
                if (mainProcess && GlobalConfig.getInstance().reUmengPushInit()) {
                    GlobalConfig.getInstance().setUmengPushInit(false);
                    pushAgent.register(callback);
                }
                LogUtils.e(TAG, "initReal end =  " + mainProcess + " = " + System.currentTimeMillis());
                LogUtils.e(TAG, "initReal diffTime =  " + mainProcess + " = " + (System.currentTimeMillis() - startTime));
            }
        });
    }

    public void onAppStart(Context context) {
        if (!init) {
            return;
        }
        PushAgent.getInstance(context.getApplicationContext()).onAppStart();
    }

    public void resumePushService() {
        if (!init) {
            return;
        }
        final PushAgent pushAgent = PushAgent.getInstance(mContext);
        // On success, a non-empty registration id is passed through a new
        // UmengRegistCallback.onSuccess. That repeats the token report and alias binding done
        // after first registration. Failures are ignored.
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                String token = pushAgent.getRegistrationId();
                if (!TextUtils.isEmpty(token)) {
                    final UmengRegistCallback callback = new UmengRegistCallback();
                    callback.onSuccess(token);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public void pausePushService() {
        if (!init) {
            return;
        }
        final PushAgent pushAgent = PushAgent.getInstance(mContext);
        // Both outcomes of disabling are ignored, so a failed disable leaves no trace.
        pushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * Reads the stored token saved under "umeng" instead of asking the agent for its registration
     * id.
     */
    public String getPushKey() {
        return PushInfoUtil.getPushToken("umeng");
    }
}
