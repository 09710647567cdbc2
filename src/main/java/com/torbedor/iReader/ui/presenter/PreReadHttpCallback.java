/*
 * Fills in a chapter's preview text. On a String response the presenter formats it into
 * readOrder.mPreReadValue, the order is stored in BookFeePresenter.orderCache under chapterIdText
 * joined with the chapter id, and the view is told to refresh that chapter. Any failure posts
 * message 90072 instead.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class PreReadHttpCallback implements HttpEventListener {
    final BookFeePresenter presenter;
    final String chapterIdText;
    final ReadOrder readOrder;

    PreReadHttpCallback(BookFeePresenter presenter, String chapterIdText, ReadOrder readOrder) {
        this.presenter = presenter;
        this.chapterIdText = chapterIdText;
        this.readOrder = readOrder;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        switch (eventType) {
            case 5:
                // A null orderCache counts as a failure and takes the 90072 path.
                if (data != null && data instanceof String && BookFeePresenter.orderCache != null) {
                    readOrder.mPreReadValue = presenter.formatParagraphs((String) data, false);
                    // The key joins text, e.g. chapterIdText "12" and chapterId 3 give "123", the
                    // same string-plus-int shape AutoBuyRunnable builds its lookup key from.
                    String cacheKey = chapterIdText + readOrder.downloadInfo.chapterId;
                    BookFeePresenter.orderCache.remove(cacheKey);
                    BookFeePresenter.orderCache.put(cacheKey, readOrder);

                    // The cache is updated even when mView is null; only the refresh is skipped.
                    if (presenter.mView != null) {
                        presenter.mView.refreshFeeChapter(readOrder.downloadInfo.chapterId);
                    }
                } else {
                    // Integer.parseInt needs chapterIdText to be a decimal integer; other text
                    // throws NumberFormatException here.
                    APP.sendMessage(90072, Integer.parseInt(chapterIdText), readOrder.downloadInfo.chapterId);
                }
                break;
            case 0:
                APP.sendMessage(90072, Integer.parseInt(chapterIdText), readOrder.downloadInfo.chapterId);
                break;
        }
    }
}
