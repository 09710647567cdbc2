/*
 * Dagger subcomponent, created from a parent component, that combines ComicFavoriteModule and
 * SchedulerModule under RefreshScope. Its inject() fills the injected members of a
 * ComicFavoriteFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        ComicFavoriteModule.class,
        SchedulerModule.class
})
public interface ComicFavoriteComponent {
    void inject(ComicFavoriteFragment fragment);
}
