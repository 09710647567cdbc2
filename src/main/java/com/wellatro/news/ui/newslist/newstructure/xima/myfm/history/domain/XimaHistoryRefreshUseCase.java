/*
 * Refresh use case for the history list. It hands the repository and the @IO and @UI schedulers to
 * RefreshUseCase, then registers three transformers in its constructor: response modification, the
 * generic success tips, and the history-specific exception tips.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data.XimaHistoryRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaHistoryRefreshUseCase extends RefreshUseCase<XiMaHistoryBean, XimaHistoryRequest, XimaHistoryResponse> {
    @Inject
    public XimaHistoryRefreshUseCase(XimaHistoryRepository repository,
                                     @IO Scheduler threadScheduler,
                                     @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        // Added last. It rewrites both tips of a BaseFetchDataFailException to the
        // no_content_default string.
        addTransformer(new XimaHistoryRefreshExceptionTipsTransformer<>());
    }
}
