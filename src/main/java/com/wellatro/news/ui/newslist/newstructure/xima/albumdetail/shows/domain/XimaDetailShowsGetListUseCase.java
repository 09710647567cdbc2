/*
 * Get-list use case for the album's track list: it hands XimaDetailShowsRepository and the @IO and
 * @UI schedulers to GetListUseCase and adds ModifyResponseBeforeSendToObserver to its
 * transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data.XimaDetailShowsRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaDetailShowsGetListUseCase extends GetListUseCase<AlbumBean.Tracks, XimaDetailShowsRequest, XimaDetailShowsResponse> {

    @Inject
    public XimaDetailShowsGetListUseCase(XimaDetailShowsRepository repository,
                                         @IO Scheduler threadScheduler,
                                         @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Registered in the constructor, so the transformer is in place before the use case can be
        // run.
        this.addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }
}
