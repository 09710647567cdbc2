/*
 * Defines the contract for ad-loading strategies: one abstract loader per ad format, each given
 * the ad implementation, the request parameters and a format-specific listener. It also provides a
 * shared errorCallback that concrete strategies use to report load failures.
 */
package com.wellatro.ads.strategy;

import com.wellatro.ads.AdParams;
import com.wellatro.ads.BaseAdListener;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDAdImpl;
import com.wellatro.ads.helper.LogUtils;
import com.wellatro.ads.utils.ThreadUtils;

import java.util.Locale;

public abstract class LoadStrategy {

    // 加载开屏广告
    public abstract void loadSplashAd(YDAdImpl ydAdImpl, AdParams params, final YDAd.SplashAdLoadListener adListener);

    // 加载横幅广告
    public abstract void loadBannerAd(YDAdImpl ydAdImpl, AdParams params, final YDAd.BannerAdLoadListener adListener);

    // 加载激励视频广告
    public abstract void loadRewardVideoAd(YDAdImpl ydAdImpl, AdParams params, final YDAd.RewardVideoAdLoadListener adListener);

    // 加载模版信息流广告
    public abstract void loadNativeExpressAd2(YDAdImpl ydAdImpl, AdParams params, final YDAd.NativeExpressAdLoadListener2 adListener);

    // 加载模版信息流广告
    public abstract void loadNativeExpressAd(YDAdImpl ydAdImpl, AdParams params, final YDAd.NativeExpressAdLoadListener adListener);

    /**
     * Drops the failure without logging when adListener is null. Otherwise it logs sdk, code and
     * message, then passes the onError call to ThreadUtils.post2UI instead of invoking it here.
     */
    public void errorCallback(String sdk, final BaseAdListener adListener, final int error, final String message) {
        if (adListener != null) {
            LogUtils.e(String.format(Locale.CHINA, "%s %d %s", sdk, error, message));
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    adListener.onError(error, message);
                }
            });
        }
    }
}
