/*
 * Carries one flag, hasNewVerSion, that is set in the constructor and read through
 * isHasNewVerSion; there is no setter.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class YdRedPointUpdateEvent implements IBaseEvent {
    private boolean hasNewVerSion;

    public YdRedPointUpdateEvent(boolean hasNewVerSion) {
        this.hasNewVerSion = hasNewVerSion;
    }

    public boolean isHasNewVerSion() {
        return hasNewVerSion;
    }
}
