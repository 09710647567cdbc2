/*
 * When the progress dialog is cancelled, cancels the owner's delete task if one exists; with no
 * task it does nothing.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;

class DialogCancelListener implements APP.CancelCallback {
    private final CloudNoteAdapter owner;

    DialogCancelListener(CloudNoteAdapter cloudNoteAdapter) {
        owner = cloudNoteAdapter;
    }

    @Override
    public void onCancel(Object params) {
        if (owner.deleteTask != null) {
            owner.deleteTask.cancel();
        }
    }
}
