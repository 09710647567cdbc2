/*
 * Registers ThemeItemListViewHolder as the only holder for ThemeItemListCard items. It reports the
 * item class and a one-entry list of holder classes, and it returns that holder for every card
 * without reading the card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ThemeItemListCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ThemeItemListViewHolderFactory extends AbstractCardViewHolderFactory<ThemeItemListCard> {
    @Override
    public Class<?> getItemClass() {
        return ThemeItemListCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ThemeItemListViewHolder.class,};
    }

    @Override
    public Class<?> getViewHolderClass(ThemeItemListCard themeItemListCard) {
        return ThemeItemListViewHolder.class;
    }

}
