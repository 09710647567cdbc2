/*
 * Tries a position's configured SDKs one after another until one returns an ad. Each format's load
 * method remembers the caller's listener, picks the next SDK through getYdAd and getNextSdk, and
 * requests the ad with a wrapper listener. The wrapper forwards a success to the caller. On an
 * error it either posts a new load on the logic thread, which advances to the next SDK, or, once
 * the list is used up, passes the last error to the caller. curSdkIndex is shared by all formats
 * and only grows.
 */
package com.wellatro.ads.strategy;

import android.text.TextUtils;

import com.wellatro.ads.AdParams;
import com.wellatro.ads.Errors;
import com.wellatro.ads.SDKManager;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDAdImpl;
import com.wellatro.ads.YDBannerAd;
import com.wellatro.ads.YDNativeExpressAd;
import com.wellatro.ads.YDRewardVideoAd;
import com.wellatro.ads.YDSplashAd;
import com.wellatro.ads.mapping.AdParamsMapping;
import com.wellatro.ads.utils.ContextUtils;
import com.wellatro.ads.utils.ThreadUtils;

import java.util.List;

public class LoadStrategyOrder extends LoadStrategy {
    /**
     * Index of the next SDK to try; getNextSdk increments it and this class never resets it, so
     * each instance walks its list once across all formats.
     */
    public int curSdkIndex = 0;

    /**
     * Caller listeners, one per format, kept so the wrappers can forward results; a second load of
     * the same format overwrites the first one's.
     */
    public YDAd.SplashAdLoadListener splashAdLoadListener;
    public YDAd.BannerAdLoadListener bannerAdLoadListener;
    public YDAd.RewardVideoAdLoadListener rewardVideoAdLoadListener;
    public YDAd.NativeExpressAdLoadListener nativeExpressAdLoadListener;

    public YDAdImpl ydAdImpl;
    public AdParams params;
    public List<String> sdks;

    public LoadStrategyOrder(String posId) {
        this.sdks = StrategyManager.getInstance().getSdksByPosId(posId);
    }

    /**
     * True once every SDK has been taken, which is what makes a wrapper stop retrying and report
     * the error.
     */
    private boolean allSdksLoaded() {
        return curSdkIndex >= sdks.size();
    }

    /**
     * Returns the SDK at curSdkIndex and moves past it; it throws IndexOutOfBoundsException if
     * called when the list is used up.
     */
    private String getNextSdk() {
        String sdk;
        while (true) {
            sdk = sdks.get(curSdkIndex++);
            // An SDK is skipped only when another one follows it, its init failed, and its name or
            // mapped position id is empty. With [A, B] and A failing those tests, the index after
            // A is 1, which is in range, so A is skipped and B is returned. The last SDK is always
            // returned whatever its state.
            if (curSdkIndex >= 0
                    && curSdkIndex < sdks.size()
                    && SDKManager.isInitFailed(sdk)
                    && (TextUtils.isEmpty(sdk) || TextUtils.isEmpty(AdParamsMapping.getPosId(sdk, params.getPosId())))) {
                // 当前SDK初始化失败且SDK名或posId为空时, 跳过并取下一个SDK
            } else {
                break;
            }
        }
        return sdk;
    }

    /**
     * Stores ydAdImpl and params for the wrappers' retries and checks them before advancing, so
     * the null-params exception leaves curSdkIndex unchanged. Returns null for an empty SDK name,
     * otherwise whatever ydAdImpl.getYdAd gives.
     */
    private YDAd getYdAd(YDAdImpl ydAdImpl, AdParams params) {
        this.ydAdImpl = ydAdImpl;
        this.params = params;

        if (params == null || ContextUtils.getApplicationContext() == null) {
            throw new RuntimeException("params and app context could not be null");
        }

        // 取下一个SDK
        String sdk = getNextSdk();
        if (!TextUtils.isEmpty(sdk)) {
            return ydAdImpl.getYdAd(ContextUtils.getApplicationContext(), sdk);
        }

        return null;
    }

    @Override
    public void loadBannerAd(YDAdImpl ydAdImpl, AdParams params, YDAd.BannerAdLoadListener adListener) {
        // Retries pass the wrapper itself, and this check keeps it from replacing the caller's
        // listener.
        if (adListener != bannerListenerWrapper) {
            this.bannerAdLoadListener = adListener;
        }

        YDAd ydAd = getYdAd(ydAdImpl, params);
        if (ydAd != null) {
            try {
                ydAd.loadBannerAd(params, bannerListenerWrapper);
            } catch (Exception e) {
                e.printStackTrace();
                // Failures are sent to the wrapper, not the caller, so an exception or a missing
                // SDK instance also falls through to the next SDK.
                errorCallback(ydAdImpl.getSdkType(), bannerListenerWrapper, Errors.ERR_AD_LOAD_ERROR.getError(), e.getMessage());
            }
        } else {
            errorCallback(ydAdImpl.getSdkType(), bannerListenerWrapper, Errors.ERR_AD_NOT_READY_ERROR.getError(), Errors.ERR_AD_NOT_READY_ERROR.getMessage());
        }
    }

    /**
     * Answers every call with ERR_AD_NOT_IMPLEMENTED through errorCallback, without contacting any
     * SDK.
     */
    @Override
    public void loadNativeExpressAd2(YDAdImpl ydAdImpl, AdParams params, YDAd.NativeExpressAdLoadListener2 adListener) {
        // 暂不实现
        if (adListener != null) {
            errorCallback(ydAdImpl.getSdkType(), adListener, Errors.ERR_AD_NOT_IMPLEMENTED.getError(), Errors.ERR_AD_NOT_IMPLEMENTED.getMessage());
        }
    }

    @Override
    public void loadNativeExpressAd(YDAdImpl ydAdImpl, AdParams params, YDAd.NativeExpressAdLoadListener adListener) {
        // Retries from nativeExpressListenerWrapper pass the caller's own listener rather than the
        // wrapper, so this stores the same value again.
        if (adListener != nativeExpressListenerWrapper) {
            this.nativeExpressAdLoadListener = adListener;
        }

        YDAd ydAd = getYdAd(ydAdImpl, params);
        if (ydAd != null) {
            try {
                ydAd.loadNativeExpressAd(params, nativeExpressListenerWrapper);
            } catch (Exception e) {
                e.printStackTrace();
                errorCallback(ydAdImpl.getSdkType(), nativeExpressListenerWrapper, Errors.ERR_AD_LOAD_ERROR.getError(), e.getMessage());
            }
        } else {
            errorCallback(ydAdImpl.getSdkType(), nativeExpressListenerWrapper, Errors.ERR_AD_NOT_READY_ERROR.getError(), Errors.ERR_AD_NOT_READY_ERROR.getMessage());
        }
    }

    @Override
    public void loadRewardVideoAd(YDAdImpl ydAdImpl, AdParams params, YDAd.RewardVideoAdLoadListener adListener) {
        if (adListener != rewardListenerWrapper) {
            this.rewardVideoAdLoadListener = adListener;
        }

        YDAd ydAd = getYdAd(ydAdImpl, params);
        if (ydAd != null) {
            try {
                ydAd.loadRewardVideoAd(params, rewardListenerWrapper);
            } catch (Exception e) {
                e.printStackTrace();
                errorCallback(ydAdImpl.getSdkType(), rewardListenerWrapper, Errors.ERR_AD_LOAD_ERROR.getError(), e.getMessage());
            }
        } else {
            errorCallback(ydAdImpl.getSdkType(), rewardListenerWrapper, Errors.ERR_AD_NOT_READY_ERROR.getError(), Errors.ERR_AD_NOT_READY_ERROR.getMessage());
        }
    }

    @Override
    public void loadSplashAd(YDAdImpl ydAdImpl, AdParams params, YDAd.SplashAdLoadListener adListener) {
        if (adListener != splashListenerWrapper) {
            this.splashAdLoadListener = adListener;
        }

        YDAd ydAd = getYdAd(ydAdImpl, params);
        if (ydAd != null) {
            try {
                ydAd.loadSplashAd(params, splashListenerWrapper);
            } catch (Exception e) {
                e.printStackTrace();
                errorCallback(ydAdImpl.getSdkType(), splashListenerWrapper, Errors.ERR_AD_LOAD_ERROR.getError(), e.getMessage());
            }
        } else {
            errorCallback(ydAdImpl.getSdkType(), splashListenerWrapper, Errors.ERR_AD_NOT_READY_ERROR.getError(), Errors.ERR_AD_NOT_READY_ERROR.getMessage());
        }
    }

    /**
     * The wrappers are created with the instance, so they exist before any load call, and they
     * read the caller listeners only at callback time.
     */
    public YDAd.SplashAdLoadListener splashListenerWrapper = new YDAd.SplashAdLoadListener() {
        @Override
        public void onSplashAdLoad(YDSplashAd splashAd) {
            if (splashAdLoadListener != null) {
                splashAdLoadListener.onSplashAdLoad(splashAd);
            }
        }

        @Override
        public void onError(int error, String message) {
            // Example with [A, B, C]: A fails and the index is 1, so B is loaded; B fails and C is
            // loaded; C fails and the index is 3, so the caller gets C's error code and message.
            if (allSdksLoaded()) {
                // errorCallback ignores a null caller listener, so a load started without one ends
                // with no callback.
                errorCallback(ydAdImpl.getSdkType(), splashAdLoadListener, error, message);
            } else {
                // The retry runs as a separate task on the logic thread instead of inside the
                // failing SDK's callback, and it reuses the stored ydAdImpl and params.
                ThreadUtils.post2Logic(new Runnable() {
                    @Override
                    public void run() {
                        loadSplashAd(ydAdImpl, params, splashListenerWrapper);
                    }
                });
            }
        }
    };

    public YDAd.RewardVideoAdLoadListener rewardListenerWrapper = new YDAd.RewardVideoAdLoadListener() {

        @Override
        public void onRewardVideoAdLoad(YDRewardVideoAd rewardVideoAd) {
            if (rewardVideoAdLoadListener != null) {
                rewardVideoAdLoadListener.onRewardVideoAdLoad(rewardVideoAd);
            }
        }

        @Override
        public void onError(int error, String message) {
            if (allSdksLoaded()) {
                errorCallback(ydAdImpl.getSdkType(), rewardVideoAdLoadListener, error, message);
            } else {
                ThreadUtils.post2Logic(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardVideoAd(ydAdImpl, params, rewardListenerWrapper);
                    }
                });
            }
        }
    };

    public YDAd.NativeExpressAdLoadListener nativeExpressListenerWrapper = new YDAd.NativeExpressAdLoadListener() {

        @Override
        public void onNativeExpressAdLoad(List<YDNativeExpressAd> adList) {
            if (nativeExpressAdLoadListener != null) {
                nativeExpressAdLoadListener.onNativeExpressAdLoad(adList);
            }
        }

        @Override
        public void onError(int error, String message) {
            if (allSdksLoaded()) {
                errorCallback(ydAdImpl.getSdkType(), nativeExpressAdLoadListener, error, message);
            } else {
                ThreadUtils.post2Logic(new Runnable() {
                    @Override
                    public void run() {
                        loadNativeExpressAd(ydAdImpl, params, nativeExpressAdLoadListener);
                    }
                });
            }
        }
    };

    public YDAd.BannerAdLoadListener bannerListenerWrapper = new YDAd.BannerAdLoadListener() {

        @Override
        public void onBannerAdLoad(YDBannerAd bannerAd) {
            if (bannerAdLoadListener != null) {
                bannerAdLoadListener.onBannerAdLoad(bannerAd);
            }
        }

        @Override
        public void onError(int error, String message) {
            if (allSdksLoaded()) {
                errorCallback(ydAdImpl.getSdkType(), bannerAdLoadListener, error, message);
            } else {
                ThreadUtils.post2Logic(new Runnable() {
                    @Override
                    public void run() {
                        // Like the native wrapper, this retry passes the caller's listener, which
                        // loadBannerAd stores again before picking the next SDK.
                        loadBannerAd(ydAdImpl, params, bannerAdLoadListener);
                    }
                });
            }
        }
    };
}
