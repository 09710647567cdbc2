package com.wellatro.ad.util;

import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.api.AdExposeUrlApi;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdExposeDbUtil;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends the third-party monitor URLs of the app's own ads (view, click, download and video
 * monitors). The URLs may hold the macros __AID__ and __TS__, filled when the URL is sent.
 */
public final class AdMonitorHelper {
    static final String MACRO_AID = "__AID__";
    static final String MACRO_TIMESTAMP = "__TS__";

    private AdMonitorHelper() {
    }

    /**
     * Fills the macros of url: __AID__ with aid and __TS__ with the current time in ms. With
     * encode, the filled values are URL-encoded.
     */
    public static String getUrlWithMacro(String url, String aid, boolean encode) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String aidValue = aid == null ? "" : aid;
        if (encode) {
            try {
                aidValue = URLEncoder.encode(aidValue, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // utf-8 is always supported
            }
        }
        return url.replace(MACRO_AID, aidValue)
                .replace(MACRO_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The click URL of a landing page with the ad's macros filled.
     */
    public static String updateThirdPartyClickUrl(String clickUrl, String aid) {
        return getUrlWithMacro(clickUrl, aid, true);
    }

    /**
     * With frequency control on, view monitors are sent only while the ad has views left.
     */
    public static boolean shouldReportMonitor(AdvertisementCard adCard) {
        if (adCard == null) {
            return false;
        }
        if (!adCard.getSpecialFreqCtrl()) {
            return true;
        }
        return AdExposeDbUtil.getRemainingViewNum(adCard.getAid()) > 0;
    }

    /**
     * Sends each URL once, macros filled; empty URLs are skipped. isView asks for a JSON result,
     * as view monitors answer with one.
     */
    public static void reportThirdPartyEvents(String[] urls, String aid, boolean isView) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            final String macroUrl = getUrlWithMacro(url, aid, true);
            if (AdvertisementUtil.reportLogEnabled) {
                Log.d("YdLogAdvertisement", macroUrl);
            }
            AdExposeUrlApi api = new AdExposeUrlApi(macroUrl, new BaseTaskListener() {
                @Override
                public void onAllFinish(BaseTask task) {
                    AdExposeUrlApi api = (AdExposeUrlApi) task;
                    IAdRelatedStatusListener listener = AdvertisementModule.getInstance().getAdRelatedStateListener();
                    if (listener != null) {
                        listener.reportThirdPartyEvent(macroUrl, api.getResult().isSuccessful()
                                && api.getAPIResult().isSuccessful());
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            api.setIsJsonResult(isView);
            api.dispatch();
        }
    }
}
