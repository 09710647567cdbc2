/*
 * Records reading progress in an album. buildUserCaseObservable passes the
 * UpdateAlbumHistoryRequest to IReadingHistoryRepository.updateReadingHistoryRecord and returns
 * its Observable<Void> unchanged, so completion and errors come from the repository.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.IReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@ActivityScope
public class UpdateAlbumHistoryUseCase extends AutoDisposalUseCase<UpdateAlbumHistoryRequest, Void> {
    private IReadingHistoryRepository repository;

    /**
     * The two unqualified Scheduler parameters both come from one binding and reach
     * AutoDisposalUseCase in thread, post-thread order.
     */
    @Inject
    public UpdateAlbumHistoryUseCase(IReadingHistoryRepository repository,
                                     Scheduler threadScheduler,
                                     Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<Void> buildUserCaseObservable(UpdateAlbumHistoryRequest request) {
        return repository.updateReadingHistoryRecord(request);
    }
}
