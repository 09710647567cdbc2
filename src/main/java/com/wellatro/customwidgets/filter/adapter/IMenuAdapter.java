/*
 * Supplies a menu's count, per-position titles, views and bottom margins, and receives open and
 * close calls.
 */
package com.wellatro.customwidgets.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface IMenuAdapter {

    int getMenuCount();

    String getMenuTitle(int position);

    View getView(int position, FrameLayout parentContainer);

    void open();

    void close();

    int getBottomMargin(int position);

}
