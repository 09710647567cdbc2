/*
 * Exposes history deletion as a use case. Building its observable simply delegates to the
 * repository, while both schedulers are handed to AutoDisposalUseCase.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class MiguDeleteHistoryUseCase extends AutoDisposalUseCase<MiguDeleteHistoryRequest, Void> {

    private MiguHistoryRepository mRepository;

    @Inject
    public MiguDeleteHistoryUseCase(MiguHistoryRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        mRepository = repository;
    }

    @Override
    public Observable<Void> buildUserCaseObservable(MiguDeleteHistoryRequest miguDeleteFavoriteRequest) {
        return mRepository.deleteMiguFavorite(miguDeleteFavoriteRequest);
    }
}
