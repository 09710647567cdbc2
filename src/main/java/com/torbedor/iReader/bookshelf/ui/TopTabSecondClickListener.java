/*
 * Click handler for the second tab. It tells the tab listener, if any, about the second tab and
 * then always selects index 1, even with no listener.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class TopTabSecondClickListener implements View.OnClickListener {

    final TopTabLayout layout;

    TopTabSecondClickListener(TopTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.tabListener != null) {
            layout.tabListener.onTabClick(layout.secondTab);
        }
        layout.selectTab(1);
    }
}
