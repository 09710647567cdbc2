package com.wellatro.ads;

import android.content.Context;

/**
 * SDKManager creates implementations by reflection through a constructor taking a single Context,
 * so each one needs that constructor.
 */
public interface SDKInitializer {
    /**
     * Initialize the sdk
     * @param context context
     * @param config the sdk config
     * @param appId the app id
     * @param appName the app name
     * @param appKey the app secret
     */
    void init(Context context, Config config, String appId, String appName, String appKey);
}
