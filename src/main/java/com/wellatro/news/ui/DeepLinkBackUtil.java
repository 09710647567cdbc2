package com.wellatro.news.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The way back to the app that opened this one through a deep link: the back url and button name
 * that the deep link carried. Once the way back is taken, it is forgotten.
 */
public final class DeepLinkBackUtil {
    private static String backUrl;
    private static String buttonName;

    private DeepLinkBackUtil() {
    }

    public static void setBackUrl(String url) {
        backUrl = url;
    }

    public static void setButtonName(String name) {
        buttonName = name;
    }

    public static String getButtonName() {
        return buttonName;
    }

    public static boolean canBack() {
        return !TextUtils.isEmpty(backUrl);
    }

    public static boolean canShowBtn() {
        return canBack();
    }

    /** Opens the back url; true when the other app was started. */
    public static boolean openBackUrl(Context context) {
        if (!canBack() || context == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(backUrl));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (RuntimeException e) {
            return false;
        }
        backUrl = null;
        buttonName = null;
        return true;
    }
}
