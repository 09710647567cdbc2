package com.wellatro.news.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.news.api.misc.ReadDocReportApi;

/**
 * Sends the list of installed apps (when the user allowed it) off the main thread; the home screen
 * starts it at most once a day.
 */
public class AppCheckService extends IntentService {
    private static final String TAG = "AppCheckService";

    public AppCheckService() {
        super(TAG);
    }

    public static void launchService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "launchService failed: " + e.getMessage());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String apps = ScanAppUtil.getInstalledApps();
        if (TextUtils.isEmpty(apps)) {
            return;
        }
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportAppInstalled(apps);
        api.dispatch();
    }
}
