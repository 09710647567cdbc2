package com.torbedor.iReader.idea;

/**
 * The reader chose to abandon the changed idea: the dialog closes without submitting.
 */
class AbandonChangeListener implements Runnable {
    final IdeaEditDialog dialog;

    AbandonChangeListener(IdeaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
