/*
 * Maps SmallWeatherCard items to SmallWeatherViewHolder for the card list. The single holder class
 * is listed in getViewHolderClassList and returned for every card, whatever its contents.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.SmallWeatherCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class SmallWeatherViewHolderFactory extends AbstractCardViewHolderFactory<SmallWeatherCard> {
    @Override
    public Class<?> getItemClass() {
        return SmallWeatherCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{SmallWeatherViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(SmallWeatherCard smallWeatherCard) {
        return SmallWeatherViewHolder.class;
    }
}
