package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.ui.presenter.CloudPresenter;

/**
 * Searches the three tabs for key: the keyword is set and each tab is loaded again.
 */
class SearchRunnable implements Runnable {
    private final CloudFragment fragment;
    private final String key;

    SearchRunnable(CloudFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void run() {
        if (fragment.mPresenter == null) {
            return;
        }
        CloudPresenter.setSearchKeyword(key);
        fragment.mPresenter.reloadPage(CloudFragment.FILTER_PURCHASED, fragment.getFilterType());
        fragment.mPresenter.reloadPage(CloudFragment.FILTER_UNPURCHASED, fragment.getFilterType());
        fragment.mPresenter.reloadPage(CloudFragment.FILTER_NOT_ON_SHELF, fragment.getFilterType());
    }
}
