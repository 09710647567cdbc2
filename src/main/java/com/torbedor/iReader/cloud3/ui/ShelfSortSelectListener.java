package com.torbedor.iReader.cloud3.ui;

import ui.cloudbook.CloudSortMenu;

/**
 * An entry of the sort popup chosen: it becomes the shelf tab's filter (all, on the shelf, off it), the popup closes and the tab loads again.
 */
class ShelfSortSelectListener implements CloudSortMenu.SortMenuListener {
    private final CloudFragment fragment;

    ShelfSortSelectListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    private void select(int index) {
        fragment.shelfType = index;
        if (fragment.popupDialog != null) {
            fragment.popupDialog.dismiss();
        }
        fragment.sendSelectEvent();
        fragment.scrollToTop(CloudFragment.FILTER_NOT_ON_SHELF);
        fragment.showLoading(CloudFragment.FILTER_NOT_ON_SHELF);
        if (fragment.mPresenter != null) {
            fragment.mPresenter.reloadPage(CloudFragment.FILTER_NOT_ON_SHELF, fragment.getFilterType());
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
