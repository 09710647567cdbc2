/*
 * Declares the Dagger component that injects NewsCollectionFragment. It pairs the shared
 * collection modules with the horizontal layout declaration, so the fragment's list scrolls
 * sideways with spaced items.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

/**
 * 合集频道页卡片流 component
 */

@Component(modules = {
        NewsCollectionModule.class,
        NewsCollectionModule.Declarations.class,
        NewsCollectionCommonModule.LinearLayoutManagerHDeclaration.class,
        SchedulerModule.class,
        NewsCollectionListTransformerModule.class
})
@RefreshScope

public interface NewsCollectionCardComponent {

    void inject(NewsCollectionFragment channelNewsFragment);
}
