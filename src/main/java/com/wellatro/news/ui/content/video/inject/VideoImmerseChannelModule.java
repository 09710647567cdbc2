/*
 * Supplies the objects the immersive video channel screen needs. These are a presenter built from
 * the launching Intent's extras, refresh and load-more use cases over
 * VideoImmerseChannelListRepository, and a card repository helper. The module keeps the view and
 * Intent given to its constructor, so createPresenter reads the extras when Dagger first asks for
 * a presenter in the scope. The use cases built by the provide methods come back into
 * createPresenter as parameters. The nested Declarations module maps two repository interfaces
 * onto VideoImmerseListRepository.
 */
package com.wellatro.news.ui.content.video.inject;

import android.content.Intent;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.ui.content.video.VideoImmerseChannelPresenter;
import com.wellatro.news.ui.content.video.VideoImmerseContract;
import com.wellatro.news.ui.content.video.data.VideoImmerseChannelListRepository;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.content.video.domain.VideoImmerseChannelRequest;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
public class VideoImmerseChannelModule {

    /**
     * Both fields are set only by the constructor, so the module has to be created by hand with
     * the screen's view and Intent before the subcomponent is built. Dagger cannot instantiate a
     * module whose only constructor takes arguments.
     */
    VideoImmerseContract.View view;
    Intent intent;

    public VideoImmerseChannelModule(VideoImmerseContract.View view, Intent intent) {
        this.view = view;
        this.intent = intent;
    }

    /**
     * Dagger builds a RefreshScope binding at most once per subcomponent instance. As a result,
     * the Intent is read once and every injection in that scope shares one presenter.
     */
    @RefreshScope
    @Provides
    public VideoImmerseContract.Presenter createPresenter(RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> refreshUseCase,
                                                          LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> loadMoreUseCase,
                                                          IncreaseRefCountUseCase increaseRefCountUseCase,
                                                          DecreaseRefCountUseCase decreaseRefCountUseCase,
                                                          FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        // Missing extras fall back to defaults: null for the two strings, 3 for disable_op and 0
        // for both type codes. A missing push_meta gives null, which keeps getActionSrc off the
        // push case.
        String title = intent.getStringExtra("immerse_title");
        String channelFromId = intent.getStringExtra("from_id");
        int disableSubscribe = intent.getIntExtra("disable_op", 3);
        int fromType = intent.getIntExtra("immerse_from_type", 0);
        int sourceType = intent.getIntExtra("source_type", 0);
        PushMeta pushMeta = (PushMeta) intent.getSerializableExtra("push_meta");

        // Live video cards record where they were opened from
        Card channelCard = (Card) intent.getSerializableExtra("card");
        // card and channelCard are the same object, so setting actionSrc here changes the card the
        // presenter receives below. A null or non-live card fails instanceof and is left alone,
        // while a card extra of an unrelated type throws ClassCastException at the cast above.
        final Card card = channelCard;
        if (card instanceof VideoLiveCard) {
            ((VideoLiveCard) card).actionSrc = getActionSrc(sourceType, fromType, pushMeta);
        }

        // The presenter is cast back to VideoImmerseChannelPresenter to set members the contract
        // interface does not expose. The cast always succeeds because the object was just built as
        // that class. channelFromId is passed as both the channel and the group argument, together
        // with disableSubscribe and a fixed group code.
        VideoImmerseContract.Presenter presenter = new VideoImmerseChannelPresenter(
                view,
                channelCard, fromType,
                refreshUseCase,
                loadMoreUseCase,
                increaseRefCountUseCase,
                decreaseRefCountUseCase,
                updateUseCase,
                title);

        ((VideoImmerseChannelPresenter)presenter).setChannelAndGroupInfo(channelFromId, channelFromId, disableSubscribe, "g181");
        ((VideoImmerseChannelPresenter)presenter).mSourceType = sourceType;
        ((VideoImmerseChannelPresenter)presenter).mPushMeta = pushMeta;
        return presenter;
    }

        /**
         * Picks the actionSrc label, with later checks overriding earlier ones: sourceType sets a
         * base, fromType 1 replaces it, and any push metadata replaces everything. For example,
         * sourceType 2, fromType 1 and a null pushMeta give themeTopic, then fromDiscover. A
         * non-null pushMeta makes the result fromPush. A sourceType outside 0 to 2, with fromType
         * not 1 and no push, keeps the initial empty string.
         */
        private String getActionSrc(int sourceType, int fromType, PushMeta pushMeta) {
        String channelFrom = "";
        if (sourceType == 0) {
            channelFrom = "immersiveVideo";
        } else if (sourceType == 1) {
            channelFrom = "themeTopic";
        } else if (sourceType == 2) {
            channelFrom = "themeTopic";
        }

        if (1 == fromType) {
            channelFrom = "fromDiscover";
        }


        if (pushMeta != null) {
            channelFrom = "fromPush";
        }
        return channelFrom;
    }

    /**
     * The IO and UI qualifiers pick two separate Scheduler bindings, and the refresh and load-more
     * use cases get the same repository type and the same scheduler pair.
     */
    @RefreshScope
    @Provides
    public RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> provideRefreshUseCase(VideoImmerseChannelListRepository repository,
                                                                                                     @IO Scheduler ioScheduler,
                                                                                                     @UI Scheduler uiScheduler) {
        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    /**
     * Mirrors provideRefreshUseCase with the same repository, schedulers and scope, so one
     * load-more use case is reused per subcomponent instance.
     */
    @RefreshScope
    @Provides
    public LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> provideLoadMoreUseCase(VideoImmerseChannelListRepository repository,
                                                                                                     @IO Scheduler ioScheduler,
                                                                                                     @UI Scheduler uiScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
    }

    /**
     * Takes no dependencies, and RefreshScope makes a single helper shared by every consumer
     * within one subcomponent instance.
     */
    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        return new GenericCardRepositoryHelper();
    }

    /**
     * Binds methods must be abstract, so they live in this interface rather than in the outer
     * module, which carries instance state. The subcomponent lists this module separately.
     */
    @Module
    interface Declarations {
        /**
         * A request for IReferenceCounter or IUpdatableCardListRepository is answered with
         * whatever VideoImmerseListRepository the graph provides, and no wrapper object is
         * created.
         */
        @Binds
        IReferenceCounter bindReferenceCounter(VideoImmerseListRepository videoListRepository);

        @Binds
        IUpdatableCardListRepository bindUpdatableRepository(VideoImmerseListRepository videoListRepository);
    }
}
