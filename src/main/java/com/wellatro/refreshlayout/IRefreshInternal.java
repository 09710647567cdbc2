/*
 * Adds getView to the state-change listener, so one object answers state callbacks and exposes its
 * View.
 */
package com.wellatro.refreshlayout;

import android.view.View;

import com.wellatro.refreshlayout.listener.OnStateChangeListener;

public interface IRefreshInternal extends OnStateChangeListener {
    View getView();
}
