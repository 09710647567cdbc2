/*
 * Shared by the city row holders, so that every pick does two things in order: it asks the
 * presenter to switch cities, then records the city in the CityHistoryConfig history.
 */
package com.wellatro.news.ui.settings.city.ui;

import com.wellatro.news.data.City;
import com.wellatro.news.ui.settings.city.CityHistoryConfig;
import com.wellatro.news.ui.settings.city.presentation.CityPresenter;

public class CityNameViewHolderHelper {
    private CityPresenter presenter;

    public CityNameViewHolderHelper(CityPresenter presenter) {
        this.presenter = presenter;
    }

    public void resetCity(City newCity) {
        presenter.switchCity(newCity);
        CityHistoryConfig.getInstance().setCity(newCity);
    }
}
