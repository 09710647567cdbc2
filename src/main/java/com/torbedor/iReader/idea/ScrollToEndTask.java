/*
 * Scrolls the dialog's scroll view to its bottom. IdeaEditDialog posts it 400 ms after filling in
 * prefilled text.
 */
package com.torbedor.iReader.idea;

import android.view.View;

class ScrollToEndTask implements Runnable {
    final IdeaEditDialog dialog;

    ScrollToEndTask(IdeaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
