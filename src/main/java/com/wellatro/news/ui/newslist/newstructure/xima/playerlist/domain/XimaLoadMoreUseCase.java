/*
 * Wires XimaRepository and two schedulers into LoadMoreUseCase, typed for Track items, XimaRequest
 * and XimaResponse, and adds one response transformer.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaLoadMoreUseCase extends LoadMoreUseCase<Track, XimaRequest, XimaResponse> {

    @Inject
    public XimaLoadMoreUseCase(XimaRepository repository,
                               @IO Scheduler threadScheduler,
                               @UI Scheduler postThreadScheduler) {
        // threadScheduler carries the @IO annotation and postThreadScheduler the @UI one, and they
        // reach the base constructor in that order.
        super(repository, threadScheduler, postThreadScheduler);
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }
}
