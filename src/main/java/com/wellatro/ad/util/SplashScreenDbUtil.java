/*
 * Keeps splash ad configs in step between a database, files on disk and in-memory lists, and picks
 * which splash to show. Database writes are posted to one background thread through
 * getDBOpHanlder, so they run one at a time in the order they were posted. Server results go
 * through updateSplashScreenDB, which rebuilds the rows. downloadSplashImagesIfNecessary then
 * fetches missing images, videos and zips, and each finished download writes its local path back
 * to the config and the database. The getters load the database once into the static lists, and
 * later calls filter those lists by time. getSplashScreenForStartUp then keeps configs whose files
 * exist and makes a weighted random pick.
 */
package com.wellatro.ad.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.api.misc.GetLaunchSplashAdsApi;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.db.PTRDbORMUtil;
import com.wellatro.ad.db.SplashDbORMUtil;
import com.wellatro.ad.ui.AdResourceDownloadManager;
import com.wellatro.ad.ui.splash.SplashAdActivity;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Put all Db operations for splash screen into a new thread
 */
public class SplashScreenDbUtil {
    /**
     * Delay in milliseconds (15000) that scheduleSplashImageDownload waits before running the
     * download pass.
     */
    private static final int SPLASH_IMAGE_DOWNLOAD_DELAY = 15000; //15s
    public static String TAG = "SplashScreen";
    public static final int UPDATE_SPLASH_SCREEN_IMAGE = 30;
    /**
     * Bound to sDBOpThread's looper, so every posted database task runs on that one thread in
     * posting order. It is null after destroy, and getDBOpHanlder rebuilds it on demand.
     */
    private static Handler sDBOpHanlder;
    private static HandlerThread sDBOpThread;
    /**
     * Set by init and cleared by destroy. It makes init return early only while the handler also
     * exists.
     */
    private static boolean sbInited;
    /**
     * True once addToCurrentConfigs has run, even with null or empty input, so later getters
     * filter the memory lists instead of querying the database. Only clearCurrentConfigs resets
     * it.
     */
    private static boolean sbReadMemCache;
    /**
     * Holds every added config whatever its screen type, and is read by
     * filterCacheSplashNeedDownload. Copy-on-write lists let one thread iterate while another adds
     * or clears.
     */
    private static final List<SplashScreenConfig> currentConfigs = new CopyOnWriteArrayList<>();
    /**
     * Normal, slide and session lists are subsets of currentConfigs, chosen by screen type in
     * addToCurrentConfigs.
     */
    private static final List<SplashScreenConfig> currentNormalConfigs = new CopyOnWriteArrayList<>();
    private static final List<SplashScreenConfig> currentSlideConfigs = new CopyOnWriteArrayList<>();
    private static final List<SplashScreenConfig> currentSessionConfigs = new CopyOnWriteArrayList<>();

    /**
     * Rebuilds the thread and handler after destroy or when the handler is null. Because it ends
     * by clearing the memory cache, the next getter reads the database again.
     */
    public static void init() {
        if (sbInited && sDBOpHanlder != null) {
            return;
        }
        sbInited = true;

        // A thread that has quit is no longer alive, so a fresh one is started instead of reusing
        // it.
        if (null == sDBOpThread || !sDBOpThread.isAlive()) {
            sDBOpThread = new HandlerThread("splash_db_op");
            sDBOpThread.start();
        }

        // A new Handler is made even when the existing thread is reused, which replaces any
        // handler still held from before.
        sDBOpHanlder = new Handler(sDBOpThread.getLooper());
        clearCurrentConfigs();
    }

    /**
     * Pending database tasks are removed first so they never run, then the thread is stopped and
     * the flag cleared so init starts over.
     */
    public static void destroy() {
        if (null != sDBOpHanlder) {
            sDBOpHanlder.removeCallbacksAndMessages(null);
            sDBOpHanlder = null;
        }

        if (null != sDBOpThread && sDBOpThread.isAlive()) {
            // quitSafely exists from API 18, the first level above JELLY_BEAN_MR1. It lets
            // messages already due finish, whereas quit drops everything still queued.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                sDBOpThread.quitSafely();
            } else {
                sDBOpThread.quit();
            }
            sDBOpThread = null;
        }

        sbInited = false;
    }

    /**
     * Every posting method goes through here. After destroy, the first post also calls init, which
     * clears the in-memory config lists as a side effect.
     */
    public static Handler getDBOpHanlder() {
        if (sDBOpHanlder == null) {
            init();
        }
        return sDBOpHanlder;
    }

    /**
     * Clearing the flag together with the lists makes the next getter call reload from the
     * database.
     */
    public static void clearCurrentConfigs() {
        currentNormalConfigs.clear();
        currentSlideConfigs.clear();
        currentSessionConfigs.clear();
        currentConfigs.clear();
        sbReadMemCache = false;
    }

    /**
     * The flag is set before the null check, so a null or empty database result still counts as
     * read, and later getters return null until the cache is cleared. Example: screen type 0 with
     * an empty correlated ad lands in all four lists. Type 1 with a correlated ad goes only to
     * normal and currentConfigs. Type 2 goes to slide and currentConfigs, and any other type only
     * to currentConfigs. Entries are not deduplicated across calls.
     */
    public static void addToCurrentConfigs(SplashScreenConfig[] config) {
        sbReadMemCache = true;
        if (null != config && config.length > 0) {
            for (SplashScreenConfig aConfig : config) {
                if (aConfig.getScreenType() == 0) {
                    currentNormalConfigs.add(aConfig);
                    currentSlideConfigs.add(aConfig);
                    //can not show session splash if it has correlation
                    if (TextUtils.isEmpty(aConfig.getCorrelatedAd())) {
                        currentSessionConfigs.add(aConfig);
                    }
                } else if (aConfig.getScreenType() == 1) {
                    currentNormalConfigs.add(aConfig);
                    //can not show session splash if it has correlation
                    if (TextUtils.isEmpty(aConfig.getCorrelatedAd())) {
                        currentSessionConfigs.add(aConfig);
                    }
                } else if (aConfig.getScreenType() == 2) {
                    currentSlideConfigs.add(aConfig);
                }
                // Added for every type, including unknown ones, so download checks see all
                // configs.
                currentConfigs.add(aConfig);
            }

        }
    }

    /**
     * Main method to update splash screen db data
     *
     * @param splashConfigs new data to update
     */

    public static void updateSplashScreenDB(@Nullable final SplashScreenConfig[] splashConfigs) {
        // The existing rows are dropped on the calling thread, while the inserts are posted to the
        // database thread. The inserts therefore always run after the drop, but after this method
        // has returned. The in-memory lists are not touched here.
        Log.v("AdvertisementLog", "updateSplashScreenDB");

        final boolean hasSplashScreens = splashConfigs != null && splashConfigs.length > 0;
        Map<String, String> cachedFileMap = new HashMap<>();
        // The URL-to-local-path map must be read before the drop, which removes the stored paths.
        // Files already on disk can then be reattached to the new configs.
        SplashDbORMUtil.getAllSplashImagesMap(cachedFileMap);//get original local path saved

        SplashDbORMUtil.dropAllSplashData();

        if (hasSplashScreens) {
            for (final SplashScreenConfig config : splashConfigs) {
                // A config is kept only if it is non-null and is not type 3 below KitKat. Template
                // 106 also needs a code site URL. Other templates need an image URL, except that
                // template 36 may pass with only a video URL. Example: template 36 with an empty
                // image URL and a set video URL is kept, but template 1 with an empty image URL is
                // skipped.
                if (null != config &&
                        (config.getType() != 3 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) &&
                        (106 == config.getTemplate() ? !TextUtils.isEmpty(config.getCodeSiteUrl()) :
                                (!TextUtils.isEmpty(config.getImageUrl()) ||
                                        (36 == config.getTemplate() ? !TextUtils.isEmpty(config.getVideoUrl()) : false)))) {
                    String finalImageStrPath = "";
                    String finalVideoPath = "";

                    //check if image file exist or not, if not, the same image file will be downloaded later
                    String imgUrl = config.getImageUrl();
                    // Lookup is by URL, so a config whose URL is unchanged keeps its existing
                    // file. A path whose file is gone is not set, which leaves it for a later
                    // download.
                    if (cachedFileMap.containsKey(imgUrl)) {
                        finalImageStrPath = cachedFileMap.get(imgUrl);
                        if (isFileExists(finalImageStrPath)) {
                            Log.d("AdvertisementLog", "Local Image Exist : " + finalImageStrPath + " for " + imgUrl);
                            config.setLocalImageFilePath(finalImageStrPath);
                        }
                    }
                    //check if zip file exist or not
                    if (106 == config.getTemplate() && !TextUtils.isEmpty(config.getCodeSiteUrl())) {
                        String zipUrl = config.getCodeSiteUrl();
                        if (cachedFileMap.containsKey(zipUrl)) {
                            String finalZipStrPath = cachedFileMap.get(zipUrl);
                            if (isFileExists(finalZipStrPath)) {
                                Log.d("AdvertisementLog", "Local zip Exist : " + finalZipStrPath + " for " + zipUrl);
                                config.setZipLocalPath(finalZipStrPath);
                            }
                        }
                    }
                    //check if video file exist or not, if not, the same video file will be downloaded later
                    if (36 == config.getTemplate() && !TextUtils.isEmpty(config.getVideoUrl())) {
                        String videoUrl = config.getVideoUrl();
                        if (cachedFileMap.containsKey(videoUrl)) {
                            finalVideoPath = cachedFileMap.get(videoUrl);
                            if (isFileExists(finalVideoPath)) {
                                Log.d("AdvertisementLog", "Local Video Exist : " + finalVideoPath + " for " + videoUrl);
                                config.setVideoLocalPath(finalVideoPath);
                            }
                        }
                    }

                    // Runs only when fewer local paths than multi-video URLs are recorded, for
                    // example one path for three URLs.
                    if (config.getTemplate() == 86 && config.multiVideoLocalPath.size() < config.getMultiVideoUrl().size()) {
                        SplashDbORMUtil.setMultiVideoPath(config);
                    }

                    final SplashScreenConfig dbConfig = config;
                    // Each kept config is queued as its own insert, in array order.
                    getDBOpHanlder().post(new Runnable() {
                        @Override
                        public void run() {
                            SplashDbORMUtil.insertSplashScreenConfigs(dbConfig);
                        }
                    });
                }
            }
        }
        Log.v("AdvertisementLog", "updateSplashScreenDB exit");
    }

    public static void loadImageCacheInfo() {
        // Placed at the front of the queue, so the cache info loads before any database task
        // already waiting.
        getDBOpHanlder().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                SplashDbORMUtil.loadSplashImageCacheInfo();
            }
        });
    }

    public static void dropAllLocalImagesAndSplashDBData() {
        // All three drops run in one task, so no other database task runs between them.
        getDBOpHanlder().post(new Runnable() {
            @Override
            public void run() {
                SplashDbORMUtil.dropAllSplashData();
                SplashDbORMUtil.dropAppSplashLocalData();
                PTRDbORMUtil.dropAllData();
            }
        });
    }

    public static void dropAllSplashData() {
        getDBOpHanlder().post(new Runnable() {
            @Override
            public void run() {
                SplashDbORMUtil.dropAllSplashData();
            }
        });
    }

    /**
     * Applies only with two or more configs. A probability within plus or minus 0.000001 counts as
     * zero and gets an equal share. Example: four configs, two at 0 and two at 0.4. The zero ones
     * get 0.25 each, so the total becomes 1.3. A single config is left untouched.
     */
    private static void checkDisplayProbability(@NonNull SplashScreenConfig[] configs) {
        if (configs.length > 1) {
            Log.v("AdvertisementLog", "checkDisplayProbability");
            double averageProbaility = 1.0d / configs.length;
            for (SplashScreenConfig c : configs) {
                if (c.getDisplayProbability() > -0.000001 && c.getDisplayProbability() < 0.000001) {
                    c.setDisplayProbability(averageProbaility);
                    if (logLevelSupport()) {
                        Log.v("AdvertisementLog", "Assign probability to aid:" + c.getAid()
                                + " = " + averageProbaility);
                    }
                } else {
                    Log.v("AdvertisementLog", "Probability of aid:" + c.getAid()
                            + " = " + c.getDisplayProbability());
                }
            }
        }
    }

    /**
     * Called once per downloaded URL, not once per config, except that template 86 video finishes
     * notify only when every video is present.
     */
    public interface SplashImageDownloadListener {
        public void onDownloadFinished();

        public void onDownloadFailed();
    }

    /**
     * Wraps one config. Each of its URLs is enqueued separately, and the shared callback decides
     * by template and URL which local path field to update.
     */
    public static class SplashImageDownloader {
        SplashScreenConfig mConfig;
        private final SplashImageDownloadListener mListener;


        public SplashImageDownloader(@NonNull SplashScreenConfig config, SplashImageDownloadListener listener) {
            mConfig = config;
            mListener = listener;
        }

        /**
         * The image URL is always tried first. Then template 36 adds its video, 86 adds each multi
         * video and 106 adds its code site zip. Other templates download only the image.
         */
        public void downloadSplashImage() {

            putIntoDownloadQueue(mConfig.getImageUrl(), false);

            if (mConfig.getTemplate() == 36) {
                putIntoDownloadQueue(mConfig.getVideoUrl(), true);
            } else if (mConfig.getTemplate() == 86) {
                for (String videoUrl : mConfig.getMultiVideoUrl()) {
                    putIntoDownloadQueue(videoUrl, true);
                }
            } else if (mConfig.getTemplate() == 106) {
                putIntoDownloadQueue(mConfig.getCodeSiteUrl(), false);
            }
        }

        private void putIntoDownloadQueue(String url, boolean isVideoJob) {
            // An empty URL is dropped without any callback, so the listener never hears about it.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            String destLocalPath;
            // For template 106 every URL of the config, the image included, gets a .zip path under
            // the zip folder. Other templates use the image cache path.
            if (mConfig.getTemplate() == 106) {
                destLocalPath = getCacheZipFilePath(url);
            } else {
                destLocalPath = getCacheImageFilePath(url, isVideoJob);
            }
            Log.v("AdvertisementLog", "downloadSplashImage : " + url);

            AdResourceDownloadManager.AdResourceDownloadListener listener = new AdResourceDownloadManager.AdResourceDownloadListener() {
                @Override
                public void onDownloadFinished(@NonNull String url, final String localFilePath) {
                    // Template 86 videos record their path in memory and the database. The
                    // listener is notified only once every video file exists. Example: with three
                    // URLs, the first two finishes return early and the third notifies.
                    if (mConfig.getTemplate() == 86 && mConfig.getMultiVideoUrl().contains(url)) {
                        mConfig.multiVideoLocalPath.put(url, localFilePath);
                        getDBOpHanlder().post(new Runnable() {
                            @Override
                            public void run() {
                                boolean updateDbSuccess = SplashDbORMUtil.updateMultiVideoFilePath(mConfig, url, localFilePath);
                                if (updateDbSuccess && CommonBusinessModule.getInstance().isDebugServer()) {
                                    try {
                                        // Runs only against the debug server. The composed message
                                        // is only logged, and a failure to post is caught.
                                        ThreadUtils.post2UI(new Runnable() {
                                            @Override
                                            public void run() {
                                                Context context = AdvertisementModule.getApplicationContext();
                                                String message = context.getResources().getString(R.string.ad_debug_msg_download_splash_complete,
                                                        "aid=" + mConfig.getAid() + ", from:" + mConfig.getAdsFrom());
                                                Log.v("AdvertisementLog", message);
                                            }
                                        });
                                    } catch (Exception e) {
                                        Log.e("AdvertisementLog", "Cannot show toast.");
                                    }
                                }
                            }
                        });
                        // isMultiVideoFileExists also removes entries whose files are missing from
                        // the in-memory map.
                        if (!isMultiVideoFileExists(mConfig)) {
                            return;
                        }
                    } else {
                        // The archive is unpacked on the callback's thread, next to itself in a
                        // folder without .zip, before its path is saved.
                        if ((mConfig.getTemplate() == 106 && mConfig.getCodeSiteUrl().equals(url))) {
                            AdZipFileUtil.unZip(localFilePath, getUnZipFolderPath(localFilePath));
                            mConfig.setZipLocalPath(localFilePath);
                            getDBOpHanlder().post(new Runnable() {
                                @Override
                                public void run() {
                                    boolean updateDbSuccess = SplashDbORMUtil.updateSplashScreenZip(mConfig);
                                    if (updateDbSuccess && CommonBusinessModule.getInstance().isDebugServer()) {
                                        try {
                                            ThreadUtils.post2UI(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Context context = AdvertisementModule.getApplicationContext();
                                                    String message = context.getResources().getString(R.string.ad_debug_msg_download_splash_complete,
                                                            "aid=" + mConfig.getAid() + ", from:" + mConfig.getAdsFrom());
                                                    Log.v("AdvertisementLog", message);
                                                }
                                            });
                                        } catch (Exception e) {
                                            Log.e("AdvertisementLog", "Cannot show toast.");
                                        }
                                    }
                                }
                            });
                        } else if (mConfig.getTemplate() == 36 && !url.equals(mConfig.getImageUrl())) {
                            // For template 36, only the video URL updates the video path, with the
                            // database flag true. Any other non-image URL changes nothing but
                            // still notifies the listener.
                            if (mConfig.getTemplate() == 36 && mConfig.getVideoUrl().equals(url)) {
                                mConfig.setVideoLocalPath(localFilePath);
                                getDBOpHanlder().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean updateDbSuccess = SplashDbORMUtil.updateSplashScreenLocalImage(mConfig, true);
                                        if (updateDbSuccess && CommonBusinessModule.getInstance().isDebugServer()) {
                                            try {
                                                ThreadUtils.post2UI(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Context context = AdvertisementModule.getApplicationContext();
                                                        String message = context.getResources().getString(R.string.ad_debug_msg_download_splash_complete,
                                                                "aid=" + mConfig.getAid() + ", from:" + mConfig.getAdsFrom());
                                                        Log.v("AdvertisementLog", message);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                Log.e("AdvertisementLog", "Cannot show toast.");
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // Every remaining finish is treated as the image, including the image
                            // URLs of templates 36, 86 and 106.
                            mConfig.setLocalImageFilePath(localFilePath);
                            getDBOpHanlder().post(new Runnable() {
                                @Override
                                public void run() {
                                    boolean updateDbSuccess = SplashDbORMUtil.updateSplashScreenLocalImage(mConfig, false);
                                    if (updateDbSuccess && CommonBusinessModule.getInstance().isDebugServer()) {
                                        try {
                                            ThreadUtils.post2UI(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Context context = AdvertisementModule.getApplicationContext();
                                                    String message = context.getResources().getString(R.string.ad_debug_msg_download_splash_complete,
                                                            "aid=" + mConfig.getAid() + ", from:" + mConfig.getAdsFrom());
                                                    Log.v("AdvertisementLog", message);
                                                }
                                            });
                                        } catch (Exception e) {
                                            Log.e("AdvertisementLog", "Cannot show toast.");
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // Notifies as soon as the database update is posted, not after it has run.
                    if (mListener != null) {
                        mListener.onDownloadFinished();
                    }
                }

                @Override
                public void onDownloadFailed(String url) {
                    // A failure changes neither the config nor the database, so its local path
                    // stays unset.
                    if (mListener != null) {
                        mListener.onDownloadFailed();
                    }

                    if (CommonBusinessModule.getInstance().isDebugServer()) {
                        ThreadUtils.post2UI(new Runnable() {
                            @Override
                            public void run() {
                                String message = "闪屏下载出错";
                                Log.v("AdvertisementLog", message);
                            }
                        });
                    }
                }
            };

            // isVideoJob picks both this queue and the .mp4 suffix from getCacheImageFilePath, so
            // the two stay paired.
            if (!isVideoJob) {
                AdResourceDownloadManager.getInstance().enqueueDownloadRequest(url, destLocalPath, listener);
            } else {
                AdResourceDownloadManager.getInstance().enqueueWifiDownloadRequest(url, destLocalPath, listener);
            }
        }

        /**
         * Example: with digest name abc, a video job yields imageCachePath/splash/abc.mp4 and an
         * image job imageCachePath/splash/abc.
         */
        private static String getCacheImageFilePath(String imageUrl, boolean isVideoJob) {
            String shortName = StorageUtil.getImageDigestName(imageUrl, 0, null);
            String destImageFolder = StorageUtil.getImageCachePath() + "/splash";
            return destImageFolder + "/" + shortName + (isVideoJob ? ".mp4" : "");
        }

        private static String getCacheZipFilePath(String fileUrl) {
            // The file is named by the 32-character MD5 of the URL. An empty hash falls back to
            // the literal name null, so a path is always formed.
            String filePath = EncryptUtil.getMD5_32(fileUrl);
            if (TextUtils.isEmpty(filePath)) {
                filePath = "null";
            }
            return StorageUtil.getZipFolderPath() + "/splash/" + filePath + ".zip";
        }

        private static String getUnZipFolderPath(String filePath) {
            // Every occurrence of .zip is removed. Example: /cache/splash/abc.zip becomes
            // /cache/splash/abc.
            return filePath.replace(".zip", "");
        }
    }

    public static void downloadSplashImagesIfNecessary() {
        // Runs on the caller's thread, and the drop and retrieve database calls block there. It
        // skips entirely when the connection type is 2g. init makes sure the database thread
        // exists for the posts the download callbacks will make. With a null listener, finishes
        // only update config and database.
        Log.v("AdvertisementLog", "downloadSplashImagesIfNecessary at thread " + ThreadUtils.getThreadName());
        final String type = NetworkUtil.getNetworkConnectionType();
        //skip downloading splash images on 2g networks
        if ("2g".equals(type)) {
            return;
        }
        init();
        SplashDbORMUtil.dropOutdatedCacheData();//delete outdated data
        SplashScreenConfig[] configs = SplashDbORMUtil.retrieveSplashConfigNeedImageDownload();
        //need download splash images only when it has data
        if (null != configs && configs.length > 0) {
            Log.v("AdvertisementLog", "Got splash need download : ");
            for (SplashScreenConfig c : configs) {
                if (null != c) {
                    Log.v("AdvertisementLog", "splash config: " + c);
                    SplashImageDownloader downloader = new SplashImageDownloader(c, null);
                    downloader.downloadSplashImage();
                }
            }
        }
    }

    /**
     * Any exception counts as absent. This includes the NullPointerException that new File throws
     * for a null name.
     */
    private static boolean isFileExists(String fileName) {
        try {
            File file = new File(fileName);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes the file behind every non-empty value. A failed delete is logged as not found
     * whatever the cause.
     */
    private static void clearLocalImages(@NonNull Map<String, String> imgPathMap) {
        Set<Map.Entry<String, String>> set = imgPathMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = set.iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String localImagePath = entry.getValue();
            if (!TextUtils.isEmpty(localImagePath)) {
                try {
                    File f = new File(localImagePath);
                    boolean removed = f.delete();
                    if (!removed) {
                        Log.e(TAG, "File " + localImagePath + " not found.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Type 3 reads slide, 2 reads session and any other value reads normal. Both time bounds are
     * strict and use server time. The result is null rather than an empty array.
     */
    private static SplashScreenConfig[] filterCacheSplashCouldShow(int mSplashType) {
        List<SplashScreenConfig> configList = new ArrayList<>();
        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        List<SplashScreenConfig> list = currentNormalConfigs;
        if (mSplashType == 3) {
            list = currentSlideConfigs;
        } else if (mSplashType == 2) {
            list = currentSessionConfigs;
        }
        for (SplashScreenConfig config : list) {
            if (config.getStartTime() < currentTime && config.getEndTime() > currentTime) {
                configList.add(config);
            }
        }
        return configList.isEmpty() ? null : configList.toArray(new SplashScreenConfig[configList.size()]);
    }

    /**
     * Keeps configs whose end time has not passed. Such a config needs a download when its image
     * path is not a key of splashImageCache, or, for template 36, when the image is cached but the
     * video is not. Sorting is descending by probability. Example: 0.3 versus 0.2 gives -100, so
     * 0.3 comes first. Differences under 0.001 truncate to 0 and count as equal.
     */
    private static SplashScreenConfig[] filterCacheSplashNeedDownload() {
        List<SplashScreenConfig> configList = new ArrayList<>();
        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        for (SplashScreenConfig config : currentConfigs) {
            if (config.getEndTime() >= currentTime) {
                if (!SplashDbORMUtil.splashImageCache.containsKey(config.getLocalImageFilePath())) {
                    configList.add(config);
                } else if (config.getTemplate() == 36) {
                    if (!SplashDbORMUtil.splashImageCache.containsKey(config.getVideoLocalPath())) {
                        configList.add(config);
                    }
                }
            }
        }
        if (!configList.isEmpty()) {
            Comparator<SplashScreenConfig> mComparator = new Comparator<SplashScreenConfig>() {
                public int compare(SplashScreenConfig lhs, SplashScreenConfig rhs) {
                    return (int) (1000 * rhs.getDisplayProbability() - 1000 * lhs.getDisplayProbability());
                }
            };
            Collections.sort(configList, mComparator);
            Log.d("AdvertisementLog", "filterCacheSplashNeedDownload : " + configList);
            return configList.toArray(new SplashScreenConfig[configList.size()]);
        }
        return null;
    }

    public static SplashScreenConfig[] getNormalSplashScreens() {
        // Only the first call after a clear loads from the database and returns the whole normal
        // list without the time filter. Later calls filter by time via filterCacheSplashCouldShow.
        // Each call returns a new array.
        if (sbReadMemCache) {
            return filterCacheSplashCouldShow(1);
        } else {
            addToCurrentConfigs(SplashDbORMUtil.getSplashScreenConfigCouldShow());
            if (currentNormalConfigs.isEmpty()) {
                return null;
            } else {
                return currentNormalConfigs.toArray(new SplashScreenConfig[currentNormalConfigs.size()]);
            }
        }
    }

    public static SplashScreenConfig[] getSessionSplashScreens() {
        // Same flow as getNormalSplashScreens, but over session configs, which exclude correlated
        // ads.
        if (sbReadMemCache) {
            return filterCacheSplashCouldShow(2);
        } else {
            addToCurrentConfigs(SplashDbORMUtil.getSplashScreenConfigCouldShow());
            if (currentSessionConfigs.isEmpty()) {
                return null;
            } else {
                return currentSessionConfigs.toArray(new SplashScreenConfig[currentSessionConfigs.size()]);
            }
        }
    }

    public static SplashScreenConfig[] getValidSlideSplashScreens() {
        // Same flow as getNormalSplashScreens, but over slide configs, screen types 0 and 2.
        if (sbReadMemCache) {
            return filterCacheSplashCouldShow(3);
        } else {
            addToCurrentConfigs(SplashDbORMUtil.getSplashScreenConfigCouldShow());
            if (currentSlideConfigs.isEmpty()) {
                return null;
            } else {
                return currentSlideConfigs.toArray(new SplashScreenConfig[currentSlideConfigs.size()]);
            }
        }
    }

    public static SplashScreenConfig getSplashScreenForStartUp(final SplashScreenConfig[] allConfigs) {
        // Returns null when the input is null, when no config has its local files, or when the
        // random pick lands in the no-splash share.
        SplashScreenConfig splashScreenConfig = null;
        ArrayList<SplashScreenConfig> validSplashScreenList = getValidSplashScreenList(allConfigs);

        if (validSplashScreenList != null && !validSplashScreenList.isEmpty()) {
            final SplashScreenConfig[] validSplashScreenArray = validSplashScreenList.toArray(new SplashScreenConfig[validSplashScreenList.size()]);
            splashScreenConfig = shuffleRandomSplash(validSplashScreenArray, false);
            return splashScreenConfig;
        }
        return splashScreenConfig;
    }

    public static SplashScreenConfig getSlideSplashScreenForStartUp(final SplashScreenConfig[] allConfigs) {
        // The slide rule never pads the total to 1000, so some config is chosen whenever the
        // summed probability is above zero.
        SplashScreenConfig splashScreenConfig = null;
        ArrayList<SplashScreenConfig> validSplashScreenList = getValidSplashScreenList(allConfigs);

        if (validSplashScreenList != null && !validSplashScreenList.isEmpty()) {
            final SplashScreenConfig[] validSplashScreenArray = validSplashScreenList.toArray(new SplashScreenConfig[validSplashScreenList.size()]);
            splashScreenConfig = shuffleRandomSplash(validSplashScreenArray, true);
            return splashScreenConfig;
        }
        return splashScreenConfig;
    }

    /**
     * Null input gives null and an empty array gives an empty list. Checking each config through
     * hasLocalFile may clear stale paths as a side effect.
     */
    @Nullable
    private static ArrayList<SplashScreenConfig> getValidSplashScreenList(SplashScreenConfig[] allConfigs) {
        if (null != allConfigs) {
            Log.d("AdvertisementLog", "*** Found splash configs count:" + allConfigs.length);
            final int length = allConfigs.length;
            ArrayList<SplashScreenConfig> validSplashScreenList = new ArrayList<>(allConfigs.length);

            if (length > 0) {
                for (SplashScreenConfig config : allConfigs) {
                    if (hasLocalFile(config)) {
                        validSplashScreenList.add(config);
                    }
                }
                if (logLevelSupport()) {
                    Log.v("AdvertisementLog", "Find " + validSplashScreenList.size() + " splash candidates:");
                    for (SplashScreenConfig config : validSplashScreenList) {
                        Log.v("AdvertisementLog", config.toString());
                    }
                }
            }
            return validSplashScreenList;
        }
        return null;
    }

    /**
     * When a required file is missing, the path is cleared in memory and a database update is
     * posted, so a later download pass sees the config as needing the file again.
     */
    private static boolean hasLocalFile(SplashScreenConfig config) {
        if (36 == config.getTemplate()) {
            if (isVideoFileExists(config)) {
                return true;
            } else {
                Log.e("AdvertisementLog", "Local video exists in db but it is not found on disk. Download file again.");
                config.setVideoLocalPath(null);
                getDBOpHanlder().post(new Runnable() {
                    @Override
                    public void run() {
                        SplashDbORMUtil.updateSplashScreenLocalImage(config, true);
                    }
                });
                // fall back to the image when the video is missing
                return config.getHideSplashImage() != 1 && isImageFileExists(config);
            }
        } else if (86 == config.getTemplate()) {
            // Every video must exist. On failure, all stored multi-video paths are cleared in the
            // database.
            if (isMultiVideoFileExists(config)) {
                return true;
            } else {
                getDBOpHanlder().post(new Runnable() {
                    @Override
                    public void run() {
                        SplashDbORMUtil.clearMultiVideoFilePath(config);
                    }
                });
                return false;
            }
        } else if (106 == config.getTemplate()) {
            // Only the archive file is checked, not the unpacked folder or the image.
            if (isFileExists(config.getZipLocalPath())) {
                return true;
            } else {
                config.setZipLocalPath(null);
                getDBOpHanlder().post(new Runnable() {
                    @Override
                    public void run() {
                        SplashDbORMUtil.updateSplashScreenZip(config);
                    }
                });
                return false;
            }
        } else {
            if (isImageFileExists(config)) {
                return true;
            } else {
                Log.e("AdvertisementLog", "Local image exists in db but it is not found on disk. Download file again.");
                config.setLocalImageFilePath(null);
                getDBOpHanlder().post(new Runnable() {
                    @Override
                    public void run() {
                        SplashDbORMUtil.updateSplashScreenLocalImage(config, false);
                    }
                });
                return false;
            }
        }
    }

    /**
     * Public entry to the weighted pick using the non-slide rule, where any shortfall below 1000
     * means no splash.
     */
    public static SplashScreenConfig shuffleRandomSplashFromDb(final SplashScreenConfig[] validSplashScreenArray) {
        return shuffleRandomSplash(validSplashScreenArray, false);
    }

    /**
     * Each probability is scaled by 1000, and += truncates the running int sum at each step.
     * Example for non-slide with 0.2 and 0.3: the total 500 is padded to 1000. A random value of 0
     * to 199 picks the first, 200 to 499 the second, and 500 to 999 returns null. With the slide
     * rule the total stays 500, so one of the two is always chosen. An empty array returns null.
     */
    private static SplashScreenConfig shuffleRandomSplash(@NonNull final SplashScreenConfig[] validSplashScreenArray, boolean isSlide) {
        SplashScreenConfig splash = null;
        if (validSplashScreenArray.length >= 1) {
            //in slide model, total probability only means screen count, does NOT indicate the probability of default screen
            int totalCount = 0;
            for (SplashScreenConfig config : validSplashScreenArray) {
                totalCount += config.getDisplayProbability() * 1000;
            }

            // Returning here also keeps Random.nextInt from receiving a bound of 0, which it
            // rejects.
            if (totalCount == 0) {
                return null;
            }
            // Padding assigns the unused share of 1000 to showing no splash.
            if (!isSlide && totalCount < 1000) {
                totalCount = 1000;
            }
            if (logLevelSupport()) {
                Log.v("AdvertisementLog", validSplashScreenArray.length + "Ads. Total count of probability * 1000 = " + totalCount);
                StringBuilder sb = new StringBuilder();
                for (SplashScreenConfig c : validSplashScreenArray) {
                    sb.append("[aid=");
                    sb.append(c.getAid());
                    sb.append(", probability=");
                    sb.append(c.getDisplayProbability());
                    sb.append("]");
                    sb.append("\t");
                }
                Log.v("AdvertisementLog", sb.toString());
            }

            //get valid splash screen
            Random random = new Random();
            int randomInt = random.nextInt(totalCount);
            //choose the proper splash screen
            int totalTmp = 0;
            for (SplashScreenConfig config : validSplashScreenArray) {
                totalTmp += config.getDisplayProbability() * 1000;
                // The comparison is strict, so a config scaled to 0 never moves totalTmp past
                // randomInt and can never be chosen.
                if (totalTmp > randomInt) {
                    splash = config;
                    break;
                }
            }
            if (splash != null) {
                Log.v("AdvertisementLog", "Random number = " + randomInt + ". Show splash aid = " + splash.getAid());
            } else {
                Log.v("AdvertisementLog", "Random number = " + randomInt + ". No splash shown.");
            }
            return splash;
        }
        return splash;
    }

    private static boolean logLevelSupport() {
        // Gates the verbose candidate logging, which is active only when Log's level is 2 or
        // lower.
        return (Log.getLogLevel() <= 2);
    }

    /**
     * Shows a toast only on the debug server or with test UI enabled. The text is the resource
     * string followed by msg, and any failure is swallowed.
     */
    private static void showDebugMessage(@StringRes final int strId, final String msg) {
        if (CommonBusinessModule.getInstance().isDebugServer()
                || CommonBusinessModule.getInstance().isTestUIEnabled()) {
            try {
                final Context context = AdvertisementModule.getApplicationContext();
                final String message = context.getResources().getString(strId) + msg;
                ToastUtils.showShort(context, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isImageFileExists(SplashScreenConfig config) {
        // An empty path is false without touching the disk. A SecurityException also yields false.
        if (TextUtils.isEmpty(config.getLocalImageFilePath())) {
            return false;
        }
        try {
            File imgFile = new File(config.getLocalImageFilePath());
            return imgFile.exists();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private static boolean isVideoFileExists(SplashScreenConfig config) {
        if (TextUtils.isEmpty(config.getVideoLocalPath())) {
            return false;
        }
        try {
            File video = new File(config.getVideoLocalPath());
            return video.exists();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    private static boolean isMultiVideoFileExists(SplashScreenConfig config) {
        // The URL list and the local path map must both be non-empty. URLs are checked in list
        // order, and the first missing one has only its own entry removed before returning false.
        // Example: URLs a and b with only a recorded returns false at b.
        ArrayList<String> videoUrlList = config.getMultiVideoUrl();
        if (videoUrlList == null || videoUrlList.isEmpty() ||
                config.multiVideoLocalPath == null || config.multiVideoLocalPath.size() == 0) {
            return false;
        }
        for (String videoUrl : videoUrlList) {
            String video = config.multiVideoLocalPath.get(videoUrl);
            if (TextUtils.isEmpty(video)) {
                config.multiVideoLocalPath.remove(videoUrl);
                return false;
            }
            try {
                File v = new File(video);
                if (!v.exists()) {
                    config.multiVideoLocalPath.remove(videoUrl);
                    return false;
                }
            } catch (SecurityException ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Here the current time is converted to server time, as in the memory-cache filter, but both
     * bounds are inclusive. This differs from the memory-cache filter.
     */
    public static boolean isSplashDateValid(@NonNull SplashScreenConfig config) {
        // Example: start 1000, end 2000, current 2000 is valid here but is dropped by
        // filterCacheSplashCouldShow.
        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        long startTime = config.getStartTime();
        long endTime = config.getEndTime();

        return startTime <= currentTime && currentTime <= endTime;
    }

    public static void scheduleSplashImageDownload() {
        // The delayed task downloads only while hasNoUpdateSplashScreen reports true and then
        // calls setHasUpdateSplashScreen. A second schedule within 15 seconds therefore finds the
        // flag already set by the first run and skips.
        Log.v("AdvertisementLog", "scheduleSplashImageDownload");
        AdvertisementModule.getInstance().resetHasUpdateSplashScreen();
        ThreadUtils.postDelayed2Logic(new Runnable() {
            @Override
            public void run() {
                if (AdvertisementModule.getInstance().hasNoUpdateSplashScreen()) {
                    downloadSplashImagesIfNecessary();
                    AdvertisementModule.getInstance().setHasUpdateSplashScreen();
                }
            }
        }, SPLASH_IMAGE_DOWNLOAD_DELAY);
    }

    /**
     * Returns 1 when there is no session config. It returns 2 when configs exist but the pick
     * gives none. It returns -1 after starting the activity, in which case it also requests fresh
     * session ads from the server.
     */
    public static int showSessionSplashScreen(final Context mContext) {
        final Intent intent = new Intent(mContext, SplashAdActivity.class);
        SplashScreenConfig[] results = SplashScreenDbUtil.getSessionSplashScreens();
        if (results != null && results.length >= 1) {
            SplashScreenConfig config = SplashScreenDbUtil.getSplashScreenForStartUp(results);
            if (config == null) {
                return 2;
            }
            // Set before the config is put into the intent, so the activity receives it marked as
            // session.
            config.session = 2;
            intent.putExtra("splashConfig", config);
            mContext.startActivity(intent);
            BaseTaskListener listener = new BaseTaskListener() {
                @Override
                public void onAllFinish(BaseTask task) {
                    // Both the task result and the API result must succeed before the database is
                    // rewritten and the download is scheduled.
                    if (task.getResult().isSuccessful()) {
                        GetLaunchSplashAdsApi api = (GetLaunchSplashAdsApi) task;
                        if (api.getAPIResult().isSuccessful()) {
                            Log.i("AdvertisementLog", "Fetch API response time(success)");
                            SplashScreenDbUtil.updateSplashScreenDB(api.getResults());
                            SplashScreenDbUtil.scheduleSplashImageDownload();
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            };

            GetLaunchSplashAdsApi api = new GetLaunchSplashAdsApi(listener);
            api.setParams();
            api.setSplashType(2);
            api.dispatch();
        } else {
            return 1;
        }
        return -1;
    }

    public static void deleteSpecificMateriel(final String localPath) {
        // An empty path is ignored. Otherwise the deletion runs on the database thread after tasks
        // already queued.
        if (!TextUtils.isEmpty(localPath)) {
            getDBOpHanlder().post(new Runnable() {
                @Override
                public void run() {
                    SplashDbORMUtil.deleteProblematicMateriel(localPath);
                }
            });
        }
    }
}
