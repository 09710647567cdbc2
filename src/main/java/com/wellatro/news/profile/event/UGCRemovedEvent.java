/*
 * Event that carries only the feed id of removed UGC; the field has package access, so code in
 * this package can still change it after construction.
 */
package com.wellatro.news.profile.event;

import com.wellatro.news.event.IBaseEvent;

public class UGCRemovedEvent implements IBaseEvent {
    String feedId;

    public UGCRemovedEvent(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }
}
