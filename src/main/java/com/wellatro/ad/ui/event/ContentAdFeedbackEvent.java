package com.wellatro.ad.ui.event;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * The user disliked an ad of an article page; the page removes it.
 */
public class ContentAdFeedbackEvent implements IBaseAdEvent {
    public final AdvertisementCard adCard;

    public ContentAdFeedbackEvent(AdvertisementCard adCard) {
        this.adCard = adCard;
    }
}
