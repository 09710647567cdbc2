/*
 * Activity-scoped subcomponent built on ComicDetailPageModule. It injects the detail activity and
 * creates child components for comments and the catalog, each given a ComicDetailDataModule that
 * carries the album.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(
        modules = {
                ComicDetailPageModule.class
        }
)
public interface ComicDetailPageComponent {

    public ComicCommentComponent plusComicCommentFragment(ComicDetailDataModule module);

    public ComicCatalogComponent plusComicCategoryComponent(ComicDetailDataModule module);

    void inject (ComicAlbumDetailActivity comicAlbumDetailActivity);
}
