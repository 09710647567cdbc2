package com.wellatro.news.ui.newslist.newstructure.channel.hot.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule;

/**
 * The hot channel takes the popular channel's transformers: refresh adds the tips transformers,
 * the other use cases get the base sets.
 */
@dagger.Module
public class HotChannelTransformerModule extends PopularChannelTransformerModule {
}
