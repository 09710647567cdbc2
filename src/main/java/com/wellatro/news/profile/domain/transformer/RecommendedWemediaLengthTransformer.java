/*
 * Enforces a size range on each response's channel list in place. Fewer than four channels are
 * dropped entirely, and more than a hundred are cut to the first hundred.
 */
package com.wellatro.news.profile.domain.transformer;

import com.wellatro.news.data.Channel;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RecommendedWemediaLengthTransformer implements
        ObservableTransformer<GetRecommendedWemediaTask.Response, GetRecommendedWemediaTask.Response> {

    @Override
    public ObservableSource<GetRecommendedWemediaTask.Response> apply(
            Observable<GetRecommendedWemediaTask.Response> upstream) {
        return upstream.doOnNext(new Consumer<GetRecommendedWemediaTask.Response>() {
            @Override
            public void accept(GetRecommendedWemediaTask.Response response) throws Exception {
                List<Channel> channels = response.getRecommendedWemedia();
                // For example, three channels become an empty list, while any count from four
                // through a hundred passes untouched.
                if (channels.size() < 4) {
                    channels.clear();
                } else if (channels.size() > 100) {
                    // Clearing the subList removes the tail from the backing list in one step, so
                    // a list of 150 channels keeps indices 0 to 99.
                    channels.subList(100, channels.size()).clear();
                }
            }
        });
    }
}
