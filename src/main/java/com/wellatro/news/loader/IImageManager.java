package com.wellatro.news.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Entry point for image loaders. Pause, resume and cancel act on every request tied to the given
 * Context, so pass the Context the loaders were created with.
 */
public interface IImageManager {
    /**
     * 取消context相关的所有图片下载
     *
     * @param context
     */
    void cancleAllRequests(Context context);

    /**
     * 恢复context相关的所有图片下载
     *
     * @param context
     */
    void resumeAllRequests(Context context);

    /**
     * 暂停context相关的所有图片下载
     *
     * @param context
     */
    void pauseAllRequests(Context context);


    /**
     * 创建图片下载请求方法
     *
     * @param context
     * @return
     */
    IImageLoader createImageLoader(Context context);

    /**
     * 创建图片下载请求，自动取消上次的请求
     *
     * @param imageView
     * @return
     */
    IImageLoader createImageLoader(ImageView imageView);


    /**
     * 清理磁盘缓存
     */

    void clearDiskCache();
}
