/*
 * Acts only when the shelf head reports a progress of exactly 1.0. A pending read-time refresh is
 * consumed once: with SignSwitch off it requests the read time and stops. Otherwise, or when
 * nothing is pending, the head refresh view is set to state 4.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.SignSwitch;

class ShelfHeadProgressListener implements ViewShelfHeadParent.ScrollProgressListener {
    final BookShelfFragment shelf;

    ShelfHeadProgressListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onScrollProgress(float progress) {
        if (progress != 1.0) {
            return;
        }

        if (APP.mNeedRefreshReadTime) {
            // Cleared before requesting, so repeated full-progress callbacks do not request again.
            APP.mNeedRefreshReadTime = false;
            if (!SignSwitch.isOn()) {
                shelf.mReadTimePresenter.requestReadTime(true);
                return;
            }
        }

        shelf.mHeadRefreshView.setState(4);
    }
}
