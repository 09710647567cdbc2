package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.ui.view.widget.titlebar.Menu;

/**
 * The title bar's sort icon: opens (or closes) the current tab's sort popup.
 */
class SortMenuClickListener implements Menu.OnMenuItemListener {
    private final CloudFragment fragment;

    SortMenuClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(View view) {
        fragment.onMenuOpened();
    }
}
