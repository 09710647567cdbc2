/*
 * Process-wide holder for global ad settings, kept in the private ad_global_pref SharedPreferences
 * file; today that means the splash scheme whitelist. getInstance creates the holder once, taking
 * the application context from AdvertisementModule.
 */
package com.wellatro.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class AdGlobalConfig {
    private static final String PREFERENCES_NAME = "ad_global_pref";

    private static volatile AdGlobalConfig instance;

    /**
     * Empty default handed to getStringSet when nothing is stored. The getter copies whatever
     * comes back, so callers never receive this set itself.
     */
    private static final Set<String> splashSchemeWhiteList = new HashSet<>();

    private static final String SPLASH_SCHEME_WHITE_LIST = "splash_scheme_white_list";

    private final SharedPreferences preferences;

    private AdGlobalConfig() {
        preferences = AdvertisementModule.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static AdGlobalConfig getInstance() {
        if (instance == null) {
            synchronized (AdGlobalConfig.class) {
                if (instance == null) {
                    instance = new AdGlobalConfig();
                }
            }
        }
        return instance;
    }

    public void setSplashSchemeWhiteList(HashSet<String> schemeWhiteList) {
        // apply() writes to disk in the background and returns at once, and the new set is visible
        // to reads right afterwards.
        preferences.edit().putStringSet(SPLASH_SCHEME_WHITE_LIST, schemeWhiteList).apply();
    }

    public Set<String> getSplashSchemeWhiteList() {
        Set<String> origin = preferences.getStringSet(SPLASH_SCHEME_WHITE_LIST, splashSchemeWhiteList);
        // Copied because Android forbids modifying the set returned by getStringSet, which leaves
        // callers with a set they may change freely.
        return new HashSet<>(origin);
    }
}
