/*
 * Factory contract for a refresh page. It creates the list, adapter, header, header tip, footer,
 * loading view and empty view, and says whether pull-to-refresh and load-more are allowed and
 * whether the page is, or ever was, visible to the user.
 */
package com.wellatro.thor.presentation;

import android.view.View;

public interface IRefreshPageView {
    IRefreshList createRefreshList();

    IRefreshAdapter createRefreshAdapter();

    IRefreshHeaderPresenter.IRefreshHeaderView createRefreshHeader();

    IRefreshHeaderTipPresenter.IRefreshHeaderTipView createRefreshHeaderTip();

    IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter();

    boolean allowLoadMore();

    View createLoadingView();

    IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView();

    boolean allowPullToRefresh();

    boolean isVisibleToUser();

    boolean hasEverBeenVisibleToUser();
}
