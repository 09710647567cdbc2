/*
 * Builds the VideoCollectionPrefetchHelper for one collection card by joining the card given at
 * construction with the refresh and load-more use cases that Dagger resolves from the rest of the
 * graph.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionLoadMoreUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRefreshUseCase;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Module;
import dagger.Provides;

@Module
public class NewsCollectionPrefetchModule {

    /**
     * Fixed at construction; every helper this module builds receives this same card.
     */
    private final Card card;

    public NewsCollectionPrefetchModule(Card card) {
        this.card = card;
    }

    @RefreshScope
    @Provides
    public VideoCollectionPrefetchHelper providePrefetchHelper(NewsCollectionRefreshUseCase refreshUseCase,
                                                      NewsCollectionLoadMoreUseCase loadMoreUseCase) {
        // The card comes first, then the two use cases in the order the helper's constructor takes
        // them.
        return new VideoCollectionPrefetchHelper(card, refreshUseCase, loadMoreUseCase);
    }
}
