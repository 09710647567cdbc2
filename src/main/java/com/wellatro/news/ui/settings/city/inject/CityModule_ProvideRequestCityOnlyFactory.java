/*
 * Provider of the city-only flag, read from CityModule on each get call and boxed as a Boolean.
 */
package com.wellatro.news.ui.settings.city.inject;

import dagger.internal.Factory;

public final class CityModule_ProvideRequestCityOnlyFactory implements Factory<Boolean>{
    private final CityModule module;

    public CityModule_ProvideRequestCityOnlyFactory(CityModule module) {  
        this.module = module;
    }

    @Override
    public Boolean get() {  
        return provideInstance(module);
    }

    public static Boolean provideInstance(CityModule module) {
        return proxyProvideRequestCityOnly(module);
    }

    public static CityModule_ProvideRequestCityOnlyFactory create(CityModule module) {
        return new CityModule_ProvideRequestCityOnlyFactory(module);
    }

    public static boolean proxyProvideRequestCityOnly(CityModule instance) {
        // Unlike the other providers there is no null check, because a primitive boolean cannot be
        // null.
        return instance.provideRequestCityOnly();
    }
}
