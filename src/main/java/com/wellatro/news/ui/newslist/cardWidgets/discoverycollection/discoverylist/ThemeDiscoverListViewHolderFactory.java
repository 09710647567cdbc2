/*
 * Registers ThemeDiscoverListViewHolder as the only holder class for ThemeRecommendSingleImageCard
 * items in the CoreCard category. getViewHolderClass returns it without looking at the item, so
 * every such card gets the same single-image layout.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discoverylist;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ThemeRecommendSingleImageCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ThemeDiscoverListViewHolderFactory extends AbstractCardViewHolderFactory<ThemeRecommendSingleImageCard> {

    @Override
    public Class<?> getItemClass() {
        return ThemeRecommendSingleImageCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ThemeDiscoverListViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ThemeRecommendSingleImageCard itemData) {
        return ThemeDiscoverListViewHolder.class;
    }
}
