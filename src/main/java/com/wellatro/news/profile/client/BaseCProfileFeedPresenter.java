/*
 * Shared logic for a profile feed presenter: it keeps the profile id, context and page id taken
 * from the module data, and runs follow and unfollow requests through the injected tasks. Each
 * request posts an UpdateFollowStateEvent on the default EventBus before it starts and again when
 * it succeeds or fails, so subscribers can update follow buttons and fan counts. setView reads all
 * three injected task fields, so injection must finish before setView is called. Subclasses supply
 * the refresh behaviour.
 */
package com.wellatro.news.profile.client;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.utils.FollowingErrorTipsUtil;
import com.wellatro.news.profile.IProfilePagePresenter;
import com.wellatro.news.profile.data.ProfileComment;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.profile.event.UpdateFansCountEvent;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.report.Report;
import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCProfileFeedPresenter implements ICProfileFeedPresenter {

    @Inject
    public AccuseUserTask accuseUserTask;
    @Inject
    public CreateFollowingTask createFollowingTask;
    @Inject
    public DeleteFollowingTask deleteFollowingTask;

    protected int pageId;
    protected boolean isMyProfile;
    protected String utk;
    protected Context context;

    protected IView view;
    protected IProfilePagePresenter pagePresenter;

    protected long feedLastTimestamp;

    public BaseCProfileFeedPresenter(ProfileFeedModuleData profileModuleData) {
        utk = profileModuleData.profileId;
        context = profileModuleData.context;
        isMyProfile = profileModuleData.isMyProfile;
        // The page id is 100 on the user's own profile and 101 otherwise; it is returned by
        // getPageId and tagged on the unfollow report.
        pageId = isMyProfile ? 100 : 101;
    }

    @Override
    public void setView(IView view) {
        this.view = view;
        // getLifecycleOwner returns null for a view that is neither a Fragment nor an
        // AppCompatActivity, and in that case each task receives null.
        accuseUserTask.setLifecycleOwner(getLifecycleOwner());
        createFollowingTask.setLifecycleOwner(getLifecycleOwner());
        deleteFollowingTask.setLifecycleOwner(getLifecycleOwner());
    }

    @Override
    public void setProfilePagePresenter(IProfilePagePresenter profilePagePresenter) {
        this.pagePresenter = profilePagePresenter;
    }

    @Override
    public void accuseUser() {

    }

    @Override
    public void likeComment(ProfileComment item) {

    }

    @Override
    public void followFriend(final String cardUtk, String puid) {
        // Without a context no login screen can be opened, so the follow is dropped and no event
        // is posted.
        if (context == null) {
            return;
        }

        HipuAccount hipuAccount = GlobalDataCache.getInstance().getActiveAccount();
        // The follow resumes only after a successful login and reuses the same cardUtk. A
        // cancelled login posts nothing, so the follow state never changes.
        OnLoginStateListener loginStateListener = new OnLoginStateListener() {
            @Override
            public void onLoginSuccess(Intent intent) {
                _followFriend(cardUtk);
            }

            @Override
            public void onLoginCancel() {
            }
        };

        // A guest account must log in first. Any other account follows at once.
        if (hipuAccount.isGuestAccount()) {
            ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(
                    context, loginStateListener, -1, NormalLoginPosition.USER_PROFILE);
        } else {
            _followFriend(cardUtk);
        }
    }

    private void _followFriend(final String utk) {
        // The event posted before the request has its second flag set to true. On success the
        // second flag is false and the third is true; on failure both are false. unFollowFriend
        // uses the same pattern with the third flag inverted.
        EventBus.getDefault().post(new UpdateFollowStateEvent(utk, true, false));
        createFollowingTask.execute(new BaseUserRequest(utk), new DefaultDisposableObserver<List<UserFriend>>() {
            @Override
            public void onNext(List<UserFriend> userFriends) {
                // After a successful follow the fans-count event carries 0; after a successful
                // unfollow it carries 1.
                EventBus.getDefault().post(new UpdateFansCountEvent(utk, 0));
                EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, true));
            }

            @Override
            public void onError(Throwable e) {
                // Errors of this type get no rollback event and no error tip.
                if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                    return;
                }
                // A failed follow rolls the state back to not-followed with the pending flag
                // cleared, then shows a tip for the error.
                EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, false));
                FollowingErrorTipsUtil.showErrorTips(e);
            }
        });
    }

    /**
     * Unlike followFriend, this skips the context and guest checks. It submits report 923 right
     * after the request starts, so the report is sent whatever the result.
     */
    @Override
    public void unFollowFriend(final String cardUtk, final String puid) {
        EventBus.getDefault().post(new UpdateFollowStateEvent(cardUtk, true, true));
        deleteFollowingTask.execute(new BaseUserRequest(cardUtk), new DefaultDisposableObserver<List<UserFriend>>() {
            @Override
            public void onNext(List<UserFriend> userFriends) {
                EventBus.getDefault().post(new UpdateFansCountEvent(cardUtk, 1));
                EventBus.getDefault().post(new UpdateFollowStateEvent(cardUtk, false, false));
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                    return;
                }
                // A failed unfollow restores the followed state. Unlike a failed follow, it shows
                // no error tip.
                EventBus.getDefault().post(new UpdateFollowStateEvent(cardUtk, false, true));
            }
        });

        // 上报
        new Report.Builder(923).page(pageId).submit();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The view is cast to LifecycleOwner only when it is a support Fragment or an
        // AppCompatActivity.
        if (view instanceof Fragment) {
            return (LifecycleOwner) view;
        }
        if (view instanceof AppCompatActivity) {
            return (LifecycleOwner) view;
        }
        return null;
    }

    @Override
    public boolean isMyProfile() {
        return isMyProfile;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public void resetUtk(String utk) {
        // Requests built after this call use the new id. Requests already sent are unaffected.
        this.utk = utk;
    }

    @Override
    public String getFeedUtk() {
        return utk;
    }

    @Override
    public void showEmptyView() {
        // This throws NullPointerException if setView has not been called.
        view.showEmptyView();
    }
}
