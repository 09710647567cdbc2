package com.wellatro.news.loader;

import com.bumptech.glide.request.RequestListener;
import com.wellatro.news.glide.base.PlaceHolderInfo;
import com.wellatro.news.glide.base.ProcessImageInfo;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.base.ViewTargetInfo;
import com.wellatro.news.glide.listener.imageload.OnCacheImageOnlyTarget;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.report.ReportStatisticsInfo;

import java.io.File;

/**
 * Purpose : 图片下载功能提供的方法
 * <p>
 */
public interface IImageLoader {
    /**
     * 设置是否忽略内存缓存
     *
     * @param skipMemoryCache
     * @return
     */
    IImageLoader skipMemoryCache(boolean skipMemoryCache);


    /**
     * 设置只从缓存中读取
     *
     * @return
     */
    IImageLoader withOnlyReadFromCache();


    /**
     * 设置图片地址
     *
     * @param imageUrl
     * @return
     */
    IImageLoader withImageUrl(String imageUrl);

    /**
     * 设置图片加载的图片请求参数
     *
     * @param requestImageInfo
     * @return
     */
    IImageLoader withImageRequestInfo(RequestImageInfo requestImageInfo);

    /**
     * 设置图片加载响应监听器
     *
     * @param onImageResponseStatusListener
     * @return
     */
    IImageLoader withResponseStatusListener(OnImageResponseStatusListener onImageResponseStatusListener);

    /**
     * Sets the placeholder shown before the image arrives. Like the other with* setters it returns
     * an IImageLoader, so settings can be chained before build().
     */
    IImageLoader withPlaceHolderInfo(PlaceHolderInfo placeHolderInfo);


    /**
     * 加入统计信息
     *
     * @param reportStatisticsInfo
     * @return
     */
    IImageLoader withReportStatisticInfo(ReportStatisticsInfo reportStatisticsInfo);

    /**
     * 对ImageView做修饰， 如形状，大小等
     *
     * @param viewTargetInfo
     * @return
     */
    IImageLoader withViewTargetInfo(ViewTargetInfo viewTargetInfo);

    /**
     * 对图片做处理，比如blur
     *
     * @param filterInfo
     * @return
     */
    IImageLoader withProcessImageInfo(ProcessImageInfo filterInfo);


    /**
     * 构建一个图片加载器，然后直接显示
     *
     * @return
     */
    IImageLoader build();

    /**
     * 构建图片加载器，并不显示图片，而是根据回调试用
     */
    void withCacheImageOnly(RequestListener listener);

    /**
     * A variant of withCacheImageOnly that hands the result to a target typed on File instead of a
     * Glide RequestListener. It returns void, so it must be the last call in a chain.
     */
    void withCacheImageOnly2(OnCacheImageOnlyTarget<File> target);

    /**
     * 加入 拦截器
     *
     * @param listener
     * @return
     */
    IImageLoader addInterceptListener(RequestListener listener);

    /**
     * 过程中取消请求
     *
     * @return
     */
    IImageLoader cancleRequest();
}
