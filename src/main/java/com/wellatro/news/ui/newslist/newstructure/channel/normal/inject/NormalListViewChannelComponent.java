/*
 * Dagger subcomponent for the normal channel list; its modules together satisfy
 * NormalChannelFragment's dependencies, and RefreshScope bindings live as long as one instance of
 * this component.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

/**
 * 普通频道组件
 */
@RefreshScope
@Subcomponent(
        modules = {
                ChannelModule.class,
                SchedulerModule.class,
                CommonNormalModule.class,
                NewsListDeclarations.class,
                CommonNormalModule.NormalChannelPresenterDeclarations.class,
                NormalChannelTransformerModule.class,
        }
)
public interface NormalListViewChannelComponent {
    // Fills the injectable members of a fragment that already exists, using this graph.
    void inject(NormalChannelFragment fragment);
}
