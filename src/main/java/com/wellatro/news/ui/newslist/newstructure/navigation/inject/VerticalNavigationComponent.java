/*
 * Declares the Dagger component for vertical navigation, scoped to RefreshScope and built from the
 * navigation and scheduler modules.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.inject;

import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {VerticalNavigationModule.class, SchedulerModule.class})
public interface VerticalNavigationComponent {

    // Fills the fragment's injected members from this component's bindings.
    void inject(VerticalNavigationFragment fragment);
}
