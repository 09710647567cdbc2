package com.wellatro.news.ui.content.toolbar.data;

/**
 * Toolbar data of a short post: its author's name and avatar url.
 */
public class ContentViewToolBarDuanneirongData implements IContentViewToolBarData {
    private final String authorName;
    private final String authorImage;

    public ContentViewToolBarDuanneirongData(String authorName, String authorImage) {
        this.authorName = authorName;
        this.authorImage = authorImage;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorImage() {
        return authorImage;
    }
}
