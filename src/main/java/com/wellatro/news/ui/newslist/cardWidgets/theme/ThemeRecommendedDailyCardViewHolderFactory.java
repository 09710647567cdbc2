/*
 * Binds ThemeChannelBannerCard items to ThemeRecommendedDailyCardViewHolder. The class list names
 * that single holder, and getViewHolderClass returns it for every card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ThemeChannelBannerCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ThemeRecommendedDailyCardViewHolderFactory extends AbstractCardViewHolderFactory<ThemeChannelBannerCard> {
    @Override
    public Class<?> getItemClass() {
        return ThemeChannelBannerCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{ThemeRecommendedDailyCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ThemeChannelBannerCard themeChannelBannerCard) {
        return ThemeRecommendedDailyCardViewHolder.class;
    }
}
