package com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.data.XimaCategoryListRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * The type Xima category list refresh use case.
 */
@RefreshScope
public class XimaCategoryListRefreshUseCase extends RefreshUseCase<AlbumBean, XimaCategoryListRequest, XimaCategoryListResponse> {

    /**
     * Instantiates a new Xima category list refresh use case.
     *
     * @param ximaCategoryListRepository the xima category list repository
     * @param threadScheduler            the thread scheduler
     * @param postThreadScheduler        the post thread scheduler
     */
    @Inject
    public XimaCategoryListRefreshUseCase(XimaCategoryListRepository ximaCategoryListRepository,
                                          @IO Scheduler threadScheduler,
                                          @UI Scheduler postThreadScheduler) {
        // Same repository and scheduler pair as load-more. The two use cases differ only in their
        // transformers.
        super(ximaCategoryListRepository, threadScheduler, postThreadScheduler);
        // Added in the same position as in load-more, ahead of both tip transformers. Keep it
        // first if more are added.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
        // Success and error tips are added only for refresh. Load-more adds neither, so its
        // results and failures show no tips.
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        addTransformer(new GenericRefreshExceptionTipsTransformer<>());
    }
}
