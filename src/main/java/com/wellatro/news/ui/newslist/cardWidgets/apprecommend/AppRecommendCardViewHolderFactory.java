/*
 * Chooses the holder for an AppRecommendCard from its display type and its app-card subtype. Cards
 * of any other combination get DummyViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.AppRecommendCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class AppRecommendCardViewHolderFactory extends AbstractCardViewHolderFactory<AppRecommendCard> {
    @Override
    public Class<?> getItemClass() {
        return AppRecommendCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Declares both real holders; DummyViewHolder, the fallback, is not part of this list.
        return new Class<?>[]{AppRecommendOneImageCardViewHolder.class, AppRecommendFourImageCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(AppRecommendCard appRecommendCard) {

        // Only displayType 58 reaches the subtype check. For example, displayType 58 with
        // appcard_type 2 gives the one-image holder, while displayType 58 with appcard_type 3, or
        // displayType 57 with any subtype, falls through to DummyViewHolder.
        if (appRecommendCard.displayType == 58) {
            if (appRecommendCard.appcard_type == 1) {
                // 1：四张小图的 APP 卡片
                return AppRecommendFourImageCardViewHolder.class;
            } else if (appRecommendCard.appcard_type == 2) {
                // 2：一张大图的 APP 卡片
                return AppRecommendOneImageCardViewHolder.class;
            }
        }
        return DummyViewHolder.class;
    }
}
