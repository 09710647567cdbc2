/*
 * Holds the SDK-wide settings: app id, app key, debug flag and the list of supported SDK types.
 * The Builder writes into one Config through mostly private setters, and build returns that same
 * object.
 */
package com.wellatro.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Config {
    public String appId = "";
    public String appKey = "";
    public boolean debug = false;
    public List<String> supportedSdks = new ArrayList<>();//支持的SDK列表

    public static class Builder {
        public Config config = new Config();

        public Config build() {
            return config;
        }

        public Builder setAppId(String appId) {
            config.setAppId(appId);
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.setAppKey(appKey);
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.setDebug(debug);
            return this;
        }

        public Builder setSupportedSdks(String[] sdks) {
           config.setSupportedSdks(sdks);
            return this;
        }
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    private void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public List<String> getSupportedSdks() {
        return supportedSdks;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Replaces the contents rather than the list object, so a list already obtained from
     * getSupportedSdks sees the new values. Duplicates are kept, and a null array throws from
     * Arrays.asList.
     */
    public void setSupportedSdks(String[] sdks) {
        supportedSdks.clear();
        supportedSdks.addAll(Arrays.asList(sdks));
    }
}
