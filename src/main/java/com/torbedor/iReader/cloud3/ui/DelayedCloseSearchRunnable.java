package com.torbedor.iReader.cloud3.ui;

import android.view.View;

/**
 * After the search bar's closing animation: it hides, the keyboard goes away and a search that
 * was typed is cleared (the lists show everything again).
 */
class DelayedCloseSearchRunnable implements Runnable {
    private final CloudFragment fragment;

    DelayedCloseSearchRunnable(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.searchLayout.setVisibility(View.GONE);
        fragment.hideSearchKeyboard();
        if (fragment.searchEdit.getText() != null && fragment.searchEdit.getText().length() > 0) {
            fragment.searchEdit.setText("");
        }
    }
}
