/*
 * Presenter type for the list footer. Its nested view contract joins the MVP view with the refresh
 * layout's footer interface and receives its presenter through setPresenter. The view is
 * configured with a footer type, string resource ids for its texts, a no-more-data resource and a
 * load-more switch, and it gets pause, resume and destroy lifecycle calls.
 */
package com.wellatro.thor.presentation;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.refreshlayout.FooterType;
import com.wellatro.refreshlayout.footer.IRefreshFooter;

public interface IRefreshFooterPresenter extends IPresenter {
    interface IRefreshFooterView<Presenter extends IRefreshFooterPresenter>
            extends IPresenter.IView,
            IRefreshFooter {
        void setPresenter(Presenter presenter);

        void setFooterType(FooterType footerType);
        void setLoadingText(int loadingTextResId);
        void setPullToLoadText(int releaseToLoadTextResId);
        void setLoadFinishText(int loadFinishTextResId);
        void setAllowLoadMore(boolean allowLoadMore);

        void setNoMoreDataResId(int noMoreDataResId);

        void onPause();
        void onResume();
        void onDestroy();
    }
}
