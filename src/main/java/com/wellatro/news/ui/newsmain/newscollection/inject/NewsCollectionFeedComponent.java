/*
 * Declares the Dagger component that injects NewsCollectionFragment using the vertical layout
 * declaration, so the fragment's list scrolls vertically with no item decoration or animator; its
 * other modules match the card component.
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
        NewsCollectionCommonModule.LinearLayoutManagerVDeclaration.class,
        SchedulerModule.class,
        NewsCollectionListTransformerModule.class
})
@RefreshScope

public interface NewsCollectionFeedComponent {

    void inject(NewsCollectionFragment channelNewsFragment);
}
