/*
 * Maps WeMediaRecommendCard items to RecommendWeMediaCardViewHolder for the card list.
 * getItemClass names the item type it handles, getViewHolderClassList lists the one holder it can
 * create, and getViewHolderClass returns that same holder for every card, whatever the card holds.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaRecommendCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class RecommendWeMediaCardViewHolderFactory extends AbstractCardViewHolderFactory<WeMediaRecommendCard> {

    @Override
    public Class<?> getItemClass() {
            return WeMediaRecommendCard.class;
    }
    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                RecommendWeMediaCardViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(WeMediaRecommendCard weMediaRecommendCard) {
        return RecommendWeMediaCardViewHolder.class;
    }
}
