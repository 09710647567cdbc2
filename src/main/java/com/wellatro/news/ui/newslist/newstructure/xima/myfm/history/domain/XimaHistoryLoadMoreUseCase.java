/*
 * Load-more use case for the history list. It passes the repository, the @IO scheduler and the @UI
 * scheduler to LoadMoreUseCase, and registers ModifyResponseBeforeSendToObserver as its one
 * transformer.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data.XimaHistoryRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaHistoryLoadMoreUseCase extends LoadMoreUseCase<XiMaHistoryBean, XimaHistoryRequest, XimaHistoryResponse> {
    @Inject
    public XimaHistoryLoadMoreUseCase(XimaHistoryRepository repository,
                                      @IO Scheduler threadScheduler,
                                      @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Because this runs in the constructor, every instance carries the transformer before any
        // of its methods can run. The refresh use case registers the same transformer first.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }
}
