/*
 * Turns click, display and close events of a buoy ad into report events, but only for cards that
 * BuoyAdManager.isHongbaoFakedAdvertisementCard accepts. It is a lazily created singleton.
 */
package com.wellatro.news.report.ad;

import com.wellatro.ad.buoy.BuoyAdManager;
import com.wellatro.ad.buoy.IBuoyAdStatusListener;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.report.YdReportHelper;

/**
 * {@link BuoyAdReportListener} listens for events related to the status of BuoyAdView.
 */
public class BuoyAdReportListener implements IBuoyAdStatusListener {
    /**
     * volatile supports the double-checked locking in getInstance.
     */
    private static volatile BuoyAdReportListener mInstance;

    private BuoyAdReportListener() {
    }

    public static BuoyAdReportListener getInstance() {
        if (mInstance == null) {
            synchronized (BuoyAdReportListener.class) {
                if (mInstance == null) {
                    mInstance = new BuoyAdReportListener();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void clickBuyoAd(AdvertisementCard card) {
        // A null card or any card the check rejects reports nothing. Click sends 1904, display
        // 1905 and close 1906, each with 17, 70 and null.
        if (card != null && BuoyAdManager.isHongbaoFakedAdvertisementCard(card)) {
            YdReportHelper.reportAudioEventEntry(1904, 17, 70, null);
        }
    }

    @Override
    public void closeBuyoAd(AdvertisementCard card) {
        if (card != null && BuoyAdManager.isHongbaoFakedAdvertisementCard(card)) {
            YdReportHelper.reportAudioEventEntry(1906, 17, 70, null);
        }
    }

    @Override
    public void displayBuyoAd(AdvertisementCard card) {
        if (card != null && BuoyAdManager.isHongbaoFakedAdvertisementCard(card)) {
            YdReportHelper.reportAudioEventEntry(1905, 17, 70, null);
        }
    }
}
