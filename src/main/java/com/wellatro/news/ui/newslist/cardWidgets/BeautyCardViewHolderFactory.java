/*
 * Maps every PictureCard item to one holder type, BeautyCardViewHolder, and is annotated as a view
 * holder factory in the "CoreCard" category.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class BeautyCardViewHolderFactory extends AbstractCardViewHolderFactory<PictureCard> {
    @Override
    public Class<?> getItemClass() {
        return PictureCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                BeautyCardViewHolder.class,
        };
    }

    /**
     * The card is not inspected; every PictureCard gets BeautyCardViewHolder.
     */
    @Override
    public Class<?> getViewHolderClass(PictureCard card) {
        return BeautyCardViewHolder.class;
    }
}
