/*
 * Builds the dependency graph for a vine topic screen. The constructor reads the launching Intent
 * once to settle the refresh data, the source code and the card to play. The @Provides methods
 * later hand those values to the presenter, together with use cases that all wrap one injected
 * VineTopicRepository. Refresh data comes from VineDataCache when the intent carries a positive
 * cache key; otherwise it is assembled from the source channel id. If neither yields refresh data,
 * or the view is null, callers get the empty presenter instead of a working one. Every provided
 * object is bound to @RefreshScope.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import android.content.Intent;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.VineDataCache;
import com.wellatro.news.ui.content.video.vine.VineEmptyPresenter;
import com.wellatro.news.ui.content.video.vine.VineTopicPresenter;
import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.news.ui.content.video.vine.domain.VineTopicRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.util.TextUtils;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class VineTopicModule {
    /**
     * Screen the presenter reports to; a null view makes createPresenter fall back to the empty
     * presenter.
     */
    private final VineContract.View view;
    /**
     * Stays null unless the cache lookup or the fromId branch fills it; null selects the empty
     * presenter.
     */
    private RefreshData refreshData;
    /**
     * Source code from the "vine_from_source" extra; 0 when the intent or the extra is missing.
     */
    private int fromSource;
    /**
     * Card id from "vine_play_card_id", passed to the presenter unchanged; it is empty for a null
     * intent and null when the extra is absent.
     */
    private String playId;

    public VineTopicModule(VineContract.View view, Intent intent) {
        this.view = view;

        // -1 marks "no cache key" and is also the getIntExtra default, so a missing extra falls
        // through the same way.
        int cacheKey = -1;
        if (intent != null) {
            cacheKey = intent.getIntExtra("vine_related_data", -1);
        }
        // Only positive keys are looked up, so 0 and negative values skip the cache entirely.
        if (cacheKey > 0) {
            final VineDataCache.Data cacheData = VineDataCache.getInstance().getAndClear(cacheKey);
            // A key with no entry leaves refreshData null, so the fromId fallback below can still
            // apply.
            if (cacheData != null) {
                refreshData = cacheData.refreshData;
            }
        }

        fromSource = intent != null
                ? intent.getIntExtra("vine_from_source", 0) : 0;

        // Empty for a null intent, which skips the fallback below; with an intent but no extra
        // this is null, and the outcome rests on TextUtils.isEmpty.
        String fromId = intent != null ? intent.getStringExtra("vine_from_id") : "";
        playId = intent != null ? intent.getStringExtra("vine_play_card_id") : "";
        PushMeta pushMeta = null;
        if (intent != null) {
            // The cast assumes any "push_meta" extra is a PushMeta; a different Serializable under
            // that key would throw ClassCastException.
            pushMeta = (PushMeta) intent.getSerializableExtra("push_meta");
        }
        // Without cached data, build the refresh data from the source channel id
        if (refreshData == null && !TextUtils.isEmpty(fromId)) {
            // The same id goes into both fromId and id; for example, fromId "abc" gives a channel
            // whose id is also "abc".
            Channel channel = new Channel();
            channel.fromId = fromId;
            channel.id = fromId;
            ChannelData channelData = ChannelData.newBuilder()
                    .channel(channel)
                    .groupFromId("g181")
                    .pushMeta(pushMeta)
                    .build();
            refreshData = RefreshData.fromChannelData(channelData);
        }
    }

    @RefreshScope
    @Provides
    public VineContract.Presenter createPresenter(RefreshUseCase<Card, VineTopicRequest, VineResponse> refreshUseCase,
                                                  LoadMoreUseCase<Card, VineTopicRequest, VineResponse> loadMoreUseCase,
                                                  IncreaseRefCountUseCase increaseRefCountUseCase,
                                                  DecreaseRefCountUseCase decreaseRefCountUseCase,
                                                  FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        // Either missing piece yields the shared empty presenter rather than a VineTopicPresenter
        // with nothing to load.
        if (view == null || refreshData == null) {
            return VineEmptyPresenter.getInstance();
        }
        return new VineTopicPresenter(
                view, refreshData, playId, refreshUseCase, loadMoreUseCase, fromSource,
                increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase);
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<Card, VineTopicRequest, VineResponse>
    provideRefreshUseCase(VineTopicRepository repository,
                          @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        // The refresh, load-more and update use cases all wrap the same repository, with work on
        // the IO scheduler and results delivered on the UI scheduler.
        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<Card, VineTopicRequest, VineResponse>
    provideLoadMoreUseCase(VineTopicRepository repository,
                           @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository
    provideUpdateUseCase(VineTopicRepository repository,
                         @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(
                repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public IncreaseRefCountUseCase
    provideIncreaseRefCountUseCase(VineTopicRepository repository,
                                                     @UI Scheduler uiScheduler) {
        // The UI scheduler fills both scheduler arguments, so ref-count changes both run and
        // deliver on it; the decrease use case below does the same.
        return new IncreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public DecreaseRefCountUseCase
    provideDecreaseRefCountUseCase(VineTopicRepository repository,
                                                     @UI Scheduler uiScheduler) {
        return new DecreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        // Needs no dependencies, and a new helper is built on each call of this method.
        return new GenericCardRepositoryHelper();
    }

}
