package com.wellatro.news;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.ad.util.SplashScreenDbUtil;
import com.wellatro.localapp.download.LocalAppDownloadManager;
import com.wellatro.news.api.push.PushPingApi;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.PushData;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.push.fakedlg.ScreenBroadcastReceiver;
import com.wellatro.news.push.notification.NotificationUtils;
import com.wellatro.news.push.notification.fetchPush.NotificationFetchPushManager;
import com.wellatro.news.util.CheckAvailableUpdateUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.news.webapp.WebAppManager;
import com.wellatro.report.LogOfflineFile;

/**
 * The app's background jobs, one per "service_type" of the starting intent, run one after another
 * off the main thread: show a push (10) and open it when tapped (2001), forget a dismissed push
 * (2000), clear old cached images (20), download the splash images (30), load the saved user data
 * (40), send the pending operations again once the network is back (50, at most once a minute),
 * send the offline log (70), tell the push server that this device is alive (80), fetch a web-app
 * update (100, "download_url" and "md5"), send the anti-spam report after sign-in (110), show the
 * news pop-up the server picks (130), install a downloaded package (140, 160, "file_path"),
 * download the app update again (150) and retry the local app's failed download (170).
 */
public class HipuService extends IntentService {
    private static final String TAG = "HipuService";

    public static final String SERVICE_TYPE = "service_type";

    // 图片缓存保留天数
    private static final int IMAGE_CACHE_DAYS = 7;

    public HipuService() {
        super(TAG);
    }

    /**
     * Starts the service; a start refused by the system (app in background) is logged and dropped.
     */
    public static void launchService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.e(TAG, "launchService failed: " + e.getMessage());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int type = intent.getIntExtra(SERVICE_TYPE, 0);
        Log.d(TAG, "service_type " + type);
        switch (type) {
            case 10: {
                PushData data = (PushData) intent.getSerializableExtra("push_data");
                NotificationFetchPushManager.getInstance().open(this, data, null);
                break;
            }
            case 20:
                StorageUtil.clearImagesBeforeDays(IMAGE_CACHE_DAYS);
                break;
            case SplashScreenDbUtil.UPDATE_SPLASH_SCREEN_IMAGE:
                SplashScreenDbUtil.downloadSplashImagesIfNecessary();
                break;
            case 40:
                GlobalDataCache.getInstance().restoreFromCache();
                break;
            case 50:
                if (RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.EXECUTE_PENDING_OPERATION, true)) {
                    RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.EXECUTE_PENDING_OPERATION);
                    HipuApplication.getInstance().handlePendingOperations();
                }
                break;
            case 70:
                LogOfflineFile.sendNow();
                break;
            case 80:
                if (PushHelper.getInstance().isPushEnabled() && GlobalDataCache.getInstance().hasAccount()) {
                    new PushPingApi(IPushDelegate.getInstance().getPushKey()).dispatch();
                }
                break;
            case 100: {
                String url = intent.getStringExtra("download_url");
                String md5 = intent.getStringExtra("md5");
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
                    WebAppManager.getInstance().doUpdateCheck(url, md5);
                }
                break;
            }
            case 140:
            case 160: {
                String path = intent.getStringExtra("file_path");
                if (!TextUtils.isEmpty(path)) {
                    InstallPackageFileUtil.nonSilentInstall(path, this, true);
                }
                break;
            }
            case 110:
                if (GlobalDataCache.getInstance().hasAccount()) {
                    YdReportHelper.reportOnlineAntiSpam("login", 0.0d);
                }
                break;
            case 130:
                ScreenBroadcastReceiver.getPushInfo();
                break;
            case 150:
                new CheckAvailableUpdateUtil(null, null, false, true).downloadUpdateAvailableProcess();
                break;
            case 170:
                LocalAppDownloadManager.getInstance().retry();
                break;
            case 2000:
                NotificationUtils.getInstance().removeNotificationIds(intent.getIntExtra("delete_id", 0));
                break;
            case 2001: {
                PushData data = (PushData) intent.getSerializableExtra("push_data");
                Intent launch = YdPushUtil.getLaunchIntent(this, data, intent.getIntExtra("push_platform", 0));
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launch);
                    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (nm != null) {
                        nm.cancel(YdPushUtil.getNotifyId(data));
                    }
                }
                break;
            }
            default:
                Log.d(TAG, "no job for service_type " + type);
                break;
        }
    }
}
