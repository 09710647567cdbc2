/*
 * Dagger subcomponent that injects a DiscoveryFragment, combining the page module, scheduler
 * bindings, the presenter binding and the shared news list declarations. Bindings marked
 * RefreshScope are created once per component instance.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation.DiscoveryFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = { DiscoveryModule.class, SchedulerModule.class,
                          DiscoveryModule.Declarations.class,
                          NewsListDeclarations.class })
public interface DiscoveryComponent {
    void inject(DiscoveryFragment fragment);
}
