package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.rebang;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.rebang.ReBangChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {ChannelModule.class, SchedulerModule.class, CommonNormalModule.class,
        NewsListDeclarations.class, NormalChannelTransformerModule.class})
public interface ReBangChannelComponent {
    void inject(ReBangChannelFragment fragment);
}
