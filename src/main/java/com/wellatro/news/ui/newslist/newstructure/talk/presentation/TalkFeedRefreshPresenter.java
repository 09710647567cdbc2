/*
 * Binds the talk feed's refresh, load-more and update use cases into the base refresh presenter,
 * specialised to cards with the talk request and response types.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.presentation;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedRequest;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class TalkFeedRefreshPresenter extends RefreshPresenter<Card, TalkFeedRequest, TalkFeedResponse> {

    @Inject
    public TalkFeedRefreshPresenter(TalkFeedRefreshUseCase refreshUseCase,
                                    TalkFeedLoadMoreUseCase loadMoreUseCase,
                                    TalkFeedUpdateUseCase updateUseCase) {
        // The first and last base-constructor arguments are passed as null; only the three use
        // cases are supplied.
        super(null, refreshUseCase, loadMoreUseCase, updateUseCase, null);
    }
}
