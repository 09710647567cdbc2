/*
 * Makes the Back key on the dialog close the whole WebFragment and consume the event. Any other
 * key returns false, so the dialog handles it as usual.
 */
package com.torbedor.iReader.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WebFragmentKeyListener implements DialogInterface.OnKeyListener {

    private final WebFragment fragment;

    WebFragmentKeyListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.fragment.finish();
            return true;
        }
        return false;
    }

}
