/*
 * Drives a topic-style vine video list that talks to two use cases, one for refresh and one for
 * load-more. start sends a refresh request built from the shared refreshData channel, the user's
 * matching channel and the globally cached last-read doc id. loadMore sends a smaller request with
 * only the channel and group id. Results and errors from both go into the base class's updateList
 * with a numeric code, and refresh clears mPlayId before running start again.
 */
package com.wellatro.news.ui.content.video.vine;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.news.ui.content.video.vine.domain.VineTopicRequest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import java.util.List;

public class VineTopicPresenter extends VineBasePresenter {
    /**
     * Bound to the view's lifecycle in setView. Every call to start, including each refresh,
     * executes it again with a newly built request.
     */
    private final RefreshUseCase<Card, VineTopicRequest, VineResponse> refreshUseCase;
    /**
     * Bound to the view's lifecycle alongside refreshUseCase. loadMore executes it with a request
     * that has no channelFake or last-read id.
     */
    private final LoadMoreUseCase<Card, VineTopicRequest, VineResponse> loadMoreUseCase;

    /**
     * setView is called last because the override dereferences refreshUseCase and loadMoreUseCase,
     * so both must already be assigned.
     */
    public VineTopicPresenter(VineContract.View view,
                              RefreshData refreshData,
                              String playId,
                              RefreshUseCase<Card, VineTopicRequest, VineResponse> refreshUseCase,
                              LoadMoreUseCase<Card, VineTopicRequest, VineResponse> loadMoreUseCase,
                              int source,
                              IncreaseRefCountUseCase increaseRefCountUseCase,
                              DecreaseRefCountUseCase decreaseRefCountUseCase,
                              FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository fetchUpdatedListUseCaseWrapperForUpdatableCardListRepository) {
        super(source, increaseRefCountUseCase, decreaseRefCountUseCase, fetchUpdatedListUseCaseWrapperForUpdatableCardListRepository);
        mPlayId = playId;
        this.refreshUseCase = refreshUseCase;
        this.loadMoreUseCase = loadMoreUseCase;
        this.refreshData = refreshData;
        setView(view);
    }


    @Override
    public void setView(VineContract.View view) {
        super.setView(view);
        // A null view still reaches the base class, but lifecycle binding is skipped so the use
        // cases are not given a null owner.
        if (view != null) {
            refreshUseCase.setLifecycleOwner(view);
            loadMoreUseCase.setLifecycleOwner(view);
        }
    }

    @Override
    public void start() {
        super.start();
        // The base start runs first, then the refresh request is built from refreshData at call
        // time, so any change to refreshData before start is picked up.
        refreshUseCase.execute(createRefreshRequest(), new DefaultDisposableObserver<VineResponse>() {
            @Override
            public void onError(Throwable e) {
                // A failed refresh passes a null list with code 0 to updateList.
                updateList(null, 0);
            }

            @Override
            public void onNext(VineResponse vineResponse) {
                // Refresh maps hasMore to 2 and its absence to 3. The load-more callback below
                // uses 1 instead of 3 for the no-more case.
                updateList(vineResponse.itemList, vineResponse.hasMore ? 2 : 3);
            }
        });
    }

    @Override
    protected void afterUpdateDataSuccess(List<Card> list) {
        // Updated data from the base class is always passed on with code 2, whatever its size.
        updateList(list, 2);
    }

    private VineTopicRequest createRefreshRequest() {
        // The user channel is looked up by the channel's fromId. When none is found, channelFake
        // is sent as an empty string rather than null.
        Channel fakeChannel = GroupDataManager.getInstance().getUserChannel(this.refreshData.channel.fromId);

        VineTopicRequest.Builder builder = VineTopicRequest.newBuilder()
                .channel(this.refreshData.channel)
                .channelFake(fakeChannel != null ? fakeChannel.getChannelFake() : "")
                .lastReadDocId(GlobalDataCache.getInstance().mLastReadDocId)
                .groupFromId(this.refreshData.groupFromId);

        return builder.build();
    }

    @Override
    public void loadMore() {
        loadMoreUseCase.execute(createLoadMoreRequest(), new DefaultDisposableObserver<VineResponse>() {
            @Override
            public void onError(Throwable e) {
                updateList(null, 0);
            }

            @Override
            public void onNext(VineResponse vineResponse) {
                updateList(vineResponse.itemList, vineResponse.hasMore ? 2 : 1);
            }
        });
    }

    private VineTopicRequest createLoadMoreRequest() {
        // Only the channel and groupFromId are sent, so the load-more request carries no
        // channelFake and no lastReadDocId.
        VineTopicRequest.Builder builder = VineTopicRequest.newBuilder()
                .channel(this.refreshData.channel)
                .groupFromId(refreshData.groupFromId);

        return builder.build();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void refresh() {
        //清空topicId播放位置id
        mPlayId = "";
        start();
    }


}
