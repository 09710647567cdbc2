package com.wellatro.ads;

import android.support.annotation.MainThread;

import java.util.List;

/**
 * Entry point for loading each ad format. Results and errors arrive on the main thread through the
 * matching listener.
 */
public interface YDAd {

    /**
     * loading Banner Ad
     *
     * @param adParams The advertisement parameters.  Refer to layout/view width and height
     * @param listener The ad loaded listener
     */
    void loadBannerAd(AdParams adParams, YDAd.BannerAdLoadListener listener);


    /**
     * loading Native Express Ads Ad
     *
     * @param adParams The advertisement parameters. Should not be null.
     * @param listener The ad loaded listener
     */
    @SuppressWarnings("deprecation")
    void loadNativeExpressAd(AdParams adParams, YDAd.NativeExpressAdLoadListener listener);

    /**
     * loading Reward Video Ads Ad
     *
     * @param adParams The advertisement parameters.  Refer to layout/view width and height
     * @param listener The ad loaded listener
     */
    void loadRewardVideoAd(AdParams adParams, YDAd.RewardVideoAdLoadListener listener);

    /**
     * loading Splash Ad
     *
     * @param adParams The advertisement parameters. Refer to layout/view width and height.
     * @param listener The ad loaded listener
     */
    void loadSplashAd(AdParams adParams, YDAd.SplashAdLoadListener listener);

    /**
     * The ad loaded listener of the Banner Ad
     */
    interface BannerAdLoadListener extends BaseAdListener {
        /**
         * the Banner Ad loaded
         *
         * @param ad the loaded ad
         */
        @MainThread
        void onBannerAdLoad(YDBannerAd ad);

        /**
         * 发生错误时调用
         * @param code 错误代码
         * @param msg 错误信息
         */
        @Override
        @MainThread
        void onError(int code, String msg);
    }

    /**
     * The ad loaded listener of the Native Ad
     */
    interface NativeExpressAdLoadListener  extends BaseAdListener  {
        /**
         * the Native Ad loaded
         *
         * @param ad the loaded ad
         */
        @MainThread
        void onNativeExpressAdLoad(List<YDNativeExpressAd> ad);

        /**
         * 发生错误时调用
         * @param code 错误代码
         * @param msg 错误信息
         */
        @Override
        @MainThread
        void onError(int code, String msg);
    }

    /**
     * Same as NativeExpressAdLoadListener, except the loaded ads arrive grouped by sdk type in one
     * AllNativeExpressAds instead of as a single list.
     */
    interface NativeExpressAdLoadListener2 extends BaseAdListener {
        /**
         * the Native Ad loaded
         * @param ads   the loaded ad objects for all sdk
         */
        @MainThread
        void onNativeExpressAdLoad(AllNativeExpressAds ads);

        /**
         * 发生错误时调用
         * @param code 错误代码
         * @param msg 错误信息
         */
        @Override
        @MainThread
        void onError(int code, String msg);
    }


    /**
     * The ad loaded listener of the Reward Video Ad
     */
    interface RewardVideoAdLoadListener extends BaseAdListener{
        /**
         * the Reward Video Ad loaded
         *
         * @param ad the loaded ad
         */
        @MainThread
        void onRewardVideoAdLoad(YDRewardVideoAd ad);

        /**
         * 发生错误时调用
         * @param code 错误代码
         * @param msg 错误信息
         */
        @Override
        @MainThread
        void onError(int code, String msg);
    }

    /**
     * The ad loaded listener of the Splash Ad
     */
    interface SplashAdLoadListener extends BaseAdListener {
        /**
         * the Splash Ad loaded
         *
         * @param ad the loaded ad
         */
        @MainThread
        void onSplashAdLoad(YDSplashAd ad);

        /**
         * 发生错误时调用
         * @param code 错误代码
         * @param msg 错误信息
         */
        @Override
        @MainThread
        void onError(int code, String msg);
    }
}
