/*
 * Delivers filteredAlbums to the view's onBookListResult with true, false and the filter mode. It
 * stops if the presenter or view is gone.
 */
package app.cloud.albums;

class FilterResultRunnable implements Runnable {
    final FilterAlbumsRunnable parent;

    FilterResultRunnable(FilterAlbumsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.presenter == null || parent.presenter.getView() == null) {
            return;
        }
        parent.presenter.getView().onBookListResult(parent.owner.filteredAlbums, true, false, parent.mode);
    }
}
