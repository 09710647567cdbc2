package com.torbedor.iReader.globalDialog;

/**
 * Fetches a dialog picture into its cache file, unless the file is already there (as
 * MessageRunnable does). The dialog tasks read the picture from that file later.
 */
class PopPictureCacheTask extends MessageRunnable {

    PopPictureCacheTask(GlobalDialogMgr mgr, String url, String filePath) {
        super(mgr, url, filePath);
    }
}
