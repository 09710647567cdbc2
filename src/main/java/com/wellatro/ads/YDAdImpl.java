/*
 * Defers every ad load until SDK configuration has been fetched and the SDKs initialized, then
 * hands the request to a LoadStrategy chosen by the ad's position id. Each public load method
 * passes a CALL_* code to fetchConfigIfNeed. That method either loads at once or waits for
 * SdkInitHelper's init callback and posts the load to the UI thread. callLoad then maps the
 * params, asks StrategyManager for a strategy and dispatches on the code. Strategies receive this
 * object, whose getYdAd builds per-SDK YDAd instances by reflection from the sdkLoaders map and
 * caches them in ydAdMap.
 */
package com.wellatro.ads;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.ads.helper.LogUtils;
import com.wellatro.ads.mapping.AdParamsMapping;
import com.wellatro.ads.network.business.helper.SdkInitHelper;
import com.wellatro.ads.strategy.LoadStrategy;
import com.wellatro.ads.strategy.StrategyManager;
import com.wellatro.ads.utils.ThreadUtils;

import java.util.HashMap;

public class YDAdImpl implements YDAd {

    /**
     * Codes passed from the public load methods to callLoad; each one selects the strategy method
     * to run and the listener type that the shared BaseAdListener is cast to.
     */
    public static final int CALL_SPLASH = 1;
    public static final int CALL_NATIVE_EXPRESS = 2;
    public static final int CALL_REWARD = 3;
    public static final int CALL_BANNER = 4;
    public static final int CALL_NATIVE_EXPRESS2 = 5;

    /**
     * Maps an SDK type key to the fully qualified class name of its YDAd implementation, as
     * supplied by the creator and read by getYdAd.
     */
    public HashMap<String, String> sdkLoaders;
    /**
     * Cache of YDAd instances already built by reflection, keyed by SDK type, so a successfully
     * created type is instantiated once per YDAdImpl.
     */
    public HashMap<String, YDAd> ydAdMap = new HashMap<>();
    /**
     * Holds the type most recently requested through getYdAd, and is set even when no instance
     * could be created.
     */
    public String sdkType;

    /**
     * Holds the strategy from the latest callLoad; each load overwrites it, and it is null when
     * StrategyManager returns none.
     */
    public LoadStrategy loadStrategy;

    public YDAdImpl(HashMap<String, String> sdkLoaders) {
        this.sdkLoaders = sdkLoaders;
    }

    /**
     * The listener is cast to the type the chosen strategy method expects, so a listener whose
     * subtype does not match adType throws ClassCastException. If no strategy is found, or adType
     * matches no case, nothing is loaded and the listener is never called.
     */
    private void callLoad(int adType, final AdParams adParams, final BaseAdListener listener) {
        final AdParamsMapping mapping = new AdParamsMapping(adParams);

        loadStrategy = StrategyManager.getInstance().createLoadStrategy(mapping.getPosId());
        if (loadStrategy != null) {
            switch (adType) {
                case CALL_SPLASH:
                    loadStrategy.loadSplashAd(this, mapping, (SplashAdLoadListener) listener);
                    break;
                case CALL_NATIVE_EXPRESS:
                    loadStrategy.loadNativeExpressAd(this, mapping, (NativeExpressAdLoadListener) listener);
                    break;
                case CALL_NATIVE_EXPRESS2:
                    loadStrategy.loadNativeExpressAd2(this, mapping, (NativeExpressAdLoadListener2)listener);
                    break;
                case CALL_REWARD:
                    loadStrategy.loadRewardVideoAd(this, mapping, (RewardVideoAdLoadListener) listener);
                    break;
                case CALL_BANNER:
                    loadStrategy.loadBannerAd(this, mapping, (BannerAdLoadListener) listener);
                    break;

            }
        }
    }

    /**
     * On the already-initialized path callLoad runs on the caller's thread. Otherwise the deferred
     * load and the failure report are both posted to the UI thread, so listener callbacks on that
     * path start there.
     */
    private void fetchConfigIfNeed(final AdParams adParams, final BaseAdListener listener, final int type) {
        LogUtils.d("fetchConfigIfNeed " + (!SdkInitHelper.isInitFinished()));
        if (!SdkInitHelper.isInitFinished()) {
            SdkInitHelper.fetchConfigAndInitSdks(new SdkInitHelper.InitListener() {
                @Override
                public void onInitFinish() {
                    LogUtils.d("YDAdImpl onInitFinish");
                    ThreadUtils.post2UI(new Runnable() {
                        @Override
                        public void run() {
                            callLoad(type, adParams, listener);
                        }
                    });
                }

                @Override
                public void onInitFailed() {
                    LogUtils.e("fetch sdk config failed");
                    // A null listener is allowed, and then the failure is only logged.
                    if (listener != null) {
                        ThreadUtils.post2UI(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(Errors.ERR_AD_INIT_ERROR.getError(), "failed to fetch sdk config!");
                            }
                        });
                    }
                }
            });
        } else {
            callLoad(type, adParams, listener);
        }
    }

    public String getSdkType() {
        return sdkType;
    }

    /**
     * Returns null after logging when the type has no loader entry, the class name is empty or the
     * class cannot be found, and a later call then retries the lookup. For example, a first call
     * for a known type builds and stores the instance through its Context constructor, and a
     * second call returns the same object.
     */
    public YDAd getYdAd(Context context, String sdkType) {
        this.sdkType = sdkType;
        YDAd ydAd = ydAdMap.get(sdkType);
        if (ydAd == null) {
            String sdkLoaderClass = sdkLoaders.get(sdkType);
            if (!TextUtils.isEmpty(sdkLoaderClass)) {
                Class clazz = ReflectUtils.classForName(sdkLoaderClass);
                if (clazz != null) {
                    ydAd = (YDAd) ReflectUtils.newInstance(clazz,
                            new Class[]{Context.class},
                            context);
                    ydAdMap.put(sdkType, ydAd);
                    return ydAd;
                }
            }
            LogUtils.d("YDAds", sdkType + " sdk does not exist!");
        }
        return ydAd;
    }

    /**
     * Each public load method only tags the request with its CALL_* code, so the listener subtype
     * must match that code for the cast in callLoad.
     */
    @Override
    public void loadSplashAd(AdParams adParams, SplashAdLoadListener listener) {
        fetchConfigIfNeed(adParams, listener, CALL_SPLASH);
    }

    @Override
    public void loadNativeExpressAd(AdParams adParams, NativeExpressAdLoadListener listener) {
        fetchConfigIfNeed(adParams, listener, CALL_NATIVE_EXPRESS);
    }

    @Override
    public void loadRewardVideoAd(AdParams adParams, RewardVideoAdLoadListener listener) {
        fetchConfigIfNeed(adParams, listener, CALL_REWARD);
    }

    @Override
    public void loadBannerAd(AdParams adParams, BannerAdLoadListener listener) {
        fetchConfigIfNeed(adParams, listener, CALL_BANNER);
    }

}
