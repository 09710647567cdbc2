/*
 * Chains the two recommendation transformers for use with
 * GetRecommendedWemediaTask.setTransformer. Booked channels are filtered out first, and then the
 * length rule is applied.
 */
package com.wellatro.news.profile.domain.transformer;

import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class GetRecommendedWemediaTransformer implements
        ObservableTransformer<GetRecommendedWemediaTask.Response, GetRecommendedWemediaTask.Response> {

    @Override
    public ObservableSource<GetRecommendedWemediaTask.Response> apply(Observable<GetRecommendedWemediaTask.Response> upstream) {
        // Order matters because the length check must see the filtered list: five channels with
        // two booked drop to three and are then cleared.
        return upstream.compose(new FilterFollowedWemediaTransformer())
                .compose(new RecommendedWemediaLengthTransformer());
    }
}
