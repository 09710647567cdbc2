/*
 * Provider of the current City that asks a CityModule for it on every get call; the static helpers
 * let a caller build the value without holding a factory object.
 */
package com.wellatro.news.ui.settings.city.inject;

import com.wellatro.news.data.City;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CityModule_ProvideCurrentCityFactory implements Factory<City>{
    private final CityModule module;

    public CityModule_ProvideCurrentCityFactory(CityModule module) {  
        this.module = module;
    }

    @Override
    public City get() {  
        return provideInstance(module);
    }

    public static City provideInstance(CityModule module) {
        return proxyProvideCurrentCity(module);
    }

    public static CityModule_ProvideCurrentCityFactory create(CityModule module) {
        return new CityModule_ProvideCurrentCityFactory(module);
    }

    public static City proxyProvideCurrentCity(CityModule instance) {
        // A null city given to the module constructor only fails here, as a NullPointerException
        // with this message, not when the module is built.
        return Preconditions.checkNotNull(instance.provideCurrentCity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
