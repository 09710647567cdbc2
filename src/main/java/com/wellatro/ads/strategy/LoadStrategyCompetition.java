/*
 * Loads ads for one position from several SDKs at once and combines the results. For template
 * native ads, loadNativeExpressAd sends one request per configured SDK, each answered through its
 * own NativeExpressListenerWrapper. That wrapper merges the SDK's ads into the shared
 * mixNativeExpressAdList and clears the stored caller listener, so the caller is notified at most
 * once. loadNativeExpressAd2 does the same with a per-call AllResult holding the listener and an
 * AllNativeExpressAds container. Splash and reward video loads use only the first configured SDK.
 */
package com.wellatro.ads.strategy;

import com.wellatro.ads.AdParams;
import com.wellatro.ads.AllNativeExpressAds;
import com.wellatro.ads.Errors;
import com.wellatro.ads.MixNativeExpressAdImpl;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDAdImpl;
import com.wellatro.ads.YDNativeExpressAd;
import com.wellatro.ads.helper.LogUtils;
import com.wellatro.ads.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LoadStrategyCompetition extends LoadStrategy {

    /**
     * Per-SDK callback for loadNativeExpressAd2; every instance made by one call shares the same
     * AllResult.
     */
    public class CustomNativeExpressAdListener implements YDAd.NativeExpressAdLoadListener {

        public AllResult allResult;
        public String sdk;

        public CustomNativeExpressAdListener(AllResult allResult, String sdk) {
            this.allResult = allResult;
            this.sdk = sdk;
        }

        /**
         * Errors are only logged. The caller's listener is reached only when some SDK returns a
         * non-empty list, so if every SDK fails it is never called.
         */
        @Override
        public void onError(int error, String message) {
            LogUtils.e(String.format(Locale.CHINA, "loadNativeExpressAd failed %s %d %s", sdk, error, message));
        }

        @Override
        public void onNativeExpressAdLoad(List<YDNativeExpressAd> adList) {
            // Null or empty lists are ignored. A non-empty list is stored under its SDK even after
            // delivery, so later SDKs keep adding to the same AllNativeExpressAds object the
            // caller already holds. The listener is swapped for null under the AllResult lock, so
            // only the first non-empty result triggers the callback.
            if (adList != null && adList.size() > 0) {
                allResult.allNativeExpressAds.addAdsBySdk(sdk, adList);

                YDAd.NativeExpressAdLoadListener2 listener;
                synchronized (allResult) {
                    listener = allResult.listener;
                    allResult.listener = null;
                }
                if (listener != null) {
                    listener.onNativeExpressAdLoad(allResult.allNativeExpressAds);
                }
            }
        }
    }

    /**
     * State of a single loadNativeExpressAd2 call, so separate calls share neither listeners nor
     * ads.
     */
    public class AllResult {

        public AllNativeExpressAds allNativeExpressAds = new AllNativeExpressAds();

        public YDAd.NativeExpressAdLoadListener2 listener;

        public HashMap<String, CustomNativeExpressAdListener> listeners = new HashMap<>();

        private AllResult() {}

        /**
         * A repeated SDK name replaces the earlier map entry, though both listeners stay attached
         * to their requests.
         */
        private CustomNativeExpressAdListener createListener(String sdk) {
            CustomNativeExpressAdListener listener = new CustomNativeExpressAdListener(this, sdk);
            listeners.put(sdk, listener);
            return listener;
        }
    }

    /**
     * Callback given to each SDK by loadNativeExpressAd. It works on the outer instance's fields,
     * so results land in whatever list and listener the strategy holds at callback time.
     */
    public class NativeExpressListenerWrapper implements YDAd.NativeExpressAdLoadListener {
        public String sdk;

        private NativeExpressListenerWrapper(String sdk) {
            this.sdk = sdk;
        }

        @Override
        public void onNativeExpressAdLoad(List<YDNativeExpressAd> list) {
            completeSdks.add(sdk);
            // Merges by position: ad i of every SDK goes into slot i, and a slot is created once i
            // reaches the current size. If A returns 3 ads and then B returns 2, slots 0 and 1
            // hold one ad from each, and slot 2 holds only A's.
            for (int i = 0; i < list.size(); i++) {
                YDNativeExpressAd ad = list.get(i);
                synchronized (mixNativeExpressAdList) {
                    MixNativeExpressAdImpl mix;
                    if (i >= mixNativeExpressAdList.size()) {
                        mix = new MixNativeExpressAdImpl();
                        mixNativeExpressAdList.add(mix);
                    } else {
                        mix = (MixNativeExpressAdImpl)mixNativeExpressAdList.get(i);
                    }
                    mix.addAd(sdk, ad);
                }
            }
            // The first successful response delivers, even with zero ads, without waiting for the
            // other SDKs. After that takeListener returns null, so later responses only extend the
            // list already handed over.
            YDAd.NativeExpressAdLoadListener listener = takeListener();
            if (listener != null) {
                listener.onNativeExpressAdLoad(mixNativeExpressAdList);
            }
        }

        @Override
        public void onError(int error, String message) {
            completeSdks.add(sdk);
            // Reports only once every SDK has answered. If none returned ads, the caller receives
            // an empty list instead of an error.
            if (completeSdks.size() == sdks.size()) {
                YDAd.NativeExpressAdLoadListener listener = takeListener();
                if (listener != null) {
                    listener.onNativeExpressAdLoad(mixNativeExpressAdList);
                }
            }
        }

        /**
         * Reads and clears the caller listener under the outer instance's lock, so however many
         * callbacks race, at most one gets a non-null listener.
         */
        private YDAd.NativeExpressAdLoadListener takeListener() {
            synchronized (LoadStrategyCompetition.this) {
                YDAd.NativeExpressAdLoadListener listener = nativeExpressAdLoadListener;
                nativeExpressAdLoadListener = null;
                return listener;
            }
        }
    }

    public YDAd.SplashAdLoadListener splashAdLoadListener;
    public YDAd.BannerAdLoadListener bannerAdLoadListener;
    public YDAd.RewardVideoAdLoadListener rewardVideoAdLoadListener;
    public YDAd.NativeExpressAdLoadListener nativeExpressAdLoadListener;

    public AdParams params;
    public YDAdImpl ydAdImpl;

    /**
     * SDK names configured for the position, fetched once in the constructor and reused for every
     * load.
     */
    public List<String> sdks;
    // 聚合后的广告列表
    public List<YDNativeExpressAd> mixNativeExpressAdList = new ArrayList<>();
    // 完成加载的SDK(和错误返回)
    public Set<String> completeSdks = Collections.synchronizedSet(new HashSet<String>());

    public LoadStrategyCompetition(String posId) {
        this.sdks = StrategyManager.getInstance().getSdksByPosId(posId);
    }

    @Override
    public void loadBannerAd(YDAdImpl ydAdImpl, AdParams params, YDAd.BannerAdLoadListener adListener) {
        // todo not imp yet
    }

    @Override
    public void loadNativeExpressAd(YDAdImpl ydAdImpl, AdParams params, YDAd.NativeExpressAdLoadListener adListener) {
        // State is reset before any SDK request goes out, so answers to this call see the new
        // listener, an empty list and no completed SDKs.
        this.nativeExpressAdLoadListener = adListener;
        // A fresh list rather than clear(), so the list object an earlier caller already received
        // is not emptied.
        this.mixNativeExpressAdList = new ArrayList<>();
        this.completeSdks.clear();

        for (String sdk : sdks) {
            YDAd ydAd = ydAdImpl.getYdAd(ContextUtils.getApplicationContext(), sdk);
            if (ydAd != null) {
                try {
                    ydAd.loadNativeExpressAd(params, new NativeExpressListenerWrapper(sdk));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Synchronous failures go straight to the caller through errorCallback, once
                    // per failing SDK. The log tag is ydAdImpl's SDK type, not the loop's sdk.
                    errorCallback(ydAdImpl.getSdkType(), adListener, Errors.ERR_AD_LOAD_ERROR.getError(), e.getMessage());
                }
            } else {
                errorCallback(ydAdImpl.getSdkType(), adListener, Errors.ERR_AD_NOT_READY_ERROR.getError(), Errors.ERR_AD_NOT_READY_ERROR.getMessage());
            }
        }
    }

    @Override
    public void loadNativeExpressAd2(YDAdImpl ydAdImpl, AdParams params, YDAd.NativeExpressAdLoadListener2 adListener) {
        AllResult allResult = new AllResult();
        allResult.listener = adListener;
        for (String sdk : sdks) {
            YDAd ydAd = ydAdImpl.getYdAd(ContextUtils.getApplicationContext(), sdk);
            if (ydAd != null) {
                ydAd.loadNativeExpressAd(params, allResult.createListener(sdk));
            }
        }
    }

    @Override
    public void loadRewardVideoAd(YDAdImpl ydAdImpl, AdParams params, YDAd.RewardVideoAdLoadListener adListener) {
        // Only the first configured SDK is tried; an empty sdks list makes get(0) throw
        // IndexOutOfBoundsException.
        String sdk = sdks.get(0);
        YDAd ydAd = ydAdImpl.getYdAd(ContextUtils.getApplicationContext(), sdk);
        if (ydAd != null) {
            try {
                ydAd.loadRewardVideoAd(params, adListener);
            } catch (Exception e) {
                e.printStackTrace();
                errorCallback(ydAdImpl.getSdkType(), adListener, Errors.ERR_AD_LOAD_ERROR.getError(), e.getMessage());
            }
        } else {
            errorCallback(ydAdImpl.getSdkType(), adListener, Errors.ERR_AD_NOT_READY_ERROR.getError(), Errors.ERR_AD_NOT_READY_ERROR.getMessage());
        }
    }

    @Override
    public void loadSplashAd(YDAdImpl ydAdImpl, AdParams params, YDAd.SplashAdLoadListener adListener) {
        String sdk = sdks.get(0);
        YDAd ydAd = ydAdImpl.getYdAd(ContextUtils.getApplicationContext(), sdk);
        if (ydAd != null) {
            try {
                ydAd.loadSplashAd(params, adListener);
            } catch (Exception e) {
                e.printStackTrace();
                errorCallback(ydAdImpl.getSdkType(), adListener, Errors.ERR_AD_LOAD_ERROR.getError(), e.getMessage());
            }
        } else {
            errorCallback(ydAdImpl.getSdkType(), adListener, Errors.ERR_AD_NOT_READY_ERROR.getError(), Errors.ERR_AD_NOT_READY_ERROR.getMessage());
        }
    }
}
