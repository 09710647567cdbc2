/*
 * Cancel callback for the album add progress dialog. It cancels the adapter's
 * AlbumSelectStatThread if one has been started.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;

class DownloadCancelListener implements  APP.CancelCallback {
    final CloudAlbumAdapter adapter;


    DownloadCancelListener(CloudAlbumAdapter cloudalbumadapter) {
        this.adapter = cloudalbumadapter;
    }

    public void onCancel(Object obj) {
        if (adapter.addTask != null)
            adapter.addTask.cancel();
    }
}
