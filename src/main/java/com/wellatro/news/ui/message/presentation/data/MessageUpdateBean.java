/*
 * Copies the update, interactive and notification counts, the tip text and the tip action from a
 * message Response. clearData resets the counts and tip, and clearTips resets only the tip;
 * neither changes msgTipAction.
 */
package com.wellatro.news.ui.message.presentation.data;

import com.wellatro.news.ui.message.domain.interactor.Response;

public class MessageUpdateBean {
    public int updateCount = 0;
    public int interactiveCount = 0;
    public int notificationCount = 0;
    public String updateTips = "";
    public int msgTipAction;

    public MessageUpdateBean(Response response, boolean isUserSelect) {
        this.updateCount = response.mUpdateCount;
        // When the user made the selection, the response tip is dropped and updateTips stays
        // empty.
        this.updateTips = isUserSelect ? "" : response.mTips;
        this.msgTipAction = response.mTipMsgAction;
        this.interactiveCount = response.mInteractiveCount;
        this.notificationCount = response.mNotificationCount;

    }

    public void clearData() {
        this.updateTips = "";
        this.updateCount = 0;
        this.interactiveCount = 0;
        this.notificationCount = 0;
    }

    public void clearTips() {
        this.updateTips = "";
    }
}
