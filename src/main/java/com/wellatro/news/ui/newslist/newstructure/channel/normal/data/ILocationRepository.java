/*
 * Contract for switching a channel's location from use-case request parameters, answered as an
 * Observable of String.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;

import io.reactivex.Observable;

public interface ILocationRepository {

    Observable<String> switchLocation(SwitchLocationUseCase.RequestParams params);
}
