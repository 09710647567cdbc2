/*
 * Adapts the generic RefreshPresenter to the popular channel by typing it for Card items,
 * PopularChannelRequest requests and ChannelResponse responses, and by handing it this channel's
 * use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class PopularRefreshPresenter extends RefreshPresenter<Card, PopularChannelRequest, ChannelResponse> {

    /**
     * The read-cache and update use cases are annotated nullable and are passed on as given, while
     * the refresh and load-more use cases are annotated as required.
     */
    @Inject
    public PopularRefreshPresenter(@Nullable PopularChannelReadCacheUseCase popularChannelReadCacheUseCase,
                                   @NonNull PopularChannelRefreshUseCase popularChannelRefreshUseCase,
                                   @NonNull PopularChannelLoadMoreUseCase popularChannelLoadMoreUseCase,
                                   @Nullable PopularChannelUpdateUseCase popularChannelUpdateUseCase) {
        // The use cases go in the order read-cache, refresh, load-more, update, and the base
        // class's fifth argument is always null for this channel.
        super(popularChannelReadCacheUseCase, popularChannelRefreshUseCase, popularChannelLoadMoreUseCase, popularChannelUpdateUseCase, null);
    }
}
