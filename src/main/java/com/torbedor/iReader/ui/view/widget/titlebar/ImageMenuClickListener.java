package com.torbedor.iReader.ui.view.widget.titlebar;

import android.view.View;

/** Hands a click on the menu's view to its OnMenuItemListener. */
class ImageMenuClickListener implements View.OnClickListener {
    final ImageMenu menu;

    ImageMenuClickListener(ImageMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.mOnMenuItemListener != null) {
            menu.mOnMenuItemListener.onMenuItemClick(v);
        }
    }
}
