/*
 * Load-more use case for the Migu program list: passes the repository and the IO and UI schedulers
 * to LoadMoreUseCase. Unlike the get-list and refresh use cases here, it gets no injected
 * transformer set; its constructor adds one ModifyResponseBeforeSendToObserver itself.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * 频道列表加载更多 UseCase，线程切换，事务处理等
 */
@RefreshScope
public class MiguFullProgramLoadMoreUseCase extends LoadMoreUseCase<Card, MiguFullProgramRequest, MiguFullProgramResponse> {
    @Inject
    public MiguFullProgramLoadMoreUseCase(MiguFullProgramRepository channelListRepository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(channelListRepository, threadScheduler, postThreadScheduler);
        // Because this runs in the constructor, every instance gets this transformer, including
        // those built by newMiguFullProgramLoadMoreUseCase.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }
}
