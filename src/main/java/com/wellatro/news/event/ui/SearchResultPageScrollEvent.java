/*
 * Carries one integer event type, with named constants for the values 0, 1 and 2.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class SearchResultPageScrollEvent implements IBaseEvent {
    public static final int FIRST_SCREEN_BACK = 2;
    public static final int FIRST_SCREEN_OVER = 1;
    public static final int UNKNOWN = 0;
    /**
     * The constructor, the only one, always overwrites this UNKNOWN initializer and accepts any
     * int without a range check.
     */
    public int mEventType = 0;

    public SearchResultPageScrollEvent(int eventType) {
        this.mEventType = eventType;
    }
}
