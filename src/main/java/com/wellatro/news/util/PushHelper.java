/*
 * A singleton that holds the push on/off switches and per-vendor registration flags, and drives
 * several push SDKs. initPush starts Umeng and GeTui on the calling thread. It then posts work to
 * the logic thread: vendor push init for IPushDelegate's push type, a repeating 5-hour alarm, and
 * a notification-status report. Outside callers set the registration flags, and rebindPushToken
 * reads them to decide which token-bind APIs to dispatch. Xiaomi binding also subscribes to the
 * topics the server returns. The settings use constructor defaults until readSettings loads the
 * saved values.
 */
package com.wellatro.news.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.HipuService;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.push.PushBindHuaweiTokenApi;
import com.wellatro.news.api.push.PushBindOppoTokenApi;
import com.wellatro.news.api.push.PushBindUmengTokenApi;
import com.wellatro.news.api.push.PushBindVivoTokenApi;
import com.wellatro.news.api.push.PushBindXiaomiTokenApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.push.getui.GeTuiPushDelegate;
import com.wellatro.news.push.umeng.UmengPushDelegate;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.report.Report;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Push Wrapper
 */

public final class PushHelper {

    public static final String TAG = "PushHelper";

    /**
     * Created eagerly when the class loads. The constructor reads ContextUtil, so ContextUtil must
     * already hold a context the first time this class is touched.
     */
    private static final PushHelper INSTANCE = new PushHelper();
    private final Context context;

    /**
     * These flags start false and change only through their setters. rebindPushToken reads them to
     * decide which bind calls to send.
     */
    private boolean isUmengPushRegistered;
    private boolean isMiPushRegistered;
    private boolean isHuaweiPushRegistered;
    private boolean isOppoPushRegistered;
    private boolean isVivoPushRegistered;

    private PushHelper() {
        context = ContextUtil.getContext();
        // The defaults before readSettings are push on, popup on and sound muted. resetSettings
        // unmutes sound instead.
        isPushEnabled = true;
        isPopupEnabled = true;
        isPushSoundMuted = true;
    }

    /**
     * Get PushHelper instance
     */
    public static PushHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Regist Xiaomi push service and subscribe the saved topics.
     * 注册小米推送服务，并订阅已保存的主题
     */
    public static void registXiaomiPushService() {
        // The delegate is initialized before any topic is subscribed.
        IPushDelegate.getInstance().init();
        // The saved value is a JSON object with a "topics" array. For example,
        // {"topics":["a","b"]} subscribes "a" and "b". A missing setting or a missing array
        // subscribes nothing, and malformed JSON is caught and printed.
        String str = SettingsUtil.readString("push_topic_list");
        if (str != null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                JSONArray jsonArray = jsonObject.optJSONArray("topics");
                if (jsonArray != null) {
                    String[] strings = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        strings[i] = jsonArray.optString(i);
                    }
                    registPushTopics(strings);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 订阅主题*/
    private static void registPushTopics(String[] strings) {
        // A null or empty array never reaches the delegate.
        if (strings == null || strings.length < 1) {
            return;
        }
        IPushDelegate.getInstance().registerTopic(strings);
    }

    /**
     * Bind MiPush Token to my app server
     */
    public void bindMiPushToken() {
        String pushType = IPushDelegate.getInstance().getPushType();
        // Binding happens only when the delegate's push type is exactly "xiaomiPush".
        if (!TextUtils.equals("xiaomiPush", pushType)) {
            return;
        }
        PushBindXiaomiTokenApi pushApi = new PushBindXiaomiTokenApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                if (task instanceof PushBindXiaomiTokenApi) {
                    PushBindXiaomiTokenApi api = (PushBindXiaomiTokenApi) task;
                    // Topics are subscribed only when both the task result and the API result
                    // succeed. On cancel, nothing happens.
                    if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                        String[] pushTopics = api.getTopicList();
                        registPushTopics(pushTopics);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        pushApi.dispatch();

        // The operation time is saved right after dispatch, before the request has finished and
        // whether or not it succeeds.
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.BIND_XIAOMI_PUSH_TOKEN);
    }

    /**
     * Is enable push
     *
     * @return boolean
     */
    public boolean isPushEnabled() {
        return isPushEnabled;
    }

    /**
     * set push enable or disable
     *
     * @param enabled boolean
     */
    public void setPushEnabled(boolean enabled) {
        isPushEnabled = enabled;
    }

    /**
     * 通知栏提醒是否开启
     */
    public boolean isPopupEnabled() {
        return isPopupEnabled;
    }

    /**
     * 设置通知栏push消息开关
     */
    public void setPopupEnabled(boolean enabled) {
        isPopupEnabled = enabled;
    }

    /**
     * 设置友盟的注册状态
     */
    public void setUmengPushRegistered(boolean registered) {
        isUmengPushRegistered = registered;
    }

    /**
     * 设置小米的注册状态
     */
    public void setMiPushRegistered(boolean registered) {
        isMiPushRegistered = registered;
    }

    public void setHuaweiPushRegistered(boolean registered) {
        isHuaweiPushRegistered = registered;
    }

    public void setOppoPushRegistered(boolean registered) {
        isOppoPushRegistered = registered;
    }

    public void setVivoPushRegistered(boolean registered) {
        isVivoPushRegistered = registered;
    }

    /**
     * These switches are declared here but set in the constructor, and then replaced by
     * readSettings or resetSettings.
     */
    private boolean isPushEnabled;

    private boolean isPopupEnabled;

    private boolean isPushSoundMuted;

    public boolean isPushSoundMuted() {
        return isPushSoundMuted;
    }

    public void setPushSoundMuted(boolean enabled) {
        isPushSoundMuted = enabled;
    }

    /**
     * Read push settings from preference
     */
    public void readSettings() {
        isPushEnabled = UserConfig.getInstance().getEnablePush();
        isPopupEnabled = UserConfig.getInstance().getEnablePopup();
        // The mute flag comes from the "mute_push_sound" setting and defaults to false when it is
        // absent.
        isPushSoundMuted = SettingsUtil.readBoolean("mute_push_sound", false);
    }

    /**
     * Reset push settings, popup settings are not reset
     */
    public void resetSettings() {
        // The popup switch is left unchanged.
        isPushEnabled = true;
        isPushSoundMuted = false;
    }

    /**
     * 移动设备定时5小时消息推送查询机制 We use alarm to startup Hipu_service per 5 hours.
     */
    public void startPushQuery() {
        // Scheduling needs both the user's push switch and a logged-in account.
        if (!enablePush()) { // We have a on/off switch of push notification so we can quit now.
            return;
        }
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null) {
            return;
        }
        // The alarm starts HipuService with a service_type extra.
        Intent i = new Intent(context, HipuService.class);
        i.putExtra("service_type", 80);
        // The first trigger comes one interval after now on the elapsed-realtime clock, then every
        // 5 hours, waking the device. The PendingIntent matches on each call, so calling again
        // replaces the earlier alarm rather than adding another.
        long intervalMillis = 5 * AlarmManager.INTERVAL_HOUR;
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, 0);
        try {
            // Failures from AlarmManager are ignored, which leaves no alarm set.
            alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + intervalMillis,
                    intervalMillis, pendingIntent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Umeng and GeTui are paused first. Only the vendor disconnect is wrapped so that its
     * exceptions are printed and not thrown.
     */
    public void pausePushService() {
        UmengPushDelegate.getInstance(context).pausePushService();
        GeTuiPushDelegate.getInstance(context).pausePushService();
        try {
            LogUtils.i(TAG, "pausePushService:disconnectPush");
            IPushDelegate.getInstance().disconnectPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes in the same order as the pause. Here connectPush is not wrapped, so its exceptions
     * reach the caller.
     */
    public void resumePushService() {
        UmengPushDelegate.getInstance(context).resumePushService();
        GeTuiPushDelegate.getInstance(context).resumePushService();
        LogUtils.i(TAG, "resumePushService:connectPush");
        IPushDelegate.getInstance().connectPush();
    }

    /**
     * 初始化极光SDK
     **/
    public void initJPushActivationSDK() {
        //debug版本打开调试开关
        if (BuildConfig.DEBUG) {
            // Debug logging of the SDK is turned on only in debug builds.
            JCoreInterface.setDebugMode(true);
        }
        JCoreInterface.init(context, true);
    }

    /**
     * 初始化Push
     */
    public void initPush() {
        // Umeng and GeTui start synchronously on the caller's thread. The vendor init, the alarm
        // and the report run later on the logic thread.
        initUmengPush();
        initGeTuiPush();
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                initSystemPush();//初始化第三方push
                startPushQuery();
                //通知栏打点
                PushHelper pushHelper = PushHelper.getInstance();
                // The global status is ON only when system notifications are allowed and the push
                // switch is on. notificationStatus reflects the system setting alone.
                boolean currentSysNotificationEnable = (YdPushUtil.isNotificationsEnabled() && pushHelper.isPushEnabled());
                ContentValues contentValues = new ContentValues();
                String globalPushStatus = currentSysNotificationEnable ? "ON" : "OFF";
                String notificationStatus = YdPushUtil.isNotificationsEnabled() ? "ON" : "OFF";
                contentValues.put("notification_status", notificationStatus);

                String osVersion;
                // On MIUI the OS version reads "MIUI" plus its version; otherwise it is the
                // version name joined directly to the version code.
                if (DeviceHelper.getInstance().isMIUI()) {
                    osVersion = "MIUI" + DeviceHelper.getInstance().getMIUIVer();
                } else {
                    String osVersionName = DeviceHelper.getInstance().getVersionName();
                    String osVersionCode = DeviceHelper.getInstance().getVersionCode();
                    osVersion = osVersionName + osVersionCode;
                }

                new Report.Builder(88)
                        .extraParams("notification_status", notificationStatus)
                        .extraParams("global_push_status", globalPushStatus)
                        .extraParams("ThirdOsVersion", osVersion)
                        .submit();
            }
        });
        // This commit happens on the calling thread, possibly before the posted vendor init has
        // run; initSystemPush commits again when it finishes.
        GlobalConfig.getInstance().commitSysPushInitTime();
    }

    /**
     * 初始化系统消息推送
     */
    @WorkerThread
    synchronized public void initSystemPush() {
        LogUtils.i(TAG, "initSystemPush");
        String type = IPushDelegate.getInstance().getPushType();
        // An empty push type skips everything here, including the token report and the time
        // commit.
        if (!TextUtils.isEmpty(type)) {
            LogUtils.i(TAG, "initSystemPush:type" + type);
            // The token request is reported before the type-specific init.
            YdPushUtil.reportRequestToken(type);
            switch (type) {
                case "xiaomiPush":
                    registXiaomiPushService();
                    break;
                case "oppoPush":
                    // For the oppo and huawei plugins, the dex is fetched when the plugin is
                    // installed but not yet extracted, before the delegate init.
                    boolean isOppoInstall = RePlugin.isPluginInstalled("oppoplug");
                    if (isOppoInstall) {
                        boolean isOppoExtracted = RePlugin.isPluginDexExtracted("oppoplug");
                        if (!isOppoExtracted) {
                            RePlugin.fetchContext("oppoplug");
                        }
                    }
                    IPushDelegate.getInstance().init();
                    break;
                case "huaweiPush":
                    boolean isHuaweiInstall = RePlugin.isPluginInstalled("huaweiplug");
                    if (isHuaweiInstall) {
                        boolean isHuaweiExtracted = RePlugin.isPluginDexExtracted("huaweiplug");
                        if (!isHuaweiExtracted) {
                            RePlugin.fetchContext("huaweiplug");
                        }
                    }
                    IPushDelegate.getInstance().init();
                    break;
                case "vivoPush":
                    IPushDelegate.getInstance().init();
                    break;
                // Unknown types get no init but still pass through to the time commit below.
                default:
                    break;
            }
            GlobalConfig.getInstance().commitSysPushInitTime();
        }
    }

    /**
     * 初始化友盟消息推送
     */
    private void initUmengPush() {
        LogUtils.i(TAG, "initUmengPush:init");
        // The timestamps feed only the debug logs around the Umeng init.
        long startTime = System.currentTimeMillis();
        LogUtils.d(UmengPushDelegate.TAG, "init umeng Push Start......." + startTime);
        UmengPushDelegate.getInstance(context).init(true);
        LogUtils.d(UmengPushDelegate.TAG, "init umeng Push end......." + System.currentTimeMillis());
        LogUtils.d(UmengPushDelegate.TAG, "init umeng Push diffTime......." + (System.currentTimeMillis() - startTime));
        YdPushUtil.reportRequestToken("umengPush");
    }

    private void initGeTuiPush() {
        LogUtils.i(TAG, "initGeTuiPush:init");
        GeTuiPushDelegate.getInstance(context).init();
        YdPushUtil.reportRequestToken("getuiPush");
    }

    /**
     * set push bind token
     */
    public void rebindPushToken() {
        // Umeng binding depends only on its own flag, whatever the vendor push type is.
        if (isUmengPushRegistered) {
            PushBindUmengTokenApi umengPushApi = new PushBindUmengTokenApi(null);
            umengPushApi.dispatch();
        }

        String pushType = IPushDelegate.getInstance().getPushType();
        // Without a vendor push type, only the Umeng bind, if any, is sent.
        if (TextUtils.isEmpty(pushType))
            return;
        BaseAPITask api = null;
        // At most one vendor bind is dispatched: the one matching the type, and only if its
        // registration flag is set. Null listeners mean the results are not handled.
        switch (pushType) {
            case "xiaomiPush":
                if (isMiPushRegistered) {
                    api = new PushBindXiaomiTokenApi(null);
                }
                break;
            case "oppoPush":
                if (isOppoPushRegistered) {
                    api = new PushBindOppoTokenApi(null);
                }
                break;
            case "huaweiPush":
                if (isHuaweiPushRegistered) {
                    api = new PushBindHuaweiTokenApi(null);
                }
                break;
            case "vivoPush":
                if (isVivoPushRegistered) {
                    api = new PushBindVivoTokenApi(null);
                }
                break;
        }
        if (api != null) {
            api.dispatch();
        }
    }

    /**
     * Can push enabled
     */
    private boolean enablePush() {
        // Push counts as enabled only when the switch is on and an account exists.
        return isPushEnabled && GlobalDataCache.getInstance().hasAccount();
    }

    /**
     * 设置push支持
     *
     * @param systemName
     * @param isSupport
     */
    public void setPushSupport(String systemName, boolean isSupport) {
        GlobalConfig.getInstance().setPushSupport(systemName, isSupport);
    }

    /**
     * 是否支持push
     *
     * @param systemName 系统名
     */
    public boolean isPushSupport(String systemName) {
        return GlobalConfig.getInstance().isPushSupport(systemName);
    }

    /**
     * 重置三方推送
     */
    public void resetThirdPush() {
        IPushDelegate.getInstance().reset();
    }

    /**
     * 重置三方推送后再次尝试初始化推送
     */
    public void retryInitPush() {
        // The delegate is reset before the full init runs again, so Umeng and GeTui are
        // initialized a second time as well.
        resetThirdPush();
        initPush();
    }

    public void setAlias(String account) {
        IPushDelegate.getInstance().setAlias(account);
    }
}
