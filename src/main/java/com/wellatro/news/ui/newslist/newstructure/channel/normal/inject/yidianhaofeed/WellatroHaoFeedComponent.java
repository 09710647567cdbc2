/*
 * Declares a RefreshScope subcomponent that combines channel, scheduler and WellatroHaoFeedModule
 * bindings to inject a WellatroHaoFeedFragment, alongside bindings inherited from the parent
 * component.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.yidianhaofeed;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        ChannelModule.class,
        SchedulerModule.class,
        WellatroHaoFeedModule.class})
public interface WellatroHaoFeedComponent {
    void inject(WellatroHaoFeedFragment fragment);
}
