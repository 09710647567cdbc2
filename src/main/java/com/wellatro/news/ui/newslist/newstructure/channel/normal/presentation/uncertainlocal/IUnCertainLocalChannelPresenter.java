/*
 * Contract between the uncertain-local-city screen and its presenter: the view shows loading and a
 * fetched city name or a failure, and the presenter fetches, selects or switches cities.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal;

import com.wellatro.cleanmvp.IPresenter;

public interface IUnCertainLocalChannelPresenter extends IPresenter {
    interface IUnCertainLocalChannelView extends IView {

        void showLoading();

        void hideLoading();

        void onCurrentCityNameFetchSuccess(String cityName);

        void onCurrentCityNameFetchFailed();
    }

    void fetchCurrentCity();

    void selectCity();

    void switchCity(String cityName);
}
