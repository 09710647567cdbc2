package com.torbedor.iReader.cloud3.ui;

import ui.cloudbook.CloudSortMenu;

/**
 * An entry of the sort popup chosen: it becomes the book tab's order (by time, by name, not on the shelf), the popup closes and the tab loads again.
 */
class BookSortSelectListener implements CloudSortMenu.SortMenuListener {
    private final CloudFragment fragment;

    BookSortSelectListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    private void select(int index) {
        fragment.sortType = index;
        if (fragment.popupDialog != null) {
            fragment.popupDialog.dismiss();
        }
        fragment.sendSelectEvent();
        fragment.scrollToTop(CloudFragment.FILTER_UNPURCHASED);
        fragment.showLoading(CloudFragment.FILTER_UNPURCHASED);
        if (fragment.mPresenter != null) {
            fragment.mPresenter.reloadPage(CloudFragment.FILTER_UNPURCHASED, fragment.getSortType());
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
