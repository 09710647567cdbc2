/*
 * Activity-scoped subcomponent built from ComicWebReaderModule; calling inject fills the
 * activity's @Inject fields from its bindings.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.content;

import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = ComicWebReaderModule.class)
public interface ComicWebReaderComponent {

    void inject(ComicWebReaderActivity activity);
}
