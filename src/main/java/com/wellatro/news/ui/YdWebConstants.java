package com.wellatro.news.ui;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Rules of the web pages that the app treats specially: pages of the Maoyan ticket site carry
 * the app's merchant code in every link, so orders made there are booked to the app.
 */
public final class YdWebConstants {

    private static final String MAOYAN_HOST = "maoyan.com";
    private static final String MER_CODE_PARAM = "merCode";
    /**
     * The app's id, as the app-open log sends it ("appid").
     */
    private static final String MER_CODE = "wellatro";

    private YdWebConstants() {
    }

    public static boolean isMaoyan(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(MAOYAN_HOST) || host.endsWith("." + MAOYAN_HOST));
    }

    /**
     * The link with the merchant code added, or "" when it has one already (then it is loaded
     * as it is).
     */
    public static String addMerCodeForMaoyanUrl(String url) {
        if (TextUtils.isEmpty(url) || Uri.parse(url).getQueryParameter(MER_CODE_PARAM) != null) {
            return "";
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(MER_CODE_PARAM, MER_CODE).build().toString();
    }
}
