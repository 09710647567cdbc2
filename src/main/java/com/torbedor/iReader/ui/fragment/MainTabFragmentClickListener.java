/*
 * Keeps a MainTabFragment reference for a View.OnClickListener whose onClick handler returns
 * without acting on the click.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class MainTabFragmentClickListener implements View.OnClickListener {

    private final MainTabFragment fragment;

    MainTabFragmentClickListener(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }

}
