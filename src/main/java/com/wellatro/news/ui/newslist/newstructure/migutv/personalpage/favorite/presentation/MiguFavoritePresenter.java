/*
 * Runs the favorites list of the personal page and lets the user delete selected favorites.
 * Fetching and paging are delegated to the refresh presenter. Its completion callbacks copy the
 * returned items into the shared `datas` list and toggle `hasData`, which drives edit-mode
 * availability. Deletion goes confirmation dialog, then `_delete`, then the delete use case; a
 * successful response leaves edit mode, reloads the list and clears the favorite flag in the local
 * history store. `bindRefreshViewToPresenter` must run before any refresh fails, because
 * `setEmpty` uses the stored view.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.IFavorite;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguManagerActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguDeleteFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguDeleteFavoriteUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramFragment;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * @description: 个人中心-收藏-presenter
 */
@RefreshScope
public class MiguFavoritePresenter extends MiguBasePresenter implements RefreshPresenter.OnRefreshCompleteListener,
        RefreshPresenter.OnLoadMoreCompleteListener {

    /**
     * Does all list fetching; this presenter registers as its fetch, refresh-complete and
     * load-more-complete listener.
     */
    private MiguFavoriteRefreshPresenter refreshPresenter;

    /**
     * Built once from the injected type and reused unchanged for every refresh, load-more and
     * post-delete reload.
     */
    private MiguFavoriteRequest request;

    /**
     * Kept here as well as in the refresh presenter because `setEmpty` calls `showRetry` and
     * `hideContentView` on it directly.
     */
    private RefreshView mRefreshView;

    /**
     * Set by field injection only after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    public MiguDeleteFavoriteUseCase miguDeleteFavoriteUseCase;

    @Inject
    MiguFavoritePresenter(MiguFavoriteRefreshPresenter refreshPresenter, String type) {
        this.refreshPresenter = refreshPresenter;
        this.request = new MiguFavoriteRequest(type);
        // Registering in the constructor means callbacks can arrive as soon as the refresh
        // presenter starts a fetch.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.refreshPresenter.addOnLoadMoreCompleteListener(this);
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView mRefreshView) {
        refreshPresenter.setView(mRefreshView);
        this.mRefreshView = mRefreshView;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    /**
     * Clears the adapter, then shows the retry state with the given error. A null error is
     * replaced by a `NullDataException` carrying the "no favorites" text, so the empty list still
     * gets a message.
     */
    @Override
    public void setEmpty(Throwable throwable) {
        mView.createRefreshAdapter().resetList(Collections.emptyList(), false);
        if (throwable == null) throwable = new NullDataException(mView.getString(R.string.migu_no_favorite_tip));

        mRefreshView.showRetry(throwable);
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
     * Replaces the contents of `datas` with the response items and leaves `hasData` and edit mode
     * as they are.
     */
    @Override
    public void onLoadMoreSuccess(RefreshResponse refreshResponse) {
        datas.clear();
        datas.addAll(refreshResponse.itemList);
    }

    @Override
    public void onLoadMoreFail(Throwable e) {

    }

    /**
     * Sets `hasData` before `updateEditModeEnabled`, so edit mode is computed from the new state.
     */
    @Override
    public void onRefreshSuccess(RefreshResponse refreshResponse) {
        datas.clear();
        datas.addAll(refreshResponse.itemList);
        hasData = true;
        updateEditModeEnabled();
    }

    /**
     * Also covers an empty result. `hasData` goes false and edit mode is updated before `setEmpty`
     * shows the retry view.
     */
    @Override
    public void onRefreshFail(Throwable e) {
    hasData = false;
    updateEditModeEnabled();
    setEmpty(e);
    }

    /**
     * 删除收藏
     * 弹出窗
     */
    @Override
    public void delete() {
        // Cancel only dismisses. Confirm dismisses first and then runs `_delete` on the current
        // selection.
        SimpleDialog.SimpleListener mDialogListener = new SimpleDialog.SimpleListener() {
            @Override
            public void onBtnLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onBtnRightClick(Dialog dialog) {
                dialog.dismiss();
                _delete();
            }
        };

        // With no live Activity the dialog cannot be shown, so the call returns and nothing is
        // deleted.
        Context context = mView.getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        SimpleDialog dialog = builder.setMessage(ResourceUtil.getString(R.string.migu_delete_favorite_tip))
                .setLeftBtnStr(ResourceUtil.getString(R.string.cancel))
                .setRightBtnStr(
                        ResourceUtil.getString(R.string.delete))
                .setSimpleListener(mDialogListener)
                .createDialog(context);
        // `createDialog` may return null, and then no dialog appears.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 删除选中的收藏
     */
    private void _delete() {
        // Every selected card must implement `IFavorite`, since each one is cast to it to read its
        // favorite id.
        List<Card> selectedItems = getSelectedList();

        List<String> deleteIds = new ArrayList<>();
        for (int i = 0, j = selectedItems.size(); i < j; i++) {
            IFavorite iFavorite = (IFavorite) selectedItems.get(i);
            deleteIds.add(iFavorite.getFavoriteId());
        }

        // One request carries all the ids. For example, selecting two cards with favorite ids "x"
        // and "y" sends ["x", "y"].
        miguDeleteFavoriteUseCase.execute(new MiguDeleteFavoriteRequest(deleteIds), new DefaultDisposableObserver<DislikeNewsBean>() {
            @Override
            public void onNext(DislikeNewsBean dislikeNewsBean) {
                // Leaves edit mode only when the hosting activity is the manager activity.
                if (mView.getActivity() instanceof MiguManagerActivity) {
                    ((MiguManagerActivity) mView.getActivity()).setIsInEditMode(false);
                }

                // Reloads the list so deleted entries disappear. The history updates below run
                // right after this call starts.
                refreshPresenter.refreshWithoutPullAnimation(request);

                //deleted 删除成功的id，未删除处理
                ArrayList<DislikeNewsBean.DeletedItem> deleteds = dislikeNewsBean.deleted;
                // Walks the ids the server reports as deleted and clears the favorite flag for
                // each in local history.
                for (int i = 0, j = deleteds.size(); i < j; i++) {
                    // The program page keeps channel ids apart from doc ids, so the doc id is
                    // first mapped through `getPrdContId`. Other pages pass the doc id directly.
                    if (mView instanceof MiguTVProgramFragment) {
                        //节目，与docId的函数有别
                        MiguHistoryHelper.getInstance().updateChannelFavoriteStatus(getPrdContId(deleteds.get(i).source_docid), false);
                    } else {
                        MiguHistoryHelper.getInstance().updateMovieFavoriteStatus(deleteds.get(i).source_docid, false);
                    }
                }
            }

            // Empty handler: on failure the list, the selection and edit mode are left untouched.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 根据 docid 获得节目的PrdContId
     * 节目收藏返回的是docId
     */
    private String getPrdContId(String docId) {
        // Scans `datas` linearly and returns the display action of the first card whose docid
        // matches. That card must be a `MiguChannelCard`. `TextUtils.equals` counts two nulls as
        // equal. With docids ["a", "b"] and input "b", the second card's action is returned.
        // Returns "" when nothing matches.
        int size = datas.size();

        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(datas.get(i).docid, docId)) {
                return ((MiguChannelCard) datas.get(i)).mDisplayInfo.action;
            }
        }

        return "";
    }

}
