package com.torbedor.iReader.cloud3.ui;

import android.view.View;

/**
 * The title bar's back arrow: goes back as the back key does (leaving search or edit mode first).
 */
class NavigationClickListener implements View.OnClickListener {
    private final CloudFragment fragment;

    NavigationClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
