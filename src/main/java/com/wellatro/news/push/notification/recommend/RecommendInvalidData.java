/*
 * Persists sets of invalid ids in a dedicated SharedPreferences file, keyed by a category such as
 * NOTIFICATION_RECOMMEND.
 */
package com.wellatro.news.push.notification.recommend;

import android.content.SharedPreferences;

import com.wellatro.news.util.ContextUtil;

import java.util.Set;

public class RecommendInvalidData {

    private static final String NOTIFICATION_INVALID_DATA = "notification_invalid_data";

    public static final String NOTIFICATION_RECOMMEND = "recommend";

    public static SharedPreferences get() {
        return ContextUtil.getSharedPreferences(NOTIFICATION_INVALID_DATA);
    }

    public static SharedPreferences.Editor edit() {
        return get().edit();
    }

    public static void setInvalidData(String key, Set<String> value) {
        // apply writes asynchronously and replaces the whole set stored under the key.
        edit().putStringSet(key, value).apply();
    }

    public static Set<String> getInvalidData(String key) {
        // Returns null, not an empty set, when the key has never been written.
        return get().getStringSet(key, null);
    }
}
