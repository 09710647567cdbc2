/*
 * Holds a compile-time flag for showing picture galleries in WebView.
 */
package com.wellatro.news.ui.newsmain;

/**
 * News 相关的常量
 */
public final class NewsConstants {

    public static final boolean DISPLAY_PICTURE_GALLERY_IN_WEB_VIEW = true;

    private NewsConstants() {
    }
}
