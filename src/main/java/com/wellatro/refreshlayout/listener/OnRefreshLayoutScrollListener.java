/*
 * Single-method callback; onScroll receives no arguments or position values.
 */
package com.wellatro.refreshlayout.listener;

public interface OnRefreshLayoutScrollListener {
    void onScroll();
}
