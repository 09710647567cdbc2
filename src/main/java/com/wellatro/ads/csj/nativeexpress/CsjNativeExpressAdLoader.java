/*
 * Requests native express ads from TTAdSdk and returns every ad in the response, each wrapped in a
 * CsjNativeExpressAdImpl. loadNativeExpressAd validates and tags the AdParams, creates a fresh
 * TTAdNative from the stored Context, builds the AdSlot and starts timing. The inner listener
 * stops timing, wraps the ads and binds SDK interaction callbacks, plus download callbacks for ads
 * of interaction type 4. All of these forward to listeners looked up on each wrapper when the
 * event fires. Callers can therefore set listeners on the returned ads after onNativeExpressAdLoad
 * without missing later events.
 */
package com.wellatro.ads.csj.nativeexpress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.wellatro.ads.AdParams;
import com.wellatro.ads.DownloadListener;
import com.wellatro.ads.Errors;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDNativeExpressAd;
import com.wellatro.ads.YDNativeExpressAdLoader;
import com.wellatro.ads.csj.CsjAdSdk;
import com.wellatro.ads.helper.LogUtils;
import com.wellatro.ads.helper.UIUtils;
import com.wellatro.ads.utils.TimeLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CsjNativeExpressAdLoader implements YDNativeExpressAdLoader {

    private TTAdNative ttAdNative;

    /**
     * Overwritten by each load, so only the most recent request's params are kept.
     */
    private AdParams params;

    public static final int MAX_ADIMAGE_HEIGHT = 960;
    public static final int MAX_ADIMAGE_WIDTH = 540;

    /**
     * Used both to create a TTAdNative on each load and to measure screen width when the params
     * ask for full width.
     */
    private Context context;

    private TimeLogger timeLogger = new TimeLogger(CsjNativeExpressAdLoader.class.getSimpleName());

    public CsjNativeExpressAdLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadNativeExpressAd(AdParams params, YDAd.NativeExpressAdLoadListener nativeExpressAdLoadListener) {
        // Unlike the banner loader, no Activity is required, only non-null params with a non-empty
        // posId. A failure throws before any field changes.
        validateParams(params);
        this.params = params;
        this.params.setSdk(CsjAdSdk.SDK_TAG);

        // A new TTAdNative is created on every request, not once in the constructor, and it
        // replaces the previous one in the field.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        float expressViewWidth;
        // Width -1 asks for full screen width in whole dp through getScreenWidth. The height from
        // params is passed unchanged.
        if (this.params.getWidth() == -1.0F) {
            expressViewWidth = getScreenWidth(context);
        } else {
            expressViewWidth = params.getWidth();
        }

        // The ad count comes from params, so several ads may come back, and each one is wrapped
        // below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.params.getPosId())
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .setAdCount(params.getAdCount())
                .setExpressViewAcceptedSize(expressViewWidth, this.params.getHeight()) //期望模板广告view的size单位dp
                .setImageAcceptedSize(MAX_ADIMAGE_HEIGHT, MAX_ADIMAGE_WIDTH)
                //支持DeepLink
                .setSupportDeepLink(true)
                .build();

        String errorMsg = String.format(Locale.CHINA, "%s %s", CsjAdSdk.SDK_TAG, "load native express ad");
        LogUtils.d(errorMsg);

        // Paired with the success() or error() call made by the listener for this request.
        timeLogger.begin();
        ttAdNative.loadNativeExpressAd(adSlot, new CsjNativeExpressAdLoadListener(nativeExpressAdLoadListener));
    }

    private void validateParams(AdParams params) {
        if (params == null || TextUtils.isEmpty(params.getPosId())) {
            throw new RuntimeException("Invalid ad params!");
        }
    }

    /**
     * An inner class so it can reach the loader's timeLogger. It holds the caller's listener for
     * one request.
     */
    private class CsjNativeExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

        private YDAd.NativeExpressAdLoadListener nativeExpressAdLoadListener;

        public CsjNativeExpressAdLoadListener(YDAd.NativeExpressAdLoadListener nativeExpressAdLoadListener) {
            this.nativeExpressAdLoadListener = nativeExpressAdLoadListener;
        }

        @Override
        public void onError(int i, String msg) {
            timeLogger.error();

            String errorMsg = String.format(Locale.CHINA, "%s %d %s", CsjAdSdk.SDK_TAG, i, msg);
            LogUtils.d(errorMsg);
            if (nativeExpressAdLoadListener != null) {
                // The SDK code and message are folded into the message string; the caller's code
                // is ERR_AD_LOAD_ERROR.
                nativeExpressAdLoadListener.onError(Errors.ERR_AD_LOAD_ERROR.getError(), errorMsg);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // Success is recorded before the checks, so a null or empty list counts as a success.
            timeLogger.success();

            if (null == nativeExpressAdLoadListener) {
                return;
            }
            // A null or empty list becomes onError with a fixed message, so onNativeExpressAdLoad
            // only ever receives at least one ad.
            if ((null == list) || (list.size() <= 0)) {
                nativeExpressAdLoadListener.onError(Errors.ERR_AD_LOAD_ERROR.getError(),
                        String.format(Locale.CHINA, "%s %s", CsjAdSdk.SDK_TAG, "no native express ad"));
                return;
            }
            // Keeps the SDK's order. Each ad gets its own wrapper and its own listeners, bound
            // before the list is delivered.
            List<YDNativeExpressAd> nativeExpressAdList = new ArrayList<>();
            for (TTNativeExpressAd ad : list) {
                CsjNativeExpressAdImpl csjNativeExpressAdImpl = new CsjNativeExpressAdImpl(ad);
                bindListeners(ad, csjNativeExpressAdImpl);
                nativeExpressAdList.add(csjNativeExpressAdImpl);
            }
            // Listeners are already bound at this point. Events reach the caller only once it has
            // set a listener on the wrapper.
            nativeExpressAdLoadListener.onNativeExpressAdLoad(nativeExpressAdList);
        }

        /**
         * Skips binding for a null ad or wrapper. Each callback fetches the wrapper's listener
         * when the event fires, so setting or replacing it later takes effect without rebinding.
         */
        private void bindListeners(TTNativeExpressAd ad, final CsjNativeExpressAdImpl csjNativeExpressAdImpl) {
            if ((null == ad) || (null == csjNativeExpressAdImpl)) {
                return;
            }

            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    YDNativeExpressAd.NativeExpressAdListener adListener = csjNativeExpressAdImpl.getListener();
                    if (null != adListener) {
                        adListener.onAdClick();
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    YDNativeExpressAd.NativeExpressAdListener adListener = csjNativeExpressAdImpl.getListener();
                    if (null != adListener) {
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // The SDK code and message go only to the log; the wrapper's listener gets
                    // onRenderFail with no details.
                    String errorMsg = String.format(Locale.CHINA, "%s %d %s", CsjAdSdk.SDK_TAG, code, msg);
                    LogUtils.d(errorMsg);
                    YDNativeExpressAd.NativeExpressAdListener adListener = csjNativeExpressAdImpl.getListener();
                    if (null != adListener) {
                        adListener.onRenderFail();
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    YDNativeExpressAd.NativeExpressAdListener adListener = csjNativeExpressAdImpl.getListener();
                    if (null != adListener) {
                        // Forwards the rendered view, unlike the banner path, which reports
                        // success without it.
                        adListener.onRenderSuccess(view);
                    }
                }

                @Override
                public void onAdDismiss() {
                    YDNativeExpressAd.NativeExpressAdListener adListener = csjNativeExpressAdImpl.getListener();
                    if (null != adListener) {
                        adListener.onAdClosed();
                    }
                }
            });

            // Download callbacks are only bound for download-type ads
            if (ad.getInteractionType() == 4) {
                // Each download callback looks up the wrapper's DownloadListener when it is called
                // and does nothing if none is set.
                TTAppDownloadListener appDownloadListener = new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        DownloadListener downloadListener = csjNativeExpressAdImpl.getDownloadListener();
                        if (downloadListener != null) {
                            downloadListener.onIdle();
                        }
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        DownloadListener downloadListener = csjNativeExpressAdImpl.getDownloadListener();
                        if (downloadListener != null) {
                            // 0 until the download ends: listeners take progress 0 as the download's start.
                            downloadListener.onProgressUpdate(totalBytes > 0 ? (int) (currBytes / totalBytes) : 0);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        DownloadListener downloadListener = csjNativeExpressAdImpl.getDownloadListener();
                        if (downloadListener != null) {
                            downloadListener.onDownloadPaused();
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        // Logs the tag, file name and app name. The byte counts are not passed to
                        // the listener.
                        String errorMsg = String.format(Locale.CHINA, "%s %s %s", CsjAdSdk.SDK_TAG, fileName, appName);
                        LogUtils.d(errorMsg);
                        DownloadListener downloadListener = csjNativeExpressAdImpl.getDownloadListener();
                        if (downloadListener != null) {
                            downloadListener.onDownloadFailed();
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        DownloadListener downloadListener = csjNativeExpressAdImpl.getDownloadListener();
                        if (downloadListener != null) {
                            downloadListener.onDownloadFinished();
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        DownloadListener downloadListener = csjNativeExpressAdImpl.getDownloadListener();
                        if (downloadListener != null) {
                            downloadListener.onInstalled();
                        }
                    }
                };
                ad.setDownloadListener(appDownloadListener);
            }
        }
    }

    /**
     * 屏幕宽度
     */
    private int getScreenWidth(Context context) {
        // Screen width in dp from UIUtils, truncated to an int: 392.7 gives 392.
        return (int) UIUtils.getScreenWidthDp(context);
    }

    /**
     * 高度自适应
     */
    private int getAutoHeight(int screenWidth) {
        return (int) ((float) screenWidth / 1.47);
    }
}
