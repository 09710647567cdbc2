package com.wellatro.ad.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.wellatro.news.util.ProviderUtil;

import java.io.File;

/**
 * Hands a downloaded APK to the system package installer. From Android 7 the file is shared
 * through the app's DownloadProvider, as a file URI may no longer leave the app.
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
        Uri uri;
        try {
            uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, ProviderUtil.getFileProviderName(context, "DownloadProvider"), apk)
                    : Uri.fromFile(apk);
        } catch (IllegalArgumentException e) {
            // The file lies outside the provider's paths.
            return false;
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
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
