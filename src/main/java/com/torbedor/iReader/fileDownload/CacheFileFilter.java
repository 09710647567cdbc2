package com.torbedor.iReader.fileDownload;

import com.torbedor.iReader.tools.LOG;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a download's callback url once (a GET whose answer is not needed), off the main thread.
 */
class CacheFileFilter implements Runnable {

    final String url;

    CacheFileFilter(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.getResponseCode();
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
