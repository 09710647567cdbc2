/*
 * Defers backupBookshelf until LoginHelper.runWithLogin has dealt with login, keeping the manual
 * or automatic mode.
 */
package app.cloudsync;

class BackupRunnable implements Runnable {
    final BookshelfSync owner;
    final boolean autoMode;

    BackupRunnable(BookshelfSync owner, boolean autoMode) {
        this.owner = owner;
        this.autoMode = autoMode;
    }

    @Override
    public void run() {
        owner.backupBookshelf(autoMode);
    }
}
