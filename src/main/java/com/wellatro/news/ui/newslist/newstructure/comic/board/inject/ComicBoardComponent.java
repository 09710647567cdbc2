/*
 * Dagger component interface that assembles ComicBoardFragment's dependencies from
 * ComicBoardModule and SchedulerModule. Because it carries RefreshScope, bindings with that scope
 * are kept once per component instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@Component(modules = {ComicBoardModule.class, SchedulerModule.class})
@RefreshScope
public interface ComicBoardComponent {
    void inject(ComicBoardFragment comicBoardFragment);
}
