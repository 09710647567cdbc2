/*
 * Pairs BroadcastingStationTitleCard items with BroadCastingStationTitleCardViewHolder for the
 * card list, registered under the CoreCard category. Only one holder type is offered, so the
 * holder list has that single entry.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.BroadcastingStationTitleCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * Create the corresponding view holder
 */

@Verified
@ViewHolderFactory(category = "CoreCard")
public class BroadCastingStationCardViewHolderFactory extends AbstractCardViewHolderFactory<BroadcastingStationTitleCard> {
    @Override
    public Class<?> getItemClass() {
        return BroadcastingStationTitleCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{BroadCastingStationTitleCardViewHolder.class};
    }

    /**
     * The card argument is unused; every station title card gets the same holder.
     */
    @Override
    public Class<?> getViewHolderClass(BroadcastingStationTitleCard broadcastingStationTitleCard) {
        return BroadCastingStationTitleCardViewHolder.class;
    }
}
