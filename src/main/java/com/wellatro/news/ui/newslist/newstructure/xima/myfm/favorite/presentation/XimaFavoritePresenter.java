/*
 * Drives the favorites page. List loading, refreshing and paging go to
 * XimaFavoriteRefreshPresenter, which also calls back into this presenter when it is ready to
 * fetch. top, cancelTop and unFavorite write ids onto a request, show the fragment's progress
 * layout and run a use case. Their observers hide the progress and, on success, reload the list.
 * setView must be called before those three methods run, because they call the fragment and the
 * use cases need it as lifecycle owner. create and destroy register and unregister with the
 * default EventBus, and an album favorite event while registered triggers a list refresh.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.apidatasource.api.doc.reponse.UpdateLikeBean;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.xima.XimaAlbumFavouriteOrNotEvent;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaCancelFavoriteUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaUpDateFavoriteUseCase;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class XimaFavoritePresenter implements IRefreshPagePresenter<XiMaFavoriteBean>, RefreshPresenter.OnReadyToFetchDataListener {

    private XimaFavoriteFragment view;
    private XimaFavoriteRefreshPresenter refreshPresenter;
    private XimaUpDateFavoriteUseCase updateFavoriteUseCase;
    private XimaCancelFavoriteUseCase cancelFavoriteUseCase;
    private XimaFavoriteRequest request;
    private XimaFavoriteRequest updateRequest;
    private XimaFavoriteRequest cancelFavoriteRequest;

    @Inject
    XimaFavoritePresenter(XimaFavoriteRefreshPresenter refreshPresenter,
                          XimaCancelFavoriteUseCase cancelFavoriteUseCase,
                          XimaUpDateFavoriteUseCase setTopFavoriteUseCase) {
        this.refreshPresenter = refreshPresenter;
        // request, updateRequest and cancelFavoriteRequest are assigned the same object. Any Uids
        // and opt written by top, cancelTop or unFavorite stay on it and go out with later list
        // requests as well.
        request = new XimaFavoriteRequest.Builder().build();
        updateRequest = request;
        cancelFavoriteRequest = updateRequest;
        // Registers this presenter as the refresh presenter's ready-to-fetch listener.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);

        this.cancelFavoriteUseCase = cancelFavoriteUseCase;
        this.updateFavoriteUseCase = setTopFavoriteUseCase;
    }

    public void setView(XimaFavoriteFragment view) {
        this.view = view;
        // Both use cases are given the view as their lifecycle owner here, so this must run before
        // any use case executes.
        this.cancelFavoriteUseCase.setLifecycleOwner(this.getLifecycleOwner());
        this.updateFavoriteUseCase.setLifecycleOwner(this.getLifecycleOwner());
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<XiMaFavoriteBean> refreshView) {
        this.refreshPresenter.setView(refreshView);
    }

    @Override
    public void initialize() {
        this.refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void updateData() {
        this.refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    protected void sendRequestWhenReFetch() {
        // Same request as onRefresh, but the refresh runs with a loading animation. The fragment
        // uses this for taps on the empty view.
        this.refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void onRefresh() {
        this.refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        this.refreshPresenter.loadMoreDataWithRequest(request);
    }

    @Override
    public void create() {
        // Checking first avoids registering twice when create is called more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only XimaAlbumFavouriteOrNotEvent starts a refresh, and any
     * other IBaseEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(IBaseEvent event) {
        if (event instanceof XimaAlbumFavouriteOrNotEvent) {
            refreshPresenter.refreshDataWithRequest(request);
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this.view;
    }

    /**
     * A null or empty id string returns before the loading indicator is shown. Otherwise the
     * request carries the ids with opt "updateTime".
     */
    public void top(String Ids) {
        if(TextUtils.isEmpty(Ids)){
            return;
        }

        view.showLoading(true);
        updateRequest.Uids = Ids;
        updateRequest.opt = "updateTime";
        updateFavoriteUseCase.execute(updateRequest,new updateDataObserver());
    }

    public void cancelTop(String Ids){
        if(TextUtils.isEmpty(Ids)){
            return;
        }
        view.showLoading(true);
        updateRequest.Uids = Ids;
        // Same flow as top, but with opt "resetUpdateTime".
        updateRequest.opt = "resetUpdateTime";
        updateFavoriteUseCase.execute(updateRequest,new updateDataObserver());
    }

    public void unFavorite(String Ids){
        if(TextUtils.isEmpty(Ids)){
            return;
        }
        // Only Uids is written here. opt keeps whatever value an earlier top or cancelTop call
        // left on the shared request.
        cancelFavoriteRequest.Uids = Ids;
        view.showLoading(true);
        cancelFavoriteUseCase.execute(cancelFavoriteRequest,new cancelDataObserver());
    }

    /**
     * Every callback hides the loading indicator. onNext reloads the list through onRefresh, and
     * onError shows a failure prompt without reloading.
     */
    private final class cancelDataObserver
            extends DisposableObserver<DislikeNewsBean> {

        @Override
        public void onNext(DislikeNewsBean response) {
            view.showLoading(false);
            onRefresh();
        }

        @Override
        public void onError(Throwable throwable) {
            view.showLoading(false);
            CustomizedToastUtil.showPrompt("操作失败，稍后重试",false);
        }

        @Override
        public void onComplete() {
            view.showLoading(false);
        }
    }


    /**
     * Same handling as cancelDataObserver, for the update use case's responses.
     */
    private final class updateDataObserver
            extends DisposableObserver<UpdateLikeBean> {

        @Override
        public void onNext(UpdateLikeBean response) {
            view.showLoading(false);
            onRefresh();
        }

        @Override
        public void onError(Throwable throwable) {
            view.showLoading(false);
            CustomizedToastUtil.showPrompt("操作失败，稍后重试",false);
        }

        @Override
        public void onComplete() {
            view.showLoading(false);
        }
    }

}
