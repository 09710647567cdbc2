package com.torbedor.iReader.read.ui;

/**
 * The order check found the chapter can be bought as a VIP (BookFeePresenter.onOrderResult):
 * the fee page opens in VIP mode (vBuy 1). label and value are the two figures the offer came
 * with; isBuyUser tells an svip offer.
 */
class UpdateAdRunnable implements Runnable {

    final BookBrowserFragment fragment;
    final int label;
    final int value;
    final boolean isBuyUser;

    UpdateAdRunnable(BookBrowserFragment fragment, int label, int value, boolean isBuyUser) {
        this.fragment = fragment;
        this.label = label;
        this.value = value;
        this.isBuyUser = isBuyUser;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.layoutCore == null) {
            return;
        }
        fragment.openFeePage(1, false);
    }
}
