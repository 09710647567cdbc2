/*
 * Wraps one profile feed request in an RxJava Observable. Subscribing builds a GetProfileFeedApi,
 * sets its range, profile and tab, and dispatches it. When the task finishes, its callback emits
 * the finished task itself and then completes. A cancel completes with no item, so downstream sees
 * an empty stream rather than an error.
 */
package com.wellatro.news.profile.business.data;

import com.wellatro.news.profile.data.api.GetProfileFeedApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class BProfileDataSource {
    @Inject
    public BProfileDataSource() {
    }

    /**
     * The range sent runs from start to start + count, so start 0 with count 30 asks for positions
     * 0 to 30. Each subscription sends a new request.
     */
    public Observable<GetProfileFeedApi> fetchBProfileFeeds(final int start, final int count, final String profileId, final String tab) {
        return Observable.create(new ObservableOnSubscribe<GetProfileFeedApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetProfileFeedApi> e) {
                GetProfileFeedApi getProfileFeedApi = new GetProfileFeedApi(new BaseTaskListener() {

                    @Override
                    public void onAllFinish(BaseTask task) {
                        // Checked so nothing is emitted after the subscriber has disposed.
                        if (!e.isDisposed()) {
                            e.onNext((GetProfileFeedApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                // The second argument is an end position, not a count.
                getProfileFeedApi.setParams(start, start + count ,profileId, tab);
                getProfileFeedApi.dispatch();
            }
        });
    }
}
