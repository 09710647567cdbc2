package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.inject;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

/**
 * Scoped bindings live exactly as long as one instance of this component; a new component yields
 * new use cases, presenters and adapter.
 */
@RefreshScope
@Component(modules = {XimaFavoriteModule.class, SchedulerModule.class})
public interface XimaFavoriteComponent {
    void inject(XimaFavoriteFragment fragment);
}
