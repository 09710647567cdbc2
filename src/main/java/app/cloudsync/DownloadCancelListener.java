/*
 * When the user cancels the download progress dialog, flags the sync as cancelled and aborts the
 * request.
 */
package app.cloudsync;

import com.torbedor.iReader.app.APP;

class DownloadCancelListener implements APP.CancelCallback {
    final BookshelfSync owner;

    DownloadCancelListener(BookshelfSync owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Object arg) {
        owner.cancelled = true;
        owner.netTask.cancel();
    }
}
