/*
 * MVP contract for the following and follower list screen. The view renders lists, loading state
 * and empty state, while the presenter loads, refreshes and handles per-item follow actions,
 * reporting item changes through OnItemUIChangeListener.
 */
package com.wellatro.news.follow.presentation;

import android.support.annotation.IntDef;
import android.support.annotation.StringRes;

import com.wellatro.infrastructure.presentation.BasePresenter;
import com.wellatro.infrastructure.presentation.BaseView;
import com.wellatro.news.ui.follow.UserFriend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface FollowFeedContract {

    /**
     * SOURCE retention means the constraint is checked only by build-time tooling. At runtime the
     * page type is a plain int: 0 for following and 1 for follower.
     */
    @IntDef({PAGE_FOLLOWING, PAGE_FOLLOWER})
    @Retention(RetentionPolicy.SOURCE)
    @interface FOLLOW_PAGE_TYPE {}

    public static final int PAGE_FOLLOWING = 0;
    public static final int PAGE_FOLLOWER = 1;

    interface View extends BaseView<FollowFeedContract.Presenter> {
        int getPageType();

        void setLoadingIndicator(boolean active);

        void showError(@StringRes int errorMessage);

        void showFollowList(List<UserFriend> followList, boolean hasMore, boolean isRefresh);

        void setEmptyView(boolean showEmpty);
    }

    interface Presenter extends BasePresenter {
        void requestData();

        void requestFollowBtnStatus(UserFriend friend, OnItemUIChangeListener listener);

        void following(UserFriend friend, OnItemUIChangeListener listener);

        void showProfile(UserFriend friend);

        void refreshData();

        @StringRes
        int getEmptyMessageHint();

        boolean allowShowFollowBtn();

        interface OnItemUIChangeListener {
            void onFollowStatusChanged(String key, boolean isFollowing, boolean isActionBefore);
        }
    }
}
