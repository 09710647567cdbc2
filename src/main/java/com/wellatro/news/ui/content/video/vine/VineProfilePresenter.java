/*
 * Presenter that loads a single list through a RefreshUseCase with a new, empty RefreshRequest. It
 * passes the items to updateList with flag -1, or a null list with flag 0 on error. All three use
 * cases handed to the base class are null, loadMore and afterUpdateDataSuccess do nothing, and
 * refresh repeats start.
 */
package com.wellatro.news.ui.content.video.vine;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;

import java.util.List;

public class VineProfilePresenter extends VineBasePresenter {
    private final RefreshUseCase<Card, RefreshRequest, VineResponse> refreshUseCase;

    public VineProfilePresenter(VineContract.View view
            , String playId
            , int sourType
            , RefreshUseCase<Card, RefreshRequest, VineResponse> refreshUseCase) {
        super(sourType, null, null, null);
        this.refreshUseCase = refreshUseCase;
        mPlayId = playId;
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
        refreshUseCase.execute(new RefreshRequest(), new DefaultDisposableObserver<VineResponse>() {
            @Override
            public void onError(Throwable e) {
                updateList(null, 0);
            }

            @Override
            public void onNext(VineResponse vineResponse) {
                // The items come from VineResponse here, not from a RefreshResponse as in the
                // other presenters.
                updateList(vineResponse.itemList, -1);
            }
        });
    }

    @Override
    public void loadMore() {
    }

    @Override
    protected void afterUpdateDataSuccess(List<Card> data) {

    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void refresh() {
        start();
    }
}
