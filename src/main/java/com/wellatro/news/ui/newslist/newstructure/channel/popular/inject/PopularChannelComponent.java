/*
 * Dagger subcomponent in the refresh scope that combines the popular channel's bindings, channel
 * and scheduler modules, news-list declarations and transformer sets, and fills a popular channel
 * fragment's injected members.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {PopularChannelModule.class, ChannelModule.class, SchedulerModule.class,
        PopularChannelModule.Declarations.class,
        NewsListDeclarations.class,
        PopularChannelTransformerModule.class})
public interface PopularChannelComponent {

    // Must run before the fragment reads any of its injected members.
    void inject(PopularChannelFragment popularChannelFragment);

}
