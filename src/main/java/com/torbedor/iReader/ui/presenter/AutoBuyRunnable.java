/*
 * Runs from the application handler after a fee query returns code 0. If the view is still
 * attached, it looks up the cached order under the joined key, turns auto-buy on when that order
 * asks for it, and then requests the chapter fee again with an AutoBuyOrderCallback.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.iReader.read.ui.BookBrowserFragment;

import autobuy.AutoBuySettings;
import valvivio.DownloadManager2;

class AutoBuyRunnable implements Runnable {
    final FeeQueryHttpCallback feeQueryCallback;

    AutoBuyRunnable(FeeQueryHttpCallback feeQueryCallback) {
        this.feeQueryCallback = feeQueryCallback;
    }

    @Override
    public void run() {
        // A detached view stops here, so neither the settings nor the fee request are touched.
        if (!feeQueryCallback.presenter.isViewAttached()) {
            return;
        }

        // The key joins getBookIdStr() as text with bookId. With no order under that key, the
        // auto-buy settings stay unchanged.
        String key = feeQueryCallback.presenter.mView.getBookIdStr() + feeQueryCallback.bookId;
        ReadOrder cachedOrder = BookFeePresenter.orderCache.get(key);
        // All three checks must pass; a missing order, a missing mFeePreInfo or a false
        // mAutoBuySwitch leaves the settings alone but still falls through to the fee request.
        if (cachedOrder != null && cachedOrder.mFeePreInfo != null && cachedOrder.mFeePreInfo.mAutoBuySwitch) {

            // The third step casts mView to BookBrowserFragment, so any other view type throws
            // ClassCastException here.
            AutoBuySettings.getInstance().setAutoBuyEnabled(
                feeQueryCallback.presenter.mView.getBookId(), true
            );
            AutoBuySettings.setAutoBuyPromptShown(
                feeQueryCallback.presenter.mView.getBookId(), true
            );
            ((BookBrowserFragment) feeQueryCallback.presenter.mView).book.getBookItem().mAutoOrder = 1;
        }

        // Runs in every attached case, whether or not the settings changed.
        DownloadManager2.getInstance().fetchChapFee(
            feeQueryCallback.presenter.mView.getBookId(),
            feeQueryCallback.bookId,
            new AutoBuyOrderCallback(this),
            true
        );
    }
}
