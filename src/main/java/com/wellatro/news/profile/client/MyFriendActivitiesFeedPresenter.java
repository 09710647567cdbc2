/*
 * Drives the friend-activity feed, with a RefreshPresenter doing the paging while this class
 * listens to it. feedLastTimestamp is kept in seconds as the cursor that createRequest sends along
 * with the utk. Separately, updateData fetches the user's followings and turns the result into a
 * cold-boot flag, which decides whether the view shows recommended following. The constructor
 * registers the listeners and starts the cursor at the current time. Field injection must finish
 * before setView, because setView hands the lifecycle owner to the two injected tasks.
 */
package com.wellatro.news.profile.client;

import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.domain.interactor.GetFriendFeedTimeLineCountTask;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.List;

import javax.inject.Inject;

/**
 * 我的->好友活跃<br>
 * we should decide whether recommend-following-view will be shown or not<br>
 *     so we use {@link #fetchFollowingTask} to check the user's followings
 * <br>
 */

public class MyFriendActivitiesFeedPresenter extends BaseCProfileFeedPresenter implements
        RefreshPresenter.OnRefreshCompleteListener<IProfileInfo, OtherActivitiesResponse>,
        RefreshPresenter.OnLoadMoreCompleteListener<IProfileInfo, OtherActivitiesResponse>,
        RefreshPresenter.OnReadyToFetchDataListener {
    public static final String YIDIANJUN_UTK = "01c7067w";
    private final RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> refreshPresenter;
    @Inject
    public GetFriendFeedTimeLineCountTask getFriendFeedTimeLineCountTask;
    @Inject
    public FetchFollowingTask fetchFollowingTask;
    private RefreshView refreshView;
    private boolean mbIsColdBoot;

    @Inject
    public MyFriendActivitiesFeedPresenter(RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> refreshPresenter,
                                             ProfileFeedModuleData profileModuleData) {
        super(profileModuleData);
        this.refreshPresenter = refreshPresenter;
        refreshPresenter.setOnReadyToFetchDataListener(this);
        refreshPresenter.addOnRefreshCompleteListener(this);
        refreshPresenter.addOnLoadMoreCompleteListener(this);
        // Starts the cursor at now in whole seconds, so the first initialize or clickRefresh asks
        // for activity up to the current moment; for example, 12_345 ms gives 12.
        feedLastTimestamp = System.currentTimeMillis() / 1_000;
    }

    @Override
    public void setView(IView iView) {
        super.setView(iView);
        // Both tasks are fields filled by injection after construction, so calling setView on an
        // instance that has not been injected fails here.
        getFriendFeedTimeLineCountTask.setLifecycleOwner(getLifecycleOwner());
        fetchFollowingTask.setLifecycleOwner(getLifecycleOwner());
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<IProfileInfo> refreshView) {
        refreshPresenter.setView(refreshView);
        this.refreshView = refreshView;
    }

    @Override
    public void updateData() {
        // Runs apart from the paging requests; its only effects are mbIsColdBoot and the
        // recommend-following call on the view, which is skipped while view is null.
        fetchFollowingTask.execute(new BaseUserRequest(utk), new DefaultDisposableObserver<List<UserFriend>>(){
            @Override
            public void onNext(List<UserFriend> data) {
                // no followings, or only the official account, counts as a cold boot
                if (data == null || data.isEmpty()){
                    mbIsColdBoot = true;
                } else if (data.size() == 1){
                    UserFriend userFriend = data.get(0);
                    mbIsColdBoot = TextUtils.equals(userFriend.mUtk, YIDIANJUN_UTK);
                }else {
                    mbIsColdBoot = false;
                }
                if (view != null){
                    view.showRecommendFollowing(mbIsColdBoot);
                }
            }

            @Override
            public void onError(Throwable e) {
                // This exception comes from disposal at the end of the lifecycle, so the callback
                // stops without changing the flag or touching the view.
                if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                    return;
                }
                // Any other failure is treated like having no followings, so the view still gets a
                // decision and shows the recommendation.
                mbIsColdBoot = true;
                if (view != null){
                    view.showRecommendFollowing(mbIsColdBoot);
                }
            }
        });
    }

    @Override
    public void clickRefresh() {
        refreshPresenter.refreshWithoutPullAnimation(createRequest());
    }

    @Override
    public void initialize() {
        refreshPresenter.refreshWithoutPullAnimation(createRequest());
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
    public void onRefreshSuccess(OtherActivitiesResponse response) {
        // Moves the cursor to the response's lastTimeStamp, so the next createRequest continues
        // from there; a failed refresh leaves the cursor where it was.
        feedLastTimestamp = response.lastTimeStamp;
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
    }

    @Override
    public void onLoadMoreSuccess(OtherActivitiesResponse response) {
         feedLastTimestamp = response.lastTimeStamp;
    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh ignores the stored cursor and asks again from the current time in
        // seconds; the cursor changes only if this refresh succeeds.
        refreshPresenter.refreshWithLoadingAnimation(
                new OtherActivitiesRequest(utk, System.currentTimeMillis() / 1_000));
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses the cursor left by the last successful refresh or load-more, so
        // repeated failures keep asking for the same page.
        refreshPresenter.loadMoreDataWithRequest(createRequest());
    }

    /**
     * Requests built here send the current cursor, which moves only in the success
     * callbacks.
     */
    private OtherActivitiesRequest createRequest() {
        return new OtherActivitiesRequest(utk, feedLastTimestamp);
    }

    @Override
    public boolean isMyProfile() {
        return false;
    }

    @Override
    public int getPageId() {
        return 121;
    }

    public boolean isCoolBoot(){
        return mbIsColdBoot;
    }

    @Override
    public void resetUtk(String sUtk) {
        // After the base class switches the utk, an immediate refresh with the existing cursor
        // reloads the feed for the new utk.
        super.resetUtk(sUtk);
        clickRefresh();
    }

    @Override
    public String getSubFeedType() {
        return "all";
    }

    @Override
    public boolean isColdeBoot() {
        return mbIsColdBoot;
    }
}
