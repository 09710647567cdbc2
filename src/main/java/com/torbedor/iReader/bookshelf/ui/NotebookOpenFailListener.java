package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/** The "notebook failed to open" dialog was acknowledged: recorded as a click of its window. */
final class NotebookOpenFailListener implements IDefaultFooterListener {
    final String pageName;
    final String pageKey;

    NotebookOpenFailListener(String pageName, String pageKey) {
        this.pageName = pageName;
        this.pageKey = pageKey;
    }

    @Override
    public void onEvent(int type, Object object) {
        if (type == DefaultView.EVENT_CLOSE) {
            return;
        }
        EventMapData data = new EventMapData();
        data.page_type = "reading";
        data.page_name = pageName;
        data.page_key = pageKey;
        data.cli_res_type = "know";
        data.block_type = "window";
        data.block_name = "\u4e66\u7c4d\u6253\u5f00\u5931\u8d25";
        Util.clickEvent(data);
    }
}
