/*
 * Presenter type for the header tip, whose view adds setRefreshTip and lifecycle hooks to the MVP
 * view and the layout's header-tip interface.
 */
package com.wellatro.thor.presentation;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.refreshlayout.header.IRefreshHeaderTip;

public interface IRefreshHeaderTipPresenter extends IPresenter {
    interface IRefreshHeaderTipView extends IPresenter.IView, IRefreshHeaderTip {
        void setRefreshTip(String cacheTip);

        void onPause();
        void onResume();
        void onDestroy();
    }
}
