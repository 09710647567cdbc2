package com.torbedor.iReader.ui.presenter;

import audiobook.AudioBookLoader;
import audiobook.RelateBook;

/**
 * The audio book that goes with the book being read has been asked for (loadRechargeInfo): the
 * reading page shows the offer, or hides it when there is none. A book just opened (completeInit)
 * whose offer says autoPlay starts playing it; otherwise its chapters only become the playlist
 * when it is the book already playing (see PlaylistChapterLoadListener).
 */
class RechargeCallback implements AudioBookLoader.RelateCallback {
    final BookFeePresenter presenter;
    final boolean completeInit;

    RechargeCallback(BookFeePresenter presenter, boolean completeInit) {
        this.presenter = presenter;
        this.completeInit = completeInit;
    }

    @Override
    public void onLoaded(RelateBook relate) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.mView.showRelateBook(relate, completeInit);
        if (relate != null && relate.bookId != null && relate.bookId.matches("\\d+")) {
            presenter.loadChapterPrice(relate, completeInit && relate.isAutoPlay());
        }
    }

    @Override
    public void onEmpty() {
        if (presenter.isViewAttached()) {
            presenter.mView.showRelateBook(null, completeInit);
        }
    }
}
