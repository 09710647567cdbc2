package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowReadQuick;

/** Once the quick find bar is on the screen, its box gets the cursor and the keyboard. */
class QuickWindowFocusRunnable implements Runnable {

    final BookBrowserFragment fragment;

    QuickWindowFocusRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mControl == null) {
            return;
        }
        AbsWindow window = fragment.mControl.getWindow(900000002);
        if (window instanceof WindowReadQuick) {
            ((WindowReadQuick) window).requestEditFocus();
        }
    }
}
