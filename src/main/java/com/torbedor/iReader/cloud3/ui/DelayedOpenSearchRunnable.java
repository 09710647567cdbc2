package com.torbedor.iReader.cloud3.ui;

import android.view.View;

/**
 * After the search bar's opening animation: the title bar's search icon hides behind it.
 */
class DelayedOpenSearchRunnable implements Runnable {
    private final CloudFragment fragment;

    DelayedOpenSearchRunnable(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.searchMenuView != null) {
            fragment.searchMenuView.setVisibility(View.INVISIBLE);
        }
    }
}
