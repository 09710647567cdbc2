/*
 * Dagger subcomponent under @RefreshScope for SingleNormalChannelFragment. Unlike the per-channel
 * components above, it lists the shared normal-channel, news-list and transformer modules itself.
 * Its presenter bindings come from SingleNormalChannelPresenterDeclarations.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.singlenormal;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.singlenormal.SingleNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(
  modules = {
    ChannelModule.class, SchedulerModule.class,
    CommonNormalModule.class, NewsListDeclarations.class,
    SingleNormalChannelPresenterDeclarations.class, NormalChannelTransformerModule.class
  }
)
public interface SingleNormalChannelComponent {

    // Fills the fragment's injected members. Each component instance keeps its own @RefreshScope
    // objects, so building a new component yields new scoped objects.
    void inject(SingleNormalChannelFragment singleNormalChannelFragment);
}
