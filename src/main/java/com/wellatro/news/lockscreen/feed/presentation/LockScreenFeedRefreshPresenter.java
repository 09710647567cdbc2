/*
 * Specialises RefreshPresenter for Card items, PopularChannelRequest requests and ChannelResponse
 * results, and supplies it with the lock-screen refresh and load-more use cases.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.lockscreen.feed.domain.LockScreenLoadMoreUseCase;
import com.wellatro.news.lockscreen.feed.domain.LockScreenRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class LockScreenFeedRefreshPresenter extends RefreshPresenter<Card, PopularChannelRequest, ChannelResponse> {
    @Inject
    public LockScreenFeedRefreshPresenter(@NonNull LockScreenRefreshUseCase refreshUseCase, @NonNull LockScreenLoadMoreUseCase loadMoreUseCase) {
        // The two use cases fill the second and third base-class arguments, while the first,
        // fourth and fifth are passed as null.
        super(null, refreshUseCase, loadMoreUseCase, null, null);
    }
}
