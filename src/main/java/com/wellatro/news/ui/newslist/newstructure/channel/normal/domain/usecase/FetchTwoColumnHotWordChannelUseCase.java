/*
 * Fetches the recommended channels for the two-column layout by handing the request straight to
 * RecommendChannelRepository. The UseCase base receives the @IO scheduler as its subscribe
 * scheduler and the @UI scheduler as its post scheduler, and this class only has to supply the
 * source observable.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RecommendChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.FetchTwoColumnHotWordChannelRequest;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import javax.inject.Inject;

/**
 * 推荐频道，两列的时候，获取推荐频道
 */
@RefreshScope
public class FetchTwoColumnHotWordChannelUseCase extends UseCase<FetchTwoColumnHotWordChannelRequest, List<Channel>> {
    private final RecommendChannelRepository repository;

    @Inject
    FetchTwoColumnHotWordChannelUseCase(RecommendChannelRepository repository,
                                        @IO Scheduler subscribeScheduler,
                                        @UI Scheduler postScheduler) {
        super(subscribeScheduler, postScheduler);
        this.repository = repository;
    }

    @Override
    public Observable<List<Channel>> buildUserCaseObservable(FetchTwoColumnHotWordChannelRequest request) {
        // No mapping or error handling is added here, so whatever the repository returns, errors
        // included, is returned from this method as is.
        return repository.fetchRecommendChannels(request);
    }
}
