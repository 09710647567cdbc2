/*
 * Builds the detail page component once, in the constructor, by asking the RefreshComponentManager
 * singleton to extend its graph with the given module. The getter then returns that same instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

public class ComicDetailPageComponentManager {

    private ComicDetailPageComponent comicDetailPageComponent;

    public ComicDetailPageComponentManager(ComicDetailPageModule comicDetailPageModule) {
       comicDetailPageComponent =  RefreshComponentManager.getInstance().plusComicDetailPageComponent(comicDetailPageModule);
    }

    public ComicDetailPageComponent getComicDetailPageComponent() {
        return comicDetailPageComponent;
    }
}
