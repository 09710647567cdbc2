package com.torbedor.iReader.cartoon.view;

/**
 * Told when the cartoon's pages can scroll no further: the first page's top or the last page's
 * bottom is reached (CartoonListView).
 */
public interface BoundaryListener {
    void onReachTop();

    void onReachBottom();
}
