/*
 * Maps CarQuotedPriceCard items in the CoreCard category to CarQuotedPriceViewHolder, the single
 * holder class it lists, and returns that same class for every item whatever the card contains.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.CarQuotedPriceCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class CarQuotedPriceViewHolderFactory extends AbstractCardViewHolderFactory<CarQuotedPriceCard> {

    @Override
    public Class<?> getItemClass() {
        return CarQuotedPriceCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{CarQuotedPriceViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(CarQuotedPriceCard item) {
        return CarQuotedPriceViewHolder.class;
    }
}
