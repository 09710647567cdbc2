/*
 * Binds the generic RefreshPresenter to the hot channel's Card items, HotChannelRequest requests
 * and ChannelResponse results. It supplies the four hot-channel use cases for cache reading,
 * refreshing, loading more and updating. The fifth base-constructor argument is passed as null.
 * HotChannelPresenter drives it through refreshDataWithRequest, loadMoreDataWithRequest,
 * refreshWithLoadingAnimation and updateData.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class HotRefreshPresenter extends RefreshPresenter<Card, HotChannelRequest, ChannelResponse> {

    @Inject
    public HotRefreshPresenter(@NonNull HotChannelReadCacheUseCase readCacheUseCase,
                               @NonNull HotChannelRefreshUseCase refreshUseCase,
                               @NonNull HotChannelLoadMoreUseCase loadMoreUseCase,
                               @NonNull HotChannelUpdateUseCase updateUseCase) {
        // Arguments follow the base constructor's order of read cache, refresh, load more and
        // update; the trailing slot is left null for this channel.
        super(readCacheUseCase, refreshUseCase, loadMoreUseCase, updateUseCase, null);
    }
}
