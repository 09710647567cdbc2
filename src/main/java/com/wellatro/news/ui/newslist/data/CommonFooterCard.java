/*
 * Synthetic footer tied to another card, with ctype "fake_common_footer" and an id made by
 * appending that ctype to the related card's id.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.Card;

public class CommonFooterCard extends Card {
    public Card relatedCard;

    public CommonFooterCard(Card _relatedCard) {
        relatedCard = _relatedCard;
        cType = "fake_common_footer";
        id = _relatedCard.id + cType;
    }
}
