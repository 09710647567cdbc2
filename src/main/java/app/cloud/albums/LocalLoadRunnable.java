/*
 * Reads one page of local albums with getLocalPage on the thread that runs it. It then posts the
 * list to the model's handler as a LocalResultRunnable, which passes it to the ListCallback.
 */
package app.cloud.albums;

import java.util.List;

class LocalLoadRunnable implements Runnable {
    final AlbumModel owner;
    final int pageIndex;
    final AlbumModel.ListCallback callback;

    LocalLoadRunnable(AlbumModel owner, int pageIndex, AlbumModel.ListCallback callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    public void run() {
        List list = owner.getLocalPage(pageIndex);
        owner.handler.post(new LocalResultRunnable(this, list));
    }
}
