/*
 * Declares how MainPageItineraryCard items map to a holder, under the "CoreCard" category of the
 * ViewHolderFactory annotation. The factory offers one holder class and returns it for every item.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.MainPageItineraryCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class MainPageItineraryCardViewHolderFactory extends AbstractCardViewHolderFactory<MainPageItineraryCard> {
    @Override
    public Class<?> getItemClass() {
        return MainPageItineraryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{MainPageItineraryCardViewHolder.class};
    }

    /**
     * The item's content is never inspected, so every itinerary card gets the same holder.
     */
    @Override
    public Class<?> getViewHolderClass(MainPageItineraryCard item) {
        return MainPageItineraryCardViewHolder.class;
    }
}
