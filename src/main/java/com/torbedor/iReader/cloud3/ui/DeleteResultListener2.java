/*
 * Handles a note delete result: the progress dialog is always hidden, and on success the book
 * leaves BookDataManager and a RemoveBookRunnable is posted to the application handler to update
 * the adapter.
 */
package com.torbedor.iReader.cloud3.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

import com.torbedor.iReader.cloud3.ui.bookdata.BookDataManager;

import cloudsync.NoteDeleteTask;

class DeleteResultListener2 implements NoteDeleteTask.DeleteCallback {
    /**
     * Package-private so that RemoveBookRunnable can reach the adapter through it.
     */
    final CloudNoteAdapter owner;

    DeleteResultListener2(CloudNoteAdapter cloudNoteAdapter) {
        owner = cloudNoteAdapter;
    }

    @Override
    public void onResult(int cmd, String bookId, String bookName) {
        APP.hideProgressDialog();
        switch (cmd) {
            case 0:
                APP.showToast(R.string.tip_net_error);
                break;
            case 5:
                APP.showToast(R.string.cloud_book_delete_success);
                BookDataManager.getInstance().removeBook(bookId);
                IreaderApplication.getInstance().getHandler().post(new RemoveBookRunnable(this, bookName));
                break;
            // Other result codes only hide the dialog.
            default:
                break;
        }
    }
}
