package com.torbedor.iReader.read.ui;

/** The picked word's bar: a tap searches the book for the word, starting at the page on screen. */
class WordDictListener implements WordDictView.Listener {

    final BookBrowserFragment fragment;

    WordDictListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String word) {
        if (fragment.searcher == null) {
            return;
        }
        fragment.showSearchWindow();
        fragment.searcher.searchFromCurrentPosition(word, true);
    }

    @Override
    public void onDismiss() {
        fragment.mFontWindow = null;
    }
}
