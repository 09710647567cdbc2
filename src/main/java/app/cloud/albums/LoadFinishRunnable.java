/*
 * Reports the end of a load using the model's loaded flag. When the flag is set, it sends
 * onResult(null, false); otherwise it calls onEmpty.
 */
package app.cloud.albums;

class LoadFinishRunnable implements Runnable {
    final AlbumModel owner;
    final AlbumModel.LoadCallback callback;

    LoadFinishRunnable(AlbumModel owner, AlbumModel.LoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (owner.loaded) {
            callback.onResult(null, false);
        } else {
            callback.onEmpty();
        }
    }
}
