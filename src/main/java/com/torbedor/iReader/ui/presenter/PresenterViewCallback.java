/*
 * Feeds ChapterLoader results back to the presenter. A loaded VipInfo is first kept in
 * pendingResult and then passed to onOrderResult, while an empty load passes null and leaves
 * pendingResult as it was.
 */
package com.torbedor.iReader.ui.presenter;

import audiobook.VipInfo;
import audiobook.ChapterLoader;

class PresenterViewCallback implements ChapterLoader.ChapterCallback {
    final BookFeePresenter presenter;

    PresenterViewCallback(BookFeePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(VipInfo info) {
        presenter.pendingResult = info;
        presenter.onOrderResult(presenter.pendingResult);
    }

    @Override
    public void onEmpty() {
        presenter.onOrderResult(null);
    }
}
