/*
 * Presenter that loads a vine list for one document id. start sends a VineHotTrackingRequest built
 * from mDocId and passes the items to updateList with flag 4, or a null list with flag 0 on any
 * error. loadMore does nothing, so there is no paging, and refresh just repeats start. Data
 * updated through the base class is also applied with flag 4.
 */
package com.wellatro.news.ui.content.video.vine;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.domain.VineHotTrackingRequest;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class VineHotTrackingPresenter extends VineBasePresenter {
    private RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>> refreshUseCase;


    private String mDocId;

    public VineHotTrackingPresenter(VineContract.View view
            , RefreshData refreshData
            , RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>> refreshUseCase
            , String docid
            , String playId
            , int sourceType
            , IncreaseRefCountUseCase increaseRefCountUseCase
            , DecreaseRefCountUseCase decreaseRefCountUseCase
            , FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        super(sourceType, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase);
        this.refreshData = refreshData;
        this.refreshUseCase = refreshUseCase;
        mDocId = docid;
        mPlayId = playId;
        // Runs last so that refreshUseCase is already assigned when the overridden setView binds
        // it to the view.
        setView(view);
    }

    @Override
    public void setView(VineContract.View view) {
        super.setView(view);
        if (view != null) {
            refreshUseCase.setLifecycleOwner(view);
        }
    }

    @Override
    public void start() {
        super.start();
        refreshUseCase.execute(createRefreshRequest(), new DefaultDisposableObserver<RefreshResponse<Card>>() {
            @Override
            public void onError(Throwable e) {
                // Every error, including NullDataException, produces a null list with flag 0; the
                // current cards are not kept.
                updateList(null, 0);
            }

            @Override
            public void onNext(RefreshResponse<Card> vineResponse) {
                updateList(vineResponse.itemList, 4);
            }
        });
    }

    private VineHotTrackingRequest createRefreshRequest() {
        return new VineHotTrackingRequest(mDocId);
    }

    @Override
    public void loadMore() {

    }


    @Override
    protected void afterUpdateDataSuccess(List<Card> data) {
        updateList(data, 4);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void refresh() {
        start();
    }
}
