/*
 * Holds the config code that BubbleNewContentViewToolBar switches on to pick which bubble
 * animation to play.
 */
package com.wellatro.news.ui.content.toolbar.data;

public class ContentViewToolBarBubbleNew implements IContentViewToolBarData {
    public int config;

    public ContentViewToolBarBubbleNew(int config) {
        this.config = config;
    }
}
