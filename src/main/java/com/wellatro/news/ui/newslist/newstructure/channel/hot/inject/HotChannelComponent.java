package com.wellatro.news.ui.newslist.newstructure.channel.hot.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {ChannelModule.class, SchedulerModule.class, NewsListDeclarations.class,
        HotChannelTransformerModule.class})
public interface HotChannelComponent {

    void inject(HotChannelFragment hotChannelFragment);

}
