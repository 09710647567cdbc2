/*
 * Refreshes the read-time display: with SignSwitch on it updates the sign view through
 * ReadTimeHelper, otherwise it asks the read-time presenter for a fresh value, passing true.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.sign.ReadTimeHelper;
import com.torbedor.iReader.tools.SignSwitch;

class ShelfReadTimeRefreshRunnable implements Runnable {
    final BookShelfFragment shelf;
    ShelfReadTimeRefreshRunnable(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void run() {
        if (SignSwitch.isOn()) {
            ReadTimeHelper.updateReadTime(shelf.mSignView);
        } else {
            shelf.mReadTimePresenter.requestReadTime(true);
        }
    }
}
