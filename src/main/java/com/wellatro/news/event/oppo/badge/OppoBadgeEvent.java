/*
 * Carries a single immutable flag, pendingShow, that is set at construction and read through
 * isPendingShow.
 */
package com.wellatro.news.event.oppo.badge;

import com.wellatro.news.event.IBaseEvent;

public class OppoBadgeEvent implements IBaseEvent {
    private final boolean pendingShow;

    public OppoBadgeEvent(boolean pendingShow) {
        this.pendingShow = pendingShow;
    }

    public boolean isPendingShow() {
        return pendingShow;
    }

}
