/*
 * Requests banner express ads from TTAdSdk and hands the first returned ad to the caller, wrapped
 * in CsjBannerAdImpl. loadBannerAd validates and tags the AdParams, works out the accepted view
 * size, starts the TimeLogger and issues the request. The inner listener ends the timing and turns
 * SDK results into YDAd.BannerAdLoadListener callbacks. The params, the ad native and the last ad
 * live in fields shared by every request through this loader, so a second load replaces the first
 * ad's reference.
 */
package com.wellatro.ads.csj.banner;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.wellatro.ads.AdParams;
import com.wellatro.ads.Errors;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDBannerAd;
import com.wellatro.ads.YDBannerAdLoader;
import com.wellatro.ads.csj.CsjAdSdk;
import com.wellatro.ads.helper.LogUtils;
import com.wellatro.ads.helper.UIUtils;
import com.wellatro.ads.utils.TimeLogger;

import java.util.List;
import java.util.Locale;

public class CsjBannerAdLoader implements YDBannerAdLoader {

    private AdParams params;

    /**
     * Created once in the constructor and reused for every banner request made through this
     * loader.
     */
    private TTAdNative ttAdNative;

    private TTNativeExpressAd ttNativeExpressAd;

    private TimeLogger timeLogger = new TimeLogger(CsjBannerAdLoader.class.getSimpleName());

    public CsjBannerAdLoader(Context context) {
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void loadBannerAd(AdParams params, YDAd.BannerAdLoadListener bannerAdLoadListener) {
        // Runs before any field changes, so params rejected for a missing Activity or an empty
        // posId leave the previous request's params in place.
        validateParams(params);
        this.params = params;
        // this.params is the caller's own AdParams object, so the caller sees the SDK tag after
        // this call.
        this.params.setSdk(CsjAdSdk.SDK_TAG);

        float expressViewWidth;
        // Width -1 means full screen width. The dp width from UIUtils is truncated to whole dp, so
        // 411.4 becomes 411.0. Any other width, including 0, is passed on as given.
        if (this.params.getWidth() == -1.0F) {
            expressViewWidth = (int) UIUtils.getScreenWidthDp(params.getActivity());
        } else {
            expressViewWidth = params.getWidth();
        }
        float expressViewHeight;
        if (this.params.getHeight() != 0.0F) {
            expressViewHeight = params.getHeight();
        } else {
            expressViewHeight = 0;
        }

        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(this.params.getPosId())
                //是否支持DeepLink
                .setSupportDeepLink(true)
                //广告请求数量
                .setAdCount(1)
                //期望模板广告view的宽、高，单位dp。仅在Banner模板广告、插屏模板广告时使用
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                //期望的广告图片的宽、高像素值，单位px, 仅在信息流模板广告时使用
                .setImageAcceptedSize(640, 320)
                .build();

        String errorMsg = String.format(Locale.CHINA, "%s %s", CsjAdSdk.SDK_TAG, "load banner ad");
        LogUtils.d(errorMsg);

        // Timing starts just before the asynchronous request. The listener calls error() or
        // success() on this same logger, so overlapping loads share one timer.
        timeLogger.begin();
        ttAdNative.loadBannerExpressAd(adSlot, new CsjBannerAdLoadListener(bannerAdLoadListener));
    }

    private void validateParams(AdParams params) {
        if (params.getActivity() == null || TextUtils.isEmpty(params.getPosId())) {
            throw new RuntimeException("Invalid ad params!");
        }
    }

    /**
     * An inner class so it can reach the loader's timeLogger and ttNativeExpressAd fields. It
     * holds the caller's listener for a single request.
     */
    private class CsjBannerAdLoadListener implements TTAdNative.NativeExpressAdListener {

        private YDAd.BannerAdLoadListener bannerAdLoadListener;

        public CsjBannerAdLoadListener(YDAd.BannerAdLoadListener bannerAdLoadListener) {
            this.bannerAdLoadListener = bannerAdLoadListener;
        }

        @Override
        public void onError(int i, String msg) {
            timeLogger.error();

            String errorMsg = String.format(Locale.CHINA, "%s %d %s", CsjAdSdk.SDK_TAG, i, msg);
            LogUtils.d(errorMsg);
            if (bannerAdLoadListener != null) {
                // The SDK's code and message survive only inside errorMsg; the caller receives the
                // generic ERR_AD_LOAD_ERROR code.
                bannerAdLoadListener.onError(Errors.ERR_AD_LOAD_ERROR.getError(), errorMsg);
            }

            LogUtils.d("YDAds", "CsjBannerAdLoadListener onError " + System.currentTimeMillis());
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            timeLogger.success();

            // With no listener, the caller gets no callback at all, yet the time logger has
            // already recorded success.
            if (null == bannerAdLoadListener) {
                return;
            }
            // A null or empty result is reported through onError, so onBannerAdLoad is never
            // called without an ad.
            if ((null == list) || (list.size() <= 0)) {
                bannerAdLoadListener.onError(Errors.ERR_AD_LOAD_ERROR.getError(),
                        String.format(Locale.CHINA, "%s %s", CsjAdSdk.SDK_TAG, "no banner ad"));
                return;
            }
            // Only the first ad is used; the request asked for a count of one.
            ttNativeExpressAd = list.get(0);

            YDBannerAd bannerAd = new CsjBannerAdImpl(ttNativeExpressAd);

            CsjBannerAdImpl csjBannerAd = (CsjBannerAdImpl) bannerAd;
            // Binding happens before onBannerAdLoad, so SDK events are relayed from the moment the
            // caller can render the ad.
            csjBannerAd.bindListeners(ttNativeExpressAd);

            bannerAdLoadListener.onBannerAdLoad(bannerAd);
        }
    }
}
