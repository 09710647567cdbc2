/*
 * Dagger component that injects VineVideoCollectionPresenter and NewsContentListAdapter. It
 * combines the collection, declarations, prefetch, scheduler and transformer modules in
 * RefreshScope, so scoped bindings are shared within one component instance.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.content.video.vine.VineVideoCollectionPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {NewsCollectionModule.class, NewsCollectionModule.Declarations.class,
        NewsCollectionPrefetchModule.class, SchedulerModule.class, NewsCollectionListTransformerModule.class})
public interface NewsCollectionPrefetchComponent {

    // Fills the presenter's injectable fields from this graph.
    void inject(VineVideoCollectionPresenter vineVideoCollectionPresenter);

    void inject(NewsContentListAdapter newsContentListAdapter);
}
