/*
 * Declares the injector for XimaDetailShowsFragment, built from XimaDetailShowsModule and
 * SchedulerModule; @RefreshScope lets the module's scoped provides methods yield one instance per
 * component.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.inject;

import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(
    modules = {
        XimaDetailShowsModule.class,
        SchedulerModule.class
    }
)
public interface XimaDetailShowsComponent {
    void inject(XimaDetailShowsFragment fragment);
}
