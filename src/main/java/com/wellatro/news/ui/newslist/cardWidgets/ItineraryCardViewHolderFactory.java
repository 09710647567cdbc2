/*
 * Registers ItineraryCardViewHolder as the only holder for ItineraryCard items, under the CoreCard
 * category of the ViewHolderFactory annotation.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ItineraryCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ItineraryCardViewHolderFactory extends AbstractCardViewHolderFactory<ItineraryCard> {

    @Override
    public Class<?> getItemClass() {
        return ItineraryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ItineraryCardViewHolder.class};
    }

    /**
     * Every ItineraryCard maps to the same holder class; the argument is never inspected.
     */
    @Override
    public Class<?> getViewHolderClass(ItineraryCard data) {
        return ItineraryCardViewHolder.class;
    }
}
