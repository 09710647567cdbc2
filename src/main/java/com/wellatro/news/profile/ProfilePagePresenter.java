/*
 * Drives a user profile page: it loads the profiled user's header and tabs, follows or unfollows
 * them, blacklists them, books or drops their media channel, and opens related screens. Results
 * reach the UI in two ways: through direct calls on the attached view, and as EventBus events that
 * any subscriber can observe. setView must run before any task is executed so that each task gets
 * the view's lifecycle owner, and setProfileId must run before calls that build requests from
 * profileId. AtomicBoolean flags allow one pending request of each kind; a call made while one is
 * pending is dropped, not queued.
 */
package com.wellatro.news.profile;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.blacklist.Blacklist;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.interactor.GetFollowingStateTask;
import com.wellatro.news.follow.domain.utils.FollowingErrorTipsUtil;
import com.wellatro.news.follow.presentation.ui.UserFriendActivity;
import com.wellatro.news.profile.action.ActionListener;
import com.wellatro.news.profile.data.exception.AccountDeletedException;
import com.wellatro.news.profile.data.exception.BaseApiException;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.profile.domain.interactor.AddUserToBlackListUseCase;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;
import com.wellatro.news.profile.domain.interactor.GetUserInfoTask;
import com.wellatro.news.profile.domain.interactor.RemoveUserFromBlackListUseCase;
import com.wellatro.news.profile.event.UpdateFansCountEvent;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.MyFollowedActivity;
import com.wellatro.news.ui.navibar.profile.editableprofile.EditProfilePageActivity;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ProfilePagePresenter
        implements IProfilePagePresenter {
    /**
     * Each injected task performs one kind of request; setView gives every one of them the view's
     * lifecycle owner.
     */
    @Inject
    public AccuseUserTask accuseUserTask;
    @Inject
    public CreateFollowingTask createFollowingTask;
    @Inject
    public DeleteFollowingTask deleteFollowingTask;
    @Inject
    public GetFollowingStateTask getFollowingStateTask;
    @Inject
    public AddUserToBlackListUseCase addUserToBlackListUseCase;
    @Inject
    public RemoveUserFromBlackListUseCase removeUserFromBlackListUseCase;
    @Inject
    public GetUserInfoTask getUserInfoTask;
    @Inject
    public GetRecommendedWemediaTask getRecommendedWemediaTask;

    /**
     * Request key for user info, unfollow, following state, blacklist, accuse and fans-list calls,
     * and the follow target that followFriend passes on.
     */
    public String profileId;

    public IProfilePagePresenter.IView view;
    /**
     * One in-flight guard per request kind. isChangingFollowingStatus is shared by follow,
     * unfollow and requestFollowingStatus, so a state query and a follow change never overlap.
     */
    private final AtomicBoolean isLoadingUserInfo = new AtomicBoolean(false);
    private final AtomicBoolean isChangingFollowingStatus = new AtomicBoolean(false);
    private final AtomicBoolean isChangingBlackListStatus = new AtomicBoolean(false);
    private final AtomicBoolean isLoadingRecommendedWemedia = new AtomicBoolean(false);
    /**
     * Stays 0 until a user info response arrives, then holds one of the four values set by
     * calculatePageId; it is attached to every report this class submits.
     */
    private int pageId;
    /**
     * 当前用户是否是用户自己的页面
     **/
    private boolean isMyProfile;

    /**
     * Fields are filled by javax.inject field injection after construction, so the tasks are still
     * null inside this constructor.
     */
    @Inject
    public ProfilePagePresenter() {

    }

    /**
     * Lifecycle hooks do nothing; pending requests are tied to the lifecycle owner handed over in
     * setView instead.
     */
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
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * When the view is neither an AppCompatActivity nor a support Fragment, getLifecycleOwner
     * returns null and no owner is set on any task.
     */
    @Override
    public void setView(IView view) {
        this.view = view;

        LifecycleOwner lifecycleOwner = getLifecycleOwner();

        if (lifecycleOwner != null) {
            accuseUserTask.setLifecycleOwner(lifecycleOwner);
            createFollowingTask.setLifecycleOwner(lifecycleOwner);
            deleteFollowingTask.setLifecycleOwner(lifecycleOwner);
            getFollowingStateTask.setLifecycleOwner(lifecycleOwner);
            addUserToBlackListUseCase.setLifecycleOwner(lifecycleOwner);
            removeUserFromBlackListUseCase.setLifecycleOwner(lifecycleOwner);
            getUserInfoTask.setLifecycleOwner(lifecycleOwner);
            getRecommendedWemediaTask.setLifecycleOwner(lifecycleOwner);
        }
    }

    /**
     * Makes no request: it reads the locally booked state from GroupDataManager and posts it with
     * loading false. Null channel info posts nothing.
     */
    @Override
    public void requestSubscribeState(IWeMediaInfo channelInfo, String publisherId) {
        if (channelInfo == null || channelInfo.getWeMediaChannel() == null) {
            return;
        }

        Channel channel = channelInfo.getWeMediaChannel();
        EventBus.getDefault().post(new UpdateFollowStateEvent(publisherId, false,
                GroupDataManager.getInstance().isChannelBooked(channel)));
    }

    @Override
    public void subscribe(IWeMediaInfo channelInfo, String id, String eventKey) {
        if (channelInfo == null || channelInfo.getWeMediaChannel() == null) {
            return;
        }
        doSubscribe(channelInfo, id, eventKey);
    }

    /**
     * Posts a loading event first, then asks GroupDataManager to create the channel under the same
     * group key that unsubscribe looks up. The callback ignores the result code and re-reads the
     * booked state, so the final event reflects local state. Fans-count and ChannelBookedEvent go
     * out only when the channel ended up booked; the final follow-state event is posted in either
     * case.
     */
    private void doSubscribe(IWeMediaInfo channelInfo, String id, String eventKey) {
        Channel channel = channelInfo.getWeMediaChannel();

        EventBus.getDefault().post(new UpdateFollowStateEvent(id, true, false));

        GroupDataManager.getInstance().createChannel(
                "g181", channel,
                "channel_news_list", 0, new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int result, Channel c) {
                        boolean isChannelBooked = GroupDataManager.getInstance().isChannelBooked(c);
                        if (isChannelBooked) {
                            EventBus.getDefault().post(new UpdateFansCountEvent(eventKey, 0));

                            EventBus.getDefault().post(new ChannelBookedEvent(c.fromId, c.name, true));
                        }
                        EventBus.getDefault().post(new UpdateFollowStateEvent(id, false, isChannelBooked, true));
                    }
                });

    }

    /**
     * Looks up the user's own copy of the channel by fromId in the same group as doSubscribe.
     * Without one there is nothing to delete, so a not-loading, not-booked event is posted at
     * once.
     */
    @Override
    public void unsubscribe(IWeMediaInfo channelInfo, String id, String eventKey) {
        if (channelInfo == null || channelInfo.getWeMediaChannel() == null) {
            return;
        }
        Channel c = channelInfo.getWeMediaChannel();
        final Channel subscribedChannel =
                GroupDataManager.getInstance().getUserChannel(c.fromId, "g181");
        if (subscribedChannel != null) {
            EventBus.getDefault().post(new UpdateFollowStateEvent(id, true, true));
            // The delete callback mirrors doSubscribe: it re-reads the booked state and posts
            // fans-count code 1, not 0, plus ChannelBookedEvent false, only when the channel is
            // gone. CacheUtil is marked updated on every callback, even when the channel is still
            // booked.
            GroupDataManager.getInstance().deleteChannel(subscribedChannel,
                    new GroupDataManager.OnChannelDeleteListener() {
                        @Override
                        public void onChannelDelete(int result) {
                            boolean isChannelBooked = GroupDataManager.getInstance().isChannelBooked(subscribedChannel);
                            if (!isChannelBooked) {
                                EventBus.getDefault().post(new UpdateFansCountEvent(eventKey, 1));

                                EventBus.getDefault().post(
                                        new ChannelBookedEvent(subscribedChannel.fromId, subscribedChannel.name, false));
                            }

                            EventBus.getDefault().post(new UpdateFollowStateEvent(id, false, isChannelBooked, true));
                            CacheUtil.setWeMediaUpdated(true);
                        }
                    }
            );
        } else {
            EventBus.getDefault().post(new UpdateFollowStateEvent(id, false, false));
        }
    }

    @Override
    public void getRecommendedWemedia(String wemediaId, Consumer<GetRecommendedWemediaTask.Response> onNext) {
        if (isLoadingRecommendedWemedia.compareAndSet(false, true)) {
            getRecommendedWemediaTask.execute(new GetRecommendedWemediaTask.Request(wemediaId),
                    new DefaultDisposableObserver<GetRecommendedWemediaTask.Response>() {
                        @Override
                        public void onNext(GetRecommendedWemediaTask.Response value) {
                            // Exceptions thrown by the consumer are swallowed here, so the
                            // following line still clears the loading flag.
                            try {
                                onNext.accept(value);
                            } catch (Exception ignore) {

                            }
                            isLoadingRecommendedWemedia.set(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            isLoadingRecommendedWemedia.set(false);
                        }
                    });
        }
    }

    /**
     * Not part of the interface. It disposes the pending request and clears the flag itself,
     * because a disposed request may reach neither onNext nor onError, and the flag would then
     * block every later getRecommendedWemedia call.
     */
    public void stopLoadingRecommendedWemedia() {
        if (isLoadingRecommendedWemedia.get()) {
            getRecommendedWemediaTask.dispose();
            isLoadingRecommendedWemedia.set(false);
        }
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getProfileId() {
        return profileId;
    }

    @Override
    public void requestUserInfo(boolean needTabList) {
        if (isLoadingUserInfo.compareAndSet(false, true)) {
            getUserInfoTask.execute(new BaseUserRequest(profileId),
                    new DefaultDisposableObserver<GetUserInfoTask.Response>() {
                        @Override
                        public void onNext(GetUserInfoTask.Response value) {
                            if (value == null) {
                                isLoadingUserInfo.compareAndSet(true, false);
                                return;
                            }
                            if (value.profileHeader == null) {
                                isLoadingUserInfo.compareAndSet(true, false);
                                return;
                            }
                            // isMyProfile must be set before calculatePageId and the view calls
                            // that read it.
                            isMyProfile = value.profileHeader.isSelf;

                            view.setMyProfile(isMyProfile);
                            view.showUserInfoData(value.profileHeader);

                            boolean isBTab = value.profileHeader.isWemediaUser();
                            calculatePageId(isBTab, isMyProfile);

                            // Only users for whom isWemediaUser is true have a channel id read
                            // from wemediaUserInfo; everyone else gets an empty string.
                            String channelId = isBTab ? value.profileHeader.wemediaUserInfo.channelId : "";

                            if (needTabList) {
                                view.reportPageEnter();
                                view.setProfileTabs(value.profileTabs,
                                        isMyProfile, isBTab, channelId, value.profileHeader, value.initialPos);
                            }
                            // Paired with the compareAndSet above; the early returns clear it too.
                            isLoadingUserInfo.compareAndSet(true, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            isLoadingUserInfo.compareAndSet(true, false);
                            if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                                return;
                            }
                            if (e instanceof AccountDeletedException) {
                                view.onAccountDeleted();
                            }
                            if (e instanceof ApiException) {
                                if (((ApiException) e).errorCode == 41) {
                                    view.onChannelNotExist();
                                } else {
                                    view.onApiException();
                                }
                                return;
                            }
                        }
                    });
        }
    }

    /**
     * Maps the two flags to one of four fixed ids. For example, a media user viewing their own
     * profile gives 155, and an ordinary user viewing someone else gives 101.
     */
    private void calculatePageId(boolean isBTab, boolean isMyProfile) {
        int btabOtherProfilePageId = 156;
        int btabMyProfilePageId = 155;
        int ctabOtherProfilePageId = 101;
        int ctabMyProfilePageId = 100;
        if (isBTab) {
            pageId = isMyProfile ? btabMyProfilePageId:btabOtherProfilePageId;
        } else {
            pageId = isMyProfile ? ctabMyProfilePageId:ctabOtherProfilePageId;
        }
    }

    @Override
    public boolean isCoolBoot() {
        return false;
    }

    /**
     * AccountUtils.isMine decides whether the list opens as the viewer's own following list.
     */
    @Override
    public void showFollowingList(String userUTK) {
        Context context = getContext();
        if (context != null) {
            MyFollowedActivity.launchActivity(context, userUTK, AccountUtils.isMine(userUTK));
        }
    }

    /**
     * Opens the friend list for profileId with a fixed mode argument of 1.
     */
    @Override
    public void showFansList() {
        Context context = getContext();
        if (context != null) {
            UserFriendActivity.launchActivity(context, profileId, 1);
        }
    }

    /**
     * Resolves a Context from whatever kind of view is attached. A detached Fragment yields null
     * from getActivity, and so does any other view type; callers then skip navigation.
     */
    private Context getContext() {
        if (view instanceof Activity) {
            return (Context) view;
        } else if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        } else if (view instanceof View) {
            return ((View) view).getContext();
        } else {
            return null;
        }
    }

    @Override
    public void editProfile() {
        Context context = getContext();
        if (context != null) {
            EditProfilePageActivity.launch(context);

            new Report.Builder(916).page(pageId).submit();
        }
    }

    @Override
    public void followFriend() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        OnLoginStateListener listener = new OnLoginStateListener() {
            @Override
            public void onLoginSuccess(Intent data) {
                _followFriend(profileId);
            }

            @Override
            public void onLoginCancel() {

            }
        };
        if (account.isGuestAccount()) {
            AccountApiService api = ApiServiceManager.get(AccountApiService.class);
            api.launchLightLoginActivityWithListener(
                    context, listener, -1, NormalLoginPosition.USER_PROFILE);
        } else {
            _followFriend(profileId);
        }
    }

    private void _followFriend(final String utk) {
        // Posts a loading event, then creates the following. On success it posts fans-count code
        // 0, the same code doSubscribe uses, and a following-true event. The report is submitted
        // when the request starts, not when it succeeds.
        if (isChangingFollowingStatus.compareAndSet(false, true)) {
            EventBus.getDefault().post(new UpdateFollowStateEvent(utk, true, false));
            createFollowingTask.execute(new BaseUserRequest(utk),
                    new DefaultDisposableObserver<List<UserFriend>>() {
                        @Override
                        public void onNext(List<UserFriend> model) {
                            EventBus.getDefault().post(new UpdateFansCountEvent(utk, 0));
                            EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, true, true));
                            isChangingFollowingStatus.set(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The owning screen is gone, so no event or error tip is shown.
                            if (e instanceof DisposeDueToReachEndLifecycleEventException) { //任务依附的生命周期已经结束了
                                return;
                            }
                            // Rolls the UI back to not-following before showing the error tip
                            // derived from the exception.
                            EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, false, true));
                            isChangingFollowingStatus.set(false);
                            FollowingErrorTipsUtil.showErrorTips(e);
                        }
                    });

            new Report.Builder(917).page(pageId).submit();
        }
    }

    /**
     * needReport decides whether a fans-count event (code 1) is posted and is passed as the last
     * event argument. The no-argument overload and addToBlacklist both pass false. On failure,
     * following-true is posted to restore the previous state.
     */
    public void unFollowFriend(final boolean needReport) {
        if (isChangingFollowingStatus.compareAndSet(false, true)) {
            EventBus.getDefault().post(new UpdateFollowStateEvent(profileId, true, true));
            deleteFollowingTask.execute(new BaseUserRequest(profileId),
                    new DefaultDisposableObserver<List<UserFriend>>() {
                        @Override
                        public void onNext(List<UserFriend> model) {
                            if (needReport) {
                                EventBus.getDefault().post(new UpdateFansCountEvent(profileId, 1));
                            }
                            EventBus.getDefault().post(new UpdateFollowStateEvent(profileId, false, false, needReport));
                            isChangingFollowingStatus.set(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof DisposeDueToReachEndLifecycleEventException) { //任务依附的生命周期已经结束了
                                return;
                            }
                            EventBus.getDefault().post(new UpdateFollowStateEvent(profileId, false, true, needReport));
                            isChangingFollowingStatus.set(false);
                        }
                    });

            // Report 923 is sent as soon as the unfollow request starts, whatever its outcome.
            new Report.Builder(923).page(pageId).submit();
        }
    }

    @Override
    public void unFollowFriend() {
        unFollowFriend(false);
    }

    @Override
    public void requestFollowingStatus() {
        if (isChangingFollowingStatus.compareAndSet(false, true)) {
            EventBus.getDefault().post(new UpdateFollowStateEvent(profileId, true, false));
            getFollowingStateTask.execute(new BaseUserRequest(profileId), new DefaultDisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean isFollowing) {
                    EventBus.getDefault().post(new UpdateFollowStateEvent(profileId,
                            false, isFollowing));
                    isChangingFollowingStatus.set(false);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof DisposeDueToReachEndLifecycleEventException) { //任务依附的生命周期已经结束了
                        return;
                    }
                    EventBus.getDefault().post(new UpdateFollowStateEvent(profileId, false, false));
                    isChangingFollowingStatus.set(false);
                }
            });
        }
    }

    @Override
    public void addToBlacklist() {
        if (isChangingBlackListStatus.compareAndSet(false, true)) {
            addUserToBlackListUseCase.execute(new BaseUserRequest(profileId), new DefaultDisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.add_to_blacklist_success), true);
                    if (view != null) {
                        view.setIsInBlackList(true);
                    }

                    unFollowFriend();
                    isChangingBlackListStatus.set(false);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                        return;
                    }
                    CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.add_to_blacklist_fail), true);
                    // Failure sets the view back to not-in-blacklist, the state before the
                    // attempt.
                    if (view != null) {
                        view.setIsInBlackList(false);
                    }
                    isChangingBlackListStatus.set(false);
                }
            });
        }
    }

    @Override
    public void removeFromBlacklist() {
        if (isChangingBlackListStatus.compareAndSet(false, true)) {
            removeUserFromBlackListUseCase.execute(new BaseUserRequest(profileId), new DefaultDisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.remove_from_blacklist_success), true);
                    if (view != null) {
                        view.setIsInBlackList(false);
                    }
                    isChangingBlackListStatus.set(false);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                        return;
                    }
                    String msg = ResourceUtil.getString(R.string.remove_from_blacklist_fail);
                    if (e instanceof BaseApiException) {
                        BaseApiException apiException = (BaseApiException) e;
                        if (!TextUtils.isEmpty(apiException.apiErrorStr)) {
                            msg = apiException.apiErrorStr;
                        } else if (!TextUtils.isEmpty(apiException.taskErrorStr)) {
                            msg = apiException.taskErrorStr;
                        }
                    }
                    CustomizedToastUtil.showPrompt(msg, true);
                    if (view != null) {
                        view.setIsInBlackList(true);
                    }
                    isChangingBlackListStatus.set(false);
                }
            });
        }
    }

    /**
     * Reads the locally cached blacklist and makes no request; it returns false when no blacklist
     * is cached.
     */
    @Override
    public boolean isInBlackList() {
        Blacklist blacklist = GlobalDataCache.getInstance().getDefaultUserData().getBlacklist();
        return blacklist != null && blacklist.containUser(profileId);
    }

    @Override
    public void accuseUser(String reason, final ActionListener actionListener) {
        DefaultDisposableObserver<Boolean> next = new DefaultDisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean next) {
                if (actionListener != null) {
                    if (next) {
                        actionListener.success(null);
                    } else {
                        actionListener.failed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                    return;
                }
                if (actionListener != null) {
                    actionListener.failed();
                }
            }
        };

        accuseUserTask.execute(AccuseUserTask.Request.createRequest(profileId, reason), next);
    }

    /**
     * Only AppCompatActivity and support Fragment views yield an owner; a plain Activity gives
     * null even though getContext accepts it. The cast relies on both classes implementing
     * LifecycleOwner.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        if (view instanceof AppCompatActivity) {
            return (LifecycleOwner) view;
        } else if (view instanceof Fragment) {
            return (LifecycleOwner) view;
        } else {
            return null;
        }
    }
}
