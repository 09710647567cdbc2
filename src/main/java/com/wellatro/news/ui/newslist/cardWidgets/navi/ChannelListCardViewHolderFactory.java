/*
 * Maps ChannelListCard items to ChannelListCardViewHolder. The item class, the one-entry holder
 * list and the per-card choice all point at that single holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ChannelListCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class ChannelListCardViewHolderFactory extends AbstractCardViewHolderFactory<ChannelListCard> {
    @Override
    public Class<?> getItemClass() {
        return ChannelListCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ChannelListCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ChannelListCard resultCard) {
        // Every card gets the same holder, and the card's fields are not read.
        return ChannelListCardViewHolder.class;
    }
}
