/*
 * Declares the scoped dependency graph for the comic classify screen, built from
 * ComicClassifyModule and SchedulerModule; its single entry point fills a ComicClassifyFragment's
 * injected members.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {ComicClassifyModule.class,  SchedulerModule.class})
public interface ComicClassifyComponent {
    void inject(ComicClassifyFragment comicClassifyFragment);
}
