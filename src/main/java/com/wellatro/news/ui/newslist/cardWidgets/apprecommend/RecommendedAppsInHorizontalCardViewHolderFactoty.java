/*
 * Tells the card list which view holder to use for a RecommendedAppsInHorizontalCard. The answer
 * is always the single RecommendedAppsInHorizontalCardViewHolder, whatever the card's content. The
 * ViewHolderFactory annotation tags the factory with the category CoreCard.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.RecommendedAppsInHorizontalCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class RecommendedAppsInHorizontalCardViewHolderFactoty extends AbstractCardViewHolderFactory<RecommendedAppsInHorizontalCard> {
    @Override
    public Class<?> getItemClass() {
        return RecommendedAppsInHorizontalCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // This array names every holder class the factory can return, and it must include whatever
        // getViewHolderClass yields.
        return new Class<?>[]{RecommendedAppsInHorizontalCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(RecommendedAppsInHorizontalCard card) {
        // The card's fields are ignored, so every card of this type gets the same holder.
        return RecommendedAppsInHorizontalCardViewHolder.class;
    }
}
