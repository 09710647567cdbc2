/*
 * Contract for a profile feed presenter over Card items and the view it drives. The view can show
 * an empty state carrying its causing error, and react to a deleted account.
 */
package com.wellatro.news.profile.business.presentation;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.IAppBarVerticalOffsetObserver;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.IRefreshPageView;

public interface IBProfileFeedPresenter extends IRefreshPagePresenter<Card> {
    interface IBProfileFeedView extends IPresenter.IView, IRefreshPageView, IAppBarVerticalOffsetObserver {
        void showEmptyView(Throwable error);

        void accountDeleted();
    }
}
