/*
 * Lets the card list build a WemediaProfileGalleryCardViewHolder for each
 * WemediaProfileGalleryCard, with the same view holder class used for every card.
 */
package com.wellatro.news.profile.viewholder.sticky;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.WemediaProfileGalleryCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * The annotation places this factory in the "CoreCard" category.
 */
@ViewHolderFactory(category = "CoreCard")
public class WemediaProfileGalleryCardViewHolderFactory extends AbstractCardViewHolderFactory<WemediaProfileGalleryCard> {
    @Override
    public Class<?> getItemClass() {
        return WemediaProfileGalleryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{WemediaProfileGalleryCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(WemediaProfileGalleryCard card) {
        return WemediaProfileGalleryCardViewHolder.class;
    }
}
