/*
 * Registers CarBrandPriceViewHolder as the only holder for CarBrandPriceCard under the CoreCard
 * category.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.CarBrandPriceCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class CarBrandPriceViewHolderFactory extends AbstractCardViewHolderFactory<CarBrandPriceCard> {
    @Override
    public Class<?> getItemClass() {
        return CarBrandPriceCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{CarBrandPriceViewHolder.class};
    }

    /**
     * data is unused; one holder type serves all car brand price cards.
     */
    @Override
    public Class<?> getViewHolderClass(CarBrandPriceCard data) {
        return CarBrandPriceViewHolder.class;
    }
}
