/*
 * Presenter contract for a keyword channel page: the refresh page presenter for cards plus setters
 * for the news list and adapter. Its view combines the base presenter view with the refresh page
 * view.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.cleanmvp.IPresenter;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.IRefreshPageView;

public interface IKeywordChannelPresenter extends IRefreshPagePresenter<Card> {

    interface IKeywordChannelView extends IPresenter.IView, IRefreshPageView {
    }

    void setNewsListView(INewsListV2 newsListView);

    void setNewsAdapter(INewsAdapter newsAdapter);

}
