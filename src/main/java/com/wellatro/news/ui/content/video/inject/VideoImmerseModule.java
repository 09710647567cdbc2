/*
 * Builds the immersive video screen's presenter and the use cases it depends on, with every
 * provider marked @RefreshScope. The module keeps the view and the launching Intent passed to its
 * constructor. createPresenter reads the Intent's extras and uses "immerse_data_source" to choose
 * between a topic presenter and a single-card presenter. The five use-case providers each wrap the
 * same injected VideoImmerseListRepository with schedulers, and Dagger passes their results into
 * createPresenter as arguments. The topic path also takes the lists held statically in
 * VideoImmerseDataCache and then clears them, so those lists are handed to one presenter only.
 */
package com.wellatro.news.ui.content.video.inject;

import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.VideoImmerseBasePresenter;
import com.wellatro.news.ui.content.video.VideoImmerseContract;
import com.wellatro.news.ui.content.video.VideoImmerseDataCache;
import com.wellatro.news.ui.content.video.VideoImmersePresenter;
import com.wellatro.news.ui.content.video.VideoImmerseTopicPresenter;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.Provides;

import io.reactivex.Scheduler;

import java.util.ArrayList;

@dagger.Module
public class VideoImmerseModule {
    private static final String TAG = "VideoImmerseModule";
    /**
     * Both fields are fixed at construction, and createPresenter reads every launch parameter from
     * this Intent each time it runs.
     */
    private final VideoImmerseContract.View view;
    private final Intent intent;

    public VideoImmerseModule(VideoImmerseContract.View view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    @RefreshScope
    @Provides
    public VideoImmerseContract.Presenter createPresenter(
            RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> refreshUseCase,
            LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> loadMoreUseCase,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        // Each string extra is null when absent; only channelId is given a fallback below.
        String immerseTitle = intent.getStringExtra("immerse_title");
        String fromId = intent.getStringExtra("from_id");
        String channelId = intent.getStringExtra("channelid");
        // TextUtils.isEmpty is true for both null and "", so a missing or empty "channelid" falls
        // back to from_id. For example, with no channelid and from_id "abc", channelId becomes
        // "abc".
        if (TextUtils.isEmpty(channelId)) {
            channelId = fromId;
        }
        // When the extra is absent, disableOp defaults to 3 while the type and source extras
        // default to 0.
        int disableOp = intent.getIntExtra("disable_op", 3);
        int fromType = intent.getIntExtra("immerse_from_type", 0);
        int dataSource = intent.getIntExtra("immerse_data_source", 0);
        String deeplinkPresetCardId = intent.getStringExtra("deeplink_preset_id");
        VideoImmerseContract.Presenter presenter;
        // Only the value 1 selects the topic presenter. Any other value, including the default 0
        // when the extra is missing, takes the single-card branch.
        if (dataSource == 1) {
            presenter = new VideoImmerseTopicPresenter(view, fromType,
                    refreshUseCase, loadMoreUseCase, increaseRefCountUseCase,
                    decreaseRefCountUseCase, updateUseCase, immerseTitle, deeplinkPresetCardId);
            try {
                // Both lists must be read before clear() runs, or they would be lost. Because
                // clear() comes before the setter calls, the cache is emptied even if those calls
                // then throw; if either getter throws, clear() is skipped.
                ArrayList<Card> coverList = VideoImmerseDataCache.getCoverList();
                ArrayList<Card> fullList = VideoImmerseDataCache.getFullList();
                VideoImmerseDataCache.clear();
                // This is the starting index passed to setDataList with the lists, and it defaults
                // to 0.
                int position = intent.getIntExtra("immerse_play_card_position", 0);
                ((VideoImmerseBasePresenter) presenter).setChannelAndGroupInfo(channelId, fromId, disableOp, "g181");
                ((VideoImmerseTopicPresenter)presenter).setDataList(coverList, fullList, position);
            } catch (Exception e) {
                // Any exception here is logged and the presenter is returned without what it
                // missed, because this provider is not @Nullable.
                LogUtils.e(TAG, "VideoImmerseTopicPresenter 字段错误", e);
                return presenter;
            }
        } else {
            // The card is null when the extra is absent; instanceof is then false, so the
            // actionSrc assignment is skipped.
            Card curCard = (Card) intent.getSerializableExtra("card");
            if (curCard instanceof VideoLiveCard) {
                ((VideoLiveCard) curCard).actionSrc = "immersiveVideo";
            }
            // This branch receives the card itself, while the topic branch gets lists from the
            // cache. Both call setChannelAndGroupInfo with the same arguments.
            presenter = new VideoImmersePresenter(view, curCard, fromType,
                    refreshUseCase, loadMoreUseCase, increaseRefCountUseCase,
                    decreaseRefCountUseCase, updateUseCase, immerseTitle, deeplinkPresetCardId);
            ((VideoImmerseBasePresenter) presenter).setChannelAndGroupInfo(channelId, fromId, disableOp, "g181");
            ((VideoImmersePresenter) presenter).mSourceType = intent.getIntExtra("source_type", 0);
        }

        return presenter;
    }

    /**
     * Refresh, load-more and update use cases all take the repository plus an IO scheduler and a
     * UI scheduler, in that order.
     */
    @RefreshScope
    @Provides
    public RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> provideRefreshUseCase(
            VideoImmerseListRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> provideLoadMoreUseCase(
            VideoImmerseListRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideUpdateUseCase(
            VideoImmerseListRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {

        return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(repository,ioScheduler,uiScheduler) ;
    }

    /**
     * The ref-count use cases receive the UI scheduler in both scheduler positions, where the
     * other use cases take an IO scheduler first.
     */
    @RefreshScope
    @Provides
    public IncreaseRefCountUseCase provideIncreaseRefCountUseCase(
            VideoImmerseListRepository repository,
            @UI Scheduler uiScheduler) {
        return new IncreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public DecreaseRefCountUseCase provideDecreaseRefCountUseCase(
            VideoImmerseListRepository repository,
            @UI Scheduler uiScheduler) {
        return new DecreaseRefCountUseCase(repository, uiScheduler, uiScheduler);
    }

    /**
     * This helper takes no dependencies and is built with its no-argument constructor.
     */
    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        return new GenericCardRepositoryHelper();
    }
}
