/*
 * Updates a favourite by passing an XimaFavoriteRequest to the repository's updateFavourite call
 * and returning its UpdateLikeBean stream. The IO- and UI-qualified schedulers go to the
 * AutoDisposalUseCase superclass.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.apidatasource.api.doc.reponse.UpdateLikeBean;
import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaUpDateFavoriteUseCase extends AutoDisposalUseCase<XimaFavoriteRequest, UpdateLikeBean> {

    /**
     * Assigned only in the constructor and read only by buildUserCaseObservable.
     */
    private XimaFavoriteRepository repository;

    @Inject
    public XimaUpDateFavoriteUseCase(XimaFavoriteRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<UpdateLikeBean> buildUserCaseObservable(XimaFavoriteRequest params) {
        // Hands back the repository's observable untouched, with no transformation or error
        // handling added here.
        return repository.updateFavourite(params);
    }
}
