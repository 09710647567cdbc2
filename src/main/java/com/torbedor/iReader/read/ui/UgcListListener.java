package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.ListView;
import com.torbedor.iReader.idea.bean.IdeaBean;
import java.util.ArrayList;

/**
 * The idea list of a popup: the first page sizes the popup to its rows (growing down when the
 * popup sits below the paragraph, up otherwise); onLoadEmpty asks for the list's next page with
 * the same query (the footer's retry).
 */
class UgcListListener implements BookBrowserFragment.IdeaListCallback {

    final BookBrowserFragment fragment;
    final boolean onTop;
    final View footer;
    final boolean isHighlight;
    final int groupIndex;
    final int chapterIndex;
    final int chapterID;
    final String bookKey;
    final BookBrowserFragment.IdeaLoadCallback loader;

    UgcListListener(BookBrowserFragment fragment, boolean onTop, View footer, boolean isHighlight, int groupIndex,
                    int chapterIndex, int chapterID, String bookKey, BookBrowserFragment.IdeaLoadCallback loader) {
        this.fragment = fragment;
        this.onTop = onTop;
        this.footer = footer;
        this.isHighlight = isHighlight;
        this.groupIndex = groupIndex;
        this.chapterIndex = chapterIndex;
        this.chapterID = chapterID;
        this.bookKey = bookKey;
        this.loader = loader;
    }

    @Override
    public void onLoadEmpty() {
        fragment.isLoadingPage = true;
        fragment.loadIdeaPage(isHighlight, groupIndex, chapterIndex, chapterID, bookKey, loader);
    }

    @Override
    public void onIdeasLoaded(ListView ideaListView, ArrayList<IdeaBean> ideaList) {
        fragment.resizeIdeaList(ideaListView, onTop);
    }
}
