/*
 * Load-more use case for the rank list, which hands the repository and the @IO and @UI schedulers
 * to the base LoadMoreUseCase. It registers ModifyResponseBeforeSendToObserver as its only added
 * transformer.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data.XimaRankRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class XimaRankLoadMoreUseCase extends LoadMoreUseCase<AlbumBean, XimaRankRequest, XimaRankResponse> {
    @Inject
    public XimaRankLoadMoreUseCase(XimaRankRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Registered in the constructor, so it is in place before any load can run.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }
}
