package com.wellatro.ad.install;

import org.json.JSONObject;

/**
 * The server's install settings ("install_config" of the open-app log answer): whether a
 * downloaded ad app is installed right away.
 */
public final class InstallerConfig {
    private static final InstallerConfig sInstance = new InstallerConfig();

    private volatile boolean mAutoInstall = true;

    private InstallerConfig() {
    }

    public static InstallerConfig getInstance() {
        return sInstance;
    }

    /**
     * A null object leaves the settings as they are; a missing key keeps its default (on).
     */
    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        mAutoInstall = json.optInt("auto_install", 1) == 1;
    }

    public boolean isAutoInstall() {
        return mAutoInstall;
    }
}
