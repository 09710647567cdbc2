/*
 * Builds the vine screen's presenter and the use cases it needs, each bound in RefreshScope so one
 * instance is reused within a component. The constructor reads the launching Intent and takes the
 * card lists and refresh state stored in VineDataCache under the index the Intent carries. If
 * nothing was cached but a source id was passed, it builds the refresh state from a new Channel.
 * createPresenter then hands this state to a VineDirectPresenter, along with the use cases built
 * on VineDirectRepository.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import android.content.Intent;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.VineDataCache;
import com.wellatro.news.ui.content.video.vine.VineDirectPresenter;
import com.wellatro.news.ui.content.video.vine.VineEmptyPresenter;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.util.TextUtils;

import dagger.Provides;

import io.reactivex.Scheduler;

import java.util.List;

@dagger.Module
public class VineDirectModule {
    private final VineContract.View view;
    private final List<Card> coverList;
    private final List<Card> fullList;
    /**
     * Not final because it is filled from the cache or, failing that, built from vine_from_id
     * later in the constructor; it stays null if neither applies.
     */
    private RefreshData refreshData;
    private final String playId;
    private final int fromSource;
    private String presetId;

    public VineDirectModule(VineContract.View view, Intent intent) {
        this.view = view;
        // With no intent or no vine_related_data extra the index stays -1, and getAndClear is
        // still called with that value.
        int vineIndex = -1;
        if (intent != null) {
            vineIndex = intent.getIntExtra("vine_related_data", vineIndex);
        }
        VineDataCache.Data data = VineDataCache.getInstance().getAndClear(vineIndex);
        // When data is null, both lists are null and refreshData stays null until the fallback
        // below.
        if (data != null) {
            coverList = data.coverList;
            fullList = data.fullList;
            refreshData = data.refreshData;
        } else {
            coverList = null;
            fullList = null;
        }
        playId = intent != null ? intent.getStringExtra("vine_play_card_id") : null;
        fromSource = intent != null ? intent.getIntExtra("vine_from_source", 0) : 0;
        // Without an intent this is empty, but getStringExtra returns null when the extra is
        // missing, so presetId, like vineFromId, can also be null.
        presetId = intent != null ? intent.getStringExtra("deeplink_preset_id") : "";

        String vineFromId = intent != null ? intent.getStringExtra("vine_from_id") : "";
        PushMeta pushMeta = intent != null ? (PushMeta) intent.getSerializableExtra("push_meta") : null;
        // Runs only when no cached refresh state exists and the source id is non-empty. Example:
        // vine_from_id "abc" with no cache entry yields RefreshData for a channel whose id and
        // fromId are both "abc", with the fixed group id and any push meta attached.
        if (refreshData == null && !TextUtils.isEmpty(vineFromId)) {
            Channel channel = new Channel();
            channel.fromId = vineFromId;
            channel.id = vineFromId;
            ChannelData channelData = ChannelData.newBuilder().channel(channel).groupFromId("g181").
                    pushMeta(pushMeta).
                    build();
            refreshData = RefreshData.fromChannelData(channelData);
        }
    }

    @RefreshScope
    @Provides
    public VineContract.Presenter createPresenter(
            RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase,
            LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> loadMoreUseCase,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        // A null view selects VineEmptyPresenter's shared instance and ignores every injected use
        // case; otherwise the lists, refreshData, playId and presetId passed on may each be null.
        return view == null ? VineEmptyPresenter.getInstance() :
                new VineDirectPresenter(view,
                        refreshData,
                        coverList,
                        fullList,
                        playId,
                        refreshUseCase,
                        loadMoreUseCase,
                        fromSource,
                        increaseRefCountUseCase,
                        decreaseRefCountUseCase,
                        updateUseCase,
                        presetId);
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> provideRefreshUseCase(VineDirectRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        // The refresh, load-more and update providers receive both the IO and the UI scheduler
        // along with VineDirectRepository.
        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> provideLoadMoreUseCase(VineDirectRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideUpdateUseCase(VineDirectRepository repository,
                                                                                             @IO Scheduler ioScheduler,
                                                                                             @UI Scheduler uiScheduler) {
        return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public IncreaseRefCountUseCase provideIncreaseRefCountUseCase(VineDirectRepository repository,
                                                                  @UI Scheduler uiScheduler) {
        // The reference-count providers take only the UI scheduler and pass it in both scheduler
        // positions, here and in the decrease provider below.
        return new IncreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public DecreaseRefCountUseCase provideDecreaseRefCountUseCase(VineDirectRepository repository,
                                                                  @UI Scheduler uiScheduler) {
        return new DecreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }
}
