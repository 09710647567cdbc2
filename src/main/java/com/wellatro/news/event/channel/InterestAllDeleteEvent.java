/*
 * Carries a single public flag telling whether all interests have been deleted.
 */
package com.wellatro.news.event.channel;

import com.wellatro.news.event.IBaseEvent;

public class InterestAllDeleteEvent implements IBaseEvent {
    public boolean hasAllDeleted;

    public InterestAllDeleteEvent(boolean hasAllDeleted) {
        this.hasAllDeleted = hasAllDeleted;
    }
}
