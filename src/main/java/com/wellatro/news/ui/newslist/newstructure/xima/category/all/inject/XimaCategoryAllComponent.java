/*
 * Declares the dependency graph for the all-categories fragment: the two listed modules supply the
 * context and the schedulers, and inject is its single entry point.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.inject;

import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(
        modules = {
                XimaCategoryAllModule.class,
                SchedulerModule.class
        }
)
public interface XimaCategoryAllComponent {
    void inject(XimaCategoryAllFragment fragment);
}
