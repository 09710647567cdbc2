package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.ui.JNIMessageStrs;

/**
 * The row of actions the layout core put over a paragraph: the picked action goes back through
 * the fragment's handling of the core's book messages (orders, ad and link actions).
 */
class MenuBarListener implements MenuBarView.Listener {

    final BookBrowserFragment fragment;

    MenuBarListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int index, String item) {
        JNIMessageStrs message = new JNIMessageStrs();
        message.str1 = item;
        fragment.handleBookMessage(message);
    }

    @Override
    public void onDismiss() {
        fragment.touchHandler = null;
    }
}
