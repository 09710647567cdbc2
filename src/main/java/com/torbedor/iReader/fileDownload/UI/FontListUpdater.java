package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.fileDownload.FileProperty;

import java.util.ArrayList;

/**
 * Shows a new font list on its tab (type 0 Chinese, 1 English), on the main thread.
 */
class FontListUpdater implements Runnable {
    final ActivityAllFont activity;
    final int type;
    final ArrayList<FileProperty> list;

    FontListUpdater(ActivityAllFont activity, int type, ArrayList<FileProperty> list) {
        this.activity = activity;
        this.type = type;
        this.list = list;
    }

    @Override
    public void run() {
        if (activity.pagerAdapter == null) {
            return;
        }
        ActivityAllFont.FontListAdapter adapter = activity.pagerAdapter.getAdapterAt(type);
        if (adapter != null) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }
}
