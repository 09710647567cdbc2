/*
 * Adapter queries for a mixed feed; the grid decoration reads getSpanSize.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

public interface IMixFeedIndex {
    int getIndexBefore(int position);
    int getIndexAfter(int position);
    int getSpanSize(int position);
}
