/*
 * Declares one callback, onRecycle, which takes no arguments and returns nothing, for implementers
 * to override.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

public interface Recyclable {
    void onRecycle();
}
