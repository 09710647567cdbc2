package com.torbedor.iReader.read.ui;

import android.view.View;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;

/** The highlight menu's dictionary buttons look the selected text up in the word bar. */
class HighlightDictListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final String summary;

    HighlightDictListener(BookBrowserFragment fragment, String summary) {
        this.fragment = fragment;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        JNIMessageStrs word = new JNIMessageStrs();
        word.str1 = summary;
        fragment.resetHighlight();
        fragment.showWordDict(word, null);
    }
}
