/*
 * Builds the pull-to-refresh use case for the all-categories list, wiring the same repository and
 * IO/UI schedulers as the load-more use case into the RefreshUseCase base. Unlike load-more, it
 * also registers a success-tip transformer and an exception-tip transformer.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.data.XimaCategoryAllRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryAllRefreshUseCase extends RefreshUseCase<XiMaFMCategoryCard, XimaCategoryAllRequest, XimaCategoryAllResponse> {

    @Inject
    public XimaCategoryAllRefreshUseCase(
            XimaCategoryAllRepository ximaCategoryAllRepository,
            @IO Scheduler threadScheduler,
            @UI Scheduler postThreadScheduler) {
        super(ximaCategoryAllRepository, threadScheduler, postThreadScheduler);
        // The three transformers are added in this fixed order, the first being the same one
        // load-more registers; how the order affects the response is up to the base class.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        addTransformer(new GenericRefreshExceptionTipsTransformer<>());
    }


}
