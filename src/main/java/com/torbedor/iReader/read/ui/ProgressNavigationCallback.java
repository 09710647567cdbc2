package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.ui.window.WindowReadProgress;

/** After every page change the progress window shows the new position. */
class ProgressNavigationCallback implements JNINavigationCallback {

    final BookBrowserFragment fragment;
    final WindowReadProgress window;

    ProgressNavigationCallback(BookBrowserFragment fragment, WindowReadProgress window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onNavigationSuccess() {
        window.onChangeDivideStatus(0);
    }
}
