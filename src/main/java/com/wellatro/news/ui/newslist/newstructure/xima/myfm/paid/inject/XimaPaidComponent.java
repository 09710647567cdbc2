/*
 * Dagger component in RefreshScope built from XimaPaidModule and SchedulerModule; its one inject
 * method fills a XimaPaidFragment, and scoped bindings are shared within a single component
 * instance.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.inject;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(
    modules = {
            XimaPaidModule.class,
            SchedulerModule.class
    }
)
public interface XimaPaidComponent {
    void inject(XimaPaidFragment fragment);
}
