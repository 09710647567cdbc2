/*
 * Registers, through its ViewHolderFactory annotation in the CoreCard category, that
 * ChannelRecommendCard items are shown by ChannelRecommendViewHolder. That is the only holder
 * class listed, and it is returned for every card of that type, whatever its card style.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ChannelRecommendCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class ChannelRecommendViewHolderFactory extends AbstractCardViewHolderFactory<ChannelRecommendCard> {
    @Override
    public Class<?> getItemClass() {
        return ChannelRecommendCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{ChannelRecommendViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ChannelRecommendCard channelRecommendCard) {
        return ChannelRecommendViewHolder.class;
    }
}
