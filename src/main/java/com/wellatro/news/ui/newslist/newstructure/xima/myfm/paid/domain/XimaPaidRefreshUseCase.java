/*
 * Refresh use case for the paid list: it hands the repository and the IO and UI schedulers to
 * RefreshUseCase and registers three response transformers. They are added in a fixed order,
 * response modification first, then success tips, then exception tips, and RefreshUseCase decides
 * how that order is applied.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain;

import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data.XimaPaidRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * 刷新用例
 * 1.刷新成功 tips；
 * 2.刷新异常 tips；
 */
@RefreshScope
public class XimaPaidRefreshUseCase extends RefreshUseCase<XiMaPaidBean, XimaPaidRequest, XimaPaidResponse> {

    @Inject
    public XimaPaidRefreshUseCase(XimaPaidRepository repository,
                                  @IO Scheduler backgroundScheduler,
                                  @UI Scheduler foregroundScheduler) {
        super(repository, backgroundScheduler, foregroundScheduler);
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        // The exception-tips transformer is taken from the favorite package and reused here
        // unchanged.
        addTransformer(new XimaFavoriteRefreshExceptionTipsTransformer<>());

    }
}
