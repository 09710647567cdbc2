/*
 * Maps an app recommend check card to the holder class that draws it, chosen by the card's
 * displayType.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.AppRecommendCheckCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class AppRecommendCheckCardViewHolderFactory extends AbstractCardViewHolderFactory<AppRecommendCheckCard> {
    @Override
    public Class<?> getItemClass() {
        return AppRecommendCheckCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Lists every holder class this factory can return except the DummyViewHolder fallback.
        return new Class<?>[]{
                AppRecommendCheckCardViewHolder.class,
                AppRecommendCheckWithRedIconCardViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(AppRecommendCheckCard item) {
        // For example, displayType 59 picks the summary-line holder, 60 the red-icon holder, and
        // any other value such as 61 falls through to DummyViewHolder.
        if (item.displayType == 59) {
            return AppRecommendCheckCardViewHolder.class;
        }
        if (item.displayType == 60) {
            return AppRecommendCheckWithRedIconCardViewHolder.class;
        }
        return DummyViewHolder.class;
    }
}
