/*
 * Dagger component that injects a VineHolder. It uses the same five modules and RefreshScope as
 * the prefetch component, but exposes only this single injection target.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.content.video.vine.holder.VineHolder;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {NewsCollectionModule.class, NewsCollectionModule.Declarations.class,
        NewsCollectionPrefetchModule.class, SchedulerModule.class, NewsCollectionListTransformerModule.class})
public interface NewsCollectionVinePrefetchComponent {
    void inject(VineHolder vineHolder);
}
