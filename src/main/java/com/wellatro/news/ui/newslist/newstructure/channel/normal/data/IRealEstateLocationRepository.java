/*
 * Contract for switching a real-estate location from its use case's request parameters, answered
 * as an Observable of String.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchRealEstateLocationUseCase;

import io.reactivex.Observable;

public interface IRealEstateLocationRepository {

    Observable<String> switchRealEstateLocation(SwitchRealEstateLocationUseCase.RequestParams params);
}
