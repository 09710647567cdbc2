/*
 * Presenter for a vine screen opened with a cover list and a full list. start sends both lists
 * through the refresh use case, and loadMore asks for items related to the last card shown. Each
 * result goes to updateList with a flag: 2 with the returned items, 1 with the cards already shown
 * when the use case fails with NullDataException, and 0 with a null list for any other error. The
 * overridden updateList remembers the last card of every non-empty batch, and
 * createLoadMoreRequest builds its related request from that card.
 */
package com.wellatro.news.ui.content.video.vine;

import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.NullDataException;

import java.util.LinkedList;
import java.util.List;

public class VineDirectPresenter extends VineBasePresenter {

    private final List<Card> mFullList;
    private final List<Card> mCoverList;
    private final RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase;
    private final LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> loadMoreUseCase;

    /**
     * Built once in the constructor, so every load-more request from this presenter carries the
     * same id.
     */
    private final String reqId;

    private String presetId;

    public VineDirectPresenter(VineContract.View view
            , RefreshData refreshData
            , List<Card> cardList
            , List<Card> fullList
            , String mPlayId
            , RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase
            , LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> loadMoreUseCase
            , int sourceType
            , IncreaseRefCountUseCase increaseRefCountUseCase
            , DecreaseRefCountUseCase decreaseRefCountUseCase
            , FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase
            , String prensetId) {
        super(sourceType, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase);
        this.refreshData = refreshData;
        this.mCoverList = cardList;
        this.mFullList = fullList;
        this.mPlayId = mPlayId;
        this.refreshUseCase = refreshUseCase;
        this.loadMoreUseCase = loadMoreUseCase;
        // Runs after both use cases are assigned, because the overridden setView binds them to the
        // view's lifecycle.
        setView(view);
        // Must come after mPlayId is assigned, because generateReqId appends mPlayId to the id.
        reqId = generateReqId();
        this.presetId = prensetId;
    }

    @Override
    public void setView(VineContract.View view) {
        super.setView(view);
        // A null view skips the lifecycle binding of both use cases.
        if (view != null) {
            refreshUseCase.setLifecycleOwner(view);
            loadMoreUseCase.setLifecycleOwner(view);
        }
    }

    @Override
    public void start() {
        super.start();
        refreshUseCase.execute(createRefreshRequest(), new DefaultDisposableObserver<RefreshResponse<Card>>() {
            @Override
            public void onError(Throwable e) {
                // On NullDataException the cards already in mDataList are sent again with flag 1,
                // rather than a null list.
                if (e instanceof NullDataException) {
                    updateList(getCurDataList(), 1);
                } else {
                    updateList(null, 0);
                }
            }

            @Override
            public void onNext(RefreshResponse<Card> vineResponse) {
                updateList(vineResponse.itemList, 2);
            }
        });
    }

    private VineDirectRequest createRefreshRequest() {
        // The related request is left null here; only createLoadMoreRequest fills it.
        return new VineDirectRequest(mFullList, mCoverList, null);
    }

    @Override
    public void loadMore() {
        // The request passed here is null when the last card received is not a VideoLiveCard.
        loadMoreUseCase.execute(createLoadMoreRequest(), new DefaultDisposableObserver<RefreshResponse<Card>>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof NullDataException) {
                    updateList(getCurDataList(), 1);
                } else {
                    updateList(null, 0);
                }
            }

            @Override
            public void onNext(RefreshResponse<Card> relatedResponse) {
                updateList(relatedResponse.itemList, 2);
            }
        });
    }

    /**
     * Copies only the Card entries of mDataList into a new list and skips other item types.
     * Returns an empty list when mDataList is null.
     */
    private List<Card> getCurDataList() {
        List<Card> cardList = new LinkedList<>();
        if (mDataList != null) {
            for (Object object : mDataList) {
                if (object instanceof Card) {
                    cardList.add((Card) object);
                }
            }
        }
        return cardList;
    }

    /**
     * Last card of the most recent non-empty batch. It stays null until a batch arrives, and a
     * null or empty batch leaves it unchanged.
     */
    private Card lastCard;

    @Override
    protected void updateList(List<Card> data, int listFlag) {
        super.updateList(data, listFlag);
        if (data != null && !data.isEmpty()) {
            lastCard = data.get(data.size() - 1);
        }
    }

    /**
     * Joins utk, the current time in millis and mPlayId with underscores, leaving out the parts
     * that are empty. For example, utk "u1", time 1000 and play id "p9" give "u1_1000_p9"; with no
     * account and no play id the result is just "1000".
     */
    private String generateReqId() {
        String id = "";
        HipuAccount userAccount = GlobalDataCache.getInstance().getActiveAccount();
        if (userAccount != null && !TextUtils.isEmpty(userAccount.utk)) {
            id = id + userAccount.utk + "_";
        }
        id = id + (System.currentTimeMillis() + "");
        if (!TextUtils.isEmpty(mPlayId)) {
            id = id + "_" + mPlayId;
        }
        return id;
    }

    // Related videos can only be requested after a video card; otherwise there is no request.
    private VineDirectRequest createLoadMoreRequest() {
        if (lastCard instanceof VideoLiveCard) {
            // Only SOURCE_DISCOVER and SOURCE_THEME count as theme; only then are the channel type and fromId sent,
            // and the id stays empty when refreshData or its channel is null.
            boolean isTheme = (getSource() == VineConsts.SOURCE_DISCOVER
                    || getSource() == VineConsts.SOURCE_THEME);
            boolean hasChannel = getRefreshData() != null && getRefreshData().channel != null;
            String channelType = isTheme ? "theme" : "";
            String channelId = isTheme && hasChannel ? getRefreshData().channel.fromId : "";
            // srcDocId exists only on VideoLiveCard, which is why the type check comes first; the
            // other fields are read from Card.
            NewsRelatedRequest request = new NewsRelatedRequest(
                    ((VideoLiveCard) lastCard).srcDocId,
                    lastCard.id,
                    lastCard.cType,
                    lastCard.videoType,
                    reqId,
                    "immersive",
                    false,
                    channelType,
                    channelId,
                    "",
                    "",
                    presetId);
            return new VineDirectRequest(mFullList, mCoverList, request);
        }
        return null;
    }

    @Override
    protected void afterUpdateDataSuccess(List<Card> data) {
        // Data updated through the base class is applied with flag 2, the same flag as a
        // successful refresh.
        updateList(data, 2);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void refresh() {
        // A refresh reruns all of start, including super.start().
        start();
    }
}
