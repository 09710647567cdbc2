/*
 * Handles the delete confirmation dialog: the right-hand button runs the adapter's onDeleted hook,
 * and every outcome is logged as the same behaviour event, with tg 1 for confirm and 2 otherwise.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * 删除弹窗框
 */
class DeleteDialogListener implements IDefaultFooterListener {
    private final CloudStoreAdapter owner;

    DeleteDialogListener(CloudStoreAdapter cloudStoreAdapter) {
        owner = cloudStoreAdapter;
    }

    @Override
    public void onEvent(int what, Object msg) {
        // Closing and any other event both log tg 2, as a cancel.
        if (what == DefaultView.EVENT_CLOSE) {
            ArrayMap<String, String> map = new ArrayMap();
            map.put("tg", String.valueOf(2));
            BEvent.event("cldshel_bkDel", map);
        } else if (what == DefaultView.EVENT_RIGHT) {
            // The hook runs before the event is logged.
            owner.onDeleted();
            ArrayMap<String, String> map = new ArrayMap();
            map.put("tg", String.valueOf(1));
            BEvent.event("cldshel_bkDel", map);
        } else {
            ArrayMap<String, String> map = new ArrayMap();
            map.put("tg", String.valueOf(2));
            BEvent.event("cldshel_bkDel", map);
        }
    }
}
