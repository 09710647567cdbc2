package com.wellatro.news.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.ui.content.YdWebViewActivity;

/**
 * Opens a page of the encyclopedia (baike) cards in the app's web view; an expert's page comes
 * with the refresh button.
 */
public final class BaikePageOpenUtil {

    private BaikePageOpenUtil() {
    }

    public static void openBaikePage(Context context, String url, boolean isExpert) {
        if (!(context instanceof Activity) || TextUtils.isEmpty(url)) {
            return;
        }
        YdWebViewActivity.launchActivity((Activity) context, "", isExpert, url);
    }
}
