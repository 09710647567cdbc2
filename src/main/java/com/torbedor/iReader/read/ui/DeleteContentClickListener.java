package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.CheckBox;

/** The "delete the downloaded content" box of the chapter error dialog: its choice is reported. */
class DeleteContentClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final CheckBox checkBox;

    DeleteContentClickListener(BookBrowserFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        fragment.sendClickEvent(checkBox.isChecked() ? "delete_source" : "keep_source");
    }
}
