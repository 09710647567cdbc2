/*
 * Cancels a favourite by passing an XimaFavoriteRequest to the repository's cancelFavourite call
 * and returning its DislikeNewsBean stream, while the IO- and UI-qualified schedulers go to the
 * AutoDisposalUseCase superclass.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaCancelFavoriteUseCase extends AutoDisposalUseCase<XimaFavoriteRequest, DislikeNewsBean> {

    /**
     * Set once in the constructor and used only by buildUserCaseObservable.
     */
    private XimaFavoriteRepository repository;

    @Inject
    public XimaCancelFavoriteUseCase(XimaFavoriteRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<DislikeNewsBean> buildUserCaseObservable(XimaFavoriteRequest params) {
        // Returns the repository's observable as it is: no mapping, filtering or error handling
        // happens at this layer.
        return repository.cancelFavourite(params);
    }
}
