package com.torbedor.iReader.read.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Search.Searcher;

/**
 * The book search: the page redraws as hits come in, so they show highlighted, and the search
 * window (800000000), when open, lists them; a search that ends without any hit says so.
 */
class SearchListener implements Searcher.OnSearchListener {
    final BookBrowserFragment fragment;

    SearchListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    private Searcher.OnSearchListener window() {
        Object window = fragment.mControl == null ? null : fragment.mControl.getWindow(800000000);
        return window instanceof Searcher.OnSearchListener ? (Searcher.OnSearchListener) window : null;
    }

    @Override
    public void onSearchStart() {
        fragment.isSearchMode = true;
        if (window() != null) {
            window().onSearchStart();
        }
    }

    @Override
    public void onSearchChange() {
        if (window() != null) {
            window().onSearchChange();
        }
        fragment.scheduleRefresh();
    }

    @Override
    public void onSearchComplete(boolean reachedEnd, boolean hasResult) {
        fragment.isSearchMode = false;
        if (window() != null) {
            window().onSearchComplete(reachedEnd, hasResult);
        }
        if (!hasResult) {
            APP.showToast(String.format(APP.getString(R.string.search_no_data), fragment.searcher.getSearchKeywords()));
        }
        fragment.scheduleRefresh();
    }
}
