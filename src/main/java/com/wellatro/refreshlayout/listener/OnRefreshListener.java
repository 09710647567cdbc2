/*
 * Callback with two no-argument methods: onRefresh and onManualRefresh.
 */
package com.wellatro.refreshlayout.listener;

public interface OnRefreshListener {

    void onRefresh();

    void onManualRefresh();
}
