/*
 * Click handler that reports the layout's second action to the tab listener, if one is set. It
 * does not change the selected tab.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class TopTabFifthClickListener implements View.OnClickListener {

    final TopTabLayout layout;

    TopTabFifthClickListener(TopTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.tabListener != null) {
            layout.tabListener.onActionClick(layout.secondAction);
        }
    }
}
