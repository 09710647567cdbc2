/*
 * Runs on a worker thread: reads the owner's cached chapter list, reports it, then clears the
 * loading flag.
 */
package app.chapterlist;

class BackgroundLoadTask implements Runnable {
    final MagazineVersionLoader owner;

    BackgroundLoadTask(MagazineVersionLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.notifyResult(this.owner.readCachedVersion(this.owner.magazineId));
        this.owner.loading = false;
    }
}
