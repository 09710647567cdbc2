/*
 * Contract for a top info bar: channel switching, text resizing, setup, a background-change
 * callback, and visibility changes.
 */
package com.wellatro.news.ui.navibar.infobar;

import com.wellatro.news.data.Group;

public interface ITopInfoBar {
    void setGroup(Group group);

    void updateTextSize();

    void init(TopInfoBar.TopInfoBarDescription infoBarDescription);

    void setGroupTopbarBgChangeListener(GroupTopbarBgChangeListener listener);

    void onVisibleToUserOrNot(boolean canPullDown);
}
