/*
 * Fetches another user's activity update count by passing an OtherActivitiesRequest straight to an
 * injected IActivitiesUpdateCount and returning its observable unchanged. The two schedulers go to
 * the base use case.
 */
package com.wellatro.news.profile.domain.interactor;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.domain.repository.IActivitiesUpdateCount;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class GetFriendFeedTimeLineCountTask extends AutoDisposalUseCase<OtherActivitiesRequest, OtherActivitiesResponse> {

    private final IActivitiesUpdateCount dataSource;

    /**
     * Unlike the block-list tasks, this one takes its data source as a parameter, so the caller
     * picks the implementation.
     */
    public GetFriendFeedTimeLineCountTask(IActivitiesUpdateCount dataSource,
                                          Scheduler threadScheduler,
                                          Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.dataSource = dataSource;
    }


    @Override
    public Observable<OtherActivitiesResponse> buildUserCaseObservable(OtherActivitiesRequest request) {
        // No mapping or filtering is added on top of the data source.
        return dataSource.getActivitiesUpdateCount(request);
    }
}
