package com.wellatro.ad.install;

import org.json.JSONObject;

/**
 * Keeps the server's install settings ("install_config" of the open-app log answer) for the
 * installs of downloaded ad apps.
 */
public final class InstallerConfig {
    private static final InstallerConfig sInstance = new InstallerConfig();

    private volatile JSONObject mConfig = new JSONObject();

    private InstallerConfig() {
    }

    public static InstallerConfig getInstance() {
        return sInstance;
    }

    /**
     * A null object (an answer without install settings) keeps the last settings.
     */
    public void parse(JSONObject json) {
        if (json != null) {
            mConfig = json;
        }
    }
}
