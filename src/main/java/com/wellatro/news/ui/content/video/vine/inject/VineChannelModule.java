/*
 * Turns the launching Intent into the list source for a Vine screen and supplies the presenter and
 * the data pipeline behind it. The constructor resolves refreshData either from a cached entry
 * keyed by an int extra or from a channel looked up by from-id. The provider methods build one
 * NormalChannelRepository from that data and hand it to the refresh, load-more, read-cache and
 * update use cases, each given the same two card transformers. createPresenter joins these with
 * the view, play id and source, or returns VineEmptyPresenter when the view or refreshData is
 * missing.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import android.content.Intent;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineChannelPresenter;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.VineDataCache;
import com.wellatro.news.ui.content.video.vine.VineEmptyPresenter;
import com.wellatro.news.ui.content.video.vine.inject.transformer.VineFilterTransformer;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.kuaishou.AddUploadVideoCardTransformer;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.util.TextUtils;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class VineChannelModule {
    /**
     * May be null; createPresenter checks it before building a real presenter.
     */
    private final VineContract.View view;
    /**
     * Empty string when there is no Intent; otherwise the vine_play_card_id extra, which is null
     * when that extra is absent.
     */
    private final String playId;
    /**
     * Null when the Intent is null; it decides which presenter is built and seeds the repository's
     * ChannelData.
     */
    private final RefreshData refreshData;
    /**
     * The vine_from_source extra, or 0 when that extra is missing or there is no Intent.
     */
    private final int fromSource;

    public VineChannelModule(VineContract.View view, Intent intent) {
        this.view = view;
        if (intent != null) {
            RefreshData data = null;
            this.playId = intent.getStringExtra("vine_play_card_id");
            // -1 marks a missing extra; only positive keys are looked up, so a key of 0 is treated
            // as missing too.
            int key = intent.getIntExtra("vine_related_data", -1);
            if (key > 0) {
                // Looked up through getAndClear; a null entry leaves data null and sends control
                // to the channel fallback below.
                VineDataCache.Data d = VineDataCache.getInstance().getAndClear(key);
                if (d != null) {
                    data = d.refreshData;
                }
            }
            // Cached refresh data wins; the from-id extra is read only when no usable entry was
            // found.
            if (data != null) {
                refreshData = data;
            } else {
                String fromId = intent.getStringExtra("vine_from_id");
                // An absent or empty vine_from_id falls back to Group.FROMID_SHORTVIDEO, so an
                // Intent carrying only vine_play_card_id ends up on that channel.
                if (TextUtils.isEmpty(fromId)) {
                    fromId = Group.FROMID_SHORTVIDEO;
                }
                Channel channel = GroupDataManager.getInstance().getUserChannel(fromId);
                // When the user channel list has no entry for fromId, a bare Channel is made with
                // both fromId and id set to that value, so the builder still receives a channel
                // carrying the id.
                if (channel == null) {
                    channel = new Channel();
                    channel.fromId = fromId;
                    channel.id = fromId;
                }
                // Only the channel is set; every other ChannelData field keeps the builder's
                // default.
                ChannelData channelData = ChannelData.newBuilder()
                        .channel(channel)
                        .build();
                this.refreshData = RefreshData.fromChannelData(channelData);
            }
            this.fromSource = intent.getIntExtra("vine_from_source", 0);
        } else {
            // Without an Intent every field gets a neutral value, which makes createPresenter
            // return the empty presenter.
            this.playId = "";
            this.refreshData = null;
            this.fromSource = 0;
        }
    }

    @Provides
    @RefreshScope
    public VineContract.Presenter createPresenter(RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> refreshUseCase,
                                                  LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> loadMoreUseCase,
                                                  ReadCacheUseCase<Card> readCacheUseCase,
                                                  IncreaseRefCountUseCase increaseRefCountUseCase,
                                                  DecreaseRefCountUseCase decreaseRefCountUseCase,
                                                  FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        // Either missing input yields the shared VineEmptyPresenter, and the injected use cases
        // are then passed to no presenter.
        if (view == null || refreshData == null) {
            return VineEmptyPresenter.getInstance();
        }
        return new VineChannelPresenter(view, playId, refreshData, refreshUseCase, loadMoreUseCase,
                readCacheUseCase,
                fromSource,
                increaseRefCountUseCase,
                decreaseRefCountUseCase,
                updateUseCase);
    }

    @Provides
    @RefreshScope
    public NormalChannelRepository provideNormalChannelRepository(NormalChannelRepositoryFactory normalChannelRepositoryFactory,
                                                                  NormalChannelLocalDataSource normalChannelLocalDataSource,
                                                                  NormalChannelRemoteDataSource normalChannelRemoteDataSource,
                                                                  NormalChannelOfflineDataSource normalChannelOfflineDataSource,
                                                                  GenericCardRepositoryHelper genericCardRepositoryHelper) {
        // With no refreshData an empty ChannelData builder is used, so a repository is still
        // produced for the use cases that need one.
        ChannelData channelData = (refreshData != null ? ChannelData.newBuilder(refreshData) : ChannelData.newBuilder())
                .build();
        return normalChannelRepositoryFactory.create(channelData, normalChannelLocalDataSource,
                normalChannelRemoteDataSource, normalChannelOfflineDataSource, genericCardRepositoryHelper);

    }

    @RefreshScope
    @Provides
    public RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> provideRefreshUseCase(
            NormalChannelRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> refreshUseCase = new RefreshUseCase<>(repository,
                ioScheduler,
                uiScheduler);
        // Refresh, load-more, read-cache and update each register these two transformers in this
        // order; keep all four in step when changing one.
        refreshUseCase.addTransformer(new AddUploadVideoCardTransformer<>());
        refreshUseCase.addTransformer(new VineFilterTransformer<>());
        return refreshUseCase;
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> provideLoadMoreUseCase(
            NormalChannelRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> loadMoreUseCase = new LoadMoreUseCase<>(
                repository, ioScheduler, uiScheduler);
        loadMoreUseCase.addTransformer(new AddUploadVideoCardTransformer<>());
        loadMoreUseCase.addTransformer(new VineFilterTransformer<>());
        return loadMoreUseCase;
    }

    @RefreshScope
    @Provides
    public ReadCacheUseCase<Card> provideReadCacheUseCase(NormalChannelRepository repository,
                                                          @IO Scheduler ioScheduler,
                                                          @UI Scheduler uiScheduler) {
        ReadCacheUseCase<Card> readCacheUseCase = new ReadCacheUseCase<>(repository, ioScheduler, uiScheduler);
        readCacheUseCase.addTransformer(new AddUploadVideoCardTransformer<>());
        readCacheUseCase.addTransformer(new VineFilterTransformer<>());
        return readCacheUseCase;
    }

    @RefreshScope
    @Provides
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideUpdateUseCase(
            NormalChannelRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository useCase =
                new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(repository,
                        ioScheduler, uiScheduler);
        useCase.addTransformer(new AddUploadVideoCardTransformer<>());
        useCase.addTransformer(new VineFilterTransformer<>());
        return useCase;
    }

    /**
     * Both ref-count use cases act on the same scoped repository as the list use cases.
     */
    @RefreshScope
    @Provides
    public IncreaseRefCountUseCase provideIncreaseRefCountUseCase(NormalChannelRepository repository, @UI Scheduler uiScheduler) {
        return new IncreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public DecreaseRefCountUseCase provideDecreaseRefCountUseCase(NormalChannelRepository repository, @UI Scheduler uiScheduler) {
        return new DecreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    /**
     * A new helper per component, consumed by provideNormalChannelRepository above.
     */
    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        return new GenericCardRepositoryHelper();
    }
}
