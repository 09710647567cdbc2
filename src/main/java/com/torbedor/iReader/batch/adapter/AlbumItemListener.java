/*
 * Routes row events of cartoon-book entries in the album download list to the adapter's callback
 * and to DownloadTasks.DownloadTaskManager. In edit mode, a row click only re-reports the selected
 * count and the all-checked state.
 */
package com.torbedor.iReader.batch.adapter;

import com.torbedor.iReader.cartoon.CartoonBookInfo;

class AlbumItemListener implements DownloadViewHolder.ItemCallback<CartoonBookInfo> {

    final AlbumDownloadAdapter adapter;

    AlbumItemListener(AlbumDownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckClick(CartoonBookInfo item) {
        if (item == null) return;
        if (adapter.callback != null)
            adapter.callback.onCartoonBookCheckClick(item);
        DownloadTasks.DownloadTaskManager.onAlbumCheckClick();
    }

    @Override
    public void onItemClick(CartoonBookInfo item) {
        // Outside edit mode the click opens the book; inside it, the selection is re-reported with
        // the count first and the all-checked state second.
        if (!adapter.editMode) {
            if (item == null) return;
            DownloadTasks.DownloadTaskManager.onItemClick(item.bookId, item.bookName);
            if (adapter.callback != null)
                adapter.callback.onCartoonBookClick(item.bookId, item.bookName, 28, false);
        } else {
            adapter.notifySelectionChanged();
            adapter.notifyAllChecked();
        }
    }

    @Override
    public void onSelectionChanged() {
        adapter.notifySelectionChanged();
        adapter.notifyAllChecked();
    }

    @Override
    public void onDeleteClick(CartoonBookInfo item) {
        // The item is forwarded without a null check.
        if (adapter.callback != null)
            adapter.callback.onCartoonBookDeleteClick(item);
    }
}
