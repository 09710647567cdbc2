package com.wellatro.ad.ui.content.base;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * An ad card of an article page: bound with its ad and the article's doc id, with dividers that
 * the page turns on or off by the card's position.
 */
public interface ContentAdCard {

    void onBind(AdvertisementCard card, String docId);

    void setDivider(boolean visible);

    void setTopDivider(boolean visible);
}
