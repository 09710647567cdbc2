/*
 * Builds the Vine video collection's dependencies from the launching Intent. The constructor
 * decides which channel to load, and every @Provides method reuses that state. The channel data
 * comes from a VineDataCache entry when the intent points to one. Otherwise it comes from the
 * user's channel for a from-id, which defaults to the short-video group. One
 * NormalChannelRepository built from that data feeds the refresh, load-more, cache-read, update
 * and ref-count use cases, and createPresenter combines these use cases. A null intent or null
 * view yields the shared VineEmptyPresenter instead.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.VineDataCache;
import com.wellatro.news.ui.content.video.vine.VineEmptyPresenter;
import com.wellatro.news.ui.content.video.vine.VineVideoCollectionPresenter;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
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
public class VineVideoCollectionModule {

    /**
     * Set only in the constructor to the activity that was passed in, then handed to the
     * presenter.
     */
    private Context context;
    private final VineContract.View view;
    /**
     * Taken from the "vine_play_card_id" extra, so it is null when that extra is absent. It is the
     * empty string only when the intent itself is null.
     */
    private final String playId;
    /**
     * Null only when the intent is null. In that case createPresenter returns the empty presenter,
     * and provideNormalChannelRepository falls back to a blank ChannelData.
     */
    private final RefreshData refreshData;
    /**
     * Taken from "vine_from_source" and is 0 when the extra is missing or there is no intent.
     */
    private final int fromSource;

    public VineVideoCollectionModule(HipuBasedCommentActivity activity, VineContract.View view, Intent intent) {
        this.context = activity;
        this.view = view;
        RefreshData rd = null;
        if (intent != null) {
            this.playId = intent.getStringExtra("vine_play_card_id");
            // The cache id defaults to -1, and only positive ids are looked up, so a value of 0 or
            // less goes straight to the channel fallback.
            int cacheId = intent.getIntExtra("vine_related_data", -1);
            if (cacheId > 0) {
                VineDataCache.Data v = VineDataCache.getInstance().getAndClear(cacheId);
                if (v != null) {
                    rd = v.refreshData;
                }
            }
            // The fallback runs when there is no usable cache id, when the lookup returned null,
            // or when the entry's refreshData is null.
            if (rd != null) {
                this.refreshData = rd;
            } else {
                String fromId = intent.getStringExtra("vine_from_id");
                // For example, a missing or empty "vine_from_id" becomes Group.FROMID_SHORTVIDEO
                // before the channel lookup.
                if (TextUtils.isEmpty(fromId)) {
                    fromId = Group.FROMID_SHORTVIDEO;
                }

                Channel channel = GroupDataManager.getInstance().getUserChannel(fromId);
                // An unknown from-id still yields a channel: a bare Channel whose fromId and id
                // are both set to that from-id.
                if (channel == null) {
                    channel = new Channel();
                    channel.fromId = fromId;
                    channel.id = fromId;
                }
                this.refreshData = RefreshData.fromChannelData(ChannelData.newBuilder()
                        .channel(channel)
                        .build());
            }
            // Read on both the cache and the fallback paths, so fromSource does not depend on
            // where refreshData came from.
            this.fromSource = intent.getIntExtra("vine_from_source", 0);
        } else {
            this.refreshData = null;
            this.playId = "";
            this.fromSource = 0;
        }
    }

    @RefreshScope
    @Provides
    public VineContract.Presenter createPresenter(
            RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> refreshUseCase,
            LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> loadMoreUseCase,
            ReadCacheUseCase<Card> readCacheUseCase,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase
    ) {
        // A missing view or missing refreshData returns the shared VineEmptyPresenter singleton.
        // Because of this, the method never returns null and passes the checkNotNull in its
        // factory.
        if(view == null || refreshData == null) return  VineEmptyPresenter.getInstance();
        return new VineVideoCollectionPresenter(context, view, playId, refreshData, readCacheUseCase, fromSource,
                increaseRefCountUseCase, decreaseRefCountUseCase,updateUseCase);
    }

    @RefreshScope
    @Provides
    public NormalChannelRepository provideNormalChannelRepository(
            NormalChannelRepositoryFactory repositoryFactory,
            NormalChannelLocalDataSource localDataSource,
            NormalChannelRemoteDataSource remoteDataSource,
            NormalChannelOfflineDataSource offlineDataSource,
            GenericCardRepositoryHelper repositoryHelper) {
        ChannelData.Builder builder;
        // The builder is seeded from refreshData when it exists. A plain builder is used
        // otherwise, so the repository factory always receives a built ChannelData.
        if (refreshData != null) {
            builder = ChannelData.newBuilder(refreshData);
        } else {
            builder = ChannelData.newBuilder();
        }
        ChannelData channelData = builder.build();
        return repositoryFactory.create(channelData, localDataSource, remoteDataSource,
                offlineDataSource, repositoryHelper);
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> provideRefreshUseCase(
            NormalChannelRepository repository
            , @IO Scheduler ioScheduler
            , @UI Scheduler uiScheduler) {

        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> provideLoadMoreUseCase(
            NormalChannelRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public ReadCacheUseCase<Card> provideReadCacheUseCase(
            NormalChannelRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new ReadCacheUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideUpdateUseCase(
            NormalChannelRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public IncreaseRefCountUseCase provideIncreaseRefCountUseCase(
            NormalChannelRepository repository, @UI Scheduler uiScheduler) {
        // The UI scheduler fills both scheduler arguments, so this provider depends only on @UI.
        // The decrease provider below does the same.
        return new IncreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public DecreaseRefCountUseCase provideDecreaseRefCountUseCase(
            NormalChannelRepository repository, @UI Scheduler uiScheduler) {
        return new DecreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        return new GenericCardRepositoryHelper();
    }
}
