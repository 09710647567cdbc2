/*
 * Supplies Dagger with two ordered sets of RxJava transformers for NewsCollectionResponse streams,
 * one qualified for refresh use cases and one for load-more use cases, both in RefreshScope. Each
 * set holds the same two transformers: invalid cards are removed first, then invalid video cards
 * are filtered out.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.content.video.vine.inject.transformer.FilterOutInvalidVideoCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;

import dagger.Module;
import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@Module
public class NewsCollectionListTransformerModule {

    @RefreshScope
    @RefreshUseCaseTransformers
    @Provides
    public Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> provideRefreshUseCaseTransformer() {
        // LinkedHashSet keeps insertion order, so any code that iterates this set sees the
        // card-removal transformer before the video-card filter; a HashSet would give no fixed
        // order.
        Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> set = new LinkedHashSet<>();
        set.add(new RemoveInvalidCardTransformer<NewsCollectionResponse>());
        set.add(new FilterOutInvalidVideoCardTransformer<NewsCollectionResponse>());
        return set;
    }

    @LoadMoreUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> provideLoadMoreUseCaseTransformer() {
        // Each call builds its own set with new transformer instances, so the load-more set shares
        // no objects with the refresh set.
        Set<ObservableTransformer<NewsCollectionResponse, NewsCollectionResponse>> set = new LinkedHashSet<>();
        set.add(new RemoveInvalidCardTransformer<NewsCollectionResponse>());
        set.add(new FilterOutInvalidVideoCardTransformer<NewsCollectionResponse>());
        return set;
    }

}
