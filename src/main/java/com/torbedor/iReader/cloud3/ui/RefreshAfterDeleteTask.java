/*
 * Runs on the application handler after a successful delete. It tells the presenter about each
 * book still marked selected, then reports to the selection listener whether the adapter's list is
 * now empty.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.cloud3.vo.CloudShelfPage.CloudShelfItem;
import com.torbedor.iReader.ui.presenter.CloudPresenter;

/**
 * 删除成功后，刷新UI
 */
class RefreshAfterDeleteTask implements Runnable {
    final DeleteResultListener listener;

    RefreshAfterDeleteTask(DeleteResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CloudPresenter presenter = listener.adapter.presenter;
        // Without a presenter the deleted books are not reported, but the empty-state callback
        // still runs.
        if (presenter != null) {
            for (int i = 0; i < listener.adapter.items.size(); i++) {
                CloudShelfItem book = listener.adapter.items.get(i);
                if (book.mSelect) {
                    listener.adapter.presenter.onBookDeleted(book);
                }
            }
        }
        if (listener.adapter.selectionListener != null) {
            listener.adapter.selectionListener.onEmptyStateChanged(listener.adapter.items.size() == 0);
        }
    }
}
