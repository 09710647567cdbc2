package com.wellatro.news.ui.newslist.newstructure.xima.category.list.inject;

import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

/**
 * 单个细分领域专辑列表 Component.
 */
@RefreshScope
@Component(modules = {XimaCategoryListModule.class, SchedulerModule.class})
public interface XimaCategoryListComponent {
    /**
     * Inject.
     *
     * @param fragment the fragment
     */
    void inject(XimaCategoryListFragment fragment);
}
