/*
 * Callbacks an image load reports through: a progress value with bytes read and total content
 * length, the finished drawable, or failure.
 */
package com.wellatro.news.glide.listener.imageload;

import android.graphics.drawable.Drawable;

/**
 * @description 图片加载的给UI回调
 * @function 包含加载中，加载完成, 加载失败等回调
 */

public interface OnImageResponseStatusListener {
    void onProgress(int progress, long bytesReaded, long contentLength);

    void onFinished(Drawable drawable);

    void onFailed();
}
