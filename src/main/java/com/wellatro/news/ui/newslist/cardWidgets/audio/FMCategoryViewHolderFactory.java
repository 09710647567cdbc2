/*
 * Registers FMCategoryCard with the card view holder factory system and maps every such card to
 * FMCategoryViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.FMCategoryCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class FMCategoryViewHolderFactory extends AbstractCardViewHolderFactory<FMCategoryCard> {

    @Override
    public Class<?> getItemClass() {
        return FMCategoryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                FMCategoryViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(FMCategoryCard data) {
        // The card's fields are not consulted; each FMCategoryCard gets the one holder type listed
        // above.
        return FMCategoryViewHolder.class;
    }
}
