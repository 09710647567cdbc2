/*
 * Synthetic card marking the end of discovery loading; it only sets its ctype and carries no
 * parsed data.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

public class DiscoveryLoadingFinishCard extends Card {

    private static final long serialVersionUID = 2890646211518452997L;

    public DiscoveryLoadingFinishCard() {
        cType = "discovery_loading_finish_card";
    }
}
