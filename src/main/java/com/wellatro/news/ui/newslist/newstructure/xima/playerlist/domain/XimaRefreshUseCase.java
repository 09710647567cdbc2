/*
 * Wires XimaRepository and two schedulers into RefreshUseCase for Track items, XimaRequest and
 * XimaResponse, and registers three transformers in the constructor. The last one is an anonymous
 * GenericRefreshExceptionTipsTransformer subclass that overrides changeNullDataErrorMessage.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * 喜马
 */

@RefreshScope
public class XimaRefreshUseCase extends RefreshUseCase<Track, XimaRequest, XimaResponse> {
    @Inject
    public XimaRefreshUseCase(XimaRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // The three transformers are added in a fixed sequence: response modification first, then
        // success tips, then exception tips.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        addTransformer(new GenericRefreshExceptionTipsTransformer<XimaResponse>() {
            @Override
            protected void changeNullDataErrorMessage(NullDataException exception) {
                exception.setRefreshTip("顶部到头了");
            }
        });
    }
}
