/*
 * Runs the shared RefreshUseCase flow against CityRepository, taking the @IO scheduler as its
 * thread scheduler and the @UI scheduler as its post-thread scheduler.
 */
package com.wellatro.news.ui.settings.city.domain;

import com.wellatro.news.data.City;
import com.wellatro.news.ui.settings.city.data.CityRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class CityRefreshUseCase extends RefreshUseCase<City, CityRequest, CityResponse> {
    @Inject
    public CityRefreshUseCase(CityRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }
}
