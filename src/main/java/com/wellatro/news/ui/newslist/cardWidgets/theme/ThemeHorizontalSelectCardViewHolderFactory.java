/*
 * Maps ThemeChannelListCard items to ThemeHorizontalSelectCardViewHolder. It names the item class,
 * lists the single holder class it can create, and returns that same class for every card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ThemeChannelListCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ThemeHorizontalSelectCardViewHolderFactory  extends AbstractCardViewHolderFactory<ThemeChannelListCard> {

    @Override
    public Class<?> getItemClass() {
        return ThemeChannelListCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                ThemeHorizontalSelectCardViewHolder.class,
        };
    }

    /**
     * The card argument is never read; every card gets the one holder type.
     */
    @Override
    public Class<?> getViewHolderClass(ThemeChannelListCard jokeTitleCard) {
        return ThemeHorizontalSelectCardViewHolder.class;
    }
}
