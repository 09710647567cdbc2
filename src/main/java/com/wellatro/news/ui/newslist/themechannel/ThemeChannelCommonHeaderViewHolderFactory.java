/*
 * Registers ThemeChannelCommonHeaderViewHolder as the one holder for ThemeChannelCommonHeaderCard
 * items, filed under the "CoreCard" category. All three methods return fixed classes, so every
 * header card binds to the same holder.
 */
package com.wellatro.news.ui.newslist.themechannel;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ThemeChannelCommonHeaderViewHolderFactory extends AbstractCardViewHolderFactory<ThemeChannelCommonHeaderCard> {
    @Override
    public Class<?> getItemClass() {
        return ThemeChannelCommonHeaderCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                ThemeChannelCommonHeaderViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(ThemeChannelCommonHeaderCard object) {
        return ThemeChannelCommonHeaderViewHolder.class;
    }
}
