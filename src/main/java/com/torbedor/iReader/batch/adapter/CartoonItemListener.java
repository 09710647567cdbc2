/*
 * Routes row events of cartoon chapters in the download list to the adapter's DownloadCallback and
 * to DownloadTasks.DownloadTaskManager. In edit mode, a row click becomes a selection refresh.
 */
package com.torbedor.iReader.batch.adapter;

import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.tools.StringUtil;

class CartoonItemListener implements DownloadViewHolder.ItemCallback<CartoonChapter> {

    final DownloadAdapter adapter;

    CartoonItemListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckClick(CartoonChapter item) {
        if (item != null) {
            adapter.callback.onCartoonCheckClick(item);
            DownloadTasks.DownloadTaskManager.onCheckClick(item.getBookId());
        }
    }

    @Override
    public void onItemClick(CartoonChapter item) {
        if (!adapter.editMode) {
            if (item == null) return;
            // An empty book id stops here, before the parse; a non-numeric id makes
            // Integer.parseInt throw NumberFormatException.
            if (StringUtil.isEmpty(item.bookId)) return;
            // The chapter is opened through the callback before the task manager is told of the
            // click.
            adapter.callback.onCartoonChapterClick(Integer.parseInt(item.bookId), item.chapterId, 1);
            DownloadTasks.DownloadTaskManager.onItemClick(item.bookId, item.chapterId);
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
    public void onDeleteClick(CartoonChapter item) {
        adapter.callback.onCartoonDeleteClick(item);
    }
}
