/*
 * Declares, under the CoreCard factory category, that InterestSelectCard items are shown by
 * InterestSelectCardViewHolder, the only holder class it lists.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.InterestSelectCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * Let users choose the topics that interest them.
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class InterestSelectCardViewHolderFactory extends AbstractCardViewHolderFactory<InterestSelectCard> {
    @Override
    public Class<?> getItemClass() {
        return InterestSelectCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{InterestSelectCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(InterestSelectCard itemModel) {
        // The item is not inspected, so every InterestSelectCard maps to the same holder.
        return InterestSelectCardViewHolder.class;
    }
}
