/*
 * Binds the five normal-channel use cases into the shared RefreshPresenter, which pages Card items
 * using NormalChannelRequest queries and ChannelResponse results. The class adds no logic of its
 * own. Cache reading, refresh, load-more, update and list retrieval all come from the base class.
 * That base class works through whichever use case it was handed in each slot.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalReadCacheUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

/**
 * RefreshScope is a Dagger scope, so a component carrying that scope keeps one presenter for its
 * lifetime rather than building a new one per injection.
 */
@RefreshScope
public class NormalRefreshPresenter extends RefreshPresenter<Card, NormalChannelRequest, ChannelResponse> {

    @Inject
    public NormalRefreshPresenter(@NonNull NormalReadCacheUseCase normalReadCacheUseCase,
                                  @NonNull NormalChannelRefreshUseCase normalChannelRefreshUseCase,
                                  @NonNull NormalChannelLoadMoreUseCase normalChannelLoadMoreUseCaase,
                                  @NonNull NormalChannelUpdateUseCase normalChannelUpdateUseCaase,
                                  @NonNull NormalChannelGetListUseCase normalChannelGetListUseCase) {
        // The argument order must match the base constructor's slots: read-cache, refresh,
        // load-more, update, get-list. Swapping two use cases of compatible types would silently
        // route one operation to another.
        super(normalReadCacheUseCase, normalChannelRefreshUseCase, normalChannelLoadMoreUseCaase, normalChannelUpdateUseCaase, normalChannelGetListUseCase);
    }
}
