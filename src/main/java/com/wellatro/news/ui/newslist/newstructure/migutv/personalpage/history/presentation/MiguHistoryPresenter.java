/*
 * Presents a viewing-history list: it forwards refresh, load-more and re-fetch calls to a
 * MiguHistoryRefreshPresenter, always with one MiguHistoryRequest built from the injected type. It
 * registers itself for refresh results, then copies loaded items into the inherited datas list and
 * updates the inherited edit-mode state. Deleting builds a delete request from the selected cards
 * and runs the injected use case. When that finishes it leaves edit mode and reloads the list.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiGuMovieCard;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguManagerActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguDeleteHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguDeleteHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class MiguHistoryPresenter extends MiguBasePresenter implements RefreshPresenter.OnRefreshCompleteListener {

    private MiguHistoryRefreshPresenter refreshPresenter;
    /**
     * Built once in the constructor and reused for every refresh, load-more and re-fetch, so the
     * type never changes for this presenter.
     */
    private MiguHistoryRequest request;
    /**
     * Set by bindRefreshViewToPresenter; setEmpty and onRefreshFail dereference it, so a view must
     * be bound before any refresh can fail.
     */
    private RefreshView mRefreshView;

    /**
     * Set by field injection after construction, so it is null inside the constructor; delete
     * depends on it being set.
     */
    @Inject
    public MiguDeleteHistoryUseCase miguDeleteHistoryUseCase;

    @Inject
    MiguHistoryPresenter(MiguHistoryRefreshPresenter refreshPresenter,
                                String type) {
        this.refreshPresenter = refreshPresenter;
        request = new MiguHistoryRequest(type);
        // Registering here means refresh results reach onRefreshSuccess and onRefreshFail from the
        // first load onward.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void bindRefreshViewToPresenter(final RefreshView refreshView) {
        refreshPresenter.setView(refreshView);
        // Kept as well as handed to the refresh presenter, because setEmpty needs it to show the
        // retry state.
        mRefreshView = refreshView;

    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    /**
     * Called when the refresh presenter is ready to fetch; it loads with the loading animation,
     * unlike the pull-free reload after a delete.
     */
    @Override
    public void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void setEmpty(Throwable error) {
        // Clears the adapter first, so stale rows do not stay on screen behind the retry state.
        mView.createRefreshAdapter().resetList(Collections.emptyList(), false);
        // A null error means there was nothing to show, so the no-history tip text becomes the
        // message shown with the retry option.
        if (error == null) {
            error = new NullDataException(mView.getString(R.string.migu_no_history_tip));
        }
        mRefreshView.showRetry(error);
        mRefreshView.hideContentView();
    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return mView;
    }


    /**
     * Replaces the whole list rather than appending, so datas always mirrors the most recent
     * refresh result.
     */
    @Override
    public void onRefreshSuccess(RefreshResponse refreshResponse) {
        datas.clear();
        datas.addAll(refreshResponse.itemList);
        hasData = true;
        // Runs after hasData changes, so the edit-mode state matches whether the list has content.
        updateEditModeEnabled();
    }

    @Override
    public void onRefreshFail(Throwable e) {
        hasData = false;
        updateEditModeEnabled();
        // Passes the error on unchanged; a null error falls back to the no-history message.
        setEmpty(e);
    }

    @Override
    public void delete() {
        List<Card> list = getSelectedList();
        List<String> ids = new ArrayList<>();
        // The kind of history comes from the hosting view, not from the cards, and it decides both
        // the id field read and the request flag.
        boolean isMovie = mView instanceof MiguMovieFragment;
        MiguDeleteHistoryRequest deleteHistoryRequest;
        // Compares counts only: with 3 cards loaded, selecting all 3 sends a single delete-all
        // request, while selecting 2 sends a list of 2 ids.
        if (list.size() == datas.size()) {
            deleteHistoryRequest = new MiguDeleteHistoryRequest(isMovie, true);
        } else {
            for (int i = 0, j = list.size(); i < j; i++) {
                // Movie cards are keyed by docid and channel cards by their display info action.
                ids.add(isMovie ? ((MiGuMovieCard) list.get(i)).docid : ((MiguChannelCard) list.get(i)).mDisplayInfo.action);
            }
            deleteHistoryRequest = new MiguDeleteHistoryRequest(isMovie, ids);
        }
        miguDeleteHistoryUseCase.execute(deleteHistoryRequest, new DefaultDisposableObserver<Void>() {
            @Override
            public void onComplete() {
                // Edit mode is switched off only when the host activity is a MiguManagerActivity;
                // other hosts keep their state.
                if (mView.getActivity() instanceof MiguManagerActivity) {
                    ((MiguManagerActivity) mView.getActivity()).setIsInEditMode(false);
                }
                // Reloads without the pull animation so the list reflects the deletion.
                refreshPresenter.refreshWithoutPullAnimation(request);
            }
        });
    }
}
