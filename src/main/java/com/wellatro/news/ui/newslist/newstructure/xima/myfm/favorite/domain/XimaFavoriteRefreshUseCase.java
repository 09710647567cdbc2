/*
 * Refresh use case for the favourite list. It hands the repository and the IO- and UI-qualified
 * schedulers to RefreshUseCase, then registers three transformers in its constructor, with the
 * same item, request and response types as the load-more use case.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaFavoriteRefreshUseCase extends RefreshUseCase<XiMaFavoriteBean, XimaFavoriteRequest, XimaFavoriteResponse> {

    @Inject
    public XimaFavoriteRefreshUseCase(XimaFavoriteRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Added in this order: response modification, then generic success tips, then the
        // Xima-specific exception tips. The last one substitutes the not-login message for API
        // error code 31 and the default no-content message for null data.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        addTransformer(new XimaFavoriteRefreshExceptionTipsTransformer<>());
    }
}
