/*
 * Applies a DownloadEvent to an ad card when the event belongs to that card. All three overloads
 * run the same filter: a null card is ignored, the package names must match, and for any status
 * other than 102 the event url must equal the card's actionUrl or its new download id. The first
 * overload records the status on the card, and the other two forward status and progress to a
 * download button. For status 102 with the event's source flag unset, all three update the stored
 * download record and report an install success.
 */
package com.wellatro.ad.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdvertisementDbUtil;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.AdDownloadWithIconButton;

public class AdDownloadEventHelper {

    public static void dealWithDownloadEvent(AdvertisementCard adCard, DownloadEvent downloadEvent) {

        if (adCard == null) {
            return;
        }

        if (!TextUtils.equals(adCard.getPackageName(), downloadEvent.packageName)) {
            return;
        }
        // For status 102 a matching package name is enough; the url is not compared.
        if (downloadEvent.status != 102) {
            if (!isSameUrl(adCard, downloadEvent)) {
                return;
            }
        }
        adCard.setDownloadStatus(downloadEvent.status);
        // Writes status 102 and the value 100 against the card's new download id, then calls
        // reportAppInstallSuccess.
        if (downloadEvent.status == 102 && !downloadEvent.isFromXiaomiCard) {
            AdvertisementDbUtil.updateDownloadAdStatus(adCard, adCard.getNewDownloadId(), 102, 100);
            AdvertisementUtil.reportAppInstallSuccess(adCard);
        }
    }

    public static void dealWithDownloadEvent(AdvertisementCard adCard, AdDownloadWithIconButton downloadBtn, DownloadEvent downloadEvent) {
        if (adCard == null) {
            return;
        }
        if (!TextUtils.equals(adCard.getPackageName(), downloadEvent.packageName)) {
            return;
        }
        if (downloadEvent.status != 102) {
            if (!isSameUrl(adCard, downloadEvent)) {
                return;
            }
        }

        // This overload leaves the card's own status unchanged and only updates the button,
        // skipping it when it is null.
        if (downloadBtn != null) {
            downloadBtn.onProgressChange(downloadEvent.status, downloadEvent.downloadProgress);
        }
        if (downloadEvent.status == 102 && !downloadEvent.isFromXiaomiCard) {
            AdvertisementDbUtil.updateDownloadAdStatus(adCard, adCard.getNewDownloadId(), 102, 100);
            AdvertisementUtil.reportAppInstallSuccess(adCard);
        }
    }

    public static void dealWithDownloadEvent(AdvertisementCard adCard, AdDownloadBtnWrapper downloadBtn, DownloadEvent downloadEvent) {
        if (adCard == null) {
            return;
        }
        if (!TextUtils.equals(adCard.getPackageName(), downloadEvent.packageName)) {
            return;
        }
        if (downloadEvent.status != 102) {
            if (!isSameUrl(adCard, downloadEvent)) {
                return;
            }
        }

        if (downloadBtn != null) {
            downloadBtn.onProgressChange(downloadEvent.status, downloadEvent.downloadProgress);
        }
        if (downloadEvent.status == 102 && !downloadEvent.isFromXiaomiCard) {
            AdvertisementDbUtil.updateDownloadAdStatus(adCard, adCard.getNewDownloadId(), 102, 100);
            AdvertisementUtil.reportAppInstallSuccess(adCard);
        }
    }

    private static boolean isSameUrl(@NonNull AdvertisementCard adCard, DownloadEvent downloadEvent) {
        // Matches when the event url equals either the action url or the new download id;
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(adCard.actionUrl, downloadEvent.url) || TextUtils.equals(adCard.getNewDownloadId(), downloadEvent.url);
    }
}
