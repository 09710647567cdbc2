/*
 * Search request for the city list; a null or empty keyword asks CityRepository for the full list.
 */
package com.wellatro.news.ui.settings.city.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class CityRequest extends RefreshRequest {
    public String keyword;

    public CityRequest(String keyword) {
        this.keyword = keyword;
    }

}
