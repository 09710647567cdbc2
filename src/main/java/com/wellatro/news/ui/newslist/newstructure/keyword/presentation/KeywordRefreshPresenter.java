/*
 * Specialises the generic RefreshPresenter for keyword channels, typed on Card items with
 * KeywordRequest and KeywordResponse, by handing it the keyword refresh, load-more and update use
 * cases. It is marked with the RefreshScope annotation, so a Dagger component of that scope reuses
 * a single instance.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordRequest;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class KeywordRefreshPresenter extends RefreshPresenter<Card, KeywordRequest, KeywordResponse> {
    @Inject
    public KeywordRefreshPresenter(
            @NonNull KeywordChannelRefreshUseCase keywordChannelRefreshUseCase,
            @NonNull KeywordChannelLoadMoreUseCase keywordChannelLoadMoreUseCase,
            @NonNull KeywordChannelUpdateUseCase keywordChannelUpdateUseCase) {
        // The three keyword use cases fill the middle constructor slots, while the first and last
        // slots receive null, so whatever RefreshPresenter does with those two slots runs with
        // nothing supplied.
        super(null, keywordChannelRefreshUseCase, keywordChannelLoadMoreUseCase, keywordChannelUpdateUseCase, null);
    }
}
