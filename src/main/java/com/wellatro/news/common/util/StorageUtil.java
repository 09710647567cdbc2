/*
 * Builds and cleans the app's on-disk cache locations. Folder paths are derived from the base
 * cache path supplied by CommonStorageUtil, and its other lookups are passed through unchanged.
 * The image cache path is computed once, its directory is created, and the result is kept in a
 * shared static field that later calls reuse. Cache file names for images come from FileCacheUtil,
 * using a RequestImageInfo built from the URL and size arguments. The remaining methods walk
 * directories to delete their contents, add up their sizes, or drop cached images older than a
 * number of days.
 */
package com.wellatro.news.common.util;

import com.wellatro.news.YdImageLoader;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.util.CommonStorageUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;

import java.io.File;

public class StorageUtil {
    private final static String TAG = StorageUtil.class.getSimpleName();

    /**
     * Folder names that are appended to a base cache path. Within this class only the image, zip
     * and splash names are used.
     */
    public static final String CACHE_IMAGE_FOLDER = "image";
    public static final String PUSH_FOLDER = "push_image";
    public static final String STATIC_IMAGE_FOLDER = "static_image";
    public static final String BLOSSOMS_AD_FOLDER = "blossom";
    public static final String BACKGROUND_AD_FOLDER = "background_ad";
    public static final String ZIP_FOLDER = "zip";
    public static final String SPLASH_SCREEN_FOLDER = "splash";
    public static final String PTR_AD_FOLDER = "ptr";
    public static final String FLOATING_AD_FOLDER = "floating_ad";
    public static final String ICON_AD_FOLDER = "icon_ad";
    public static final String NEWS_LIST_AD_FOLDER = "news_list_ad";
    public static final String NEWS_CONTENT_AD_FOLDER = "news_content_ad";
    /**
     * Image cache directory path. It stays null until initCachePath runs, which getImageCachePath
     * triggers on first use. Because it is public and static, any assignment elsewhere changes
     * where every later image lookup and cleanup points.
     */
    public static String mImageCachBase;

    public static String getInternalCacheBasePath() {
        return CommonStorageUtil.getInternalCacheBasePath();
    }

    public static String getExternalCacheBasePath() {
        return CommonStorageUtil.getExternalCacheBasePath();
    }

    public static boolean isExternalStorageWritable() {
        return CommonStorageUtil.isExternalStorageWritable();
    }

    public static boolean hasExternalStorageWritePermission() {
        return CommonStorageUtil.hasExternalStorageWritePermission();
    }

    public static String getBaseCachePath() {
        return CommonStorageUtil.getBaseCachePath();
    }

    public static void initCachePath() {
        // For example, a base path of /data/cache gives /data/cache/image. mkdirs also creates
        // missing parents, and the path is stored whether or not the directory could be created.
        mImageCachBase = getBaseCachePath() + File.separator + CACHE_IMAGE_FOLDER;
        File cacheDir = new File(mImageCachBase);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static String getImageCachePath() {
        // Lazy initialisation: only the first call, or a call made while the field is still null,
        // builds the path and creates the directory.
        if (mImageCachBase != null) return mImageCachBase;
        initCachePath();
        return mImageCachBase;
    }

    public static String getZipFolderPath() {
        // Only the path string is built here; the zip directory is not created.
        String path = getBaseCachePath() + File.separator + ZIP_FOLDER;
        return path;
    }


    public static String getCacheFileName(String imgUrl, int widthTimes, String scale) {
        // Joins the cached image directory and the digest name with a literal "/" rather than
        // File.separator.
        return getImageCachePath() + "/" + getImageDigestName(imgUrl, widthTimes, scale);
    }

    public static boolean isImageADirectUrl(String image) {
        return (image.contains("i1.cdn.example") || image.contains("i3.cdn.example") || image.startsWith("http://si") || image
                .startsWith("http://static"));
    }

    /**
     * Builds the cache file name of an image.
     *
     * @param url      image url.
     * @param type     image size.
     * @param scaleStr customized size.
     */
    @Deprecated
    public static String getImageDigestName(final String url, final int type, final String scaleStr) {
        // The legacy url, size and scale arguments are wrapped in a RequestImageInfo, and the file
        // name is left entirely to FileCacheUtil.getCacheFileName.
        RequestImageInfo requestImageInfo = RequestImageInfo.newBuilder()
                .requestUrl(url)
                .imageSize(type)
                .customizedImageSize(scaleStr)
                .build();
        return FileCacheUtil.getCacheFileName(requestImageInfo);
    }

    public static void deleteRecursive(File fileOrDirectory) {
        LogUtils.v(TAG, "Going to delete path:\n" + fileOrDirectory.getPath());
        // Only directories are handled; a plain file or a missing path is logged and left as is.
        // Subdirectories are emptied depth first so that each directory's own delete can succeed,
        // because File.delete removes only empty directories.
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                File temp = new File(fileOrDirectory, child);
                if (temp.isDirectory()) {
                    deleteRecursive(temp);
                } else {
                    boolean result = temp.delete();
                    if (!result) {
                        Log.v(TAG, "delete file failed:" + temp.getAbsolutePath());
                    }
                }
            }

            // The result is ignored, so a directory that still holds a file that failed to delete
            // stays in place.
            fileOrDirectory.delete();
        }
    }

    public static void deleteFileRecursive(File fileOrDirectory) {
        LogUtils.v(TAG, "Going to delete path:\n" + fileOrDirectory.getPath());
        // Walks the tree in the same way as deleteRecursive but removes only files. Every
        // directory is kept, including the one passed in, and each file deletion is logged as a
        // success or a failure.
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                File temp = new File(fileOrDirectory, child);
                if (temp.isDirectory()) {
                    deleteFileRecursive(temp);
                } else {
                    boolean result = temp.delete();
                    if (result) {
                        LogUtils.v(TAG, "delete file succeed:" + temp.getAbsolutePath());
                    } else {
                        LogUtils.v(TAG, "delete file failed:" + temp.getAbsolutePath());
                    }
                }
            }

        }
    }

    public static void deleteFolderFiles(File fileOrDirectory) {
        LogUtils.v(TAG, "Going to delete files under path:" + fileOrDirectory.getPath());
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                File temp = new File(fileOrDirectory, child);
                // Deletes direct children only. A child directory goes only if it is already
                // empty, since File.delete does not recurse.
                temp.delete();
            }
        }
    }

    /**
     * Clear the cached data for the user
     */
    public static void clearUserCache(String userID) {
        // Targets a per-user folder under the internal cache base; for user "42" that is <internal
        // base>/42, and the whole folder is removed.
        String currUserDir = getInternalCacheBasePath() + "/" + userID;
        File f = new File(currUserDir);
        deleteRecursive(f);
    }

    public static long dirSize(File dir) {
        long result = 0;
        // A null, missing or unlistable directory (listFiles returning null) counts as 0 bytes.
        // Nested file lengths are summed recursively, and directory entries add nothing
        // themselves.
        if (dir == null) {
            return result;
        }
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            if (fileList == null) {
                return result;
            }
            for (File file : fileList) {
                if (file != null) {
                    if (file.isDirectory()) {
                        result += dirSize(file);
                    } else {
                        result += file.length();
                    }
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Clear cached images before specific days.
     *
     * @param days minimum value is 1
     *             NOTE: DO NOT call this method in UI thread
     */
    public static void clearImagesBeforeDays(int days) {
        // Values below 1, including 0 and negatives, are raised to 1, so images from the last day
        // always survive.
        if (days < 1) {
            days = 1;
        }

        // Cutoff timestamp. For days = 3 it is now minus 3 × 86,400,000 = 259,200,000 ms; files
        // last modified before it are deleted.
        final long old = System.currentTimeMillis() - days * 24 * 3600 * 1000L;

        String cachePath = getImageCachePath();
        File imgCacheDir = new File(cachePath);
        if (imgCacheDir.isDirectory()) {
            // When the image cache path ends with the splash folder name, the method returns here
            // and skips both this folder and the files-dir sweep below.
            if (cachePath.endsWith(SPLASH_SCREEN_FOLDER)) {
                return;
            }
            String[] children = imgCacheDir.list();
            if (children != null) {
                for (String child : children) {
                    File temp = new File(imgCacheDir, child);
                    // Only top-level files are checked; subdirectories and their contents are
                    // untouched.
                    if (!temp.isDirectory() && temp.lastModified() < old) {
                        temp.delete();
                    }
                }
            }
        }

        // A second sweep over the app's internal files directory, limited to top-level files whose
        // names end in "_o" and are older than the cutoff.
        File internalCacheDir = YdImageLoader.getBaseContext().getFilesDir();
        String[] children = internalCacheDir.list();

        if (children != null) {
            for (String child : children) {
                File temp = new File(internalCacheDir, child);
                if (!temp.isDirectory() && temp.getName().endsWith("_o") && (temp.lastModified() < old)) {
                    temp.delete();
                }
            }
        }
    }
}
