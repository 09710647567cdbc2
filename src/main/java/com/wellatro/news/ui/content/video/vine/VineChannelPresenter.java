/*
 * Loads the video list of one feed channel and shows it through the base presenter's updateList.
 * start reads the channel's cache, unless TabMiniAutoPlayExperiment's jumpVineMain is on and the
 * source is SOURCE_TAB, in which case it refreshes from the network. refresh and loadMore fetch
 * from the network, and each result replaces the shown list, ending with a LOAD_MORE, INFO_NO_MORE
 * or NET_ERROR marker. Channel, group id and push data all come from the RefreshData given at
 * construction, and the three use cases are bound to the view's lifecycle whenever a non-null view
 * is set.
 */
package com.wellatro.news.ui.content.video.vine;

import android.support.annotation.NonNull;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.TabMiniAutoPlayExperiment;
import com.wellatro.news.ugcvideo.CommonUploadVideoTaskManager;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ReadChannelCacheRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import java.util.List;

public class VineChannelPresenter extends VineBasePresenter {
    private static final String TAG = VineChannelPresenter.class.getSimpleName();

    private final RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> refreshUseCase;
    private final LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> loadMoreUseCase;
    private final ReadCacheUseCase<Card> readCacheUseCase;

    public VineChannelPresenter(
            @NonNull VineContract.View view, String playId, RefreshData data,
            RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> refreshUseCase,
            LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> loadMoreUseCase,
            ReadCacheUseCase<Card> readCacheUseCase, int fromSource,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        super(fromSource, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase);
        mPlayId = playId;
        refreshData = data;
        this.refreshUseCase = refreshUseCase;
        this.loadMoreUseCase = loadMoreUseCase;
        this.readCacheUseCase = readCacheUseCase;
        // Called last because the setView override uses the three use-case fields, which must
        // already be assigned.
        setView(view);
    }

    @Override
    public void setView(VineContract.View view) {
        super.setView(view);
        // Only a non-null view is passed to the use cases as their lifecycle owner.
        if (view != null) {
            refreshUseCase.setLifecycleOwner(view);
            loadMoreUseCase.setLifecycleOwner(view);
            readCacheUseCase.setLifecycleOwner(view);
        }
    }

    @Override
    public void start() {
        // The base start runs first, so init is re-armed and loading is shown before any request.
        super.start();
        if (ExperimentManager.getInstance().getExperiment(TabMiniAutoPlayExperiment.class).jumpVineMain() && getSource() == VineConsts.SOURCE_TAB) {
            refresh(); // refresh instead of reading cache when come from tab
            return;
        }
        // Cached items get a LOAD_MORE marker; a cache error leaves the list holding only
        // NET_ERROR.
        readCacheUseCase.execute(createReadCacheRequest(), new DefaultDisposableObserver<ReadCacheResponse<Card>>() {
            @Override
            public void onError(Throwable e) {
                updateList(null, VineConsts.NET_ERROR);
            }

            @Override
            public void onNext(ReadCacheResponse<Card> readCacheResponse) {
                updateList(readCacheResponse.itemList, VineConsts.LOAD_MORE);
            }
        });
    }

    private ReadCacheRequest createReadCacheRequest() {
        ChannelData channelData = ChannelData.newBuilder(refreshData).build();
        return ReadChannelCacheRequest.fromChannelData(channelData);
    }

    @Override
    public void refresh() {
        CommonUploadVideoTaskManager.getInstance().cleanFinishedTasks();
        // Clearing mPlayId and re-arming init makes the refreshed result start playback at
        // position 0.
        mPlayId = "";
        init = true;

        refreshUseCase.execute(createRefreshRequest(), new DefaultDisposableObserver<ChannelResponse>() {
            @Override
            public void onError(Throwable e) {
                updateList(null, VineConsts.NET_ERROR);
            }

            @Override
            public void onNext(ChannelResponse channelResponse) {
                // hasMore selects LOAD_MORE, otherwise INFO_NO_MORE; because updateList clears
                // first, the new items replace the ones shown.
                updateList(channelResponse.itemList, channelResponse.hasMore ? VineConsts.LOAD_MORE : VineConsts.INFO_NO_MORE);
            }
        });
    }

    private NormalChannelRequest createRefreshRequest() {
        // Needs refreshData.channel; the user's own channel with this fromId supplies channelFake,
        // or an empty string when there is none.
        Channel channelFake = GroupDataManager.getInstance().getUserChannel(refreshData.channel.fromId);
        return NormalChannelRequest.newBuilder()
                .channel(refreshData.channel)
                .channelFake(channelFake != null ? channelFake.getChannelFake() : "")
                .lastReadDocId(GlobalDataCache.getInstance().mLastReadDocId)
                .groupFromId(refreshData.groupFromId)
                .build();
    }

    @Override
    public void loadMore() {
        loadMoreUseCase.execute(createLoadMoreRequest(), new DefaultDisposableObserver<ChannelResponse>() {
            @Override
            public void onError(Throwable e) {
                updateList(null, VineConsts.NET_ERROR);
            }

            @Override
            public void onNext(ChannelResponse channelResponse) {
                // Same marker rule as refresh; the loaded page replaces the list instead of
                // extending it.
                updateList(channelResponse.itemList, channelResponse.hasMore ? VineConsts.LOAD_MORE : VineConsts.INFO_NO_MORE);
            }
        });
    }

    /**
     * Load-more requests carry only the channel and group id, without channelFake or the last read
     * doc id.
     */
    private NormalChannelRequest createLoadMoreRequest() {
        return NormalChannelRequest.newBuilder()
                .channel(refreshData.channel)
                .groupFromId(refreshData.groupFromId)
                .build();
    }

    @Override
    protected void afterUpdateDataSuccess(List<Card> itemList) {
        // Updated items are shown with a LOAD_MORE marker.
        updateList(itemList, VineConsts.LOAD_MORE);
    }

    @Override
    public int getType() {
        return VineConsts.TYPE_CHANNEL;
    }

    @Override
    public void onDetach() {
        // The base detach lowers the reference count and disposes the update use case; the cache
        // read is disposed here as well.
        super.onDetach();
        if (readCacheUseCase != null) {
            readCacheUseCase.dispose();
        }
    }
}
