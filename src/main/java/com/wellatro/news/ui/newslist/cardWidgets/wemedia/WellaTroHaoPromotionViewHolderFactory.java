/*
 * Tells the card view-holder framework that WellaTroHaoPromotionCard items are shown by
 * WellaTroHaoPromotionViewHolder. The framework is the one this class extends and the one named in
 * the ViewHolderFactory annotation.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.WellaTroHaoPromotionCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * Maps WellaTroHaoPromotionCard items to a single holder type, so getViewHolderClass ignores the
 * item and always returns WellaTroHaoPromotionViewHolder.
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class WellaTroHaoPromotionViewHolderFactory extends AbstractCardViewHolderFactory<WellaTroHaoPromotionCard> {

    @Override
    public Class<?> getItemClass() {
        return WellaTroHaoPromotionCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // The list has exactly one entry, and it matches what getViewHolderClass returns, so
        // changing the holder class means changing both methods.
        return new Class<?>[]{
                WellaTroHaoPromotionViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(WellaTroHaoPromotionCard item) {
        return WellaTroHaoPromotionViewHolder.class;
    }
}
