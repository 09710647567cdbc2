/*
 * Defines the two sides of a feed screen. The presenter loads, refreshes and pages cards and
 * reacts to document events and scrolling. The view shows the card list, refresh and error
 * prompts, loading and empty states, night mode and a tutorial hint. The contract is marked
 * deprecated.
 */
package com.wellatro.news.ui.yidianhao.feed;

import android.support.annotation.StringRes;

import com.wellatro.infrastructure.presentation.BasePresenter;
import com.wellatro.infrastructure.presentation.BaseView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.doc.DocEvent;

import java.util.List;

@Deprecated
public interface WellatroHaoFeedContract {
    interface View extends BaseView<Presenter> {
        void showErrorPropt(@StringRes int res);

        /**
         * formatArgs fill the placeholders of the string resource res.
         */
        void showRefreshTip(@StringRes int res, Object... formatArgs);

        void setRefeshComplete();

        void setData(List<Card> cardList, boolean hasMoreContent);

        void setTutorialHint(boolean hasShown);

        void changeNightMode(boolean isNightTheme);

        int[] requestViewLocation();

        void setLoadingIndicator(boolean active);

        void setLoadFinished();

        void setEmptyView(boolean isEmpty);

        void setRefreshing();
    }

    interface Presenter extends BasePresenter {
        void updateDoc(DocEvent event);

        void showTutorial();

        void setListViewMovingStatus(int scrollState);

        void requestData();

        void refreshChannel();

        boolean hasMoreContent();

        /**
         * Takes the list's scroll position in items along with the current scroll state.
         */
        void scrollList(int firstVisibleItem,
                               int visibleItemCount,
                               int totalItemCount,
                               int scrollState);

        void leftForOtherPage();

        void setSourceType(int scrollToTop);
    }
}
