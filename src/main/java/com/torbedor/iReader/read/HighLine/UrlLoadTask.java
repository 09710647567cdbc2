/*
 * Runs on the UI thread to hand one URL to the urlHandler of the client's viewer, which is read
 * again at the time it runs.
 */
package com.torbedor.iReader.read.HighLine;

class UrlLoadTask implements Runnable {

    final String url;
    final TaggingWebViewClient client;

    UrlLoadTask(TaggingWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        client.viewer.urlHandler.handleUrl(url);
    }
}
