/*
 * Asks the MineHostFragment's presenter to refresh each time this runnable runs, so the refresh
 * can be posted as a task.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.presenter.MineHostPresenter;

class MineHostRefreshRunnable implements Runnable {

    private final MineHostFragment fragment;

    MineHostRefreshRunnable(MineHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mPresenter.refresh();
    }

}
