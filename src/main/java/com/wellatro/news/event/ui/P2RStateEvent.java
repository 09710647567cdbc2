/*
 * Reports a RefreshState from the refreshlayout package together with a separate refreshing flag,
 * both final and fixed at construction.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;
import com.wellatro.refreshlayout.RefreshState;

public class P2RStateEvent implements IBaseEvent {
    private final RefreshState mState;
    private final boolean mIsRefreshing;

    public P2RStateEvent(RefreshState state, boolean isRefreshing) {
        this.mState = state;
        this.mIsRefreshing = isRefreshing;
    }

    public RefreshState getState() {
        return this.mState;
    }

    public boolean isRefreshing() {
        return this.mIsRefreshing;
    }
}
