/*
 * Next-page use case for the lock-screen channel, built from its repository and two schedulers.
 * Every page it emits first passes through the non-news filter, so only News items reach the
 * caller.
 */
package com.wellatro.news.lockscreen.feed.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.lockscreen.feed.data.LockScreenChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

/**
 * Description : 锁屏可看推荐频道上拉加载更多
 */
@RefreshScope
public class LockScreenLoadMoreUseCase extends LoadMoreUseCase<Card, PopularChannelRequest, ChannelResponse> {

    @Inject
    public LockScreenLoadMoreUseCase(LockScreenChannelRepository repository,
                                     @IO Scheduler threadScheduler,
                                     @UI Scheduler postThreadScheduler) {
        // The filter is added after the parent is set up with the repository and schedulers; it
        // then applies to every page this use case loads.
        super(repository, threadScheduler, postThreadScheduler);
        // 滤掉不是新闻的卡片
        addTransformer(new LockScreenFeedFilterNoNewsCardTransformer<>());
    }
}
