/*
 * Click handler for the third tab. It tells the tab listener, if any, about the third tab and then
 * always selects index 2, even with no listener.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class TopTabThirdClickListener implements View.OnClickListener {

    final TopTabLayout layout;

    TopTabThirdClickListener(TopTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.tabListener != null) {
            layout.tabListener.onTabClick(layout.thirdTab);
        }
        layout.selectTab(2);
    }
}
