package com.wellatro.news.lockscreen.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The lock screen shows over other apps, so it needs the "draw over other apps" permission
 * (Android 6 and later). manageDrawOverlays opens the system page for it, with request code
 * REQUEST_CODE; the screen that started it hands its result to onActivityResult, which tells
 * whether the lock screen may now be turned on.
 */
public final class LockScreenOverlayUtil {

    public static final int REQUEST_CODE = 1000;

    private LockScreenOverlayUtil() {
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void manageDrawOverlays(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            PermissionSettingUtil.openAppDetailSetting(activity, REQUEST_CODE);
        }
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, OnLockScreenOpenListener listener) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (canDrawOverlays(context)) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    public interface OnLockScreenOpenListener {
        void onSuccess();

        void onFailure();
    }
}
