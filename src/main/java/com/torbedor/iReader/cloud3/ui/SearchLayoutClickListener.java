package com.torbedor.iReader.cloud3.ui;

import android.view.View;

/**
 * A tap on the search bar outside its field: the keyboard goes away (the tap does not reach the
 * title bar below).
 */
class SearchLayoutClickListener implements View.OnClickListener {
    private final CloudFragment fragment;

    SearchLayoutClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSearchKeyboard();
    }
}
