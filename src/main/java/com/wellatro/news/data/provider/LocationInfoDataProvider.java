package com.wellatro.news.data.provider;

/**
 * Hands the place the weather is shown for to the location guide. Registered in
 * DataProviderManager.
 */
public interface LocationInfoDataProvider {

    /** The name of the place, or "" when unknown. */
    String getWeatherLocationName();
}
