package com.wellatro.news.common.util;

import android.content.Context;
import android.widget.Toast;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.ContextUtil;

/**
 * Plain system toasts, shown on the main thread whatever thread asks. Calls without a context use
 * the application context.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(String message) {
        show(ContextUtil.getApplicationContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void show(final Context context, final String message, final int duration) {
        if (context == null || message == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, duration).show();
            }
        });
    }

    /** A toast placed with gravity and moved yOffset pixels from there. */
    public static void toast(final String message, final int gravity, final int duration, final int yOffset) {
        final Context context = ContextUtil.getApplicationContext();
        if (context == null || message == null) {
            return;
        }
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, message, duration);
                toast.setGravity(gravity, 0, yOffset);
                toast.show();
            }
        });
    }

    /** Shows a toast the caller built itself, such as one with a custom view. */
    public static void showToast(final Toast toast) {
        if (toast == null) {
            return;
        }
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                toast.show();
            }
        });
    }
}
