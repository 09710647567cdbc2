/*
 * Loads a splash ad through the TTAdNative SDK and places its view into the container from
 * AdParams. loadSplashAd validates the params, requests a splash with a fixed 1080 by 1920 image
 * size and times the request. On load, the ad is wrapped in CsjSplashAdImpl and an interaction
 * adapter is bound to it. The caller is then told, and the splash view replaces the container's
 * contents. The adapter forwards click, show, skip and time-over events to whatever listener the
 * wrapper holds at event time.
 */
package com.wellatro.ads.csj.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.wellatro.ads.AdParams;
import com.wellatro.ads.Errors;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDSplashAd;
import com.wellatro.ads.YDSplashAdLoader;
import com.wellatro.ads.helper.LogUtils;
import com.wellatro.ads.utils.TimeLogger;

import java.util.Locale;

public class CsjSplashAdLoader implements YDSplashAdLoader {

    private TTAdNative ttAdNative;

    /**
     * Kept so the load callback can reach the container; a second load on the same loader replaces
     * it, so the callback uses the latest params.
     */
    private AdParams params;

    private TimeLogger timeLogger = new TimeLogger(CsjSplashAdLoader.class.getSimpleName());

    public CsjSplashAdLoader(Context context) {
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void loadSplashAd(AdParams params, YDAd.SplashAdLoadListener splashAdLoadListener) {
        // There is no catch here, unlike the reward video loader: invalid params throw a
        // RuntimeException straight to the caller, and no load listener is called.
        validateParams(params);
        this.params = params;
        this.params.setSdk("1");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.params.getPosId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        LogUtils.d(String.format(Locale.CHINA, "%s %s", "1", "load splash ad"));
        timeLogger.begin();
        ttAdNative.loadSplashAd(adSlot, new CsjSplashAdLoadListener(splashAdLoadListener));
    }

    private void validateParams(AdParams adParams) {
        // A container is required as well as a position id, because a loaded splash view is put
        // into it.
        if (adParams == null || TextUtils.isEmpty(adParams.getPosId()) || adParams.getContainer() == null) {
            throw new RuntimeException("Invalid ad params!");
        }
    }

    private class CsjSplashAdLoadListener implements TTAdNative.SplashAdListener {
        private YDAd.SplashAdLoadListener splashAdLoadListener;

        CsjSplashAdLoadListener(YDAd.SplashAdLoadListener splashAdLoadListener) {
            this.splashAdLoadListener = splashAdLoadListener;
        }

        @Override
        public void onError(int error, String message) {
            timeLogger.error();
            // The SDK code and message go only into the log; the caller gets the generic
            // load-error code.
            String logMsg = String.format(Locale.CHINA, "%s %d %s", "1", error, message);
            LogUtils.d(logMsg);
            if (splashAdLoadListener != null) {
                splashAdLoadListener.onError(Errors.ERR_AD_LOAD_ERROR.getError(), logMsg);
            }
        }

        @Override
        public void onTimeout() {
            // A timeout carries no SDK detail, so the fixed timeout code and message are sent.
            timeLogger.error();
            if (splashAdLoadListener != null) {
                splashAdLoadListener.onError(Errors.ERR_TIMEOUT.getError(), Errors.ERR_TIMEOUT.getMessage());
            }
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            timeLogger.success();
            // The interaction listener is bound to the splash ad created for this load.
            CsjSplashAdImpl ydSplashAd = new CsjSplashAdImpl(ttSplashAd);
            ttSplashAd.setSplashInteractionListener(new CsjSplashAdListenerImpl(ydSplashAd));
            // The caller is told before the view is attached. The view is attached only when a
            // load listener exists; without one the ad loads but never appears in the container.
            if (splashAdLoadListener != null) {
                splashAdLoadListener.onSplashAdLoad(ydSplashAd);
                ViewGroup container = params.getContainer();
                if (container != null) {
                    // Clears the container first so the splash view ends up as its only child.
                    container.removeAllViews();
                    container.addView(ydSplashAd.getAdView());
                }
            }
        }
    }

    /**
     * Every event is forwarded to the listener of the splash ad this listener was created for.
     */
    private class CsjSplashAdListenerImpl implements TTSplashAd.AdInteractionListener {
        private final CsjSplashAdImpl ydSplashAd;

        CsjSplashAdListenerImpl(CsjSplashAdImpl ydSplashAd) {
            this.ydSplashAd = ydSplashAd;
        }

        @Override
        public void onAdClicked(View view, int i) {
            // The listener is read from the wrapper on each event, so one set on the ad after load
            // still receives it; with a null listener the event is dropped.
            YDSplashAd.SplashAdListener splashAdListener = ydSplashAd.getListener();
            if (splashAdListener != null) {
                splashAdListener.onAdClick();
            }
        }

        @Override
        public void onAdShow(View view, int i) {
            YDSplashAd.SplashAdListener splashAdListener = ydSplashAd.getListener();
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
        }

        @Override
        public void onAdSkip() {
            YDSplashAd.SplashAdListener splashAdListener = ydSplashAd.getListener();
            if (splashAdListener != null) {
                splashAdListener.onAdSkip();
            }
        }

        @Override
        public void onAdTimeOver() {
            YDSplashAd.SplashAdListener splashAdListener = ydSplashAd.getListener();
            if (splashAdListener != null) {
                splashAdListener.onAdTimeover();
            }
        }
    }
}
