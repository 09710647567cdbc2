package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.AdapterView;
import com.torbedor.iReader.read.Search.SearchItem;
import com.torbedor.iReader.ui.window.WindowReadSearch;

/** A hit in the search window: the page goes to it and the window closes. */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final BookBrowserFragment fragment;
    final WindowReadSearch window;

    SearchItemClickListener(BookBrowserFragment fragment, WindowReadSearch window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof SearchItem) || fragment.layoutCore == null) {
            return;
        }
        if (fragment.searcher != null) {
            fragment.searcher.setSelectPosition(position);
        }
        fragment.layoutCore.onGotoPosition(((SearchItem) item).mSearchPositionS);
        fragment.mControl.dissmiss(800000000);
        fragment.scheduleRefresh();
    }
}
