package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.app.URL;

/**
 * "Nothing found" in the cloud shelf: the book store's home page opens, to look there.
 */
class GoToBookCityClickListener implements View.OnClickListener {
    private final CloudFragment fragment;

    GoToBookCityClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSearchKeyboard();
        OnlineLauncher.openOnline(URL.URL_ONLINE_HOMEPAGE);
    }
}
