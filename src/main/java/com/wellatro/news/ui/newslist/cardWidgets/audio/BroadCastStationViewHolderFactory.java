/*
 * Maps every FMStationCard to BroadcastStationViewHolder, the only holder in its list.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.FMStationCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class BroadCastStationViewHolderFactory extends AbstractCardViewHolderFactory<FMStationCard> {
    @Override
    public Class<?> getItemClass() {
        return FMStationCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{BroadcastStationViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(FMStationCard card) {
        return BroadcastStationViewHolder.class;
    }
}
