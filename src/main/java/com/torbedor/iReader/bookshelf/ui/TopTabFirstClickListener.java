/*
 * Click handler for the first tab. It tells the tab listener, if any, about the first tab and then
 * always selects index 0, even with no listener.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class TopTabFirstClickListener implements View.OnClickListener {

    final TopTabLayout layout;

    TopTabFirstClickListener(TopTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.tabListener != null) {
            layout.tabListener.onTabClick(layout.firstTab);
        }
        layout.selectTab(0);
    }
}
