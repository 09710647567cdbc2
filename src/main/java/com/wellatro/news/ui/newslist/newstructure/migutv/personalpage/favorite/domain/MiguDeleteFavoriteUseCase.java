/*
 * Use case that deletes favorites by passing the request to the repository. It runs on the
 * schedulers given to the UseCase base class. The repository's held list is not changed by the
 * delete.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class MiguDeleteFavoriteUseCase extends UseCase<MiguDeleteFavoriteRequest, DislikeNewsBean> {
    private MiguFavoriteRepository mRepository;

    @Inject
    public MiguDeleteFavoriteUseCase(MiguFavoriteRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.mRepository = repository;
    }

    @Override
    public Observable<DislikeNewsBean> buildUserCaseObservable(MiguDeleteFavoriteRequest miguDeleteFavoriteRequest) {
        return mRepository.deleteComicFavorite(miguDeleteFavoriteRequest);
    }
}
