package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks of a list that was tagged with ZYDialog.setTagOnZYItemClick. dialog is null when
 * the list is shown by a platform AlertDialog.
 */
public interface OnZYItemClickListener {
    void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id);
}
