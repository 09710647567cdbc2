/*
 * Deletes the reading history of a batch of albums. buildUserCaseObservable forwards the
 * DeleteAlbumReadingHistoryRequest to IReadingHistoryRepository.deleteAlbumReadingHistory and
 * returns that Observable unchanged, and AutoDisposalUseCase receives the two schedulers.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.IReadingHistoryRepository;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class DeleteAlbumHistoryUseCase extends AutoDisposalUseCase<DeleteAlbumReadingHistoryRequest, Void> {

    private IReadingHistoryRepository repository;

    /**
     * These schedulers carry no qualifier, unlike those of the list use cases. Both therefore
     * resolve to the same Scheduler binding, and the factory uses one provider for both.
     */
    @Inject
    public DeleteAlbumHistoryUseCase(IReadingHistoryRepository repository,
                                     Scheduler threadScheduler,
                                     Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<Void> buildUserCaseObservable(DeleteAlbumReadingHistoryRequest request) {
        return repository.deleteAlbumReadingHistory(request);
    }
}
