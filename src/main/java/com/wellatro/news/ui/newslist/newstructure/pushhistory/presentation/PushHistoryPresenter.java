/*
 * Adapts the refresh page contract used by PushHistoryFragment onto a PushHistoryRefreshPresenter.
 * The constructor registers this object as that presenter's ready-to-fetch, read-cache, refresh
 * and load-more listener. One RefreshRequest is reused for every refresh and load-more. Successful
 * refresh and load-more results go to an optional OnDataFetchedSuccessListener, and create and
 * destroy run the reference count increase and decrease use cases around the page's life.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

/**
 * 通知页面的presenter
 */
@RefreshScope
public class PushHistoryPresenter implements IRefreshPagePresenter<Card>, RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnLoadMoreCompleteListener<Card, RefreshResponse<Card>>,
        RefreshPresenter.OnRefreshCompleteListener<Card, RefreshResponse<Card>>,
        RefreshPresenter.OnReadCacheCompleteListener<Card> {

    private final PushHistoryRefreshPresenter refreshPresenter;
    /**
     * Created once and shared by every refresh, retry and load-more call.
     */
    private final RefreshRequest request;
    private final IncreaseRefCountUseCase repoIncreaseRefUseCase;
    private final DecreaseRefCountUseCase repoDecreaseRefUseCase;
    /**
     * Set by setView; until then getLifecycleOwner returns null.
     */
    private PushHistoryFragment view;
    private OnDataFetchedSuccessListener onDataFetchedSuccessListener;

    @Inject
    PushHistoryPresenter(IncreaseRefCountUseCase increaseRefCountUseCase,
                         DecreaseRefCountUseCase decreaseRefCountUseCase,
                         PushHistoryRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        this.request = new RefreshRequest();
        this.repoIncreaseRefUseCase = increaseRefCountUseCase;
        this.repoDecreaseRefUseCase = decreaseRefCountUseCase;
        // Done in the constructor, so the listeners are in place before any load is started
        // through this presenter.
        addListenersToRefreshPresenter();
    }

    private void addListenersToRefreshPresenter() {
        refreshPresenter.setOnReadyToFetchDataListener(this);
        refreshPresenter.addOnReadCacheCompleteListener(this);
        refreshPresenter.addOnRefreshCompleteListener(this);
        refreshPresenter.addOnLoadMoreCompleteListener(this);
    }

    public void setView(PushHistoryFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void initialize() {
        // Starts by reading the cache. If that fails, onReadCacheFail falls back to a refresh with
        // the loading animation, while a successful read needs no work here.
        refreshPresenter.loadCacheData(new ReadCacheRequest());
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    /**
     * 无通知的时候，点击empty view
     */
    protected void sendRequestWhenReFetch() {
        // Uses the same request as onRefresh, but goes through the loading-animation refresh.
        refreshPresenter.refreshWithLoadingAnimation(request);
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
    public void onReadCacheSuccess(ReadCacheResponse<Card> data) {

    }

    @Override
    public void onReadCacheFail(Throwable throwable) {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void onRefreshSuccess(RefreshResponse<Card> data) {
        // The listener is optional; with none set, a successful refresh is ignored here.
        if (onDataFetchedSuccessListener != null) {
            onDataFetchedSuccessListener.onFetched(data);
        }
    }

    @Override
    public void onRefreshFail(Throwable throwable) {

    }

    @Override
    public void onLoadMoreSuccess(RefreshResponse<Card> data) {
        // Load-more pages reach the same listener method as full refreshes, so onFetched cannot
        // tell them apart by the call alone.
        if (onDataFetchedSuccessListener != null) {
            onDataFetchedSuccessListener.onFetched(data);
        }
    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {

    }

    public void setOnDataFetchedSuccess(OnDataFetchedSuccessListener listener) {
        this.onDataFetchedSuccessListener = listener;
    }

    @Override
    public void create() {
        // Each create runs the increase once with a fresh observer; destroy runs the matching
        // decrease.
        repoIncreaseRefUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // The increase use case is disposed before the decrease runs; the decrease is then
        // executed and disposed right away if not already disposed.
        if (!repoIncreaseRefUseCase.isDisposed()) {
            repoIncreaseRefUseCase.dispose();
        }
        repoDecreaseRefUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver());
        if (!repoDecreaseRefUseCase.isDisposed()) {
            repoDecreaseRefUseCase.dispose();
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns null if setView has not been called yet.
        return view;
    }

    public interface OnDataFetchedSuccessListener {
        void onFetched(RefreshResponse<Card> data);
    }
}
