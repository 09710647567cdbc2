package com.torbedor.iReader.globalDialog;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpRequest;

/**
 * Fetches a dialog picture into its cache file, unless the file is already there. The dialog
 * tasks read the picture from that file later.
 */
class MessageRunnable implements Runnable {
    final GlobalDialogMgr mgr;
    final String url;
    final String filePath;

    MessageRunnable(GlobalDialogMgr mgr, String url, String filePath) {
        this.mgr = mgr;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        if (url == null || url.length() == 0 || FILE.isExist(filePath)) {
            return;
        }
        new HttpRequest().download(url, filePath);
    }
}
