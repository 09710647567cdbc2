package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.ui.view.widget.titlebar.Menu;

/**
 * The title bar's search icon: opens the search bar.
 */
class SearchMenuClickListener implements Menu.OnMenuItemListener {
    private final CloudFragment fragment;

    SearchMenuClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(View view) {
        fragment.openSearchBar();
    }
}
