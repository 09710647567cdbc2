package com.wellatro.ad.ui.event;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * An "Aiwan" game ad was opened (mCard) or closed (null).
 */
public class AdAiwanOpenEvent implements IBaseAdEvent {
    public final AdvertisementCard mCard;

    public AdAiwanOpenEvent(AdvertisementCard card) {
        mCard = card;
    }
}
