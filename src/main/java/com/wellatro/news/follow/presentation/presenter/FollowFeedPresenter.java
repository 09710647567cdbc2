/*
 * Drives a follow list screen: it picks the following or follower request by the view's page type,
 * passes results to the view, and follows a user on demand. One AtomicBoolean gates requestData
 * and _following together, so while a load or a follow is in flight, any further call returns at
 * once; callbacks clear it when the request ends, except on a lifecycle-disposal error, where they
 * return first. start must run before events arrive, since it registers on EventBus, and destroy
 * unregisters. The follower list pages by an offset that grows with each page, while the following
 * list is always fetched whole.
 */
package com.wellatro.news.follow.presentation.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.follow.domain.FollowTaskProvider;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.FetchFollowerTask;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.follow.domain.utils.FollowingErrorTipsUtil;
import com.wellatro.news.follow.presentation.FollowFeedContract;
import com.wellatro.news.follow.presentation.event.UTKChangeEvent;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;
import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the following / follower lists for the follow feed page.
 */
public class FollowFeedPresenter implements FollowFeedContract.Presenter {

    /**
     * The view this presenter feeds; showProfile also casts it to a support Fragment to reach its
     * Activity.
     */
    @NonNull
    private final FollowFeedContract.View mFragment;

    private final FetchFollowerTask mFetchFollowerTask;
    private final CreateFollowingTask mCreateFollowingTask;
    /**
     * Shared by data loads and follow actions, so a follow in progress also blocks requestData and
     * the reverse.
     */
    private final AtomicBoolean mLoadingData = new AtomicBoolean(false);

    /**
     * Rebuilt on each following load so the task is bound to the utk current at that moment.
     */
    private FetchFollowingTask mFetchFollowingTask;

    /**
     * Identifies whose lists are shown; when empty, the follower request falls back to mUserName
     * or mNickName paired with mUserId.
     */
    private String mUtk;
    private String mUserName;
    private String mUserId;
    private String mNickName;
    /**
     * Page code attached to every Report this presenter submits.
     */
    private int mPageId = 0;

    /**
     * Offset for the next follower page; zero means the next result replaces the list instead of
     * appending.
     */
    private int mCurFollowerSkipCount;

    /**
     * Registers itself on the view before the tasks exist, so the view must not call back into the
     * presenter during setPresenter.
     */
    public FollowFeedPresenter(@NonNull FollowFeedContract.View fragment) {
        mFragment = fragment;
        mFragment.setPresenter(this);
        mFetchFollowerTask = FollowTaskProvider.provideFetchFollowerTask();
        mCreateFollowingTask = FollowTaskProvider.provideCreatingFollowerTask();
    }

    /**
     * Clears the fallback identifiers, so with an empty utk all four are empty and
     * requestFollowerList builds no request.
     */
    public void setUtk(String utk) {
        mUtk = utk;
        mUserName = "";
        mUserId = "";
        mNickName = "";
    }

    @Override
    public void start() {
        // A dead view gets neither the EventBus registration nor a load.
        if (!mFragment.isAlive()) {
            return;
        }
        // The check lets start run again without registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestData();
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setPageId(int pageId) {
        mPageId = pageId;
    }

    @Override
    public void requestData() {
        if (mLoadingData.get()) {
            return;
        }
        // Set before the request is chosen, so a second call made while this one is starting is
        // rejected.
        mLoadingData.set(true);
        mFragment.setLoadingIndicator(true);
        // Page type 0 is the following list; any other value loads followers.
        if (mFragment.getPageType() == 0) {
            requestFollowingList();
        } else {
            requestFollowerList();
        }
    }

    @Override
    public void refreshData() {
        // The changed flag is read first, so on a follower page it stays set for a later following
        // page to consume.
        if (CacheUtil.isUserFollowingChanged()
                && mFragment.getPageType() == 0) {
            // Cleared before requesting, so the reload happens once per change even if requestData
            // is rejected by the gate.
            CacheUtil.setUserFollowingChanged(false);
            requestData();
        }
    }

    @Override
    public void following(@NonNull UserFriend fans,
                          final OnItemUIChangeListener listener) {
        // Users without a utk are ignored and the listener is never called.
        if (!TextUtils.isEmpty(fans.mUtk)) {
            _following(new BaseUserRequest(fans.mUtk), listener);
        }
    }

    /**
     * Reports the follow state through the listener in three steps: (true, false) before the
     * request, then (false, true) on success or (false, false) on failure.
     */
    private void _following(final BaseUserRequest request, final OnItemUIChangeListener listener) {
        if (mLoadingData.get()) {
            return;
        }
        mLoadingData.set(true);
        final String utk = request.utk;
        if (listener != null) {
            listener.onFollowStatusChanged(utk, true, false);
        }
        mCreateFollowingTask.execute(request, new DefaultDisposableObserver<List<UserFriend>>() {
            @Override
            public void onNext(@NonNull List<UserFriend> result) {
                mFragment.setLoadingIndicator(false);
                mLoadingData.set(false);
                CustomizedToastUtil.showPrompt("关注好友成功", true);
                if (listener != null) {
                    listener.onFollowStatusChanged(utk, false, true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A disposal at the end of the lifecycle leaves the gate set and the listener in
                // its first state, with no error tip.
                if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                    return;
                }
                mLoadingData.set(false);
                if (listener != null) {
                    listener.onFollowStatusChanged(utk, false, false);
                }
                FollowingErrorTipsUtil.showErrorTips(e);
            }
        });

        // Submitted as soon as the request starts, whether it then succeeds or fails, but never
        // when the gate rejected the call.
        new Report.Builder(917)
                .page(mPageId)
                .submit();
    }

    @Override
    public void showProfile(UserFriend item) {
        // Only a view that is a Fragment attached to a live Activity can open the profile;
        // otherwise nothing happens and nothing is reported.
        if (mFragment instanceof Fragment) {
            Activity activity = ((Fragment) mFragment).getActivity();
            if (activity != null && !activity.isFinishing()) {
                ProfileFeedActivityV2.launchActivity(activity, item.mUtk);
                HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
                // Report code 910 when the opened profile is the active account's own, 913 for
                // anyone else.
                new Report.Builder(TextUtils.equals(item.mUtk, account.utk) ? 910 : 913)
                        .page(mPageId)
                        .submit();
            }
        }
    }

    @Override
    public void requestFollowBtnStatus(UserFriend item, OnItemUIChangeListener listener) {
        // Without a listener or an item there is nothing to report, so no callback is made.
        if (listener == null) {
            return;
        }
        if (item == null) {
            return;
        }
        List<UserFriend> myFriends = GlobalDataCache.getInstance().mFollowingFriends;
        if (myFriends != null) {
            // The first cached friend with a matching utk marks the item as followed; a null cache
            // or no match reports it as not followed.
            for (UserFriend myFriend : myFriends) {
                if (myFriend != null && TextUtils.equals(myFriend.mUtk, item.mUtk)) {
                    listener.onFollowStatusChanged(myFriend.mUtk, false, true);
                    return;
                }
            }
        }
        listener.onFollowStatusChanged(item.mUtk, false, false);
    }

    @Override
    public boolean allowShowFollowBtn() {
        // The follow button shows only on the follower page (type 1) of the active user's own
        // profile.
        return mFragment.getPageType() == 1 && isMyProfile();
    }

    @Override
    public int getEmptyMessageHint() {
        // Picks one of four hints: following or follower page, crossed with own or another user's
        // profile.
        if (mFragment.getPageType() == 0) {
            if (isMyProfile()) {
                return R.string.me_no_friend;
            }
            return R.string.other_no_friend;
        }

        if (isMyProfile()) {
            return R.string.me_no_fans;
        }
        return R.string.other_no_fans;
    }

    /**
     * Compares by utk when one is set; otherwise compares the account's numeric userid as text
     * with mUserId, so userid 42 matches mUserId "42".
     */
    private boolean isMyProfile() {
        HipuAccount currentAccount = GlobalDataCache.getInstance().getActiveAccount();
        final String utk;
        final String mUtk;
        if (!TextUtils.isEmpty(this.mUtk)) {
            utk = currentAccount.utk;
            mUtk = this.mUtk;
        } else {
            utk = String.valueOf(currentAccount.userid);
            mUtk = this.mUserId;
        }
        return TextUtils.equals(utk, mUtk);
    }

    private void requestFollowingList() {
        mFetchFollowingTask = FollowTaskProvider.provideFetchFollowingTask(mUtk);
        // Whole-list fetch with no offset: the result always replaces the list and hasMore is
        // always false.
        mFetchFollowingTask.execute(new BaseUserRequest(mUtk), new DefaultDisposableObserver<List<UserFriend>>() {
            @Override
            public void onNext(@NonNull List<UserFriend> result) {
                mFragment.setLoadingIndicator(false);
                mLoadingData.set(false);
                mFragment.setEmptyView(false);
                mFragment.showFollowList(result, false, true);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                    return;
                }
                // Any other failure shows the empty view, and only an ApiException also passes its
                // error code to the view.
                mFragment.setLoadingIndicator(false);
                mLoadingData.set(false);
                mFragment.setEmptyView(true);

                if (e instanceof ApiException) {
                    mFragment.showError(((ApiException) e).errorCode);
                }
            }
        });
    }

    /**
     * Request List of Followers.
     */
    private void requestFollowerList() {
        // Chooses the first identifier set that is complete: utk alone, then user name with id,
        // then nickname with id.
        FetchFollowerTask.Request request = null;
        if (!TextUtils.isEmpty(mUtk)) {
            request = FetchFollowerTask.Request.createRequest(mUtk, mCurFollowerSkipCount);
        } else if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mUserId)) {
            request = FetchFollowerTask.Request.createRequestForUserName(mUserName, mUserId, mCurFollowerSkipCount);
        } else if (!TextUtils.isEmpty(mNickName) && !TextUtils.isEmpty(mUserId)) {
            request = FetchFollowerTask.Request.createRequestForNickName(mNickName, mUserId, mCurFollowerSkipCount);
        }

        // With no usable identifier the load ends at once and the gate is cleared; the toast
        // appears only in debug builds.
        if (request == null) {
            mFragment.setLoadingIndicator(false);
            mLoadingData.set(false);
            if (CommonBusinessModule.getInstance().isDebugBuild()) {
                CustomizedToastUtil.showPrompt("参数有误", false);
            }
            return;
        }

        mFetchFollowerTask.execute(request, new DefaultDisposableObserver<FetchFollowerTask.Result>() {
            @Override
            public void onNext(FetchFollowerTask.Result result) {
                mFragment.setLoadingIndicator(false);
                mLoadingData.set(false);

                // A nonzero mErrorCode arrives as a normal result, so the view gets the code and
                // an empty view instead of a list.
                if (result.mErrorCode == 0) {
                    mFragment.setEmptyView(false);
                    mFragment.showFollowList(result.mFollowerList, result.mHasMore,
                            /* clean = */mCurFollowerSkipCount == 0);
                    // The next offset adds the size of the page just received; for example, two
                    // pages of 20 give 40. A null list resets it to 0, so the next load replaces the list.
                    mCurFollowerSkipCount = result.mFollowerList == null ? 0 : mCurFollowerSkipCount + result.mFollowerList.size();
                } else {
                    mFragment.setEmptyView(true);
                    mFragment.showError(result.mErrorCode);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other callbacks, this one also clears the gate on a
                // lifecycle-disposal error and shows no error code.
                mFragment.setLoadingIndicator(false);
                mLoadingData.set(false);
                mFragment.setEmptyView(true);
            }
        });
    }

    /**
     * Receives every IBaseEvent on the main thread and reacts only to a UTKChangeEvent whose old
     * utk equals the current one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof UTKChangeEvent) {
            UTKChangeEvent utkEvent = (UTKChangeEvent) event;
            if (TextUtils.equals(utkEvent.mOldUtk, mUtk)) {
                mUtk = utkEvent.mNewUtk;
                // Resetting the offset makes the reloaded first page replace the old list; if a
                // load is already running, requestData returns and only the utk changes.
                mCurFollowerSkipCount = 0;
                requestData();
            }
        }
    }

}
