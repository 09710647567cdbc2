/*
 * Search version of the keyword channel contract: its view can show an error message, its
 * presenter can report viewed ids in the news list, and it declares the list and adapter setters
 * again.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

public interface ISearchChannelPresenter extends IKeywordChannelPresenter {

    interface ISearchChannelView extends IKeywordChannelView {
        void setErrorMsg(String msg);
    }

    void reportViewedIdsInNewsList();

    @Override
    void setNewsListView(INewsListV2 newsListView);

    @Override
    void setNewsAdapter(INewsAdapter newsAdapter);
}
