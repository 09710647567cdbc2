/*
 * Sends third-party monitoring requests for an advertisement card and passes each request's
 * outcome to the module's status listener. newInstance picks a subclass by the card's third-party
 * ad type. Subclasses can override updateThirdPartyClickUrl and getDownloadMonitorUrl; here those
 * pass the URL through unchanged or return an empty string. Every URL becomes its own
 * AdExposeUrlApi request, and its completion callback reports the result. The card is shared
 * mutable state: shouldReportView writes its exposure flag, so every helper built on the same card
 * sees that write.
 */
package com.wellatro.ad.thirdad;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.api.AdExposeUrlApi;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.IAdRelatedStatusListener;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.Log;

public class ThirdAdMonitorHelper {

    public AdvertisementCard adCard;

    public ThirdAdMonitorHelper(@NonNull AdvertisementCard adCard) {
        this.adCard = adCard;
    }

    /**
     * Type 1 gives TencentAdMonitorHelper and type 3 gives Ad360MonitorHelper. Any other value,
     * for example 2, falls back to this base class with its pass-through click URLs.
     */
    public static ThirdAdMonitorHelper newInstance(@NonNull AdvertisementCard adCard) {
        ThirdAdMonitorHelper thirdAdMonitorHelper;
        if (ThirdAdData.getAdType(adCard) == 1) {
            thirdAdMonitorHelper = new TencentAdMonitorHelper(adCard);
        } else if (ThirdAdData.getAdType(adCard) == 3) {
            thirdAdMonitorHelper = new Ad360MonitorHelper(adCard);
        } else {
            thirdAdMonitorHelper = new ThirdAdMonitorHelper(adCard);
        }
        return thirdAdMonitorHelper;
    }

    /**
     * Returns true at most once per card: the first call on a third-party card sets
     * thirdAdHasExpose, so a second call returns false, even from a new helper on the same card.
     * Cards that are not third-party ads always get false.
     */
    public boolean shouldReportView() {
        if (ThirdAdData.isThirdAd(adCard) && !adCard.thirdAdHasExpose) {
            adCard.thirdAdHasExpose = true;
            return true;
        }
        return false;
    }

    public void reportThirdPartyEvents(final String macroUrl) {
        reportThirdPartyEvents(macroUrl, false);
    }

    /**
     * A null or empty URL is dropped before any request is built. The listener is told of success
     * only when both the transport result and the API result succeed. isJsonResult is set on the
     * request before dispatch.
     */
    public void reportThirdPartyEvents(final String macroUrl, boolean isJsonResult) {
        if(TextUtils.isEmpty(macroUrl)){
            return;
        }
        if (AdvertisementUtil.reportLogEnabled) {
            Log.d("YdLogAdvertisement",macroUrl);
        }
        AdExposeUrlApi api = new AdExposeUrlApi(macroUrl, new BaseTaskListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAllFinish(BaseTask task) {
                AdExposeUrlApi api = (AdExposeUrlApi) task;
                // The listener is looked up when the request finishes, not when it is dispatched,
                // so a listener registered in between still receives the result; if none is
                // registered, the outcome is not reported.
                IAdRelatedStatusListener iAdRelatedStatusListener = AdvertisementModule.getInstance().getAdRelatedStateListener();
                if (iAdRelatedStatusListener != null) {
                    iAdRelatedStatusListener.reportThirdPartyEvent(macroUrl, api.getResult().isSuccessful() &&
                            api.getAPIResult().isSuccessful());
                }
            }
        });
        api.setIsJsonResult(isJsonResult);
        api.dispatch();
    }

    public void reportThirdPartyEvents(final String[] urls) {
        reportThirdPartyEvents(urls, false);
    }

    /**
     * Each URL gets its own request and its own listener callback, so outcomes are reported per
     * URL. A null or empty array sends nothing.
     */
    public void reportThirdPartyEvents(final String[] urls, boolean isJsonResult) {
        if (urls == null) {
            return;
        }
        for (final String macroUrl : urls) {
            if (AdvertisementUtil.reportLogEnabled) {
                android.util.Log.d("YdLogAdvertisement", macroUrl);
            }
            AdExposeUrlApi api = new AdExposeUrlApi(macroUrl, new BaseTaskListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onAllFinish(BaseTask task) {
                    AdExposeUrlApi api = (AdExposeUrlApi) task;
                    IAdRelatedStatusListener iAdRelatedStatusListener = AdvertisementModule.getInstance().getAdRelatedStateListener();
                    if (iAdRelatedStatusListener != null) {
                        iAdRelatedStatusListener.reportThirdPartyEvent(macroUrl, api.getResult().isSuccessful() &&
                                api.getAPIResult().isSuccessful());
                    }
                }
            });
            api.setIsJsonResult(isJsonResult);
            api.dispatch();
        }
    }

    /**
     * 上报第三方点击监测链接
     */
    public void reportClickMonitorUrls() {
        // A null card or a card without click URLs sends nothing.
        if (adCard == null || adCard.clickMonitorUrls == null) {
            return;
        }
        String[] clickMonitorUrls = adCard.clickMonitorUrls;
        ThirdAdData thirdAdData = adCard.thirdAdData;
        // One request per click URL. The URL reported to the listener is the rewritten one, not
        // the raw entry, and no isJsonResult is set on these requests.
        for (String clickMonitorUrl : clickMonitorUrls) {
            //替换第三方上报链接中的宏
            final String clickMacroUrl = updateThirdPartyClickUrl(clickMonitorUrl, thirdAdData);
            AdExposeUrlApi api = new AdExposeUrlApi(clickMacroUrl, new BaseTaskListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onAllFinish(BaseTask task) {
                    AdExposeUrlApi api = (AdExposeUrlApi) task;
                    IAdRelatedStatusListener iAdRelatedStatusListener = AdvertisementModule.getInstance().getAdRelatedStateListener();
                    if (iAdRelatedStatusListener != null) {
                        iAdRelatedStatusListener.reportThirdPartyEvent(clickMacroUrl, api.getResult().isSuccessful() &&
                                api.getAPIResult().isSuccessful());
                    }
                }
            });
            api.dispatch();
        }
    }

    /**
     * The base version returns an empty string for any status, and reportThirdPartyEvents(String)
     * ignores an empty URL without sending anything.
     */
    public String getDownloadMonitorUrl(String downloadStatus) {
        return "";
    }

    /**
     * Called by reportClickMonitorUrls for each click URL. The base version returns url unchanged
     * and ignores adData.
     */
    public String updateThirdPartyClickUrl(String url, ThirdAdData adData) {
        return url;
    }
}
