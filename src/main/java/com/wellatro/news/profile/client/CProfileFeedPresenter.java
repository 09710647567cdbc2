/*
 * Drives a shared RefreshPresenter for one profile feed. The constructor registers this object as
 * that presenter's fetch, refresh, load-more and data-update listener. Every fetch is answered
 * with a MyActivitiesRequest built from the current profile id and the fixed feed type. A refresh
 * that fails because the account was deleted, and an update that returns no data, are passed on to
 * the view; other outcomes are left to RefreshPresenter. The lifecycle hooks do nothing.
 */
package com.wellatro.news.profile.client;

import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.exception.AccountDeletedException;
import com.wellatro.news.profile.data.model.MyActivitiesRequest;
import com.wellatro.news.profile.data.model.MyActivitiesResponse;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class CProfileFeedPresenter extends BaseCProfileFeedPresenter implements
        RefreshPresenter.OnRefreshCompleteListener<IProfileInfo, MyActivitiesResponse>,
        RefreshPresenter.OnLoadMoreCompleteListener<IProfileInfo, MyActivitiesResponse>,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnDataUpdateCompleteListener {

    private final RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> refreshPresenter;
    /**
     * The feed type is fixed at construction, while the profile id can change through resetUtk.
     */
    private final String type;

    @Inject
    public CProfileFeedPresenter(RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> refreshPresenter,
                                 ProfileFeedModuleData profileModuleData,
                                 String type) {
        super(profileModuleData);
        this.type = type;
        this.refreshPresenter = refreshPresenter;
        // Registering in the constructor means callbacks can arrive as soon as RefreshPresenter
        // starts. onRefreshFail and onUpdateFail dereference the view, so setView must already
        // have run by then.
        refreshPresenter.setOnReadyToFetchDataListener(this);
        refreshPresenter.addOnRefreshCompleteListener(this);
        refreshPresenter.addOnLoadMoreCompleteListener(this);
        refreshPresenter.addOnDataUpdateCompleteListener(this);
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<IProfileInfo> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {
        // A user-triggered reload skips the pull animation. onRefresh uses the loading animation
        // instead.
        refreshPresenter.refreshWithoutPullAnimation(createRequest());
    }

    @Override
    public void initialize() {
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
    public void onRefreshSuccess(MyActivitiesResponse data) {

    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        // Only AccountDeletedException changes the view here. Other refresh errors are ignored by
        // this class.
        if (throwable instanceof AccountDeletedException) {
            view.accountDeleted();
        }
    }

    @Override
    public void onLoadMoreSuccess(MyActivitiesResponse data) {

    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {

    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshWithLoadingAnimation(createRequest());
    }

    @Override
    public void onLoadMore() {
        // Load-more sends a request with the same fields as a refresh.
        refreshPresenter.loadMoreDataWithRequest(createRequest());
    }

    private MyActivitiesRequest createRequest() {
        // utk is read at call time, so a resetUtk takes effect on the next request.
        return new MyActivitiesRequest(utk, type);
    }

    @Override
    public String getSubFeedType() {
        return type;
    }

    @Override
    public boolean isColdeBoot() {
        return false;
    }

    @Override
    public void onUpdateSuccess(UpdateResponse data) {
    }

    @Override
    public void onUpdateFail(Throwable throwable) {
        // An update that returns no data leads to the view's empty state. In CProfileFeedFragment
        // that is the retry view with the content hidden.
        if (throwable instanceof NullDataException) {
            view.showEmptyView();
        }
    }
}
