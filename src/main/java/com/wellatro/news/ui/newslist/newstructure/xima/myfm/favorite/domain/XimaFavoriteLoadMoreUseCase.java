/*
 * Load-more use case for the favourite list, typed to XiMaFavoriteBean items, XimaFavoriteRequest
 * input and XimaFavoriteResponse output. It forwards the repository and the IO- and UI-qualified
 * schedulers to LoadMoreUseCase.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaFavoriteLoadMoreUseCase extends LoadMoreUseCase<XiMaFavoriteBean, XimaFavoriteRequest, XimaFavoriteResponse> {

    @Inject
    public XimaFavoriteLoadMoreUseCase(XimaFavoriteRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Only ModifyResponseBeforeSendToObserver is registered, whereas the refresh use case also
        // adds success-tip and exception-tip transformers.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }
}
