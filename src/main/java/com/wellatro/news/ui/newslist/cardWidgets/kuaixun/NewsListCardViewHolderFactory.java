/*
 * Maps NewsListCard items to view holders in the CoreCard category. It declares one holder class
 * and returns KuaiXunGroupViewHolder for every card, whatever the card contains.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.NewsListCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * ViewHolderFactory for cards in Core Card Category
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class NewsListCardViewHolderFactory extends AbstractCardViewHolderFactory<NewsListCard> {
    @Override
    public Class<?> getItemClass() {
        return NewsListCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                KuaiXunGroupViewHolder.class,
        };
    }

    /**
     * No field of the card is read, so every NewsListCard is drawn as the group card.
     */
    @Override
    public Class<?> getViewHolderClass(NewsListCard newsListCard) {
        return KuaiXunGroupViewHolder.class;
    }
}
