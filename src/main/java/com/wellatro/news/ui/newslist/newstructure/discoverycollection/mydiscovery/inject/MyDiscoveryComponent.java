/*
 * Declares the component whose single inject method fills MyDiscoveryFragment's fields. Its
 * RefreshScope matches the scoped classes and provides, so each built component keeps one instance
 * of each, drawn from the context and scheduler modules.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.inject;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation.MyDiscoveryFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {MyDiscoveryModule.class, SchedulerModule.class})
public interface MyDiscoveryComponent {
    void inject(MyDiscoveryFragment fragment);
}
