package com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.data.XimaCategoryListRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * The type Xima category list load more use case.
 */
@RefreshScope
public class XimaCategoryListLoadMoreUseCase extends LoadMoreUseCase<AlbumBean, XimaCategoryListRequest, XimaCategoryListResponse> {

    /**
     * Instantiates a new Xima category list load more use case.
     *
     * @param ximaCategoryListRepository the xima category list repository
     * @param threadScheduler            the thread scheduler
     * @param postThreadScheduler        the post thread scheduler
     */
    @Inject
    public XimaCategoryListLoadMoreUseCase(XimaCategoryListRepository ximaCategoryListRepository,
                                           @IO Scheduler threadScheduler,
                                           @UI Scheduler postThreadScheduler) {
        // The repository is the one the refresh use case also gets. Work is given the @IO
        // scheduler and results the @UI scheduler, in that parameter order.
        super(ximaCategoryListRepository, threadScheduler, postThreadScheduler);
        // Only the response-modifying transformer is added. No refresh success or error tip
        // transformers are added for load-more.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }
}
