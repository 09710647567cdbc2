/*
 * Launches ActivityWeb with the URL and download-manager flag captured at construction, with
 * "immediate" fixed to false. OnlineLauncher posts it through runOnUiThread, and request code
 * 24576 lets the posting activity recognise the result.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.tools.Util;

final class OpenWebRunnable implements Runnable {
    final Activity activity;
    final String url;
    final boolean haveDownloadManager;

    OpenWebRunnable(Activity activity, String url, boolean haveDownloadManager) {
        this.activity = activity;
        this.url = url;
        this.haveDownloadManager = haveDownloadManager;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ActivityWeb.class);
        intent.putExtra("url", url);
        intent.putExtra("haveDownloadManager", haveDownloadManager);
        intent.putExtra("immediate", false);
        activity.startActivityForResult(intent, 24576);
        Util.setStartActivitTransition(activity);
    }
}
