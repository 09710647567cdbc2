/*
 * Coordinates a list screen's data flow by running up to five use cases (cache read, refresh, load
 * more, incremental update and plain list fetch) against a RefreshView, routing each result back
 * into the view and then to registered listeners. Each request method starts its use case with a
 * new inner DisposableObserver. That observer's onNext and onError forward to a package-private
 * handler, which updates the view first and notifies listeners second. setView must run before any
 * request, since every handler dereferences the view and every use case takes the view as its
 * lifecycle owner. Shared state ties the flows together: a refresh start time for elapsed-time
 * reporting, a deferred pull-to-refresh flag consumed after a cache read, and a one-shot flag that
 * blanks the tip of the first shown refresh.
 */
package com.wellatro.thor.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.network.exception.ApiException;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;
import com.wellatro.thor.Thor;
import com.wellatro.thor.domain.FetchUpdatedListUseCase;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateRequest;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.HashSet;
import java.util.Set;

/**
 * 刷新的 Presenter 基类
 *
 * 将列表的读取缓存、刷新、加载更多、获取列表和数据更新相关的代码统一起来。
 */
public class RefreshPresenter<Item, Request extends RefreshRequest, Response extends RefreshResponse<Item>>
        implements IPresenter {

    /**
     * Fixed at construction. readCache, loadMore, update and getList may be null, and every method
     * that uses them checks first. refreshUseCase is dereferenced unchecked in setView and
     * destroy, so it must be non-null.
     */
    private final ReadCacheUseCase<Item> readCacheUseCase;
    protected final RefreshUseCase<Item, Request, Response> refreshUseCase;
    private final LoadMoreUseCase<Item, Request, Response> loadMoreUseCase;
    @Nullable
    private final FetchUpdatedListUseCase<Item> updateUseCase;
    @Nullable
    private final GetListUseCase<Item, Request, Response> getListUseCase;

    /**
     * Wall-clock millis taken when a refresh starts. RefreshDataObserver subtracts it from the
     * current time to report the duration: a start of 1000 and a result at 1350 give 350. A second
     * refresh started before the first finishes overwrites it.
     */
    private long startTime;
    /**
     * Created lazily by updateData and then reused by every later updateData call, so any state
     * kept in the request carries over between updates.
     */
    private UpdateRequest updateRequest;
    /**
     * Set when a pull-to-refresh is requested while the view is empty. onReadCacheSuccess consumes
     * it and re-issues the request once cached items are shown.
     */
    private boolean hasTriggerPullToRefreshRequest;

    /**
     * Only one ready-to-fetch listener is kept; while it is null, onRefresh and onLoadMore do
     * nothing.
     */
    private OnReadyToFetchDataListener onReadyToFetchDataListener;
    /**
     * Each set is created on first add with capacity 2, so each may be null and every dispatch
     * checks for that. As HashSets, a listener added twice is notified once, and the notification
     * order is unspecified.
     */
    private Set<OnReadCacheCompleteListener<Item>> onReadCacheCompleteListeners;
    private Set<OnRefreshCompleteListener<Item, Response>> onRefreshCompleteListeners;
    private Set<OnLoadMoreCompleteListener<Item, Response>> onLoadMoreCompleteListeners;
    private Set<OnRefreshStateChangeListener> onRefreshStateChangeListeners;
    private Set<OnGetListCompleteListener<Item, Response>> onGetListCompleteListeners;
    private Set<OnDataUpdateCompleteListener<Item>> onDataUpdateCompleteListeners;

    private RefreshView<Item> view;

    /**
     * Starts true so the first successful refresh blanks its tip. A successful cache read also
     * clears it, in which case the following refresh keeps its tip.
     */
    private boolean shouldShowRefreshTip = true;

    public RefreshPresenter(@Nullable ReadCacheUseCase<Item> readCache, @NonNull RefreshUseCase<Item, Request, Response> refresh,
                            @Nullable LoadMoreUseCase<Item, Request, Response> loadMore, @Nullable FetchUpdatedListUseCase<Item> update,
                            @Nullable GetListUseCase<Item, Request, Response> getList) {

        // Only stores the use cases; no lifecycle owner is attached until setView.
        this.readCacheUseCase = readCache;
        this.refreshUseCase = refresh;
        this.loadMoreUseCase = loadMore;
        this.updateUseCase = update;

        this.getListUseCase = getList;
    }

    /**
     * Must be called before any data request or lifecycle call, because the handlers use view
     * without null checks. Registers this presenter on the view and makes the view the lifecycle
     * owner of every use case that is present.
     */
    public final void setView(RefreshView<Item> view) {
        this.view = view;
        this.view.setPresenter(this);

        if (readCacheUseCase != null) {
            readCacheUseCase.setLifecycleOwner(view);
        }
        refreshUseCase.setLifecycleOwner(view);
        if (loadMoreUseCase != null) {
            loadMoreUseCase.setLifecycleOwner(view);
        }
        if (updateUseCase != null) {
            updateUseCase.setLifecycleOwner(view);
        }
        if (getListUseCase != null) {
            getListUseCase.setLifecycleOwner(view);
        }
    }

    /**
     * Do NOT rewrite it anymore !
     *
     * @param requestValues ReadCacheRequest
     */
    public final void loadCacheData(ReadCacheRequest requestValues) {
        // Without a cache use case the call is a no-op, and no loading indicator is shown.
        if (readCacheUseCase == null) {
            return;
        }

        // Loading shown here is hidden again by onReadCacheSuccess or by a later refresh result;
        // onReadCacheFail leaves it as it is.
        view.showLoading();
        readCacheUseCase.execute(requestValues, new ReadCacheObserver());
    }


    public final void getListData(Request requestValues) {
        if (getListUseCase == null) {
            return;
        }

        // Unlike a refresh, a get-list result touches only view.onGetListSuccess and listeners;
        // loading, retry and load-more state are left unchanged.
        getListUseCase.execute(requestValues, new GetListObserver());
    }

    /**
     * Do NOT rewrite it anymore !
     */
    public final void triggerPullAnimationToRefresh() {
        // An empty view defers the pull animation by setting the flag, which is read after cached
        // items arrive; a non-empty view animates right away.
        if (view.isEmpty()) {
            hasTriggerPullToRefreshRequest = true;
        } else {
            view.triggerPullAnimation();
        }
    }

    /**
     * Do NOT rewrite it anymore !
     *
     * @param requestValues RefreshRequest
     */
    public final void refreshWithoutPullAnimation(Request requestValues) {
        // Skips both the pull animation and the loading indicator; only the request itself runs.
        refreshDataWithRequest(requestValues);
    }

    /**
     * Do NOT rewrite it anymore !
     *
     * @param requestValues RefreshRequest
     */
    public final void refreshWithLoadingAnimation(Request requestValues) {

        // Retry is hidden before loading is shown, so the retry UI from an earlier failure gives
        // way to the loading indicator.
        view.hideRetry();
        view.showLoading();

        refreshDataWithRequest(requestValues);
    }

    /**
     * Do NOT rewrite it anymore !
     *
     * @param requestValues RefreshRequest
     */
    public final void refreshDataWithRequest(Request requestValues) {
        if (refreshUseCase != null) {
            // A new observer per call, each reporting to the shared handlers, so overlapping
            // refreshes both update the view.
            refreshUseCase.execute(requestValues, new RefreshDataObserver());
            // removeForceRefreshComplete2 and postForceRefreshComplete3 run on every refresh
            // start; RefreshDataObserver calls removeForceRefreshComplete3 on either outcome.
            view.removeForceRefreshComplete2();
            view.postForceRefreshComplete3();
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Do NOT rewrite it anymore !
     *
     * @param requestValues RefreshRequest
     */
    public final void loadMoreDataWithRequest(Request requestValues) {
        if (loadMoreUseCase != null) {
            // Without a load-more use case the request is dropped and no view state changes.
            loadMoreUseCase.execute(requestValues, new LoadMoreDataObserver());
        }
    }

    /**
     * Do NOT rewrite it anymore !
     */
    public final void updateData() {
        if (updateUseCase == null) {
            return;
        }

        // The UpdateRequest is built once and the same instance is passed to every later
        // updateData call.
        if (updateRequest == null) {
            updateRequest = new UpdateRequest();
        }

        updateUseCase.execute(updateRequest, new UpdateDataObserver());
    }

    public final void updateDataWithRequest(UpdateRequest requestValues) {
        if (updateUseCase == null) {
            return;
        }

        // Uses the caller's request instead of the stored one, and does not store it.
        updateUseCase.execute(requestValues, new UpdateDataObserver());
    }

    public final void setRefreshHeaderView(IRefreshHeaderPresenter.IRefreshHeaderView headerView) {
        view.setRefreshHeader(headerView);
    }

    public final void setRefreshHeaderViewNow(IRefreshHeaderPresenter.IRefreshHeaderView headerView) {
        view.setRefreshHeaderNow(headerView);
    }

    /**
     * The lifecycle hooks are empty and final, so subclasses cannot extend them; all cleanup is in
     * destroy.
     */
    @Override
    public final void create() {

    }

    @Override
    public final void resume() {

    }

    @Override
    public final void pause() {

    }

    /**
     * Disposes every use case that is present, hides retry, clears the ready-to-fetch listener,
     * and clears the read-cache, refresh, load-more, state-change and get-list listener sets.
     */
    @Override
    public final void destroy() {

        if (readCacheUseCase != null) {
            readCacheUseCase.dispose();
        }
        if (loadMoreUseCase != null) {
            loadMoreUseCase.dispose();
        }
        refreshUseCase.dispose();
        if (updateUseCase != null) {
            updateUseCase.dispose();
        }
        if (getListUseCase != null) {
            getListUseCase.dispose();
        }

        view.hideRetry();

        onReadyToFetchDataListener = null;

        if (onReadCacheCompleteListeners != null) {
            onReadCacheCompleteListeners.clear();
        }
        if (onRefreshCompleteListeners != null) {
            onRefreshCompleteListeners.clear();
        }
        if (onLoadMoreCompleteListeners != null) {
            onLoadMoreCompleteListeners.clear();
        }
        if (onRefreshStateChangeListeners != null) {
            onRefreshStateChangeListeners.clear();
        }
        if (onGetListCompleteListeners != null) {
            onGetListCompleteListeners.clear();
        }
    }

    @Override
    public final LifecycleOwner getLifecycleOwner() {
        // Returns the view given to setView, or null before setView is called.
        return view;
    }


    public final void setOnReadyToFetchDataListener(OnReadyToFetchDataListener onReadyToFetchDataListener) {
        // A second call replaces the first listener, and passing null turns forwarding off.
        this.onReadyToFetchDataListener = onReadyToFetchDataListener;
    }

    public final void addOnGetListCompleteListener(OnGetListCompleteListener<Item, Response> onGetListCompleteListener) {
        // The set is created on first add; removals made before any add are ignored by the null
        // check.
        if (onGetListCompleteListeners == null) {
            onGetListCompleteListeners = new HashSet<>(2);
        }
        onGetListCompleteListeners.add(onGetListCompleteListener);
    }

    public final void removeOnGetListCompleteListener(OnGetListCompleteListener<Item, Response> onGetListCompleteListener) {
        if (onGetListCompleteListeners != null) {
            onGetListCompleteListeners.remove(onGetListCompleteListener);
        }
    }

    public final void addOnReadCacheCompleteListener(OnReadCacheCompleteListener<Item> onReadCacheCompleteListener) {
        if (onReadCacheCompleteListeners == null) {
            onReadCacheCompleteListeners = new HashSet<>(2);
        }
        onReadCacheCompleteListeners.add(onReadCacheCompleteListener);
    }

    public final void addOnRefreshCompleteListener(OnRefreshCompleteListener<Item, Response> onRefreshCompleteListener) {
        if (onRefreshCompleteListeners == null) {
            onRefreshCompleteListeners = new HashSet<>(2);
        }
        onRefreshCompleteListeners.add(onRefreshCompleteListener);
    }

    public final void removeOnRefreshCompleteListener(OnRefreshCompleteListener onRefreshCompleteListener) {
        if (onRefreshCompleteListeners != null) {
            onRefreshCompleteListeners.remove(onRefreshCompleteListener);
        }
    }

    public final void addOnLoadMoreCompleteListener(OnLoadMoreCompleteListener<Item, Response> onLoadMoreCompleteListener) {
        if (onLoadMoreCompleteListeners == null) {
            onLoadMoreCompleteListeners = new HashSet<>(2);
        }
        onLoadMoreCompleteListeners.add(onLoadMoreCompleteListener);
    }

    public final void removeOnLoadMoreCompleteListener(OnLoadMoreCompleteListener onLoadMoreCompleteListener) {
        if (onLoadMoreCompleteListeners != null) {
            onLoadMoreCompleteListeners.remove(onLoadMoreCompleteListener);
        }
    }

    public final void addOnRefreshStateChangeListener(OnRefreshStateChangeListener onRefreshStateChangeListener) {
        if (onRefreshStateChangeListeners == null) {
            onRefreshStateChangeListeners = new HashSet<>(2);
        }
        onRefreshStateChangeListeners.add(onRefreshStateChangeListener);
    }

    public final void removeOnRefreshStateChangeListener(OnRefreshStateChangeListener onRefreshStateChangeListener) {
        if (onRefreshStateChangeListeners != null) {
            onRefreshStateChangeListeners.remove(onRefreshStateChangeListener);
        }
    }

    public final void addOnDataUpdateCompleteListener(OnDataUpdateCompleteListener<Item> onDataUpdateCompleteListener) {
        if (onDataUpdateCompleteListeners == null) {
            onDataUpdateCompleteListeners = new HashSet<>(2);
        }
        onDataUpdateCompleteListeners.add(onDataUpdateCompleteListener);
    }

    public final void removeOnDataUpdateCompleteListener(OnDataUpdateCompleteListener onDataUpdateCompleteListener) {
        if (onDataUpdateCompleteListeners != null) {
            onDataUpdateCompleteListeners.remove(onDataUpdateCompleteListener);
        }
    }

    /**
     * Package-private entry for refresh state transitions; each registered listener gets the
     * previous and new state. Listeners must not add or remove listeners during dispatch, since a
     * HashSet iterator may then throw ConcurrentModificationException.
     */
    final void onRefreshStateChange(RefreshState from, RefreshState newState) {
        if (onRefreshStateChangeListeners != null) {
            for (OnRefreshStateChangeListener onRefreshStateChangeListener : onRefreshStateChangeListeners) {
                onRefreshStateChangeListener.onStateChanged(from, newState);
            }
        }
    }

    final void onGetListDataSuccess(Response responseValues) {
        // The view is updated before the listeners run, so listeners see the list already shown.
        // Null entries are skipped because a HashSet accepts one null element.
        view.onGetListSuccess(responseValues.itemList);

        if (onGetListCompleteListeners != null) {
            for (OnGetListCompleteListener<Item, Response> onGetListCompleteListener : onGetListCompleteListeners) {
                if (onGetListCompleteListener != null) {
                    onGetListCompleteListener.onGetListSuccess(responseValues);
                }
            }
        }
    }

    final void onGetListDataFail(Throwable e) {
        // Printing happens only in debug builds and only for throwables that
        // filterExceptedException lets through. The view is not told of this failure; only
        // listeners are.
        if (Thor.DEBUG && filterExceptedException(e)) {
            e.printStackTrace();
        }
        if (onGetListCompleteListeners != null) {
            for (OnGetListCompleteListener<Item, Response> onGetListCompleteListener : onGetListCompleteListeners) {
                if (onGetListCompleteListener != null) {
                    onGetListCompleteListener.onGetListFail(e);
                }
            }
        }
    }

    final void onReadCacheSuccess(ReadCacheResponse<Item> responseValues) {

        // Shows cached items the way a successful refresh would: content visible, loading and
        // retry hidden.
        view.showContentView();
        view.hideLoading();
        view.hideRetry();
        // Clearing the flag here means the refresh that follows a cache hit keeps its tip.
        shouldShowRefreshTip = false;
        view.onRefreshSuccess(responseValues.itemList);

        if (hasTriggerPullToRefreshRequest) {
            // Cleared before re-entering triggerPullAnimationToRefresh. If the view is still
            // empty, that call sets the flag again rather than recursing.
            hasTriggerPullToRefreshRequest = false;
            triggerPullAnimationToRefresh();
        }


        if (onReadCacheCompleteListeners != null) {
            for (OnReadCacheCompleteListener<Item> onReadCacheCompleteListener : onReadCacheCompleteListeners) {
                if (onReadCacheCompleteListener != null) {
                    onReadCacheCompleteListener.onReadCacheSuccess(responseValues);
                }
            }
        }

    }

    final void onReadCacheFail(Throwable throwable) {
        // Only logs and notifies listeners; the view is not changed.
        if (Thor.DEBUG && filterExceptedException(throwable)) {
            throwable.printStackTrace();
        }
        if (onReadCacheCompleteListeners != null) {
            for (OnReadCacheCompleteListener<Item> onReadCacheCompleteListener : onReadCacheCompleteListeners) {
                if (onReadCacheCompleteListener != null) {
                    onReadCacheCompleteListener.onReadCacheFail(throwable);
                }
            }
        }
    }


    final void onDataRefreshedSuccess(Response responseValues) {
        view.hideLoading();
        view.hideRetry();
        view.showContentView();
        // Applies to the first result shown while the flag is still true. The tip is written into
        // the response object itself, so the listeners below also receive the blanked tip.
        if (shouldShowRefreshTip) {
            responseValues.refreshTip = "";
            shouldShowRefreshTip = false;
        }
        view.setRefreshTip(responseValues.refreshTip);
        view.onRefreshSuccess(responseValues.itemList);

        // A hasMore of false disables load more, and true re-enables it after an earlier end of
        // data.
        changeLoadMoreStateAccordingToHasMoreFlag(responseValues.hasMore);

        if (onRefreshCompleteListeners != null) {
            for (OnRefreshCompleteListener<Item, Response> onRefreshCompleteListener : onRefreshCompleteListeners) {
                onRefreshCompleteListener.onRefreshSuccess(responseValues);
            }
        }
    }


    final void onDataRefreshFailed(Throwable t) {
        // Exactly one branch runs. The IgnoreException test comes first, so it wins over the
        // BaseFetchDataFailException branch for any throwable that matches both.
        if (t instanceof IgnoreException) {
            onFetchDataFailIgnore();
        } else if (t instanceof BaseFetchDataFailException) {
            onFetchRemoteDataFail((BaseFetchDataFailException) t);
        } else {
            onFetchDataFailForUnknownReason(t);
        }
        // Reached on every failure path, after the branch-specific view changes.
        view.onRefreshFailed();

        if (Thor.DEBUG && filterExceptedException(t)) {
            t.printStackTrace();
        }

        if (onRefreshCompleteListeners != null) {
            for (OnRefreshCompleteListener<Item, Response> onRefreshCompleteListener : onRefreshCompleteListeners) {
                onRefreshCompleteListener.onRefreshFail(t);
            }
        }
    }

    /**
     * 过滤掉 DisposeDueToReachEndLifecycleEventException 和 ApiException，这两种异常不需要打印。
     */
    private boolean filterExceptedException(Throwable e) {
        // Returns true when the throwable should be printed. An ApiException, or any subclass of
        // the two checked types, gives false; an IllegalStateException gives true.
        if (e instanceof DisposeDueToReachEndLifecycleEventException || e instanceof ApiException) {
            return false;
        } else {
            return true;
        }
    }


    private void onFetchRemoteDataFail(BaseFetchDataFailException e) {
        view.hideLoading();

        String showTip = e.refreshTip();

        // An empty list gets a retry view in place of its content, while a non-empty list keeps
        // its items and gets only a tip.
        if (view.isEmpty()) {
            view.showRetry(e);
            view.hideContentView();
        }
        // 空列表需要居中显示 retry 时，不需要显示 refreshTip
        else {
            // Falls back to a fixed built-in text when the exception's tip counts as empty by
            // TextUtils.isEmpty.
            if (TextUtils.isEmpty(showTip)) {
                showTip = "\u5237\u65b0\u5931\u8d25";
            }
            view.setRefreshTip(showTip);
        }
    }


    /**
     * 忽略错误信息
     */
    private void onFetchDataFailIgnore() {
        // Ignored failures only hide loading, with no retry and no tip; view.onRefreshFailed and
        // the listeners still run in the caller.
        view.hideLoading();
    }

    private void onFetchDataFailForUnknownReason(Throwable e) {
        // Unlike the remote-failure path, retry is shown even when the list already has items,
        // content is not hidden, and no tip is set.
        view.hideLoading();
        view.showRetry(e);
    }


    final void onDataLoadMoreSuccess(Response responseValues) {
        // Passes the new items to the view, then lets hasMore decide whether further load-more is
        // allowed.
        view.onLoadMoreSuccess(responseValues.itemList);
        changeLoadMoreStateAccordingToHasMoreFlag(responseValues.hasMore);

        if (onLoadMoreCompleteListeners != null) {
            for (OnLoadMoreCompleteListener<Item, Response> onLoadMoreCompleteListener : onLoadMoreCompleteListeners) {
                onLoadMoreCompleteListener.onLoadMoreSuccess(responseValues);
            }
        }
    }


    final void onDataLoadMoreFailed(Throwable throwable) {
        view.onLoadMoreFailed();
        // A NullDataException is treated as the end of data and disables load more; other failures
        // leave the setting unchanged.
        if (throwable instanceof NullDataException) {
            changeLoadMoreStateAccordingToHasMoreFlag(false);
        }

        if (onLoadMoreCompleteListeners != null) {
            for (OnLoadMoreCompleteListener<Item, Response> onLoadMoreCompleteListener : onLoadMoreCompleteListeners) {
                onLoadMoreCompleteListener.onLoadMoreFail(throwable);
            }
        }
    }


    final void onDataUpdateSuccess(UpdateResponse<Item> responseValues) {
        // The view receives the items plus the negation of unknownItemChanged, so a response with
        // unknownItemChanged false passes true.
        view.onDataChanged(responseValues.itemList, !responseValues.unknownItemChanged);

        if (onDataUpdateCompleteListeners != null) {
            for (OnDataUpdateCompleteListener<Item> onDataUpdateCompleteListener : onDataUpdateCompleteListeners) {
                onDataUpdateCompleteListener.onUpdateSuccess(responseValues);
            }
        }
    }

    final void onDataUpdateFailed(Throwable throwable) {

        // Update failures change nothing in the view; only listeners hear of them.
        if (onDataUpdateCompleteListeners != null) {
            for (OnDataUpdateCompleteListener<Item> onDataUpdateCompleteListener : onDataUpdateCompleteListeners) {
                onDataUpdateCompleteListener.onUpdateFail(throwable);
            }
        }
    }


    private void changeLoadMoreStateAccordingToHasMoreFlag(boolean hasMore) {
        // The single point through which refresh success, load-more success and NullDataException
        // failures set whether load more is allowed.
        view.setAllowLoadMore(hasMore);
    }


    final void onRefresh() {
        // Forwards a refresh trigger to the ready-to-fetch listener if one is set; nothing is
        // fetched here.
        if (onReadyToFetchDataListener != null) {
            onReadyToFetchDataListener.onRefresh();
        }
    }

    final void onLoadMore() {
        if (onReadyToFetchDataListener != null) {
            onReadyToFetchDataListener.onLoadMore();
        }
    }


    /**
     * Forwards onNext and onError to the matching handler. onComplete is empty, so a source that
     * emits several items calls the success handler once per item.
     */
    protected final class ReadCacheObserver extends DisposableObserver<ReadCacheResponse<Item>> {

        @Override
        public void onNext(ReadCacheResponse<Item> responseValues) {
            onReadCacheSuccess(responseValues);
        }

        @Override
        public void onError(Throwable e) {
            onReadCacheFail(e);
        }

        @Override
        public void onComplete() {
        }
    }

    protected final class GetListObserver extends DisposableObserver<Response> {

        @Override
        public void onNext(Response responseValues) {
            onGetListDataSuccess(responseValues);
        }

        @Override
        public void onError(Throwable e) {
            onGetListDataFail(e);
        }

        @Override
        public void onComplete() {
        }
    }

    protected final class RefreshDataObserver extends DisposableObserver<Response> {

        @Override
        public void onNext(Response responseValues) {
            // The forced completion posted at refresh start is removed first, then the handler
            // runs. onRefreshComplete comes last, so the view already holds the new items or
            // failure state when it gets the elapsed time and the success flag.
            view.removeForceRefreshComplete3();
            onDataRefreshedSuccess(responseValues);
            view.onRefreshComplete(System.currentTimeMillis() - startTime, true);
        }

        @Override
        public void onError(Throwable throwable) {
            view.removeForceRefreshComplete3();
            onDataRefreshFailed(throwable);
            view.onRefreshComplete(System.currentTimeMillis() - startTime, false);
        }

        @Override
        public void onComplete() {
        }
    }

    protected final class LoadMoreDataObserver extends DisposableObserver<Response> {

        @Override
        public void onNext(Response responseValues) {
            onDataLoadMoreSuccess(responseValues);
        }

        @Override
        public void onError(Throwable throwable) {
            onDataLoadMoreFailed(throwable);
        }

        @Override
        public void onComplete() {
        }
    }

    protected final class UpdateDataObserver extends DisposableObserver<UpdateResponse<Item>> {

        @Override
        public void onNext(UpdateResponse<Item> responseValues) {
            onDataUpdateSuccess(responseValues);
        }

        @Override
        public void onError(Throwable throwable) {
            onDataUpdateFailed(throwable);
        }

        @Override
        public void onComplete() {
        }
    }

    public interface OnReadyToFetchDataListener {

        /**
         * 触发下拉刷新
         */
        void onRefresh();

        /**
         * 触发上拉加载更多<br/>
         * 如要使不允许加载更多，请调用{@link RefreshView#setAllowLoadMore(boolean)}
         */
        void onLoadMore();
    }

    /**
     * Receives every transition passed to onRefreshStateChange, as the previous state and the new
     * one.
     */
    public interface OnRefreshStateChangeListener {

        void onStateChanged(RefreshState from, RefreshState to);
    }

    public interface OnDataUpdateCompleteListener<Item> {

        void onUpdateSuccess(UpdateResponse<Item> updateDataResponseValues);

        void onUpdateFail(Throwable throwable);
    }

    public interface OnLoadMoreCompleteListener<Item, Response extends RefreshResponse<Item>> {

        void onLoadMoreSuccess(Response getNewsListResponseValues);

        void onLoadMoreFail(Throwable throwable);
    }

    public interface OnRefreshCompleteListener<Item, Response extends RefreshResponse<Item>> {

        void onRefreshSuccess(Response refreshNewsListResponseValues);

        void onRefreshFail(Throwable throwable);
    }

    public interface OnReadCacheCompleteListener<Item> {

        void onReadCacheSuccess(ReadCacheResponse<Item> responseValues);

        void onReadCacheFail(Throwable throwable);
    }

    public interface OnGetListCompleteListener<Item, Response extends RefreshResponse<Item>> {

        void onGetListSuccess(Response getListResponseValues);

        void onGetListFail(Throwable throwable);
    }
}
