package com.wellatro.ad.ui.event;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * The background image of a scroll (window) ad is scaled to the list and ready to show.
 */
public class ScrollAdScaleFinishEvent implements IBaseAdEvent {
    public final AdvertisementCard mAdCard;

    public ScrollAdScaleFinishEvent(AdvertisementCard adCard) {
        mAdCard = adCard;
    }
}
