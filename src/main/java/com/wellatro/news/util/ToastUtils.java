package com.wellatro.news.util;

/**
 * Short toasts from anywhere (test screens); shown through the app's common toast helper.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String message) {
        com.wellatro.news.common.util.ToastUtils.showShort(message);
    }
}
