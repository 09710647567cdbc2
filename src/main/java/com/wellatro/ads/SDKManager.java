/*
 * Starts each configured ad SDK by loading its initializer class by name and calling init with
 * that SDK's credentials. getSdkLoaders maps SDK type strings to class names and fills in defaults
 * when the map is empty. initSdks walks the supported types from the global Config and skips any
 * type with no loadable class or no app id. Types whose construction or init throws are recorded
 * in initFailedSdks, which isInitFailed reads; initSdks clears it at the start of every run.
 */
package com.wellatro.ads;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.ads.helper.LogUtils;
import com.wellatro.ads.mapping.AdParamsMapping;
import com.wellatro.ads.utils.ContextUtils;

import java.util.HashMap;

public class SDKManager {
    public static HashMap<String, String> sdkLoaders = new HashMap<>();

    public static HashMap<String, String> getSdkLoaders() {
        // The defaults are added only when the map is null or empty, so entries placed in
        // sdkLoaders beforehand stand in for the whole default set.
        if (sdkLoaders == null || sdkLoaders.size() <= 0) {
            sdkLoaders = new HashMap<>();
            sdkLoaders.put("5", "com.wellatro.ads.yd.WellaTroAdSdk");
            sdkLoaders.put("1", "com.wellatro.ads.csj.CsjAdSdk");
            sdkLoaders.put("2", "com.wellatro.ads.ks.KsAdSdk");
            sdkLoaders.put("3", "com.wellatro.ads.yomob.YomobAdSdk");
        }

        return sdkLoaders;
    }

    public static void initSdks() {
        LogUtils.d("begin init...");
        Context context = ContextUtils.getApplicationContext();
        Config config = YDAdSdk.getInstance().getConfig();
        initFailedSdks.clear();
        for (String sdkType: config.getSupportedSdks()) {
            // A type missing from the loader map gives a null class name here. When no class
            // results, control reaches the "loader not found" log below.
            Class c = ReflectUtils.classForName(getSdkLoaders().get(sdkType));
            if (c != null) {
                LogUtils.e("init " + sdkType);
                String appId = AdParamsMapping.getAppId(sdkType);
                // A missing app id skips the type without marking it failed, so isInitFailed still
                // reports false for it.
                if (TextUtils.isEmpty(appId)) {
                    LogUtils.e("appId is empty for " + sdkType);
                    continue;
                }
                try {
                    // The initializer is built through a constructor taking a Context, and then
                    // init is called. An exception from either step marks the type as failed
                    // without stopping the loop.
                    SDKInitializer initializer = (SDKInitializer) ReflectUtils.newInstance(c,
                            new Class[]{
                                    Context.class
                            },
                            context
                    );
                    initializer.init(
                            context,
                            config,
                            appId,
                            AdParamsMapping.getAppName(sdkType),
                            AdParamsMapping.getAppSecret(sdkType)
                    );
                } catch (Exception e) {
                    LogUtils.e("" + e.getMessage());
                    initFailedSdks.put(sdkType, true);
                    e.printStackTrace();
                }

                // Skips the not-found log, which runs only when no class was loaded.
                continue;
            }

            LogUtils.e("loader not found for " + sdkType);
        }
    }

    public static HashMap<String, Boolean> initFailedSdks = new HashMap<>();

    /**
     * Types never attempted and types that initialized without an exception both report false;
     * only a caught exception yields true.
     */
    public static boolean isInitFailed(String sdkType) {
        Boolean r = initFailedSdks.get(sdkType);
        if (r == null) {
            return false;
        } else {
            return r;
        }
    }
}
