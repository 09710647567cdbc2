/*
 * Adapter contract for card lists driven by an IRefreshPagePresenter. Beyond IRefreshAdapter, it
 * reports visibility changes, exposes the item count and items by position, removes a row by its
 * view, and links the adapter to its list view and presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.common.adapter;

import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

/**
 * 用于和IRefreshPagePresenter交互
 */
public interface INewsAdapter extends IRefreshAdapter<Card> {

    void onVisibleToUser();

    void onInVisibleToUser();

    int getNewsCount();

    Object getNewsItem(int position);

    void setNewsListView(INewsListV2 iNewsListView);

    INewsListV2 getNewsList();

    void removeRow(View view);

    void setPresenter(IRefreshPagePresenter<Card> presenter);

    IRefreshPagePresenter getPresenter();
}
