/*
 * A factory for ThemeChannelVideoCard items that returns ThemeChannelVideoLiveCardViewHolder for
 * every item and declares it as its only holder class. Unlike the other theme-channel factories,
 * it has no DummyViewHolder fallback.
 */
package com.wellatro.news.ui.newslist.themechannel;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.themechannel.data.ThemeChannelVideoCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class ThemeChannelVideoCardViewHolderFactory extends AbstractCardViewHolderFactory<ThemeChannelVideoCard> {
    @Override
    public Class<?> getItemClass() {
        return ThemeChannelVideoCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                ThemeChannelVideoLiveCardViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(ThemeChannelVideoCard itemEntity) {
        // The item's fields are never read, so every video card gets this holder whatever its
        // displayType.
        return ThemeChannelVideoLiveCardViewHolder.class;
    }
}
