/*
 * Deprecated abstract base whose only member is a callback interface for fetch-completion results.
 */
package com.wellatro.news.ui.newslist.dataSource;

@Deprecated
public abstract class NewsBaseDataSource {
    public interface OnFetchCompleteListener {
        void onFetchComplete(int errCode, boolean loadMore, int rangeStart, int nInsertedHead, int nInsertedTail);
    }

}
