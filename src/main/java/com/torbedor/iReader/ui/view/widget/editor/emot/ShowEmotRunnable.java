package com.torbedor.iReader.ui.view.widget.editor.emot;

/** Switches the panel from its placeholder to the emoticons once the adapters are bound. */
class ShowEmotRunnable implements Runnable {
    final ZyEditorEmotView view;

    ShowEmotRunnable(ZyEditorEmotView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshVisibility();
    }
}
