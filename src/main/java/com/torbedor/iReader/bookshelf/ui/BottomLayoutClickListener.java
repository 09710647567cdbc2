/*
 * Forwards each click on a bottom-layout view to the layout's toolbar item listener, read at click
 * time so a listener set or cleared later is honoured; a null listener drops the click.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class BottomLayoutClickListener implements View.OnClickListener {
    final BottomRelativeLayout layout;

    BottomLayoutClickListener(BottomRelativeLayout bottomRelativeLayout) {
        this.layout = bottomRelativeLayout;
    }

    @Override
    public void onClick(View view) {
        if (layout.mItemClickListener != null) {
            layout.mItemClickListener.onToolbarItemClick(view);
        }
    }
}
