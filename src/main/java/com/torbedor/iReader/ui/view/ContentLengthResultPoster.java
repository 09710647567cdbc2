/*
 * Runnable posted to the application handler after a size probe: it records the task's
 * range-support result for the URL, then passes the fetched length to the task's web view.
 */
package com.torbedor.iReader.ui.view;

import downloader.DownloadRecorder;

class ContentLengthResultPoster implements Runnable {
    final ContentLengthTask task;
    final int length;

    ContentLengthResultPoster(ContentLengthTask t, int l) {
        task = t;
        length = l;
    }

    @Override
    public void run() {
        DownloadRecorder.getInstance().setRangeUnsupported(task.url, task.rangeUnsupported);
        task.webView.onContentLengthFetched(task.url, length);
    }
}
