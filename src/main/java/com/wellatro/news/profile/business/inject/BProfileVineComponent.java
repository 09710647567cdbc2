/*
 * Declares the refresh-scoped subcomponent for the vine profile screen. It joins the vine channel
 * data, schedulers, shared vertical declarations, grid feed, transformer sets and repository into
 * one graph, and injects that graph into a BProfileVineFragment. Every @RefreshScope binding in
 * those modules lives as long as one instance of this subcomponent.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.profile.business.presentation.BProfileVineFragment;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        BProfileVineDataModule.class,
        SchedulerModule.class,
        VerticalModule.CommonDeclarations.class,
        BProfileGridFeedModule.class,
        BProfileVineTransformerModule.class,
        BProfileVineRepositoryModule.class
})
public interface BProfileVineComponent {
    // Fills the fragment's injectable members from this graph.
    void inject(BProfileVineFragment bProfileVineFragment);
}
