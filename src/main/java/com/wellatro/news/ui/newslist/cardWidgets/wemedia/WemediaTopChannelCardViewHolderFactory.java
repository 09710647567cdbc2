/*
 * Maps WemediaTopChannelCard items to a single holder, WemediaTopChannelCardViewHolder. It is both
 * the only registered holder and the answer for every card, whatever its content.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.WemediaTopChannelCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WemediaTopChannelCardViewHolderFactory extends AbstractCardViewHolderFactory<WemediaTopChannelCard> {
    @Override
    public Class<?> getItemClass() {
        return WemediaTopChannelCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{WemediaTopChannelCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(WemediaTopChannelCard card) {
        return WemediaTopChannelCardViewHolder.class;
    }
}
