/*
 * Refresh-scoped Dagger subcomponent that combines the catalog module and the comic detail data
 * module to inject ComicCatalogFragment's dependencies.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogFragment;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {ComicCatalogModule.class,
                        ComicDetailDataModule.class})
public interface ComicCatalogComponent {
    void inject(ComicCatalogFragment fragment);
}
