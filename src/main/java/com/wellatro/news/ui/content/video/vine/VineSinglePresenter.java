/*
 * Presenter for a vine screen started from a fixed cover list. start sends a VineDirectRequest
 * that carries only that list and passes the items to updateList with flag -1, or a null list with
 * flag 0 on error. There is no paging, data updated through the base class uses the same -1 flag,
 * and refresh repeats start.
 */
package com.wellatro.news.ui.content.video.vine;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class VineSinglePresenter extends VineBasePresenter {
    private final RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase;
    private final List<Card> mCoverList;

    public VineSinglePresenter(VineContract.View view
            , List<Card> coverList
            , String playId
            , RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase
            , int sourType
            , IncreaseRefCountUseCase increaseRefCountUseCase
            , DecreaseRefCountUseCase decreaseRefCountUseCase
            , FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        super(sourType, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase);
        this.mCoverList = coverList;
        mPlayId = playId;
        this.refreshUseCase = refreshUseCase;
        // Runs after refreshUseCase is assigned, because the overridden setView binds it to the
        // view.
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
                // Every error, including NullDataException, gives a null list with flag 0, whereas
                // VineDirectPresenter resends the current cards on NullDataException.
                updateList(null, 0);
            }

            @Override
            public void onNext(RefreshResponse<Card> vineResponse) {
                updateList(vineResponse.itemList, -1);
            }
        });
    }

    private VineDirectRequest createRefreshRequest() {
        // The full list and the related request are both null; only the cover list is sent.
        return new VineDirectRequest(null, mCoverList, null);
    }

    @Override
    public void loadMore() {
    }

    @Override
    protected void afterUpdateDataSuccess(List<Card> data) {
        updateList(data, -1);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void refresh() {
        start();
    }
}
