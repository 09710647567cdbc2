/*
 * Refresh presenter for the news collection, held in @RefreshScope and typed over Card items, with
 * NewsCollectionRequest and NewsCollectionResponse as its request and response types.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionLoadMoreUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRefreshUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRequest;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class NewsCollectionRefreshPresenter extends RefreshPresenter<Card,
NewsCollectionRequest, NewsCollectionResponse> {

	@Inject
	public NewsCollectionRefreshPresenter(@NonNull NewsCollectionRefreshUseCase refreshUseCase, @Nullable NewsCollectionLoadMoreUseCase loadMoreUseCase){
		// Only the refresh and load-more use cases reach the RefreshPresenter base, and its first,
		// fourth and fifth arguments are null; the load-more use case may be null as well, as its
		// @Nullable marks.
		super(null, refreshUseCase, loadMoreUseCase, null, null);
	}


}
