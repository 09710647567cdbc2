/*
 * Tells the card framework which holder classes can show a HotTrackingBigPicCard and picks one for
 * each card from its displayType.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.HotTrackingBigPicCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class HotTrackingBigPicViewHolderFactory extends AbstractCardViewHolderFactory<HotTrackingBigPicCard> {

    @Override
    public Class<?> getItemClass() {
        return HotTrackingBigPicCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                HotTrackingBigPicViewHolder.class,
                HotTrackingBigPicForVineViewHolder.class,
                HotTrackingSmallImageViewHolder.class,
                HotTrackingVerticalImageViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(HotTrackingBigPicCard card) {
        // For example, displayType 194 gives the small-image holder. Any value other than 193, 194
        // or 195 falls back to the default big-picture holder.
        return card.displayType == 193 ? HotTrackingBigPicForVineViewHolder.class :
                card.displayType == 194 ? HotTrackingSmallImageViewHolder.class :
                        card.displayType == 195 ? HotTrackingVerticalImageViewHolder.class :
                                HotTrackingBigPicViewHolder.class;
    }
}
