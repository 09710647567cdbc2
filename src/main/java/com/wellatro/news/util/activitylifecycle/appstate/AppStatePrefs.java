/*
 * Persists app-state flags and the main page name in the preference store app_state_pref through
 * the BaseConfig helpers. It is a lazily created, process-wide singleton.
 */
package com.wellatro.news.util.activitylifecycle.appstate;

import com.wellatro.news.preference.BaseConfig;
import com.wellatro.thor.util.TextUtils;

public class AppStatePrefs extends BaseConfig {

    private static final String PREFERENCES_NAME = "app_state_pref";
    private static final String KEY_APP_END_STATE = "key_app_end_state";
    private static final String KEY_APP_MAIN_PAGE = "key_app_main_page";
    private static final String KEY_APP_START_STATE = "key_app_start_state";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AppStatePrefs instance = null;

    private AppStatePrefs() {
        super(PREFERENCES_NAME);
    }

    public static AppStatePrefs getInstance() {
        if (instance == null) {
            synchronized (AppStatePrefs.class) {
                if (instance == null) {
                    instance = new AppStatePrefs();
                }
            }
        }
        return instance;
    }

    public void setAppEndState(boolean appEndState) {
        // Written through the BaseConfig commit helper. AppStateObservable sets this to true on
        // the last stop and to false on a fresh start.
        commitBoolean(KEY_APP_END_STATE, appEndState);
    }

    public boolean getAppEndState() {
        return getBoolean(KEY_APP_END_STATE, false);
    }

    public void setAppMainPage(String mainPageName) {
        commitString(KEY_APP_MAIN_PAGE, mainPageName);
    }

    public boolean isMainPage(String pageName) {
        return TextUtils.equals(pageName, getString(KEY_APP_MAIN_PAGE, ""));
    }

    public void setAppStartState(boolean appStartState) {
        commitBoolean(KEY_APP_START_STATE, appStartState);
    }

    public boolean getAppStartState() {
        return getBoolean(KEY_APP_START_STATE, false);
    }
}
