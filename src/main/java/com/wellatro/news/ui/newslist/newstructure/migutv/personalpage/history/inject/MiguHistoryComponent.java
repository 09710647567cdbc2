/*
 * Declares the Dagger component for the history screens under RefreshScope, built from the history
 * module, its declarations and the scheduler module.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {
        MiguHistoryModule.class,
        MiguHistoryModule.Declarations.class,
        SchedulerModule.class
})
public interface MiguHistoryComponent {

    // Calling both methods on one component gives the two fragments shared scoped objects.
    void inject(MiguMovieFragment fragment);
    void inject(MiguTVProgramFragment fragment);
}
