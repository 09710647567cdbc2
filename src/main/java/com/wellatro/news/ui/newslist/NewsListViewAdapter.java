/*
 * Deprecated class holding only a constant -1 and no behavior.
 */
package com.wellatro.news.ui.newslist;

@Deprecated
public class NewsListViewAdapter {

    private final int insertposition = -1;

    public NewsListViewAdapter() {
    }
}
