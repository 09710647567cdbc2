/*
 * Header contract with the same color round trip: fetchBackgroundColor asks, the view receives
 * onBackgroundColorFetch.
 */
package com.wellatro.refreshcomponent.base;

import com.wellatro.thor.presentation.IRefreshHeaderPresenter;

public interface IColorfulRefreshHeaderPresenter extends IRefreshHeaderPresenter {
    interface IColorfulRefreshHeaderView extends IRefreshHeaderPresenter.IRefreshHeaderView {
        void onBackgroundColorFetch(int color);
    }

    void fetchBackgroundColor();
}
