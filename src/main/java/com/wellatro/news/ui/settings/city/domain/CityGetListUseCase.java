/*
 * Runs the shared GetListUseCase flow against CityRepository, taking the @IO scheduler as its
 * thread scheduler and the @UI scheduler as its post-thread scheduler.
 */
package com.wellatro.news.ui.settings.city.domain;

import com.wellatro.news.data.City;
import com.wellatro.news.ui.settings.city.data.CityRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class CityGetListUseCase extends GetListUseCase<City, CityRequest, CityResponse> {
    @Inject
    public CityGetListUseCase(CityRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }
}
