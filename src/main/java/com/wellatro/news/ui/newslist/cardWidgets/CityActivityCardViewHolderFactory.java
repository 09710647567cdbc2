/*
 * Maps CityActivityCard items to CityActivityCardViewHolder, under the ViewHolderFactory
 * annotation in category "CoreCard". The model class, the one-item holder list and the per-card
 * choice all name that single holder class.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.CityActivityCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class CityActivityCardViewHolderFactory extends AbstractCardViewHolderFactory<CityActivityCard> {
    @Override
    public Class<?> getItemClass() {
        return CityActivityCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                CityActivityCardViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(CityActivityCard feed) {
        // The card argument is not read, so every CityActivityCard gets the same holder.
        return CityActivityCardViewHolder.class;
    }
}
