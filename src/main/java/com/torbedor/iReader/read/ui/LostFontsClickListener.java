package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.view.View;
import com.torbedor.iReader.fileDownload.UI.ActivityAllFont;

/**
 * The "fonts missing" tip opens the font list; its result (17) applies the config and reloads
 * the book with the new fonts.
 */
class LostFontsClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;

    LostFontsClickListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mControl.dissmiss(900000004);
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.activity.prepareOpenFont();
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ActivityAllFont.class), 17);
    }
}
