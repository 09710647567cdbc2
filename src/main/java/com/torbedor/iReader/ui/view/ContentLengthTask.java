/*
 * Background thread that checks a download URL for its size and for whether the server honours
 * byte ranges. It then posts both results to the application handler as a
 * ContentLengthResultPoster, so the web view is not called from this thread.
 */
package com.torbedor.iReader.ui.view;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;

import java.net.HttpURLConnection;
import java.net.URL;

class ContentLengthTask extends Thread {
    final AbsDownloadWebView webView;
    final String url;
    /**
     * Starts true and stays true if the request fails before a response code is read; only a
     * received status other than 200 sets it to false.
     */
    boolean rangeUnsupported = true;

    ContentLengthTask(AbsDownloadWebView view, String u) {
        webView = view;
        url = u;
    }

    @Override
    public void run() {
        int contentLength = fetchContentLength(url);
        ContentLengthResultPoster poster = new ContentLengthResultPoster(this,
                contentLength);
        IreaderApplication.getInstance().getHandler().post(poster);
    }

    /**
     * 获取要下载APK的大小 <br/>
     * 注意：这个方法会阻塞当前线程,因此需要异步方式调用
     */
    public int fetchContentLength(String url) {
        int contentLength = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            // Requests the file from byte 0 onward. A server that honours ranges normally answers
            // 206, while an answer of 200 means the Range header was ignored.
            connection.addRequestProperty("Range", "bytes=" + 0 + "-");
            contentLength = connection.getContentLength();
            rangeUnsupported = connection.getResponseCode() == 200;
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e2) {
                }
            }
        }
        // A failed request and an unknown length (getContentLength returns -1) both come out as 0.
        return Math.max(0, contentLength);
    }
}
