/*
 * Lazily created singleton that keeps the ad SDK behind one-time initialisation. init acts only
 * when not yet initialised, an app ID is configured and the feature is enabled. It also stops
 * early for privacy users without getAllowGxbPermission. The getters start init on demand but
 * return null on that call, so callers get an SDK only on a later call.
 */
package com.wellatro.ad.thirdad.chuanshanjia.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.wellatro.ad.BuildConfig;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ads.Config;
import com.wellatro.ads.YDAdSdk;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;

/**
 * 穿山甲的广告管理类，Config和 SDK的入口类
 */

public class TouTiaoAdManager {
    private static String TAG = TouTiaoAdManager.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TouTiaoAdManager sTouTiaoAdManager;
    private boolean init;

    public boolean isInit() {
        return init;
    }


    public static TouTiaoAdManager getInstance() {
        if (sTouTiaoAdManager == null) {
            synchronized (TouTiaoAdManager.class) {
                if (sTouTiaoAdManager == null) {
                    sTouTiaoAdManager = new TouTiaoAdManager();
                }
            }
        }
        return sTouTiaoAdManager;
    }

    private TouTiaoAdManager() {
    }

    /**
     * Returns null whenever init is false, including the call that starts init, even if that init
     * succeeds.
     */
    public TTAdManager getAdManger() {
        if (!init) {
            init(ContextUtil.getContext());
            return null;
        } else {
            return TTAdSdk.getAdManager();
        }
    }

    public YDAdSdk getAdSDK() {
        if (!init) {
            init(ContextUtil.getContext());
            return null;
        } else {
            return YDAdSdk.getInstance();
        }

    }

    public void init(Context context) {
        if (!init && !TextUtils.isEmpty(AdExperimentConfig.getInstance().getTtAppId()) && AdExperimentConfig.getInstance().isTtEnable()) {
            try {
                // Returns without setting the flag, so each later getter call checks the privacy
                // state again and can initialise once permission is granted.
                if (GlobalConfig.getInstance().isPrivacyUser() && !GlobalConfig.getInstance().getAllowGxbPermission()) {
                    return;
                }
                YDAdSdk.getInstance().init(context, buildConfig());
                init = true;
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
                init = false;
            }

        }
    }

    private Config buildConfig() {
        Log.e(TAG, "TtAppId:" + AdExperimentConfig.getInstance().getTtAppId());
        return new Config.Builder()
                .setAppId(AdExperimentConfig.getInstance().getTtAppId())
                .setAppKey(AdExperimentConfig.getInstance().getTtAppSecret())
                .setDebug(BuildConfig.DEBUG)
                .setSupportedSdks(new String[]{"1"})
                .build();
    }
}
