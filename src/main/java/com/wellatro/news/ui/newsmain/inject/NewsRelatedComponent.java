/*
 * Dagger subcomponent, one per refresh scope, that combines this module, its interface bindings
 * and the scheduler module to inject a NewsActivity.
 */
package com.wellatro.news.ui.newsmain.inject;

import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        NewsRelatedModule.class, NewsRelatedModule.Declarations.class, SchedulerModule.class
})
public interface NewsRelatedComponent {

    void inject(NewsActivity activity );

}
