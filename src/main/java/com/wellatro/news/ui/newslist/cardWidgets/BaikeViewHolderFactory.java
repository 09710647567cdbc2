/*
 * Maps every BaikeCard item to one holder type, BaikeViewHolder, and is annotated as a view holder
 * factory in the "CoreCard" category.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.BaikeCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class BaikeViewHolderFactory extends AbstractCardViewHolderFactory<BaikeCard> {
    @Override
    public Class<?> getItemClass() {
        return BaikeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                BaikeViewHolder.class,
        };
    }

    /**
     * The card argument is not consulted, so every BaikeCard gets the same holder.
     */
    @Override
    public Class<?> getViewHolderClass(BaikeCard baikeCard) {
        return BaikeViewHolder.class;
    }
}
