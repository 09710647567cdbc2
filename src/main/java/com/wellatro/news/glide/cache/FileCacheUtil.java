/*
 * Finds cached image files on disk by recomputing the key the disk cache would use. The request is
 * wrapped in CacheGlideUrl and FileCacheKey, turned into a file name by FileSafeKeyGenerator, and
 * joined to the image folder under the base cache path. The overloads taking a URL and sizes build
 * a minimal RequestImageInfo; CacheGlideUrl's key depends only on URL, size code and custom size,
 * so it matches a full request with the same values.
 */
package com.wellatro.news.glide.cache;

import com.bumptech.glide.signature.EmptySignature;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.util.CommonStorageUtil;

import java.io.File;

/**
 * 类功能描述: 管理磁盘里缓存的图片对应关系
 */

public class FileCacheUtil {

    public static final String CACHE_IMAGE_FOLDER = "image";//磁盘中存储图片的文件夹
    private static final String CACHE_IMAGE_SUFFIX = ".0";//磁盘中存储图片文件的后缀

    //查找一份图片的缓存文件
    public static File getCacheFile(String url, int imageSize, String customImageSize) {
        RequestImageInfo requestImageInfo = RequestImageInfo.newBuilder().requestUrl(url).imageSize(imageSize)
                .customizedImageSize(customImageSize).build();
        return getCacheFile(requestImageInfo);
    }

    public static File getCacheFile(RequestImageInfo requestImageInfo) {
        /*
         * 具体的逻辑如下：
         * 1.先使用CacheKey生成缓存的图片路径
         * 2.查找该路径对应的文件是否存在,存在则返回该文件
         * 3.如果不存在则在图片路径后面加入.0 再次查找一下这个文件是否存在
         * 无论带 .0 后缀的文件是否存在,都会返回该文件,因此返回的可能是一个不存在的文件
         */
        String filePath = generateCacheImageFilePath(requestImageInfo);
        File retFile = new File(filePath);
        if (retFile.exists()) {
            return retFile;
        } else {
            filePath = filePath + CACHE_IMAGE_SUFFIX;
            retFile = new File(filePath);
            if (retFile.exists()) {
                return retFile;
            } else {
                return retFile;
            }
        }
    }

    public static String getCacheFileName(RequestImageInfo requestImageInfo) {
        // Same key derivation as generateCacheImageFilePath, but returns only the file name
        // without the directory; EmptySignature adds no extra signature to the key.
        FileCacheKey cacheKey = new FileCacheKey(new CacheGlideUrl(requestImageInfo), EmptySignature.obtain());
        FileSafeKeyGenerator keyGenerator = new FileSafeKeyGenerator();
        String safeKey = keyGenerator.getSafeKey(cacheKey);
        return safeKey;
    }
    //通过requestImageInfo生成缓存图片文件路径
    public static String generateCacheImageFilePath(RequestImageInfo requestImageInfo) {
        FileCacheKey cacheKey = new FileCacheKey(new CacheGlideUrl(requestImageInfo), EmptySignature.obtain());
        FileSafeKeyGenerator keyGenerator = new FileSafeKeyGenerator();
        String safeKey = keyGenerator.getSafeKey(cacheKey);
        return getCacheDirectory() + File.separator + safeKey;
    }

    //返回一份图片缓存文件的路径,文件不存在时返回null
    public static String getCacheFilePath(RequestImageInfo requestImageInfo) {
        File file = getCacheFile(requestImageInfo);
        // getCacheFile can return a ".0" path that does not exist, so existence is checked again
        // here and null is returned in that case.
        return (file == null || !file.exists()) ? null : file.getAbsolutePath();
    }

    //图片是否已经在磁盘中存在了缓存
    public static boolean isImageCached(String url, int imageSize, String customImageSize) {
        RequestImageInfo requestImageInfo = RequestImageInfo.newBuilder().requestUrl(url).imageSize(imageSize)
                .customizedImageSize(customImageSize).build();
        return isImageCached(requestImageInfo);
    }

    public static boolean isImageCached(RequestImageInfo requestImageInfo) {
        File targetFile = getCacheFile(requestImageInfo);
        return targetFile != null && targetFile.exists();
    }

    public static File getCacheDirectory() {
        // YdCacheDiskCacheFactory hands the same folder to Glide, so files written by the disk
        // cache are found here.
        String path = CommonStorageUtil.getBaseCachePath() + File.separator + CACHE_IMAGE_FOLDER;
        return new File(path);
    }
}
