/*
 * Adapts a footer listener for the new-folder dialog: every button event first hides the soft
 * keyboard, then a close is dropped. A confirm passes on the trimmed, non-blank name, and any
 * other event passes null.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class FolderNameFooterListener implements IDefaultFooterListener {
    final Activity activity;
    final EditText nameInput;
    final IDefaultFooterListener listener;

    FolderNameFooterListener(Activity activity, EditText nameInput, IDefaultFooterListener listener) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.listener = listener;
    }

    @Override
    public void onEvent(int type, Object object) {
        String folderName = null;
        // The keyboard is hidden before the type checks, so it also closes on dismiss and on a
        // rejected name.
        UiUtil.hideVirtualKeyboard(activity, nameInput);
        // EVENT_CLOSE ends here and nothing is forwarded.
        if (type == DefaultView.EVENT_CLOSE) {
            return;
        }
        // EVENT_RIGHT needs a non-blank trimmed name; otherwise a toast is shown and nothing is
        // forwarded. Other types forward a null name.
        if (type == DefaultView.EVENT_RIGHT) {
            // Example: "  My Books " becomes "My Books", while "   " trims to empty and triggers
            // the toast.
            folderName = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(folderName)) {
                APP.showToast(APP.getString(R.string.bksh_folder_name_cant_null));
                return;
            }
        }
        if (listener != null) {
            listener.onEvent(type, folderName);
        }
    }
}
