/*
 * Drives the comic favorites screen by sending first loads, pull refreshes and load-more requests
 * to a ComicFavoriteRefreshPresenter, then turning edit mode on or off in each completion callback
 * it receives. It also runs the manage bar's select-all, deselect-all and delete actions. The
 * constructor registers this object for every completion callback of the refresh presenter, and
 * one ComicFavoriteRequest is reused for all fetches. setView and bindRefreshViewToPresenter must
 * run before any view-facing callback, because those callbacks dereference view and refreshView.
 * Between create and destroy the object is subscribed to EventBus, so favorite changes and
 * reading-history updates reload the list on the main thread.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.event.SetChapterCurrentReadingEvent;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.event.ComicFavoriteChangeEvent;
import com.wellatro.news.ui.newslist.newstructure.comic.manager.BaseComicManagerPresenter;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class ComicFavoritePresenter extends BaseComicManagerPresenter<ComicFavoriteWithHistoryBean> implements
        IRefreshPagePresenter<ComicFavoriteWithHistoryBean>,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnRefreshCompleteListener<ComicFavoriteWithHistoryBean, ComicFavoriteResponse>,
        RefreshPresenter.OnDataUpdateCompleteListener<ComicFavoriteWithHistoryBean>,
        RefreshPresenter.OnGetListCompleteListener<ComicFavoriteWithHistoryBean, ComicFavoriteResponse>,
        RefreshPresenter.OnLoadMoreCompleteListener<ComicFavoriteWithHistoryBean, ComicFavoriteResponse> {

    /**
     * The three use cases are field-injected after the constructor returns, so they are still null
     * inside the constructor and are only used from later calls.
     */
    @Inject
    DeleteComicFavoritesUseCase deleteComicFavoriteUseCase;

    @Inject
    ComicFavoriteGetListUseCase comicFavoriteGetListUseCase;

    @Inject
    UpdateFavoriteReadingHistoryUseCase updateFavoriteReadingHistoryUseCase;

    /**
     * Holds the list-loading logic; this class only decides which of its fetch methods to call and
     * reacts to its callbacks.
     */
    private ComicFavoriteRefreshPresenter refreshPresenter;
    /**
     * Null until setView is called; supplies the dialog context, the edit-mode display, the
     * adapter and the lifecycle owner.
     */
    private ComicFavoriteFragment view;
    /**
     * A single request instance shared by initial load, refresh, load-more, post-delete reload and
     * the select-all and deselect-all lookups.
     */
    private ComicFavoriteRequest request;
    /**
     * Set by bindRefreshViewToPresenter; read only in the NullDataException branches of the
     * failure callbacks.
     */
    private RefreshView<ComicFavoriteWithHistoryBean> refreshView;

    /**
     * setOnReadyToFetchDataListener sets a single listener, while the add* calls append this
     * object to listener lists, so all five callback kinds reach the methods below.
     */
    @Inject
    ComicFavoritePresenter(ComicFavoriteRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        this.request = new ComicFavoriteRequest();
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.refreshPresenter.addOnLoadMoreCompleteListener(this);
        this.refreshPresenter.addOnGetListCompleteListener(this);
        this.refreshPresenter.addOnDataUpdateCompleteListener(this);
    }

    public void setView(ComicFavoriteFragment view) {
        this.view = view;
    }


    @Override
    public void bindRefreshViewToPresenter(RefreshView<ComicFavoriteWithHistoryBean> refreshView) {
        // The same view is passed to the refresh presenter, which draws the list, and kept here to
        // show retry or hide content on empty data.
        this.refreshPresenter.setView(refreshView);
        this.refreshView = refreshView;
    }


    @Override
    public void initialize() {
        // The first load shows the loading animation; sendRequestWhenReFetch issues the identical
        // call.
        this.refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void updateData() {
        this.refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {
    }

    protected void sendRequestWhenReFetch() {
        this.refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void onRefresh() {
        // Edit mode is disabled while the request is in flight and is enabled again only by a
        // success callback, or by a load-more or update failure.
        requestEditModeEnabled(false);
        refreshPresenter.refreshDataWithRequest(request);
    }


    @Override
    public void onLoadMore() {
        // Load-more disables edit mode in the same way; onLoadMoreSuccess or onLoadMoreFail
        // enables it again.
        requestEditModeEnabled(false);
        refreshPresenter.loadMoreDataWithRequest(request);
    }


    @Override
    public void create() {
        // Must be paired with destroy; without this registration neither @Subscribe method below
        // receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Unregisters from the default EventBus so events posted after the screen is torn down no
        // longer reach this presenter.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns the fragment given to setView, or null if setView has not been called yet.
        return view;
    }


    /**
     * Unwraps each selected item into its ComicFavoriteBean in selection order; an empty selection
     * yields an empty list, not null.
     */
    private List<ComicFavoriteBean> toComicFavoriteList() {
        List<ComicFavoriteBean> result = new ArrayList<>();
        for (ComicFavoriteWithHistoryBean b : mSelectedList) {
            result.add(b.getComicFavoriteBean());
        }
        return result;
    }

    /**
     * Shows a cancel/delete confirmation dialog. Nothing happens when the fragment's context is
     * not an Activity, when that Activity is finishing, or when createDialog returns null.
     */
    @Override
    public void delete() {
        SimpleDialog.SimpleListener listener = new SimpleDialog.SimpleListener() {
            @Override
            public void onBtnLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onBtnRightClick(Dialog dialog) {
                // The dialog is dismissed before the delete request starts, so it is gone even
                // while the request is still running.
                dialog.dismiss();
                doDelete();
            }
        };
        Context context = view.getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            SimpleDialog.SimpleDialogBuilder simpleDialogBuilder = new SimpleDialog.SimpleDialogBuilder();
            SimpleDialog simpleDialog = simpleDialogBuilder
                    .setMessage(ResourceUtil.getString(R.string.comic_delete_favorite_tip))
                    .setLeftBtnStr(ResourceUtil.getString(R.string.cancel))
                    .setRightBtnStr(ResourceUtil.getString(R.string.delete))
                    .setSimpleListener(listener)
                    .createDialog(context);
            if (simpleDialog != null) {
                simpleDialog.show();
            }
        }
    }


    private void doDelete() {
        // The selection is converted first, so the request carries the items that were selected
        // when the user confirmed, whatever disabling edit mode then does.
        List<ComicFavoriteBean> comicFavoriteBeans = toComicFavoriteList();
        requestEditModeEnabled(false);
        deleteComicFavoriteUseCase.execute(new DeleteComicFavoritesRequest(comicFavoriteBeans),
						new DefaultDisposableObserver<DislikeNewsBean>() {
							@Override
							public void onNext(DislikeNewsBean dislikeNewsBean) {
                                // A successful delete reloads the list without the pull animation;
                                // onRefreshSuccess then enables edit mode again.
                                refreshPresenter.refreshWithoutPullAnimation(request);
							}

							@Override
							public void onError(Throwable e) {
                                // On failure edit mode is enabled again and the list is not
                                // reloaded.
                                requestEditModeEnabled(true);
							}
						});
    }


    @Override
    public void deselectAll() {
        // Fetches the list again through the use case instead of reading the adapter, then marks
        // every returned item as unselected.
        comicFavoriteGetListUseCase.execute(request, new DefaultDisposableObserver<ComicFavoriteResponse>() {
            @Override
            public void onNext(ComicFavoriteResponse comicFavoriteResponse) {
                updateSelectedList(comicFavoriteResponse.itemList, false);
            }
        });
    }

    @Override
    public void selectAll() {
        // Same lookup as deselectAll, but every returned item is marked as selected.
        comicFavoriteGetListUseCase.execute(request, new DefaultDisposableObserver<ComicFavoriteResponse>() {
            @Override
            public void onNext(ComicFavoriteResponse comicFavoriteResponse) {
                updateSelectedList(comicFavoriteResponse.itemList, true);
            }
        });
    }

    @Override
    public void setInEditMode(boolean inEditMode) {
        // The base class updates its own state first; the fragment then switches its display mode
        // and redraws the edit controls.
        super.setInEditMode(inEditMode);
        view.setEditMode(inEditMode);
        view.notifyChangeEditMode();
    }

    @Override
    protected void onSelectedListUpdate() {
        super.onSelectedListUpdate();
        // The select-all control is checked when the fragment reports that the selected count
        // covers the whole list. For example, 5 selected out of 5 loaded items checks it, and 4
        // out of 5 leaves it unchecked.
        mManageView.setIsSelectAll(view.isListAllSelected(mSelectedList.size()));
        view.notifyChangeEditMode();
    }

    @Override
    public void onRefreshSuccess(ComicFavoriteResponse response) {
        requestEditModeEnabled(true);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        // A failed refresh disables edit mode. Only a NullDataException, meaning no favorites came
        // back, also empties the adapter, shows retry and hides the content; other errors leave
        // the current list on screen.
        requestEditModeEnabled(false);
        if (throwable instanceof NullDataException) {
            view.adapter.resetList(Collections.<ComicFavoriteWithHistoryBean>emptyList(), false);
            refreshView.showRetry(throwable);
            refreshView.hideContentView();
        }
    }


    @Override
    public void onLoadMoreSuccess(ComicFavoriteResponse response) {
        requestEditModeEnabled(true);
    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {
        // Unlike refresh and get-list failures, load-more and update failures enable edit mode.
        requestEditModeEnabled(true);
    }

    @Override
    public void onUpdateSuccess(UpdateResponse<ComicFavoriteWithHistoryBean> response) {
        requestEditModeEnabled(true);
    }

    @Override
    public void onUpdateFail(Throwable throwable) {
        requestEditModeEnabled(true);
    }

    @Override
    public void onGetListSuccess(ComicFavoriteResponse response) {
        requestEditModeEnabled(true);
    }

    @Override
    public void onGetListFail(Throwable throwable) {
        // Handled exactly like onRefreshFail: edit mode is disabled, and an empty result also
        // clears the list and shows retry.
        requestEditModeEnabled(false);
        if (throwable instanceof NullDataException) {
            view.adapter.resetList(Collections.<ComicFavoriteWithHistoryBean>emptyList(), false);
            refreshView.showRetry(throwable);
            refreshView.hideContentView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ComicFavoriteChangeEvent comicFavoriteChangeEvent) {
        // Any change to the favorites posted on EventBus reloads the whole list without the pull
        // animation.
        refreshPresenter.refreshWithoutPullAnimation(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadingHistoryChangeEvent(SetChapterCurrentReadingEvent event) {
        // Stores the chapter now being read as the reading history of the comic or album that the
        // event names.
        updateFavoriteReadingHistoryUseCase.execute(new UpdateFavoriteReadingHistoryRequest(event.comicDocOrAlbumId,
						event.chapter), new DefaultDisposableObserver<UpdateFavoriteReadingHistoryResponse>() {
			@Override
			public void onNext(UpdateFavoriteReadingHistoryResponse updateFavoriteReadingHistoryResponse) {
				// The list is reloaded through getListData only when the update reports a change,
				// so an unchanged history causes no fetch.
				if (updateFavoriteReadingHistoryResponse.hasUpdated()) {
                    refreshPresenter.getListData(request);
				}
			}
		});
    }
}
