package com.wellatro.ad.ui.event;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * An ad app download started; the "mine" tab shows where to find it.
 */
public class AdDownloadTipEvent implements IBaseAdEvent {
    public final AdvertisementCard adCard;

    public AdDownloadTipEvent(AdvertisementCard adCard) {
        this.adCard = adCard;
    }
}
