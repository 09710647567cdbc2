package com.wellatro.news.data;

import com.wellatro.news.data.card.Card;

/**
 * One row of a news list view: the card shown, how it is displayed, and whether the divider above
 * it is hidden.
 */
public class ListViewItemData {

    public enum DISPLAY_CARD {
        VIDEO_LIVE_LARGE
    }

    public final DISPLAY_CARD displayCard;
    public final Card data;
    public boolean hideTopLine;

    public ListViewItemData(DISPLAY_CARD displayCard, Card data) {
        this.displayCard = displayCard;
        this.data = data;
    }
}
