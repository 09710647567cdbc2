/*
 * Runs fetchCloudBookshelf once LoginHelper.runWithLogin has dealt with login, passing on whether
 * the download is automatic.
 */
package app.cloudsync;

class DownloadRunnable implements Runnable {
    final BookshelfSync owner;
    final boolean autoMode;

    DownloadRunnable(BookshelfSync owner, boolean autoMode) {
        this.owner = owner;
        this.autoMode = autoMode;
    }

    @Override
    public void run() {
        owner.fetchCloudBookshelf(autoMode);
    }
}
