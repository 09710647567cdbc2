/*
 * Connects the city list to the shared refresh machinery by giving RefreshPresenter a refresh use
 * case and a get-list use case.
 */
package com.wellatro.news.ui.settings.city.presentation;

import com.wellatro.news.data.City;
import com.wellatro.news.ui.settings.city.domain.CityGetListUseCase;
import com.wellatro.news.ui.settings.city.domain.CityRefreshUseCase;
import com.wellatro.news.ui.settings.city.domain.CityRequest;
import com.wellatro.news.ui.settings.city.domain.CityResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class CityRefreshPresenter extends RefreshPresenter<City, CityRequest,CityResponse> {

    @Inject
    public CityRefreshPresenter(CityRefreshUseCase refreshUseCase, CityGetListUseCase getListUseCase) {
        // Only the second and fifth constructor slots are filled; the other three are passed as
        // null.
        super(null, refreshUseCase, null, null, getListUseCase);
    }

}
