/*
 * Retries a failed cartoon page or chapter load for the page view, passing load code 11.
 */
package com.torbedor.iReader.cartoon.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.cartoon.view.CartoonPageView;

class PageViewCallback implements CartoonPageView.PageViewListener {

    final ActivityCartoon activity;


    PageViewCallback(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryPage(CartoonPageModel.CartoonPage page) {
        // With no network, only a toast is shown and the retry still runs.
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.booklist_nonet_toast);
        }
        // Clears the presenter's read state before reloading the single page. Chapter retries skip
        // this reset.
        activity.presenter.readState.reset();
        activity.presenter.loadPage(page, 11);
    }

    @Override
    public void onRetryChapter(int chapterIndex) {
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.booklist_nonet_toast);
        }
        activity.loadChapter(chapterIndex, 11);
    }

}
