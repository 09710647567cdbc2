package com.wellatro.news.ui.navibar.homebottom.event;

import com.wellatro.news.event.IBaseEvent;

/**
 * Carries no data; the type alone tells subscribers to refresh the bottom tab.
 */
public class UpdateBottomTabEvent implements IBaseEvent {
    // This event will update bottom tab.
}
