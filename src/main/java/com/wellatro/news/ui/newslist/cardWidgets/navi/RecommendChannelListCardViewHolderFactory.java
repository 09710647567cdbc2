/*
 * Chooses the view holder for RecommendChannelListCard data: the top-style holder when the card's
 * isFlat flag is set, and the horizontal-list holder otherwise.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.RecommendChannelListCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class RecommendChannelListCardViewHolderFactory extends AbstractCardViewHolderFactory<RecommendChannelListCard>{
    @Override
    public Class<?> getItemClass() {
        return RecommendChannelListCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Both holder classes are listed, so either one can be returned by getViewHolderClass.
        return new Class[]{
                RecommendChannelListCardTopViewHolder.class,
                RecommendChannelListCardViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(RecommendChannelListCard recommendChannelListCard) {
        // The card must be non-null, because isFlat is read straight from it.
        return recommendChannelListCard.isFlat ? RecommendChannelListCardTopViewHolder.class : RecommendChannelListCardViewHolder.class;
    }
}
