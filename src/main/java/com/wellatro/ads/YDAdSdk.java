/*
 * Process-wide entry point that holds the app Config and sets up the ad SDKs. init stores the
 * context and config. It then either initializes each supported SDK from account params stored on
 * the device or delegates config fetching and SDK setup to SdkInitHelper. createYDAd hands out
 * YDAdImpl objects built with the loader map from SDKManager.
 */
package com.wellatro.ads;

import android.content.Context;

import com.wellatro.ads.helper.LogUtils;
import com.wellatro.ads.mapping.AdParamsMapping;
import com.wellatro.ads.network.business.helper.SdkInitHelper;
import com.wellatro.ads.utils.ContextUtils;
import com.wellatro.ads.utils.SystemUtil;

public class YDAdSdk {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    public static volatile YDAdSdk instance;

    public Config config = new Config();
    /**
     * Selects the local init path in init; it is false by default, so init normally fetches config
     * through SdkInitHelper.
     */
    public boolean useLocalConfig = false;

    public static YDAdSdk getInstance() {
        if (instance == null) {
            synchronized (YDAdSdk.class) {
                if (instance == null) {
                    instance = new YDAdSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Store the config and apply its debug flag
     *
     * @param config user config
     */
    private void innerSetConfig(Config config) {
        this.config = config;
        LogUtils.setDebug(config.isDebug());
    }

    public YDAd createYDAd() {
        return new YDAdImpl(SDKManager.getSdkLoaders());
    }

    public String getAppId() {
        // Returns an empty string rather than null when config has been set to null.
        return config != null ? config.getAppId() : "";
    }

    public String getAppKey() {
        return config != null ? config.getAppKey() : "";
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Initialize ads and all available sdks
     *
     * @param context context
     * @param config  configuration
     */
    public void init(final Context context, final Config config) {
        ContextUtils.init(context);

        // The config is stored before the log call below so that LogUtils already honours its
        // debug flag.
        innerSetConfig(config);

        LogUtils.d("YDAdSdk init " + SystemUtil.getProcessName(context));

        if (useLocalConfig) {
            // Local account params for each type are loaded before the AdParamsMapping getters
            // below are called for that type. The initializer class comes from the same loader map
            // that YDAdImpl uses and is built through a Context constructor.
            for (final String sdkType : config.getSupportedSdks()) {
                // get local account info
                AdParamsMapping.loadAdParamsFromLocal(context, sdkType);

                // load sdk
                final String sdkInitializerClassName = SDKManager.getSdkLoaders().get(sdkType);
                final Class initializerClass = ReflectUtils.classForName(sdkInitializerClassName);

                // A type whose class cannot be found is skipped without logging.
                if (initializerClass != null) {
                    LogUtils.d("init " + sdkType);
                    try {
                        final SDKInitializer initializer = (SDKInitializer) ReflectUtils.newInstance(initializerClass,
                                new Class[]{Context.class},
                                context);
                        initializer.init(
                                context,
                                config,
                                AdParamsMapping.getAppId(sdkType),
                                AdParamsMapping.getAppName(sdkType),
                                AdParamsMapping.getAppSecret(sdkType));
                    } catch (Exception e) {
                        // A failure while building or initializing one SDK is logged and does not
                        // stop the remaining types.
                        LogUtils.e("init " + sdkType + " failed " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // No listener is passed here; a later load call checks SdkInitHelper.isInitFinished
            // itself and starts a fetch if needed.
            SdkInitHelper.fetchConfigAndInitSdks(null);
        }
    }

    public void setConfig(Config config) {
        innerSetConfig(config);
    }

    public String version() {
        return "1.0";
    }

}
