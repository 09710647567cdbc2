package com.wellatro.news.profile;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.news.profile.action.ActionListener;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * IView is the side the presenter reports results to. The view is attached through setView.
 */
public interface IProfilePagePresenter extends IPresenter {
    interface IView extends IPresenter.IView {

        void reportPageEnter();

        void onApiException();

        void onAccountDeleted();

        void onChannelNotExist();

        void setProfileTabs(List<FullContentNaviItem> newsTabNaviItemList, boolean isMyProfile, boolean isCoolBoot, String profileId, ProfileUserItem profileUserItem, int fromType);

        void setMyProfile(boolean myProfile);

        /**
         * Show the information of the user.
         * @param profileUserItem the user information
         */
        void showUserInfoData(ProfileUserItem profileUserItem);

        void setIsInBlackList(boolean isBlackList);
    }

    /**
     * Try to get the user information with the current id.
     * @param isReload true, try to skip to local cache and get data from remote directly.
     *                 false, try to get data from local cache if it can be found and return the latest data
     *                 when it is expired.
     */
    void requestUserInfo(boolean isReload);

    /**
     * Try to get the following status of the current user.
     */
    void requestFollowingStatus();
    /**
     * subscribe and unsubscribe take the same source arguments and are meant to be used as a pair.
     */
    void subscribe(IWeMediaInfo weMediaInfo, String actionSrc, String scid);
    void unsubscribe(IWeMediaInfo weMediaInfo, String actionSrc, String scid);

    /**
     * These calls change the state read by isInBlackList, and the view learns of it through
     * IView.setIsInBlackList.
     */
    void addToBlacklist();
    void removeFromBlacklist();

    void followFriend();
    void unFollowFriend();

    void requestSubscribeState(IWeMediaInfo weMediaInfo, String cfrom);
    void showFollowingList(String cfrom);
    void showFansList();
    void editProfile();

    String getProfileId();

    /**
     * requestUserInfo works on the current id, so set it here before requesting.
     */
    void setProfileId(String id);

    int getPageId();

    void setView(IView view);

    void accuseUser(String reason, ActionListener listener);

    /**
     * The result goes to the given RxJava Consumer rather than to IView.
     */
    void getRecommendedWemedia(String cType, Consumer<GetRecommendedWemediaTask.Response> consumer);

    boolean isCoolBoot();

    boolean isInBlackList();



}
