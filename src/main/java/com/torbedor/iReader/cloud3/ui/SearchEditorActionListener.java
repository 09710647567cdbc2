package com.torbedor.iReader.cloud3.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key: the lists are searched for the field's text and the
 * keyboard goes away.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final CloudFragment fragment;

    SearchEditorActionListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
            fragment.hideSearchKeyboard();
            fragment.refreshSearchResult(v.getText() == null ? "" : v.getText().toString().trim());
            return true;
        }
        return false;
    }
}
