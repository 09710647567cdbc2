/*
 * Default AdActionHelper used everywhere except Zixun builds on MIUI. downloadApk checks for a
 * null card and passes the base click debounce before delegating to AdDownloadUtil.downloadAd.
 * destroy has nothing to release. openLink treats URLs ending in ".apk" as downloads unless a deep
 * link opens the app first, and sends every other URL to processAdAction.
 */
package com.wellatro.ad.util.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.news.util.Log;

public class GenericAdActionHelper extends AdActionHelper {
    public GenericAdActionHelper(@NonNull AdvertisementCard adCard) {
        super(adCard);
    }

    @Override
    public void downloadApk(@NonNull Context context, int downloadSource, AdDownloadUtil.RealDownloadListener realListener) {
        if (adCard == null) {
            Log.e("AdvertisementLog", "AdvertiseCard or Context is null.");
            return;
        }
        if (!checkButtonDuration()) {
            return;
        }
        AdDownloadUtil.downloadAd(context, adCard, downloadSource, realListener);
    }

    @Override
    public void destroy() {
    }

    /**
     * 如果是apk链接，做下载逻辑，否则当普通链接出来
     */
    @Override
    void openLink(Context context, String adClickUrl) {
        // The suffix check is case-sensitive and sees the whole string, so "x.apk?a=1" takes the
        // web-view path.
        if (adClickUrl.endsWith(".apk")) {
            if (!openWithDeepLink(context)) {
                // 开始下载
                AdDownloadUtil.downloadAd(context, adCard, 1, null);
                // 上报第三方监测
                AdMonitorHelper.reportThirdPartyEvents(new String[]{adClickUrl}, String.valueOf(adCard.getAid()), false);
            }
        } else {
            processAdAction(context, adClickUrl);
        }
    }
}
