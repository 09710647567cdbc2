/*
 * Loads a reward video through the TTAdNative SDK and hands the result back as a
 * CsjRewardVideoAdImpl. loadRewardVideoAd checks the params, builds an AdSlot from the position id
 * and the screen size, starts the timer and issues the SDK request with a new per-request
 * CsjRewardVideoAdListener. That listener stops the timer on success or error and wraps the loaded
 * ad. Later it marks the ad cached and tells the ad's listener. The params field and the timer are
 * shared by all loads on one loader.
 */
package com.wellatro.ads.csj.rewardvideo;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.wellatro.ads.AdParams;
import com.wellatro.ads.Errors;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDRewardVideoAd;
import com.wellatro.ads.YDRewardVideoAdLoader;
import com.wellatro.ads.helper.LogUtils;
import com.wellatro.ads.helper.UIUtils;
import com.wellatro.ads.utils.TimeLogger;

import java.util.Locale;

public class CsjRewardVideoAdLoader implements YDRewardVideoAdLoader {

    private TTAdNative ttAdNative;

    private Context context;

    private AdParams params;

    private TimeLogger timeLogger = new TimeLogger(CsjRewardVideoAdLoader.class.getSimpleName());

    public CsjRewardVideoAdLoader(Context context) {
        this.context = context;
        // One native handle is created per loader and reused for every load.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void loadRewardVideoAd(AdParams params, YDAd.RewardVideoAdLoadListener rewardVideoAdLoadListener) {
        try {
            validateParams(params);
            this.params = params;
            // Mutates the caller's AdParams, so the caller can see the sdk value after this call.
            this.params.setSdk("1");
            // The full screen size is passed as the accepted image size.
            int width = UIUtils.getScreenWidth(context);
            int height = UIUtils.getScreenHeight(context);
            final AdSlot slot = new AdSlot.Builder()
                    .setCodeId(this.params.getPosId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .setRewardName("fake")  //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID("")//用户id
                    .setOrientation(1)
                    .build();
            LogUtils.d(String.format(Locale.CHINA, "%s %s", "1", "load reward video ad"));
            // Started just before the request; the per-request listener ends it with success or
            // error.
            timeLogger.begin();
            ttAdNative.loadRewardVideoAd(slot, new CsjRewardVideoAdListener(rewardVideoAdLoadListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            e.printStackTrace();
            if (rewardVideoAdLoadListener != null) {
                rewardVideoAdLoadListener.onError(Errors.ERR_INVALID_PARAMS.getError(), e.getMessage());
            }
        }
    }

    /**
     * Throws on null params or an empty position id; loadRewardVideoAd turns that into an error
     * callback.
     */
    private void validateParams(AdParams adParams) {
        if (adParams == null || TextUtils.isEmpty(adParams.getPosId())) {
            throw new RuntimeException("Invalid ad params!");
        }
    }

    private class CsjRewardVideoAdListener implements TTAdNative.RewardVideoAdListener {

        private YDAd.RewardVideoAdLoadListener rewardVideoAdLoadListener;

        /**
         * Set only on a successful load that has a load listener; read by the cache callback.
         */
        private CsjRewardVideoAdImpl loadedAd;

        CsjRewardVideoAdListener(YDAd.RewardVideoAdLoadListener rewardVideoAdLoadListener) {
            this.rewardVideoAdLoadListener = rewardVideoAdLoadListener;
        }

        @Override
        public void onError(int error, String message) {
            String logMsg = String.format(Locale.CHINA, "%s %d %s", "1", error, message);
            LogUtils.d(logMsg);
            timeLogger.error();
            if (rewardVideoAdLoadListener != null) {
                // The SDK code and message go only into the log text; the caller gets the generic
                // load-error code.
                rewardVideoAdLoadListener.onError(Errors.ERR_AD_LOAD_ERROR.getError(), logMsg);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
            timeLogger.success();
            if (rewardVideoAdLoadListener != null) {
                // The wrapper is only created when a load listener exists. With no listener,
                // loadedAd stays unset and later cache events are ignored.
                loadedAd = new CsjRewardVideoAdImpl(context, rewardVideoAd);
                rewardVideoAdLoadListener.onRewardVideoAdLoad(loadedAd);
            }
        }

        @Override
        public void onRewardVideoCached() {
            // The flag is set before notifying. An already attached listener is told here, and one
            // attached later is told by setRewardVideoAdListener.
            if (loadedAd != null) {
                loadedAd.setVideoCached(true);
                YDRewardVideoAd.RewardVideoAdListener rewardVideoAdListener = loadedAd.getRewardVideoAdListener();
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVideoCached();
                }
            }
        }
    }
}
