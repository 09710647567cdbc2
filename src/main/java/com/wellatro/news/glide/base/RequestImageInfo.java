/*
 * Describes where an image comes from and how to request it: a network URL with size, format, type
 * and custom-size hints, or one local source (file, Drawable or drawable resource id). The Builder
 * keeps the four sources mutually exclusive, and build() copies its values into public fields.
 * getFullRequestUrl() derives the network address lazily through FullImageUrlHelper from this
 * object and caches it.
 */
package com.wellatro.news.glide.base;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.helper.util.FullImageUrlHelper;

import java.io.File;

/**
 * 类功能描述: 包含获取图片相关属性的信息
 */
@SuppressWarnings("PMD.RedundantFieldInitializer")
public class RequestImageInfo {
    /**
     * Not copied from the builder; filled on first demand by getFullRequestUrl().
     */
    private String fullRequestUrl;//网络图片的url,可能是拼装后的地址,看 mIsDirectUrl 参数的设置
    public String requestUrl = "";//直接获取到的图片的url
    public String mctype = "";//type
    /**
     * The size code also picks the cache key suffix in CacheKeyUtil; for example 2 gives "_m".
     */
    public int mImageSize;//获取图片的尺寸
    public boolean mIsDirectUrl;//该值如果是true 则图片的url不需要再进行设置,直接显示,否则拼装后进行显示
    public ImageFormat mImageFormat;//设置图片的请求格式
    public String mCustomizedImageSize = "";//自定义尺寸
    public File mImageFile;//本地图片的文件
    public Drawable mLocalDrawable;//本地图片的drawable类型
    @DrawableRes
    public int mLocalDrawableRes;//本地图片的drawable res类型

    private RequestImageInfo(Builder builder) {
        this.mImageFile = builder.mImageFile;
        this.requestUrl = builder.requestUrl;
        this.mIsDirectUrl = builder.mIsDirectUrl;
        this.mImageSize = builder.mImageSize;
        this.mImageFormat = builder.mImageFormat;
        this.mCustomizedImageSize = builder.mCustomizedImageSize;
        this.mctype = builder.mctype;
        this.mLocalDrawable = builder.mLocalDrawable;
        this.mLocalDrawableRes = builder.mLocalDrawableRes;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getFullRequestUrl() {
        // Computed only when a URL is set, so with an empty requestUrl the result is null; once a
        // non-empty value is cached, later changes to the public requestUrl or size fields are not
        // reflected.
        if (TextUtils.isEmpty(fullRequestUrl) && !TextUtils.isEmpty(requestUrl)) {
            fullRequestUrl = FullImageUrlHelper.getFullUrl(this);
        }
        return fullRequestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getCtype() {
        return mctype;
    }

    public int getImageSize() {
        return mImageSize;
    }

    public boolean isIsDirectUrl() {
        return mIsDirectUrl;
    }

    public ImageFormat getImageFormat() {
        return mImageFormat;
    }

    public String getCustomizedImageSize() {
        return mCustomizedImageSize;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public Drawable getLocalDrawable() {
        return mLocalDrawable;
    }

    public int getLocalDrawableRes() {
        return mLocalDrawableRes;
    }

    public static class Builder {
        public String requestUrl = "";//直接获取到的图片的url
        public String mctype = "";//type
        public int mImageSize;//获取图片的尺寸
        public boolean mIsDirectUrl;//该值如果是true 则图片的url不需要再进行设置,直接显示,否则拼装后进行显示
        public ImageFormat mImageFormat;//设置图片的请求格式
        public String mCustomizedImageSize = "";
        public File mImageFile;//本地图片的文件的地址
        private Drawable mLocalDrawable;//本地图片的drawable类型
        @DrawableRes
        private int mLocalDrawableRes;//本地图片的drawable res类型


        //图片尺寸
        public Builder imageSize(int imageSize) {
            this.mImageSize = imageSize;
            return this;
        }

        //网络图片是否直接使用
        public Builder directUrl(boolean directUrl) {
            this.mIsDirectUrl = directUrl;
            return this;
        }

        //图片格式
        public Builder imageFormat(ImageFormat imageFormat) {
            this.mImageFormat = imageFormat;
            return this;
        }

        //自定义尺寸
        public Builder customizedImageSize(String customizedImageSize) {
            this.mCustomizedImageSize = customizedImageSize;
            return this;
        }

        //源类型
        public Builder ctype(String ctype) {
            this.mctype = ctype;
            return this;
        }

        //网络图片的地址
        public Builder requestUrl(String requestUrl) {
            // Each source setter clears the other three, so only the last source set survives; for
            // example imageFile(f) then requestUrl(u) leaves mImageFile null, while size, format
            // and directUrl stay as they were.
            this.requestUrl = requestUrl;
            this.mImageFile = null;
            this.mLocalDrawable = null;
            this.mLocalDrawableRes = 0;
            return this;
        }

        //本地图片的file
        public Builder imageFile(File imageFile) {
            this.mImageFile = imageFile;
            this.requestUrl = "";
            this.mLocalDrawable = null;
            this.mLocalDrawableRes = 0;
            return this;
        }

        //本地图片的Drawable
        public Builder localDrawable(Drawable drawable) {
            this.mLocalDrawable = drawable;
            this.requestUrl = "";
            this.mImageFile = null;
            this.mLocalDrawableRes = 0;
            return this;
        }

        //本地图片的drawableRes
        public Builder localDrawableRes(@DrawableRes int localDrawableRes) {
            this.mLocalDrawableRes = localDrawableRes;
            this.requestUrl = "";
            this.mImageFile = null;
            this.mLocalDrawable = null;
            return this;
        }

        /**
         * Defaults go through the setters; localDrawableRes(0) runs last, leaving an empty URL,
         * null file, null Drawable and resource 0, with size 0, WEBP format and directUrl false.
         */
        private Builder() {
            requestUrl("")
                    .ctype("")
                    .imageSize(0)
                    .directUrl(false)
                    .imageFormat(ImageFormat.WEBP)
                    .customizedImageSize("")
                    .imageFile(null)
                    .localDrawable(null)
                    .localDrawableRes(0);
        }

        /**
         * The builder stays usable after build(); the built object holds its own field values but
         * shares the same File and Drawable instances.
         */
        public RequestImageInfo build() {
            return new RequestImageInfo(this);
        }
    }
}
