/*
 * Single-method callback interface whose onSwipe takes no arguments and returns nothing.
 */
package com.wellatro.news.ui.content.video.vine;

public interface OnSwipeLeftListener {
    public void onSwipe();
}
