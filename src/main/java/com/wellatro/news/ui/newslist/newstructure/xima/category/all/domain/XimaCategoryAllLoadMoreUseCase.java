/*
 * Builds the load-more use case for the all-categories list of XiMaFMCategoryCard items. It passes
 * the repository and the IO and UI schedulers to the LoadMoreUseCase base and registers one
 * response transformer.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.data.XimaCategoryAllRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryAllLoadMoreUseCase extends LoadMoreUseCase<XiMaFMCategoryCard, XimaCategoryAllRequest, XimaCategoryAllResponse> {

    @Inject
    public XimaCategoryAllLoadMoreUseCase(
            XimaCategoryAllRepository ximaCategoryAllRepository,
            @IO Scheduler threadScheduler,
            @UI Scheduler postThreadScheduler) {
        super(ximaCategoryAllRepository, threadScheduler, postThreadScheduler);
        // The transformer is registered in the constructor, so every instance carries it before
        // its first load; the base class decides when it runs.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }


}
