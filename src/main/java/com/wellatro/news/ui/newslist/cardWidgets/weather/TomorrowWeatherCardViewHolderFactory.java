/*
 * Maps TomorrowWeatherCard items to TomorrowWeatherCardViewHolder under the "CoreCard" factory
 * category. The holder class list has that single entry, and getViewHolderClass returns it for any
 * card without looking at the data.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.TomorrowWeatherCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class TomorrowWeatherCardViewHolderFactory extends AbstractCardViewHolderFactory<TomorrowWeatherCard> {
    @Override
    public Class<?> getItemClass() {
        return TomorrowWeatherCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                TomorrowWeatherCardViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(TomorrowWeatherCard data) {
        return TomorrowWeatherCardViewHolder.class;
    }
}
