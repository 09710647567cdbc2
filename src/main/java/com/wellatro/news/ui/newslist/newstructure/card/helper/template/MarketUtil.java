package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in an app store, for an app link that no installed app can open.
 */
public class MarketUtil {
    private static final String SAMSUNG_MARKET_PACKAGE = "com.sec.android.app.samsungapps";

    private MarketUtil() {
    }

    /**
     * Samsung's own store, on the app's detail page.
     */
    public static void goToSamsungMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + packageName));
        intent.setPackage(SAMSUNG_MARKET_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Whichever store handles market links, searching for the app.
     */
    public static void searchInMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
