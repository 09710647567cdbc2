package com.wellatro.wakeup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps count of the times the app was woken by another app, and the last wake's type and time.
 */
public final class YdWakeManager {

    private static final String PREFERENCES_NAME = "yd_wake";
    private static final String KEY_COUNT = "wake_count";
    private static final String KEY_LAST_TYPE = "last_wake_type";
    private static final String KEY_LAST_TIME = "last_wake_time";

    private static final YdWakeManager instance = new YdWakeManager();

    private YdWakeManager() {
    }

    public static YdWakeManager getInstance() {
        return instance;
    }

    public void onWakeUp(Context context, int wakeType) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        preferences.edit()
                .putInt(KEY_COUNT, preferences.getInt(KEY_COUNT, 0) + 1)
                .putInt(KEY_LAST_TYPE, wakeType)
                .putLong(KEY_LAST_TIME, System.currentTimeMillis())
                .apply();
    }
}
