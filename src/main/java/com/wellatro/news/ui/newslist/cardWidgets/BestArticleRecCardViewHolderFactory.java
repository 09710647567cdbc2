/*
 * Tells the card list which view holder renders a BestArticleRecCard: the item class and the
 * holder class list each name one type, and getViewHolderClass returns that same holder for every
 * card without looking at its contents.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * Factory for create BestArticleRecCardViewHolder
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class BestArticleRecCardViewHolderFactory extends AbstractCardViewHolderFactory<BestArticleRecCard> {
    @Override
    public Class<?> getItemClass() {
        return BestArticleRecCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{BestArticleRecCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(BestArticleRecCard card) {
        return BestArticleRecCardViewHolder.class;
    }
}
