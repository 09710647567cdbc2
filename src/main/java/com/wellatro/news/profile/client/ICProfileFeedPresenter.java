/*
 * Declares what the profile feed presenter and its view say to each other. The presenter adds page
 * id, feed type, utk, following, accusing, comment likes and cold-boot state to
 * IRefreshPagePresenter, and IView also observes the app bar's vertical offset.
 */
package com.wellatro.news.profile.client;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.news.profile.IAppBarVerticalOffsetObserver;
import com.wellatro.news.profile.IProfilePagePresenter;
import com.wellatro.news.profile.data.ProfileComment;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

public interface ICProfileFeedPresenter extends IRefreshPagePresenter<IProfileInfo> {
    void setView(IView iView);

    int getPageId();

    void resetUtk(String sUtk);

    String getSubFeedType();

    boolean isMyProfile();

    void followFriend(String userId, String type);

    void unFollowFriend(String userId, String type);

    void accuseUser();

    String getFeedUtk();

    boolean isColdeBoot();

    void setProfilePagePresenter(IProfilePagePresenter presenter);

    void likeComment(ProfileComment comment);

    void showEmptyView();

    interface IView extends IPresenter.IView, IAppBarVerticalOffsetObserver {
        void accountDeleted();

        void showEmptyView();

        /**
         * The flag tells the view whether to show the recommended-following block;
         * MyFriendActivitiesFeedPresenter passes its cold-boot result here.
         */
        void showRecommendFollowing(boolean bIsShowRecommend);
    }
}
