/*
 * Declares the @RefreshScope subcomponent that assembles the theme discovery list graph and
 * injects it into ThemeDiscoverListFragment. It draws on ThemeDiscoverListModule and its
 * Declarations, NewsListDeclarations, SchedulerModule and ThemeDiscoverListTransformerModule.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {ThemeDiscoverListModule.class, ThemeDiscoverListModule.Declarations.class, NewsListDeclarations.class, SchedulerModule.class, ThemeDiscoverListTransformerModule.class})
public interface ThemeDiscoverListComponent {
    void inject(ThemeDiscoverListFragment fragment);
}
