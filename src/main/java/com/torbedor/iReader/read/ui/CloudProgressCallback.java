package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.ItemCallback;

/** The cloud's reading place of the book: kept, and offered when it is further than the page on screen. */
class CloudProgressCallback implements ItemCallback<CloudBookInfo> {

    final BookBrowserFragment fragment;

    CloudProgressCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(CloudBookInfo item) {
        if (item == null || fragment.getActivity() == null) {
            return;
        }
        fragment.cloudBookInfo = item;
        fragment.showSyncProgressDialog();
    }
}
