package com.torbedor.iReader.ui.view.widget.titlebar;

import android.view.View;

/** Hands a click on the menu's view to its OnMenuItemListener. */
class TextMenuClickListener implements View.OnClickListener {
    final TextMenu menu;

    TextMenuClickListener(TextMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.mOnMenuItemListener != null) {
            menu.mOnMenuItemListener.onMenuItemClick(v);
        }
    }
}
