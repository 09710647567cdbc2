/*
 * Runs a chapter-pack download away from the caller's thread. downloadBook builds it from the
 * request, the fee info and the book name without its extension, and hands it to the application's
 * executor. run passes the request's catalog and the fee info to the download manager, with a
 * callback that reads bookName back if the download fails.
 */
package com.torbedor.iReader.Entrance;

import valvivio.DownloadManager2;

import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;

final class ChapPackDownloadRunnable implements Runnable {

    final ExternalLinkHandler.DownloadRequest request;
    final ChapPackFeeInfo chapPackInfo;
    final String bookName;

    ChapPackDownloadRunnable(
            ExternalLinkHandler.DownloadRequest request,
            ChapPackFeeInfo chapPackInfo, String bookName) {
        this.request = request;
        this.chapPackInfo = chapPackInfo;
        this.bookName = bookName;
    }

    @Override
    public void run() {
        DownloadManager2.getInstance().downloadChapPackWithCallback(
                request.bookCatalog, 4, chapPackInfo,
                new ChapPackDownloadCallback(this), null);
    }
}
