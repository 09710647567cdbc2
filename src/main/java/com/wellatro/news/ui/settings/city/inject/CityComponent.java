/*
 * Dagger subcomponent in RefreshScope that combines the scheduler and city bindings and injects
 * them into a CityFragment through its single inject method.
 */
package com.wellatro.news.ui.settings.city.inject;

import com.wellatro.news.ui.settings.city.presentation.CityFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(
        modules = {
                SchedulerModule.class,
                CityModule.class
        }
)
public interface CityComponent {

    void inject(CityFragment fragment);

}
