package com.torbedor.iReader.idea;

/**
 * Runs once the reader is signed in: the public idea is handed on and the dialog closes.
 */
class PluginResources implements Runnable {
    final IdeaEditDialog dialog;

    PluginResources(IdeaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismissAndCallback();
    }
}
