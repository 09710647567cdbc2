/*
 * Declares the app-install, download-check, event-reporting and feedback callbacks that ad code
 * hands off to an implementation.
 */
package com.wellatro.ad.util;

import android.content.Context;

import com.wellatro.ad.data.AdvertisementCard;

public interface IAdRelatedStatusListener {
    void nonSilentInstallApp(String apkUrl, boolean forceInstall);

    void silentInstallApp(String apkUrl, boolean forceInstall);

    void checkDownloadAppByPackageName(String pkgName, boolean forceInstall);

    void waitForInstallApp(AdvertisementCard adCard, boolean dismiss);

    void reportThirdPartyEvent(String url, boolean isAdEvent);

    void badFeedbackOnAd(Context context);
}
