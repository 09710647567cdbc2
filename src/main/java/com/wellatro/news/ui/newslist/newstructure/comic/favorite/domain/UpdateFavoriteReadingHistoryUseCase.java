/*
 * Runs a reading-history update for a favorite comic by delegating to ComicFavoriteRepository. The
 * request goes in unchanged, and the repository's Observable of
 * UpdateFavoriteReadingHistoryResponse is returned as is. Both schedulers are handed straight to
 * the UseCase base class.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class UpdateFavoriteReadingHistoryUseCase extends UseCase<UpdateFavoriteReadingHistoryRequest, UpdateFavoriteReadingHistoryResponse> {

    private final ComicFavoriteRepository repository;

    @Inject
    public UpdateFavoriteReadingHistoryUseCase(ComicFavoriteRepository repository, Scheduler threadScheduler,
                                               Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<UpdateFavoriteReadingHistoryResponse> buildUserCaseObservable(UpdateFavoriteReadingHistoryRequest params) {
        return repository.updateReadingHistory(params);
    }

}
