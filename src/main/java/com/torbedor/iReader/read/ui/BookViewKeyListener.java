package com.torbedor.iReader.read.ui;

import android.view.KeyEvent;
import android.view.View;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

/**
 * The page's keys once the book is set up: volume keys turn pages only when the setting allows it
 * and no window is open; the other keys go to the layout core.
 */
class BookViewKeyListener implements View.OnKeyListener {
    final BookBrowserFragment fragment;

    BookViewKeyListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (!ConfigMgr.getInstance().getReadConfig().mEnableVolumeKey
                    || (fragment.mControl != null && fragment.mControl.hasShowWindow())) {
                return false;
            }
        }
        if (fragment.layoutCore == null) {
            return false;
        }
        return fragment.layoutCore.onKey(Util.getJNIKeyEventCode(event), Util.getJNIKeyEventAction(event));
    }
}
