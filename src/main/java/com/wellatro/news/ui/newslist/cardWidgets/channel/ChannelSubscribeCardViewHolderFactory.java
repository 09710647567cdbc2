/*
 * Maps a ChannelSubscribeCard to one of three view holder classes by the card's numeric type;
 * getViewHolderClassList declares every class this factory can return.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ChannelSubscribeCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ChannelSubscribeCardViewHolderFactory extends AbstractCardViewHolderFactory<ChannelSubscribeCard> {
    @Override
    public Class<?> getItemClass() {
        return ChannelSubscribeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ChannelSubscribeCardViewHolder.class,
                KeywordSubscribeCardViewHolder.class,
                ChannelSubscribeAdCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ChannelSubscribeCard mCard) {
        // Type 61 selects the channel holder, 62 the keyword holder and 63 the ad holder. Any
        // other value falls back to the channel holder, so unrecognised types still render as a
        // channel card.
        switch (mCard.type) {
            case 61:
                return ChannelSubscribeCardViewHolder.class;
            case 62:
                return KeywordSubscribeCardViewHolder.class;
            case 63:
                return ChannelSubscribeAdCardViewHolder.class;
            default:
                return ChannelSubscribeCardViewHolder.class;
        }
    }
}
