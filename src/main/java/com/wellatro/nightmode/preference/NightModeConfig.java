/*
 * Stores the night-mode flag in the "app_pref" preference store and caches it in memory so reads
 * skip storage. getInstance builds one shared instance under double-checked locking, using the
 * context NightModeUtil holds at that moment. setNightMode updates the cache and the stored flag,
 * and also saves the choice under a key made from the system's current night bits, which
 * getNightModeInDarkMode reads back.
 */
package com.wellatro.nightmode.preference;

import android.content.res.Configuration;

import com.wellatro.nightmode.util.NightModeUtil;

public class NightModeConfig extends BaseConfig {

    private static final String CUR_NIGHT_MODE = "cur_night_mode";
    private static final String PREFERENCES_NAME = "app_pref";

    private static volatile NightModeConfig instance;

    /**
     * 避免多次读取硬盘
     */
    private boolean mbNight;

    public static NightModeConfig getInstance() {
        if (instance == null) {
            synchronized (NightModeConfig.class) {
                if (instance == null) {
                    NightModeConfig config = new NightModeConfig();
                    // The flag is loaded before the instance is published through the volatile
                    // field, so no thread can see an instance whose cache is not yet filled.
                    config.mbNight = config.getNightModeLocal();
                    instance = config;
                }
            }
        }
        return instance;
    }

    private NightModeConfig() {
        super(PREFERENCES_NAME, NightModeUtil.getContext());
    }

    private boolean getNightModeLocal() {
        return getBoolean(CUR_NIGHT_MODE, false);
    }

    public boolean getNightMode() {
        return mbNight;
    }

    public void setNightMode(boolean isNightMode) {
        mbNight = isNightMode;
        commitBoolean(CUR_NIGHT_MODE, isNightMode);

        Configuration configuration = NightModeUtil.getContext().getResources().getConfiguration();
        // The key is the masked uiMode as decimal text, e.g. UI_MODE_NIGHT_YES (0x20) gives the
        // key "32", which stores 1 for night or 0 for day.
        commitInt(String.valueOf(configuration.uiMode&Configuration.UI_MODE_NIGHT_MASK), isNightMode ? 1 : 0);
    }

    public int getNightModeInDarkMode(String uimode) {
        // Returns -1 when nothing is stored under that key.
        return getInt(uimode, -1);
    }

    public void removeNightModeInDarkMode(String uimode) {
        remove(uimode);
    }
}
