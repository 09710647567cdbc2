package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.CheckBox;

/** A tap anywhere on the box's row turns the box like a tap on the box itself. */
class CheckboxContainerClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final CheckBox checkBox;

    CheckboxContainerClickListener(BookBrowserFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.performClick();
    }
}
