/*
 * Dagger module that holds the activity, current city and city-only flag given to its constructor,
 * and builds the two city use cases from the repository and the IO and UI schedulers. Every
 * provider is marked RefreshScope, so within one component each binding is created once and reused
 * at every injection point. The three constructor values are returned unchanged, so changing them
 * means building a new module and component.
 */
package com.wellatro.news.ui.settings.city.inject;

import android.support.v7.app.AppCompatActivity;

import com.wellatro.news.data.City;
import com.wellatro.news.ui.settings.city.data.CityRepository;
import com.wellatro.news.ui.settings.city.domain.CityGetListUseCase;
import com.wellatro.news.ui.settings.city.domain.CityRefreshUseCase;
import com.wellatro.news.ui.settings.city.domain.CityRequest;
import com.wellatro.news.ui.settings.city.domain.CityResponse;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class CityModule {

    private AppCompatActivity context;
    private City currentCity;
    private boolean requestCityOnly;

    public CityModule(AppCompatActivity context, City currentCity, boolean requestCityOnly) {
        this.context = context;
        this.currentCity = currentCity;
        this.requestCityOnly = requestCityOnly;
    }

    @RefreshScope
    @Provides
    public AppCompatActivity provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public City provideCurrentCity() {
        return currentCity;
    }

    /**
     * The flag is provided as a plain unqualified boolean, so any boolean injected from this
     * component receives it, and a second unqualified boolean binding would clash with it.
     */
    @RefreshScope
    @Provides
    public boolean provideRequestCityOnly() {
        return requestCityOnly;
    }

    /**
     * The concrete use case is exposed only as RefreshUseCase with City, CityRequest and
     * CityResponse type arguments, so injection points must ask for that exact parameterised type.
     */
    @RefreshScope
    @Provides
    public RefreshUseCase<City, CityRequest, CityResponse> provideRefreshUseCase(
            CityRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        return new CityRefreshUseCase(repository, ioScheduler, uiScheduler);
    }

    /**
     * Same wiring as the refresh use case, but bound to the GetListUseCase type with the same
     * three type arguments.
     */
    @RefreshScope
    @Provides
    public GetListUseCase<City, CityRequest, CityResponse> provideGetListUseCase(
            CityRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        return new CityGetListUseCase(repository, ioScheduler, uiScheduler);
    }

}
