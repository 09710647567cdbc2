/*
 * Removes from each recommendation response the channels that GroupDataManager reports as booked.
 * It edits the response's list in place inside doOnNext, so the same Response object flows on
 * downstream.
 */
package com.wellatro.news.profile.domain.transformer;

import com.wellatro.news.data.Channel;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;
import com.wellatro.news.ui.navibar.GroupDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

public class FilterFollowedWemediaTransformer implements
        ObservableTransformer<GetRecommendedWemediaTask.Response, GetRecommendedWemediaTask.Response> {
    @Override
    public ObservableSource<GetRecommendedWemediaTask.Response> apply(Observable<GetRecommendedWemediaTask.Response> upstream) {
        return upstream.doOnNext(new Consumer<GetRecommendedWemediaTask.Response>() {
            @Override
            public void accept(GetRecommendedWemediaTask.Response response) throws Exception {
                if (!response.getRecommendedWemedia().isEmpty()) {
                    // Iterator.remove is used because removing through the list during a for-each
                    // loop would throw ConcurrentModificationException.
                    for (Iterator<Channel> it = response.getRecommendedWemedia().iterator(); it.hasNext(); ) {
                        Channel channel = it.next();
                        // The singleton's booking state is checked at emission time, so [A, B, C]
                        // with B booked becomes [A, C].
                        if (GroupDataManager.getInstance().isChannelBooked(channel)) {
                            it.remove();
                        }
                    }
                }
            }
        });
    }
}
