/*
 * Declares the Dagger subcomponent that builds the comic channel's objects under RefreshScope. It
 * combines the channel data module, schedulers, the normal-channel modules, the list declarations
 * and transformers, and the comic module that binds the presenter. Its single inject method fills
 * a ComicChannelFragment, which obtains the component through RefreshComponentManager.
 * RefreshScope bindings such as ComicChannelPresenter exist once per component instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ComicChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        ChannelModule.class,
        SchedulerModule.class,
        CommonNormalModule.class,
        NewsListDeclarations.class,
        ComicChannelModule.class,
        NormalChannelTransformerModule.class})
public interface ComicChannelComponent {

    void inject(ComicChannelFragment fragment);
}
