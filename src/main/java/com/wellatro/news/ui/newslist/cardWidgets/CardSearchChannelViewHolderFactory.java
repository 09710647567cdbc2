/*
 * Maps each RecommendChannelCard item to the single holder type CardSearchChannelViewHolder,
 * whatever the item's content, and is annotated with the "CoreCard" category.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class CardSearchChannelViewHolderFactory extends AbstractCardViewHolderFactory<RecommendChannelCard> {
    @Override
    public Class<?> getItemClass() {
        return RecommendChannelCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[] {
                CardSearchChannelViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(final RecommendChannelCard item) {
        return CardSearchChannelViewHolder.class;
    }
}
