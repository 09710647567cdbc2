package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/** The exit dialog's "open the free app" button: the dialog goes and the download starts. */
final class CartoonEvent implements View.OnClickListener {
    final ZYDialog dialog;
    final View.OnClickListener downloadListener;

    CartoonEvent(ZYDialog dialog, View.OnClickListener downloadListener) {
        this.dialog = dialog;
        this.downloadListener = downloadListener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (downloadListener != null) {
            downloadListener.onClick(view);
        }
    }
}
