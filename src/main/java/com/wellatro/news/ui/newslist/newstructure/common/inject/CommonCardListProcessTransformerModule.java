/*
 * Supplies the transformer sets for the card list use cases: get list, update, read cache, refresh
 * and load more. Each method builds a new LinkedHashSet holding one new
 * RemoveInvalidCardTransformer typed for that use case's response. Every use case therefore drops
 * cards that cannot be shown and fails on a list left empty. The set keeps insertion order, which
 * matters once more transformers are added. Get list, refresh and load more all share the
 * RefreshResponse type parameter.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

public class CommonCardListProcessTransformerModule<UpdateResponse extends BaseResponse<Card>,
        ReadCacheResponse extends BaseResponse<Card>,
        RefreshResponse extends BaseResponse<Card>> {

    public Set<ObservableTransformer<RefreshResponse, RefreshResponse>> provideGetListUseCaseTransformer() {
        Set<ObservableTransformer<RefreshResponse, RefreshResponse>> transformers = new LinkedHashSet<>();
        // Instances are new on each call, but their unique-card counts are static and so are
        // shared by every set built here.
        transformers.add(new RemoveInvalidCardTransformer<RefreshResponse>());
        return transformers;
    }

    public Set<ObservableTransformer<UpdateResponse, UpdateResponse>> provideUpdateUseCaseTransformer() {
        Set<ObservableTransformer<UpdateResponse, UpdateResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<UpdateResponse>());
        return transformers;
    }

    public Set<ObservableTransformer<ReadCacheResponse, ReadCacheResponse>> provideReadCacheUseCaseTransformer() {
        Set<ObservableTransformer<ReadCacheResponse, ReadCacheResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<ReadCacheResponse>());
        return transformers;
    }

    public Set<ObservableTransformer<RefreshResponse, RefreshResponse>> provideRefreshUseCaseTransformer() {
        Set<ObservableTransformer<RefreshResponse, RefreshResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<RefreshResponse>());
        return transformers;
    }

    public Set<ObservableTransformer<RefreshResponse, RefreshResponse>> provideLoadMoreUseCaseTransformer() {
        Set<ObservableTransformer<RefreshResponse, RefreshResponse>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<RefreshResponse>());
        return transformers;
    }

}
