package com.torbedor.iReader.bookshelf.ui;

import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * The delete-books dialog's buttons: the header's close (EVENT_CLOSE) is dropped; the others go to listener
 * with whether the books' files go too (the check box). A confirm of the recommended-delete dialog
 * is recorded as a click of its window.
 */
final class Plugin2 implements IDefaultFooterListener {
    final boolean isReasonTip;
    final String cliResId;
    final ViewGroup content;
    final CheckBox deleteSource;
    final IDefaultFooterListener listener;

    Plugin2(boolean isReasonTip, String cliResId, ViewGroup content, CheckBox deleteSource, IDefaultFooterListener listener) {
        this.isReasonTip = isReasonTip;
        this.cliResId = cliResId;
        this.content = content;
        this.deleteSource = deleteSource;
        this.listener = listener;
    }

    @Override
    public void onEvent(int type, Object object) {
        if (type == DefaultView.EVENT_CLOSE) {
            return;
        }
        if (isReasonTip && type == DefaultView.EVENT_RIGHT) {
            EventMapData data = new EventMapData();
            data.page_type = "bookshelf";
            data.page_name = "\u4e66\u67b6\u9875";
            data.cli_res_type = "delete";
            data.cli_res_id = cliResId;
            data.block_type = "window";
            data.block_name = "\u63a8\u8350\u5220\u9664\u5f39\u7a97";
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("book_type", "1");
            data.ext = map;
            Util.clickEvent(data);
        }
        if (listener != null) {
            listener.onEvent(type, deleteSource.isChecked());
        }
    }
}
