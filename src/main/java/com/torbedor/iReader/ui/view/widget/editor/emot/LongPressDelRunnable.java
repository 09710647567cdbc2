package com.torbedor.iReader.ui.view.widget.editor.emot;

/** While the delete button is held, deletes one emoticon every 100 ms. */
class LongPressDelRunnable implements Runnable {
    final ZyEditorEmotView view;

    LongPressDelRunnable(ZyEditorEmotView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.deleteEmot();
        view.postDelayed(this, 100);
    }
}
