package com.wellatro.ad.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Hands a downloaded APK to the system package installer.
 */
public final class Installer {
    static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private Installer() {
    }

    /**
     * Returns false when the file is missing or no installer can be started. newTask starts the
     * installer in its own task, which a context other than an activity always needs.
     */
    public static boolean install(Context context, String apkPath, boolean newTask) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return false;
        }
        File apk = new File(apkPath);
        if (!apk.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
