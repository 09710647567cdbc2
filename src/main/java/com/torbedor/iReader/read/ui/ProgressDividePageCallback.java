package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.ui.window.WindowReadProgress;

/** While the book is being paged, the progress window shows the paging progress instead of its slider. */
class ProgressDividePageCallback implements JNIDividePageCallback {

    final BookBrowserFragment fragment;
    final WindowReadProgress window;

    ProgressDividePageCallback(BookBrowserFragment fragment, WindowReadProgress window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onStart() {
        window.onChangeDivideStatus(0);
    }

    @Override
    public void onChange(int percent) {
        window.onChangeDivideStatus(percent);
    }

    @Override
    public void onEnd() {
        window.onChangeDivideStatus(99);
    }
}
