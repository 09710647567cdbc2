package com.torbedor.iReader.cloud3.ui;

import android.view.KeyEvent;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYKeyListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/**
 * The menu key while the sort popup shows: the popup closes (the key does not open it again).
 */
class PopupKeyCallbackListener implements OnZYKeyListener {
    private final CloudFragment fragment;

    PopupKeyCallbackListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKeyCallback(ZYDialog dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
