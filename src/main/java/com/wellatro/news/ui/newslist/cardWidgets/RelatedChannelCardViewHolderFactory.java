/*
 * Maps RelatedChannelCard items to RelatedChannelCardViewHolder. getItemClass names the handled
 * type, getViewHolderClassList lists the single holder it can create, and getViewHolderClass
 * returns that holder for every card, whatever its data.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.RelatedChannelCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class RelatedChannelCardViewHolderFactory extends AbstractCardViewHolderFactory<RelatedChannelCard> {

    @Override
    public Class<?> getItemClass() {
            return RelatedChannelCard.class;
    }
    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                RelatedChannelCardViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(RelatedChannelCard relatedChannelCard) {
        return RelatedChannelCardViewHolder.class;
    }
}
