/*
 * Dagger component interface that injects ComicBoardActivity from ComicBoardListModule and
 * SchedulerModule. Its RefreshScope annotation makes bindings of that scope single per component
 * instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.board.ComicBoardActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@Component(modules = {ComicBoardListModule.class,SchedulerModule.class})
@RefreshScope
public interface ComicBoardListComponent {

    void inject(ComicBoardActivity comicBoardActivity);

}
