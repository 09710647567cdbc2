package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;

/**
 * What the discovery card helpers share: the card they act on and the reports of its header,
 * its sideways scroll and its items' exposure.
 */
public interface IDiscoveryActionHelper {
    void setDiscoveryCollectionCard(DiscoveryCard card);

    void reportClickHeader();

    void reportScrollLeft();

    void reportCardExpose(Card card, int posInParent);
}
