/*
 * Declares the favorites injector, which fills MiguMovieFragment and MiguTVProgramFragment. It
 * takes bindings from the favorite module, its Declarations interface and SchedulerModule, and
 * carries RefreshScope, so scoped bindings are kept once per component instance.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(
    modules = {
            MiguFavoriteModule.class,
            MiguFavoriteModule.Declarations.class,
            SchedulerModule.class,
    })
public interface MiguFavoriteComponent {
    void inject(MiguMovieFragment fragment);
    void inject(MiguTVProgramFragment fragment);
}
