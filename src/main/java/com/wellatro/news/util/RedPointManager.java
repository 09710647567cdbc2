package com.wellatro.news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.news.data.Group;

import java.util.HashSet;
import java.util.Set;

/**
 * 红点管理: which entries show a red dot until the user has opened them. init() runs when a new
 * app-center config has come; it raises the dots of the app center and of the followed tab. An app
 * group shows its dot until it is opened once. The profile tab (top info bar) shows a dot while
 * any of these is up. State is kept in preferences, so it lasts across starts.
 */
public final class RedPointManager {

    private static final String PREFS = "red_point";
    private static final String KEY_APP_CENTER = "app_center";
    private static final String KEY_MY_FOLLOWED = "my_followed";
    private static final String KEY_OPENED_APPS = "opened_apps";

    private static volatile RedPointManager sInstance;

    private RedPointManager() {
    }

    public static RedPointManager getInstance() {
        if (sInstance == null) {
            synchronized (RedPointManager.class) {
                if (sInstance == null) {
                    sInstance = new RedPointManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return ContextUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void init() {
        prefs().edit().putBoolean(KEY_APP_CENTER, true).putBoolean(KEY_MY_FOLLOWED, true).apply();
    }

    public boolean needRedPointForAppCenter() {
        return prefs().getBoolean(KEY_APP_CENTER, false);
    }

    public void clearRedPointForAppCenter() {
        prefs().edit().putBoolean(KEY_APP_CENTER, false).apply();
    }

    public boolean needRedPointForMyFollowed() {
        return prefs().getBoolean(KEY_MY_FOLLOWED, false);
    }

    public void clearRedPointForMyFollowed() {
        prefs().edit().putBoolean(KEY_MY_FOLLOWED, false).apply();
    }

    public boolean needRedPointForTopInfoBar() {
        return needRedPointForAppCenter() || needRedPointForMyFollowed();
    }

    /**
     * Only app groups (group types "groupext...") carry a dot; a group opened once has none.
     */
    public boolean needRedPointForApp(Group group) {
        if (group == null || TextUtils.isEmpty(group.fromId) || group.grouptype == null
                || !group.grouptype.startsWith(Group.TYPE_APP_GROUP_1)) {
            return false;
        }
        return !prefs().getStringSet(KEY_OPENED_APPS, new HashSet<String>()).contains(group.fromId);
    }

    public void clearRedPointForApp(Group group) {
        if (group == null || TextUtils.isEmpty(group.fromId)) {
            return;
        }
        Set<String> opened = new HashSet<>(prefs().getStringSet(KEY_OPENED_APPS, new HashSet<String>()));
        if (opened.add(group.fromId)) {
            prefs().edit().putStringSet(KEY_OPENED_APPS, opened).apply();
        }
    }
}
