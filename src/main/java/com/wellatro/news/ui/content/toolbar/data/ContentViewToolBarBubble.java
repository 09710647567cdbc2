/*
 * Carries the text that BubbleContentViewToolBar shows in its reminder bubble; null or zero-length
 * text hides the bubble.
 */
package com.wellatro.news.ui.content.toolbar.data;

public class ContentViewToolBarBubble implements IContentViewToolBarData {
    public String bubbleContent;

    public ContentViewToolBarBubble(String bubbleContent) {
        this.bubbleContent = bubbleContent;
    }
}
