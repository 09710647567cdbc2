package com.wellatro.ads.network.business.helper;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.ads.SDKManager;
import com.wellatro.ads.YDAdSdk;
import com.wellatro.ads.mapping.AdParamsMapping;
import com.wellatro.ads.utils.ContextUtils;

/**
 * Sets up the SDK accounts and starts the SDKs once per run. The accounts come from the stored
 * settings of each SDK, or from the SDK config the app started the wrapper with.
 */
public final class SdkInitHelper {

    public interface InitListener {
        void onInitFinish();

        void onInitFailed();
    }

    private static volatile boolean sInitFinished;

    private SdkInitHelper() {
    }

    public static boolean isInitFinished() {
        return sInitFinished;
    }

    /**
     * Fails when the wrapper was not started or no supported SDK has an app id; otherwise the SDKs
     * are started and the listener (which may be null) hears of it.
     */
    public static synchronized void fetchConfigAndInitSdks(InitListener listener) {
        Context context = ContextUtils.getApplicationContext();
        boolean hasAccount = false;
        if (context != null) {
            for (String sdkType : YDAdSdk.getInstance().getConfig().getSupportedSdks()) {
                AdParamsMapping.loadAdParamsFromLocal(context, sdkType);
                if (!TextUtils.isEmpty(AdParamsMapping.getAppId(sdkType))) {
                    hasAccount = true;
                }
            }
        }
        if (!hasAccount) {
            if (listener != null) {
                listener.onInitFailed();
            }
            return;
        }
        SDKManager.initSdks();
        sInitFinished = true;
        if (listener != null) {
            listener.onInitFinish();
        }
    }
}
