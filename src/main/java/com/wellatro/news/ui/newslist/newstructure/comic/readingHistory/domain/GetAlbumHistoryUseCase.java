/*
 * Reads the reading history of one album. The album id string passes straight to
 * IReadingHistoryRepository.getAlbumReadingHistory, and the resulting ComicChapter Observable is
 * returned as is. This use case is @ActivityScope, whereas the delete and list use cases are
 * @RefreshScope.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.IReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.common.inject.ActivityScope;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@ActivityScope
public class GetAlbumHistoryUseCase extends AutoDisposalUseCase<String, ComicChapter> {
    private IReadingHistoryRepository repository;

    /**
     * Both scheduler parameters are unqualified, so they take the same Scheduler binding.
     */
    @Inject
    public GetAlbumHistoryUseCase(IReadingHistoryRepository repository,
                                  Scheduler threadScheduler,
                                  Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<ComicChapter> buildUserCaseObservable(String request) {
        return repository.getAlbumReadingHistory(request);
    }

}
