/*
 * Runnable that passes an HTTP error to the loader's notifyFailure.
 */
package app.chapterlist;

class PostErrorTask implements Runnable {
    final MagazineHttpListener owner;

    PostErrorTask(MagazineHttpListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.notifyFailure("HTTP.EVENT_ON_ERROR");
    }
}
