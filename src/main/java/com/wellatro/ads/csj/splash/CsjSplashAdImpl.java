/*
 * Adapts a TTSplashAd to YDSplashAdImpl, exposing the SDK's splash view as the ad view and falling
 * back to the base view only when the SDK ad is null.
 */
package com.wellatro.ads.csj.splash;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.wellatro.ads.YDSplashAdImpl;

public class CsjSplashAdImpl extends YDSplashAdImpl {

    private TTSplashAd ttSplashAd;

    public CsjSplashAdImpl(@NonNull TTSplashAd ttSplashAd) {
        this.ttSplashAd = ttSplashAd;
    }

    @Override
    public View getAdView() {
        return ttSplashAd != null ? ttSplashAd.getSplashView() : super.getAdView();
    }
}
