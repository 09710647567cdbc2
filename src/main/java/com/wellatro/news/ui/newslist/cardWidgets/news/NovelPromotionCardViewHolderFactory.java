/*
 * Maps every NovelPromotionCard to NovelPromotionCardViewHolder, whatever the card's fields hold.
 * The class list has a single entry, matching the only class getViewHolderClass returns.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.NovelPromotionCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class NovelPromotionCardViewHolderFactory extends AbstractCardViewHolderFactory<NovelPromotionCard> {


    @Override
    public Class<?> getItemClass() {
        return NovelPromotionCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                NovelPromotionCardViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(NovelPromotionCard novelPromotionCard) {
        // The argument is not read, so a card of any display type gets this holder.
        return NovelPromotionCardViewHolder.class;
    }
}
