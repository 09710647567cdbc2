/*
 * Maps ThemeDiscoverTipCard items in the CoreCard category to ThemeDiscoverTipCardViewHolder, the
 * single holder class it lists. getViewHolderClass ignores itemData, so every heading card is
 * built with that holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discoverylist;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ThemeDiscoverTipCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ThemeDiscoverTipCardViewHolderFactory extends AbstractCardViewHolderFactory<ThemeDiscoverTipCard> {

    @Override
    public Class<?> getItemClass() {
        return ThemeDiscoverTipCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ThemeDiscoverTipCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ThemeDiscoverTipCard itemData) {
        return ThemeDiscoverTipCardViewHolder.class;
    }
}
