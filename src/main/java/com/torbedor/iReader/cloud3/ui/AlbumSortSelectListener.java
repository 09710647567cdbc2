package com.torbedor.iReader.cloud3.ui;

import ui.cloudbook.CloudSortMenu;

/**
 * An entry of the sort popup chosen: it becomes the album tab's filter (all, bought, not bought, not on the shelf), the popup closes and the tab loads again.
 */
class AlbumSortSelectListener implements CloudSortMenu.SortMenuListener {
    private final CloudFragment fragment;

    AlbumSortSelectListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    private void select(int index) {
        fragment.filterType = index;
        if (fragment.popupDialog != null) {
            fragment.popupDialog.dismiss();
        }
        fragment.sendSelectEvent();
        fragment.scrollToTop(CloudFragment.FILTER_PURCHASED);
        fragment.showLoading(CloudFragment.FILTER_PURCHASED);
        if (fragment.mPresenter != null) {
            fragment.mPresenter.reloadPage(CloudFragment.FILTER_PURCHASED, fragment.getFilterType());
        }
    }

    @Override
    public void onFirstItemClick() {
        select(0);
    }

    @Override
    public void onSecondItemClick() {
        select(1);
    }

    @Override
    public void onThirdItemClick() {
        select(2);
    }

    @Override
    public void onFourthItemClick() {
        select(3);
    }
}
