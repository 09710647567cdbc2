/*
 * When the progress dialog is cancelled, cancels the owner's add task if one exists; otherwise it
 * does nothing.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;

class TaskCancelListener implements APP.CancelCallback {
    private final CloudNoteAdapter owner;

    TaskCancelListener(CloudNoteAdapter cloudNoteAdapter) {
        owner = cloudNoteAdapter;
    }

    @Override
    public void onCancel(Object params) {
        if (owner.addTask != null) {
            owner.addTask.cancel();
        }
    }
}
