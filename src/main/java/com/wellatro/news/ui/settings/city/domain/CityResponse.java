/*
 * Wraps a city list as a RefreshResponse, always passing false as the second constructor argument
 * whatever the list holds.
 */
package com.wellatro.news.ui.settings.city.domain;

import com.wellatro.news.data.City;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class CityResponse extends RefreshResponse<City> {
    public CityResponse(List<City> cities) {
        super(cities, false);
    }
}
