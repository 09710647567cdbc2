package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/** Scrolling to the end of the idea list loads its next page, one request at a time. */
class IdeaListScrollListener implements AbsListView.OnScrollListener {

    final BookBrowserFragment fragment;
    final ListView listView;
    final View footer;
    final TextView tipView;
    final boolean isUgc;
    final int keyId;
    final int chapterIndex;
    final int type;
    final StringBuilder bookKey;
    final boolean onTop;

    IdeaListScrollListener(BookBrowserFragment fragment, ListView listView, View footer, TextView tipView, boolean isUgc,
                           int keyId, int chapterIndex, int type, StringBuilder bookKey, boolean onTop) {
        this.fragment = fragment;
        this.listView = listView;
        this.footer = footer;
        this.tipView = tipView;
        this.isUgc = isUgc;
        this.keyId = keyId;
        this.chapterIndex = chapterIndex;
        this.type = type;
        this.bookKey = bookKey;
        this.onTop = onTop;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.isLoadingPage || totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        fragment.showUgcIdeaList(listView, tipView, isUgc, keyId, chapterIndex, type, bookKey.toString(), onTop, footer);
    }
}
