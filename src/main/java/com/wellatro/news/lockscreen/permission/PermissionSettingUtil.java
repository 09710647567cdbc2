package com.wellatro.news.lockscreen.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system pages where the user grants what the app asks for: the app's notification
 * settings, and the app's details page (permissions, lock-screen display on some phones).
 */
public final class PermissionSettingUtil {

    private PermissionSettingUtil() {
    }

    /**
     * The app's notification settings; before Android 8 the app's details page.
     */
    public static void GoNotificationSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = appDetailIntent(context);
        }
        start(context, intent);
    }

    /**
     * The app's details page, where its permissions are set.
     */
    public static void GoToSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        start(activity, appDetailIntent(activity));
    }

    public static void openAppDetailSetting(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(appDetailIntent(activity), requestCode);
        } catch (ActivityNotFoundException e) {
            start(activity, new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private static Intent appDetailIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
