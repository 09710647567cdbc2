/*
 * Defines the presenter and view pair for the message feed. The view receives feed item lists and
 * load events. The presenter handles history and update loads, taps on messages and profiles, and
 * the allow-push prompt and its system settings page.
 */
package com.wellatro.news.ui.message.presentation;

import com.wellatro.infrastructure.presentation.BasePresenter;
import com.wellatro.infrastructure.presentation.BaseView;
import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.ui.message.presentation.ui.FeedItemData;

import java.util.List;

public interface MessageFeedContract {
    interface Presenter extends BasePresenter {

        void loadHistory();

        void loadUpdate();

        void showCommentDetail(BaseMessage message);

        void showDetailNotification(BaseMessage message);

        void showNestedUserList(BaseMessage message);

        void clickProfile(String userId);

        boolean isInteractiveTab();

        boolean needShowAllowPush();

        void showAllowPushNotification();

        void closeAllowPushNotification();

        void turnOnSystemSettingPage();
    }

    interface View extends BaseView<MessageFeedContract.Presenter> {
        void setMessageList(List<FeedItemData> list, boolean isLoadMore);

        void messageLoaded();

        void onGoNotification();
    }
}
