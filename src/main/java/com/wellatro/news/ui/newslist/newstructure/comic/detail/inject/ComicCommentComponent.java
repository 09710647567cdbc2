/*
 * Refresh-scoped Dagger subcomponent that pairs the comment module with the comic detail data
 * module to inject ComicCommentFragment's dependencies.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentFragment;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {ComicCommentModule.class,ComicDetailDataModule.class})
public interface ComicCommentComponent {
    void inject(ComicCommentFragment fragment);
}
