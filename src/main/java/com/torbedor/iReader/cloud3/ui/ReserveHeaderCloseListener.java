package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.DB.SPHelper;

/**
 * Closes the shelf tab's reservation header for good: it is hidden and the choice is kept.
 */
class ReserveHeaderCloseListener implements View.OnClickListener {
    private final CloudFragment fragment;

    ReserveHeaderCloseListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.reserveHeaderView != null) {
            fragment.reserveHeaderView.setVisibility(View.GONE);
        }
        SPHelper.getInstance().setBoolean(CloudFragment.RESERVE_HEADER_SHOW_KEY, true);
    }
}
