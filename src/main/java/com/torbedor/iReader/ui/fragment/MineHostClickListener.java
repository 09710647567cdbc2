package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.tools.Util;

/**
 * Forwards head clicks to the presenter, dropping repeats within a quick-click window of 300.
 */
class MineHostClickListener implements View.OnClickListener {

    private final MineHostFragment fragment;

    MineHostClickListener(MineHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (Util.inQuickClick(300)) {
            return;
        }
        fragment.mPresenter.handleClick();
    }

}
