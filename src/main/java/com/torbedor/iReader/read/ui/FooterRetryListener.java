package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.ListView;

/** The idea list's footer after a failed page: a tap shows the spinner and asks for the page again. */
class FooterRetryListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final BookBrowserFragment.IdeaListCallback callback;
    final View footer;

    FooterRetryListener(BookBrowserFragment fragment, BookBrowserFragment.IdeaListCallback callback, View footer) {
        this.fragment = fragment;
        this.callback = callback;
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (footer.getParent() instanceof ListView) {
            fragment.showFooterLoading((ListView) footer.getParent(), footer);
        }
        if (callback != null) {
            callback.onLoadEmpty();
        }
    }
}
