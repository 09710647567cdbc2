/*
 * Single-method callback; onLoadMore takes no arguments and returns nothing.
 */
package com.wellatro.refreshlayout.listener;

public interface OnLoadMoreListener {

    void onLoadMore();
}
