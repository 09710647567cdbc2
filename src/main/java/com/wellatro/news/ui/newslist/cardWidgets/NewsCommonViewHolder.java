/*
 * Holder for already inflated item views. It adds nothing to the base news holder except narrowing
 * the card type to ContentCard, and it keeps the base's empty showItemData.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.view.View;

import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;

public class NewsCommonViewHolder<Card extends ContentCard, ActionHelper extends NewsBaseCardViewHelper<Card>>
        extends NewsBaseViewHolder<Card, ActionHelper> {
    public NewsCommonViewHolder(View itemView, ActionHelper actionHelper) {
        super(itemView, actionHelper);
    }
}
