/*
 * Header tip contract that adds a background color request: fetchBackgroundColor asks, the view
 * receives onBackgroundColorFetch.
 */
package com.wellatro.refreshcomponent.base;

import com.wellatro.thor.presentation.IRefreshHeaderTipPresenter;

public interface IBaseRefreshHeaderTipPresenter extends IRefreshHeaderTipPresenter {
    interface IBaseRefreshHeaderTipView extends IRefreshHeaderTipPresenter.IRefreshHeaderTipView {
        void onBackgroundColorFetch(int color);
    }

    void fetchBackgroundColor();
}
