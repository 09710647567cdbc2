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
    private static final String KEY_HANDLED_INTENT = "handled_intent";

    private IntentDispatcher() {
    }

    public static boolean isHandled(Context context) {
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : null;
        return intent != null && intent.toUri(0).equals(
                context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY_HANDLED_INTENT, null));
    }

    public static void dispatch(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        activity.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY_HANDLED_INTENT, intent.toUri(0)).apply();
        Uri data = intent.getData();
        if (data != null && UriRouter.isValidScheme(data.getScheme())) {
            UriRouter.handleUri(data);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null
                && ("file".equals(data.getScheme()) || data.getScheme() == null) && data.getPath() != null) {
            BookBrowserLauncher.openTxtFile(activity, data.getPath());
        }
    }
}
