package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;

/**
 * Clicks of the views that were tagged with ZYDialog.setTagOnZYClick.
 */
public interface OnZYClickListener {
    void onClick(ZYDialog dialog, View view);
}
