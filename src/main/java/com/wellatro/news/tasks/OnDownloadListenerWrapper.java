/*
 * Implements YDDownloadListener with every callback empty, so a caller can subclass it and
 * override only the events it needs. Each method ignores its arguments.
 */
package com.wellatro.news.tasks;

import com.wellatro.yddownload.download.YDDownloadListener;

import java.io.File;

public class OnDownloadListenerWrapper implements YDDownloadListener {
    @Override
    public void onStart(String url, long currentSize, long totalSize, float progress) {

    }

    @Override
    public void onProgress(String url, long currentSize, long totalSize, float progress) {

    }

    @Override
    public void onPause(String url) {

    }

    @Override
    public void onResume(String url, long currentSize, long totalSize, float progress) {

    }

    @Override
    public void onCancel(String url) {

    }

    @Override
    public void onFinish(String url, File file) {

    }

    @Override
    public void onError(String url, String error) {

    }
}
