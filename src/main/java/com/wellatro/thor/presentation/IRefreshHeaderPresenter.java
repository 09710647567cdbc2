/*
 * Presenter type for the refresh header, whose view contract combines the MVP view with the
 * layout's header interface and adds pause, resume and destroy calls.
 */
package com.wellatro.thor.presentation;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.refreshlayout.header.IRefreshHeader;

public interface IRefreshHeaderPresenter extends IPresenter {
    interface IRefreshHeaderView extends IPresenter.IView, IRefreshHeader {

        void onPause();
        void onResume();
        void onDestroy();
    }
}
