package com.wellatro.news.ui.newslist;

import android.view.View;

/**
 * DEFINE specific operation for sub list such as next video play
 */
@Deprecated
public interface INewsList<V extends View, A> {
    /**
     * Play next video of the current position's
     */
    void playNextVideo();

    /**
     * Modify the current playing position if we don't scroll the page
     */
    void setCurrentPlayPosition(int position);
}
