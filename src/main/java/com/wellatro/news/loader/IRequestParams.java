package com.wellatro.news.loader;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.helper.ImageFormat;

import java.io.File;

/**
 * A interface is describing params for image loader
 */

public interface IRequestParams {
    /**
     * 显示图片 resource file / pic url /image file
     *
     * @param resourceId
     * @return
     */
    IRequestParams withImage(@DrawableRes int resourceId);

    /**
     * The withImage overloads choose the image source by argument type: drawable, local file or
     * URL string.
     */
    IRequestParams withImage(Drawable drawable);

    IRequestParams withImage(File file);

    IRequestParams withImage(String url);

    IRequestParams withImageUrl(String imageUrl);


    /**
     * 显示placeholder图片
     *
     * @param resourceId
     * @return
     */
    IRequestParams withPlaceHolderImage(@DrawableRes int resourceId);

    /**
     * Drawable form of withPlaceHolderImage, for placeholders that are not held as a resource id.
     */
    IRequestParams withPlaceHolderImageDrawable(Drawable drawable);

    /**
     * 显示placeholder 夜间图片
     *
     * @param resourceId
     * @return
     */
    IRequestParams withPlaceHolderImageNight(@DrawableRes int resourceId);

    /**
     * Drawable form of the night placeholder.
     */
    IRequestParams withPlaceHolderImageNightDrawable(Drawable drawable);

    /**
     * 显示普通加载的图片
     *
     * @param resourceId, can be imag or color
     * @return
     */
    IRequestParams withLocalDrawable(@DrawableRes int resourceId);

    /**
     * 控制placeholder scal type
     *
     * @param scaleType
     * @return
     */
    IRequestParams withPlaceHolderScaleType(ImageView.ScaleType scaleType);


    /**
     * image scale type
     *
     * @param scaleType 控制图片获取大小
     * @return
     */
    IRequestParams withResponseScaleType(ImageView.ScaleType scaleType);

    /**
     * radius 为半径，越大越模糊
     * blur image with radius
     *
     * @param radius 0 is un valid value, >0 is valid
     * @return
     */
    IRequestParams withBlurEffect(int radius);

    /**
     * sampling 为width和height的缩放值，值越大， 处理速度越快
     *
     * @param radius
     * @param sampling
     * @return
     */
    IRequestParams withBlurEffect(int radius, int sampling);

    /**
     * 制定GIF或者APNG播放次数
     *
     * @param loopCount
     * @return
     */
    IRequestParams withGifLoopCount(int loopCount);

    /**
     * 图片图片位置
     *
     * @param imagePath
     * @return
     */
    IRequestParams withImageFile(String imagePath);

    /**
     * File form of withImageFile(String).
     */
    IRequestParams withImageFile(File imageFile);

    /**
     * 设置图片大小
     */
    IRequestParams withImageSize(int imageSize);

    /**
     * 定制图片大小, wxh 的形式
     * 比如120x120
     *
     * @param imageSize
     * @return
     */
    IRequestParams withCustomizedImageSize(String imageSize);

    /**
     * 定制图片大小
     *
     * @param width
     * @param height
     * @return
     */
    IRequestParams withCustomizedImageSize(int width, int height);

    /**
     * 是否关闭渐进显示图片
     *
     * @return
     */
    IRequestParams withCancelCrossFade();


    /**
     * 判断图片类型
     *
     * @param imageFormat
     * @return
     */
    IRequestParams withImageFormat(ImageFormat imageFormat);

    /**
     * The int may be a color or a drawable resource id, as both annotations allow.
     */
    IRequestParams withPlaceHolderBackground(@ColorRes @DrawableRes int color);

    /**
     * Drawable form of withPlaceHolderBackground.
     */
    IRequestParams withPlaceHolderBackgroundDrawable(Drawable drawable);

    /**
     * Night-mode counterpart. The same color-or-drawable id rule applies.
     */
    IRequestParams withPlaceHolderBackgroundNight(@ColorRes @DrawableRes int colorNight);

    IRequestParams withPlaceHolderBackgroundNightDrawable(Drawable drawable);


    /**
     * 是否跳过内存缓存
     *
     * @param skipMemory
     * @return
     */
    IRequestParams withSkipMemoryCache(boolean skipMemory);

    /**
     * Takes a prepared RequestImageInfo, the same type that IImageLoader.withImageRequestInfo
     * accepts.
     */
    IRequestParams withRequestImageInfo(RequestImageInfo requestImageInfo);

    IRequestParams withResponseStatusListener(OnImageResponseStatusListener onImageResponseStatusListener);

    /**
     * 加入监听
     *
     * @param listener
     * @return
     */
    IRequestParams addListener(RequestListener listener);

    /**
     * Ends the parameter setup. It returns IRequestParams, so cancelRequest can still be called on
     * the result.
     */
    IRequestParams build();

    /**
     * 直接通过请求url下载
     *
     * @return
     */
    IRequestParams withDirectUrl(boolean isDirectUrl);

    IRequestParams withCtype(String ctype);

    /**
     * Returns void, so it ends any call chain.
     */
    void cancelRequest();

}
