package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/** The exit dialog's exit button: the dialog goes and the listener hears the exit button. */
final class ExitClickListener implements View.OnClickListener {
    final ZYDialog dialog;
    final View.OnClickListener listener;

    ExitClickListener(ZYDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
