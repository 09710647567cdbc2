/*
 * Registered under the CoreCard category, this factory maps WeatherCard items to view holders. It
 * lists both holder classes and picks one per card by its type.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weather;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.WeatherCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WeatherCardViewHolderFactory extends AbstractCardViewHolderFactory<WeatherCard> {
    @Override
    public Class<?> getItemClass() {
        return WeatherCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{WeatherCardViewHolder.class, PushWeatherCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(WeatherCard storable) {
        // A card whose type is "weather_push" gets the push holder; every other WeatherCard gets
        // the standard one.
        return storable.cTypeIs("weather_push")? PushWeatherCardViewHolder.class : WeatherCardViewHolder.class;
    }
}
