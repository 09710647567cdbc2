/*
 * When the delete progress dialog is cancelled, cancels the adapter's current delete task, if one
 * has been created.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;

/**
 * 取消删除事件的侦听
 */
class DeleteCancelListener implements APP.CancelCallback {

    final CloudBookListAdapter adapter;

    DeleteCancelListener(CloudBookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(Object arg) {
        if (adapter.deleteTask != null) {
            adapter.deleteTask.cancel();
        }
    }
}
