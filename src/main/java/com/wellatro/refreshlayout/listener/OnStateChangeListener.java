/*
 * Callback that receives the RefreshLayout together with its old and new RefreshState on each
 * state change.
 */
package com.wellatro.refreshlayout.listener;

import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;

public interface OnStateChangeListener {

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

}
