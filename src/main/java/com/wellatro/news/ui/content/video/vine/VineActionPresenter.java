/*
 * Drives the vine list for one document: start, which refresh also goes through, runs the refresh
 * use case on docid, and loadMore asks the load-more use case for items related to the last card
 * shown. Every result lands in updateList with info 0 on error, 2 after a load-more or an update,
 * and 1 or 2 after a refresh depending on allowLoadRelated. The updateList override keeps the last
 * card of each non-empty batch as the anchor for the next load-more request, which also carries a
 * reqId fixed at construction.
 */
package com.wellatro.news.ui.content.video.vine;

import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class VineActionPresenter extends VineBasePresenter {

    private final String docid;
    private final boolean allowLoadRelated;
    private final RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase;
    private final LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> loadMoreUseCase;

    /**
     * Null until the first non-empty batch arrives; empty or null batches leave it unchanged.
     */
    private Card lastCard;
    //一连串的流需要同一个reqId
    private final String reqId;
    private String presetId;

    public VineActionPresenter(VineContract.View view, String docId, boolean allowLoadRelated,
                               RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase,
                               LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> loadMoreUseCase,
                               int fromSource, IncreaseRefCountUseCase increaseRefCountUseCase,
                               DecreaseRefCountUseCase decreaseRefCountUseCase,
                               FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase,
                               String presetId) {
        super(fromSource, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase);
        this.docid = docId;
        this.allowLoadRelated = allowLoadRelated;
        this.refreshUseCase = refreshUseCase;
        this.loadMoreUseCase = loadMoreUseCase;
        // setView must run after both use cases are assigned, because the override below calls
        // setLifecycleOwner on each of them.
        setView(view);
        this.reqId = generateReqId();
        this.presetId = presetId;
    }

    @Override
    public void setView(VineContract.View view) {
        super.setView(view);
        // A null view still reaches the base class but binds neither use case to a lifecycle
        // owner.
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
                // On failure the list is updated with null and info 0, which the lastCard override
                // below ignores.
                updateList(null, 0);
            }

            @Override
            public void onNext(RefreshResponse<Card> vineResponse) {
                updateList(vineResponse.itemList, allowLoadRelated ? 2 : 1);
            }
        });
    }

    private VineDirectRequest createRefreshRequest() {
        return new VineDirectRequest(docid, null);
    }


    @Override
    public void loadMore() {
        loadMoreUseCase.execute(createLoadMoreRequest(), new DefaultDisposableObserver<RefreshResponse<Card>>() {
            @Override
            public void onError(Throwable e) {
                updateList(null, 0);
            }

            @Override
            public void onNext(RefreshResponse<Card> relatedResponse) {
                updateList(relatedResponse.itemList, 2);
            }
        });
    }

    @Override
    protected void updateList(List<Card> cards, int info) {
        super.updateList(cards, info);
        if (cards != null && !cards.isEmpty()) {
            // Only non-empty batches move the anchor: a batch of 5 cards followed by an empty one
            // leaves lastCard at index 4 of the first.
            lastCard = cards.get(cards.size() - 1);
        }
    }

    private String generateReqId() {
        // Parts are joined with underscores: utk "u1", time 1000 and play id "p9" give
        // "u1_1000_p9"; a null or empty utk or play id drops both its part and its separator.
        String reqId = "";
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account != null && !TextUtils.isEmpty(account.utk)) {
            reqId = reqId + account.utk + "_";
        }
        reqId = reqId + System.currentTimeMillis();
        if (!TextUtils.isEmpty(mPlayId)) {
            reqId = reqId + "_" + mPlayId;
        }
        return reqId;
    }

    private VineDirectRequest createLoadMoreRequest() {

        // Only a VideoLiveCard anchor yields a request; a null lastCard or any other card type
        // makes this method return null.
        if (lastCard instanceof VideoLiveCard) {
            // SOURCE_DISCOVER and SOURCE_THEME request related items with the "theme" entity type
            boolean isTheme = getSource() == VineConsts.SOURCE_DISCOVER || getSource() == VineConsts.SOURCE_THEME;
            String entityType = isTheme ? "theme" : "";
            // channel.fromId is read only for theme sources that have refresh data with a channel;
            // every other case sends an empty entity id.
            boolean hasChannel = getRefreshData() != null && getRefreshData().channel != null;
            String entityId = isTheme && hasChannel ? getRefreshData().channel.fromId : "";
            // The request is anchored on the last card's source doc id, id, type and video type,
            // plus the shared reqId and the presetId given at construction.
            NewsRelatedRequest request = new NewsRelatedRequest(((VideoLiveCard) lastCard).srcDocId, lastCard.id, lastCard.cType,
                    lastCard.videoType, reqId, "immersive", false, entityType, entityId, "", "", presetId);
            request.setChannelId(lastCard.channelId);
            request.setChannelFromId(lastCard.channelFromId);
            request.setGroupId(lastCard.groupId);
            request.setGroupFromId(lastCard.groupFromId);
            return new VineDirectRequest(docid, request);
        }
        return null;
    }

    @Override
    protected void afterUpdateDataSuccess(List<Card> cards) {
        updateList(cards, 2);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void refresh() {
        start();
    }

}
