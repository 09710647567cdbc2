package com.torbedor.iReader.bookshelf.ui;

import android.widget.CheckBox;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * EVENT_CLOSE is dropped. Any other type is forwarded with the checkbox's checked state in place of the
 * original object.
 */
final class DeleteCheckFooterListener implements IDefaultFooterListener {
    final IDefaultFooterListener listener;
    final CheckBox checkBox;

    DeleteCheckFooterListener(IDefaultFooterListener listener, CheckBox checkBox) {
        this.listener = listener;
        this.checkBox = checkBox;
    }

    @Override
    public void onEvent(int type, Object object) {
        if (type == DefaultView.EVENT_CLOSE) {
            return;
        }
        if (listener != null) {
            listener.onEvent(type, checkBox.isChecked());
        }
    }
}
