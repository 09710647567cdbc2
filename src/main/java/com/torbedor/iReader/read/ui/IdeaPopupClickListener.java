package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.chaozh.iReaderFree.R;

/**
 * The idea popup's tip: it is enabled only after a failed load and then shows the error; a tap
 * loads the ideas again.
 */
class IdeaPopupClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final TextView tipView;
    final ListView listView;
    final boolean isUgc;
    final int keyId;
    final int chapterIndex;
    final int type;
    final StringBuilder bookKey;
    final boolean onTop;
    final View footer;

    IdeaPopupClickListener(BookBrowserFragment fragment, TextView tipView, ListView listView, boolean isUgc, int keyId,
                           int chapterIndex, int type, StringBuilder bookKey, boolean onTop, View footer) {
        this.fragment = fragment;
        this.tipView = tipView;
        this.listView = listView;
        this.isUgc = isUgc;
        this.keyId = keyId;
        this.chapterIndex = chapterIndex;
        this.type = type;
        this.bookKey = bookKey;
        this.onTop = onTop;
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        tipView.setEnabled(false);
        tipView.setText(fragment.getResources().getString(R.string.idea_loading_tip));
        fragment.showUgcIdeaList(listView, tipView, isUgc, keyId, chapterIndex, type, bookKey.toString(), onTop, footer);
    }
}
