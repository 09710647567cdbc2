package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torbedor.iReader.Entrance.BookBrowserLauncher;

import app.cloudsync.UriRouter;

/**
 * Acts on the intent that started the bookshelf: a book file opened from another app (a file://
 * or path uri) is opened in the reader, and a reader uri (ireader://) goes to UriRouter. An intent
 * is acted on once; the shelf remembers that across a restore.
 */
public final class IntentDispatcher {

    private static final String PREF = "shelf_intent";
    private static final String KEY_HANDLED = "handled";

    private IntentDispatcher() {
    }

    public static boolean isHandled(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(KEY_HANDLED, false);
    }

    public static void dispatch(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        activity.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(KEY_HANDLED, true).apply();
        Uri data = intent.getData();
        if (data != null && UriRouter.isValidScheme(data.getScheme())) {
            UriRouter.handleUri(data);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null
                && ("file".equals(data.getScheme()) || data.getScheme() == null) && data.getPath() != null) {
            BookBrowserLauncher.openTxtFile(activity, data.getPath());
        }
    }
}
