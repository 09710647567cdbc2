package com.wellatro.news.push.getui;

import android.content.Context;
import android.support.annotation.NonNull;

import com.igexin.sdk.PushManager;
import com.wellatro.news.api.push.PushBindGeTuiTokenApi;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ProcessUtil;

public class GeTuiPushDelegate {

    /**
     * Lazily created single instance, checked again inside the lock.
     */
    private static volatile GeTuiPushDelegate pushDelegate = null;
    private final Context mContext;
    private boolean init;

    public static GeTuiPushDelegate getInstance(@NonNull Context context) {
        if (pushDelegate == null) {
            synchronized (GeTuiPushDelegate.class) {
                if (pushDelegate == null) {
                    pushDelegate = new GeTuiPushDelegate(context);
                }
            }
        }
        return pushDelegate;
    }

    private GeTuiPushDelegate(@NonNull Context context) {
        // Keeps the application context so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 在逻辑线程中初始化个推SDK；已初始化时，若进程未运行则恢复推送
     */
    public void init() {
        // A repeat call only resumes push, and only when the app's process is not reported as
        // running.
        if (init) {
            if (!ProcessUtil.processIsRunning(mContext, mContext.getPackageName())) {
                resumePushService();
            }
            return;
        }

        // The flag is set on the logic thread. A second call before this task runs posts another
        // task, which the check below drops.
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                if (init) {
                    return;
                }
                init = true;
                PushManager.getInstance().initialize(mContext, GeTuiPushService.class);
                // 注册接收消息的服务
                PushManager.getInstance().registerPushIntentService(mContext, GeTuiPushMessageService.class);
                LogUtils.d("PushHelper", "GeTuiPushDelegate:init()");
            }
        });
    }

    public void resumePushService() {
        // Before initialisation finishes, resume and pause do nothing.
        if (!init) {
            return;
        }
        if (!PushManager.getInstance().isPushTurnedOn(mContext)) {
            PushManager.getInstance().turnOnPush(mContext);
        }
    }

    public void pausePushService() {
        if (!init) {
            return;
        }
        if (PushManager.getInstance().isPushTurnedOn(mContext)) {
            PushManager.getInstance().turnOffPush(mContext);
        }
    }

    /**
     * 获取个推推送的ClientId
     */
    public String getPushKey() {
        return PushManager.getInstance().getClientid(mContext);
    }

    public void bindToken() {
        new PushBindGeTuiTokenApi(null).dispatch();
    }

    /**
     * Binds the app's token as alias, then reports it to the server.
     */
    public void setAlias(String token) {
        PushManager.getInstance().bindAlias(mContext, token);
        bindToken();
    }

    public void removeAlias(String token) {
        PushManager.getInstance().unBindAlias(mContext, token, false);
    }
}
