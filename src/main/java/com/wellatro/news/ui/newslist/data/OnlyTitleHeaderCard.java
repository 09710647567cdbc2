/*
 * Wraps another card as a header-only list entry tagged with cType "fake_only_header", keeping a
 * reference to that card.
 */
package com.wellatro.news.ui.newslist.data;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

/**
 * Example for passing parameters between views objects within a card object.
 */
public class OnlyTitleHeaderCard extends Card {
    public Card relatedCard;

    public OnlyTitleHeaderCard(Card relatedCard) {
        this.relatedCard = relatedCard;
        cType = "fake_only_header";
    }

    /**
     * Returns null unless the related card has display info with a non-empty headerTitle;
     * relatedCard itself must not be null.
     */
    public static OnlyTitleHeaderCard create(Card relatedCard) {
        if(relatedCard.mDisplayInfo != null) {
            if (TextUtils.isEmpty(relatedCard.mDisplayInfo.headerTitle)) {
                return null;
            }
            return new OnlyTitleHeaderCard(relatedCard);
        } else {
            return null;
        }
    }
}
